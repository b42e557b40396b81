package utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A gap (dp) before every item of a horizontal list and after its last one. */
public class MultiGapDecoration extends RecyclerView.ItemDecoration {

    private final int gapDp;

    public MultiGapDecoration(int gapDp) {
        this.gapDp = gapDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = CommonUtil.dip2px(view.getContext(), gapDp);
        outRect.left = gap;
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = gap;
        }
    }
}
