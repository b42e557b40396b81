/*
 * Horizontal row of hot business-circle category tiles built from CommerceIndexM tags. Each tile
 * shows the tag's dicName and an icon loaded through ToolUtils.getUrl. Tapping a normal tile opens
 * BusinessListActivity filtered by that dicName, with dicType "CT". The tile whose name equals a
 * fixed label opens AllTypeActivity instead, with the same dicType, so that entry leads to the
 * full category list.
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
import com.selnolin.pingtaihui.AllTypeActivity;
import com.selnolin.pingtaihui.BusinessListActivity;
import com.selnolin.pingtaihui.R;

import java.util.List;

import model.CommerceIndexM;

import utils.ToolUtils;

public class HorizontalBusinessHotAdapter extends RecyclerView.Adapter<HorizontalBusinessHotAdapter.ViewHolder> {

    private List<CommerceIndexM.ObjectBean.TagsBean> mList;
    private Context mContext;

    public HorizontalBusinessHotAdapter(Context context, List<CommerceIndexM.ObjectBean.TagsBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_businesshot, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_hot.setText(mList.get(position).getDicName());

        // The icon string goes through ToolUtils.getUrl twice before loading. imagedef shows while
        // loading and if loading fails.
        Glide.with(mContext)
                .load(ToolUtils.getUrl(ToolUtils.getUrl(mList.get(position).getDicIcon())))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.imagedef)
                        .centerCrop()
                        .error(R.mipmap.imagedef)
                        .dontAnimate())
                .into(holder.imv_hot);


        holder.li_business_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equals is called on the literal, so a null dicName does not throw. It simply
                // takes the list branch.
                if (!"更多".equals(mList.get(position).getDicName())) {
                    Intent in = new Intent(mContext, BusinessListActivity.class);
                    // The title is dicName plus a fixed suffix, and dicName is also passed
                    // separately as the filter. By Java string concatenation, a null dicName would
                    // give "null" followed by the suffix.
                    in.putExtra("title", mList.get(position).getDicName()+"商圈");
                    in.putExtra("dicName", mList.get(position).getDicName());
                    in.putExtra("dicType", "CT");
                    mContext.startActivity(in);
                } else {
                    Intent in = new Intent(mContext, AllTypeActivity.class);
                    // The same "CT" type is sent in both branches, so both screens work on one
                    // category type.
                    in.putExtra("dicType", "CT");
                    mContext.startActivity(in);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the caller's list, which must not be null.
        return mList.size();
    }

    /**
     * Holds the tile's container, label and icon, found once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout li_business_hot;
        TextView tv_hot;
        ImageView imv_hot;

        @SuppressLint("WrongViewCast")
        ViewHolder(View itemView) {
            super(itemView);
            li_business_hot = itemView.findViewById(R.id.li_business_hot);
            tv_hot = itemView.findViewById(R.id.tv_hot);
            imv_hot = itemView.findViewById(R.id.imv_hot);
        }

    }

}
