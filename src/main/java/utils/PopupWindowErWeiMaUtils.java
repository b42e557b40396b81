/*
 * Shows a bottom-sheet menu with save and scan rows and reports the chosen action to the caller as
 * a text label. getShareDialog stores the context and callback in one shared, lazily created
 * instance and shows a new dialog. onCreateView looks up the rows, and setUiBeforShow attaches
 * their handlers. No dismiss listener is set, so the stored context and callback stay in the
 * instance until the next call replaces them.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import net.idik.lib.slimadapter.SlimAdapter;

public class PopupWindowErWeiMaUtils {
    private Context activity;
    private PopupYearWindowCallBack callBack;
    private int type;
    private int ChoosePosition;
    SlimAdapter mAdapter;
    private static PopupWindowErWeiMaUtils popupWindowPrivinceListUtils;

    /**
     * The handlers here pass a label as the first argument and an empty string as the second.
     */
    public interface PopupYearWindowCallBack {
        void doWork(String pos,String str);
        void doBack();
    }

    /**
     * Synchronized lazy creation of the one shared instance whose callback the handlers read.
     */
    public static synchronized PopupWindowErWeiMaUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowErWeiMaUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    CustomAppShareDialog dialog;

    public void getShareDialog(Context activity, PopupYearWindowCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        dialog = new CustomAppShareDialog(this.activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        LinearLayout pop_addtophone, pop_saomaio, pop_openxc;
        View view_dis;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_erweima, null);
            view_dis = inflate.findViewById(R.id.view_dis);
            pop_addtophone = (LinearLayout) inflate.findViewById(R.id.pop_addtophone);
            pop_saomaio = (LinearLayout) inflate.findViewById(R.id.pop_saomaio);
            pop_openxc = (LinearLayout) inflate.findViewById(R.id.pop_openxc);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // view_dis closes the sheet without calling back.
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            pop_addtophone.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    // Sends "保存" before dismissing, while callBack still holds the caller's
                    // callback.
                    callBack.doWork("保存","");
                    dismiss();

                }

            });

            pop_saomaio.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    // "二维码" is the label for the scan row, and the second argument is empty here
                    // too.
                    callBack.doWork("二维码","");
                    dismiss();

                }

            });
        }
    }
}
