/*
 * Posts the phone, SMS code and new password without a token header, and passes the CommonStringM
 * answer to saveData or setError.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.ChangePassNextIView;
import model.CommonStringM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;

/** Sets a new password with the SMS code sent to the phone. */
public class ChangePassNextPresenter extends BasePresenter<ChangePassNextIView> {

    public void changePass(Context context, String code, String phone, String password) {
        mRequest = NoHttp.createStringRequest(HttpIP.ForgetPsw, Const.POST);
        mRequest.add("mobile", phone);
        // code is sent under smscode and password under newpwd. The arguments come in the order
        // code, phone, password, which differs from the order the keys are added here.
        mRequest.add("smscode", code);
        mRequest.add("newpwd", password);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CommonStringM.class,
                ChangePassNextIView::saveData, ChangePassNextIView::setError), true, true);
    }
}
