/*
 * Runs a two-step phone number change. The first step shows the current number; after a button
 * press, the screen asks for a new number and requests a verification code for it. phoneType
 * tracks the step, and onViewClicked either switches views or validates the input. The presenter
 * reports success through saveData, which opens ChangePassActivity with type 2 and the new number.
 */
package com.selnolin.pingtaihui;

import IView.ChangeMobileIView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.CommonStringM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ChangeMobilePresenter;

import views.ClearEditText;

public class ChangeMobileActivity extends TBaseActivity<ChangeMobileIView, ChangeMobilePresenter> implements ChangeMobileIView {

    @BindView(R.id.ced_loginpsw)
    ClearEditText cedLoginpsw;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.lay_phone)
    LinearLayout layPhone;


    private int phoneType = 1; //1显示当前手机号，2输入新手机号
    private String yanCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected ChangeMobilePresenter initPresenter() {
        return new ChangeMobilePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {

    }

    @Override
    public void init() {
        layPhone.setVisibility(View.VISIBLE);
        cedLoginpsw.setVisibility(View.GONE);
        btLogin.setText("更换手机号");
        // When no "phone" extra is passed, the label keeps the text from the layout.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            tvPhone.setText(getIntent().getStringExtra("phone"));
        }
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
        Intent intent = new Intent(this, ChangePassActivity.class);
        intent.putExtra("type", 2);
        // Reads the field when the callback runs, so the number passed on is whatever the field
        // holds when the response arrives.
        intent.putExtra("phone",cedLoginpsw.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        // The first press only swaps the phone row for the input field and relabels the button. No
        // request is sent until the second step.
        if (phoneType == 1) {
            phoneType = 2;
            layPhone.setVisibility(View.GONE);
            cedLoginpsw.setVisibility(View.VISIBLE);
            btLogin.setText("下一步");
        } else if (phoneType == 2) {

                // Empty input and numbers rejected by isMobileNo each get their own toast. Only a
                // number that passes both checks reaches presenter.getYan.
                if (TextUtils.isEmpty(cedLoginpsw.getText().toString())) {
                    showToast("请输入手机号");
                } else if (!isMobileNo(cedLoginpsw.getText().toString())) {
                    showToast("请输入正确的手机号");
                } else {
                    presenter.getYan(this, cedLoginpsw.getText().toString());
                }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
