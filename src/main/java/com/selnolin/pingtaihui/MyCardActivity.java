/*
 * Shows a card of contact details and lets the user dial the phone number or share the card.
 * onCreate binds the views and then asks MyCardPresenter for the card. The presenter reports back
 * through saveData, which fills the text views, keeps the phone number and loads the avatar with
 * Glide, or through setError, which shows a toast. Clicks routed by the binder arrive in
 * onViewClicked, where the phone row opens the dialer and the share icon opens a dialog whose
 * choice is passed to Share. Share builds a web link from values in PreferencesUtils, and
 * onActivityResult forwards results to UMShareAPI so the share can finish.
 */
package com.selnolin.pingtaihui;

import IView.MyCardIView;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import model.MyCardM;

import persenter.MyCardPresenter;

import share.HttpIP;

import utils.PopupWindowShareUtils;
import utils.PreferencesUtils;

public class MyCardActivity extends TBaseActivity<MyCardIView, MyCardPresenter> implements MyCardIView {

    @BindView(R.id.tv_cphone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cname)
    TextView tvName;
    @BindView(R.id.tv_czhiwei)
    TextView tvZhiwei;
    @BindView(R.id.tv_ccompany)
    TextView tvCompany;
    @BindView(R.id.imv_pic)
    RoundedImageView imvPic;
    @BindView(R.id.tv_cwx)
    TextView tvWx;
    @BindView(R.id.tv_cardqq)
    TextView tvQq;
    /**
     * Stays empty until saveData runs, so tapping the phone row before the card loads opens the
     * dialer with a bare "tel:" URI.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        // Must follow setContentView, because binding looks up the required ids in the inflated
        // layout and throws if any is absent.
        ButterKnife.bind(this);

        init();

        // The outcome comes back through saveData or setError; presenter itself is supplied by the
        // base class from initPresenter.
        presenter.getInfo(this);
    }

    @Override
    protected MyCardPresenter initPresenter() {
        return new MyCardPresenter();
    }

    @Override
    public void init() {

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
    public void saveData(MyCardM data) {
        // phone keeps the number for the ACTION_DIAL intent in onViewClicked; every shown value is
        // read from data.getObject().
        phone = data.getObject().getTelephone();
        tvPhone.setText(data.getObject().getTelephone());
        tvEmail.setText(data.getObject().getEmail());
        tvContent.setText(data.getObject().getIntroduce());
        tvName.setText(data.getObject().getUserName());
        tvZhiwei.setText(data.getObject().getPositionName());
        tvCompany.setText(data.getObject().getCompanyName());
        tvQq.setText(data.getObject().getQq());
        tvWx.setText(data.getObject().getWechat());
        // The image URL is HttpIP.Base_IpIMage followed by the userhead path; usercircle shows
        // while loading and on failure, and dontAnimate swaps the image in without a transition.
        Glide.with(this)
                .load(HttpIP.Base_IpIMage + data.getObject().getUserhead())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.usercircle)
                        .error(R.mipmap.usercircle)
                        .dontAnimate())
                .into(imvPic);
    }

    @RequiresApi(api = 23)
    @OnClick({R.id.iv_share, R.id.lay_phone, R.id.lay_email, R.id.imv_pic})
    public void onViewClicked(View view) {
        // Dispatches on the view id because the binder routes four views to this one method;
        // imv_pic has an empty case and lay_email has none, so neither does anything here.
        switch (view.getId()) {
            case R.id.lay_phone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
            case R.id.iv_share:
                // Sharing goes ahead only when write storage permission is already granted;
                // otherwise read and write are both requested under request code 130 and no share
                // dialog opens on this tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
                } else {
                    PopupWindowShareUtils.getInstance().getShareDialog(this, new PopupWindowShareUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork(int shareType) {
                            // The dialog reports its choice as an int: 1 shares to QQ, 2 to QZONE,
                            // 3 to WEIXIN and 4 to WEIXIN_CIRCLE; any other value shares nothing.
                            if (shareType == 1) {
                                Share(SHARE_MEDIA.QQ);
                            } else if (shareType == 2) {
                                Share(SHARE_MEDIA.QZONE);
                            } else if (shareType == 3) {
                                Share(SHARE_MEDIA.WEIXIN);
                            } else if (shareType == 4) {
                                Share(SHARE_MEDIA.WEIXIN_CIRCLE);
                            }
                        }

                        @Override
                        public void doBack() {

                        }
                    });
                }
                break;
            case R.id.imv_pic:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI gets these results to finish a share begun by Share and report its outcome to
        // umShareListener.
        UMShareAPI.get(MyCardActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    public void Share(SHARE_MEDIA type) {
        // The link ends with the stored token string, so a token "abc" gives HttpIP.Ip_BackLink +
        // "share_card.rm?accountInfoId=abc"; the thumbnail and description come from the stored
        // userhead and userName.
        UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_card.rm?accountInfoId=" + PreferencesUtils.getString(MyCardActivity.this, "token"));
        web.setTitle("欢迎使用苹苔汇");//标题
        web.setThumb(new UMImage(this, HttpIP.Base_IpIMage + PreferencesUtils.getString(MyCardActivity.this, "userhead")));  //缩略图
        web.setDescription(PreferencesUtils.getString(MyCardActivity.this, "userName") + "的名片");//描述

        // The same userName-based text serves as both the web description and the share text;
        // setCallback makes umShareListener receive the outcome.
        new ShareAction(MyCardActivity.this)
                .setPlatform(type)
                .withMedia(web)
                .withText(PreferencesUtils.getString(MyCardActivity.this, "userName") + "的名片")
                .setCallback(umShareListener)
                .share();
    }


    /**
     * Shows a short toast on success, error or cancel; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyCardActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyCardActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyCardActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
