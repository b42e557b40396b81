/*
 * Shows five rows of a numeric adapter around the current item and moves one item for each
 * half-row of drag. Letting go snaps the rows back with no fling, whereas the library's wheel
 * scrolls on with momentum.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows the current item between two lines with its neighbours above and below;
 * dragging turns it an item at a time, and each change of the current item goes to the listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE = 5;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private NumericWheelAdapter adapter;
    private int current;
    private float offset, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Turns to index at once (animated or not). */
    public void setCurrentItem(int index, boolean animated) {
        // An out-of-range index is clamped to the first or last item here, whereas the library's
        // WheelView ignores such an index when it is not cyclic.
        if (adapter != null) index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == current) return;
        int old = current;
        current = index;
        invalidate();
        for (OnWheelChangedListener l : new ArrayList<>(listeners)) l.onChanged(this, old, index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) paint.measureText("00000") + getPaddingLeft() + getPaddingRight();
        int h = itemHeight * VISIBLE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // dragging down brings earlier items to the middle
                while (offset > itemHeight / 2f && current > 0) {
                    offset -= itemHeight;
                    setCurrentItem(current - 1);
                }
                while (offset < -itemHeight / 2f && current < adapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(current + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        if (adapter == null) return;
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int k = -VISIBLE / 2; k <= VISIBLE / 2; k++) {
            int index = current + k;
            if (index < 0 || index >= adapter.getItemsCount()) continue;
            paint.setColor(k == 0 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(adapter.getItemText(index).toString(), cx, cy + k * itemHeight + offset + baseline, paint);
        }
    }
}
