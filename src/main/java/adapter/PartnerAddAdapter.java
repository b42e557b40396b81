/*
 * Shows each added partner as a head picture loaded by Glide next to the user name; rows have no
 * click handling and come from the list given to the constructor.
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

import model.PartnerAddM;
import share.HttpIP;

/**
 * Partners added to a team, side by side: head picture and name.
 */
public class PartnerAddAdapter extends CommonAdapter<PartnerAddM> {

    public PartnerAddAdapter(Context context, int layoutId, List<PartnerAddM> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, PartnerAddM item) {
        // The head path is appended to the image host unchanged; userdef shows while it loads and
        // when the load fails.
        Glide.with(mContext).load(HttpIP.Base_IpIMage + item.getUserhead())
                .apply(new RequestOptions().placeholder(R.mipmap.userdef).error(R.mipmap.userdef).dontAnimate())
                .into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_name, item.getUserName());
    }
}
