/*
 * Small view and text helpers: toasts, dp-to-pixel rounding, a date-to-milliseconds parser and a
 * live character counter for text fields; getUrl and isMobileNumber only pass their argument on to
 * Tools and ToolUtils.
 */
package utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtil {

    public static void showToask(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, double dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5
        // + 0.5 = 23.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static String getUrl(String path) {
        return Tools.getUrl(path);
    }

    public static boolean isMobileNumber(String mobile) {
        return ToolUtils.isMobileNO(mobile);
    }

    /** Milliseconds of the date "yyyy-M-d", as text; "0" when it can't be read. */
    public static String dateToStamp(String date) {
        try {
            // The result is midnight of that day in the device's default time zone; the locale
            // does not shift it.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    /** Limits the field to max characters and shows "count/max" in the counter. */
    public static void editChange(Context context, EditText edit, final TextView counter, final int max) {
        // setFilters replaces any filters already on the field, so only this length limit stays.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // Set once here so the counter is right before the first edit.
        counter.setText(edit.length() + "/" + max);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                counter.setText(s.length() + "/" + max);
            }
        });
    }
}
