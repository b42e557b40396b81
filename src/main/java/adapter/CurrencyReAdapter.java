/*
 * Grid adapter for the recharge presets: addList replaces the entries, getView draws each one, and
 * a tap moves the single check mark. The check state lives on the data beans themselves, so the
 * redraw after notifyDataSetChanged shows the new choice.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolin.pingtaihui.R;

import java.util.ArrayList;
import java.util.List;

import model.CurrencyRechargeM;

/**
 * Recharge presets in a grid, one of them checked. An entry without an amount is the custom one:
 * picking it asks for the amount to be typed in (showSoftware), picking a preset hands on its
 * amount (setShiValue).
 */
public class CurrencyReAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list: addList clears and refills it, so later changes to the caller's list
     * do not reach the grid.
     */
    private List<CurrencyRechargeM.ObjectBean.DataBean> list = new ArrayList<>();
    private CurrencyReAdapterListener listener;

    public interface CurrencyReAdapterListener {
        void setShiValue(String amount);

        void showSoftware();
    }

    public CurrencyReAdapter(Context context, CurrencyReAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addList(List<CurrencyRechargeM.ObjectBean.DataBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Views are recycled. The amount, remark, colour and click listener are all set again
        // below, so a reused cell never keeps an old entry's state.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_currency_re, viewGroup, false);
        }
        final CurrencyRechargeM.ObjectBean.DataBean item = list.get(i);
        TextView tvAmount = view.findViewById(R.id.tv_amount);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        // A null or empty amount marks the custom entry, which shows a fixed label instead of an
        // amount with the coin suffix.
        boolean custom = TextUtils.isEmpty(item.getAmount());
        tvAmount.setText(custom ? "其他数量" : item.getAmount() + "汇币");
        tvRemark.setText(item.getRemark());
        // the checked entry is drawn in the accent colour
        tvAmount.setTextColor(context.getResources().getColor(item.getCheck() == 1 ? R.color.colorAccent : R.color.Black));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every other entry is unchecked so exactly one stays checked, and the grid is
                // redrawn before the listener is told. Tapping the third of four presets leaves
                // checks 0, 0, 1, 0.
                for (CurrencyRechargeM.ObjectBean.DataBean b : list) {
                    b.setCheck(b == item ? 1 : 0);
                }
                notifyDataSetChanged();
                if (TextUtils.isEmpty(item.getAmount())) {
                    listener.showSoftware();
                } else {
                    listener.setShiValue(item.getAmount());
                }
            }
        });
        return view;
    }
}
