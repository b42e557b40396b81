/*
 * Shows a horizontal list of team-page slider images in a RecyclerView and turns a tap on each
 * image into navigation. Each SliderListBean supplies an image path, which goes through
 * Tools.getUrl before Glide loads it, plus a jump type and a content string. onBindViewHolder
 * reads these and sets a click listener on the image that picks the destination screen from the
 * jump type. The list passed to the constructor is kept by reference and read on every bind and
 * every click, so changes to it need a notify call on the adapter to show up.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.ActivityXQActivity;
import com.selnolin.pingtaihui.BusinessXQActivity;
import com.selnolin.pingtaihui.PersonalXQActivity;
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.ShangJiXQActivity;
import com.selnolin.pingtaihui.SliderWebviewActivity;
import com.selnolin.pingtaihui.TeamXQActivity;

import java.util.List;

import model.TeamIndexM;

import utils.Tools;

public class HorizontalTeamBannerAdapter extends RecyclerView.Adapter<HorizontalTeamBannerAdapter.ViewHolder> {
    /**
     * Backing data, held as given; getItemCount returns its size, so it must not be null.
     */
    private List<TeamIndexM.ObjectBean.SliderListBean> mList;
    private Context mContext;
    public HorizontalTeamBannerAdapter(Context context, List<TeamIndexM.ObjectBean.SliderListBean> mList) {
        this.mContext=context;
        this.mList = mList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_teambanner, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The same bannerdef image shows while loading and when the load fails; dontAnimate skips
        // Glide's fade, so a recycled row switches images at once.
        Glide.with(mContext).load(Tools.getUrl(mList.get(i).getSliderImg()))
                .apply(new RequestOptions().placeholder(R.mipmap.bannerdef)
                        .error(R.mipmap.bannerdef) .dontAnimate()).into(viewHolder.imv_banner);
        viewHolder.imv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump type is compared as a string: "0" opens the web view with the content
                // as a URL, "1" to "5" open detail screens with the content as an "id" extra, and
                // any other value, null included, leaves the tap doing nothing.
                if ("0".equals(mList.get(i).getJumpType())) {
                    Intent in = new Intent(mContext, SliderWebviewActivity.class);
                    // Only this branch uses the "url" key; every detail screen below reads "id".
                    in.putExtra("url", mList.get(i).getContent());
                    mContext.startActivity(in);
                } else if ("1".equals(mList.get(i).getJumpType())) {
                    //商铺
                    Intent in = new Intent(mContext, BusinessXQActivity.class);
                    in.putExtra("id", mList.get(i).getContent());
                    mContext.startActivity(in);
                } else if ("2".equals(mList.get(i).getJumpType())) {
                    //商机
                    Intent in = new Intent(mContext, ShangJiXQActivity.class);
                    in.putExtra("id", mList.get(i).getContent());
                    mContext.startActivity(in);
                } else if ("3".equals(mList.get(i).getJumpType())) {
                    //团队
                    Intent in = new Intent(mContext, TeamXQActivity.class);
                    in.putExtra("id", mList.get(i).getContent());
                    mContext.startActivity(in);
                } else if ("4".equals(mList.get(i).getJumpType())) {
                    //活动
                    Intent in = new Intent(mContext, ActivityXQActivity.class);
                    in.putExtra("id", mList.get(i).getContent());
                    mContext.startActivity(in);
                } else if ("5".equals(mList.get(i).getJumpType())) {
                    //个人
                    Intent in = new Intent(mContext, PersonalXQActivity.class);
                    in.putExtra("id", mList.get(i).getContent());
                    mContext.startActivity(in);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only imv_banner is set in onBindViewHolder; the other two views are looked up but left as
     * inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout li_business_hot;
        TextView tv_hot;
        RoundedImageView imv_banner;

        @SuppressLint("WrongViewCast")
        ViewHolder(View itemView) {
            super(itemView);
            li_business_hot = itemView.findViewById(R.id.li_business_hot);
            tv_hot = itemView.findViewById(R.id.tv_hot);
            imv_banner = itemView.findViewById(R.id.imv_banner);
        }
    }

}
