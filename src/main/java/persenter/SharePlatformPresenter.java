package persenter;

import android.content.Context;
import android.text.TextUtils;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import IView.SharePlatformIView;
import model.PlatformM;
import model.PlatformRemitXQM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads a shared platform to edit, and publishes a new one or saves an edited one (with its cover and logo). */
public class SharePlatformPresenter extends BasePresenter<SharePlatformIView> {

    public void getSharePlatformDetail(Context context, String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.PlatformRemitXQ, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("platformId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, PlatformRemitXQM.class,
                SharePlatformIView::savePlatformData, SharePlatformIView::setError), true, true);
    }

    /**
     * blockId is "" for a new platform; topMark is sent only where the user may pin (isShowTop). The area is the one
     * picked on the form (platareaId, platname), else the app's city (areaId, City) that the form shows at first.
     */
    public void releasePlatform(Context context, String title, String website, String brief, String coverPath, String block,
                                String blockId, String topMark, String logoPath, String company, boolean isShowTop) {
        boolean picked = !TextUtils.isEmpty(PreferencesUtils.getString(context, "platareaId"));
        mRequest = NoHttp.createStringRequest(HttpIP.SharePlatform, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("title", title);
        mRequest.add("website", website);
        mRequest.add("brief", brief);
        mRequest.add("company", company);
        mRequest.add("areaId", PreferencesUtils.getString(context, picked ? "platareaId" : "areaId"));
        mRequest.add("areaName", PreferencesUtils.getString(context, picked ? "platname" : "City"));
        mRequest.add("cover_file", new FileBinary(new File(coverPath)));
        mRequest.add("logo_file", new FileBinary(new File(logoPath)));
        mRequest.add("block", block);
        mRequest.add("blockbusId", blockId);
        if (isShowTop) mRequest.add("topMark", topMark);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, PlatformM.class,
                SharePlatformIView::saveData, SharePlatformIView::setError), true, true);
    }
}
