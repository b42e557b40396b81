/*
 * Each method builds a new POST into the presenter's shared mRequest, adds the stored login token
 * as a header, and queues it with a cancelable waiting dialog. The answer goes to ViewAnswer.to
 * along with the model class and the view's success and error methods.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import IView.AdvertiseIView;
import model.AdverviceM;
import model.AdvertisingRemitXQM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads an advert to edit, and publishes a new advert or saves an edited one (with its logo and cover). */
public class AdvertisePresenter extends BasePresenter<AdvertiseIView> {

    public void getAdvertiseDetail(Context context, String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.AdvertisingRemitXQ, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        // id names the advert to load, and the answer is parsed as AdvertisingRemitXQM for
        // saveAdvertiseData.
        mRequest.add("advertisingId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, AdvertisingRemitXQM.class,
                AdvertiseIView::saveAdvertiseData, AdvertiseIView::setError), true, true);
    }

    /** blockId is "" for a new advert; topMark is sent only where the user may pin (isShowTop). */
    public void releaseAdver(Context context, String title, String company, String brief, String logoPath, String coverPath,
                             String block, String blockId, String topMark, boolean isShowTop) {
        mRequest = NoHttp.createStringRequest(HttpIP.AdvertiseRelease, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("title", title);
        mRequest.add("company", company);
        mRequest.add("brief", brief);
        // Both images are sent as file parts built from the given paths.
        mRequest.add("logo_file", new FileBinary(new File(logoPath)));
        mRequest.add("cover_file", new FileBinary(new File(coverPath)));
        mRequest.add("block", block);
        // blockbusId carries blockId, so an empty value is sent for a new advert and the advert's
        // id for an edit.
        mRequest.add("blockbusId", blockId);
        // Without isShowTop the key is left out entirely rather than sent empty.
        if (isShowTop) mRequest.add("topMark", topMark);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, AdverviceM.class,
                AdvertiseIView::saveData, AdvertiseIView::setError), true, true);
    }
}
