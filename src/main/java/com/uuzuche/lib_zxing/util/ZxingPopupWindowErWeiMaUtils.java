/*
 * Shows a bottom dialog with two QR-code actions and reports the tapped one through a callback. A
 * shared singleton stores the context and callback passed to getShareDialog and builds a
 * CustomAppShareDialog. It clears that state when that same dialog is dismissed. The dialog's
 * click handlers read the singleton's callback, so getShareDialog must run before any tap.
 */
package com.uuzuche.lib_zxing.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.uuzuche.lib_zxing.R;

/**
 * 二维码操作的底部弹窗
 */

public class ZxingPopupWindowErWeiMaUtils {

    private Context activity;


    private int type = 0;
    private int ChoosePosition;
    CustomAppShareDialog dialog;
    private PopupYearWindowCallBack callBack;


    private static ZxingPopupWindowErWeiMaUtils popupWindowPrivinceListUtils;

    /**
     * Created lazily under the class lock, so concurrent first calls still get a single instance.
     */
    public static synchronized ZxingPopupWindowErWeiMaUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new ZxingPopupWindowErWeiMaUtils();
        }
        return popupWindowPrivinceListUtils;
    }




    public void getShareDialog(Context context, PopupYearWindowCallBack callBack) {
        ZxingPopupWindowErWeiMaUtils.this.activity = context;
        ZxingPopupWindowErWeiMaUtils.this.callBack = callBack;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // Remembers this particular dialog so that dismissing an older dialog does not wipe state
        // set by a newer call.
        final CustomAppShareDialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Example: call A shows dialog A, then call B replaces it; when A is later
                // dismissed, dialog already points to B, so nothing is cleared.
                if (dialog == shown) {
                    dialog = null;
                    ZxingPopupWindowErWeiMaUtils.this.activity = null;
                    ZxingPopupWindowErWeiMaUtils.this.callBack = null;
                }
            }
        });

    }


    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {

        LinearLayout pop_saomaio;
        LinearLayout pop_openxc;
        View view_dis;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.zxingpop_erweima, null);
            view_dis = inflate.findViewById(R.id.view_dis);
            pop_saomaio = (LinearLayout) inflate.findViewById(R.id.pop_saomaio);
            pop_openxc = (LinearLayout) inflate.findViewById(R.id.pop_openxc);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Tapping view_dis only closes the dialog and reports nothing; nothing in this class
            // calls doBack.
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            pop_saomaio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // The fixed label text doubles as the action identifier, so the receiver must
                    // compare against these exact strings.
                    callBack.doWork("我的二维码");
                }
            });
            pop_openxc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    callBack.doWork("从相册打开");
                }
            });


        }
    }

    /**
     * 定义接口，回调弹窗中选择的操作
     */
    public interface PopupYearWindowCallBack {

        void doWork(String string);

        void doBack();
    }
}
