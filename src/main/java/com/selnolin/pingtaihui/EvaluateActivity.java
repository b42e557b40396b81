/*
 * Lets the user pick a one-to-five star rating and type feedback, then sends both through
 * EvaluatePresenter. saveData shows the result's info text and closes the screen, and setError
 * shows a toast. ButterKnife.bind in onCreate must run before init, because init uses etJian and
 * tvLength. Every click, on a star or on the confirm button, goes through onViewClicked, which
 * keeps the chosen score in fen.
 */
package com.selnolin.pingtaihui;

import IView.EvaluateIView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.CommonStringM;

import persenter.EvaluatePresenter;

import utils.CommonUtil;

public class EvaluateActivity extends TBaseActivity<EvaluateIView, EvaluatePresenter> implements EvaluateIView {

    @BindView(R.id.et_jian)
    EditText etJian;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.tv_length)
    TextView tvLength;
    /**
     * Starts at 5, so submitting without touching a star sends five stars; the star clicks set it
     * only to values from 1 to 5.
     */
    private int fen = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        // Must follow setContentView, because the lookup searches that layout, and must precede
        // init.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected EvaluatePresenter initPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    public void init() {

        // Links etJian to tvLength with 200 passed as the limit; how the count is displayed
        // depends on CommonUtil.
        CommonUtil.editChange(this, etJian, tvLength, 200);
    }

    /**
     * Both loading callbacks are empty, so the presenter's loading signals have no visible effect
     * on this screen.
     */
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
        // Closes the screen only on this path; an error reported through setError leaves the form
        // open.
        finish();
    }

    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.bt_queding})
    public void onViewClicked(View view) {
        // Star n sets fen to n, greys every star through huanyuan and then lights stars 1 to n;
        // for example, tapping iv_3 gives fen 3 with the first three stars lit and the last two
        // grey.
        switch (view.getId()) {
            case R.id.iv_1:
                fen = 1;
                huanyuan();
                iv1.setImageResource(R.mipmap.starlight);
                break;
            case R.id.iv_2:
                fen = 2;
                huanyuan();
                iv1.setImageResource(R.mipmap.starlight);
                iv2.setImageResource(R.mipmap.starlight);
                break;
            case R.id.iv_3:
                fen = 3;
                huanyuan();
                iv1.setImageResource(R.mipmap.starlight);
                iv2.setImageResource(R.mipmap.starlight);
                iv3.setImageResource(R.mipmap.starlight);
                break;
            case R.id.iv_4:
                fen = 4;
                huanyuan();
                iv1.setImageResource(R.mipmap.starlight);
                iv2.setImageResource(R.mipmap.starlight);
                iv3.setImageResource(R.mipmap.starlight);
                iv4.setImageResource(R.mipmap.starlight);
                break;
            case R.id.iv_5:
                fen = 5;
                huanyuan();
                iv1.setImageResource(R.mipmap.starlight);
                iv2.setImageResource(R.mipmap.starlight);
                iv3.setImageResource(R.mipmap.starlight);
                iv4.setImageResource(R.mipmap.starlight);
                iv5.setImageResource(R.mipmap.starlight);
                break;
            case R.id.bt_queding:
                // Empty feedback stops submission with a toast, so a rating is never sent on its
                // own.
                if (TextUtils.isEmpty(etJian.getText().toString())) {
                    showToast("请输入您对软件的看法");
                    return;
                }
                //意见后面是5星制，分数5分制
                presenter.suggest(this, etJian.getText().toString(), fen);
                break;
        }
    }

    /**
     * Turns all five stars grey first, so choosing a lower rating after a higher one does not
     * leave the upper stars lit.
     */
    private void huanyuan() {
        iv1.setImageResource(R.mipmap.starhui);
        iv2.setImageResource(R.mipmap.starhui);
        iv3.setImageResource(R.mipmap.starhui);
        iv4.setImageResource(R.mipmap.starhui);
        iv5.setImageResource(R.mipmap.starhui);
    }
}
