package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyAdderviceIView;
import model.CommonStringM;
import model.MyBusinessCircleM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads a page (from 1) of my adverts (block 7), and deletes one of my entries of a block. */
public class MyAddervicePresenter extends BasePresenter<MyAdderviceIView> {

    public void getMyAddvervice(Context context, final int pageNum, boolean isRefresh) {
        mRequest = NoHttp.createStringRequest(HttpIP.MyBusinesssList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("block", "7");
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<MyBusinessCircleM>(context, true, MyBusinessCircleM.class) {
                    @Override
                    public void doWork(MyBusinessCircleM data, String info) {
                        if (mView == null) return;
                        mView.saveData(data, pageNum);
                        mView.setAddPage();
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        mView.setLoadMore();
                        if (!ok(response)) mView.setErrorData(pageNum);
                        mView.setFinally();
                    }
                }, true, isRefresh);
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
                        if (mView != null) mView.saveDeleteData(data, index);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        ok(response);
                    }
                }, true, true);
    }

    /** Code 100 means success; any other code passes the server's info text on. */
    private boolean ok(JSONObject response) {
        boolean ok = response != null && "100".equals(response.optString("code"));
        if (response != null && !ok && mView != null) mView.setError(response.optString("info"));
        return ok;
    }
}
