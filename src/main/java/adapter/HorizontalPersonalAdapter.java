/*
 * Horizontal list of a person's friends taken from PersonalDetailsM. Each card shows name,
 * position and company, plus two small images set by ToolUtils from the head value. The avatar is
 * loaded through Tools.getUrl. Tapping a card opens PersonalXQActivity for that friend, passing
 * the account info id as "id". The list is used as given, so the caller's changes need a notify
 * call to appear.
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

import model.PersonalDetailsM;

import utils.ToolUtils;
import utils.Tools;

public class HorizontalPersonalAdapter extends RecyclerView.Adapter<HorizontalPersonalAdapter.ViewHolder> {

    /**
     * This list reference is shared with the caller, and both binding and getItemCount read it.
     */
    private List<PersonalDetailsM.ObjectBean.HisFriendsBean> mList;
    private Context mContext;

    public HorizontalPersonalAdapter(Context context, List<PersonalDetailsM.ObjectBean.HisFriendsBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_personal_about, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(mList.get(position).getUserName());
        // trim strips leading and trailing whitespace from the position. A null position name
        // throws here, so every friend needs a non-null position.
        holder.job.setText(mList.get(position).getPositionName().trim());
        holder.company.setText(mList.get(position).getCompanyName());

        // Both helpers receive the same head value, each with its own small ImageView.
        ToolUtils.SetdataWithImageview(mList.get(position).getUserhead(), holder.imv_recommend_pjguan);
        ToolUtils.setRenZhengImageview(mList.get(position).getUserhead(), holder.imv_auth);

        // userdef shows while loading and if loading fails.
        Glide.with(mContext)
                .load(Tools.getUrl(mList.get(position).getUserhead()))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.userdef)
                        .error(R.mipmap.userdef)
                        .dontAnimate())
                .into(holder.imv);

        // The click handler uses the position captured at bind time. It reads whichever item is at
        // that index when the card is tapped.
        holder.li_personal_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, PersonalXQActivity.class);
                in.putExtra("id", mList.get(position).getAccountInfoId());

                mContext.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes directly from the shared list.
        return mList.size();
    }

    /**
     * The holder finds its views once. imv_auth is bound to the view whose id is imv_renzheng.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView job, company, name;
        private RoundedImageView imv;
        LinearLayout li_personal_per;
        ImageView imv_recommend_pjguan, imv_auth;

        @SuppressLint("WrongViewCast")
        ViewHolder(View itemView) {
            super(itemView);
            job = itemView.findViewById(R.id.tv_recommend_job);
            company = itemView.findViewById(R.id.tv_recommend_company);
            // Name, job and company views use the tv_recommend ids inside item_personal_about.
            name = itemView.findViewById(R.id.tv_recommend_name);
            imv = itemView.findViewById(R.id.imv_recommend);
            li_personal_per = itemView.findViewById(R.id.li_personal_per);
            imv_recommend_pjguan = itemView.findViewById(R.id.imv_recommend_pjguan);
            imv_auth = itemView.findViewById(R.id.imv_renzheng);
        }

    }

}
