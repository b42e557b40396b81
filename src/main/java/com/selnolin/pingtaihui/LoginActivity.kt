/*
 * Runs a sign-in screen that supports phone and password login as well as QQ and WeChat
 * third-party login. For password login, the entered phone number, the password and a device id
 * built in init_title are posted to the login endpoint. On success the token and related values
 * are stored, a push alias is set when disturb is "0", and MainActivity opens. For third-party
 * login, the social API is first asked for the user's profile, and the auth callback copies the
 * nickname, avatar and uid into fields that getLoginOtherData then posts. That response either
 * leads to phone binding or stores the whole profile and opens MainActivity.
 */
package com.selnolin.pingtaihui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import base.BaseActivity
import cn.jpush.android.api.JPushInterface
import com.maning.mndialoglibrary.MToast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_login.*
import model.LoginM
import model.LoginOtherM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack
import utils.CommonUtils
import utils.DialogHelper
import utils.ToolUtils

/**
 * 登录
 */
class LoginActivity : BaseActivity() {

    /**
     * Set to "QQ" or "Wechat" by the third-party click branches, then sent and stored by
     * getLoginOtherData; it stays empty until one of those buttons is tapped.
     */
    var loginType = ""
    /**
     * These profile fields are shared between the auth callbacks and getLoginOtherData, so a
     * request sends whatever values the most recent successful callback left, or empty strings if
     * none has succeeded.
     */
    private var nickname = ""
    private var headimgurl = ""
    private var uid = ""
    private var accessToken = ""
    /**
     * Built in init_title as ANDROID_ID followed by Build.SERIAL, for example "a1b2" and "SN9"
     * give "a1b2SN9", and sent as uniqueDeviceId on password login.
     */
    var uniquenessid = ""
    /**
     * Stays null until init_title assigns it, and the QQ and WeChat branches dereference it with
     * !!, so they depend on init_title having run first.
     */
    private var mShareAPI: UMShareAPI? = null
    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        init_Lefttitle("", "")
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, the phone field is prefilled with the stored Mobile value;
        // Clear stores an empty string, so the length check leaves the field untouched after a
        // forced logout.
        if (GetString("Mobile") != null) {
            //判断是否为空
            val mzfs = GetString("Mobile").length
            if (mzfs > 0) {
                ced_loginphone.setText(GetString("Mobile"))
            }
        }
    }

    override fun init_title() {
        super.init_title()

        // The forced-logout dialog appears only when the intent carries a non-empty offLine extra
        // while IsLogin is still 1; Clear then sets IsLogin to 0, so opening the screen again with
        // the same extra does not repeat the dialog.
        if (!TextUtils.isEmpty(intent.getStringExtra("offLine")) && utils.PreferencesUtils.getInt(baseContext, "IsLogin") == 1) {
            DialogHelper.showDialog(this, "提示", "您的账号在别的设备登录，您被迫下线！", "知道了", null)
            //清除本地账号登录的密码， 电话等
            Clear()
            ActivityStack.getScreenManager().popAllActivityExcept(LoginActivity::class.java)
        }

        iv_nav_del.visibility = View.VISIBLE
        ivBack.visibility = View.GONE
        divider.visibility = View.GONE
        // Both fields report edits to this activity, so onTextChanged can enable or disable the
        // login button and show or hide the visibility toggle.
        ced_loginphone.addTextChangedListener(this)
        ced_loginpsw.addTextChangedListener(this)

        val androidID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        uniquenessid = androidID + Build.SERIAL

        mShareAPI = UMShareAPI.get(this)

    }

    override fun doClick(v: View) {
        super.doClick(v)
        when (v.id) {
            R.id.bt_forget -> {
                //点击忘记密码跳转
                val intent = Intent(baseContext, ForgetActivity::class.java)
                startActivity(intent)
            }
            R.id.bt_login -> {
                //判断手机号
                if (!ToolUtils.isMobileNO(ced_loginphone.text.toString())) {
                    MToast.makeTextShort(this, "请输入正确的手机号码").show()
                    return
                }
                //判断密码
                if (ced_loginpsw.text.isEmpty()) {
                    MToast.makeTextShort(this, "请输入密码").show()

                    return
                }
                //掉数据接口
                getLoginData()
            }
            R.id.bt_loginuseyzm -> {
                //跳转到验证码登录
                val intentyzm = Intent(baseContext, LoginSMSActivity::class.java)
                startActivity(intentyzm)
            }
            R.id.bt_registernow -> {
                //跳转到注册
                val intent = Intent(baseContext, RegisterActivity::class.java)
                startActivity(intent)
            }
            R.id.cb_login_visible -> {
                //设置是否可见的操作
                if (cb_login_visible.isChecked) {
                    // A checked box applies the first input type and an unchecked box applies the
                    // second; onTextChanged also puts back the second whenever the password
                    // becomes empty.
                    ced_loginpsw.inputType = 0x0091
                } else {
                    ced_loginpsw.inputType = 0x0081
                }
            }
            R.id.imv_login_qq -> {
                loginType = "QQ"
                // The config is replaced before every profile request so that fetching user info
                // also goes through authorization.
                mShareAPI!!.setShareConfig(UMShareConfig().apply { isNeedAuthOnGetUserInfo = true })
                mShareAPI!!.getPlatformInfo(this, SHARE_MEDIA.QQ, object : UMAuthListener {
                    override fun onStart(platform: SHARE_MEDIA) {}

                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
                        // The fields are filled only when action is 2 and data is not null, yet
                        // getLoginOtherData runs either way; a missing key gives the text "null",
                        // because toString on the absent map value yields "null".
                        if (action == 2) {
                            if (data != null) {
                                val sb = StringBuilder()
                                val it = data.keys
                                val listName = HashMap<String, String>()
                                for (key in it) {
                                    listName[key] = data[key].toString()
                                    sb.append(key + "=" + data[key].toString() + "\r\n")
                                }
                                nickname = listName["screen_name"].toString()
                                headimgurl = listName["profile_image_url"].toString()
                                accessToken = listName["accessToken"].toString()
                                uid = listName["uid"].toString()
                            }
                        }
                        getLoginOtherData()
                    }

                    // Errors and cancellations are ignored, so no server request is made and no
                    // message is shown to the user.
                    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                    }

                    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                    }
                })
            }
            R.id.imv_login_wechat -> {
                loginType = "Wechat"
                mShareAPI!!.setShareConfig(UMShareConfig().apply { isNeedAuthOnGetUserInfo = true })
                mShareAPI!!.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onStart(platform: SHARE_MEDIA) {

                    }

                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
                        if (action == 2) {
                            if (data != null) {
                                val sb = StringBuilder()
                                val it = data.keys
                                val listName = HashMap<String, String>()
                                for (key in it) {
                                    listName[key] = data[key].toString()
                                    sb.append(key + "=" + data[key].toString() + "\r\n")
                                }
                                // WeChat data is read from the keys name and iconurl, while the QQ
                                // branch reads screen_name and profile_image_url.
                                nickname = listName["name"].toString()
                                headimgurl = listName["iconurl"].toString()
                                uid = listName["uid"].toString()
                                accessToken = listName["accessToken"].toString()
                            }
                        }
                        getLoginOtherData()
                    }

                    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                    }

                    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                    }
                })
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        //判断电话和密码都有的时候的提交按钮颜色实心
        if (ced_loginphone.text.isNotEmpty() && ced_loginpsw.text.isNotEmpty()) {
            bt_login.setBackgroundResource(R.drawable.ed_blue)
            bt_login.isEnabled = true
        } else {
            bt_login.setBackgroundResource(R.drawable.ed_lightblue)
            bt_login.isEnabled = false
        }
        // Emptying the password hides the toggle, unchecks it and resets the input type, so the
        // next password typed starts from the unchecked state.
        if (ced_loginpsw.text.isEmpty()) {
            cb_login_visible.visibility = View.GONE
            cb_login_visible.isChecked = false
            ced_loginpsw.inputType = 0x0081
        }else{
            cb_login_visible.visibility = View.VISIBLE
        }
    }

    fun getLoginData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Login, Const.POST)
        mRequest.add("accountName", ced_loginphone.text.toString())
        mRequest.add("password", ced_loginpsw.text.toString())
        mRequest.add("uniqueDeviceId", uniquenessid)
        mRequest.add("verifyType", 1)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, LoginM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                // The cast relies on the listener having parsed the response into LoginM, which is
                // the class passed to its constructor.
                val model = data as LoginM

                // The token is stored before the alias call below, which reads "token" back from
                // preferences and uses it as the push alias.
                putString("token", model.`object`.token)

                utils.PreferencesUtils.putInt(this@LoginActivity, "IsLogin", 1)
                putString("Mobile", ced_loginphone.text.toString())
                putString("rongToken", model.`object`.rongToken)
                // The server's disturb value is kept as isWR, and the same value decides whether
                // the push alias is registered.
                utils.PreferencesUtils.putString(baseContext, "isWR", model.`object`.disturb)

                //极光设置标签和别名
                if (model.`object`.disturb == "0") {
                    JPushInterface.setAlias(this@LoginActivity, utils.PreferencesUtils.getString(this@LoginActivity, "token"), LoginGetLoginDataTagCallback)
                }

                val intent7 = Intent(baseContext, MainActivity::class.java)
                if (TextUtils.isEmpty(utils.PreferencesUtils.getString(baseContext, "userName"))
                        || utils.PreferencesUtils.getString(baseContext, "userName") ==  utils.PreferencesUtils.getString(baseContext, "userName")) {
                    intent7.putExtra("isNew", 1)
                }

                startActivity(intent7)
                // Finishing takes the login screen off the back stack, so pressing back in
                // MainActivity does not return to it.
                finish()

            }

            // For any code other than "100", a non-empty info message is shown as a toast;
            // exceptions such as a missing key are caught and printed.
            override fun onFinally(result: JSONObject) {
                try {
                    super.onFinally(result)
                    if ("100" != result.getString("code")){
                        if(result.getString("info").isNotEmpty()){
                            MToast.makeTextShort(this@LoginActivity,result.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    fun getLoginOtherData() {
        // The identifier sent is the platform uid, together with the avatar URL and nickname
        // captured by the auth callback.
        val mRequest = NoHttp.createStringRequest(HttpIP.LoginOther, Const.POST)
        mRequest.add("loginType", loginType)
        mRequest.add("identifier", uid)
        mRequest.add("userhead", headimgurl)
        mRequest.add("nickname", nickname)
        CallServer.getRequestInstance().add(this, 0, mRequest, object : CustomHttpListener<Any>(this, true, LoginOtherM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val m = data as LoginOtherM
                putString("loginType", loginType)
                // When the server answers needBindPhone "yes", the bind screen is opened with
                // loginType and identifier, and this activity is not finished, so back returns
                // here.
                if ("yes" == m.`object`.needBindPhone) {
                    val intent = Intent(this@LoginActivity, LoginOtherBindPhoneActivity::class.java)
                    intent.putExtra("loginType", loginType)
                    intent.putExtra("identifier", uid)
                    startActivity(intent)
                } else {
                    putString("address", m.`object`.address)
                    putString("age", m.`object`.age)
                    putString("birthday", m.`object`.birthday)
                    putString("busCard", m.`object`.busCard)
                    putString("companyName", m.`object`.companyName)
                    putString("email", m.`object`.email)

                    utils.PreferencesUtils.putString(baseContext, "isWR", m.`object`.disturb)

                    putString("goodAt", m.`object`.goodAt)
                    putString("hobby", m.`object`.hobby)
                    putString("introduce", m.`object`.introduce)
                    putString("motto", m.`object`.motto)
                    putString("nickName", m.`object`.nickName)
                    putString("platformphone", m.`object`.platformphone)
                    putString("positionName", m.`object`.positionName)
                    putString("qq", m.`object`.qq)
                    putString("qrode", m.`object`.qrode)
                    putString("rongToken", m.`object`.rongToken)
                    putString("sex", m.`object`.sex)
                    putString("telephone", m.`object`.telephone)
                    // The telephone is also saved as Mobile so that onResume prefills the phone
                    // field on the next visit.
                    putString("Mobile", m.`object`.telephone)
                    putString("token", m.`object`.token)
                    putString("userName", m.`object`.userName)
                    putString("userhead", m.`object`.userhead)
                    putString("vipInfo", m.`object`.vipInfo.vipLeavel)
                    // circleScopeMe is stored under canCheck and circleScopeOthers under
                    // isChecked, so readers must use these key names.
                    putString("canCheck", m.`object`.circleScopeMe)
                    putString("isChecked", m.`object`.circleScopeOthers)
                    putString("addMeNeedVerify", m.`object`.addMeNeedVerify)

                    utils.PreferencesUtils.putInt(this@LoginActivity, "IsLogin", 1)

                    MToast.makeTextShort(this@LoginActivity,"登录成功").show()

                    //极光设置标签和别名
                    if ("0" == m.`object`.disturb) {
                        JPushInterface.setAlias(this@LoginActivity, utils.PreferencesUtils.getString(this@LoginActivity, "token"), LoginGetLoginOtherDataTagCallback)
                    }

                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onFinally(result: JSONObject) {
                super.onFinally(result)
                // Unlike getLoginData, there is no try/catch here, so a response without code or
                // info makes getString throw from onFinally; info is shown even when it is empty.
                if ("100" != result.getString("code")) {
                    CommonUtils.showToask(this@LoginActivity, result.getString("info"))
                }
            }
        }, true, true)
    }

    //清除本地登录的信息
    fun Clear() {
        putString("token", "")
        putString("password", "")
        putString("Mobile", "")
        putString("lag", "")
        putString("lng", "")
        putString("userName", "")
        putString("userhead", "")
        putString("rongToken", "")
        utils.PreferencesUtils.putInt(this, "IsLogin", 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on to the social API so that its QQ and WeChat authorization
        // can deliver callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
