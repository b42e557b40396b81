/*
 * Holds two separate POSTs with the saved token. One loads an activity by id for editing and hands
 * it to saveActiveData. The other uploads the first-step fields with the cover image as a file
 * part and passes the ReleaseDataM answer to saveData. Both send failures to setError through
 * ViewAnswer.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import IView.ReleaseActiveIView;
import model.ActivityRemitXqM;
import model.ReleaseDataM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads an activity to edit, and saves the first step of a new or edited activity (legacy) with its cover. */
public class ReleaseActivePresenter extends BasePresenter<ReleaseActiveIView> {

    public void getActiveDetail(Context context, String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.ActivityRemitXq, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("activityId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ActivityRemitXqM.class,
                ReleaseActiveIView::saveActiveData, ReleaseActiveIView::setError), true, true);
    }

    /** blockId is "" for a new activity; topMark is sent only where the user may pin (isShowTop). */
    public void publishActive(Context context, String title, String brief, String tag, String coverPath, String blockId,
                              String topMark, boolean isShowTop) {
        // mRequest is replaced on each call. The previous request object has already been handed
        // to CallServer, so replacing it does not touch that request.
        mRequest = NoHttp.createStringRequest(HttpIP.ReleaseActive, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("title", title);
        mRequest.add("brief", brief);
        mRequest.add("tag", tag);
        // coverPath must not be null, as new File throws NullPointerException before anything is
        // queued.
        mRequest.add("cover_file", new FileBinary(new File(coverPath)));
        mRequest.add("blockbusId", blockId);
        // When isShowTop is false, the topMark argument is ignored and the field is left out
        // entirely.
        if (isShowTop) mRequest.add("topMark", topMark);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ReleaseDataM.class,
                ReleaseActiveIView::saveData, ReleaseActiveIView::setError), true, true);
    }
}
