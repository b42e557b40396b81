/*
 * Shows the change-finished layout backed by a ChangeFinishPresenter. The loading callbacks are
 * empty, and errors are shown as a toast.
 */
package com.selnolin.pingtaihui;

import IView.ChangeFinishIView;

import android.os.Bundle;

import base.TBaseActivity;

import persenter.ChangeFinishPresenter;

public class ChangeFinishActivity extends TBaseActivity<ChangeFinishIView, ChangeFinishPresenter> implements ChangeFinishIView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_finish);
    }

    @Override
    protected ChangeFinishPresenter initPresenter() {
        return new ChangeFinishPresenter();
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
}
