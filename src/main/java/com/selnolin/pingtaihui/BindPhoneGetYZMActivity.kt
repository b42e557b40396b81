/*
 * Confirms binding a new phone number by SMS code: the number and expected code arrive in the
 * launching intent, a 60-second countdown gates the resend link, and a resend request replaces the
 * expected code with the one in the server response. On confirm, the typed code is compared
 * locally against that expected value before the bind request is sent. Both requests share one
 * error path that toasts the server's info text whenever the response code is not "100". Success
 * stores the new number under "Mobile" and hands the bind-flow activities to ActivityStack.
 */
package com.selnolin.pingtaihui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_bind_phone_get_yzm.*

import model.CommonWithObjectM
import model.GetYZMM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack

class BindPhoneGetYZMActivity : BaseActivity() {
    private var thread: Runnable? = null
    private var time_count = 60
    /**
     * Expected SMS code, first taken from the intent and overwritten by each successful resend, so
     * only the latest code passes the check in onClick.
     */
    var YZM = ""
    /**
     * Seconds left before resend is offered; the runnable decrements before displaying, so a fresh
     * start at 60 first shows 59.
     */
    private var timer = 60
    private val handler_time = Handler()
    // Counts the resend timer down once a second and shows the resend button when it runs out
    private val runnable = object : Runnable {
        override fun run() {
            timer--

            if (timer == 0) {
                li_djs!!.visibility = View.GONE
                tv_bindphone_replay.visibility = View.VISIBLE
                tv_bindphone_miao.text = ""
                // Resetting here means the next resend starts from a full 60 seconds.
                timer = 60
            } else {
                li_djs!!.visibility = View.VISIBLE
                tv_bindphone_replay.visibility = View.GONE
                handler_time.postDelayed(this, 1000)
                tv_bindphone_miao.text = timer.toString() + ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone_get_yzm)
        init_Lefttitle("手机号","")
        // The countdown starts on entry because a code was presumably already sent before this
        // screen opened; the first tick comes after 600 ms, then each second.
        handler_time.postDelayed(runnable, 600)
    }

    override fun onDestroy() {
        // Drops any pending tick so the runnable does not touch this activity's views after it is
        // destroyed.
        handler_time.removeCallbacks(runnable)
        super.onDestroy()
    }
    override fun init_title() {
        super.init_title()
        tv_bind_newphone.text = intent.getStringExtra("newPhone")

        YZM = intent.getStringExtra("YZM")
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // An empty field gets its own message before the comparison, so a blank entry never
            // reaches the mismatch toast.
            R.id.bt_sure -> if (ced_yzm.text.length == 0)
                MToast.makeTextShort(this, "请输入短信验证码").show()
            else if (ced_yzm.text.toString() != YZM)
                MToast.makeTextShort(this, "请输入正确的短信验证码").show()
            else
                getBindPhoneData()
            R.id.tv_bindphone_replay -> getYZMData()
        }
    }

    fun getYZMData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.GetYZM, Const.POST);
        mRequest.add("mobile", tv_bind_newphone.text.toString())
        mRequest.add("isReg", true)
        mRequest.add("smsKey","YOUR_SMS_KEY")

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, GetYZMM::class.java) {
            @SuppressLint("SetTextI18n")
            override fun doWork(data: Any, isOne: Boolean) {
                data as GetYZMM
                YZM = data.`object`
                val info: CharSequence = data.info
                if (info.isNotEmpty()) {
                    MToast.makeTextShort(this@BindPhoneGetYZMActivity, info).show()
                }

                // Restarts the countdown at 60 regardless of where a previous count stood, showing
                // the full value immediately before the first tick.
                timer = 60
                tv_bindphone_miao.text = timer.toString() + ""
                handler_time.postDelayed(runnable, 600)
                li_djs!!.visibility = View.VISIBLE
                tv_bindphone_replay.visibility = View.GONE
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // Any code other than "100" is treated as a failure, and its non-empty info text
                // is toasted.
                if ("100" != obj.getString("code")) {
                    val info: CharSequence = obj.getString("info")
                    if (info.isNotEmpty()) {
                        MToast.makeTextShort(this@BindPhoneGetYZMActivity, info).show()
                    }
                }

            }
        }, true, true)
    }

    fun getBindPhoneData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.BindPhone, Const.POST)
        mRequest.add("new_mobile", tv_bind_newphone.text.toString())
        mRequest.add("accountType","App_Person")
        // The old number comes from the stored "Mobile" value, which the success handler below
        // replaces with the new number.
        mRequest.add("old_mobile", GetString("Mobile"))
        mRequest.add("new_vercode", ced_yzm.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CommonWithObjectM::class.java) {
            @SuppressLint("SetTextI18n")
            override fun doWork(data: Any, isOne: Boolean) {
                data as CommonWithObjectM
                // The new number is saved before the activity stack is popped, so screens reading
                // "Mobile" afterwards see the updated value.
                putString("Mobile", tv_bind_newphone.text.toString())
                ActivityStack.getScreenManager().popActivities(BindPhoneActivity::class.java, BindNewPhoneActivity::class.java, BindPhoneGetYZMActivity::class.java,AccountBindActivity::class.java);
            }

            // Same failure handling as the resend request: any non-"100" code with non-empty info
            // is toasted.
            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                if ("100" != obj.getString("code")) {
                    val info: CharSequence = obj.getString("info")
                    if (info.isNotEmpty()) {
                        MToast.makeTextShort(this@BindPhoneGetYZMActivity, info).show()
                    }
                }

            }
        }, true, true)
    }
}
