/*
 * Makes RadioButtons at any depth inside this layout act as one group. When inflation finishes,
 * the view tree is walked and the group becomes every button's check listener. Checking a button
 * unchecks the one that was checked before, stores the new id and tells the group's listener.
 * Buttons added after inflation aren't wired.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose RadioButtons may sit deeper in its layout (e.g. beside a badge): checking
 * one unchecks the others and tells the listener.
 */
public class NestRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private OnCheckedChangeListener listener;
    /**
     * The id of the checked button, or NO_ID until a button is found checked or gets checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * This flag is set while the old button is unchecked, so that change isn't handled as a new
     * choice.
     */
    private boolean updating;

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watch(this);
    }

    /**
     * The walk goes down through nested ViewGroups. If several buttons start out checked, the last
     * one found in layout order becomes checkedId.
     */
    private void watch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this);
                if (((RadioButton) child).isChecked()) {
                    checkedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                watch((ViewGroup) child);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecks are ignored, so the listener hears only of new choices; checking a button that
        // is already checked gives no event.
        if (!isChecked || updating) {
            return;
        }
        updating = true;
        if (checkedId != View.NO_ID && checkedId != button.getId()) {
            // findViewById searches the whole subtree, so the old button is found however deep it
            // sits.
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                ((RadioButton) old).setChecked(false);
            }
        }
        updating = false;
        // checkedId is updated before the listener runs, so the listener sees the new choice.
        checkedId = button.getId();
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * One listener is held, and setting another replaces it; without a listener the buttons still
     * exclude each other.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
