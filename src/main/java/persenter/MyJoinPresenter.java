/*
 * Adds the joined list to the published-list base. getJoinList reuses getPage with the joined-list
 * endpoint, and the save override sends pages from that endpoint to saveJoinData. quit posts one
 * id under a key and to an endpoint both chosen by the caller. Subclasses use it to leave circles
 * (commerceId) or teams (teamId) with the same code and receive the answer through a callback.
 */
package persenter;

import android.content.Context;
import android.support.design.widget.TabLayout;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import java.util.function.Consumer;

import IView.MyJoinIView;
import model.CommonStringM;
import model.MyBusinessCircleM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.PreferencesUtils;
import utils.Tools;

/** A legacy "my ..." list with a joined tab: pages of what the user joined in a block, and the tabs' indicator. */
public class MyJoinPresenter<V extends MyJoinIView> extends MyIssuePresenter<V> {

    protected void getJoinList(Context context, int page, String block, boolean isShow) {
        getPage(context, HttpIP.MyJoinList, page, block, isShow);
    }

    @Override
    protected void save(String url, MyBusinessCircleM data, int page) {
        // The match works because getJoinList passes this same constant as url. Any other url,
        // such as the published list, falls back to saveData.
        if (url.equals(HttpIP.MyJoinList)) mView.saveJoinData(data, page);
        else super.save(url, data, page);
    }

    /** Leaves the item id (sent as key) at url; done gets the answer. */
    protected void quit(Context context, String url, String key, String id, final Consumer<CommonStringM> done) {
        mRequest = NoHttp.createStringRequest(url, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add(key, id);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        // done runs only while mView is set, so the subclasses' lambdas that call
                        // mView.saveExitData never see it null.
                        if (mView != null) done.accept(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        if (mView != null && response != null && !"100".equals(response.optString("code"))) {
                            mView.setError(response.optString("info"));
                        }
                    }
                }, true, true);
    }

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Tools.setIndicator(tabs, leftDip, rightDip);
    }
}
