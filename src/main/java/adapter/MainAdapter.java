/*
 * Lists visitor footprints: who viewed something, when, and what kind of content it was. Tapping a
 * row opens the visitor's profile. Data arrives through notifyDataSetChanged(List), which swaps in
 * the new list and then asks the base class to refresh; until that first call the list is null and
 * the adapter reports no rows. Each ViewHolder fills itself in setData, and the prefix given to
 * the constructor goes in front of every content-type label.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import model.WhoSeeMeM;

import utils.ToolUtils;
import utils.Tools;

public class MainAdapter extends BaseAdapter<MainAdapter.ViewHolder> {
    Context mContext;
    /**
     * Replaced as a whole, never merged, by notifyDataSetChanged(List).
     */
    private List<WhoSeeMeM.ObjectBean.FootPrintsBean> mDataList;
    String prefix;

    public MainAdapter(Context context,String prefix) {
        super(context);
        this.mContext=context;
        this.prefix=prefix;
    }

    @Override
    public void notifyDataSetChanged(List<WhoSeeMeM.ObjectBean.FootPrintsBean> dataList) {
        // The field is set before the refresh so that getItemCount and onBindViewHolder see the
        // new list when the RecyclerView rebinds.
        this.mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater supplied by BaseAdapter; passing the parent with false gives the row
        // the parent's layout params without adding it to the parent.
        return new ViewHolder(getInflater().inflate(R.layout.item_visitor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_visitor_uname, tv_visitor_intro, tv_visitor_time,tv_visitor_seetype;
        RoundedImageView imv_visitor;
        LinearLayout li_personal;
        ImageView imv_visitor_pjguan;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_visitor_uname = itemView.findViewById(R.id.tv_visitor_uname);
            imv_visitor = itemView.findViewById(R.id.imv_visitor);
            tv_visitor_intro = itemView.findViewById(R.id.tv_visitor_intro);
            tv_visitor_time = itemView.findViewById(R.id.tv_visitor_time);
            tv_visitor_seetype = itemView.findViewById(R.id.tv_visitor_seetype);
            li_personal = itemView.findViewById(R.id.li_personal);
            imv_visitor_pjguan = itemView.findViewById(R.id.imv_visitor_pjguan);
        }

        public void setData(final WhoSeeMeM.ObjectBean.FootPrintsBean data) {
            tv_visitor_uname.setText(data.getUserName());
            tv_visitor_time.setText(data.getCreateDate());
            ToolUtils.SetdataWithImageview(data.getUserhead() ,imv_visitor_pjguan);
            // centerCropTransform fills the rounded avatar; userdef shows while loading and on
            // failure.
            Glide.with(mContext).load(Tools.getUrl(data.getUserhead()))
                    .apply(RequestOptions.centerCropTransform().placeholder(R.mipmap.userdef)
                            .error(R.mipmap.userdef).dontAnimate()).into(imv_visitor);
            if (!TextUtils.isEmpty(data.getPositionName())) {
                if (!TextUtils.isEmpty(data.getCompName())) {
                    tv_visitor_intro.setText(data.getPositionName() + " | " +data.getCompName());
                    tv_visitor_intro.setVisibility(View.VISIBLE);
                } else {
                    tv_visitor_intro.setText(data.getPositionName());
                    tv_visitor_intro.setVisibility(View.VISIBLE);
                }

            } else {
                if (!TextUtils.isEmpty(data.getCompName())){
                    tv_visitor_intro.setText(data.getCompName());
                    tv_visitor_intro.setVisibility(View.VISIBLE);
                }else {
                    // With neither position nor company, the intro is made INVISIBLE rather than
                    // GONE, so it keeps its space and the row stays the same height as rows that
                    // show text.
                    tv_visitor_intro.setVisibility(View.INVISIBLE);
                }
            }
            // Target types are matched exactly and case-sensitively. An unmatched or null type
            // clears the label.
            if ("Activity".equals(data.getTargetType())) {
                // Each label is the prefix plus a Chinese word for the content type; for example,
                // a target type of Team gives prefix + "团队".
                tv_visitor_seetype.setText(prefix+"活动");
            } else if ("Commerce".equals(data.getTargetType())) {
                tv_visitor_seetype.setText(prefix+"商圈");
            } else if ("Connection".equals(data.getTargetType())) {
                tv_visitor_seetype.setText(prefix+"人脉");
            } else if ("Information".equals(data.getTargetType())) {
                tv_visitor_seetype.setText(prefix+"资讯");
            } else if ("Partner".equals(data.getTargetType())) {
                tv_visitor_seetype.setText(prefix+"商机");
            } else if ("Team".equals(data.getTargetType())) {
                tv_visitor_seetype.setText(prefix+"团队");
            } else if ("Circle".equals(data.getTargetType())) {
                tv_visitor_seetype.setText(prefix+"动态");
            } else {
                tv_visitor_seetype.setText("");
            }
            // A new listener is set on every bind, so a recycled row opens the profile of the
            // visitor it now shows, passed as the "id" extra.
            li_personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(mContext, PerMessageActivity.class);
                    in.putExtra("id", data.getAccountInfoId());
                    mContext.startActivity(in);
                }
            });
        }
    }
}
