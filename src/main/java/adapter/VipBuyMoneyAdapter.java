/*
 * Shows VIP price options as a single-choice list; each row has the price unit, a yuan price, an
 * optional donate value and a check image. Selection lives in each item's check flag: setData
 * marks the first item, and a tap marks the tapped item and clears the rest. On a tap the listener
 * is also told the chosen price. convert only reads the flags, so every selection change ends with
 * notifyDataSetChanged to redraw all rows.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.pingtaihui.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import model.VipInfoM;

public class VipBuyMoneyAdapter extends CommonAdapter<VipInfoM.ObjectBean.VipPriceBean.VipPricesBean> {
    VipBuyMoneyAdapterListener listener;
    private List<VipInfoM.ObjectBean.VipPriceBean.VipPricesBean> list = new ArrayList<>();

    public interface VipBuyMoneyAdapterListener {
        void setPrice(VipInfoM.ObjectBean.VipPriceBean.VipPricesBean item);
    }

    public VipBuyMoneyAdapter(Context context, int layoutId, List<VipInfoM.ObjectBean.VipPriceBean.VipPricesBean> datas, VipBuyMoneyAdapterListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
        list = datas;
    }

    public void setData(List<VipInfoM.ObjectBean.VipPriceBean.VipPricesBean> data) {
        // After loading, the first option is preselected and every other one cleared; with an
        // empty list nothing is checked.
        list.clear();
        list.addAll(data);
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setCheck(1);
            } else {
                list.get(i).setCheck(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, VipInfoM.ObjectBean.VipPriceBean.VipPricesBean item) {

        LinearLayout lay_HuiBi = holder.getView(R.id.lay_huibi);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvHuiBi = holder.getView(R.id.tv_huibi);
        TextView tvMoney = holder.getView(R.id.tv_money);
        ImageView iv_Check = holder.getView(R.id.iv_check);

        // The donate row appears only for a non-empty value other than "0", and is hidden
        // otherwise so a recycled row does not keep an earlier value.
        if (!TextUtils.isEmpty(item.getDonate()) && !"0".equals(item.getDonate())) {
            lay_HuiBi.setVisibility(View.VISIBLE);
            tvHuiBi.setText(item.getDonate());
        } else {
            lay_HuiBi.setVisibility(View.GONE);
        }

        tvMoney.setText("¥" + item.getPrice());
        tvName.setText(item.getPriceUnit());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (int i = 0; i < list.size(); i++) {
                    // indexOf matches by equals, so the entry checked is the first one equal to
                    // the tapped item, and the listener is called once, for that entry; if no
                    // entry matches, every flag is cleared and the listener is not called.
                    if (i == list.indexOf(item)) {
                        list.get(i).setCheck(1);
                        listener.setPrice(item);
                    } else {
                        list.get(i).setCheck(0);
                    }
                }
                notifyDataSetChanged();
            }
        });

        if (item.getCheck() == 1) {
            iv_Check.setImageResource(R.mipmap.chooseyellow);
        } else {
            iv_Check.setImageResource(R.mipmap.choosehui);
        }

    }
}
