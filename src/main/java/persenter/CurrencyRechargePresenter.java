package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.CurrencyRechargeIView;
import model.CurrencyRechargeM;
import model.RechargeAliM;
import model.RechargeWxM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads the recharge presets and rate, and orders a recharge of amount through Alipay or WeChat Pay. */
public class CurrencyRechargePresenter extends BasePresenter<CurrencyRechargeIView> {

    public void getData(Context context) {
        mRequest = NoHttp.createStringRequest(HttpIP.recharge_page, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CurrencyRechargeM>(context, true, CurrencyRechargeM.class) {
                    @Override
                    public void doWork(CurrencyRechargeM data, String info) {
                        if (mView != null) mView.saveData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    /** An Alipay order; its answer goes to saveAliData. */
    public void recharge(Context context, String payType, String amount, String busType) {
        order(context, payType, amount, busType);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<RechargeAliM>(context, true, RechargeAliM.class) {
                    @Override
                    public void doWork(RechargeAliM data, String info) {
                        if (mView != null) mView.saveAliData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    /** A WeChat Pay order; its answer goes to saveWxData. */
    public void rechargeWx(Context context, String payType, String amount, String busType) {
        order(context, payType, amount, busType);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<RechargeWxM>(context, true, RechargeWxM.class) {
                    @Override
                    public void doWork(RechargeWxM data, String info) {
                        if (mView != null) mView.saveWxData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    private void order(Context context, String payType, String amount, String busType) {
        mRequest = NoHttp.createStringRequest(HttpIP.coin_recharge, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("busType", busType);
        mRequest.add("payType", payType);
        mRequest.add("amount", amount);
    }

    private void error(JSONObject response) {
        if (mView != null && response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
    }
}
