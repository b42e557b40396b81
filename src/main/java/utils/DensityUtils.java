/*
 * Wraps a context so that callers can ask for the screen's width and height in pixels; both calls
 * go to CommonUtils.
 */
package utils;

import android.content.Context;

/** The screen's size in pixels. */
public class DensityUtils {

    private final Context context;

    public DensityUtils(Context context) {
        this.context = context;
    }

    public int getScreenWidth() {
        return CommonUtils.getScreenWidth(context);
    }

    public int getScreenHeight() {
        return CommonUtils.getScreenHeight(context);
    }
}
