/*
 * Lets the user set a login password, validates the two entries locally, and posts the password to
 * the server with the stored token as a header. In doWork it marks the user as logged in and
 * registers the token as the JPush alias. It then clears the login and phone-binding screens from
 * ActivityStack and opens MainActivity. Server replies whose code is not "100" have their info
 * message shown as a toast.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.Set;

import model.CommonWithObjectM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.PreferencesUtils;

import views.ClearEditText;

public class RegisterPswActivity extends BaseActivity {

    @BindView(R.id.ced_register_psw)
    ClearEditText cedRegisterPsw;
    @BindView(R.id.ced_register_repsw)
    ClearEditText cedRegisterRepsw;
    @BindView(R.id.tv_mo)
    TextView tvMo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_psw);
        ButterKnife.bind(this);
        init_Lefttitle("", "设置密码");
        tvMo.setVisibility(View.VISIBLE);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        // BaseActivity's handling runs first for every click; only the register button goes on to
        // validation.
        if (v.getId() != R.id.bt_register_psw) return;

        // Checks run in order and stop at the first failure: empty password, fewer than 6
        // characters, empty repeat, then mismatch. For example, "abc12" fails the length check
        // before the repeat is looked at.
        if (TextUtils.isEmpty(cedRegisterPsw.getText().toString())) {
            showToast("请输入登录密码");
        } else if (cedRegisterPsw.getText().toString().length() < 6) {
            showToast("请输入至少6位的登录密码");
        } else if (TextUtils.isEmpty(cedRegisterRepsw.getText().toString())) {
            showToast("请再次输入登录密码");
        } else if (!cedRegisterPsw.getText().toString().equals(cedRegisterRepsw.getText().toString())) {
            showToast("两次密码输入不一致");
        } else {
            getSetPswData();
        }
    }


    public void getSetPswData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ThreeLoginSetPsw, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("password", cedRegisterPsw.getText().toString());
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<CommonWithObjectM>
                (baseContext, true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM result, boolean isCache) {
                // IsLogin = 1 is the flag TApplication reads at startup to set the JPush alias
                // from the stored token again.
                PreferencesUtils.putInt(baseContext, "IsLogin", 1);
                showToast("登录成功");

                JPushInterface.setAlias(baseContext, PreferencesUtils.getString(baseContext, "token"), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        // the alias is the login token, so only the result code is logged
                        Log.i("info", String.valueOf(i));
                    }
                });

                // Removes the login and binding screens, this one included, from ActivityStack
                // before MainActivity is started.
                ActivityStack.getScreenManager().popActivities(LoginBindPhoneGetYZMActivity.class, LoginOtherBindPhoneActivity.class,
                        LoginActivity.class, RegisterPswActivity.class);
                Intent in = new Intent(baseContext, MainActivity.class);
                startActivity(in);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);

                // The superclass handling runs first. Then any code other than "100" shows the
                // server's info text.
                if (!"100".equals(obj.getString("code"))) {
                    showToast(obj.getString("info"));
                }
            }
        }, true, true);
    }
}
