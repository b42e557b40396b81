/*
 * Shows each praise as the giver's head picture, name and creation time; setListData restarts or
 * grows the list one page at a time and redraws it.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.pingtaihui.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import model.PraiseReceivedM;
import share.HttpIP;

/**
 * Praises the user received: who gave it and when.
 */
public class PraiseReceivedAdapter extends CommonAdapter<PraiseReceivedM.ObjectBean.ThumbsBean> {

    public PraiseReceivedAdapter(Context context, int layoutId, List<PraiseReceivedM.ObjectBean.ThumbsBean> datas) {
        super(context, layoutId, datas);
    }

    /** ye 1 (first page) replaces the rows, a later page appends them. */
    public void setListData(int ye, List<PraiseReceivedM.ObjectBean.ThumbsBean> data) {
        // Any ye other than 1 appends; a null page leaves the rows as they are, or just empties
        // them when ye is 1.
        if (ye == 1) mDatas.clear();
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, PraiseReceivedM.ObjectBean.ThumbsBean item) {
        // The head path goes after the image host unchanged, with userdef as placeholder and error
        // picture.
        Glide.with(mContext).load(HttpIP.Base_IpIMage + item.getUserhead())
                .apply(new RequestOptions().placeholder(R.mipmap.userdef).error(R.mipmap.userdef).dontAnimate())
                .into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_name, item.getUserName());
        // createTime is shown exactly as the item holds it, with no formatting here.
        holder.setText(R.id.tv_time, item.getCreateTime());
    }
}
