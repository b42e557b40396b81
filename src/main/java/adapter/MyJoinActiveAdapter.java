/*
 * Rows are drawn by MyListAdapter; its listener is a Deleter without Edit, so the edit button
 * hides and the second button shows the leave label.
 */
package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;

/**
 * Activities the user signed up for.
 */
public class MyJoinActiveAdapter extends MyListAdapter {

    public interface MyJoinActiveAdapterListener extends Jump, Deleter {
    }

    public MyJoinActiveAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyJoinActiveAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }
}
