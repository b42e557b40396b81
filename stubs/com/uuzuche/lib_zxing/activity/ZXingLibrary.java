// Stand-in for the QR scanner's setup: the scanner (a camera) is absent, so there is no display to size.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {}
}
