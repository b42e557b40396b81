/*
 * Feeds an indexed, letter-grouped list of people. The indexable base class asks for two row
 * kinds: a header that shows an index title, and a content row for each CityEntity. Content rows
 * show the name, an avatar loaded by Glide, two small images set by ToolUtils from the entity's
 * url, and a one-line summary built from position and company. Tapping a content row opens
 * PerMessageActivity with the entity's nid as the "id" extra.
 */
package adapter;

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

import me.yokeyword.indexablerv.IndexableAdapter;

import model.CityEntity;

import utils.ToolUtils;
import utils.Tools;

public class CityAdapter extends IndexableAdapter<CityEntity> {

    /**
     * The inflater is created once from the constructor's context and reused for both row kinds.
     */
    private LayoutInflater mInflater;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_myfri, parent, false);
        return new ContentVH(view);
    }

    @Override

    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds because title holders come only from onCreateTitleViewHolder, which
        // returns an IndexVH.
        IndexVH vh = (IndexVH) holder;
        vh.tv_title.setText(indexTitle);
    }

    /**
     * The constructor's context is kept so that Glide and startActivity in the bind step use it.
     */
    private Context mContext;

    @Override

    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final CityEntity entity) {

        // The cast holds because content holders are created only by onCreateContentViewHolder,
        // which returns a ContentVH.
        ContentVH vh = (ContentVH) holder;

        vh.tv_name.setText(entity.getName());

        // Placeholder and error both use userdef, so an empty or failing url still shows the
        // default avatar.
        Glide.with(mContext)
                .load(Tools.getUrl(entity.getUrl()))
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.mipmap.userdef)
                        .error(R.mipmap.userdef)
                        .dontAnimate())
                .into(vh.imv_fir);

        // Both helpers receive the same url as the avatar, each with its own small ImageView.
        ToolUtils.SetdataWithImageview(entity.getUrl(), vh.imv_fri_guan);
        ToolUtils.setRenZhengImageview(entity.getUrl(), vh.imv_fri_ren);

        // Four cases, with TextUtils.isEmpty treating null and "" alike. If both values are
        // present the line shows "P | C" for position P and company C. If only one is present,
        // that one is shown. If neither is present, the line is hidden. Each shown branch sets
        // VISIBLE again because a recycled holder may still be GONE from an earlier row.
        if (!TextUtils.isEmpty(entity.getPosition()) && !TextUtils.isEmpty(entity.getCompany())) {
            vh.tv_fir_content.setText(entity.getPosition() + " | " + entity.getCompany());
            vh.tv_fir_content.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(entity.getPosition()) && !TextUtils.isEmpty(entity.getCompany())) {
            vh.tv_fir_content.setText(entity.getCompany());
            vh.tv_fir_content.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(entity.getPosition()) && TextUtils.isEmpty(entity.getCompany())) {
            vh.tv_fir_content.setText(entity.getPosition());
            vh.tv_fir_content.setVisibility(View.VISIBLE);
        } else {
            vh.tv_fir_content.setVisibility(View.GONE);
        }

        vh.li_myfri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity's nid travels as the "id" extra for the opened screen.
                Intent in = new Intent(mContext, PerMessageActivity.class);
                in.putExtra("id", entity.getNid());

                mContext.startActivity(in);

            }
        });

    }

    /**
     * Header holder that keeps the tv_index text view that receives the index title.
     */
    private class IndexVH extends RecyclerView.ViewHolder {

        TextView tv_title;

        public IndexVH(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Caches the content row's views once at creation, so binding does not repeat findViewById on
     * each scroll.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        RoundedImageView imv_fir;
        ImageView imv_fri_guan, imv_fri_ren;
        TextView tv_fir_content;
        LinearLayout li_myfri;

        public ContentVH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_fir_uname);
            imv_fir = (RoundedImageView) itemView.findViewById(R.id.imv_fir);
            imv_fri_guan = (ImageView) itemView.findViewById(R.id.imv_fri_guan);
            imv_fri_ren = (ImageView) itemView.findViewById(R.id.imv_fri_ren);
            tv_fir_content = (TextView) itemView.findViewById(R.id.tv_fir_content);
            li_myfri = (LinearLayout) itemView.findViewById(R.id.li_myfri);
        }
    }

}
