package utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens the soft keyboard for a field, or closes it for the window that holds a view. */
public class KeyboardHelper {

    public static void showSoftInput(View field) {
        field.requestFocus();
        imm(field.getContext()).showSoftInput(field, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
