/*
 * Lets the user pick between two options in each of two groups and toggle a verification flag,
 * then stores the confirmed choices in preferences. init restores the on-screen state from stored
 * strings. A row tap records which of four choices was made in type and asks the presenter to send
 * it, together with the current isChecked, canCheck and isNeedYZ values. The presenter answers
 * through saveData, which updates the icons and stored strings for that choice, or through
 * setError, which clears type. The flag row flips isNeedYZ locally before it sends.
 */
package com.selnolin.pingtaihui;

import IView.PrivacyIView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.CommonStringM;

import persenter.PrivacyPresenter;

import utils.PreferencesUtils;

public class PrivacyActivity extends TBaseActivity<PrivacyIView, PrivacyPresenter> implements PrivacyIView {

    @BindView(R.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R.id.iv_check_guanzhu)
    ImageView ivCheckGuanzhu;
    @BindView(R.id.iv_isneedyz)
    ImageView ivIsneedyz;

    /**
     * Holds the last option sent. It starts at 0, so the first tap on any of the four rows always
     * sends a request. A repeated tap on the same row sends nothing unless the last request failed.
     */
    private int type;
    /**
     * Holds 1 or 2. A stored "Scope_All" under the "canCheck" key gives 1, and any other non-empty
     * stored value gives 2. It stays 1 if nothing is stored.
     */
    private int canCheck = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Binding must happen before init, because init sets images on the bound ImageViews.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected PrivacyPresenter initPresenter() {
        return new PrivacyPresenter();
    }

    @Override
    public void init() {

        // When the stored value is null or empty, canCheck keeps its default and both icons keep
        // whatever the layout shows.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "canCheck"))) {
            if ("Scope_All".equals(PreferencesUtils.getString(this, "canCheck"))) {
                canCheck = 1;
                ivCheckAll.setImageResource(R.mipmap.paychoosxuan);
                ivCheckGuanzhu.setImageResource(R.mipmap.paychoose);
            } else {
                canCheck = 2;
                ivCheckAll.setImageResource(R.mipmap.paychoose);
                ivCheckGuanzhu.setImageResource(R.mipmap.paychoosxuan);
            }
        }


        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "isChecked"))) {
            if ("Scope_All".equals(PreferencesUtils.getString(this, "isChecked"))) {
                isChecked = 1;
                ivAll.setImageResource(R.mipmap.paychoosxuan);
                ivGuanzhu.setImageResource(R.mipmap.paychoose);
            } else {
                isChecked = 2;
                ivGuanzhu.setImageResource(R.mipmap.paychoosxuan);
                ivAll.setImageResource(R.mipmap.paychoose);
            }
        }

        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "addMeNeedVerify"))) {
            isNeedYZ = PreferencesUtils.getString(this, "addMeNeedVerify");
        }
        // Any stored value other than exactly "1", including an empty one, shows the unset icon.
        if ("1".equals(PreferencesUtils.getString(this, "addMeNeedVerify"))) {
            ivIsneedyz.setImageResource(R.mipmap.flagxuan);
        } else {
            ivIsneedyz.setImageResource(R.mipmap.flaghui);
        }
    }

    /**
     * Holds 1 or 2 and is restored from the "isChecked" key the same way canCheck is. It is sent
     * unchanged with every request.
     */
    private int isChecked = 1;
    private String isNeedYZ = "0";
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.iv_guanzhu)
    ImageView ivGuanzhu;

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String msg) {
        type = 0;
        showToast(msg);
    }

    @Override
    public void saveData(CommonStringM data, int type, String isneedyz) {
        // The type argument selects which pair of options the response confirms. Types 1 and 2 set
        // isChecked, type 3 sets canCheck to 1, and any other value, including 4, sets canCheck to
        // 2. For example, a response with type 2 stores "circleScopeOthers" under "isChecked", and
        // init later reads that back as isChecked 2.
        if (type == 1) {
            isChecked = 1;
            ivAll.setImageResource(R.mipmap.paychoosxuan);
            ivGuanzhu.setImageResource(R.mipmap.paychoose);
            PreferencesUtils.putString(this, "isChecked", "Scope_All");
        } else if (type == 2) {
            isChecked = 2;
            ivGuanzhu.setImageResource(R.mipmap.paychoosxuan);
            ivAll.setImageResource(R.mipmap.paychoose);
            PreferencesUtils.putString(this, "isChecked", "circleScopeOthers");
        } else if (type == 3) {
            canCheck = 1;
            ivCheckAll.setImageResource(R.mipmap.paychoosxuan);
            ivCheckGuanzhu.setImageResource(R.mipmap.paychoose);
            PreferencesUtils.putString(this, "canCheck", "Scope_All");
        } else {
            canCheck = 2;
            ivCheckAll.setImageResource(R.mipmap.paychoose);
            ivCheckGuanzhu.setImageResource(R.mipmap.paychoosxuan);
            PreferencesUtils.putString(this, "canCheck", "Scope_Care");
        }

        // The flag value passed back is stored on every successful response, whichever row
        // triggered it. isNeedYZ itself was already updated at tap time.
        PreferencesUtils.putString(this, "addMeNeedVerify", isneedyz);
    }

    @OnClick({R.id.lay_guanzhu, R.id.lay_all, R.id.lay_isneedyz, R.id.lay_check_all, R.id.lay_check_guanzhu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_all:
                // The request carries the previous isChecked and canCheck values. The new choice
                // travels only in type, and those fields change only when saveData confirms it.
                if (type != 1) {
                    type = 1;
                    presenter.setPrivacy(this, isChecked, canCheck, type, isNeedYZ);
                }
                break;
            case R.id.lay_guanzhu:
                if (type != 2) {
                    type = 2;
                    presenter.setPrivacy(this, isChecked, canCheck, type, isNeedYZ);
                }
                break;
            case R.id.lay_check_all:
                if (type != 3) {
                    type = 3;
                    presenter.setPrivacy(this, isChecked, canCheck, type, isNeedYZ);
                }
                break;
            case R.id.lay_check_guanzhu:
                if (type != 4) {
                    type = 4;
                    presenter.setPrivacy(this, isChecked, canCheck, type, isNeedYZ);
                }
                break;
            case R.id.lay_isneedyz:
                // The flag and its icon change before the request is sent, not when the response
                // confirms it.
                if ("0".equals(isNeedYZ)) {
                    isNeedYZ = "1";
                    ivIsneedyz.setImageResource(R.mipmap.flagxuan);
                } else {
                    isNeedYZ = "0";
                    ivIsneedyz.setImageResource(R.mipmap.flaghui);
                }
                // Sends the current type, or the row matching canCheck if type is still 0.
                presenter.setPrivacy(this, isChecked, canCheck, type != 0 ? type : (canCheck == 1 ? 3 : 4), isNeedYZ);
                break;
        }
    }
}
