/*
 * getData loads the recharge page with the login token. recharge and rechargeWx both call order to
 * build the same coin_recharge POST and then queue it. They differ only in the model class the
 * answer is parsed into and the view method it reaches.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.CurrencyRechargeIView;
import model.CurrencyRechargeM;
import model.RechargeAliM;
import model.RechargeWxM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads the recharge presets and rate, and orders a recharge of amount through Alipay or WeChat Pay. */
public class CurrencyRechargePresenter extends BasePresenter<CurrencyRechargeIView> {

    public void getData(Context context) {
        mRequest = NoHttp.createStringRequest(HttpIP.recharge_page, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CurrencyRechargeM.class,
                CurrencyRechargeIView::saveData, CurrencyRechargeIView::setError), true, true);
    }

    /** An Alipay order; its answer goes to saveAliData. */
    public void recharge(Context context, String payType, String amount, String busType) {
        // order must run first, because it replaces mRequest, which the next line queues.
        order(context, payType, amount, busType);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, RechargeAliM.class,
                CurrencyRechargeIView::saveAliData, CurrencyRechargeIView::setError), true, true);
    }

    /** A WeChat Pay order; its answer goes to saveWxData. */
    public void rechargeWx(Context context, String payType, String amount, String busType) {
        order(context, payType, amount, busType);
        // This method does not set payType itself, so the caller's payType has to match the WeChat
        // model chosen here.
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, RechargeWxM.class,
                CurrencyRechargeIView::saveWxData, CurrencyRechargeIView::setError), true, true);
    }

    private void order(Context context, String payType, String amount, String busType) {
        mRequest = NoHttp.createStringRequest(HttpIP.coin_recharge, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("busType", busType);
        mRequest.add("payType", payType);
        // amount is sent exactly as the caller's string, with no parsing or checking here.
        mRequest.add("amount", amount);
    }
}
