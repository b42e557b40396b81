package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import java.io.File;

import IView.ReleaseTeamIView;
import model.ReleaseDataM;
import model.TeamRemitXQM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads a team to edit, and saves the first step of a new or edited team (legacy) with its logo and cover. */
public class ReleaseTeamPresenter extends BasePresenter<ReleaseTeamIView> {

    public void getTeamDetail(Context context, String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.TeamRemitXq, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("teamId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<TeamRemitXQM>(context, true, TeamRemitXQM.class) {
                    @Override
                    public void doWork(TeamRemitXQM data, String info) {
                        if (mView != null) mView.saveTeamDatail(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    /** blockId is "" for a new team; topMark is sent only where the user may pin (isShowTop). */
    public void releaseTeam(Context context, String title, String brief, String tag, String blockId, String topMark,
                            String logoPath, String coverPath, boolean isShowTop) {
        mRequest = NoHttp.createStringRequest(HttpIP.ReleaseTeam, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("title", title);
        mRequest.add("brief", brief);
        mRequest.add("tag", tag);
        mRequest.add("blockbusId", blockId);
        mRequest.add("logo_file", new FileBinary(new File(logoPath)));
        mRequest.add("cover_file", new FileBinary(new File(coverPath)));
        if (isShowTop) mRequest.add("topMark", topMark);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<ReleaseDataM>(context, true, ReleaseDataM.class) {
                    @Override
                    public void doWork(ReleaseDataM data, String info) {
                        if (mView != null) mView.saveData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    private void error(JSONObject response) {
        if (mView != null && response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
    }
}
