/*
 * Shows a list of preset amounts in a bottom sheet. Picking a row marks that MoneyBean as checked
 * in the caller's own list and clears every other bean, so the list keeps its selection for the
 * next opening. The dialog then closes and hands the amount to doWork; the last row cancels and
 * calls doBack.
 */
package utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.List;

import model.MoneyBean;

/** A list of preset amounts at the bottom of the screen; the one picked becomes the checked one (check 1). */
public class PopupWindowMoneyChooseBottomUtils {

    private static PopupWindowMoneyChooseBottomUtils instance;

    /**
     * The instance is built lazily on the first call, and synchronized keeps two threads from
     * building two of them.
     */
    public static synchronized PopupWindowMoneyChooseBottomUtils getInstance() {
        if (instance == null) instance = new PopupWindowMoneyChooseBottomUtils();
        return instance;
    }

    public void getPersonDialog(Context context, final List<MoneyBean> list, final PopupYearWindowCallBack callBack) {
        final LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundResource(R.color.white);
        // The dialog is created before the rows so that each row's click handler can capture it
        // and close it.
        final BottomBaseDialog<?> dialog = new BottomBaseDialog(context) {
            @Override
            public View onCreateView() {
                return view;
            }

            @Override
            public void setUiBeforShow() {
            }
        };
        for (final MoneyBean bean : list) {
            // The row's colour shows the current choice: the accent colour when check is 1, black
            // for any other value.
            view.addView(row(context, bean.getMoney(), bean.getCheck() == 1 ? R.color.colorAccent : R.color.Black, v -> {
                // This changes the caller's beans in place; for example, picking the second of
                // three beans sets their checks to 0, 1, 0.
                for (MoneyBean b : list) b.setCheck(b == bean ? 1 : 0);
                dialog.dismiss();
                callBack.doWork(bean.getMoney());
            }));
        }
        // The cancel row is always added last; with an empty list it is the only row.
        view.addView(row(context, "取消", R.color.LightGray, v -> {
            dialog.dismiss();
            callBack.doBack();
        }));
        dialog.show();
    }

    private static TextView row(Context context, String text, int color, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(context.getResources().getColor(color));
        row.setGravity(Gravity.CENTER);
        // 14 dp of padding above and below the text gives each row its height.
        row.setPadding(0, CommonUtil.dip2px(context, 14), 0, CommonUtil.dip2px(context, 14));
        row.setOnClickListener(listener);
        return row;
    }

    public interface PopupYearWindowCallBack {
        void doWork(String money);

        void doBack();
    }
}
