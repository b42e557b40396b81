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

import java.util.List;

import model.MyBusinessCircleM;
import share.HttpIP;

/**
 * Base of the user's own lists (published or joined entries): a row shows the logo and the title;
 * a tap opens the entry. The row's buttons follow the listener's type: edit shows for an Edit
 * listener, and the second button deletes (published lists) or leaves (joined lists).
 */
public abstract class MyListAdapter extends CommonAdapter<MyBusinessCircleM.ObjectBean.ListBean> {

    public interface Jump { void jump(MyBusinessCircleM.ObjectBean.ListBean item); }

    public interface Edit { void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index); }

    public interface Delete { void delete(MyBusinessCircleM.ObjectBean.ListBean item, int index); }

    public interface Deleter { void deleter(MyBusinessCircleM.ObjectBean.ListBean item, int index); }

    public interface Exit { void exit(MyBusinessCircleM.ObjectBean.ListBean item, int index); }

    private final Jump listener;

    protected MyListAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, Jump listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    /** loadType 1 (first page) replaces the rows, any other value appends them. */
    public void setListData(List<MyBusinessCircleM.ObjectBean.ListBean> data, int loadType) {
        if (loadType == 1) mDatas.clear();
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void deleteOne(int index) {
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    /** Server paths get the image host; a local file path (after an edit) loads as it is. */
    static String url(String path) {
        return path != null && path.startsWith("/") ? path : HttpIP.Base_IpIMage + path;
    }

    @Override
    public void convert(final ViewHolder holder, final MyBusinessCircleM.ObjectBean.ListBean item) {
        Glide.with(mContext).load(url(item.getLogo()))
                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                .into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setVisible(R.id.tv_edit, listener instanceof Edit);
        ((TextView) holder.getView(R.id.tv_delete)).setText(listener instanceof Edit ? "删除" : "退出");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.jump(item);
            }
        });
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Edit) listener).edit(item, holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener instanceof Exit) {
                    ((Exit) listener).exit(item, index);
                } else if (listener instanceof Delete) {
                    ((Delete) listener).delete(item, index);
                } else if (listener instanceof Deleter) {
                    ((Deleter) listener).deleter(item, index);
                }
            }
        });
    }
}
