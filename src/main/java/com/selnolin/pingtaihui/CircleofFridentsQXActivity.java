/*
 * Edits two moments settings for one friend, identified by the FId extra: shareMyMoments and
 * hideHisMoments, each held as a string flag. init copies both flags from the intent and picks
 * each icon. Each tap flips one flag, swaps its icon and at once posts both flags with the token
 * through getAboutFri. On success the reply's info is shown and a refresh event is posted on the
 * EventBus; a code other than 100 shows the server's info instead.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import model.CommonWithoutObject;
import model.LocationMessageEvent;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;

/**
 * 朋友圈权限设置
 */
public class CircleofFridentsQXActivity extends BaseActivity {


    @BindView(R.id.iv_save_unablesee)
    ImageView ivSaveUnablesee;
    @BindView(R.id.iv_cantsee)
    ImageView ivCantsee;
    private String unable;
    private String cantsee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circleof_fridents_qx);
        ButterKnife.bind(this);
        ChangLayLeftTitle("设置");
        init();
    }

    private void init() {
        unable = getIntent().getStringExtra("shareMyMoments");
        cantsee = getIntent().getStringExtra("hideHisMoments");
        // The two icons map flags in opposite ways: for hideHisMoments, 1 shows flagxuan, while
        // for shareMyMoments, 1 shows flaghui.
        if ("1".equals(getIntent().getStringExtra("hideHisMoments")))
            ivCantsee.setImageResource(R.mipmap.flagxuan);
        else ivCantsee.setImageResource(R.mipmap.flaghui);
        if ("1".equals(getIntent().getStringExtra("shareMyMoments")))
            ivSaveUnablesee.setImageResource(R.mipmap.flaghui);
        else ivSaveUnablesee.setImageResource(R.mipmap.flagxuan);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.iv_save_unablesee:
                // Anything other than 0 becomes 0, including a null flag from an absent extra; so
                // a missing extra turns into 0 on the first tap, then 1 on the next.
                if ("0".equals(unable)) {
                    unable = "1";
                    ivSaveUnablesee.setImageResource(R.mipmap.flaghui);
                } else {
                    unable = "0";
                    ivSaveUnablesee.setImageResource(R.mipmap.flagxuan);
                }
                // The request sends both current flags, so the untouched one is resent with its
                // present value.
                getAboutFri();
                break;
            case R.id.iv_cantsee:
                // Same toggle as above, but here 1 pairs with flagxuan, matching init.
                if ("0".equals(cantsee)) {
                    cantsee = "1";
                    ivCantsee.setImageResource(R.mipmap.flagxuan);
                } else {
                    cantsee = "0";
                    ivCantsee.setImageResource(R.mipmap.flaghui);
                }
                getAboutFri();
                break;
        }
    }


    /**
     * 朋友圈相关
     */
    public void getAboutFri() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.AboutFri, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // friendId is read from the FId extra on each call, while the flags come from the fields,
        // which reflect the latest tap.
        mRequest.add("friendId", getIntent().getStringExtra("FId"));
        mRequest.add("shareMyMoments", unable);
        mRequest.add("hideHisMoments", cantsee);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isNetLoading) {
                CommonWithoutObject Bean = (CommonWithoutObject) data;
                CircleofFridentsQXActivity.this.toast(Bean.getInfo());
                EventBus.getDefault().post(new LocationMessageEvent("刷新个人资料"));
            }

            @Override
            public void onFinally(JSONObject object) throws JSONException {
                super.onFinally(object);
                if (!"100".equals(object.getString("code")))
                    CommonUtils.showToask(CircleofFridentsQXActivity.this.baseContext, object.getString("info"));
            }
        }, true, true);

    }


}
