package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;
import model.PlatformM;

/**
 * Shared platforms the user published.
 */
public class MyPlatformAdapter extends MyListAdapter {

    public interface MyPlatformAdapterListener extends Jump, Edit, Delete {
    }

    public MyPlatformAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyPlatformAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }

    /** After an edit: the row shows the new picture file. */
    public void setItemChange(int index, PlatformM data, String picPath) {
        mDatas.get(index).setLogo(picPath);
        notifyDataSetChanged();
    }
}
