package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.ReleaseThinkNIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves the think-tank profile id's cases, career periods and ways of charging (legacy second step), each a JSON array. */
public class ReleaseThinkNPresenter extends BasePresenter<ReleaseThinkNIView> {

    public void releaseThinkN(Context context, String id, String cases, String careers, String patterns) {
        mRequest = NoHttp.createStringRequest(HttpIP.ReleaseThinkN, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("blockbusId", id);
        mRequest.add("cases", cases);
        mRequest.add("careers", careers);
        mRequest.add("patterns", patterns);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView != null) mView.saveNData(data);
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
