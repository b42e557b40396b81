package adapter;

import android.content.Context;

import java.util.List;

import model.MyBusinessCircleM;

/**
 * Teams the user joined; the row's button leaves the team (delete).
 */
public class MyTeamJoinAdapter extends MyListAdapter {

    public interface MyTeamJoinAdapterListener extends Jump, Delete {
    }

    public MyTeamJoinAdapter(Context context, int layoutId, List<MyBusinessCircleM.ObjectBean.ListBean> datas, MyTeamJoinAdapterListener listener) {
        super(context, layoutId, datas, listener);
    }
}
