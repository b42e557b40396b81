/*
 * getCode and changePhone each build mRequest and then call send, which queues whatever mRequest
 * holds at that moment. So send must always come after mRequest is built. isChange decides whether
 * a success goes to saveData or saveCodeData, and both paths share setError for refused answers.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import IView.ChangePassIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Sends an SMS code again, and binds a new phone with the code sent to it. */
public class ChangePassPresenter extends BasePresenter<ChangePassIView> {

    public void getCode(Context context, String phone) {
        mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        mRequest.add("mobile", phone);
        // accountType is fixed to App_Person here, while changePhone takes it from the caller.
        mRequest.add("accountType", "App_Person");
        send(context, false);
    }

    public void changePhone(Context context, String phone, String code, String accountType) {
        mRequest = NoHttp.createStringRequest(HttpIP.BindPhone, Const.POST);
        mRequest.add("new_mobile", phone);
        mRequest.add("new_vercode", code);
        mRequest.add("accountType", accountType);
        // old_mobile is the number stored under the preference key Mobile, not an argument, and no
        // token header is sent.
        mRequest.add("old_mobile", PreferencesUtils.getString(context, "Mobile"));
        send(context, true);
    }

    private void send(Context context, final boolean isChange) {
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView == null) return;
                        // isChange is true for the phone change and false for the code request.
                        if (isChange) mView.saveData(data);
                        else mView.saveCodeData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        // This reports refused answers only. When no answer came, response arrives
                        // as null and CustomHttpListenerT has already shown a toast.
                        if (mView != null && response != null && !"100".equals(response.optString("code")))
                            mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
