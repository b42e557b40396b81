/*
 * Shows a bottom-sheet dialog with one row per given string, built by inflating item_class views
 * into a LinearLayout, and marks the row at the remembered position. A tap stores the row's index,
 * reports the row's text and the list entry at that index, and dismisses; touching view_dis also
 * dismisses. The shared instance from getInstance keeps ChoosePosition between calls, so a later
 * dialog marks the row chosen last.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

public class PopupWindowchooseTypeUtils {

    private Context activity;

    private PopupYearWindowCallBack callBack;

    CustomAppShareDialog dialog;

    ArrayList<String> list = new ArrayList<>();

    private int type;

    /**
     * Starts at 0, so the first row is marked before any choice; an index past the end of a new
     * list marks no row.
     */
    private int ChoosePosition; //当前选中的项

    //单例模式
    private static PopupWindowchooseTypeUtils popupWindowPrivinceListUtils;

    public static synchronized PopupWindowchooseTypeUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowchooseTypeUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * The list must be set before show, since onCreateView builds the rows from it.
     */
    public void getShareDialog(Context activity, ArrayList<String> list, PopupYearWindowCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.list = list;
        dialog = new CustomAppShareDialog(this.activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }


    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {


        LinearLayout li_pop_class;  //内容控件

        View view_dis;    //任意点击控件

        TextView tv_title;


        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {

            View inflate = View.inflate(mContext, R.layout.pop_chooseclass, null);
            li_pop_class = ((LinearLayout) inflate.findViewById(R.id.li_pop_class));
            view_dis = ((View) inflate.findViewById(R.id.view_dis));
            tv_title = ((TextView) inflate.findViewById(io.rong.imkit.R.id.tv_title));


            tv_title.setVisibility(View.VISIBLE);

            // All rows are inflated at once when the view is built. Example: with three entries
            // and ChoosePosition 1, only the second row shows its mark.
            for (int i = 0; i < list.size(); i++) {
                View v = View.inflate(mContext, R.layout.item_class, null);
                LinearLayout li_class = (LinearLayout) v.findViewById(R.id.li_class);
                TextView tv_pop_class = (TextView) v.findViewById(R.id.tv_pop_class);
                tv_pop_class.setText(list.get(i));
                ImageView imv_classchoose = (ImageView) v.findViewById(R.id.imv_classchoose);

                //设置哪个选中（得到哪个选中，后面就可以改的，也就是选值）
                if (ChoosePosition == i) {
                    imv_classchoose.setVisibility(View.VISIBLE);
                } else {
                    imv_classchoose.setVisibility(View.GONE);
                }

                //每个li_class绑定事件，传入自身的位置
                final int finalI = i;
                // finalI captures this row's index for the listener; both doWork values are the
                // same string, since the row text was set from list at that index.
                li_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePosition = finalI;
                        callBack.doWork(tv_pop_class.getText().toString(), list.get(ChoosePosition));
                        dismiss();
                    }
                });

                //将其添加到控件里
                li_pop_class.addView(v);
            }
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Touches on view_dis close the dialog without calling the callback.
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    /**
     * 回调接口
     */
    public interface PopupYearWindowCallBack {

        void doWork(String year, String i);

    }
}
