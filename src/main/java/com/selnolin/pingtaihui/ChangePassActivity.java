/*
 * Shows a verification-code entry screen for either a password change (type 1) or a phone-number
 * change (type 2), with a 60-second countdown before a new code can be requested. The intent
 * supplies type, phone and, for type 1, the expected code under "yzm"; type 1 compares the typed
 * code locally and forwards to ChangePassNextActivity, type 2 sends it to the presenter. The
 * presenter reports back through setError, saveData and saveCodeData. The activity registers on
 * EventBus in onCreate, unregisters in onDestroy and finishes itself when an isPassChange event
 * arrives.
 */
package com.selnolin.pingtaihui;

import IView.ChangePassIView;

import PswKeyboard.PayPwdEditText;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import model.CommonStringM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ChangePassPresenter;

import share.Const;

import utils.CommonUtil;
import utils.PreferencesUtils;

public class ChangePassActivity extends TBaseActivity<ChangePassIView, ChangePassPresenter> implements ChangePassIView {


    @BindView(R.id.tv_registeryzm_phone)
    TextView tvRegisteryzmPhone;
    @BindView(R.id.ppe_pwd)
    PayPwdEditText ppePwd;
    @BindView(R.id.tv_number)
    TextView tvYan;
    @BindView(R.id.lay_number)
    LinearLayout layNumber;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.lay_repeat)
    LinearLayout layRepeat;
    /**
     * Countdown shared by onCreate and saveCodeData; onDestroy cancels it so its callbacks stop
     * after the activity is destroyed.
     */
    private TimeCount time;
    private String yanCode = "";
    private int type;
    private String phone = "";
    /**
     * Gate for tvGet: TimeCount.onTick sets it false and onFinish sets it true, so a new code is
     * requested only after the timer expires.
     */
    private boolean isCanClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        ButterKnife.bind(this);
        // Registration lets the isPassChange event posted from ChangePassNextActivity close this
        // screen.
        EventBus.getDefault().register(this);
        init();
        layNumber.setVisibility(View.VISIBLE);
        layRepeat.setVisibility(View.GONE);

        // 60000 ms total with 1000 ms ticks: the counter shows whole seconds counting down from
        // about 60, then onFinish swaps to the resend row.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    @Override
    protected ChangePassPresenter initPresenter() {
        return new ChangePassPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        if (message.type == Const.isPassChange) {
           finish();
        }
    }

    @Override
    public void init() {
        // type is -1 when the extra is absent; anything other than 1 gets the phone-change title,
        // but only 1 and 2 act on a finished code.
        type = getIntent().getIntExtra("type", -1);
        phone = getIntent().getStringExtra("phone");
        if (type == 1){
            ChangLayLeftTitle("修改密码");
        }else {
            ChangLayLeftTitle("更换手机号");
        }
        tvRegisteryzmPhone.setText(getIntent().getStringExtra("phone"));
        ppePwd.initStyle(R.mipmap.botline, 4, 4, R.color.White, R.color.Black, 35);
        ppePwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String code) {
                yanCode = code;
                if (type == 1){
                    // The "yzm" extra is overwritten by saveCodeData when a new code is fetched,
                    // so after a resend the comparison uses the newest code.
                    if (getIntent().getStringExtra("yzm").equals(code)){
                        Intent in = new Intent(ChangePassActivity.this,ChangePassNextActivity.class);
                        in.putExtra("code",yanCode);
                        in.putExtra("phone",getIntent().getStringExtra("phone"));
                        startActivity(in);
                    }else {
                        CommonUtil.showToask(ChangePassActivity.this,"请输入正确的验证码");
                    }
                }else if (type == 2){
                    // Type 2 sends the code to the server; success arrives in saveData, failure in
                    // setError.
                    presenter.changePhone(ChangePassActivity.this,phone,yanCode,"App_Person");
                }
            }
        });
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks during the countdown are ignored.
                if (isCanClick){
                    presenter.getCode(ChangePassActivity.this,phone);
                }
            }
        });
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String msg) {
        showToast(msg);

    }
    @Override
    public void saveData(CommonStringM data) {
        // Stores the number under both preference keys and posts isMobileChange before opening the
        // finish screen and closing this one.
        PreferencesUtils.putString(ChangePassActivity.this,"telephone",phone);
        PreferencesUtils.putString(ChangePassActivity.this,"Mobile",phone);
        EventBus.getDefault().post(new MessageEvent(Const.isMobileChange));
        Intent intent = new Intent(this,ChangeFinishActivity.class);
        startActivity(intent);
        finish();

    }
    @Override
    public void saveCodeData(CommonStringM data) {
        // Replaces the expected code that the type 1 check reads, then shows the countdown row
        // again and restarts the same timer.
        getIntent().putExtra("yzm", String.valueOf(data.getObject()));
        layNumber.setVisibility(View.VISIBLE);
        layRepeat.setVisibility(View.GONE);
        if (time != null){
            time.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (time != null){
            time.cancel();
        }


    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows the resend row, pins the counter at 0 and unlocks tvGet.
            layNumber.setVisibility(View.GONE);
            layRepeat.setVisibility(View.VISIBLE);
            tvYan.setText("0");
            isCanClick = true;
            tvYan.setClickable(false);
            tvYan.setTextColor(getResources().getColor(R.color.PeiYellow));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isCanClick = false;
            tvYan.setClickable(false);
            tvYan.setTextColor(getResources().getColor(R.color.PeiYellow));
            // Integer division drops the remainder: 45999 ms left shows 45.
            tvYan.setText((millisUntilFinished / 1000) + "");
        }
    }

}
