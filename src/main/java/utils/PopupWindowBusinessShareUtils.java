/*
 * Shows a bottom-sheet menu of six share targets and reports the tapped one to the caller as an
 * integer position. getShareDialog stores the context and callback in one shared, lazily created
 * instance and shows a new dialog. onCreateView looks up the six rows and the dismiss area, and
 * setUiBeforShow attaches their click handlers. Positions run from 0 to 5 in the order the rows
 * are looked up. A dismiss listener clears the stored context, callback and dialog only for the
 * dialog it was attached to.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

public class PopupWindowBusinessShareUtils {
    ArrayList<String> list = new ArrayList<>();
    private Context activity;
    private PopupYearWindowCallBack callBack;
    private int type;
    private int ChoosePosition;
    private static PopupWindowBusinessShareUtils popupWindowPrivinceListUtils;

    public interface PopupYearWindowCallBack {
        /**
         * Receives a value from 0 to 5; the handlers below send no other value.
         */
        void doWork(int positon);

    }

    /**
     * Synchronized lazy creation, so all callers share one instance and its callback field.
     */
    public static synchronized PopupWindowBusinessShareUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowBusinessShareUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    CustomAppShareDialog dialog;

    public void getShareDialog(Context activity, PopupYearWindowCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        list = list;
        dialog = new CustomAppShareDialog(this.activity);
        // Captured so the dismiss listener can check that the field still refers to this dialog
        // and not to one opened by a later call.
        final CustomAppShareDialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Example: open A, then B before A closes. A's dismissal sees B in the field and
                // leaves B's callback set.
                if (dialog == shown) {
                    PopupWindowBusinessShareUtils.this.activity = null;
                    PopupWindowBusinessShareUtils.this.callBack = null;
                    dialog = null;
                }
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        LinearLayout li_business_sharein, li_business_sharewzong,
                li_business_sharewchat, li_business_shareqq,
                li_business_shareweobo, li_business_sharecopy;
        View view_dis;


        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_business_share, null);
            li_business_sharein = (LinearLayout) inflate.findViewById(R.id.li_business_sharein);
            li_business_sharewzong = (LinearLayout) inflate.findViewById(R.id.li_business_sharewzong);
            li_business_sharewchat = (LinearLayout) inflate.findViewById(R.id.li_business_sharewchat);
            li_business_shareqq = (LinearLayout) inflate.findViewById(R.id.li_business_shareqq);
            li_business_shareweobo = (LinearLayout) inflate.findViewById(R.id.li_business_shareweobo);
            li_business_sharecopy = (LinearLayout) inflate.findViewById(R.id.li_business_sharecopy);
            view_dis = inflate.findViewById(R.id.view_dis);

            return inflate;
        }


        @Override
        public void setUiBeforShow() {
            // view_dis closes the sheet without a callback, as does touching outside the dialog,
            // which is enabled after show().
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            li_business_sharein.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each position is tied to a view id rather than to its place in the layout,
                    // so moving rows in the layout keeps these numbers. Each handler calls back
                    // before dismiss(), while the field still holds the caller's callback.
                    callBack.doWork(0);

                    dismiss();
                }
            });

            li_business_sharewzong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork(1);

                    dismiss();
                }
            });
            li_business_sharewchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork(2);

                    dismiss();
                }
            });

            li_business_shareqq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork(3);

                    dismiss();
                }
            });
            li_business_shareweobo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork(4);

                    dismiss();
                }
            });
            li_business_sharecopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy row reports 5, the highest position sent.
                    callBack.doWork(5);

                    dismiss();
                }
            });

        }
    }
}
