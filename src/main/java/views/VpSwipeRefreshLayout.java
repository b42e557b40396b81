/*
 * Leaves refresh handling to SwipeRefreshLayout, but once a drag turns mostly horizontal it stops
 * intercepting for the rest of that gesture, so the children keep it.
 */
package views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A SwipeRefreshLayout that leaves sideways drags to the pagers inside it. */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each gesture starts undecided, and super still sees the down event it needs for
                // tracking.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (sideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // The drag is sideways once horizontal travel exceeds both the slop and the
                // vertical travel, e.g. 20 px across and 5 px down with a 16 px slop.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    sideways = true;
                    return false;
                }
                break;
            default:
                sideways = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
