/*
 * Shows the payment layout as a view tied to a CurrencyPaymentPresenter, which initPresenter
 * creates for TBaseActivity; of the view callbacks, only setError acts, showing the message as a
 * toast.
 */
package com.selnolin.pingtaihui;

import IView.CurrencyPaymentIView;

import android.os.Bundle;

import base.TBaseActivity;

import persenter.CurrencyPaymentPresenter;

/**
 * 描述：去支付Activity
 */

public class CurrencyPaymentActivity extends TBaseActivity<CurrencyPaymentIView, CurrencyPaymentPresenter>
        implements CurrencyPaymentIView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_payment);
    }

    @Override
    protected CurrencyPaymentPresenter initPresenter() {
        return new CurrencyPaymentPresenter();
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    /**
     * Errors reach the user only as a toast; nothing else on screen changes.
     */
    @Override
    public void setError(String e) {
        showToast(e);
    }


}
