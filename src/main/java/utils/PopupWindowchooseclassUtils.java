/*
 * Shows a bottom-sheet dialog listing the given strings as tappable rows and reports the tapped
 * row through a callback. getShareDialog stores the context, callback and list on the single
 * shared instance, then creates and shows a CustomAppShareDialog. That dialog's onCreateView reads
 * those fields and inflates one row per entry. The last tapped index stays on the shared instance,
 * so the check mark reappears on that row the next time the dialog opens.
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

public class PopupWindowchooseclassUtils {

    /**
     * Created lazily in getInstance, so every caller shares its fields, including the remembered
     * selection.
     */
    private static PopupWindowchooseclassUtils popupWindowPrivinceListUtils;

    private Context activity;

    private PopupYearWindowCallBack callBack;
    private int type;
    /**
     * Index of the marked row. It starts at 0, so the first row is marked before any tap, and it
     * is not reset when a new list is passed.
     */
    private int ChoosePosition;
    CustomAppShareDialog dialog;
    public static synchronized PopupWindowchooseclassUtils getInstance(){
        if(popupWindowPrivinceListUtils == null){
            popupWindowPrivinceListUtils = new PopupWindowchooseclassUtils();
        }
        return popupWindowPrivinceListUtils;
    }
    ArrayList<String> list=new ArrayList<String>();

    public void getShareDialog(final Context context, ArrayList<String> listname, final PopupYearWindowCallBack callBack) {
        this.activity = context;
        this.callBack = callBack;
        // The list must be set before the dialog is created and shown, because onCreateView reads
        // it to build the rows.
        this.list=listname;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {

        LinearLayout li_pop_class;
        View view_dis;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_chooseclass, null);

            li_pop_class = (LinearLayout) inflate.findViewById(R.id.li_pop_class);
            view_dis = (View) inflate.findViewById(R.id.view_dis);
            for (int i = 0; i < list.size(); i++) {
                View v = View.inflate(mContext, R.layout.item_class, null);
                LinearLayout li_class = (LinearLayout) v.findViewById(R.id.li_class);
                final TextView tv_pop_class = (TextView) v.findViewById(R.id.tv_pop_class);
                tv_pop_class.setText(list.get(i));
                final ImageView imv_classchoose = (ImageView) v.findViewById(R.id.imv_classchoose);
                // An empty list adds no rows, and an index past the end of a shorter list marks no
                // row.
                if (ChoosePosition == i) {
                    imv_classchoose.setVisibility(View.VISIBLE);
                } else {
                    imv_classchoose.setVisibility(View.GONE);
                }
                // Copied into a final local so the listener keeps this row's index and not the
                // loop variable.
                final int finalI = i;
                li_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePosition = finalI;

                        // Both arguments come from the same list entry, so the callback receives
                        // that row's string in both parameters.
                        callBack.doWork(tv_pop_class.getText().toString(),list.get(ChoosePosition));
                        dismiss();
                    }
                });
                li_pop_class.addView(v);
            }
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }




    public interface PopupYearWindowCallBack {
        void doWork(String title,String gradeid);
    }

}
