/*
 * Edits the user's personal introduction. The text field is prefilled from the "content" intent
 * extra. Submitting hands non-empty text to the presenter. The presenter reports back through
 * setError, or through changeData, which stores the text under "introduce", posts
 * Const.isIntroduce and closes the screen. The EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.selnolin.pingtaihui;

import IView.EditExpriceIView;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.ChangeEmailM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.EditExpricePresenter;

import share.Const;

import utils.PreferencesUtils;

public class EditExpriceActivity extends TBaseActivity<EditExpriceIView, EditExpricePresenter> implements EditExpriceIView {

    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    private String content = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_exprice);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected EditExpricePresenter initPresenter() {
        return new EditExpricePresenter();
    }

    @Override
    public void init() {
        // The extra may be absent, giving null; TextUtils.isEmpty treats null as empty, so the
        // field is then left blank.
        content = getIntent().getStringExtra("content");
        if(!TextUtils.isEmpty(content)){
            etJianjie.setText(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String info) {
        showToast(info);
    }

    @Override
    public void changeData(ChangeEmailM data) {
        showToast("编辑成功");
        // Saves the text the field holds when success arrives, under the "introduce" key.
        PreferencesUtils.putString(EditExpriceActivity.this, "introduce", etJianjie.getText().toString());
        EventBus.getDefault().post(new MessageEvent(Const.isIntroduce));
        finish();
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etJianjie.getText().toString())) {
            showToast("个人简介不能为空");
            return;
        }
        presenter.setContent(EditExpriceActivity.this, etJianjie.getText().toString());
    }
}
