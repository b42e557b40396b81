/*
 * Each of the four public methods calls update with the form key to send and a type number. update
 * posts that one key with the login token, and uses type to pick both the model class and the view
 * method. Refused answers reach setError through onFinally.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.ChangeNameIView;
import model.ChangeEmailM;
import model.ChangeNameM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves one profile field: name, email, position or company. */
public class ChangeNamePresenter extends BasePresenter<ChangeNameIView> {

    public void changeName(Context context, String name) {
        update(context, "userName", name, 1);
    }

    public void changeEmail(Context context, String email) {
        update(context, "email", email, 2);
    }

    public void changePosiname(Context context, String posiname) {
        update(context, "positionName", posiname, 3);
    }

    public void changeCompany(Context context, String companyName) {
        update(context, "companyName", companyName, 4);
    }

    /** type as the screen's: 1 name, 2 email, 3 position, 4 company. */
    private void update(Context context, String key, String value, final int type) {
        mRequest = NoHttp.createStringRequest(HttpIP.change_userinfo, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add(key, value);
        // Only type 1 is parsed as ChangeNameM; types 2, 3 and 4 are all parsed as ChangeEmailM.
        // For example, changeCompany sends companyName with type 4, so the answer is read as
        // ChangeEmailM and ends up in mView.changeCompany.
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<Object>(context, true, type == 1 ? ChangeNameM.class : ChangeEmailM.class) {
                    @Override
                    public void doWork(Object data, String info) {
                        // mView may be null by the time the answer arrives, and the result is then
                        // dropped.
                        if (mView == null) return;
                        if (type == 1) mView.saveNameData((ChangeNameM) data);
                        else if (type == 2) mView.changeEmail((ChangeEmailM) data);
                        else if (type == 3) mView.changePosiname((ChangeEmailM) data);
                        else mView.changeCompany((ChangeEmailM) data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        // Only an answer whose code is not 100 is reported here. When no answer
                        // came, response is null and CustomHttpListenerT has already shown a
                        // toast.
                        if (mView != null && response != null && !"100".equals(response.optString("code")))
                            mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
