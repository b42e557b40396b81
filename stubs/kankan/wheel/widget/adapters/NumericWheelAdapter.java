package kankan.wheel.widget.adapters;

import android.content.Context;

/** The whole numbers from min to max, as wheel items. */
public class NumericWheelAdapter {
    private final int min, max;

    public NumericWheelAdapter(Context context, int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(min + index);
    }
}
