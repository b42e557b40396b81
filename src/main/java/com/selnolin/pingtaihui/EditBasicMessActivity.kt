/*
 * Lets the user edit email, QQ, WeChat and Alipay details. The four fields are filled from intent
 * extras in init_title, and tapping the right title button posts them to HttpIP.UpdatePerMess with
 * the stored token in the header. CallServer runs the request through a CustomHttpListener typed
 * to UpdatePerMessM. On success, doWork saves the returned userName and userhead, posts a
 * LocationMessageEvent and pops this activity. onFinally shows the server's info text as a toast
 * whenever the code is not "100".
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_edit_basic_mess.*

import model.LocationMessageEvent
import model.UpdatePerMessM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack

class EditBasicMessActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_basic_mess)

        init_Lefttitle("基本信息","")
    }

    override fun init_title() {
        super.init_title()

        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "确定"
        btRight.setOnClickListener(this)

        // A field left empty here is skipped when the request is built, so that value is not sent.
        ced_editbasic_email.setText(intent.getStringExtra("email"))
        ced_editbasic_qq.setText(intent.getStringExtra("qq"))
        ced_editbasic_wechat.setText(intent.getStringExtra("wechat"))
        ced_editbasic_alipay.setText(intent.getStringExtra("alipay"))


    }

    override fun onClick(v: View) {
        super.onClick(v)

        when(v.id) {
            R.id.btn_nav_right -> {
                getUpdatePicData()
            }
        }
    }


    private fun getUpdatePicData() {

        val mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // Only non-empty fields are sent
        if(ced_editbasic_qq.text.length>0) {
            mRequest.add("qq", ced_editbasic_qq.text.toString())
        }
        if(ced_editbasic_email.text.length>0) {
            mRequest.add("email", ced_editbasic_email.text.toString())
        }
        if(ced_editbasic_wechat.text.length>0) {
            mRequest.add("wechat", ced_editbasic_wechat.text.toString())
        }
        if(ced_editbasic_alipay.text.length>0) {
            mRequest.add("alipay", ced_editbasic_alipay.text.toString())
        }
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, UpdatePerMessM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {
                // The cast relies on the listener having been built with
                // UpdatePerMessM::class.java as its parse target.
                val modela = data as UpdatePerMessM
                putString("userName",modela.`object`.userName)
                putString("userhead",modela.`object`.userhead)

                EventBus.getDefault().post(LocationMessageEvent("修改个人资料成功"))
                // The event is posted before the pop, so it goes out before this screen is
                // removed.
                ActivityStack.getScreenManager().popActivities(EditBasicMessActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // The code is compared as a string, so only exactly "100" counts. For example,
                    // code "101" with info "x" shows a toast "x", while an empty info shows
                    // nothing.
                    if ("100" != obj.getString("code")) {
                        val string = obj.getString("info")
                        if (string.isNotEmpty()) MToast.makeTextShort(this@EditBasicMessActivity, string).show()
                    }

                } catch (e: Exception) {
                    // A missing code or info key throws here and is only logged, so no toast
                    // appears.
                    e.printStackTrace()
                }

            }
        }, true, false)
    }
}
