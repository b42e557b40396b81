/*
 * Resets a password with an SMS code. The button handler checks that the new password is
 * non-empty, at least six characters long and typed the same way twice, and only then does getData
 * post the mobile number, the code and the new password. The phone number and code come from the
 * intent extras "Phone" and "YZM". On success the phone number is saved under "telephone" and the
 * phone screen, the code screen and this screen are popped together.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import model.CommonM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;

import views.ClearEditText;

public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.et_pass)
    ClearEditText etPass;
    @BindView(R.id.et_pass_again)
    ClearEditText etPassAgain;
    @BindView(R.id.bt_login)
    Button btLogin;

    private String phone = "", code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpsw);

        ButterKnife.bind(this);
        ChangLayLeftTitle("忘记密码");

        init();
    }

    private void init() {

    }

    @Override
    public void getData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.change_pass_withcode, Const.POST);
        mRequest.add("mobile", getIntent().getStringExtra("Phone"));
        mRequest.add("smscode", getIntent().getStringExtra("YZM"));
        // Sends etPassAgain; whenever getData runs from the button, it equals etPass.
        mRequest.add("newpwd", etPassAgain.getText().toString());
        mRequest.add("accountType", "App_Person");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext,
                true, CommonM.class) {
            @Override
            public void doWork(Object o, boolean isOne) {
                CommonM model = (CommonM) o;
                toast(model.getInfo());
                // Stores the phone number from this screen's intent before the screen itself is
                // popped.
                putString("telephone", getIntent().getStringExtra("Phone"));
                // Removes the phone-entry screen, the code-entry screen and this one in a single
                // step.
                ActivityStack.getScreenManager().popActivities(REgisterPhoneActivity.class, RegisterYZMActivity.class, ForgetPswActivity.class);
            }

            @Override
            public void onFinally(JSONObject object) throws JSONException {
                super.onFinally(object);

                // Any code other than "100" shows the server's info text as a toast.
                if (!"100".equals(object.getString("code"))) {
                    toast(object.getString("info"));
                }
            }
        }, true, true);
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        // The checks run in order and stop at the first failure; for example, "12345" typed in
        // both fields reports the length error, not the match.
        if (TextUtils.isEmpty(etPass.getText().toString())) {
            toast("密码不能为空");
        } else if (etPass.getText().toString().length() < 6) {
            toast("密码不能小于6位");
        } else if (!etPass.getText().toString().equals(etPassAgain.getText().toString())) {
            toast("前后密码不一致");
        } else {
            getData();
        }

    }
}
