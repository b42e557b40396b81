/*
 * Posts the feedback text and its score to the feedback endpoint with the saved token.
 * ViewAnswer.to is given saveData for the CommonStringM answer and setError for a failure.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.EvaluateIView;
import model.CommonStringM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Sends the user's feedback on the app with a rating of 1 to 5. */
public class EvaluatePresenter extends BasePresenter<EvaluateIView> {

    public void suggest(Context context, String content, int score) {
        mRequest = NoHttp.createStringRequest(HttpIP.FeedBack, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("content", content);
        // No range check is made here, so keeping the score within 1 to 5 rests with the caller.
        mRequest.add("score", score);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CommonStringM.class,
                EvaluateIView::saveData, EvaluateIView::setError), true, true);
    }
}
