/*
 * Fetches the follow list of the given type by a POST with the saved token and hands the parsed
 * list to the view. Any answer code other than 100 is reported as an error. Both callbacks check
 * mView because the answer arrives after the request is queued, and mView may be null by then.
 * setIndicator only forwards to the shared tab helper in Tools.
 */
package persenter;

import android.content.Context;
import android.support.design.widget.TabLayout;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyAttentionIView;
import model.MyAttentionM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;
import utils.Tools;

/** Loads the people I follow (type "1") or who follow me (type "2"). */
public class MyAttentionPresenter extends BasePresenter<MyAttentionIView> {

    public void getMyAttention(Context context, String type) {
        mRequest = NoHttp.createStringRequest(HttpIP.MyAttention, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("type", type);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<MyAttentionM>(context, true, MyAttentionM.class) {
                    @Override
                    public void doWork(MyAttentionM data, String info) {
                        if (mView != null) mView.saveAttentionData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                        // setFinally runs on success and on failure, after any error text, so the
                        // view is told the load is over either way.
                        mView.setFinally();
                    }
                }, true, true);
    }

    /** Shortens the tabs' indicators by these margins (dp). */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Tools.setIndicator(tabs, leftDip, rightDip);
    }
}
