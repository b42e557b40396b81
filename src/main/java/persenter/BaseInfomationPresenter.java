package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.BaseInfomationIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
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
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView != null) mView.saveData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
