package com.selnolin.pingtaihui;

import android.os.Bundle;
import android.webkit.WebView;

import base.BaseActivity;

/**
 * A web page opened from a banner slide or a news row: the "url" extra is the page's address, or (a news row's brief)
 * the page's HTML itself; "title", when given, is the title.
 */
public class SliderWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        String title = getIntent().getStringExtra("title");
        init_Lefttitle(title == null ? "详情" : title, "");
        WebView web = findViewById(R.id.htmlwebview);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        String url = getIntent().getStringExtra("url");
        if (url != null && url.matches("(?i)https?://.*")) web.loadUrl(url);
        else web.loadDataWithBaseURL(null, url == null ? "" : url, "text/html", "utf-8", null);
    }
}
