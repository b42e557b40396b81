package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.EvaluateIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Sends the user's feedback on the app with a rating of 1 to 5. */
public class EvaluatePresenter extends BasePresenter<EvaluateIView> {

    public void suggest(Context context, String content, int score) {
        mRequest = NoHttp.createStringRequest(HttpIP.FeedBack, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("content", content);
        mRequest.add("score", score);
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
                        // Code 100 means success; any other code passes the server's info text on.
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
