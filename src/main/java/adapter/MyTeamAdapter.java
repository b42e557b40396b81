/*
 * Rows are drawn by MyListAdapter; with an Edit listener, each row shows the edit button and its
 * second button is labelled delete.
 */
package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;

/**
 * Teams the user published.
 */
public class MyTeamAdapter extends MyListAdapter {

    public interface MyTeamAdapterListener extends Jump, Edit, Delete {
    }

    public MyTeamAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyTeamAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }
}
