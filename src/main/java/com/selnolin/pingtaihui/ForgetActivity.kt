/*
 * Activity that resets a forgotten password using the registration layout's phone,
 * verification-code and password fields. A text watcher enables the confirm button only while all
 * three fields hold text. Requesting a code posts the phone number, stores the code the server
 * returns in YZM and starts a countdown that disables the resend control. Confirming checks the
 * input in a fixed order, including a match against YZM, then posts the reset and pops this
 * activity on success. Clicking the resend control assigns thread before getYZMData runs, because
 * the success callback posts it.
 */
package com.selnolin.pingtaihui

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.InputType
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_register.*

import model.CommonM
import model.GetYZMM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.ToolUtils

class ForgetActivity : BaseActivity() {

    /**
     * Holds the code returned by the last successful code request; it stays empty until one
     * succeeds, so confirming before that fails the match check.
     */
    var YZM = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        init_Lefttitle("找回密码", "")
    }

    override fun init_title() {
        super.init_title()
        bt_register.text = "确认"
        // Hides the registration-agreement row, which this screen does not use.
        li_register_xieyi.visibility = View.GONE
        // The activity itself is the watcher for all three fields, so every edit re-runs
        // onTextChanged.
        ced_registerphone.addTextChangedListener(this)
        ced_registeryzm.addTextChangedListener(this)
        ced_registerpsw.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)

        if (ced_registerphone.text.isEmpty() || ced_registeryzm.text.isEmpty() || ced_registerpsw.text.isEmpty()) {
            bt_register.setBackgroundResource(R.drawable.ed_lightblue)
            bt_register.isEnabled = false
        } else {
            bt_register.setBackgroundResource(R.drawable.ed_blue)
            bt_register.isEnabled = true
        }

        // Once the password is cleared, the show-password checkbox is hidden and unchecked, and
        // the field is masked again, so the next entry starts hidden.
        if (ced_registerpsw.text.isEmpty()){
            cb_register_visible.visibility = View.GONE
            cb_register_visible.isChecked = false
            ced_registerpsw.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }else{
            cb_register_visible.visibility = View.VISIBLE
        }


    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun doClick(v: View) {
        super.doClick(v)
        when (v.id) {
            R.id.bt_register -> {
                when {
                    // Only the first failing check is reported: phone format, then code present,
                    // then code equal to YZM, then password present.
                    !ToolUtils.isMobileNO(ced_registerphone.text.toString()) -> MToast.makeTextShort(this, "请输入正确的手机号码").show()
                    ced_registeryzm.text.toString().isEmpty() -> MToast.makeTextShort(this, "请输入验证码").show()
                    ced_registeryzm.text.toString() != YZM -> MToast.makeTextShort(this, "请输入正确的验证码").show()
                    ced_registerpsw.text.toString().isEmpty() -> MToast.makeTextShort(this, "请输入密码").show()

                    else -> getForgetData()
                }
            }

            R.id.tv_getyzm -> {
                if (!ToolUtils.isMobileNO(ced_registerphone.text.toString())) {
                    MToast.makeTextShort(this, "请输入正确的手机号").show()
                } else {
                    // Resend countdown, ticking once a second until it reaches zero
                    thread = Runnable {
                        tv_getyzm.text = "${time_count} 秒后重发"

                        // With time_count at 60, the first tick shows 60 and schedules the next
                        // one second later, then decrements; the tick that shows 0 restores the
                        // label, resets the count to 60 and re-enables the control, so the control
                        // stays disabled for about 60 seconds.
                        if (time_count > 0) {
                            tv_getyzm.postDelayed(thread, 1000)
                            time_count--
                        } else {
                            tv_getyzm.text = "获取验证码"
                            time_count = 60
                            tv_getyzm.isEnabled = true
                        }
                    }
                    // The countdown starts only from doWork, so a failed request leaves the
                    // control enabled.
                    getYZMData()
                }
            }

            R.id.cb_register_visible -> {
                if (cb_register_visible.isChecked) {
                    // Switching the input type toggles whether the password is shown in plain
                    // text.
                    ced_registerpsw.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    ced_registerpsw.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }

    /**
     * Seconds left on the resend countdown; decremented by thread and set to 60 again before each
     * new countdown.
     */
    private var time_count = 60
    private lateinit var thread: Runnable

    override fun onDestroy() {
        // The guard covers a screen closed before any code was requested, when thread was never
        // assigned.
        if (::thread.isInitialized) tv_getyzm.removeCallbacks(thread)
        super.onDestroy()
    }

    fun getYZMData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST)
        mRequest.add("mobile", ced_registerphone.text.toString())
        // Sends isReg as false, which sets this request apart from a registration request to the
        // same endpoint.
        mRequest.add("isReg", false)
        mRequest.add("smsKey", "SMS_KEY_PLACEHOLDER")
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, GetYZMM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as GetYZMM
                YZM = model.getObject()
                val info = model.getInfo()
                if (info.isNotEmpty()) MToast.makeTextShort(this@ForgetActivity, info).show()

                // Disables the resend control and posts the first tick immediately, so the label
                // changes at once.
                tv_getyzm.isEnabled = false
                time_count = 60
                tv_getyzm.post(thread)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // For any code other than "100", the server's info text is shown; a missing
                    // code or info field throws, which is caught and only printed.
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@ForgetActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    fun getForgetData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.ForgetPsw, Const.POST)
        mRequest.add("mobile", ced_registerphone.text.toString())
        mRequest.add("smscode", ced_registeryzm.text.toString())
        mRequest.add("newpwd", ced_registerpsw.text.toString())
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CommonM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as CommonM
                val info = model.getInfo()
                if (info.isNotEmpty()) MToast.makeTextShort(this@ForgetActivity, info).show()

                // Closes this screen once the reset succeeds.
                ActivityStack.getScreenManager().popActivities(ForgetActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Same handling as the code request: for any code other than "100", the info
                    // text is shown, and missing fields are caught.
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@ForgetActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
        }, true, true)
    }
}
