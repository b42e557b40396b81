/*
 * Builds the home page marquee rows from ComplexItemEntity data; generateMarqueeItemView overrides
 * the MarqueeFactory hook and returns one RelativeLayout per item. Each row holds two TextViews:
 * the date pinned to the right edge and the title filling the space to its left, both centered
 * vertically.
 */
package model;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;

/**
 * Builds the home page marquee rows: the news title on the left, its date on the right.
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, ComplexItemEntity> {

    public ComplexViewMF(Context context) {
        super(context);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(ComplexItemEntity data) {
        // mContext comes from the MarqueeFactory base class, set by the constructor's super call.
        RelativeLayout row = new RelativeLayout(mContext);
        TextView time = new TextView(mContext);
        // The date needs an id so the title's LEFT_OF rule can point at it.
        time.setId(android.R.id.text2);
        time.setText(data.getTime());
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(time, timeParams);

        TextView title = new TextView(mContext);
        title.setId(android.R.id.text1);
        // Single line with end ellipsis, so a long title is cut with "…" instead of wrapping or
        // pushing the date out of the row.
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(data.getTitle());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT combined with LEFT_OF gives the title all the width left of the date.
        titleParams.addRule(RelativeLayout.LEFT_OF, android.R.id.text2);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(title, titleParams);
        return row;
    }
}
