package utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Opens or closes the soft keyboard for whatever field has the focus. */
public class KeyboardHelper {

    public static void showSoftInput(Context context) {
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideSoftInput(Context context) {
        InputMethodManager imm = imm(context);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
