/*
 * Edits one profile text field chosen by the intent's type extra: 1 is name, 2 is email, 3 is
 * position and 4 is company. init fills the input with the current value and sets the hint, title
 * and length limit for that type. onViewClicked validates the input and calls the matching
 * presenter method. Each success callback stores the entered text in preferences under its own
 * key, posts its Const event, and closes the screen.
 */
package com.selnolin.pingtaihui;

import IView.ChangeNameIView;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.ChangeEmailM;
import model.ChangeNameM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ChangeNamePresenter;

import share.Const;

import utils.CommonUtils;
import utils.PreferencesUtils;

import views.ClearEditText;

public class ChangeNameActivity extends TBaseActivity<ChangeNameIView, ChangeNamePresenter> implements ChangeNameIView {


    @BindView(R.id.ced_loginpsw)
    ClearEditText cedLoginpsw;
    @BindView(R.id.bt_login)
    Button btLogin;

    /**
     * Set once in init from the intent, and -1 when the extra is absent. In that case no branch
     * configures the field, and clicks do nothing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void init() {
        type=getIntent().getIntExtra("type",-1);
        if(type==1){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("name"))){
                cedLoginpsw.setText(getIntent().getStringExtra("name"));
            }
            cedLoginpsw.setHint("请输入姓名");
            // Caps typed input at 10 characters. Email and company get 30, and position gets 15.
            cedLoginpsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            ChangLayLeftTitle("修改姓名");
        }else if(type==2){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("email"))){
                cedLoginpsw.setText(getIntent().getStringExtra("email"));
            }
            cedLoginpsw.setHint("请输入邮箱");
            cedLoginpsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            ChangLayLeftTitle("修改邮箱");
        }else if(type==3){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("posiname"))){
                cedLoginpsw.setText(getIntent().getStringExtra("posiname"));
            }
            cedLoginpsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            cedLoginpsw.setHint("请输入职务");
            ChangLayLeftTitle("修改职务");
        }else if(type==4){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("companyName"))){
                cedLoginpsw.setText(getIntent().getStringExtra("companyName"));
            }
            cedLoginpsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            cedLoginpsw.setHint("请输入所属公司");
            ChangLayLeftTitle("修改所属公司");
        }
    }

    @Override
    protected ChangeNamePresenter initPresenter() {
        return new ChangeNamePresenter();
    }

    /**
     * Registered on EventBus in onCreate and unregistered in onDestroy. The handler ignores every
     * event it receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {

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
    public void saveNameData(ChangeNameM data) {
        showToast("设置成功");
        // Saves the field's current text rather than anything from the response, so the stored
        // name is what the user typed.
        PreferencesUtils.putString(this,"userName",cedLoginpsw.getText().toString());
        EventBus.getDefault().post(new MessageEvent(Const.isNameChange));
        finish();
    }

    @Override
    public void changeEmail(ChangeEmailM data) {
        showToast("绑定成功");
        PreferencesUtils.putString(this,"email",cedLoginpsw.getText().toString());
        EventBus.getDefault().post(new MessageEvent(Const.isEmail));
        finish();
    }

    /**
     * The position and company callbacks take the same ChangeEmailM type as email. They differ
     * only in the preference key and the event they post.
     */
    @Override
    public void changePosiname(ChangeEmailM data) {
        showToast("设置成功");
        PreferencesUtils.putString(this,"positionName",cedLoginpsw.getText().toString());
        EventBus.getDefault().post(new MessageEvent(Const.isPosiname));
        finish();
    }

    @Override
    public void changeCompany(ChangeEmailM data) {
        showToast("设置成功");
        PreferencesUtils.putString(this,"companyName",cedLoginpsw.getText().toString());
        EventBus.getDefault().post(new MessageEvent(Const.isCompanyChange));
        finish();
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        // Each branch rejects an empty field with its own toast before any request is sent. Only
        // the email branch also checks the format, using CommonUtils.isEmail.
        if(type==1){
            if(TextUtils.isEmpty(cedLoginpsw.getText().toString())){
                showToast("姓名不能为空");
            }else {
                presenter.changeName(this,cedLoginpsw.getText().toString());
            }
        }else if(type==2){
            if(TextUtils.isEmpty(cedLoginpsw.getText().toString())){
                showToast("邮箱不能为空");
            }else if(!CommonUtils.isEmail(cedLoginpsw.getText().toString())){
                showToast("邮箱格式不正确");
            }else {
                presenter.changeEmail(this,cedLoginpsw.getText().toString());
            }
        }else if(type==3){
            if(TextUtils.isEmpty(cedLoginpsw.getText().toString())){
                showToast("职位不能为空");
            }else {
                presenter.changePosiname(this,cedLoginpsw.getText().toString());
            }
        }else if(type==4){
            if(TextUtils.isEmpty(cedLoginpsw.getText().toString())){
                showToast("所属公司不能为空");
            }else {
                presenter.changeCompany(this,cedLoginpsw.getText().toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
