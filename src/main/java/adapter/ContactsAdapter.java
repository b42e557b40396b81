/*
 * Binds each friend row from the list it was given: a letter header, the name, a job line, the
 * avatar and a tap that opens the friend's page. The header rule compares each row with the row
 * before it, so the list must already be sorted by initials.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.pingtaihui.PerMessageActivity;
import com.selnolin.pingtaihui.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import model.MyFriListM;
import share.HttpIP;

/**
 * Friend list sorted by initials: the first friend of each letter carries the letter above it.
 * A tap opens the friend's page.
 */
public class ContactsAdapter extends CommonAdapter<MyFriListM.ObjectBean.DataListBean> {

    public ContactsAdapter(Context context, List<MyFriListM.ObjectBean.DataListBean> datas, int layoutId) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final MyFriListM.ObjectBean.DataListBean item) {
        // The position is looked up from the item because convert gets no index. The header shows
        // on the first row or where the initials change: for rows A, A, B the letter appears on
        // rows 0 and 2.
        int i = mDatas.indexOf(item);
        holder.setVisible(R.id.tv_index, i == 0 || !TextUtils.equals(item.getInitials(), mDatas.get(i - 1).getInitials()));
        holder.setText(R.id.tv_index, item.getInitials());
        holder.setText(R.id.tv_name, item.getUserName());
        // "position | company", or the one that is there
        String job = TextUtils.isEmpty(item.getPositionName()) ? item.getCompName()
                : TextUtils.isEmpty(item.getCompName()) ? item.getPositionName() : item.getPositionName() + " | " + item.getCompName();
        holder.setText(R.id.tv_job, job);
        // Avatar paths are relative and get the image base address put in front; a missing or
        // failing image falls back to the default avatar.
        Glide.with(mContext).load(HttpIP.Base_IpIMage + item.getUserhead())
                .apply(new RequestOptions().placeholder(R.mipmap.userdef).error(R.mipmap.userdef).dontAnimate())
                .into((ImageView) holder.getView(R.id.iv_pic));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PerMessageActivity.class).putExtra("id", item.getFriendUserId()));
            }
        });
    }
}
