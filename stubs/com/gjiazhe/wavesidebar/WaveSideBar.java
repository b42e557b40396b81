package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the WaveSideBar library: a vertical bar of index letters that reports the touched one. */
public class WaveSideBar extends View {

    private String[] items = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #".split(" ");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexItems(String... items) {
        this.items = items;
        current = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 2), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    /**
     * Letters are drawn plainly here, the touched one in blue. The library bulges the letters near
     * the touch into a wave, shows the touched one in a ball beside the bar, and styles all this
     * from XML attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float h = (float) getHeight() / Math.max(1, items.length);
        for (int i = 0; i < items.length; i++) {
            paint.setColor(i == current ? 0xFF1E88E5 : 0xFF666666);
            canvas.drawText(items[i], getWidth() / 2f, h * i + (h - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.length == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
        } else {
            int i = Math.max(0, Math.min(items.length - 1, (int) (event.getY() * items.length / getHeight())));
            if (i != current) {
                current = i;
                if (listener != null) listener.onSelectIndexItem(items[i]);
            }
        }
        invalidate();
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
