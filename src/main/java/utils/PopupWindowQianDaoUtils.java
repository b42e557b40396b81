/*
 * Shows a bottom-sheet dialog that displays a count string supplied by the caller, with a single
 * button that closes it. One lazily created shared instance holds the context, callback and count.
 * getShareDialog stores these before it builds and shows a new dialog, because the inner dialog
 * reads qd_num from the outer instance when it builds its view. Tapping outside the sheet also
 * dismisses it.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import net.idik.lib.slimadapter.SlimAdapter;

public class PopupWindowQianDaoUtils {
    CustomAppShareDialog dialog;
    private static PopupWindowQianDaoUtils popupWindowPrivinceListUtils;
    private Context activity;
    private PopupYearWindowCallBack callBack;
    SlimAdapter mAdapter;
    private int type;
    private int ChoosePosition;
    String qd_num;



    /**
     * Creates the shared instance on first use; synchronized so that concurrent first calls still
     * produce a single object.
     */
    public synchronized static PopupWindowQianDaoUtils getInstance() {
        if (null == popupWindowPrivinceListUtils) {
            popupWindowPrivinceListUtils = new PopupWindowQianDaoUtils();
        }
        return popupWindowPrivinceListUtils;
    }


    /**
     * Each call overwrites the stored context, callback and count and replaces the dialog
     * reference, so only the latest call's values are used.
     */
    public void getShareDialog(Context context,String num,PopupYearWindowCallBack callBack) {
        this.activity = context;
        this.callBack = callBack;
        this.qd_num =num;
        dialog = new PopupWindowQianDaoUtils.CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public interface PopupYearWindowCallBack {
    }



    class CustomAppShareDialog extends BottomBaseDialog<PopupWindowQianDaoUtils.CustomAppShareDialog> {
        TextView tv_qd_sure;
        TextView tv_qdnum;



        public CustomAppShareDialog(Context context) {
            super(context);
        }



        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_qiandao, null);
            tv_qd_sure =inflate.findViewById(R.id.tv_qd_sure);
            tv_qdnum =inflate.findViewById(R.id.tv_qdnum);
              // The text is copied once, when the view is built, so changing qd_num afterwards
              // does not update a dialog that is already open.
              tv_qdnum.setText(qd_num);

            return inflate;
        }


        @Override
        public void setUiBeforShow() {
            tv_qd_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }



    }


}
