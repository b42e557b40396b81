/*
 * Shows the user's phone number and a send button that requests an SMS verification code for it,
 * then opens ChangePassActivity in password mode (type 1) carrying the code the server returned.
 * Unlike the other screens in this flow it issues the request itself through NoHttp and CallServer
 * rather than a presenter. The nav back button, handled in doClick, finishes the screen.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import model.GetYZMM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.PreferencesUtils;

import views.ClearEditText;

public class ChangePswMobileActivity extends BaseActivity{

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ced_loginpsw)
    ClearEditText cedLoginpsw;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.lay_phone)
    LinearLayout layPhone;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;


    private String yanCode = "";
    private String yanzhengma;
    private int phoneType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        tvNavTitle.setText("修改密码");
        init();


    }


    public void init() {
        // Reuses a shared layout: shows the phone row, hides the password field and relabels the
        // button.
        layPhone.setVisibility(View.VISIBLE);
        cedLoginpsw.setVisibility(View.GONE);
        btLogin.setText("发送");
        // Without a phone extra the phone label keeps its layout text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            tvPhone.setText(getIntent().getStringExtra("phone"));
        }
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        getYZMData();
    }
    public void getYZMData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        // The request uses the intent's phone, but the next screen gets its number from the
        // "telephone" preference.
        mRequest.add("mobile", getIntent().getStringExtra("phone"));
        mRequest.add("accountType", "App_Person");
        mRequest.add("isReg", false);
        mRequest.add("smsKey", "YOUR_SMS_KEY");
        // doWork receives the parsed GetYZMM; onFinally sees the raw JSON and toasts the server's
        // info for any code other than "100".
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, GetYZMM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                GetYZMM model = (GetYZMM) data;
                yanzhengma = model.getObject();
                toast(model.getInfo());
                Intent intent = new Intent(baseContext, ChangePassActivity.class);
                intent.putExtra("phone",PreferencesUtils.getString(baseContext,"telephone"));
                intent.putExtra("type",1);
                // ChangePassActivity compares the typed code against this extra locally, so it
                // must carry the server's value.
                intent.putExtra("yzm",yanzhengma);
                startActivity(intent);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    toast(obj.getString("info"));
                }
            }
        }, true, true);
    }
    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            // Only the nav back id is handled here; other ids get only the base class's handling.
            case R.id.iv_nav_back:
                finish();
                break;
            default:
                break;
        }
    }
}
