package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import IView.ReleaseTeamIView;
import model.ReleaseDataM;
import model.TeamRemitXQM;
import nohttp.CallServer;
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
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, TeamRemitXQM.class,
                ReleaseTeamIView::saveTeamDatail, ReleaseTeamIView::setError), true, true);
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
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ReleaseDataM.class,
                ReleaseTeamIView::saveData, ReleaseTeamIView::setError), true, true);
    }
}
