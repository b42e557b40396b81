/*
 * Handles the first step of binding a phone number. It checks the entered number and the agreement
 * checkbox, requests an SMS code, and opens LoginBindPhoneGetYZMActivity with the number, the
 * invite code and the returned code. The loginType and identifier extras it received are forwarded
 * unchanged, because the next screen sends them with the bind request. Tapping the agreement text
 * opens HtmlActivity with the "service" type.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.layouactivity_loginbindphone.*

import model.GetYZMM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ToolUtils

/**
 * 绑定手机号
 */
class LoginOtherBindPhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layouactivity_loginbindphone)
        init_Lefttitle("绑定手机号", "")
    }

    override fun init_title() {
        super.init_title()
        // The phone field is enabled every time the title is set up.
        ced_loginphone.isEnabled = true
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.bt_bind_next -> {
                // The checks run in order: empty input, then number format through
                // ToolUtils.isMobileNO, then the checkbox. The first check that fails shows its
                // toast and the request is not sent.
                if (ced_loginphone.text.length == 0) {
                    MToast.makeTextShort(this, "请输入手机号码").show()
                    return
                } else if (!ToolUtils.isMobileNO(ced_loginphone.text.toString())) {
                    MToast.makeTextShort(this, "请输入正确的手机号码").show()
                    return
                } else if (!cb_user_protocol.isChecked) {
                    MToast.makeTextShort(this, "请阅读并同意《服务许可协议》").show()
                    return
                }
                getYZMData()
            }
            R.id.tv_serviceagreement -> {
                val intent = Intent(this@LoginOtherBindPhoneActivity.baseContext, HtmlActivity::class.java)
                intent.putExtra("type", "service")
                intent.putExtra("title", "服务许可协议")
                this@LoginOtherBindPhoneActivity.startActivity(intent)
            }
        }
    }

    fun getYZMData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST)
        // isReg true and the same smsKey are also sent by the resend request on the next screen.
        mRequest.add("mobile", ced_loginphone.text.toString())
        mRequest.add("isReg", true)
        mRequest.add("smsKey", "YOUR_SMS_KEY")

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, GetYZMM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as GetYZMM
                // The returned code goes to the next screen, which compares typed input against
                // it.
                val yzm = model.`object`
                if (model.info.isNotEmpty()) {
                    MToast.makeTextShort(this@LoginOtherBindPhoneActivity, model.info).show()
                }

                //跳转到验证码页面
                val intent = Intent(baseContext, LoginBindPhoneGetYZMActivity::class.java)
                intent.putExtra("mobile", ced_loginphone.text.toString())
                // ced_yqm is passed as "YQM", which the next screen sends as inviteCode.
                intent.putExtra("YQM", ced_yqm.text.toString())
                intent.putExtra("YZM", yzm)
                intent.putExtra("loginType", this@LoginOtherBindPhoneActivity.intent.getStringExtra("loginType"))
                intent.putExtra("identifier", this@LoginOtherBindPhoneActivity.intent.getStringExtra("identifier"))
                startActivity(intent)
            }

            override fun onFinally(obj: JSONObject) {
                // JSONObject.getString throws when "code" or "info" is missing. The catch only
                // prints the stack trace, so such a reply shows no toast instead of crashing.
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) {
                            MToast.makeTextShort(this@LoginOtherBindPhoneActivity, info).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }
}
