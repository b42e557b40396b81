/*
 * Inflates a two-entry menu into a focusable pop-up, places it beside an anchor and forwards taps
 * on either entry to one listener.
 */
package views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selnolin.pingtaihui.R;

/** The pin / delete menu that opens to the left of a topic's more button (layout_circle_comment). */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    private OnItemClickListener listener;

    public SnsPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_circle_comment, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.lay_top).setOnClickListener(this);
        getContentView().findViewById(R.id.lay_delete).setOnClickListener(this);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the menu to the left of anchor, centred on it vertically. */
    public void showPopupWindow(View anchor) {
        // Measured before showing so that its width and height are known for placing it.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The menu's right edge meets the anchor's left edge, and it is centred vertically; e.g.
        // an anchor at 500 with height 40 and a menu height of 100 give 500 + (40 - 100) / 2 =
        // 470.
        int x = location[0] - getContentView().getMeasuredWidth();
        int y = location[1] + (anchor.getHeight() - getContentView().getMeasuredHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Any clicked view other than lay_top counts as delete.
        if (v.getId() == R.id.lay_top) {
            listener.onItemTop();
        } else {
            listener.onItemDelete();
        }
    }

    public interface OnItemClickListener {
        void onItemTop();

        void onItemDelete();
    }
}
