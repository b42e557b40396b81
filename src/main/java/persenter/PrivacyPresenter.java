package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.PrivacyIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/**
 * Saves the privacy settings: who sees my moments (isChecked: 1 all, 2 those I follow), who sees my data
 * (canCheck: 1 all, 2 those I follow) and whether adding me needs my approval. type is the row tapped (1 and 2 set
 * the first choice, 3 and 4 the second, 0 neither).
 */
public class PrivacyPresenter extends BasePresenter<PrivacyIView> {

    public void setPrivacy(Context context, int isChecked, int canCheck, final int type, final String isNeedYZ) {
        boolean circleAll = type == 1 || (type != 2 && isChecked == 1);
        boolean dataAll = type == 3 || (type != 4 && canCheck == 1);
        mRequest = NoHttp.createStringRequest(HttpIP.PrivacySet, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("circleScope", circleAll ? "Scope_All" : "Scope_Care");
        mRequest.add("dataScope", dataAll ? "Scope_All" : "Scope_Care");
        mRequest.add("addMeNeedVerify", isNeedYZ);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView != null) mView.saveData(data, type, isNeedYZ);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        // Code 100 means success; any other code passes the server's info text on.
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
