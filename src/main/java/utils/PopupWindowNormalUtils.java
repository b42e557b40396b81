/*
 * Shows a bottom confirmation dialog with a caller-supplied message and two button labels, running
 * a callback only when the right-hand button is pressed. One shared instance keeps the texts and
 * callback from the latest getShareDialog call. The inner dialog applies the texts in
 * onCreateView. setDismiss lets callers close the most recently shown dialog from outside.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

public class PopupWindowNormalUtils {

    private static PopupWindowNormalUtils popupWindowPrivinceListUtils;
    private Context activity;
    private int ChoosePosition;
    private PopupYearWindowCallBack callBack;
    ArrayList<String> listname = new ArrayList<String>();
    CustomAppShareDialog dialog;
    private String left, right, title;

    /**
     * Returns the one shared instance, creating it under synchronization on first use; each later
     * call reuses it and so replaces its stored texts and callback.
     */
    public static synchronized PopupWindowNormalUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowNormalUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * title, left and right are stored here and only read when the dialog inflates its view, so
     * they must be set before show(), as this method does.
     */
    public void getShareDialog(Context context, String title, String left, String right,
                               PopupYearWindowCallBack callBack) {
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
     * The null check covers calls made before any dialog was shown. Only the dialog from the
     * latest getShareDialog call is reachable here.
     */
    public void setDismiss(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {

        TextView tv_pop_ok;
        TextView tv;
        TextView tv_pop_cancel;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_needjoin, null);
            tv = (TextView) inflate.findViewById(R.id.tv);
            tv_pop_cancel = (TextView) inflate.findViewById(R.id.tv_pop_cancel);
            tv_pop_ok = (TextView) inflate.findViewById(R.id.tv_pop_ok);
            // The message goes to the top text view, left to the cancel button and right to the
            // confirm button.
            tv.setText(title);
            tv_pop_cancel.setText(left);
            tv_pop_ok.setText(right);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Confirm dismisses first and then runs the callback.
            tv_pop_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    callBack.doWork();
                }
            });
            // Cancel only closes the dialog; the callback is not run.
            tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Called with no arguments when the confirm button is pressed.
     */
    public interface PopupYearWindowCallBack {
        void doWork();
    }
}
