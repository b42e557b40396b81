/*
 * Posts the activity's second-step details with the saved token, mapping two inputs to server
 * codes before sending. ViewAnswer.to is given saveData for the ReleaseMN answer and setError for
 * a failure.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.ReleaseActiveNIView;
import model.ReleaseMN;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Saves the details of the activity id (legacy second step); type 1 is online (onLine 1), 2 at a place; free is FR_0, else FR_1 with huiCoin. */
public class ReleaseActiveNPresenter extends BasePresenter<ReleaseActiveNIView> {

    public void releaseActive(Context context, String id, String sponsor, String location, String signLimit, String contact,
                              String huiCoin, String openDate, String closeDate, int type, boolean isFree) {
        mRequest = NoHttp.createStringRequest(HttpIP.ReleaseActiveN, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("blockbusId", id);
        mRequest.add("sponsor", sponsor);
        mRequest.add("location", location);
        mRequest.add("signLimit", signLimit);
        mRequest.add("contact", contact);
        // huiCoin is sent whether or not the activity is free.
        mRequest.add("huiCoin", huiCoin);
        mRequest.add("openDate", openDate);
        // The dates are passed on as the strings given, with no format check here.
        mRequest.add("closeDate", closeDate);
        // Only type 1 maps to "1"; type 2 or any other value gives "0".
        mRequest.add("onLine", type == 1 ? "1" : "0");
        mRequest.add("isFree", isFree ? "FR_0" : "FR_1");
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ReleaseMN.class,
                ReleaseActiveNIView::saveData, ReleaseActiveNIView::setError), true, true);
    }
}
