/*
 * Loads and edits the user's privacy options: whether adding them needs verification, who may see
 * their phone number, and who may see their circle posts. On creation getInItData posts to the
 * init endpoint, copies the returned privacySet into the three fields and fills the checkbox and
 * two labels. Each popup choice, and tapping finish, then calls getData, which posts all three
 * fields together to the privacy-set endpoint. The fields are the state shared by load and save,
 * so a save sends whatever the last load or user choice left in them.
 */
package com.selnolin.pingtaihui

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp
import com.yolanda.nohttp.rest.Request

import java.util.ArrayList

import model.CommonWithObjectM
import model.DataInitM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONException
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.PopupWindowPrivacyMessUtils
import utils.PreferencesUtils

class PrivacySetActivity : BaseActivity() {

    /**
     * One list is shared by both popups, so each click handler clears it before filling it with
     * its own labels.
     */
    var list: ArrayList<String> = ArrayList()
    var circleScope: String = "ANYONE" // 朋友圈可见范围，可选值：ANYONE（所有人）、FRIEND_ONLY（仅朋友）、AUTH_ONLY（仅认证用户）、SELF_ONLY（仅本人）
    var telephoneIsOpen: String = "ANYONE" // 数据可见范围，可选值同上
    /**
     * Holds "1" when the verification checkbox is ticked and "0" when it is not; it is sent to the
     * server as that text.
     */
    var addMeNeedVerify: String = "0"
    /**
     * Built in init_title from the Android ID plus Build.SERIAL, and stays empty until then;
     * getInItData sends whatever value it holds at call time.
     */
    var uniquenessid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_set)

        init_Lefttitle("隐私设置", "")

        getInItData()
    }

    override fun init_title() {
        super.init_title()
        val m_szDevIDShort = Settings.Secure.getString(contentResolver,
                Settings.Secure.ANDROID_ID)
        val serial = Build.SERIAL
        uniquenessid = m_szDevIDShort + serial
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_finish -> {//保存设置

                // The ticked state becomes addMeNeedVerify "1" and the unticked state becomes "0".
                val isReg = findViewById<CheckBox>(R.id.cb_privacy_isfriregister)
                if (isReg.isChecked) {
                    findViewById<CheckBox>(R.id.cb_privacy_isfriregister).isChecked = true
                    addMeNeedVerify = "1"
                } else {
                    findViewById<CheckBox>(R.id.cb_privacy_isfriregister).isChecked = false
                    addMeNeedVerify = "0"
                }

                // Sends all three settings, not only the checkbox, so the scopes currently held
                // are saved again too.
                getData(false)
            }
            R.id.li_privacy_mymess -> {//我的信息
                // This popup lists its labels in a different order from the circle popup. The
                // scope is chosen by matching label text, so the order only affects what the user
                // sees.
                list.clear()
                list.add("隐藏")
                list.add("仅好友")
                list.add("仅认证用户")
                list.add("所有人")
                PopupWindowPrivacyMessUtils.getInstance().getShareDialog(baseContext, "手机号查看权限", list, object : PopupWindowPrivacyMessUtils.PopupYearWindowCallBack {
                    override fun doWork(name: String) {
                        // Any label other than the first three maps to "ANYONE", so "所有人" takes
                        // the else branch.
                        when (name) {
                            "隐藏" -> telephoneIsOpen = "SELF_ONLY"
                            "仅好友" -> telephoneIsOpen = "FRIEND_ONLY"
                            "仅认证用户" -> telephoneIsOpen = "AUTH_ONLY"
                            else -> telephoneIsOpen = "ANYONE"
                        }
                        findViewById<TextView>(R.id.tv_wocansee).text = name
                        // Each choice is saved at once, without waiting for the finish button.
                        getData(false)
                    }

                })
            }
            R.id.li_privacy_zong -> {//朋友圈
                list.clear()
                list.add("所有人")
                list.add("仅好友")
                list.add("仅认证用户")
                list.add("隐藏")
                PopupWindowPrivacyMessUtils.getInstance().getShareDialog(baseContext, "朋友圈查看权限", list, object : PopupWindowPrivacyMessUtils.PopupYearWindowCallBack {
                    override fun doWork(name: String) {
                        when (name) {
                            "隐藏" -> circleScope = "SELF_ONLY"
                            "仅好友" -> circleScope = "FRIEND_ONLY"
                            "仅认证用户" -> circleScope = "AUTH_ONLY"
                            else -> circleScope = "ANYONE"
                        }
                        findViewById<TextView>(R.id.tv_privacy_frizong).text = name
                        getData(false)
                    }

                })
            }
        }
    }

    /**
     * Copies the server's stored settings into the fields and views; the save requests build on
     * these values.
     */
    fun getInItData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Init, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("uniqueDeviceId", uniquenessid)//唯一设备号
        mRequest.add("latitude", PreferencesUtils.getString(baseContext, "lag"))//纬度
        mRequest.add("longitude", PreferencesUtils.getString(baseContext, "lng"))//经度
        mRequest.add("areaId", PreferencesUtils.getString(baseContext, "areaId"))//区ID
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, DataInitM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as DataInitM
                // The elvis operator keeps the current value when the server sends null. For
                // example, a null addMeNeedVerify leaves the default "0", so the checkbox stays
                // unticked.
                addMeNeedVerify = model.getObject().getPrivacySet().getAddMeNeedVerify() ?: addMeNeedVerify
                circleScope = model.getObject().privacySet.circleScope ?: circleScope; telephoneIsOpen = model.getObject().privacySet.dataScope ?: telephoneIsOpen
                findViewById<CheckBox>(R.id.cb_privacy_isfriregister).isChecked = "1" == addMeNeedVerify


                // The label is taken from the raw server value, and any value other than the three
                // codes here shows "隐藏". For example, "SELF_ONLY" or null both fall to the last
                // branch.
                if ("ANYONE" == model.getObject().privacySet.dataScope) {
                    findViewById<TextView>(R.id.tv_wocansee).text = "所有人"
                } else if ("AUTH_ONLY" == model.getObject().privacySet.dataScope) {
                    findViewById<TextView>(R.id.tv_wocansee).text = "仅认证用户"
                } else if ("FRIEND_ONLY" == model.getObject().privacySet.dataScope) {
                    findViewById<TextView>(R.id.tv_wocansee).text = "仅好友"
                } else findViewById<TextView>(R.id.tv_wocansee).text = "隐藏"

                // The circle label is chosen the same way as the phone label above, from
                // privacySet.circleScope.
                if ("ANYONE" == model.getObject().privacySet.circleScope) {
                    findViewById<TextView>(R.id.tv_privacy_frizong).text = "所有人"
                } else if ("AUTH_ONLY" == model.getObject().privacySet.circleScope) {
                    findViewById<TextView>(R.id.tv_privacy_frizong).text = "仅认证用户"
                } else if ("FRIEND_ONLY" == model.getObject().privacySet.circleScope) {
                    findViewById<TextView>(R.id.tv_privacy_frizong).text = "仅好友"
                } else findViewById<TextView>(R.id.tv_privacy_frizong).text = "隐藏"

            }

            @Throws(JSONException::class)
            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // A code other than "100" shows the server's info text as a toast; getString
                // throws JSONException if a key is absent.
                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }
        }, true, false)
    }

    /**
     * b is passed unchanged as the last argument of the request queue's add call.
     */
    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.PrivacySet, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("circleScope", circleScope)
        mRequest.add("addMeNeedVerify", addMeNeedVerify)
        mRequest.add("dataScope", telephoneIsOpen)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                // The parsed response is not read; feedback comes only from onFinally.
                val m = data as CommonWithObjectM

            }

            override fun onFinally(obj: JSONObject) {
                // The try wrapper catches a missing "code" or "info" key and prints the stack
                // trace instead of letting the exception escape.
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        // An empty info string shows no toast, even when the code is not "100".
                        if (obj.getString("info").isNotEmpty())
                            MToast.makeTextShort(this@PrivacySetActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }
}
