package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.PublishBusinessNIView;
import model.ReleaseSecondM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves how users join the business circle id (legacy second step): free (FR_0) or for huiCoin coins (FR_1), with approval (CH_1) or without (CH_0). */
public class PublishBusinessNPresenter extends BasePresenter<PublishBusinessNIView> {

    public void publishBC(Context context, boolean isFree, boolean isCheck, String id, String huiCoin) {
        mRequest = NoHttp.createStringRequest(HttpIP.PublishBusinessN, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("blockbusId", id);
        mRequest.add("isFree", isFree ? "FR_0" : "FR_1");
        mRequest.add("huiCoin", huiCoin);
        mRequest.add("isCheck", isCheck ? "CH_1" : "CH_0");
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<ReleaseSecondM>(context, true, ReleaseSecondM.class) {
                    @Override
                    public void doWork(ReleaseSecondM data, String info) {
                        if (mView != null) mView.saveData(data);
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
