package views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number field to at most `integers` digits before the point and `decimals` after it
 * (0: no point at all), by taking back an input that breaks the rule.
 */
public class MyWatcher implements TextWatcher {

    private final int integers;
    private final int decimals;
    private int start;
    private int count;

    public MyWatcher(int integers, int decimals) {
        this.integers = integers;
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        String intPart = point < 0 ? text : text.substring(0, point);
        boolean tooLong = intPart.length() > integers
                || (point >= 0 && (decimals == 0 || text.length() - point - 1 > decimals));
        if (tooLong && count > 0) {
            s.delete(start, start + count);
        }
    }
}
