/*
 * Backs a set of VIP type cards for choosing a membership level, each sized to a third of the
 * screen width less a margin. addList and addData both replace the whole list and refresh. getView
 * sizes each card, shows its name and styles it from the item's check and currentVip flags. A tap
 * sets the check flag on the tapped card only, tells the listener which type and position were
 * chosen, and redraws; in upgrade mode the current type name passed in decides which cards
 * respond.
 */
package adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.pingtaihui.R;

import java.util.ArrayList;
import java.util.List;

import model.VipInfoM;

import utils.CommonUtil;

public class VipTypeAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<VipInfoM.ObjectBean.VipPriceBean> list;
    private VipTypeAdapterListener listener;
    /**
     * When true, taps are filtered by vipTypeName in the click handler.
     */
    private boolean isUpdate;
    private String vipTypeName;

    public interface VipTypeAdapterListener {
        void setShiValue(VipInfoM.ObjectBean.VipPriceBean item, int pos);

        void showSoftware();
    }

    public VipTypeAdapter(Context context, VipTypeAdapterListener listener, boolean isUpdate, String vipTypeName) {
        this.context = context;
        list = new ArrayList<>();
        this.listener = listener;
        this.isUpdate = isUpdate;
        this.vipTypeName = vipTypeName;
    }

    public void addList(List<VipInfoM.ObjectBean.VipPriceBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public List<VipInfoM.ObjectBean.VipPriceBean> getCurrent(){
        return list;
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflated with no parent, so layout params from the XML root are not applied; the
            // card size is set in code below.
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_type, null);
        }

        TextView tvVipType = view.findViewById(R.id.tv_vip_type);
        TextView tvCurrent = view.findViewById(R.id.tv_current);
        RelativeLayout rel_Top = view.findViewById(R.id.rel_top);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        // Screen width minus the value dip2px returns for 50, split three ways. For example, a
        // 1080-pixel screen where that value is 150 gives (1080 - 150) / 3 = 310, and the card
        // height is 310 * 2 / 3 = 206 after integer division.
        int viewWidth = (width - CommonUtil.dip2px(context, 50)) / 3;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewWidth*2/3);
        rel_Top.setLayoutParams(params);

        tvVipType.setText(list.get(i).getVipTypeName());

        rel_Top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When upgrading, some types cannot be selected depending on the current type
                if (isUpdate) {
                    // If the current type matches the first entry, every card can be tapped. If it
                    // matches the second, the first card is blocked. For any other type, every tap
                    // is ignored. The second check reads index 1.
                    if (vipTypeName.equals(list.get(0).getVipTypeName())) {
                    } else if (vipTypeName.equals(list.get(1).getVipTypeName())) {
                        if (i == 0) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                for (int ii = 0; ii < list.size(); ii++) {
                    if (ii == i) {
                        list.get(ii).setCheck(1);
                        // Called once per accepted tap, inside the loop when the index matches.
                        listener.setShiValue(list.get(i), i);
                    } else {
                        list.get(ii).setCheck(0);
                    }
                }

                notifyDataSetChanged();
            }
        });

        if (list.get(i).getCheck() == 1) {
            rel_Top.setBackground(context.getResources().getDrawable(R.drawable.bg_organ_jiao_vipxian));
            tvVipType.setTextColor(context.getResources().getColor(R.color.Vip_Yellow_B));
        } else {
            rel_Top.setBackground(context.getResources().getDrawable(R.drawable.bg_white_jiao_vipxian));
            tvVipType.setTextColor(context.getResources().getColor(R.color.Black));
        }

        // Applied after the check styling, so the current type's name shows in light gray even
        // when it is checked.
        if (list.get(i).getCurrentVip() == 1) {
            tvCurrent.setVisibility(View.VISIBLE);
            tvVipType.setTextColor(context.getResources().getColor(R.color.LightGray));
        } else {
            tvCurrent.setVisibility(View.GONE);
        }

        return view;
    }

    public void addData(List<VipInfoM.ObjectBean.VipPriceBean> vipPrice) {
        list.clear();
        list.addAll(vipPrice);
        notifyDataSetChanged();
    }

}
