package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;

/**
 * Business circles the user joined; the row's button leaves the circle (exit).
 */
public class MyJoinBusinessAdapter extends MyListAdapter {

    public interface MyJoinBusinessAdapterListener extends Jump, Delete, Exit {
    }

    public MyJoinBusinessAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyJoinBusinessAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }
}
