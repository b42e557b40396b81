package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;
import model.AdverviceM;

/**
 * Adverts the user published.
 */
public class MyAdderviceAdapter extends MyListAdapter {

    public interface MyAdderviceAdapterListener extends Jump, Edit, Delete {
    }

    public MyAdderviceAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyAdderviceAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }

    /** After an edit: the row shows the new title and the new logo file. */
    public void setItemChange(int index, AdverviceM data, String title, String logoPath, String picPath) {
        mDatas.get(index).setTitle(title);
        mDatas.get(index).setLogo(logoPath);
        notifyDataSetChanged();
    }
}
