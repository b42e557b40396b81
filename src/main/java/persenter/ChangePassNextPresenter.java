package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.ChangePassNextIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;

/** Sets a new password with the SMS code sent to the phone. */
public class ChangePassNextPresenter extends BasePresenter<ChangePassNextIView> {

    public void changePass(Context context, String code, String phone, String password) {
        mRequest = NoHttp.createStringRequest(HttpIP.ForgetPsw, Const.POST);
        mRequest.add("mobile", phone);
        mRequest.add("smscode", code);
        mRequest.add("newpwd", password);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView != null) mView.saveData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView != null && response != null && !"100".equals(response.optString("code")))
                            mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
