package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import IView.ReleasePartnershipIView;
import model.PartnerRemitXQM;
import model.ReleaseDataM;
import nohttp.CallServer;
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
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, PartnerRemitXQM.class,
                ReleasePartnershipIView::savePartnerShipData, ReleasePartnershipIView::setError), true, true);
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
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ReleaseDataM.class,
                ReleasePartnershipIView::saveData, ReleasePartnershipIView::setError), true, true);
    }
}
