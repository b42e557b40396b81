/*
 * Shows the reward-rule web page in a WebView with a loading HUD. onCreate binds the view, sets
 * the header, enables JavaScript and DOM storage and loads HttpIP.reward_rule with the saved token
 * appended. The WebViewClient then shows a fresh HUD on each page start and dismisses it on page
 * finish, and the progress field is shared between those two callbacks.
 */
package com.selnolin.pingtaihui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;

import share.HttpIP;

public class JiangLiGuizeActivity extends BaseActivity {

    /**
     * Null until the first page start; afterwards it holds only the most recently shown HUD.
     */
    private SVProgressHUD progress;
    @BindView(R.id.wv_web)
    WebView wvWeb;

    private String typeValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        init_Lefttitle("奖励规则", "");

        typeValue = getIntent().getStringExtra("typeValue");

        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.getSettings().setDomStorageEnabled(true);
        // The token string is appended with no separator, so reward_rule itself must end in
        // whatever precedes the token.
        wvWeb.loadUrl( HttpIP.reward_rule+ GetString("token"));
        // Logs only the base URL, without the token.
        Log.i("Url",HttpIP.reward_rule);

        wvWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progress != null)
                    progress.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start dismisses the earlier HUD before it builds a new one, so
                // onPageFinished has only the latest one to dismiss.
                if (progress != null)
                    progress.dismiss();
                progress = new SVProgressHUD(baseContext);
                progress.showWithStatus("加载中...");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }

}
