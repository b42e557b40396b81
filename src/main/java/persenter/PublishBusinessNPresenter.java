package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.PublishBusinessNIView;
import model.ReleaseSecondM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves how users join the business circle id (legacy second step): free (FR_0) or for huiCoin coins (FR_1), with approval (CH_1) or without (CH_0). */
public class PublishBusinessNPresenter extends BasePresenter<PublishBusinessNIView> {

    public void publishBC(Context context, boolean isFree, boolean isCheck, String id, String huiCoin) {
        mRequest = NoHttp.createStringRequest(HttpIP.PublishBusinessN, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("blockbusId", id);
        mRequest.add("isFree", isFree ? "FR_0" : "FR_1");
        mRequest.add("huiCoin", huiCoin);
        mRequest.add("isCheck", isCheck ? "CH_1" : "CH_0");
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ReleaseSecondM.class,
                PublishBusinessNIView::saveData, PublishBusinessNIView::setError), true, true);
    }
}
