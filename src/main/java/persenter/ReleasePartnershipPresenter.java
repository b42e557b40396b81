package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import java.io.File;

import IView.ReleasePartnershipIView;
import model.PartnerRemitXQM;
import model.ReleaseDataM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads a partnership to edit, and publishes a new partnership or saves an edited one (legacy) with its logo. */
public class ReleasePartnershipPresenter extends BasePresenter<ReleasePartnershipIView> {

    public void getPartnerShipDetail(Context context, String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.PartnerRemitXQ, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("partnerId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<PartnerRemitXQM>(context, true, PartnerRemitXQM.class) {
                    @Override
                    public void doWork(PartnerRemitXQM data, String info) {
                        if (mView != null) mView.savePartnerShipData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        error(response);
                    }
                }, true, true);
    }

    /** block is the partnerships' block ("3"); blockId is "" for a new one; topMark is sent only where the user may pin. */
    public void release(Context context, String title, String issuer, String brief, String tag, String logoPath, String block,
                        String blockId, String topMark, boolean isShowTop) {
        mRequest = NoHttp.createStringRequest(HttpIP.ReleasePartnership, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("title", title);
        mRequest.add("issuer", issuer);
        mRequest.add("brief", brief);
        mRequest.add("tag", tag);
        mRequest.add("logo_file", new FileBinary(new File(logoPath)));
        mRequest.add("block", block);
        mRequest.add("blockbusId", blockId);
        if (isShowTop) mRequest.add("topMark", topMark);
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<ReleaseDataM>(context, true, ReleaseDataM.class) {
                    @Override
                    public void doWork(ReleaseDataM data, String info) {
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
