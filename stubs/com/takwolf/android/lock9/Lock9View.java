package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Lock9View library: a 3x3 pattern lock (nodes 1-9, row by row) that reports the drawn sequence. */
public class Lock9View extends View {

    private final List<Integer> nodes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private boolean touching;
    private GestureCallback callback;

    public Lock9View(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes go to View but are never read, so node images, colours, sizes and
     * vibration set in a layout have no effect, whereas Lock9View reads its lock9_ attributes.
     */
    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int node) {
        return (getWidth() - 3 * cell()) / 2 + cell() * ((node - 1) % 3 + 0.5f);
    }

    private float cy(int node) {
        return (getHeight() - 3 * cell()) / 2 + cell() * ((node - 1) / 3 + 0.5f);
    }

    private int[] numbers() {
        int[] a = new int[nodes.size()];
        for (int i = 0; i < a.length; i++) a[i] = nodes.get(i);
        return a;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        int action = event.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (touching) {
            for (int n = 1; n <= 9; n++) {
                if (!nodes.contains(n) && Math.hypot(touchX - cx(n), touchY - cy(n)) < cell() / 3) {
                    nodes.add(n);
                    if (callback != null) callback.onNodeConnected(numbers());
                }
            }
        } else {
            if (action == MotionEvent.ACTION_UP && !nodes.isEmpty() && callback != null) callback.onGestureFinished(numbers());
            nodes.clear();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFF1E88E5);
        for (int i = 1; i < nodes.size(); i++) {
            canvas.drawLine(cx(nodes.get(i - 1)), cy(nodes.get(i - 1)), cx(nodes.get(i)), cy(nodes.get(i)), paint);
        }
        if (touching && !nodes.isEmpty()) {
            int last = nodes.get(nodes.size() - 1);
            canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
        }
        for (int n = 1; n <= 9; n++) {
            boolean on = nodes.contains(n);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? 0xFF1E88E5 : 0xFF999999);
            canvas.drawCircle(cx(n), cy(n), cell() / 6, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    public interface GestureCallback {
        void onNodeConnected(@NonNull int[] numbers);

        void onGestureFinished(@NonNull int[] numbers);
    }
}
