/*
 * Settings screen that shows the image cache size and app version, opens other screens from its
 * rows, and runs three flows: the update check, the do-not-disturb toggle and logout. The checkbox
 * flips notDisturb, then getUpdateData posts that value to the server, and only a successful reply
 * switches RongIM and JPush and stores "isWR". init_title reads "isWR" back to restore the
 * checkbox the next time the screen opens. Logout asks for confirmation, pops the other
 * activities, blanks the stored user data through Clear, opens LoginActivity and finishes this
 * screen. connect is the RongIM reconnect used when do-not-disturb is turned off, and it sets
 * isConnected once the connection succeeds.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import base.BaseActivity
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.maning.mndialoglibrary.MToast
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback
import com.vector.update_app.listener.ExceptionHandler
import com.yolanda.nohttp.NoHttp
import io.rong.imkit.RongIM
import io.rong.imkit.utils.SystemUtils
import io.rong.imlib.RongIMClient
import model.UpdatePerMessM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONException
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack
import utils.GlideCacheUtil
import utils.OkGoUpdateHttpUtil
import utils.PopupWindowNormalUtils
import utils.PreferencesUtils
import utils.Tools

//设置
class SetActivity : BaseActivity() {

    /**
     * Mirror of the checkbox and the value sent as "disturb": 0 means off and 1 means on;
     * init_title seeds it from "isWR".
     */
    private var notDisturb = 0
    /**
     * Set true only in connect's onSuccess, and set false when disturb 1 logs out. It is used to
     * skip reconnecting when a connection is already recorded.
     */
    internal var isConnected: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set)
        init_Lefttitle("设置", "")
    }

    override fun init_title() {
        super.init_title()
        // Shows the Glide cache size as formatted text; clearing the cache later writes "0KB" here
        // without measuring again.
        var tv_huancun = findViewById<TextView>(R.id.tv_huancun)
        tv_huancun.text = GlideCacheUtil.getInstance().getCacheSize(this@SetActivity.baseContext)

        var tv_set_version = findViewById<TextView>(R.id.tv_set_version)
        tv_set_version.text = Tools.getVersion(this@SetActivity)

        // Only the exact string "1" counts as on, so "0", the empty string that Clear writes, or
        // any other value leaves it off.
        if ("1" == GetString("isWR")) {
            notDisturb = 1
            var cb_nodisturb = findViewById<CheckBox>(R.id.cb_nodisturb)
            cb_nodisturb.isChecked = true
        } else {
            notDisturb = 0
            var cb_nodisturb = findViewById<CheckBox>(R.id.cb_nodisturb)
            cb_nodisturb.isChecked = false
        }

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.li_set_privacy -> {//隐私
                var intent = Intent(this@SetActivity.baseContext, PrivacySetActivity::class.java)
                startActivity(intent)
            }

            R.id.li_set_nowversion -> {//版本
                updateDiy()
            }

            R.id.li_set_aboutus -> {//关于我们
                var intent = Intent(this@SetActivity.baseContext, HtmlActivity::class.java)
                intent.putExtra("type", "platform")
                intent.putExtra("title", "关于我们")
                startActivity(intent)
            }

            R.id.li_set_clear -> {//清除缓存
                PopupWindowNormalUtils.getInstance().getShareDialog(this@SetActivity.baseContext, "确定要清除缓存？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                    override fun doWork() {
                        GlideCacheUtil.getInstance().clearImageAllCache(this@SetActivity.baseContext)
                        var tv_huancun = findViewById<TextView>(R.id.tv_huancun)
                        tv_huancun.text = "0KB"
                    }

                })
            }

            R.id.li_set_nodisturb -> {//免打扰
                var intent = Intent(this@SetActivity.baseContext, NoDisturbActivity::class.java)
                startActivity(intent)
            }

            R.id.cb_nodisturb -> {//免打扰
                // The checkbox is set from notDisturb instead of from the click itself, so the two
                // stay in step; the new value is sent to the server at once.
                if (notDisturb == 0) {
                    notDisturb = 1
                    var cb_nodisturb = findViewById<CheckBox>(R.id.cb_nodisturb)
                    cb_nodisturb.isChecked = true
                } else {
                    var cb_nodisturb = findViewById<CheckBox>(R.id.cb_nodisturb)
                    cb_nodisturb.isChecked = false
                    notDisturb = 0
                }

                getUpdateData(notDisturb)
            }

            R.id.li_set_psw -> {//密码管理
                var intent = Intent(this@SetActivity.baseContext, ChangePswActivity::class.java)
                startActivity(intent)
            }

            R.id.li_set_bindaccount -> {//绑定账户
                var intenta = Intent(this@SetActivity.baseContext, AccountBindActivity::class.java)
                // Reads the bind ids from this activity's own launching intent, the activity
                // property rather than a local, and copies them into the new intent; the name
                // intenta keeps that property from being shadowed.
                intenta.putExtra("wechatBindId", intent.getStringExtra("wechatBindId"))
                intenta.putExtra("qqBindId", intent.getStringExtra("qqBindId"))
                startActivity(intenta)
            }

            R.id.li_set_feedback -> {//意见反馈
                var intent = Intent(this@SetActivity.baseContext, FeebBackActivity::class.java)
                startActivity(intent)
            }

            R.id.tv_out -> {
                PopupWindowNormalUtils.getInstance().getShareDialog(this@SetActivity.baseContext, "确定要退出登录？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                    override fun doWork() {
                        // Everything on ActivityStack except SetActivity is popped first;
                        // SetActivity itself goes with finish() after LoginActivity has been
                        // started.
                        ActivityStack.getScreenManager().popAllActivityExceptOne(SetActivity::class.java)

                        Clear()
                        var intent = Intent(this@SetActivity.baseContext, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    }

                })


            }


        }
    }


    /**
     * Posts an empty parameter map to HttpIP.UpdateVersion through OkGoUpdateHttpUtil. The library
     * hands the reply to parseJson and then calls hasNewApp or noNewApp according to the update
     * flag on the bean that parseJson returns; library exceptions are only printed.
     */
    fun updateDiy(){
        var param = HashMap<String, String>()
        // 0xffffac5d is larger than Int.MAX_VALUE, so Kotlin types the literal as Long, and
        // toInt() keeps the same 32 ARGB bits as a signed Int.
        UpdateAppManager.Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setHttpManager(OkGoUpdateHttpUtil())
                .setUpdateUrl(HttpIP.UpdateVersion)
                .handleException(ExceptionHandler { it.printStackTrace() })
                .setPost(true)
                .setParams(param)
                .setTopPic(R.mipmap.top_8)
                .setThemeColor(0xffffac5d.toInt())
                //自定义弹出框
                .setUpdateDialogFragmentListener {
                }
                .build()
                .checkNewApp(object : UpdateCallback() {

                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    override fun parseJson(json: String): UpdateAppBean {
                        // The bean is created before parsing so that a bean is still returned when
                        // JSON parsing fails; in that case none of its fields are set.
                        var updateAppBean = UpdateAppBean()
                        try {
                            val jsonO = JSONObject(json)
                            // The reply carries its payload under "object", which is read as text
                            // and parsed a second time.
                            val jsonObject = JSONObject(jsonO.getString("object"))
                            val newVersion = Integer.parseInt(jsonObject.optString("versionCode"))
                            //当前版本
                            val version_old = Tools.getVerCode(this@SetActivity.baseContext)

                            val force = jsonObject.optString("force")
                            // Only "1" forces the update; "0", an empty value or a missing field
                            // leaves it optional.
                            val forceUpdate: Boolean = "1" == force

                            // Compares integer version codes: a server code of 12 against an
                            // installed 11 gives "Yes", while 12 against 12 gives "No". versionNo
                            // is display text only.
                            updateAppBean.setUpdate(if (newVersion > version_old) "Yes" else "No")
                                    //版本号
                                    .setNewVersion(jsonObject.optString("versionNo"))
                                    //下载地址
                                    .setApkFileUrl(jsonObject.optString("url"))
                                    //更新内容
                                    .setUpdateLog(jsonObject.optString("content"))
                                    //是否强制更新，可以不设置
                                    .setConstraint(forceUpdate)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        return updateAppBean
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    override fun hasNewApp(updateApp: UpdateAppBean, updateAppManager: UpdateAppManager) {
                        // Shows the library's update dialog with the top picture and theme colour
                        // set on the builder.
                        updateAppManager.showDialogFragment()
                    }

                    /**
                     * 网络请求之前
                     */
                    override fun onBefore() {}

                    /**
                     * 网路请求之后
                     */
                    override fun onAfter() {}

                    /**
                     * 没有新版本
                     */
                    override fun noNewApp(error: String) {
                        // Reached when the bean's update flag is not "Yes", which includes server
                        // code equal to or lower than the installed one.
                        MToast.makeTextShort(this@SetActivity, "当前已是最新版本！").show()
                    }
                })
    }

    /**
     * On success, 1 (do not disturb) logs out of RongIM, stops JPush and stores "isWR" as "1". Any other value
     * stores "0", reconnects IM if needed, resumes push and sets the alias again.
     */
    private fun getUpdateData(disturb: Int) {
        // The login token goes in a header and the disturb flag goes in a form field of a POST
        // request.
        var mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("disturb", disturb)
        CallServer.getRequestInstance().add(this@SetActivity.baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, UpdatePerMessM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                var result = data as UpdatePerMessM
                if (disturb == 1) {
                    // These side effects run only after the server accepts the change, so a failed
                    // request leaves IM, push and "isWR" as they were.
                    RongIMClient.getInstance().logout()
                    isConnected = false

                    JPushInterface.stopPush(this@SetActivity)
                    // The alias is cleared alongside stopping push; the callback only logs the
                    // result code and alias.
                    JPushInterface.setAlias(this@SetActivity, "", TagAliasCallback { code, alias, tags -> Log.i("info", "$code:$alias") })

                    PreferencesUtils.putString(this@SetActivity, "isWR", "1")
                } else {
                    PreferencesUtils.putString(this@SetActivity, "isWR", "0")
                    // isConnected starts false in every new SetActivity, so the first time
                    // do-not-disturb is turned off on a fresh screen, connect is always called.
                    if (!isConnected) {
                        this@SetActivity.connect(PreferencesUtils.getString(this@SetActivity , "rongToken"))
                    }

                    JPushInterface.resumePush(this@SetActivity)
                    // The push alias is restored from the token held in preferences; the callback
                    // only logs the result code.
                    JPushInterface.setAlias(this@SetActivity, PreferencesUtils.getString(this@SetActivity, "token"), TagAliasCallback { code, alias, tags -> Log.i("info", "$code") })
                }

            }

            // Any code other than "100" shows the server's non-empty info as a toast. If "code" or
            // "info" is missing, the JSONException lands in the catch and is only printed.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (!info.isEmpty()) {
                            MToast.makeTextShort(this@SetActivity, info).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    /**
     * Blanks the profile fields, the IM token and the login token, sets IsLogin to 0 through
     * PreferencesUtils, and clears the JPush alias so this device stops receiving pushes under the
     * old alias.
     */
    fun Clear() {
        putString("address", "")
        putString("age", "")
        putString("birthday", "")
        putString("busCard", "")
        putString("companyName", "")
        putString("email", "")
        putString("goodAt", "")
        putString("hobby", "")
        putString("introduce", "")
        putString("motto", "")
        putString("nickName", "")
        putString("platformphone", "")
        putString("positionName", "")
        putString("qq", "")
        putString("qrode", "")
        putString("rongToken","");
        putString("sex","")
        putString("token","")
        // Blanking "isWR" means the next init_title reads do-not-disturb as off and leaves the
        // checkbox unchecked.
        putString("isWR","")
        var IsLogin = 0
        PreferencesUtils.putInt(this@SetActivity, "IsLogin", IsLogin)
        putString("rongToken", "")
        putString("areaId", "")
        putString("token", "")
        putString("userName", "")
        putString("userhead", "")
        putString("isChecked", "")
        putString("addMeNeedVerify", "")
        IsLogin = 0
        PreferencesUtils.putInt(this@SetActivity, "IsLogin", IsLogin)

        JPushInterface.setAlias(baseContext, "", TagAliasCallback { code, alias, tags -> Log.i("info", "$code:$alias") })
    }

    internal fun connect(token: String) {


        // The connection is made only when the current process name equals the package name, so a
        // call from any other process of the app does nothing.
        if (applicationInfo.packageName == SystemUtils.getCurProcessName(applicationContext)) {

            RongIM.connect(token, object : RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                override fun onTokenIncorrect() {

                    // Only logs: isConnected stays false, so the next time do-not-disturb is
                    // turned off, connect is tried again.
                    Log.d("MainActivity", "--onTokenIncorrect")
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                override fun onSuccess(userid: String) {
                    Log.d("MainActivity", "--onSuccess" + userid)
                    isConnected = true
                    // RongCloudContext is notified only after isConnected is set, so the flag is
                    // already true when connectedListener runs.
                    RongCloudContext.getInstance().connectedListener()
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    // Like a bad token, a connection error only logs and leaves isConnected false.
                    Log.d("MainActivity", "--onError")
                }
            })

        }
    }

}
