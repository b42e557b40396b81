/*
 * Sends the user's introduction text to the profile update endpoint as a POST with the saved login
 * token. ViewAnswer.to is given ChangeEmailM as the answer type, changeData for the answer and
 * setError for a failure.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.EditExpriceIView;
import model.ChangeEmailM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves the user's personal introduction. */
public class EditExpricePresenter extends BasePresenter<EditExpriceIView> {

    public void setContent(Context context, String introduce) {
        mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        // Only the introduce field is added to this request.
        mRequest.add("introduce", introduce);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ChangeEmailM.class,
                EditExpriceIView::changeData, EditExpriceIView::setError), true, true);
    }
}
