/*
 * Shows a four-digit SMS code entry screen whose mode comes from the "IsForget" extra: "1" is
 * forgot password, "2" is registration and "3" is phone binding. A runnable on handler_time counts
 * down once per second and swaps in the resend layout at zero. Pressing resend calls getYZMData,
 * which replaces the expected code and restarts the countdown. Typed codes are compared locally
 * with the expected code. A match opens ForgetPswActivity or RegisterPswActivity, or in binding
 * mode calls getBindData. getBindData posts the code to the server, saves the returned profile and
 * then either asks for a password or finishes login into MainActivity.
 */
package com.selnolin.pingtaihui;

import PswKeyboard.PayPwdEditText;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.Set;

import model.GetYZMM;
import model.LoginM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.Params;
import utils.PreferencesUtils;

public class RegisterYZMActivity extends BaseActivity {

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
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * This is the expected code, first taken from the "YZM" extra and later replaced by each
     * resend response. onFinish compares typed input against it.
     */
    private String yanzhengma;
    /**
     * Holds the seconds left. The runnable decrements before displaying, so starting from 60 the
     * first shown value is 59, and the 60th run reaches 0.
     */
    private int timer = 60;
    /**
     * Posts the countdown runnable. onDestroy removes pending posts from it.
     */
    private Handler handler_time = new Handler();
    // Counts down once per second; at zero shows the resend option
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The chain reposts itself only in the else branch, so it stops at zero. It then
            // resets timer to 60 so that a later resend starts from a full count.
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
    /**
     * Holds the last code the user completed. It is forwarded as "YZM" and sent as smscode when
     * binding.
     */
    String YanZhengMa_str;
    /**
     * This is true only in mode "2" and is sent with the resend request. With no matching extra it
     * keeps the default false and no title is set.
     */
    boolean isReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_yzm);
        ButterKnife.bind(this);

        // Calling equals on the literal means a missing extra simply matches no branch.
        if ("1".equals(getIntent().getStringExtra("IsForget"))) {
            ChangLayCenterTitle("忘记密码");
            isReg = false;
        } else if ("2".equals(getIntent().getStringExtra("IsForget"))) {
            ChangLayCenterTitle("注册");
            isReg = true;
        } else if ("3".equals(getIntent().getStringExtra("IsForget"))) {
            ChangLayCenterTitle("绑定手机号");
            isReg = false;
        }

        init();
        // The first tick runs after 600 ms and later ticks every 1000 ms.
        handler_time.postDelayed(runnable, 600);
    }

    public void init() {
        yanzhengma = getIntent().getStringExtra("YZM");
        tvRegisteryzmPhone.setText(getIntent().getStringExtra("Phone"));
        ppePwd.initStyle(R.mipmap.botline, 4, 4, R.color.White, R.color.Black, 35);
        ppePwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                YanZhengMa_str = str;
                // Equality is an exact string comparison. On a mismatch the code only shows a
                // toast and keeps the screen as it is.
                if (!yanzhengma.equals(YanZhengMa_str)) {
                    toast("请输入正确的验证码");
                } else {
                    if ("1".equals(getIntent().getStringExtra("IsForget"))) {
                        Intent in = new Intent(RegisterYZMActivity.this, ForgetPswActivity.class);
                        in.putExtra("YZM", YanZhengMa_str);
                        in.putExtra("Phone", getIntent().getStringExtra("Phone"));
                        startActivity(in);
                    } else if ("2".equals(getIntent().getStringExtra("IsForget"))) {
                        Intent in = new Intent(RegisterYZMActivity.this, RegisterPswActivity.class);
                        in.putExtra("YZM", YanZhengMa_str);
                        in.putExtra("Phone", getIntent().getStringExtra("Phone"));
                        in.putExtra("ced_yqm", getIntent().getStringExtra("ced_yqm"));
                        startActivity(in);
                    } else if ("3".equals(getIntent().getStringExtra("IsForget"))) {
                        // In binding mode the code is also checked by the server, through the
                        // smscode parameter in getBindData.
                        getBindData();
                    }
                }
            }
        });
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);

        switch (v.getId()) {
            // Only the resend layout is handled here; everything else is left to super.doClick.
            case R.id.li_restart:
                getYZMData();
                break;
        }
    }

    public void getYZMData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        mRequest.add("mobile", getIntent().getStringExtra("Phone"));
        mRequest.add("accountType", "App_Person");
        mRequest.add("isReg", isReg);
        mRequest.add("smsKey", "YOUR_SMS_KEY");

        // The CustomHttpListener is built with GetYZMM.class, and doWork casts the parsed data to
        // that type. After a resend, the new object value replaces yanzhengma, so only the newest
        // code matches.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, GetYZMM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                GetYZMM info = (GetYZMM) data;
                yanzhengma = info.getObject();
                toast(info.getInfo());
                // The resend layout appears only after the countdown chain has stopped at zero.
                // Posting again here therefore starts a single new chain from 60.
                timer = 60;
                tvMiao.setText("" + timer);
                handler_time.postDelayed(runnable, 600);
                liMiao.setVisibility(View.VISIBLE);
                liRestart.setVisibility(View.GONE);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Any response whose code is not "100" shows the server's info text as a toast,
                // after the base listener's handling.
                if (!"100".equals(obj.getString("code"))) {
                    toast(obj.getString("info"));
                }
            }
        }, true, true);
    }

    public void getBindData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BindMobile, Const.POST);
        mRequest.add("mobile", getIntent().getStringExtra("Phone"));
        mRequest.add("accountType", "App_Person");
        mRequest.add("smscode", YanZhengMa_str);
        mRequest.add("inviteCode", getIntent().getStringExtra("ced_yqm"));
        mRequest.add("loginType", getIntent().getStringExtra("loginType"));
        mRequest.add("identifier", getIntent().getStringExtra("identifier"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, LoginM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                LoginM info = (LoginM) data;
                // Each profile field is stored under a fixed key. Several keys differ from their
                // getters: canCheck comes from circleScopeMe, isChecked from circleScopeOthers,
                // SSisOpen from gesture, and SSPsw from gesturepwd.
                putString("address", info.getObject().getAddress());
                putString("age", info.getObject().getAge());
                putString("birthday", info.getObject().getBirthday());
                putString("busCard", info.getObject().getBusCard());
                putString("companyName", info.getObject().getCompanyName());
                putString("email", info.getObject().getEmail());
                putString("goodAt", info.getObject().getGoodAt());
                putString("hobby", info.getObject().getHobby());
                putString("introduce", info.getObject().getIntroduce());
                putString("motto", info.getObject().getMotto());
                putString("nickName", info.getObject().getNickName());
                putString("platformphone", info.getObject().getPlatformphone());
                putString("positionName", info.getObject().getPositionName());
                putString("qq", info.getObject().getQq());
                putString("qrode", info.getObject().getQrode());
                putString("rongToken", info.getObject().getRongToken());
                putString("sex", info.getObject().getSex());
                putString("telephone", info.getObject().getTelephone());
                putString("token", info.getObject().getToken());
                putString("userName", info.getObject().getUserName());
                putString("userhead", info.getObject().getUserhead());
                putString("vipInfo", info.getObject().getVipInfo().getVipLeavel());
                putString("canCheck", info.getObject().getCircleScopeMe());
                putString("isChecked", info.getObject().getCircleScopeOthers());
                putString("addMeNeedVerify", info.getObject().getAddMeNeedVerify());
                putString("SSisOpen", info.getObject().getGesture());
                putString("SSPsw", info.getObject().getGesturepwd());

                // When areaId is non-empty, the area, coordinates and city are copied into the
                // static Params fields and the same values are saved, with IsLocation set to
                // false. An empty areaId only sets IsLocation to true.
                if (!TextUtils.isEmpty(info.getObject().getAreaId())) {
                    Params.areaId = info.getObject().getAreaId();
                    Params.lag = info.getObject().getUserLat();
                    Params.lng = info.getObject().getUserLng();
                    Params.position_city = info.getObject().getAreaName();

                    putString("City", info.getObject().getAreaName());
                    putString("areaId", Params.areaId);
                    putString("lag", Params.lag);
                    putString("lng", Params.lng);
                    putBoolean("IsLocation", false);
                } else {
                    putBoolean("IsLocation", true);
                }

                // When initPassword is "1", the user is sent to RegisterPswActivity with the code,
                // phone, invite code and the IsForget mode. In that case IsLogin is not set.
                if ("1".equals(info.getObject().getInitPassword())) {
                    Intent in = new Intent(RegisterYZMActivity.this, RegisterPswActivity.class);
                    in.putExtra("YZM", YanZhengMa_str);
                    in.putExtra("Phone", getIntent().getStringExtra("Phone"));
                    in.putExtra("IsForget", getIntent().getStringExtra("IsForget"));
                    in.putExtra("ced_yqm", getIntent().getStringExtra("ced_yqm"));
                    startActivity(in);
                } else {
                    // Otherwise IsLogin is set to 1 before the alias call and the navigation to
                    // MainActivity.
                    putInt("IsLogin", 1);

                    toast("登录成功");

                    // The JPush alias is the value read under the "token" key through
                    // PreferencesUtils. The callback only logs the result code.
                    JPushInterface.setAlias(baseContext, PreferencesUtils.getString(baseContext, "token"), new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            Log.i("info", "" + i);
                        }
                    });

                    // ActivityStack is asked to pop the login-flow activity classes before
                    // MainActivity is started.
                    ActivityStack.getScreenManager().popActivities(LoginActivity.class, RegisterYZMActivity.class, RegisterPswActivity.class, BindPhoneActivity.class);
                    Intent in = new Intent(baseContext, MainActivity.class);
                    startActivity(in);
                }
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

    /**
     * Inflates popu_yz into a full-screen PopupWindow anchored below viewTop. On API 24 and above
     * it is placed with showAtLocation at viewTop's window y plus its height. Below API 24 it uses
     * showAsDropDown.
     */
    private void ShowYZ() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_yz, null);
        TextView cancel = (TextView) view.findViewById(R.id.pop_yzcancel);
        TextView ok = (TextView) view.findViewById(R.id.pop_yzok);

        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable, so touches
        // outside the popup or back presses can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup first, then opens NewDeviceYZMActivity with the same phone
                // number.
                pop.dismiss();
                Intent in = new Intent(RegisterYZMActivity.this, NewDeviceYZMActivity.class);
                in.putExtra("Phone", getIntent().getStringExtra("Phone"));
                startActivity(in);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any pending tick so the runnable does not update views after the activity is
        // destroyed.
        handler_time.removeCallbacks(runnable);
    }
}
