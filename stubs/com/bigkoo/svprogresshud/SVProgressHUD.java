package com.bigkoo.svprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

/** Stand-in for the SVProgressHUD library: a progress dialog with a status text. */
public class SVProgressHUD {

    private final ProgressDialog dialog;

    public SVProgressHUD(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public void showWithStatus(String status) {
        dialog.setMessage(status);
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
