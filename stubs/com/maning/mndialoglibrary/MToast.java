package com.maning.mndialoglibrary;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the MNDialog library's toast helper: a plain short Toast. */
public class MToast {

    public static Toast makeTextShort(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
