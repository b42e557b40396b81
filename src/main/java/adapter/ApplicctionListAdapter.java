/*
 * Shows pending requests to join the user's business circle, one row per ApplyListBean. Taps on a
 * row's avatar, agree button and refuse button are passed to a listener supplied by the host. The
 * agree and refuse callbacks get the item and its index in the adapter's list. The host can then
 * handle the request and call itemRemove with that index to drop the row. addData refills the same
 * list object in place instead of swapping in a new one.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.pingtaihui.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import model.ApplicationListDataM;

import share.HttpIP;

public class ApplicctionListAdapter extends CommonAdapter<ApplicationListDataM.ObjectBean.ApplyListBean> {


    private List<ApplicationListDataM.ObjectBean.ApplyListBean> list = new ArrayList<>();
    private List<ApplicationListDataM.ObjectBean.ApplyListBean> list_yuan = new ArrayList<>();
    ApplicationListAdapterListener listener;


    /**
     * The passed list becomes the working list. Later addData and itemRemove calls therefore
     * change the caller's list object too.
     */
    public ApplicctionListAdapter(Context context, int layoutId, List<ApplicationListDataM.ObjectBean.ApplyListBean> datas, ApplicationListAdapterListener listener) {
        super(context, layoutId, datas);
        this.list = datas;
        this.listener = listener;
    }

    /**
     * The list is cleared before copying. If the adapter's own list is passed in, it ends up
     * empty, because clear runs before addAll reads it.
     */
    public void addData(List<ApplicationListDataM.ObjectBean.ApplyListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void convert(ViewHolder holder, final ApplicationListDataM.ObjectBean.ApplyListBean item) {
        holder.setText(R.id.tv_name, item.getUserName());

        ImageView iv_Head = holder.getView(R.id.iv_head);
        TextView tv_Content = holder.getView(R.id.tv_content);
        TextView tv_Agree = holder.getView(R.id.tv_agree);
        TextView tv_Refruse = holder.getView(R.id.tv_refruse);
        holder.setText(R.id.tv_date, item.getShowDate());
        // The row text is a fixed prefix followed by the item's title between quote marks.
        tv_Content.setText("申请加入你的商圈" + "“" + item.getTitle() + "“");

        // The image URL is the base address joined with the userhead value. Placeholder and error
        // both use the default circle image, so a head that is missing or fails to load shows the
        // same icon.
        Glide.with(mContext)
                .load(HttpIP.Base_IpIMage + item.getUserhead())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.usercircle)
                        .error(R.mipmap.usercircle)
                        .centerCrop()
                        .dontAnimate())
                .into(iv_Head);
        //点击头像跳转
        iv_Head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.jump(item);
            }
        });
        //同意
        tv_Agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf matches by equals and returns the first match. It returns -1 if the item
                // is no longer in the list, for example after addData replaced the contents.
                listener.agree(item, list.indexOf(item));
            }
        });
        //拒绝
        tv_Refruse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.refruse(item, list.indexOf(item));
            }
        });
    }

    /**
     * The item is removed from the data before the removal is announced, so the count is already
     * smaller when the view updates. The index must be within 0..size-1, or remove throws.
     */
    public void itemRemove(int index) {
        list.remove(index);
        notifyItemRemoved(index);

    }

    /**
     * The host implements these three callbacks. The index argument lets the host call itemRemove
     * after acting on a request.
     */
    public interface ApplicationListAdapterListener {
        void jump(ApplicationListDataM.ObjectBean.ApplyListBean member);

        void agree(ApplicationListDataM.ObjectBean.ApplyListBean member, int index);

        void refruse(ApplicationListDataM.ObjectBean.ApplyListBean member, int index);
    }
}
