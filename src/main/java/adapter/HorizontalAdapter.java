/*
 * Horizontal list of recommended people built from IndexM connections. Each card shows name,
 * company and position, plus two small images set by ToolUtils from the head value. The avatar is
 * loaded through ToolUtils.getHeadUrl. Tapping a card opens PersonalXQActivity with the person's
 * account info id as the "id" extra. The adapter reads the constructor's list directly, so the
 * caller must call a notify method after changing that list.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.PersonalXQActivity;
import com.selnolin.pingtaihui.R;

import java.util.List;

import model.IndexM;

import utils.ToolUtils;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    /**
     * This list reference is shared with the caller. getItemCount and binding both read it, so it
     * must not be null.
     */
    private List<IndexM.ObjectBean.ConnectionsBean> mList;
    private Context mContext;

    public HorizontalAdapter(Context context, List<IndexM.ObjectBean.ConnectionsBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recommentpeople, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(mList.get(position).getUserName());
        holder.company.setText(mList.get(position).getCompanyName());
        holder.job.setText(mList.get(position).getPositionName());

        // The same head value goes to both helpers, each with its own small ImageView.
        ToolUtils.SetdataWithImageview(mList.get(position).getUserhead(), holder.imv_recommend_pjguan);
        ToolUtils.setRenZhengImageview(mList.get(position).getUserhead(), holder.imv_renzheng);

        // The head value is turned into a URL by ToolUtils.getHeadUrl. userdef shows while loading
        // and on failure.
        Glide.with(mContext)
                .load(ToolUtils.getHeadUrl(mList.get(position).getUserhead()))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.userdef)
                        .centerCrop()
                        .error(R.mipmap.userdef)
                        .dontAnimate())
                .into(holder.imv);

        // The click handler captures the bind-time position. It reads mList at that index when
        // tapped, so it opens whichever item sits there at that moment.
        holder.li_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalXQActivity.class);
                intent.putExtra("id", mList.get(position).getAccountInfoId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so the caller's changes only appear after
        // a notify call.
        return mList.size();
    }

    /**
     * Looks up the card's views once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView job, company, name;
        private RoundedImageView imv;
        ImageView imv_recommend_pjguan, imv_renzheng;
        LinearLayout li_people;

        /**
         * findViewById infers each target type from its field. The suppression silences lint's
         * cast check on these lookups.
         */
        @SuppressLint("WrongViewCast")
        ViewHolder(View itemView) {
            super(itemView);
            job = itemView.findViewById(R.id.tv_recommend_job);
            company = itemView.findViewById(R.id.tv_recommend_company);
            name = itemView.findViewById(R.id.tv_recommend_name);
            imv = itemView.findViewById(R.id.imv_recommend);
            imv_recommend_pjguan = itemView.findViewById(R.id.imv_recommend_pjguan);
            imv_renzheng = itemView.findViewById(R.id.imv_renzheng);
            li_people = itemView.findViewById(R.id.li_people);
        }

    }

}
