/*
 * Shows whether the signed-in account has QQ and WeChat identities bound, and lets the user open
 * phone or email binding screens or bind a social account. On creation getData posts the stored
 * token to HttpIP.BindAccoundMess and paints the two status labels from the reply. Tapping the QQ
 * or WeChat row sets loginType and starts a UMeng platform-info request. Its onComplete copies the
 * returned uid into openid, after which getCancelData posts openId and loginType to
 * HttpIP.BindCancelAccount and repaints both labels from that reply. onActivityResult hands
 * activity results to UMShareAPI so the platform login can reach its listener.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_account_bind.*

import model.BindAccoundMessM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

class AccountBindActivity : BaseActivity() {
    /**
     * Platform tag sent by getCancelData; it is set to "QQ" or "Wechat" before the matching
     * request starts, so it names the last tapped social row.
     */
    var loginType = ""
    /**
     * Identity taken from the platform's "uid" entry; it stays empty until a callback fills it,
     * and getCancelData sends whatever it currently holds.
     */
    var openid = ""
    /**
     * Assigned only in init_title and used by the QQ and WeChat branches of onClick, so init_title
     * must have run before either row is tapped.
     */
    private lateinit var mShareAPI: UMShareAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_bind)
        init_Lefttitle("账号绑定", "")

        // Called after setContentView because its doWork writes into the layout's status labels.
        getData()
    }

    override fun init_title() {
        super.init_title()
        mShareAPI = UMShareAPI.get(baseContext)

        // A non-empty stored Mobile replaces the label text and greys it; an empty value leaves
        // the layout's default text and color.
        if (GetString("Mobile").isNotEmpty()) {
            tv_bind_tel.text = GetString("Mobile")
            tv_bind_tel.setTextColor(resources.getColor(R.color.GraySix))
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.li_bind_tel -> {
                startActivity(Intent(baseContext, BindPhoneActivity::class.java))
            }
            R.id.li_bind_email -> {
                startActivity(Intent(baseContext, BindEmailActivity::class.java))
            }
            R.id.li_bind_qq -> {
                // Set before the asynchronous request so that getCancelData, called from the
                // callback, sends "QQ".
                loginType = "QQ"
                val config = UMShareConfig()
                // Makes UMeng request authorization while fetching user info.
                config.isNeedAuthOnGetUserInfo = true
                mShareAPI.setShareConfig(config)

                mShareAPI.getPlatformInfo(baseContext, SHARE_MEDIA.QQ, object : UMAuthListener { // QQ第三方登录
                    override fun onStart(share_media: SHARE_MEDIA) {
                    }

                    override fun onComplete(share_media: SHARE_MEDIA, status: Int, info: Map<String, String>?) {
                        // Only a status of 2 with a non-null map goes on; any other result leaves
                        // openid unchanged and sends no request.
                        if (status == 2 && info != null) {
                            val stringBuilder = StringBuilder()
                            val map = HashMap<String, String>()
                            // Copies each entry as a string, so a null value is stored as the text
                            // "null".
                            info.keys.forEach { key ->
                                map[key] = info[key].toString()
                                stringBuilder.append(key + "=" + info[key].toString() + "\r\n")
                            }

                            // A missing "uid" key also yields the text "null" here, because
                            // toString on a null lookup returns "null".
                            openid = map["uid"].toString()

                            getCancelData()
                        }
                    }

                    override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {}

                    override fun onCancel(share_media: SHARE_MEDIA, i: Int) {}
                })
            }
            R.id.li_bind_wechat -> {
                loginType = "Wechat"
                val config = UMShareConfig()
                config.isNeedAuthOnGetUserInfo = true
                mShareAPI.setShareConfig(config)

                mShareAPI.getPlatformInfo(baseContext, SHARE_MEDIA.WEIXIN, object : UMAuthListener { // 微信第三方登录
                    override fun onStart(share_media: SHARE_MEDIA) {
                    }

                    override fun onComplete(share_media: SHARE_MEDIA, status: Int, info: Map<String, String>?) {
                        if (status == 2 && info != null) {
                            val stringBuilder = StringBuilder()
                            val map = HashMap<String, String>()
                            info.keys.forEach { key ->
                                map[key] = info[key].toString()
                                stringBuilder.append(key + "=" + info[key].toString() + "\r\n")
                            }

                            openid = map["uid"].toString()
                        }
                        getCancelData()
                    }

                    override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {}

                    override fun onCancel(share_media: SHARE_MEDIA, i: Int) {}
                })
            }
        }
    }

    /**
     * Reads the current bind state with the stored token; for each platform a non-empty bind id
     * shows 已绑定 in GraySix, and an empty one shows 未绑定 in TextOrange.
     */
    override fun getData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.BindAccoundMess, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        CallServer.getRequestInstance().add(
            baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, BindAccoundMessM::class.java) {
                override fun doWork(data: Any, isOne: Boolean) {
                    val model = data as BindAccoundMessM
                    if (model.`object`.qqBindId.isNotEmpty()) {
                        tv_bind_qqstatue.text = "已绑定"
                        tv_bind_qqstatue.setTextColor(resources.getColor(R.color.GraySix))
                    } else {
                        tv_bind_qqstatue.text = "未绑定"
                        tv_bind_qqstatue.setTextColor(resources.getColor(R.color.TextOrange))
                    }

                    if (model.`object`.wechatBindId.isNotEmpty()) {
                        tv_bind_wechatstatue.text = "已绑定"
                        tv_bind_wechatstatue.setTextColor(resources.getColor(R.color.GraySix))
                    } else {
                        tv_bind_wechatstatue.text = "未绑定"
                        tv_bind_wechatstatue.setTextColor(resources.getColor(R.color.TextOrange))
                    }
                }

                // Runs the base handling first, then shows the server's info as a short toast when
                // code is not "100" and info is non-empty; a missing code or info key makes
                // getString throw, and the catch only logs it.
                override fun onFinally(obj: JSONObject) {
                    try {
                        super.onFinally(obj)
                        if ("100" != obj.getString("code")) {
                            if (obj.getString("info").isNotEmpty())
                                MToast.makeTextShort(this@AccountBindActivity, obj.getString("info")).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, true, true
        )
    }

    /**
     * Posts openid and loginType with the token, parses the reply as BindOtherAccountM, toasts its
     * non-empty info and repaints both labels with the same rules as getData, so one tap refreshes
     * both platforms.
     */
    fun getCancelData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.BindCancelAccount, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("openId", openid)
        mRequest.add("loginType", loginType)
        CallServer.getRequestInstance().add(
            baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, BindOtherAccountM::class.java) {
                override fun doWork(data: Any, isOne: Boolean) {
                    val model = data as BindOtherAccountM
                    if (model.info.isNotEmpty())
                        MToast.makeTextShort(this@AccountBindActivity, model.info).show()

                    if (model.`object`.qqBindId.isNotEmpty()) {
                        tv_bind_qqstatue.text = "已绑定"
                        tv_bind_qqstatue.setTextColor(resources.getColor(R.color.GraySix))
                    } else {
                        tv_bind_qqstatue.text = "未绑定"
                        tv_bind_qqstatue.setTextColor(resources.getColor(R.color.TextOrange))
                    }

                    if (model.`object`.wechatBindId.isNotEmpty()) {
                        tv_bind_wechatstatue.text = "已绑定"
                        tv_bind_wechatstatue.setTextColor(resources.getColor(R.color.GraySix))
                    } else {
                        tv_bind_wechatstatue.text = "未绑定"
                        tv_bind_wechatstatue.setTextColor(resources.getColor(R.color.TextOrange))
                    }
                }

                // Applies the same error toast rule as getData's onFinally.
                override fun onFinally(obj: JSONObject) {
                    try {
                        super.onFinally(obj)
                        if ("100" != obj.getString("code")) {
                            if (obj.getString("info").isNotEmpty())
                                MToast.makeTextShort(this@AccountBindActivity, obj.getString("info")).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, true, true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI, which delivers the platform login outcome to the
        // listener given in onClick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
