package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyBusinessCircleIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.PreferencesUtils;

/** My business circles (legacy block 1): the ones I published (paged, deleted), the ones I joined (paged, quit). */
public class MyBusinessCirclePresenter extends MyJoinPresenter<MyBusinessCircleIView> {

    public void getMyCircle(Context context, int page, boolean isShow) {
        getList(context, page, "1", isShow);
    }

    public void deleteOne(Context context, String id, String block, int index) {
        deleteOne(context, id, index, block);
    }

    public void getJoinBusiness(Context context, int page, boolean isShow) {
        getJoinList(context, page, "1", isShow);
    }

    public void exitBusiness(Context context, String id, final int index) {
        mRequest = NoHttp.createStringRequest(HttpIP.OutBusiness, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("commerceId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView != null) mView.saveExitData(data, index);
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
