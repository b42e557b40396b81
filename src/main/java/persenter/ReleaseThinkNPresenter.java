/*
 * Sends a think-tank profile's three JSON arrays in one POST and passes the answer to the view
 * through ViewAnswer: a CommonStringM goes to saveNData when the code is "100", otherwise the info
 * text goes to setError.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.ReleaseThinkNIView;
import model.CommonStringM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves the think-tank profile id's cases, career periods and ways of charging (legacy second step), each a JSON array. */
public class ReleaseThinkNPresenter extends BasePresenter<ReleaseThinkNIView> {

    /**
     * Cases, careers and patterns are passed on as ready-made JSON text; nothing here builds or
     * checks them.
     */
    public void releaseThinkN(Context context, String id, String cases, String careers, String patterns) {
        mRequest = NoHttp.createStringRequest(HttpIP.ReleaseThinkN, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("blockbusId", id);
        mRequest.add("cases", cases);
        mRequest.add("careers", careers);
        mRequest.add("patterns", patterns);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CommonStringM.class,
                ReleaseThinkNIView::saveNData, ReleaseThinkNIView::setError), true, true);
    }
}
