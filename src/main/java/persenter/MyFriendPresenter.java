package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.MyFriendIView;
import model.GetCityM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;

/** Loads the cities for the legacy city picker, with the named city as the current one. */
public class MyFriendPresenter extends BasePresenter<MyFriendIView> {

    public void getListData(Context context, String city) {
        mRequest = NoHttp.createStringRequest(HttpIP.CityList, Const.POST);
        mRequest.add("cityName", city);
        mRequest.add("isGroup", "0");
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<GetCityM>(context, true, GetCityM.class) {
                    @Override
                    public void doWork(GetCityM data, String info) {
                        if (mView != null) mView.saveData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
