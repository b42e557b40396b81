package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;
import model.ReleaseDataM;

/**
 * Partnerships the user published.
 */
public class MyPartnerAdapter extends MyListAdapter {

    public interface MyPartnershipAdapterListener extends Jump, Edit, Delete {
    }

    public MyPartnerAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyPartnershipAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }

    /** After an edit: the row takes the id that the save answered with. */
    public void setItemChange(int index, ReleaseDataM data) {
        mDatas.get(index).setBlockbusId(data.getObject().getBlockbusId());
        notifyDataSetChanged();
    }
}
