/*
 * Loads the member introduction from the server using the stored token and passes the parsed
 * VipIntroduceM to the view. When the request finishes or fails, setLoadMore is called if the view
 * is still attached. A response code other than 100 is shown as an error with the info text.
 */
package utils;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import model.VipCenterIView;
import model.VipIntroduceM;

import nohttp.CallServer;
import nohttp.CustomHttpListenerT;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

public class VipCenterPresenter extends BasePresenter<VipCenterIView> {
	//获取会员说明
	public void getVipIntruduce(final Context mActivity) {
		mRequest = NoHttp.createStringRequest(HttpIP.vip_introduce, Const.POST);
		mRequest.addHeader("token", PreferencesUtils.getString(mActivity, "token"));

		CallServer.getRequestInstance().add(mActivity, 0, mRequest, new CustomHttpListenerT<VipIntroduceM>(mActivity, true, VipIntroduceM.class) {
			@Override
			public void doWork(VipIntroduceM data, String Info) {
				mView.saveData(data);
			}

			@Override
			public void onFinally(JSONObject response, boolean isLogin) {
				super.onFinally(response, isLogin);
				if(mView == null) return;

				// Called before the null-response check, so loading ends even when no JSON came
				// back.
				mView.setLoadMore();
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
				mView.setLoadMore();
			}

		}, true, true);
	}


}
