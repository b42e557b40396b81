/*
 * Adapter for the user's published activities, built on MyListAdapter, with one listener that
 * combines Jump, Edit and Deleter.
 */
package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;

/**
 * Activities the user published.
 */
public class MyActiveAdapter extends MyListAdapter {

    public interface MyActiveAdapterListener extends Jump, Edit, Deleter {
    }

    public MyActiveAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyActiveAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }
}
