/*
 * RecyclerView adapter over a list of top entries that the caller owns: each row shows a title and
 * a logo, and a tap opens the detail screen with the entry's id. The list is kept by reference,
 * not copied, so the caller must call the notify methods after changing it.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.ZhiNangRemitXQActivity;

import java.util.List;

import model.ZhiNangRemitM;
import share.HttpIP;

/**
 * Horizontal strip of the top (star) think-tank entries; a tap opens the entry.
 */
public class HorizontalstarsAdapter extends RecyclerView.Adapter<HorizontalstarsAdapter.ViewHolder> {

    private List<ZhiNangRemitM.ObjectBean.TopListBean> mList;
    private Context mContext;

    public HorizontalstarsAdapter(Context context, List<ZhiNangRemitM.ObjectBean.TopListBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false lets the layout params of
        // item_horizontal_stars apply without adding the view twice.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_stars, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ZhiNangRemitM.ObjectBean.TopListBean item = mList.get(position);
        holder.title.setText(item.getTitle());
        // Logo paths are relative to the image base address. The placeholder and the error image
        // are both the default image, and dontAnimate stops a fade on recycled rows.
        Glide.with(mContext).load(HttpIP.Base_IpIMage + item.getLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                .into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the detail screen reads the id under "Id"
                mContext.startActivity(new Intent(mContext, ZhiNangRemitXQActivity.class).putExtra("Id", item.getBlockbusId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the two views so that binding does not call findViewById each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
