/*
 * Opens a WebView on HttpIP.Html with the "type" intent extra appended as a query parameter, and
 * titles the screen from the "title" extra. A progress HUD is shown while each page loads:
 * onPageStarted replaces the HUD and onPageFinished dismisses it, so progress holds the HUD of the
 * most recently started load.
 */
package com.selnolin.pingtaihui

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity
import com.bigkoo.svprogresshud.SVProgressHUD
import kotlinx.android.synthetic.main.activity_text.*
import share.HttpIP

class WebviewActivity : BaseActivity() {
    private lateinit var progress: SVProgressHUD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)

        init_Lefttitle(intent.getStringExtra("title"), "")
    }

    override fun init_title() {
        super.init_title()

        // JavaScript and DOM storage are switched on before loadUrl, so the first page loads with
        // them.
        htmlwebview.settings.setJavaScriptEnabled(true)
        htmlwebview.settings.setDomStorageEnabled(true)
        htmlwebview.loadUrl(HttpIP.Html + "?type=" + intent.getStringExtra("type"))
        htmlwebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (progress != null) {
                    progress.dismiss()
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

                // The earlier HUD is dismissed before a new one is made, so onPageFinished has
                // only the latest one to dismiss.
                if (this@WebviewActivity::progress.isInitialized) progress.dismiss()
                progress = SVProgressHUD(this@WebviewActivity.baseContext)
                progress.showWithStatus("加载中...")

            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }

    }


}
