package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;
import model.ReleaseDataM;

/**
 * Business circles the user created.
 */
public class MyBusinessCircleAdapter extends MyListAdapter {

    public interface MyBusinessAdapterListener extends Jump, Edit, Delete {
    }

    public MyBusinessCircleAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyBusinessAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }

    /** After an edit: the row shows the new logo file. */
    public void setItemChange(int index, ReleaseDataM data, String logoPath, String picPath) {
        mDatas.get(index).setLogo(logoPath);
        notifyDataSetChanged();
    }
}
