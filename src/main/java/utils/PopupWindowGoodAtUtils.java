/*
 * Shows a bottom dialog with one text field and a confirm button, and hands the entered text to a
 * caller-supplied callback. One shared instance stores the context and callback from the latest
 * getShareDialog call, and the inner dialog's listeners read those fields. Each call builds and
 * shows a new CustomAppShareDialog. The dialog library then inflates the view in onCreateView and
 * wires the listeners in setUiBeforShow.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

public class PopupWindowGoodAtUtils {

    private static PopupWindowGoodAtUtils popupWindowPrivinceListUtils;
    private Context activity;
    private int ChoosePosition;
    private PopupYearWindowCallBack callBack;
    ArrayList<String> listname = new ArrayList<String>();
    CustomAppShareDialog dialog;
    private String left, right, title;

    /**
     * Creates the single shared instance on first use; synchronized so two threads racing on the
     * first call cannot build two. Because every caller gets this same object, each getShareDialog
     * call overwrites the context and callback left by the previous one.
     */
    public static synchronized PopupWindowGoodAtUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowGoodAtUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * A new dialog is built on every call and replaces the earlier reference. Tapping outside
     * closes it without calling the callback.
     */
    public void getShareDialog(Context context, PopupYearWindowCallBack callBack) {
        activity = context;
        this.callBack = callBack;
        this.title = title;
        this.left = left;
        this.right = right;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Non-static inner class, so its listeners read the outer instance's activity and callBack as
     * they are at click time.
     */
    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {

        TextView tv_pop_ok;
        View view_pop_goodat;
        EditText ed_goodat;
        TextView tv;
        TextView tv_pop_cancel;
        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_goodat, null);
            ed_goodat = (EditText) inflate.findViewById(R.id.ed_goodat);
            tv_pop_ok = (TextView) inflate.findViewById(R.id.tv_pop_ok);
            view_pop_goodat = inflate.findViewById(R.id.view_pop_goodat);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_pop_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // TextUtils.isEmpty is true only for null or zero length, so "" shows the
                    // toast and keeps the dialog open, while "  " is accepted and passed on.
                    if (TextUtils.isEmpty(ed_goodat.getText().toString())) {
                        CommonUtils.showToask(activity, "请输入内容");
                    } else {
                        // The dialog closes before the callback runs, so the callback sees it
                        // already dismissed.
                        dismiss();
                        callBack.doWork(ed_goodat.getText().toString());
                    }
                }
            });

            // Tapping this view closes the dialog without invoking the callback.
            view_pop_goodat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Receives the non-empty text the user confirmed.
     */
    public interface PopupYearWindowCallBack {
        void doWork(String text);
    }
}
