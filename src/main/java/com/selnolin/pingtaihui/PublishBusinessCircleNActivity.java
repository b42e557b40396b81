/*
 * Collects the join settings for a business circle and submits them through the presenter: whether
 * joining is free, a coin amount when it is not, and a check flag. In edit mode, init first loads
 * these flags from the BusinessXQM passed in the intent, then sets the icons and the coin row from
 * the flags. The title-bar tap validates the amount and calls publishBC. On success, saveData
 * posts an EventBus message, carrying the edit data and image paths in edit mode, and closes the
 * screen. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.selnolin.pingtaihui;

import IView.PublishBusinessNIView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.BusinessXQM;
import model.MessageEvent;
import model.ReleaseDataM;
import model.ReleaseSecondM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.PublishBusinessNPresenter;

import share.Const;

import views.MyWatcher;

public class PublishBusinessCircleNActivity extends TBaseActivity<PublishBusinessNIView, PublishBusinessNPresenter> implements PublishBusinessNIView {

    @BindView(R.id.iv_free)
    ImageView ivFree;
    @BindView(R.id.et_huibi)
    EditText etHuibi;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;

    /**
     * When false, the coin row is visible and ivFree shows flagxuan. When true, the row is hidden
     * and ivFree shows flaghui.
     */
    private boolean isFree = false;
    private boolean isCheck = true;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_business_circle_n);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected PublishBusinessNPresenter initPresenter() {
        return new PublishBusinessNPresenter();
    }

    @Override
    public void init() {
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            BusinessXQM item = (BusinessXQM) getIntent().getSerializableExtra("bean");
            // dataR is kept only so saveData can post it back. Outside edit mode it stays null and
            // is not sent.
            dataR = (ReleaseDataM) getIntent().getSerializableExtra("data");
            if (item != null) {
                showYuanData(item);
            }
        }

        // id is read from the intent in both modes and passed unchanged to publishBC.
        id = getIntent().getStringExtra("id");
        etHuibi.addTextChangedListener(new MyWatcher(6, 0));

        // The icons are set after showYuanData so that loaded values appear. Outside edit mode the
        // defaults apply: not free, and checked.
        if (!isFree) {
            ivFree.setImageResource(R.mipmap.flagxuan);
            layBi.setVisibility(View.VISIBLE);
        } else {
            ivFree.setImageResource(R.mipmap.flaghui);
            layBi.setVisibility(View.GONE);
        }

        if (isCheck) {
            ivCheck.setImageResource(R.mipmap.flagxuan);
        } else {
            ivCheck.setImageResource(R.mipmap.flaghui);
        }
    }

    private void showYuanData(BusinessXQM item) {
        // A detail value of "FR_0" marks the circle as free, and any other value loads its coin
        // amount into the input. In the same way, "CH_0" clears isCheck and any other value sets
        // it.
        if (item.getObject().getCommerceDetail().getIsFree().equals("FR_0")) {
            isFree = true;
        } else {
            isFree = false;
            etHuibi.setText(item.getObject().getCommerceDetail().getHuiCoin());
        }

        if (item.getObject().getCommerceDetail().getIsCheck().equals("CH_0")) {
            isCheck = false;
        } else {
            isCheck = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        if (message.type == Const.isCategoryChange) {
        }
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

    ReleaseDataM dataR;

    @Override
    public void saveData(ReleaseSecondM data) {
        showToast(data.getInfo());

        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            EventBus.getDefault().post(new MessageEvent(Const.isBusinessRelease, dataR, getIntent().getStringExtra("logoPath"), getIntent().getStringExtra("picPath")));
        } else {
            EventBus.getDefault().post(new MessageEvent(Const.isBusinessRelease));
        }

        finish();
    }

    private long mLastClickTime = 0;

    @OnClick({R.id.iv_free, R.id.iv_check, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_free:
                if (isFree) {
                    isFree = false;
                    ivFree.setImageResource(R.mipmap.flagxuan);
                    layBi.setVisibility(View.VISIBLE);
                } else {
                    isFree = true;
                    ivFree.setImageResource(R.mipmap.flaghui);
                    layBi.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_check:
                if (isCheck) {
                    isCheck = false;
                    ivCheck.setImageResource(R.mipmap.flaghui);
                } else {
                    isCheck = true;
                    ivCheck.setImageResource(R.mipmap.flagxuan);
                }
                break;
            case R.id.tv_title_right:
                // Ignore repeated taps within one second
                if ((mLastClickTime == 0) || (System.currentTimeMillis() - mLastClickTime > 1000)) {
                    // A validation failure returns before mLastClickTime is updated, so a rejected
                    // tap does not start the one-second window.
                    if (!isFree) {
                        if (TextUtils.isEmpty(etHuibi.getText().toString())) {
                            showToast("请输入加入商圈所需汇币");
                            return;
                        }

                        // Both checks run only when the circle is not free. In the free case, the
                        // field's text, possibly empty, is still passed to publishBC.
                        if ("0".equals(etHuibi.getText().toString())) {
                            showToast("商圈所需汇币必须大于0");
                            return;
                        }
                    }

                    presenter.publishBC(this, isFree, isCheck, id, etHuibi.getText().toString());
                }
                // Ignored taps also refresh the timestamp, so taps less than a second apart keep
                // being dropped.
                mLastClickTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
