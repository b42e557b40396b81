package persenter;

import android.content.Context;

import IView.MyTeamIView;
import share.HttpIP;

/** My teams (legacy block 4): the ones I published (paged, deleted), the ones I joined (paged, quit). */
public class MyTeamPresenter extends MyJoinPresenter<MyTeamIView> {

    public void getMyTeam(Context context, int page, boolean isShow) {
        getList(context, page, "4", isShow);
    }

    public void getJoinTeam(Context context, int page, boolean isShow) {
        getJoinList(context, page, "4", isShow);
    }

    public void exitTeam(Context context, String id, final int index) {
        quit(context, HttpIP.TeamQuit, "teamId", id, data -> mView.saveExitData(data, index));
    }
}
