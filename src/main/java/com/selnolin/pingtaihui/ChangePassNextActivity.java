/*
 * Collects a new password twice, validates it and sends it with the verification code and phone
 * number that ChangePassActivity put in the intent. On success the presenter calls saveData, which
 * toasts the server's info, posts isPassChange and hands the screens of this flow to ActivityStack
 * before finishing; failures come back through setError as a toast.
 */
package com.selnolin.pingtaihui;

import IView.ChangePassNextIView;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.CommonStringM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ChangePassNextPresenter;

import share.Const;

import utils.ActivityStack;

public class ChangePassNextActivity extends TBaseActivity<ChangePassNextIView, ChangePassNextPresenter> implements ChangePassNextIView {


    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_again)
    EditText etPassAgain;
    @BindView(R.id.bt_login)
    Button btLogin;
    private String code = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_next);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected ChangePassNextPresenter initPresenter() {
        return new ChangePassNextPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {

    }

    @Override
    public void init() {
        // Both extras come from ChangePassActivity, where the code was already matched against the
        // expected one.
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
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
        showToast(data.getInfo());
        // ChangePassActivity subscribes to this event and finishes on it.
        EventBus.getDefault().post(new MessageEvent(Const.isPassChange));
        ActivityStack.getScreenManager().popActivities(ChangePassActivity.class,ChangePswMobileActivity.class,ChangePassNextActivity.class);
        finish();
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        // Checks run in order and stop at the first failure: empty, shorter than 6 characters,
        // then mismatch with the confirmation field. For example "abc12" fails the length check
        // before the two fields are compared.
        if (TextUtils.isEmpty(etPass.getText().toString())) {
            showToast("密码不能为空");
        } else if (etPass.getText().toString().length() < 6) {
            showToast("密码不能小于6位");
        } else if (!etPass.getText().toString().equals(etPassAgain.getText().toString())) {
            showToast("前后密码不一致");
        } else {
            // The first field's text is sent; the confirmation has just been shown to equal it.
            presenter.changePass(this, code,phone, etPass.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }
}
