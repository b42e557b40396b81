package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.EditExpriceIView;
import model.ChangeEmailM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves the user's personal introduction. */
public class EditExpricePresenter extends BasePresenter<EditExpriceIView> {

    public void setContent(Context context, String introduce) {
        mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("introduce", introduce);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<ChangeEmailM>(context, true, ChangeEmailM.class) {
                    @Override
                    public void doWork(ChangeEmailM data, String info) {
                        if (mView != null) mView.changeData(data);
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
