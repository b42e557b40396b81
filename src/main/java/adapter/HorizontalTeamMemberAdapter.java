/*
 * Shows team members in a horizontal RecyclerView row, each with a name, a job line and an avatar,
 * and opens the member's profile screen when the row is tapped. onCreateViewHolder inflates
 * item_memberwithjob, and the ViewHolder looks up its views once. onBindViewHolder then fills them
 * from the MembersListBean at that position. The member list is kept by reference from the
 * constructor, so getItemCount and the click handler both see its current contents.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.PerMessageActivity;
import com.selnolin.pingtaihui.R;

import java.util.List;

import model.TeamXQM;

import utils.ToolUtils;

public class HorizontalTeamMemberAdapter extends RecyclerView.Adapter<HorizontalTeamMemberAdapter.ViewHolder> {
    private List<TeamXQM.ObjectBean.MembersListBean> mList;
    private Context mContext;
    public HorizontalTeamMemberAdapter(Context context, List<TeamXQM.ObjectBean.MembersListBean> mList) {
        this.mContext=context;
        this.mList = mList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_memberwithjob, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.name.setText(mList.get(i).getUserName());
        // The shared row layout has a top background view, and this adapter hides it on every
        // bind.
        viewHolder.view_topbackground.setVisibility(View.GONE);
        // If both position and company are present, the job line reads like "Designer | Studio".
        // If only one is present, it shows alone. If neither is present, the line is set to GONE
        // and the row collapses. Each branch that shows text sets VISIBLE again, because a
        // recycled row may have been hidden by an earlier bind.
        if (!TextUtils.isEmpty(mList.get(i).getPositionName())) {
            if (!TextUtils.isEmpty(mList.get(i).getCompName())) {
                viewHolder.job.setText(mList.get(i).getPositionName()+" | "+mList.get(i).getCompName());
                viewHolder.job.setVisibility(View.VISIBLE);
            } else {
                viewHolder.job.setText(mList.get(i).getPositionName());
                viewHolder.job.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(mList.get(i).getCompName())) {
                viewHolder.job.setText(mList.get(i).getCompName());
                viewHolder.job.setVisibility(View.VISIBLE);
            } else {
                viewHolder.job.setVisibility(View.GONE);
            }

        }
        // The avatar is cropped to fill the rounded image, with userdef shown while loading and on
        // error.
        Glide.with(mContext).load(ToolUtils.getUrl(ToolUtils.getUrl(mList.get(i).getUserhead())))
                .apply(new RequestOptions().placeholder(R.mipmap.userdef).centerCrop()
                        .error(R.mipmap.userdef) .dontAnimate()).into(viewHolder.imv);
        viewHolder.li_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(mContext, PerMessageActivity.class);
                    // The profile screen gets the member's account info id under "id", read from
                    // the list at the bound position i when the tap happens.
                    intent.putExtra("id", mList.get(i).getAccountInfoId());
                    mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Views are found once per holder; imv_topic_guan is looked up but never set during binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imv;
        private TextView name;
        private TextView job;
        ImageView imv_topic_guan;
        LinearLayout li_people;
        View view_topbackground;

        @SuppressLint("WrongViewCast")
        ViewHolder(View itemView) {
            super(itemView);
            imv = itemView.findViewById(R.id.imv_image);
            imv_topic_guan=itemView.findViewById(R.id.imv_topic_guan);
            name=itemView.findViewById(R.id.tv_name);
            job=itemView.findViewById(R.id.tv_job);
            li_people=itemView.findViewById(R.id.li_per);
            view_topbackground=itemView.findViewById(R.id.view_topbackground);
        }
    }
}
