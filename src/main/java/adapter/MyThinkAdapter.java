/*
 * Rows are drawn by MyListAdapter; because the listener is an Edit, rows show the edit button, and
 * the second button carries the delete label.
 */
package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;

/**
 * Think-tank entries the user published.
 */
public class MyThinkAdapter extends MyListAdapter {

    public interface MyThinkAdapterListener extends Jump, Edit, Delete {
    }

    public MyThinkAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyThinkAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }
}
