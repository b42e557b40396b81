/*
 * Collects an Alipay account and real name and posts them, with the stored token, to the
 * UpdatePerMess endpoint. A tap on bt_sure first checks that both fields are non-empty. On a
 * parsed reply, each value is broadcast over EventBus as its own LocationMessageEvent, and then
 * this activity is removed through ActivityStack. Whenever the response code is not "100",
 * onFinally shows the server's info text as a toast.
 */
package com.selnolin.pingtaihui

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import base.BaseActivity
import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_alipay.*
import model.LocationMessageEvent
import model.UpdatePerMessM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack

class AlipayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay)

        init_Lefttitle("支付宝", "")
    }

    override fun init_title() {
        super.init_title()

    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.bt_sure -> {
                // An empty field stops the flow before any request is built. The account is
                // checked first, so when both are blank only the account prompt appears.
                if (tv_alipay_num.text.isEmpty()) {
                    MToast.makeTextShort(this@AlipayActivity, "请输入支付宝账号").show()
                    return
                }

                if (tv_alipay_name.text.isEmpty()) {
                    MToast.makeTextShort(this@AlipayActivity, "请输入真实姓名").show()
                    return
                }

                getUpdatePicData()
            }
        }
    }

    private fun getUpdatePicData() {
        // The token header and the "alipay" and "realName" fields are read from storage and the
        // views at the moment of sending.
        val mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("alipay", tv_alipay_num.text.toString())
        mRequest.add("realName", tv_alipay_name.text.toString())

        CallServer.getRequestInstance().add(baseContext,
                0, mRequest, object : CustomHttpListener<UpdatePerMessM>(baseContext, true, UpdatePerMessM::class.java) {
            // The text is read from the views again here, so the broadcast values are whatever is
            // on screen when the reply arrives. Both events are posted before the activity is
            // popped.
            override fun doWork(data: UpdatePerMessM, isOne: Boolean) {
                //进行下一步操作

                EventBus.getDefault().post(LocationMessageEvent("刷新提现支付宝账号", tv_alipay_num.text.toString()))
                EventBus.getDefault().post(LocationMessageEvent("刷新提现支付宝真实姓名", tv_alipay_name.text.toString()))
                ActivityStack.getScreenManager().popActivities(AlipayActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // An empty info string shows nothing, and a missing key throws into the catch,
                    // which only prints the stack trace.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) MToast.makeTextShort(this@AlipayActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

}
