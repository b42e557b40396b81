/*
 * Places a member purchase order with the server in two variants. Both send the same form fields
 * to the same endpoint and differ only in how the reply is parsed: vipBuy parses it as
 * RechargeAliM for saveAliData, and vipBuyWx parses it as RechargeWxM for saveWxData. Both report
 * a code other than 100 to the view's setError.
 */
package utils;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import model.RechargeAliM;
import model.RechargeWxM;
import model.VipPayIView;

import nohttp.CallServer;
import nohttp.CustomHttpListenerT;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

public class VipPayPresenter extends BasePresenter<VipPayIView> {
	public void vipBuy(final Context mActivity,final String type , final String vip, final String vipType, final String cZPriceId, final String CZPrice) {
		mRequest = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST);
		mRequest.addHeader("token", PreferencesUtils.getString(mActivity, "token"));
		// CZPrice is sent as given under payMoney, type becomes payType and vip becomes busType.
		// Argument order matters because all five are strings.
		mRequest.add("payMoney", CZPrice);
		mRequest.add("vipTypeId", vipType);
		mRequest.add("vippriceId", cZPriceId);
		mRequest.add("payType", type);
		mRequest.add("busType", vip);

		CallServer.getRequestInstance().add(mActivity, 0, mRequest, new CustomHttpListenerT<RechargeAliM>(mActivity, true, RechargeAliM.class) {
			@Override
			public void doWork(RechargeAliM data, String Info) {
				mView.saveAliData(data);
			}

			@Override
			public void onFinally(JSONObject response, boolean isLogin) {
				super.onFinally(response, isLogin);
				if(response == null) return;
				try {
					// A code other than 100 is passed to the view with the server's info text. A
					// missing key throws JSONException, which is only printed.
					if(response.getInt("code") != 100) mView.setError(response.getString("info"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, true, true);
	}


	public void vipBuyWx(final Context mActivity,final String type , final String vip, final String vipType, final String cZPriceId, final String CZPrice) {
		// Builds the same request as vipBuy; only the response model and the view callback below
		// differ.
		mRequest = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST);
		mRequest.addHeader("token", PreferencesUtils.getString(mActivity, "token"));
		mRequest.add("payMoney", CZPrice);
		mRequest.add("vipTypeId", vipType);
		mRequest.add("vippriceId", cZPriceId);
		mRequest.add("payType", type);
		mRequest.add("busType", vip);

		CallServer.getRequestInstance().add(mActivity, 0, mRequest, new CustomHttpListenerT<RechargeWxM>(mActivity, true, RechargeWxM.class) {
			@Override
			public void doWork(RechargeWxM data, String Info) {
				mView.saveWxData(data);
			}

			@Override
			public void onFinally(JSONObject response, boolean isLogin) {
				super.onFinally(response, isLogin);
				if(response == null) return;
				try {
					if(response.getInt("code") != 100) mView.setError(response.getString("info"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, true, true);
	}
}
