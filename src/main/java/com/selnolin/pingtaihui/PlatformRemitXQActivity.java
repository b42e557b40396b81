/*
 * Shows one platform's detail page. On create it fetches the detail for the intent's "Id" extra,
 * fills the cover, logo, texts and collect icon from the response, and keeps the response in
 * model. Every click case in doClick checks that model is loaded. Sharing opens a popup whose
 * entries call Share, the website entry opens PlatformWebviewActivity, contact starts a private
 * chat, and collect calls getCollectData. A successful share calls getShareData, and
 * onActivityResult is forwarded to the share SDK so its flows can finish.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.umeng.socialize.utils.Log;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import model.CollectM;
import model.CommonWithoutObject;
import model.MessageEvent;
import model.PlatformRemitXQM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.DensityUtils;

public class PlatformRemitXQActivity extends BaseActivity {

    @BindView(R.id.imv_ltitle_share)
    ImageView imvLtitleShare;
    @BindView(R.id.iv_quality_pic)
    RoundedImageView ivQualityPic;
    @BindView(R.id.iv_quality_npic)
    RoundedImageView ivQualityNpic;
    @BindView(R.id.tv_quality_name)
    TextView tvQualityName;
    @BindView(R.id.webview_platform)
    WebView webviewPlatform;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rel_top)
    RelativeLayout relTop;
    /**
     * Set only by getXqData's success callback and null until then, which is why each click case
     * checks it before use.
     */
    private PlatformRemitXQM model;
    /**
     * Collected flag from the detail response; the icon choice treats only the string "1" as
     * collected.
     */
    private String IsCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_remit_xq);
        ButterKnife.bind(this);
        ChangLayLeftTitle("平台详情");
        init();

        // Asks the share SDK to authorize when it fetches user info; this is set once here, before
        // any share from this screen.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(baseContext).setShareConfig(config);
        getXqData(true);
    }

    private void init() {
        imvLtitleShare.setVisibility(View.VISIBLE);
        DensityUtils densityUtils = new DensityUtils(this);
        int width = densityUtils.getScreenWidth();
        // The cover height is three fifths of the screen width, and the integer division happens
        // first: a width of 1080 gives 1080 / 5 = 216, times 3 = 648 px; a width of 1082 also
        // gives 648, so up to 4 px are dropped.
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 5 * 3);
        ivQualityPic.setLayoutParams(l);
    }


    /**
     * Posts the intent's "Id" extra as platformId with the stored token, and passes b through as
     * the last flag of the request call. doWork fills the screen, and onFinally shows the server's
     * info text whenever code is not "100".
     */
    public void getXqData(final Boolean b) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PlatformRemitXQ, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("platformId", getIntent().getStringExtra("Id"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, PlatformRemitXQM.class) {
            @Override
            public void doWork(Object object, boolean isFromCache) {
                // Stored in the field so the click handlers and Share read the same detail later;
                // the views are filled in the same callback.
                model = (PlatformRemitXQM) object;

                // Image paths from the response are prefixed with the image base address. The
                // placeholder and the error image are both the default image, and dontAnimate
                // shows the result without a transition.
                Glide.with(PlatformRemitXQActivity.this.baseContext)
                        .load(HttpIP.Base_IpIMage + model.getObject().getDetail().getCover())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.imagedef)
                                .error(R.mipmap.imagedef)
                                .dontAnimate())
                        .into(ivQualityPic);

                Glide.with(PlatformRemitXQActivity.this.baseContext)
                        .load(HttpIP.Base_IpIMage + model.getObject().getDetail().getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.imagedef)
                                .error(R.mipmap.imagedef)
                                .dontAnimate())
                        .into(ivQualityNpic);

                tvLocation.setText(model.getObject().getDetail().getAreaName());
                tvContent.setText(model.getObject().getDetail().getBrief());
                tvQualityName.setText(model.getObject().getDetail().getTitle());
                
                // "1".equals keeps a null flag from throwing: only "1" selects botcollect2, and
                // null or any other value selects botcollect.
                IsCollect = model.getObject().getDetail().getIsCollect();
                if ("1".equals(IsCollect)){
                    imvCollect.setBackgroundResource(R.mipmap.botcollect2);
                }else{
                    imvCollect.setBackgroundResource(R.mipmap.botcollect);
                }
            }

            @Override
            public void onFinally(JSONObject jo) throws JSONException {
                super.onFinally(jo);
                // Any code other than "100" counts as a failure and its info is toasted. getString
                // throws JSONException if code or info is absent, and the signature passes that
                // on.
                if (!"100".equals(jo.getString("code"))) {
                    CommonUtils.showToask(baseContext, jo.getString("info"));
                }
            }
        }, true, b);
    }

    /**
     * Sends the detail's blockbusId with target type "Platform". The icon is then set from the
     * state in the response rather than flipped locally. This needs model to be loaded, which
     * doClick checks before calling.
     */
    public void getCollectData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", model.getObject().getDetail().getBlockbusId());
        mRequest.add("targetType", "Platform");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CollectM.class) {
            @Override
            public void doWork(Object object, boolean isFromCache) {
                // This local model is the collect response and shadows the field. The detail model
                // and the IsCollect field keep the values from the detail load.
                CollectM model = (CollectM) object;
                toast(model.getInfo());
                if ("1".equals(model.getObject().getIsCollect())) {
                    imvCollect.setBackgroundResource(R.mipmap.botcollect2);
                } else {
                    imvCollect.setBackgroundResource(R.mipmap.botcollect);
                }

                // Posts Const.isCollectChange on the default EventBus so subscribers can react to
                // the changed collect state.
                EventBus.getDefault().post(new MessageEvent(Const.isCollectChange));
            }

            @Override
            public void onFinally(JSONObject jo) throws JSONException {
                super.onFinally(jo);
                if (!"100".equals(jo.getString("code"))) {
                    CommonUtils.showToask(baseContext, jo.getString("info"));
                }
            }
        }, true, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void doClick(View v) {
        // Runs the base class handling first, then dispatches on the clicked view's id; ids not
        // listed here are ignored.
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ltitle_share:
                // Only the write permission is checked. When it is missing, read and write are
                // both requested with request code 130, and this click does not share.
                if (ContextCompat.checkSelfPermission(baseContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
                } else if (model != null) {
                    ShowShare();
                }
                break;
            case R.id.tv_seeplstform:
                if (model != null) {
                    Intent in = new Intent(baseContext, PlatformWebviewActivity.class);
                    in.putExtra("typeValue", model.getObject().getDetail().getWebsite());
                    startActivity(in);
                }
                break;
            case R.id.li_platform_contact:
                if (model != null) {
                    // Refreshes the chat library's cached profile of the current user from the
                    // stored token, name and head image. It then opens a private chat with the
                    // platform's account id and user name.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(GetString("token"), GetString("userName"), Uri.parse(HttpIP.Base_IpIMage + GetString("userhead"))));
                    RongIM.getInstance().startPrivateChat(baseContext, model.getObject().getDetail().getAccountInfoId(), model.getObject().getDetail().getUserName());
                }
                break;
            case R.id.li_platform_collect:
                if (model != null) {
                    getCollectData();
                }
                break;
        }
    }

    /**
     * Builds a full-screen popup with four share entries; each entry shares and then dismisses,
     * and tapping the view_share area only dismisses. Being focusable, having a background
     * drawable and accepting outside touches let the popup be closed by back and by outside taps.
     */
    private void ShowShare() {
        View picShareView = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
        final RelativeLayout lay_qq = (RelativeLayout) picShareView.findViewById(R.id.lay_qq);
        final RelativeLayout lay_weixin = (RelativeLayout) picShareView.findViewById(R.id.lay_weixin);
        final RelativeLayout lay_wb = (RelativeLayout) picShareView.findViewById(R.id.lay_wb);
        final RelativeLayout lay_quan = (RelativeLayout) picShareView.findViewById(R.id.lay_quan);
        final View share = picShareView.findViewById(R.id.view_share);
        final PopupWindow pop = new PopupWindow(picShareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        // From API 24 the popup is placed at viewTop's bottom edge in window coordinates: viewTop
        // at y = 72 with a height of 120 puts it at y = 192. Older versions anchor it below
        // viewTop with showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] a = new int[2];
            viewTop.getLocationInWindow(a);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }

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
                // The lay_wb entry shares to SHARE_MEDIA.QZONE.
                Share(SHARE_MEDIA.QZONE);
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
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the share SDK so its authorization and share callbacks can complete.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a web link to the share page with the intent's "Id" as blockbusId, takes the title
     * and description from the detail, uses the cover as the thumbnail, and sends it to the chosen
     * target. Results arrive in umShareListener. The caller must make sure model is loaded,
     * because it is read here without a check.
     */
    public void Share(SHARE_MEDIA type) {
        UMImage image = new UMImage(baseContext, HttpIP.Base_IpIMage + model.getObject().getDetail().getCover());
        UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_block.rm?blockbusId=" + getIntent().getStringExtra("Id"));
        web.setTitle(model.getObject().getDetail().getTitle());
        web.setDescription(model.getObject().getDetail().getBrief());
        web.setThumb(image);

        new ShareAction(baseContext).setPlatform(type)
                .withMedia(web)
                .withExtra(image)
                .withText(model.getObject().getDetail().getBrief())
                .setCallback(umShareListener).share();
    }

    /**
     * Only onResult triggers getShareData; onError toasts and logs the throwable's message, and
     * start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {}

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            getShareData();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(baseContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {}
    };

    /**
     * Reports a completed share with only the token. Success needs no handling beyond onFinally's
     * shared failure toast, and the last flag is false, whereas the detail and collect requests
     * pass true.
     */
    public void getShareData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ShareGetGold, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object object, boolean isFromCache) {
                CommonWithoutObject model = (CommonWithoutObject) object;
            }

            @Override
            public void onFinally(JSONObject jo) throws JSONException {
                super.onFinally(jo);
                if (!"100".equals(jo.getString("code"))) {
                    CommonUtils.showToask(baseContext, jo.getString("info"));
                }
            }
        }, true, false);
    }
}
