/*
 * Requests the member info from the server with the stored login token and hands the parsed
 * VipInfoM to the view. A response code other than 100 is reported to the view as an error, using
 * the response's info text.
 */
package utils;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import model.VipBuyIView;
import model.VipInfoM;

import nohttp.CallServer;
import nohttp.CustomHttpListenerT;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

public class VipBuyPresenter extends BasePresenter<VipBuyIView> {
    public void getVipInfo(final Context mContext) {
        // Stores the request in the inherited mRequest field, replacing any earlier one.
        mRequest = NoHttp.createStringRequest(HttpIP.vip_info, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(mContext, "token"));

        CallServer.getRequestInstance().add(mContext, 0, mRequest, new CustomHttpListenerT<VipInfoM>(mContext, true, VipInfoM.class) {
            @Override
            public void doWork(VipInfoM data, String Info) {
                mView.saveData(data);
            }

            @Override
            public void onFinally(JSONObject response, boolean isLogin) {
                super.onFinally(response, isLogin);
                // The view may be detached by the time the response arrives, so both the view and
                // the response are checked before the code is read.
                if(mView == null) return;
                if(response == null) return;

                try {
                    if(response.getInt("code") != 100) mView.setError(response.getString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void isFail() {
                super.isFail();
                if(mView == null) return;
            }

        }, true, true);
    }
}
