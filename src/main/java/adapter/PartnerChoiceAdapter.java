/*
 * Shows followed users with head picture, name, company and a check icon; a tap flips the check
 * field on the item object itself, redraws, then calls setChoiceChange, so the caller reads the
 * chosen rows back from its own list.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.pingtaihui.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import model.MyAttentionM;
import share.HttpIP;

/**
 * People the user follows, to be chosen as partners: a tap checks or unchecks a row (check 1 is
 * chosen) and tells the listener.
 */
public class PartnerChoiceAdapter extends CommonAdapter<MyAttentionM.ObjectBean.RowsBean> {
    private PartnerChoiceListener listener;

    public interface PartnerChoiceListener {
        void setChoiceChange();
    }

    public PartnerChoiceAdapter(Context context, int layoutId, List<MyAttentionM.ObjectBean.RowsBean> datas, PartnerChoiceListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    /** Replaces the rows in the caller's list itself. */
    public void addData(List<MyAttentionM.ObjectBean.RowsBean> data) {
        // Clearing comes first, so a null data throws at addAll after the rows are already gone.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final MyAttentionM.ObjectBean.RowsBean item) {
        Glide.with(mContext).load(HttpIP.Base_IpIMage + item.getUserhead())
                .apply(new RequestOptions().placeholder(R.mipmap.userdef).error(R.mipmap.userdef).dontAnimate())
                .into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_company, item.getCompanyName());
        ((ImageView) holder.getView(R.id.iv_check)).setImageResource(item.getCheck() == 1 ? R.mipmap.chooseyellow : R.mipmap.choosehui);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A check of 1 becomes 0 and any other value becomes 1; notifyDataSetChanged then
                // rebinds every row so the icon follows.
                item.setCheck(item.getCheck() == 1 ? 0 : 1);
                notifyDataSetChanged();
                // Called after the flip, so the listener already sees the new check value.
                listener.setChoiceChange();
            }
        });
    }
}
