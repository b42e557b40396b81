/*
 * Verifies a login from a new device with an SMS code. onCreate requests a code for the number in
 * the "Phone" extra, sets up the code entry and starts a countdown driven by handler_time and
 * runnable. When entry finishes, the text is compared with the code the server returned; on a
 * match getVerifyData sends the device id and code with the saved token, then records the login,
 * sets the push alias, pops the login screens and opens MainActivity. Tapping li_restart requests
 * a new code, and onDestroy removes any pending countdown tick.
 */
package com.selnolin.pingtaihui;

import PswKeyboard.PayPwdEditText;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.Set;

import model.CommonWithoutObject;
import model.GetYZMM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.PreferencesUtils;

public class NewDeviceYZMActivity extends BaseActivity {
    @BindView(R.id.tv_registeryzm_phone)
    TextView tvRegisteryzmPhone;
    @BindView(R.id.ppe_pwd)
    PayPwdEditText ppePwd;
    @BindView(R.id.tv_miao)
    TextView tvMiao;
    @BindView(R.id.li_miao)
    LinearLayout liMiao;
    @BindView(R.id.li_restart)
    LinearLayout liRestart;
    /**
     * Code returned by the code request; stays null until that response arrives, so any entry
     * before then is rejected.
     */
    private String yanzhengma;
    String YanZhengMa_str;
    boolean isReg;
    private int timer = 60;
    private Handler handler_time = new Handler();
    /**
     * Each tick decrements timer and reschedules itself a second later until timer reaches 0; then
     * it swaps li_miao for li_restart, clears the text and resets timer to 60 without
     * rescheduling. From 60, the first tick at 600 ms shows 59 and the tick about 59 seconds later
     * reaches 0.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                liMiao.setVisibility(View.GONE);
                liRestart.setVisibility(View.VISIBLE);
                tvMiao.setText("");
                timer = 60;
            } else {
                handler_time.postDelayed(this, 1000);
                tvMiao.setText("" + timer);
                tvMiao.setClickable(false);
            }
        }
    };
    private String uniquenessid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_yzm);
        ButterKnife.bind(this);
        ChangLayCenterTitle("新设备验证登录");
        isReg = false;
        getYZMData();
        init();
        // The first tick comes 600 ms after creation; a code response restarts the countdown from
        // 60.
        handler_time.postDelayed(runnable, 600);
    }

    public void init() {
        String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID concatenated with Build.SERIAL; sent as uniqueDeviceId in getVerifyData.
        uniquenessid = deviceid + Build.SERIAL;

        tvRegisteryzmPhone.setText(getIntent().getStringExtra("Phone"));
        ppePwd.initStyle(R.mipmap.botline, 4, 4f, R.color.White, R.color.Black, 35);
        ppePwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                YanZhengMa_str = str;
                // A mismatch only shows a toast; no verification request is sent unless the entry
                // equals yanzhengma.
                if (yanzhengma == null || !yanzhengma.equals(YanZhengMa_str)) {
                    toast("请输入正确的验证码");
                } else {
                    getVerifyData();
                }
            }
        });
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        // Only li_restart is handled here; every other click reaches just the superclass doClick.
        switch (v.getId()) {
            case R.id.li_restart:
                getYZMData();
                break;
        }
    }

    public void getYZMData() {

        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        mRequest.add("mobile", getIntent().getStringExtra("Phone"));
        mRequest.add("accountType", "App_Person");
        // isReg is false, as set in onCreate.
        mRequest.add("isReg", isReg);
        mRequest.add("smsKey", "YOUR_SMS_KEY");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, GetYZMM.class) {
            @Override
            public void doWork(Object data, boolean isSucceed) {
                GetYZMM ttModel = (GetYZMM) data;
                yanzhengma = ttModel.getObject();
                toast(ttModel.getInfo());

                // Resets the counter before re-posting so the display restarts at 60 even if a
                // previous countdown was midway.
                timer = 60;
                tvMiao.setText("" + timer);
                // avoid running two countdowns at once
                handler_time.removeCallbacks(runnable);
                handler_time.postDelayed(runnable, 600);
                liMiao.setVisibility(View.VISIBLE);
                liRestart.setVisibility(View.GONE);
            }

            @Override
            public void onFinally(JSONObject jb) throws JSONException {
                super.onFinally(jb);
                // Shows the server's info message for any code other than "100".
                if (!"100".equals(jb.getString("code"))) {
                    toast(jb.getString("info"));
                }
            }
        }, true, true);
    }

    public void getVerifyData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.NewDeviceYz, Const.POST);
        // The token header comes from GetString("token"); the push alias below reads "token"
        // through PreferencesUtils.
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("uniqueDeviceId", uniquenessid);
        mRequest.add("smscode", YanZhengMa_str);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isSucceed) {

                // IsLogin is stored as 1 before navigating away, so later screens can read it.
                putInt("IsLogin", 1);

                toast("登录成功");

                JPushInterface.setAlias(baseContext, PreferencesUtils.getString(baseContext, "token"), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.i("info", "" + i);
                    }
                });

                // Passes LoginActivity and this class to ActivityStack's popActivities before
                // MainActivity is started.
                ActivityStack.getScreenManager().popActivities(LoginActivity.class, NewDeviceYZMActivity.class);
                Intent intent = new Intent(baseContext, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFinally(JSONObject jb) throws JSONException {
                super.onFinally(jb);
                if (!"100".equals(jb.getString("code"))) {
                    toast(jb.getString("info"));
                }
            }
        }, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the runnable from touching this activity's views after it
        // is destroyed.
        handler_time.removeCallbacks(runnable);
    }
}
