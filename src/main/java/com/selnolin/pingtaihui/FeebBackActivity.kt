/*
 * Collects feedback text and a star rating, checks both, and posts them with the stored token to
 * the feedback endpoint through CallServer's NoHttp queue. On a parsed success, doWork shows the
 * returned info and closes the screen. onFinally shows the server's info whenever the response
 * code is not "100".
 */
package com.selnolin.pingtaihui

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_feeb_back.*

import model.CommonWithObjectM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack

class FeebBackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feeb_back)
        init_Lefttitle("用户反馈", "")
    }

    override fun init_title() {
        super.init_title()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.bt_sure -> {
                // The text is checked before the rating, so an empty form reports only the missing
                // text. A rating of 0 means no star was chosen.
                if (ced_feedback.text.isEmpty()) {
                    MToast.makeTextShort(this, "请输入您对软件的看法").show()
                    return
                } else if (ratingBar1.rating == 0F) {
                    MToast.makeTextShort(this, "请为软件评分").show()
                    return
                }
                getData()
            }
        }
    }

    override fun getData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.FeedBack, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("content", ced_feedback.text.toString())
        // The raw float rating is sent as the score, so half steps such as 3.5 pass through
        // unchanged.
        mRequest.add("score", ratingBar1.rating)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>
        (baseContext, true, CommonWithObjectM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as CommonWithObjectM
                val info: String = model.info
                if (info.isNotEmpty()) {
                    MToast.makeTextShort(this@FeebBackActivity, info).show()
                }
                // popActivities removes this screen from the stack once the submission succeeds.
                ActivityStack.getScreenManager().popActivities(FeebBackActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Any code other than "100" counts as failure and its info is shown. A missing
                    // key makes getString throw, which the catch below only logs.
                    if ("100" != obj.getString("code")) {
                        val info: String = obj.getString("info")
                        if (info.isNotEmpty()) {
                            MToast.makeTextShort(this@FeebBackActivity, info).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }, true, true)
    }

}
