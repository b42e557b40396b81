/*
 * Drives a phone-number sign-up screen: three text fields gate the register button, a tap on
 * tv_getyzm asks the server for an SMS code and starts a one-second countdown on that view, and
 * the register button checks the input before posting the account. The code returned by the code
 * request is kept in YZM, and the typed code must equal it before getRegisterData runs. The
 * countdown Runnable is built in doClick, started only from the code request's success callback,
 * and removed in onDestroy. Both requests go through CallServer with a CustomHttpListener: doWork
 * handles success, and onFinally toasts the server's info for any code other than "100".
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.InputType
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_register.*

import model.GetYZMM
import model.RegisterM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.ToolUtils

class RegisterActivity : BaseActivity() {

    /**
     * Seconds left before another code may be requested. Each countdown tick decrements it, and it
     * is reset to 60 when it reaches 0 or a new code arrives.
     */
    private var time_count = 60
    /**
     * Code taken from the last successful code response; the register click compares the typed
     * code against it.
     */
    private var YZM = ""
    /**
     * Countdown tick, assigned again on each tap of tv_getyzm. It is lateinit, so onDestroy checks
     * isInitialized before using it.
     */
    private lateinit var thread: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        init_Lefttitle("注册", "")
    }

    override fun onDestroy() {
        // Drops any pending tick so the self-reposting countdown stops touching views once the
        // activity is gone. The check avoids the exception that reading an unassigned lateinit
        // would throw.
        if (::thread.isInitialized) tv_getyzm.removeCallbacks(thread)
        super.onDestroy()
    }

    override fun init_title() {
        super.init_title()

        // The activity itself is the watcher, so onTextChanged runs after edits in any of the
        // three fields.
        ced_registerphone.addTextChangedListener(this)
        ced_registeryzm.addTextChangedListener(this)
        ced_registerpsw.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)

        // The button is enabled only while all three fields hold text; clearing any one of them
        // disables it again.
        if (ced_registerphone.text.isNotEmpty() && ced_registeryzm.text.isNotEmpty() && ced_registerpsw.text.isNotEmpty()) {
            bt_register.setBackgroundResource(R.drawable.ed_blue)
            bt_register.isEnabled = true
        } else {
            bt_register.setBackgroundResource(R.drawable.ed_lightblue)
            bt_register.isEnabled = false
        }

        // When the password is cleared, the visibility toggle is hidden and unchecked and the
        // field is masked again, so the next password starts hidden.
        if (ced_registerpsw.text.isEmpty()) {
            cb_register_visible.visibility = View.GONE
            cb_register_visible.isChecked = false
            ced_registerpsw.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            cb_register_visible.visibility = View.VISIBLE
        }
    }

    /**
     * The annotation matches the one on getRegisterData, which this method calls.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun doClick(v: View) {
        super.doClick(v)
        when (v.id) {
            // Checks run in order: phone format, code present, code equal to YZM, password
            // present. The first failure shows a toast and returns without sending a request.
            R.id.bt_register -> {
                if (!ToolUtils.isMobileNO(ced_registerphone.text.toString())) {
                    MToast.makeTextShort(this, "请输入正确的手机号码").show()
                    return
                }
                if (ced_registeryzm.text.isEmpty() ) {
                        MToast.makeTextShort(this, "请输入验证码").show()
                    return
                }
                if(ced_registeryzm.text.toString() != YZM){
                        MToast.makeTextShort(this, "请输入正确的验证码").show()
                    return
                }
                if (ced_registerpsw.text.isEmpty()) {
                        MToast.makeTextShort(this, "请输入密码").show()
                    return
                }
                getRegisterData()
            }
            R.id.cb_register_visible -> {
                if (cb_register_visible.isChecked) {
                    ced_registerpsw.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else
                    ced_registerpsw.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            R.id.tv_getyzm -> {
                if (!ToolUtils.isMobileNO(ced_registerphone.text.toString())) {
                    MToast.makeTextShort(this, "请输入正确的手机号").show()
                    return
                }
                // countdown shown on the button until a new code may be requested
                thread = Runnable {
                    // Example starting from 60: runs show 60, 59 … 1, each reposting itself a
                    // second later. The run that finds 0 restores the label, resets the count to
                    // 60 and re-enables the view, about 60 seconds after the first run.
                    tv_getyzm.text = "$time_count 秒后重发"
                    if (time_count > 0) {
                        tv_getyzm.postDelayed(thread, 1000)
                        time_count--
                    } else {
                        tv_getyzm.text = "获取验证码"
                        time_count = 60
                        tv_getyzm.isEnabled = true
                    }
                }

                // The runnable is built before this call because the success callback posts it to
                // start the countdown.
                getYZMData()
            }
            R.id.tv_login_register -> {
                val intent = Intent(baseContext, HtmlActivity::class.java)
                intent.putExtra("title", "服务协议")
                intent.putExtra("type", "service")
                startActivity(intent)
            }
        }
    }

    fun getYZMData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST)

        mRequest.add("mobile", ced_registerphone.text.toString())
        mRequest.add("isReg", true)
        mRequest.add("smsKey", "YOUR_SMS_KEY")

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<GetYZMM>(baseContext, true, GetYZMM::class.java) {
            override fun doWork(model: GetYZMM, isOne: Boolean) {
                // Stores the server's code for the comparison in doClick, then disables tv_getyzm
                // and restarts the countdown from 60.
                YZM = model.`object`
                val info: CharSequence = model.info
                if (info.isNotEmpty()) MToast.makeTextShort(this@RegisterActivity, info).show()

                tv_getyzm.isEnabled = false
                time_count = 60
                tv_getyzm.post(thread)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    // A code other than "100" shows the server's info. If a key is missing,
                    // getString throws, and the catch only logs it.
                    if ("100" != obj.getString("code")) {
                        val info: CharSequence = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@RegisterActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)

    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun getRegisterData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Register, Const.POST)

        mRequest.add("accountName", ced_registerphone.text.toString())
        mRequest.add("password", ced_registerpsw.text.toString())
        mRequest.add("smscode", ced_registeryzm.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<RegisterM>(baseContext, true, RegisterM::class.java) {
            override fun doWork(model: RegisterM, isOne: Boolean) {
                val info: CharSequence = model.info
                if (info.isNotEmpty()) MToast.makeTextShort(this@RegisterActivity, info).show()
                // Saves the registered phone under "Mobile" through putString, then asks
                // ActivityStack's screen manager to pop RegisterActivity.
                putString("Mobile", ced_registerphone.text.toString())
                ActivityStack.getScreenManager().popActivities(RegisterActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    if ("100" != obj.getString("code")) {
                        val info: CharSequence = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@RegisterActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)

    }

}
