package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import java.io.File;

import IView.EnterpriseCertificationIView;
import model.CommonStringM;
import nohttp.CallServer;
import nohttp.CustomHttpListenerT;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;
import utils.PreferencesUtils;

/** Submits the company's certification: its registration data and the business licence picture. */
public class EnterpriseCertificationPresenter extends BasePresenter<EnterpriseCertificationIView> {

    public void confirm(Context context, String compName, String address, String legalMan, String compCode, String licencePath) {
        mRequest = NoHttp.createStringRequest(HttpIP.CompanyAuth, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        mRequest.add("compName", compName);
        mRequest.add("address", address);
        mRequest.add("legalMan", legalMan);
        mRequest.add("compCode", compCode);
        mRequest.add("copmLic_file", new FileBinary(new File(licencePath)));
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerT<CommonStringM>(context, true, CommonStringM.class) {
                    @Override
                    public void doWork(CommonStringM data, String info) {
                        if (mView != null) mView.saveData(data);
                    }

                    @Override
                    public void onFinally(JSONObject response, boolean isSuccess) {
                        super.onFinally(response, isSuccess);
                        if (mView == null) return;
                        if (response != null && !"100".equals(response.optString("code"))) mView.setError(response.optString("info"));
                    }
                }, true, true);
    }
}
