/*
 * Shows a titled bottom dialog listing plain strings as rows and passes the tapped row's text to a
 * callback. One shared instance keeps the list, title and callback from the latest getShareDialog
 * call, plus the last tapped index. Rows are inflated by hand into a LinearLayout rather than
 * through an adapter. Because the index stays on the shared instance, the next showing marks the
 * row tapped last time.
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

//隐私设置
public class PopupWindowPrivacyMessUtils {

    private static PopupWindowPrivacyMessUtils popupWindowPrivinceListUtils;
    private Context activity;
    private int ChoosePosition;
    private PopupYearWindowCallBack callBack;
    ArrayList<String> mlist = new ArrayList<>();
    CustomAppShareDialog dialog;
    private String left, right, title;

    /**
     * Lazily builds the single shared instance under synchronization; ChoosePosition lives on it
     * and so carries over between dialogs and callers.
     */
    public static synchronized PopupWindowPrivacyMessUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowPrivacyMessUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * The list is kept by reference and read when the dialog builds its rows.
     */
    public void getShareDialog(Context context, String title, ArrayList<String> list,
                               PopupYearWindowCallBack callBack) {
        activity = context;
        this.callBack = callBack;
        mlist = list;
        this.title = title;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {

        LinearLayout li_pop_list;
        View view_diss;
        TextView tv_pop_title;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_privacymess, null);
            li_pop_list = (LinearLayout) inflate.findViewById(R.id.li_pop_list);
            view_diss = inflate.findViewById(R.id.view_diss);
            tv_pop_title = (TextView) inflate.findViewById(R.id.tv_pop_title);
            tv_pop_title.setText(title);
            // Clears any children before adding one row per string, so rows are not doubled.
            li_pop_list.removeAllViews();
            for (int i = 0; i < mlist.size(); i++) {
                // The anonymous listener can only capture a final local, so the loop index is
                // copied here.
                final int finalI = i;
                View v = View.inflate(mContext, R.layout.item_class, null);
                LinearLayout li_class = (LinearLayout) v.findViewById(R.id.li_class);
                final TextView tv_pop_class = (TextView) v.findViewById(R.id.tv_pop_class);
                tv_pop_class.setText(mlist.get(i));
                ImageView imv_classchoose = (ImageView) v.findViewById(R.id.imv_classchoose);
                // ChoosePosition starts at the int default 0, so the first row is marked on the
                // first showing. After tapping "C" in ["A","B","C"], the next showing marks index
                // 2. If the stored index is at or past the list size, no row is marked.
                if (ChoosePosition == i) {
                    imv_classchoose.setVisibility(View.VISIBLE);
                } else {
                    imv_classchoose.setVisibility(View.GONE);
                }
                li_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is stored before the callback runs, and the dialog closes
                        // after the callback returns.
                        ChoosePosition = finalI;
                        callBack.doWork(tv_pop_class.getText().toString());
                        dismiss();
                    }
                });
                li_pop_list.addView(v);
            }
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Tapping this view closes the dialog without calling the callback.
            view_diss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Receives the text shown on the tapped row.
     */
    public interface PopupYearWindowCallBack {
        void doWork(String text);
    }
}
