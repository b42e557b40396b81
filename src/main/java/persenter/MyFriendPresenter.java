package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.MyFriendIView;
import model.GetCityM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;

/** Loads the cities for the legacy city picker, with the named city as the current one. */
public class MyFriendPresenter extends BasePresenter<MyFriendIView> {

    public void getListData(Context context, String city) {
        mRequest = NoHttp.createStringRequest(HttpIP.CityList, Const.POST);
        mRequest.add("cityName", city);
        mRequest.add("isGroup", "0");
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, GetCityM.class,
                MyFriendIView::saveData, MyFriendIView::setError), true, true);
    }
}
