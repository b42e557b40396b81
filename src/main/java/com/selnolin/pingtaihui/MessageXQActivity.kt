/*
 * Fetches one message with the stored token and the id passed in the intent. It fills the title,
 * time and content views from the response exactly as sent.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import base.BaseActivity
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_message_xq.*
import model.MessageXQM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.CommonUtils

/**
 * A system message's detail (extra "id", from MessageListActivity); loading it marks it read.
 */
class MessageXQActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_xq)
        init_Lefttitle("消息详情", "")
        getData()
    }

    override fun getData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.MessageXQ, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("messageId", intent.getStringExtra("id"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<MessageXQM>(baseContext, true, MessageXQM::class.java) {
            override fun doWork(data: MessageXQM, isOne: Boolean) {
                tv_messxq_title.text = data.`object`.title
                // createDate is shown as the server formats it; no date parsing happens here.
                tv_messxq_time.text = data.`object`.createDate
                tv_messxq_content.text = data.`object`.content
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // A code other than "100" shows the server's info text through CommonUtils, and
                // the three views keep whatever they held.
                if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
            }
        }, true, true)
    }
}
