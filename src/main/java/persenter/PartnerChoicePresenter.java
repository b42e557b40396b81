/*
 * Posts to the same follow-list endpoint as MyAttentionPresenter but sends only the token, with no
 * type field. The parsed MyAttentionM goes to saveAttentionData.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.PartnerChoiceIView;
import model.MyAttentionM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads the people I follow, for the partner choice list. */
public class PartnerChoicePresenter extends BasePresenter<PartnerChoiceIView> {

    public void getPartnerChoice(Context context) {
        mRequest = NoHttp.createStringRequest(HttpIP.MyAttention, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<MyAttentionM>(context, true, MyAttentionM.class) {
                    @Override
                    public void doWork(MyAttentionM data, String info) {
                        // mView is checked in each callback because it may be null by the time the
                        // answer arrives.
                        if (mView != null) mView.saveAttentionData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        // The base onFinally runs first, before the view is touched.
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        // Code 100 means success; any other code passes the server's info text on.
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                        // setFinally is called after success and failure alike, once any error
                        // text has been shown.
                        mView.setFinally();
                    }
                }, true, true);
    }
}
