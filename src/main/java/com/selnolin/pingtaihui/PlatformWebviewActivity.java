/*
 * Loads the URL from the intent into a WebView with JavaScript enabled.
 */
package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

/** A platform's website (the "typeValue" extra) in a WebView. */
public class PlatformWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_webview);
        init_Lefttitle("平台官网", "");
        WebView webView = findViewById(R.id.webview_platform);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("typeValue"));
    }
}
