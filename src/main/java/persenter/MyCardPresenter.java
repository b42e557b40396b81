/*
 * Requests the user's business card by a POST that carries only the saved token. ViewAnswer.to is
 * given saveData for the MyCardM answer and setError for a failure.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.MyCardIView;
import model.MyCardM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads the user's business card. */
public class MyCardPresenter extends BasePresenter<MyCardIView> {

    public void getInfo(Context context) {
        mRequest = NoHttp.createStringRequest(HttpIP.MyCard, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        // No parameters besides the token header are sent.
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, MyCardM.class,
                MyCardIView::saveData, MyCardIView::setError), true, true);
    }
}
