package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import java.io.File;

import IView.AdvertiseIView;
import model.AdverviceM;
import model.AdvertisingRemitXQM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads an advert to edit, and publishes a new advert or saves an edited one (with its logo and cover). */
public class AdvertisePresenter extends BasePresenter<AdvertiseIView> {

    public void getAdvertiseDetail(Context context, String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.AdvertisingRemitXQ, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("advertisingId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<AdvertisingRemitXQM>(context, true, AdvertisingRemitXQM.class) {
                    @Override
                    public void doWork(AdvertisingRemitXQM data, String info) {
                        if (mView != null) mView.saveAdvertiseData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    /** blockId is "" for a new advert; topMark is sent only where the user may pin (isShowTop). */
    public void releaseAdver(Context context, String title, String company, String brief, String logoPath, String coverPath,
                             String block, String blockId, String topMark, boolean isShowTop) {
        mRequest = NoHttp.createStringRequest(HttpIP.AdvertiseRelease, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("title", title);
        mRequest.add("company", company);
        mRequest.add("brief", brief);
        mRequest.add("logo_file", new FileBinary(new File(logoPath)));
        mRequest.add("cover_file", new FileBinary(new File(coverPath)));
        mRequest.add("block", block);
        mRequest.add("blockbusId", blockId);
        if (isShowTop) mRequest.add("topMark", topMark);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<AdverviceM>(context, true, AdverviceM.class) {
                    @Override
                    public void doWork(AdverviceM data, String info) {
                        if (mView != null) mView.saveData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    private void error(JSONObject response) {
        if (mView != null && response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
    }
}
