/*
 * Keeps a clear icon in the right drawable slot only while the field has focus and holds text. The
 * icon is taken from the layout's drawableRight when there is one; otherwise the system icon is
 * used. Changes of focus and of text switch it on and off, and a tap that ends on it empties the
 * field.
 */
package views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text. The
 * button is the layout's drawableRight, or the system's clear icon.
 */
public class ClearEditText extends EditText {

    private Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand drawable, and the icon is kept here even when updateClear
        // later hides it.
        clear = getCompoundDrawables()[2];
        if (clear == null) {
            clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable only with its bounds set, so the bounds are fixed
        // once, at the icon's own size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        updateClear();
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right one is
        // swapped.
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon lies between the right padding and the total right padding, which also holds
        // the drawable and its gap. The tap counts only when it ends in that band and while the
        // icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still goes to EditText, so focus and the cursor work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor can already report text changes before clear is assigned, and the
        // null check covers that call.
        if (clear != null) {
            updateClear();
        }
    }
}
