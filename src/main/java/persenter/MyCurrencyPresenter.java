/*
 * Posts the page number with the saved token to the balance endpoint and hands each parsed page to
 * the view with its number. While the view is set, onFinally calls setLoadMore and setFinally on
 * every outcome. It also calls setErrorData for the page when the answer is missing or its code is
 * not 100.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyCurrencyIView;
import model.MyCurrencyM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads my balance and a page (from 1) of its log; isRefresh shows the waiting dialog. */
public class MyCurrencyPresenter extends BasePresenter<MyCurrencyIView> {

    public void getCurrency(Context context, final int pageNum, boolean isRefresh) {
        mRequest = NoHttp.createStringRequest(HttpIP.MyBalance, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<MyCurrencyM>(context, true, MyCurrencyM.class) {
                    @Override
                    public void doWork(MyCurrencyM data, String info) {
                        if (mView == null) return;
                        mView.saveData(data, pageNum);
                        // setAddPage follows saveData for every page that arrives, even one with
                        // no entries.
                        mView.setAddPage();
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        mView.setLoadMore();
                        // Code 100 means success; any other code passes the server's info text on.
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                        // setErrorData also fires when response is null, a case in which setError
                        // above is skipped. For example, a null response for page 2 calls
                        // setErrorData(2) and shows no message.
                        if (response == null || !"100".equals(response.optString("code"))) mView.setErrorData(pageNum);
                        mView.setFinally();
                    }
                }, true, isRefresh);
    }
}
