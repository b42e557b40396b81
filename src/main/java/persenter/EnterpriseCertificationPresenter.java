/*
 * Builds one multipart POST to the company certification endpoint with the token saved in
 * preferences. It carries four text fields and the licence image as a file part. ViewAnswer.to is
 * given CommonStringM as the answer type, saveData for the answer and setError for a failure.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import IView.EnterpriseCertificationIView;
import model.CommonStringM;
import nohttp.CallServer;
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
        // licencePath must not be null, since new File throws NullPointerException before the
        // request is queued. The field name copmLic_file is sent as written.
        mRequest.add("copmLic_file", new FileBinary(new File(licencePath)));
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CommonStringM.class,
                EnterpriseCertificationIView::saveData, EnterpriseCertificationIView::setError), true, true);
    }
}
