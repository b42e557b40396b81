/*
 * One click handler drives both steps: the code button asks for an SMS code for the typed number,
 * and the login button sends the number with the code. On success the login listener saves the
 * token, login flag, phone, IM token and do-not-disturb flag to preferences. It then registers a
 * push alias when that flag is "0", opens MainActivity and removes both login screens through the
 * activity stack.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import base.BaseActivity
import cn.jpush.android.api.JPushInterface
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_login_sms.*
import model.GetYZMM
import model.LoginM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack
import utils.PreferencesUtils
import utils.ToolUtils

/**
 * 验证码登录 (LoginActivity's bt_loginuseyzm): a code sent to my phone signs me in (HttpIP.Login, verifyType 2); then
 * as LoginActivity's login, which closes with this screen.
 */
class LoginSMSActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_sms)
        init_Lefttitle("验证码登录", "")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Both buttons first require a valid mobile number. Only login also requires a code,
            // so a code can be requested while the code field is empty.
            R.id.tv_getyzm, R.id.bt_login -> {
                if (!ToolUtils.isMobileNO(ced_loginphone.text.toString())) {
                    toast("请输入正确的手机号码")
                } else if (v.id == R.id.tv_getyzm) {
                    getYZMData()
                } else if (ced_loginyzm.text.isEmpty()) {
                    toast("请输入验证码")
                } else {
                    getLoginData()
                }
            }
        }
    }

    private fun getYZMData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST)
        mRequest.add("mobile", ced_loginphone.text.toString())
        // Fixed parameters for the code request: a personal account type and isReg false.
        mRequest.add("accountType", "App_Person")
        mRequest.add("isReg", false)
        mRequest.add("smsKey", "YOUR_SMS_KEY")
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<GetYZMM>(baseContext, true, GetYZMM::class.java) {
            override fun doWork(data: GetYZMM, isOne: Boolean) {
                toast(data.info)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                if ("100" != obj.getString("code")) toast(obj.getString("info"))
            }
        }, true, true)
    }

    private fun getLoginData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Login, Const.POST)
        mRequest.add("accountName", ced_loginphone.text.toString())
        mRequest.add("smscode", ced_loginyzm.text.toString())
        // The device id is the Android ID with the build serial appended directly, e.g. "a1b2" and
        // "XYZ" give "a1b2XYZ".
        mRequest.add("uniqueDeviceId", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) + Build.SERIAL)
        mRequest.add("verifyType", 2)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<LoginM>(baseContext, true, LoginM::class.java) {
            override fun doWork(data: LoginM, isOne: Boolean) {
                // The token is saved first because the alias call below reads it back from
                // preferences.
                putString("token", data.`object`.token)
                PreferencesUtils.putInt(baseContext, "IsLogin", 1)
                putString("Mobile", ced_loginphone.text.toString())
                putString("rongToken", data.`object`.rongToken)
                putString("isWR", data.`object`.disturb)
                // The alias is set only when disturb is exactly "0"; with any other value no alias
                // is registered here.
                if (data.`object`.disturb == "0") {
                    JPushInterface.setAlias(baseContext, GetString("token"), LoginGetLoginDataTagCallback)
                }
                startActivity(Intent(baseContext, MainActivity::class.java))
                // Closes both login screens through the app's activity stack, so only MainActivity
                // stays open from this flow.
                ActivityStack.getScreenManager().popActivities(LoginActivity::class.java, LoginSMSActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // A code other than "100" shows the server's info text, such as a wrong or expired
                // code.
                if ("100" != obj.getString("code")) toast(obj.getString("info"))
            }
        }, true, true)
    }
}
