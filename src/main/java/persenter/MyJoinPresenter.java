package persenter;

import android.content.Context;
import android.support.design.widget.TabLayout;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyJoinIView;
import model.MyBusinessCircleM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.PreferencesUtils;
import utils.Tools;

/** A legacy "my ..." list with a joined tab: pages of what the user joined in a block, and the tabs' indicator. */
public class MyJoinPresenter<V extends MyJoinIView> extends MyIssuePresenter<V> {

    protected void getJoinList(Context context, final int page, String block, boolean isShow) {
        mRequest = NoHttp.createStringRequest(HttpIP.MyJoinList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("block", block);
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<MyBusinessCircleM>(context, true, MyBusinessCircleM.class) {
                    @Override
                    public void doWork(MyBusinessCircleM data, String info) {
                        if (mView == null) return;
                        mView.saveJoinData(data, page);
                        if (!data.getObject().getList().isEmpty()) mView.setAddPage();
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        if (mView == null) return;
                        mView.setLoadMore();
                        if (response != null && "100".equals(response.optString("code"))) {
                            mView.setFinally();
                            return;
                        }
                        if (response != null) mView.setError(response.optString("info"));
                        mView.setErrorData(page);
                    }
                }, true, isShow);
    }

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Tools.setIndicator(tabs, leftDip, rightDip);
    }
}
