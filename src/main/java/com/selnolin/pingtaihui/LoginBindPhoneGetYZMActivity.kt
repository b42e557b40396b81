/*
 * Handles the second step of binding a phone number after login. It shows a 60-second countdown
 * before a resend is allowed, checks the typed SMS code against the code it holds, and posts the
 * bind request. The countdown runnable and getYZMData share timer and handler_time. onCreate
 * starts the countdown, a resend sets timer back to 60 and posts the runnable again, and onDestroy
 * removes any pending post. After a successful bind, a response with initPassword "1" opens
 * RegisterPswActivity. Otherwise the user is marked logged in, the push alias is set, the login
 * screens are popped and MainActivity opens.
 */
package com.selnolin.pingtaihui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.util.Log
import android.view.View

import base.BaseActivity

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_bind_phone_get_yzm.*

import model.BindPhoneM
import model.GetYZMM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.PreferencesUtils

/**
 * 绑定手机页面
 */
class LoginBindPhoneGetYZMActivity : BaseActivity() {

    private var thread: Runnable? = null
    private var time_count = 60
    private var timer = 60
    private val handler_time = Handler()

    /**
     * Each run lowers timer by one and posts itself again one second later until timer reaches 0.
     * At 0 it hides the countdown, shows the resend link and sets timer back to 60. For example,
     * the first run, 600 ms after posting, moves 60 to 59 and shows "59". The 60th run moves 1 to
     * 0 and shows the resend link.
     */
    private val runnable = object : Runnable {
        override fun run() {
            timer -= 1
            if (timer == 0) {
                li_djs.visibility = View.GONE
                tv_bindphone_replay.visibility = View.VISIBLE
                tv_bindphone_miao.text = ""
                timer = 60
            } else {
                li_djs.visibility = View.VISIBLE
                tv_bindphone_replay.visibility = View.GONE
                handler_time.postDelayed(this, 1000)
                tv_bindphone_miao.text = timer.toString() + ""
            }
        }
    }

    /**
     * This is the code that bt_sure compares against. It starts from the "YZM" intent extra and is
     * replaced by the object field of each resend response.
     */
    var YZM = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone_get_yzm)
        init_Lefttitle("绑定手机号","")
        // The countdown starts at once because the previous screen has already requested the first
        // code.
        handler_time.postDelayed(runnable, 600)
    }

    override fun onDestroy() {
        // Pending posts are removed so that the runnable cannot touch this activity's views after
        // it is destroyed.
        handler_time.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun init_title() {
        super.init_title()
        // The number and the expected code both come from the extras that
        // LoginOtherBindPhoneActivity sets.
        tv_bind_newphone.text = intent.getStringExtra("mobile")
        YZM = intent.getStringExtra("YZM")
    }

    @RequiresApi(17)
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_bindphone_replay -> getYZMData()
            R.id.bt_sure -> {
                // An empty entry and an entry that differs from YZM each stop with a toast, so
                // only a matching code reaches getBindPhoneData.
                if (ced_yzm.text.length == 0) {
                    MToast.makeTextShort(this, "请输入短信验证码").show()
                    return
                } else if (ced_yzm.text.toString() != YZM) {
                    MToast.makeTextShort(this, "请输入正确的短信验证码").show()
                    return
                }

                getBindPhoneData()
            }
        }
    }

    fun getYZMData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST)
        // The number is read back from the label, which init_title filled from the "mobile" extra.
        mRequest.add("mobile", tv_bind_newphone.text.toString())
        mRequest.add("isReg", true)
        mRequest.add("smsKey", "YOUR_SMS_KEY")

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, GetYZMM::class.java) {
            @SuppressLint("SetTextI18n")
            override fun doWork(data: Any, isOne: Boolean) {
                // On success the returned code replaces YZM, so later confirmations compare
                // against the newest code.
                val model = data as GetYZMM
                YZM = model.`object`
                if (model.info.isNotEmpty()) {
                    MToast.makeTextShort(this@LoginBindPhoneGetYZMActivity, model.info).show()
                }
                // Setting timer to 60 before posting the runnable makes the new countdown start
                // from 60 again.
                timer = 60
                tv_bindphone_miao.text = timer.toString() + ""
                handler_time.postDelayed(runnable, 600)
                li_djs.visibility = View.VISIBLE
                tv_bindphone_replay.visibility = View.GONE
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // The code is compared as a string. Any value other than "100" shows the server's
                // info as a toast when that text is not empty.
                if ("100" != obj.getString("code")) {
                    val info = obj.getString("info")
                    if (info.isNotEmpty()) {
                        MToast.makeTextShort(this@LoginBindPhoneGetYZMActivity, info).show()
                    }
                }
            }
        }, true, true)
    }

    fun getBindPhoneData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.LoginBindPhone, Const.POST)
        // The login type, identifier, mobile and invite code are passed through from the intent
        // extras. Only smscode is typed on this screen.
        mRequest.add("accountType", "App_Person")
        mRequest.add("loginType", intent.getStringExtra("loginType"))
        mRequest.add("identifier", intent.getStringExtra("identifier"))
        mRequest.add("mobile", intent.getStringExtra("mobile"))
        mRequest.add("smscode", ced_yzm.text.toString())
        mRequest.add("inviteCode", intent.getStringExtra("YQM"))

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, BindPhoneM::class.java) {
            @SuppressLint("SetTextI18n")
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as BindPhoneM
                putString("Mobile", tv_bind_newphone.text.toString())
                // The token and profile fields from the response object are saved through
                // putString under these keys.
                putString("token", model.`object`.token)
                putString("Mobile", intent.getStringExtra("mobile"))
                putString("rongToken", model.`object`.rongToken)
                putString("userName", model.`object`.userName)
                putString("userhead", model.`object`.userhead)

                PreferencesUtils.putString(baseContext, "isWR", "0")

                //判断是否初次设置密码
                if ("1" == model.`object`.initPassword) {
                    // A response with initPassword "1" sends the user to set a password, and the
                    // current code goes along as the "YZM" extra.
                    val intent = Intent(baseContext, RegisterPswActivity::class.java)
                    intent.putExtra("YZM", YZM)
                    intent.putExtra("Phone", this@LoginBindPhoneGetYZMActivity.intent.getStringExtra("Phone"))
                    intent.putExtra("ced_yqm", this@LoginBindPhoneGetYZMActivity.intent.getStringExtra("ced_yqm"))
                    startActivity(intent)
                } else {
                    //否则直接登录
                    PreferencesUtils.putInt(this@LoginBindPhoneGetYZMActivity, "IsLogin", 1)
                    // The push alias is the token that was just saved. The callback only logs the
                    // result code.
                    JPushInterface.setAlias(baseContext, PreferencesUtils.getString(baseContext, "token"), TagAliasCallback { code, alias, tags ->
                        Log.i("info", "$code")
                    })

                    // This screen and the earlier login screens are removed from the stack before
                    // the main screen opens.
                    ActivityStack.getScreenManager().popActivities(LoginBindPhoneGetYZMActivity::class.java, LoginOtherBindPhoneActivity::class.java, LoginActivity::class.java)
                    startActivity(Intent(baseContext, MainActivity::class.java))
                }
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                if ("100" != obj.getString("code")) {
                    val info = obj.getString("info")
                    if (info.isNotEmpty()) {
                        MToast.makeTextShort(this@LoginBindPhoneGetYZMActivity, info).show()
                    }
                }
            }
        }, true, true)
    }
}
