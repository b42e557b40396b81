/*
 * Posts the phone number to the SMS endpoint without a token, and passes the CommonStringM answer
 * to saveData or setError.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.ChangeMobileIView;
import model.CommonStringM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;

/** Sends an SMS code to the new phone, which must not be registered yet. */
public class ChangeMobilePresenter extends BasePresenter<ChangeMobileIView> {

    public void getYan(Context context, String phone) {
        mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        mRequest.add("mobile", phone);
        // isReg is added as a boolean value, not as a string.
        mRequest.add("isReg", true);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CommonStringM.class,
                ChangeMobileIView::saveData, ChangeMobileIView::setError), true, true);
    }
}
