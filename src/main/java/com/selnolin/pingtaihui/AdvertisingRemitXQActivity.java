/*
 * Shows the detail of one advertisement whose id arrives as the "Id" intent extra, and lets the
 * user report or share it. onCreate binds the views and configures the share SDK, then getXQData
 * posts the id and, in its callback, stores the reply in model and fills the title, date, brief,
 * view count and cover image. model stays null until that reply arrives, and both the report path
 * and Share check it first. Sharing runs from the title-bar share icon through a
 * storage-permission check to a platform picker popup and then Share. A successful share calls
 * getShareData, which posts to ShareGetGold with the stored token.
 */
package com.selnolin.pingtaihui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import model.AdvertisingRemitXQM;
import model.CommonWithoutObject;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;

/**
 * 点击广告投放的需要展示的详情
 */

public class AdvertisingRemitXQActivity extends BaseActivity {

    @BindView(R.id.imv_ltitle_share)
    ImageView imvLtitleShare;
    @BindView(R.id.tv_advertising_title)
    TextView tvAdvertisingTitle;
    @BindView(R.id.tv_advertising_time)
    TextView tvAdvertisingTime;
    @BindView(R.id.web_adversting)
    WebView webAdversting;
    @BindView(R.id.tv_advertising_num)
    TextView tvAdvertisingNum;
    @BindView(R.id.tv_advertising_content)
    TextView tvAdvertisingContent;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.imv_adverse_pic)
    RoundedImageView imvAdversePic;

    /**
     * Latest detail reply; it is null until getXQData's callback runs, and doClick and Share treat
     * null as nothing loaded yet.
     */
    private AdvertisingRemitXQM model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_remit_xq);
        // Binding must come before init and getXQData, because both touch the bound views.
        ButterKnife.bind(this);

        ChangLayLeftTitle("广告详情");
        init();
        // The share config is applied here, before any share can start, so it is already in place
        // whenever Share runs.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(baseContext).setShareConfig(config);

        getXQData(true);
    }

    private void init() {
        // Makes the title-bar share icon visible; its taps arrive in doClick under
        // imv_ltitle_share.
        imvLtitleShare.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the ad id as advertisingId and fills the views from the reply; b is passed through
     * unchanged as the last argument to CallServer.
     */
    public void getXQData( Boolean b) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.AdvertisingRemitXQ, Const.POST);
        mRequest.add("advertisingId", getIntent().getStringExtra("Id"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<AdvertisingRemitXQM>(baseContext, true, AdvertisingRemitXQM.class) {
            @Override
            public void doWork(AdvertisingRemitXQM data, boolean isOne) {
                model = data;
                tvAdvertisingTitle.setText(model.getObject().getDetail().getTitle());

                tvAdvertisingTime.setText(model.getObject().getDetail().getCreateDate());

                tvAdvertisingContent.setText(model.getObject().getDetail().getBrief());

                // The count gets a label and three spaces in front, e.g. a view count of 42 is
                // shown as the label followed by "   42".
                tvAdvertisingNum.setText("浏览量   " + model.getObject().getDetail().getViewNum());

                // The cover is a relative path joined to HttpIP.Base_IpIMage; bannedef shows while
                // loading and when loading fails, and dontAnimate turns off Glide's transition.
                Glide.with(baseContext)
                        .load(HttpIP.Base_IpIMage + model.getObject().getDetail().getCover())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.bannedef)
                                .error(R.mipmap.bannedef)
                                .dontAnimate())
                        .into(imvAdversePic);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // isLoadingMore is reset after every reply, whatever its code.
                isLoadingMore = false;
                // Any code other than "100" shows the reply's info text as a toast; code "100"
                // shows nothing here.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, b);
    }


    /**
     * Activity.requestPermissions exists only from API 23, which is why this method is marked as
     * requiring M.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.li_adversting_report:
                // Taps that come before the detail has loaded are ignored, since the report dialog
                // needs the ad's title.
                if (model == null) {
                    break;
                }
                // When the ad's account id equals the stored "token" value, the user gets a toast
                // saying they cannot report themselves, and no dialog opens.
                if (!model.getObject().getDetail().getAccountInfoId().equals(GetString("token"))) {
                    ShowJuBaoTiShi();
                } else {
                    toast("您不能举报您自己！");
                }
                break;

            case R.id.imv_ltitle_share:
                // Only WRITE_EXTERNAL_STORAGE is checked, but read and write are requested
                // together under request code 130; while permission is not granted, this tap only
                // issues the request and shows no popup.
                if (ContextCompat.checkSelfPermission(baseContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            130);
                } else {
                    ShowShare();
                }
                break;
        }
    }

    /**
     * Asks for confirmation before reporting. Confirming opens ReportActivity with the same "Id"
     * extra (as "id"), type "Advertising" and the title (as "name").
     */
    public void ShowJuBaoTiShi() {
        // The pop_needjoin layout supplies the message view and the two buttons; their texts are
        // set here for reporting.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.pop_needjoin, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        final TextView tv_pop_ok = (TextView) view.findViewById(R.id.tv_pop_ok);//确定按钮
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        tv_pop_ok.setText("举报");
        tv.setText("您确定要举报该广告吗？");
        // A focusable popup with a non-null background and outside touch enabled can be closed by
        // Back or by a tap outside its content.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // Both branches put the popup's top just below viewTop. Below API 24 it drops down from
        // viewTop; otherwise y is viewTop's window position plus its height, e.g. a top of 200 px
        // and a height of 48 px gives y = 248.
        if (Build.VERSION.SDK_INT < 24) {
            pop.showAsDropDown(viewTop);
        } else {
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        }
        tv_pop_ok.setOnClickListener(new View.OnClickListener() {//跳转到举报页面
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent in = new Intent(baseContext, ReportActivity.class);
                in.putExtra("id", getIntent().getStringExtra("Id"));
                in.putExtra("type", "Advertising");
                // model is read when the button is clicked; doClick opens this dialog only after
                // checking that model is not null.
                in.putExtra("name", model.getObject().getDetail().getTitle());
                startActivity(in);
            }
        });
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Uses the same placement and dismiss setup as ShowJuBaoTiShi, with four platform rows and a
     * backdrop view that only closes the popup.
     */
    private void ShowShare() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
        RelativeLayout lay_qq = (RelativeLayout) view.findViewById(R.id.lay_qq);
        RelativeLayout lay_weixin = (RelativeLayout) view.findViewById(R.id.lay_weixin);
        RelativeLayout lay_wb = (RelativeLayout) view.findViewById(R.id.lay_wb);
        RelativeLayout lay_quan = (RelativeLayout) view.findViewById(R.id.lay_quan);
        View view_share = (View) view.findViewById(R.id.view_share);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT < 24) {
            pop.showAsDropDown(viewTop);
        } else {
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        }
        // Each row starts the share first and then dismisses the popup; lay_wb maps to SMS and
        // lay_quan to WEIXIN_CIRCLE.
        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.QQ);
                pop.dismiss();
            }
        });
        lay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.WEIXIN);
                pop.dismiss();
            }
        });
        lay_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.SMS);
                pop.dismiss();
            }
        });
        lay_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.WEIXIN_CIRCLE);
                pop.dismiss();
            }
        });
        view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so that returns from the platform apps can reach
        // umShareListener.
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
    }

    public void Share(SHARE_MEDIA type) {
        // Nothing is shared until the detail has loaded, because the title, brief and cover all
        // come from model.
        if (model == null) {
            return;
        }
        UMImage image = new UMImage(baseContext, HttpIP.Base_IpIMage + model.getObject().getDetail().getCover());
        // The link is Ip_BackLink plus share_block.rm, with the ad's "Id" extra passed as
        // blockbusId; the cover image is used both as the link thumbnail and as the extra media.
        UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_block.rm?blockbusId=" + getIntent().getStringExtra("Id"));
        web.setTitle(model.getObject().getDetail().getTitle());
        web.setDescription(model.getObject().getDetail().getBrief());
        web.setThumb(image);

        new ShareAction(baseContext)
                .setPlatform(type)
                .withMedia(web)
                .withExtra(image)
                .withText(model.getObject().getDetail().getBrief())
                .setCallback(umShareListener).share();
    }

    /**
     * 分享的回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // getShareData runs only on a successful result; onError shows a toast, and onStart
            // and onCancel do nothing.
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            getShareData();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(baseContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 分享得金币
     */
    public void getShareData() {
        // No ad id is sent; the request carries only the stored token, as a header.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ShareGetGold, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<CommonWithoutObject>(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(CommonWithoutObject data, boolean isOne) {
                CommonWithoutObject object = data;

            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Any code other than "100" shows the reply's info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, false);
    }

}
