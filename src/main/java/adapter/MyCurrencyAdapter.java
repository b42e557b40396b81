package adapter;

import android.content.Context;

import com.selnolin.pingtaihui.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import model.MyCurrencyM;

/**
 * Currency records: what the change was for, when, and by how much.
 */
public class MyCurrencyAdapter extends CommonAdapter<MyCurrencyM.ObjectBean.BalanceLogBean> {

    public MyCurrencyAdapter(Context context, int layoutId, List<MyCurrencyM.ObjectBean.BalanceLogBean> datas) {
        super(context, layoutId, datas);
    }

    /** ye 1 (first page) replaces the records, a later page appends them. */
    public void addList(int ye, List<MyCurrencyM.ObjectBean.BalanceLogBean> data) {
        if (ye == 1) mDatas.clear();
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, MyCurrencyM.ObjectBean.BalanceLogBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getCreateDate());
        holder.setText(R.id.tv_amount, item.getAmount());
    }
}
