package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import IView.PublishThinkIView;
import model.ReleaseThinkM;
import model.ZhiNangRemitXQM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Loads a think-tank profile to edit, and saves the first step of a new or edited one (with its logo). */
public class PublishThinkPresenter extends BasePresenter<PublishThinkIView> {

    public void getThinkDetail(Context context, String id) {
        mRequest = NoHttp.createStringRequest(HttpIP.ZhiNangRemitXA, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("ideaId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ZhiNangRemitXQM.class,
                PublishThinkIView::showOldData, PublishThinkIView::setError), true, true);
    }

    /** type 1 an organisation, 2 a person; blockId is "" for a new profile; topMark is sent only where the user may pin (isShowTop). */
    public void releaseThink(Context context, String title, String brief, int type, String blockId, String topMark,
                             String logoPath, boolean isShowTop) {
        mRequest = NoHttp.createStringRequest(HttpIP.ReleaseThink, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("title", title);
        mRequest.add("brief", brief);
        mRequest.add("type", type);
        mRequest.add("blockbusId", blockId);
        mRequest.add("logo_file", new FileBinary(new File(logoPath)));
        if (isShowTop) mRequest.add("topMark", topMark);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, ReleaseThinkM.class,
                PublishThinkIView::saveData, PublishThinkIView::setError), true, true);
    }
}
