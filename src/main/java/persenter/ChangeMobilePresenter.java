package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.ChangeMobileIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;

/** Sends an SMS code to the new phone, which must not be registered yet. */
public class ChangeMobilePresenter extends BasePresenter<ChangeMobileIView> {

    public void getYan(Context context, String phone) {
        mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        mRequest.add("mobile", phone);
        mRequest.add("isReg", true);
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
