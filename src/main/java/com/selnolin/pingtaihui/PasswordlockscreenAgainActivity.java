/*
 * Takes the second drawing of a gesture password, checks it against the first drawing passed in
 * the "sspsw" intent extra, and on a match posts it to the server. onCreate binds the views before
 * init installs the gesture callback. The callback builds a digit string and calls getData, whose
 * listener stores the password under "SSPsw" and closes both the first-entry screen and this one
 * on success.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.takwolf.android.lock9.Lock9View;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import model.SetSSClockPswM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.CommonUtils;
import utils.PreferencesUtils;

public class PasswordlockscreenAgainActivity extends BaseActivity {

    @BindView(R.id.tv_mess)
    TextView tvMess;
    @BindView(R.id.lock_9_view)
    Lock9View lock9View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordlockscreen);
        ButterKnife.bind(this);
        ChangLayLeftTitle("手势操作设置");
        init();
    }

    private void init() {
        tvMess.setText("请再次输入手势密码");
        lock9View.setGestureCallback(new Lock9View.GestureCallback() {
            @Override
            public void onNodeConnected(@NonNull int[] numbers) {

            }

            @Override
            public void onGestureFinished(@NonNull int[] numbers) {
                // Node numbers are appended in drawing order, so nodes 1, 5, 9 give "159". The
                // string equals the first entry only if the same nodes were drawn in the same
                // order.
                StringBuilder sBuilder = new StringBuilder();
                for (int keyNumber : numbers) {
                    sBuilder.append(keyNumber);
                }
                // On a mismatch the screen stays open and only a toast is shown, so the user can
                // draw again.
                if (getIntent().getStringExtra("sspsw").equals(sBuilder.toString())) {
                    getData(sBuilder.toString());
                } else {
                    toast("两次手势密码不一致");
                }
            }
        });
    }

    public void getData(final String gesturePsw) {
        // The stored token goes in a header and the digit string in the gesturepwd parameter.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.SSClockPsw, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("gesturepwd", gesturePsw);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<SetSSClockPswM>
                (this, true, SetSSClockPswM.class) {
            @Override
            public void doWork(SetSSClockPswM o, boolean isFromCache) {
                toast("手势密码设置成功");
                // The password is stored locally only in this success path, so a failed request
                // leaves any earlier "SSPsw" value as it was.
                putString("SSPsw",gesturePsw);
                ActivityStack.getScreenManager().popActivities(PasswordlockscreenActivity.class, PasswordlockscreenAgainActivity.class);
            }

            @Override
            public void onFinally(JSONObject object) throws JSONException {
                super.onFinally(object);
                // Runs after the base handling. Any response code other than "100" shows the
                // server's info text to the user.
                if (!"100".equals(object.getString("code")))
                    CommonUtils.showToask(PasswordlockscreenAgainActivity.this, object.getString("info"));
            }
        }, true, true);
    }

}
