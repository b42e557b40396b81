/*
 * Shows a server HTML page in a WebView, titled with the "title" extra and chosen by appending the
 * "type" extra as a query parameter to HttpIP.Html.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity
import org.jetbrains.anko.find
import share.HttpIP

class HtmlActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html)
        init_Lefttitle(intent.getStringExtra("title"),"")
    }

    override fun init_title() {
        super.init_title()
        find<WebView>(R.id.wv_web).webViewClient = webViewClient()
        find<WebView>(R.id.wv_web).settings.javaScriptEnabled = true  // 设置js可用
        find<WebView>(R.id.wv_web).settings.builtInZoomControls = true// 显示放大缩小 controler
        find<WebView>(R.id.wv_web).settings.defaultZoom = WebSettings.ZoomDensity.FAR
        // A type of "2" loads HttpIP.Html + "?type=2"; the value is appended without URL encoding.
        find<WebView>(R.id.wv_web).loadUrl(HttpIP.Html + "?type=" + intent.getStringExtra("type"))
    }

    inner class webViewClient : WebViewClient() {
        /**
         * Loading the link in the same view and returning true keeps navigation inside this
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
