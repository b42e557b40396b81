/*
 * Shared base for the lists of items the user published. getList and the joined-list subclass both
 * go through getPage, which posts a block code and a page number with the saved token. The parsed
 * page is passed to the overridable save hook together with the url, so save can tell which list
 * the page came from. deleteOne posts the block and the item id and returns the row index with the
 * answer. Each request overwrites the inherited mRequest just before it is queued.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyIssueIView;
import model.CommonStringM;
import model.MyBusinessCircleM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Pages of what the user published in a legacy block (1 circles, 2 think tank, 3 partnerships, 4 teams), and deletes. */
public class MyIssuePresenter<V extends MyIssueIView> extends BasePresenter<V> {

    protected void getList(Context context, int page, String block, boolean isShow) {
        getPage(context, HttpIP.MyBusinesssList, page, block, isShow);
    }

    /** A page of the block's items from url (mine, or those I joined), handed to save. */
    protected void getPage(Context context, final String url, final int page, String block, boolean isShow) {
        mRequest = NoHttp.createStringRequest(url, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("block", block);
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<MyBusinessCircleM>(context, true, MyBusinessCircleM.class) {
                    @Override
                    public void doWork(MyBusinessCircleM data, String info) {
                        if (mView == null) return;
                        save(url, data, page);
                        // Only a page that holds items calls setAddPage. For example, an empty
                        // page 3 is still passed to save but leaves setAddPage uncalled.
                        if (!data.getObject().getList().isEmpty()) mView.setAddPage();
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        // super.onFinally is not called in this handler. setLoadMore runs on every
                        // outcome. On code 100 only setFinally follows, while a failure gets
                        // setError (when a response exists) and setErrorData(page), but no
                        // setFinally.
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

    /** Hands a page from url to the view. */
    protected void save(String url, MyBusinessCircleM data, int page) {
        // The default sends every page to saveData; MyJoinPresenter overrides this to route its
        // joined list elsewhere.
        mView.saveData(data, page);
    }

    public void deleteOne(Context context, String id, final int index, String block) {
        mRequest = NoHttp.createStringRequest(HttpIP.Del, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("block", block);
        mRequest.add("blockbusId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        // index comes back unchanged from the call so the view can match the
                        // answer to its row.
                        if (mView != null) mView.saveDeleteData(data, index);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        if (mView != null && response != null && !"100".equals(response.optString("code"))) {
                            mView.setError(response.optString("info"));
                        }
                    }
                }, true, true);
    }
}
