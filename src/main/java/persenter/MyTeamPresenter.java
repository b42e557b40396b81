package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyTeamIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.PreferencesUtils;

/** My teams (legacy block 4): the ones I published (paged, deleted), the ones I joined (paged, quit). */
public class MyTeamPresenter extends MyJoinPresenter<MyTeamIView> {

    public void getMyTeam(Context context, int page, boolean isShow) {
        getList(context, page, "4", isShow);
    }

    public void getJoinTeam(Context context, int page, boolean isShow) {
        getJoinList(context, page, "4", isShow);
    }

    public void exitTeam(Context context, String id, final int index) {
        mRequest = NoHttp.createStringRequest(HttpIP.TeamQuit, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("teamId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView != null) mView.saveExitData(data, index);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        if (mView != null && response != null && !"100".equals(response.optString("code"))) {
                            mView.setError(response.optString("info"));
                        }
                    }
                }, true, true);
    }
}
