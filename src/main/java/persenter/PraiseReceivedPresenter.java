/*
 * Posts a page number with the saved token to the praises endpoint and hands each parsed page and
 * its number to the view. While the view is set, onFinally calls setLoadMore and setFinally after
 * every answer. For a failed or missing answer it also calls setErrorData with the page.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.PraiseReceivedIView;
import model.PraiseReceivedM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads a page (pageNum from 1) of the praises I received; isRefresh shows the waiting dialog. */
public class PraiseReceivedPresenter extends BasePresenter<PraiseReceivedIView> {

    public void getPraise(Context context, final int pageNum, boolean isRefresh) {
        mRequest = NoHttp.createStringRequest(HttpIP.PraiseReceived, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        // Here the page is sent under the key pageNum, whereas the balance list sends it as page.
        mRequest.add("pageNum", pageNum);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<PraiseReceivedM>(context, true, PraiseReceivedM.class) {
                    @Override
                    public void doWork(PraiseReceivedM data, String info) {
                        if (mView == null) return;
                        mView.saveData(data, pageNum);
                        // setAddPage follows every page received, whether it is empty or not.
                        mView.setAddPage();
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        mView.setLoadMore();
                        // Code 100 means success; any other code passes the server's info text on.
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                        // A null response skips setError above but still calls setErrorData. For
                        // example, a failed page 4 with no response gives setErrorData(4) and no
                        // message.
                        if (response == null || !"100".equals(response.optString("code"))) mView.setErrorData(pageNum);
                        mView.setFinally();
                    }
                }, true, isRefresh);
    }
}
