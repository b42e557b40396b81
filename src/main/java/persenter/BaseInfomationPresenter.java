/*
 * Sends realName and idCard in one POST with the login token, and passes the CommonStringM answer
 * through ViewAnswer.to to saveData or setError.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.BaseInfomationIView;
import model.CommonStringM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Submits the user's real name and ID number for identity verification. */
public class BaseInfomationPresenter extends BasePresenter<BaseInfomationIView> {

    public void update(Context context, String realName, String idCard) {
        mRequest = NoHttp.createStringRequest(HttpIP.IdentityAuth, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("realName", realName);
        mRequest.add("idCard", idCard);
        // The last two flags make the waiting dialog cancelable and shown; cancelling only hides
        // the dialog, and the request still completes.
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CommonStringM.class,
                BaseInfomationIView::saveData, BaseInfomationIView::setError), true, true);
    }
}
