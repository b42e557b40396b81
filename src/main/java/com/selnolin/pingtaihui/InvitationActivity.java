package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.webkit.WebView;

import base.BaseActivity;
import share.HttpIP;

/**
 * Invite friends: the backend's invite centre page (HttpIP.Invitation) for the signed-in user, whose token is their
 * account id, as the reward rules page (JiangLiGuizeActivity) takes it.
 */
public class InvitationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init_Lefttitle("邀请好友", "");
        WebView web = findViewById(R.id.wv_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(HttpIP.Invitation + GetString("token"));
    }
}
