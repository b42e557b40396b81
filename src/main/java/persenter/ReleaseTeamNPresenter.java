/*
 * Posts a team's case list and routes the server's answer through ViewAnswer: a CommonStringM goes
 * to saveNData when the code is "100", otherwise the info text goes to setError.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.ReleaseTeamNIView;
import model.CommonStringM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves the cases of the team id (legacy second step): a JSON array of {caseTitle, caseDetail}. */
public class ReleaseTeamNPresenter extends BasePresenter<ReleaseTeamNIView> {

    public void releaseTeamN(Context context, String id, String cases) {
        mRequest = NoHttp.createStringRequest(HttpIP.ReleaseTeamN, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        // The team id travels under the key blockbusId, the same key that ReleaseTeamPresenter
        // uses for the team being edited.
        mRequest.add("blockbusId", id);
        mRequest.add("cases", cases);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CommonStringM.class,
                ReleaseTeamNIView::saveNData, ReleaseTeamNIView::setError), true, true);
    }
}
