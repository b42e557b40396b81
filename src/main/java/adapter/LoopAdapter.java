/*
 * Pager adapter for looping banners: setImgs swaps the URL list and refreshes, getView builds one
 * page per position, and getRealCount reports the number of real pages as opposed to looped ones.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages for a RollPagerView, one picture per full image URL given to setImgs.
 */
public class LoopAdapter extends LoopPagerAdapter {
    private List<String> imgs = new ArrayList<>();
    private Context context;

    public LoopAdapter(Context context, RollPagerView viewPager) {
        super(viewPager);
        this.context = context;
    }

    public void setImgs(List<String> imgs) {
        // Keeps the given list itself, not a copy. It must not be null, because getRealCount reads
        // its size.
        this.imgs = imgs;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Each page gets a freshly inflated view with no parent. Its image is centre-cropped and
        // uses the banner default as both placeholder and error image.
        View view = View.inflate(context, R.layout.item_banner_img, null);
        ImageView iv_img = view.findViewById(R.id.iv_banner_img);
        Glide.with(context).load(imgs.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.bannerdef).error(R.mipmap.bannerdef).centerCrop().dontAnimate())
                .into(iv_img);
        return view;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }
}
