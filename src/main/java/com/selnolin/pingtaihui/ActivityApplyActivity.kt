/*
 * Handles sign-up for an activity: it checks the form, then either registers for free or takes
 * payment before showing a result screen. The intent extras "id", "money" and "amount" are read
 * again on each use. A non-empty "money" leads to a confirm dialog and then a payment picker.
 * Every payment type posts the same form fields to HttpIP.vip_pay with busType ACTIVITY, changing
 * only payType. Alipay runs on a worker thread and sends its result back to mHandler. WeChat Pay
 * builds a PayReq and hands it to the WeChat SDK, while balance payment finishes directly from the
 * server reply.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import base.BaseActivity
import com.alipay.sdk.app.PayTask
import com.maning.mndialoglibrary.MToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_apply.*
import model.CommonWithObjectM
import model.LocationMessageEvent
import model.RechargeAliM
import model.RechargeWxM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.PopupWindowNormalUtils
import utils.PopupWindowczPayUtils
import utils.PreferencesUtils
import utils.ToolUtils

//活动报名
class ActivityApplyActivity : BaseActivity() {
    /**
     * Message.what code that tags the Alipay result, so mHandler can tell it apart from any other
     * message it gets.
     */
    private val SDK_PAY_FLAG = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply)

        init_Lefttitle("报名活动", "")
    }

    /**
     * Shows the right-hand title button as the "报名" submit button; its clicks go to this
     * activity's onClick, which handles R.id.btn_nav_right.
     */
    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "报名"
        btRight.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right -> {
                // The checks run in order: empty name, then empty phone, then phone format. The
                // first one that fails shows a toast and returns, so no request is sent.
                if (ced_applay_name.text.isEmpty()) {
                    MToast.makeTextShort(this, "请输入你的姓名").show()
                    return
                }
                if (ced_applay_tel.text.isEmpty()) {
                    MToast.makeTextShort(this, "请输入你的电话").show()
                    return
                }
                if (!ToolUtils.isMobileNO(ced_applay_tel.text.toString())) {
                    MToast.makeTextShort(this, "请输入正确的电话").show()
                    return
                }

                // A non-empty fee means two dialogs: a yes/no confirm, then the payment picker.
                // The picker gets "money" and "amount" as doubles, so both extras must parse as
                // numbers.
                if (intent.getStringExtra("money").isNotEmpty()){
                    PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "报名该活动需要 ${intent.getStringExtra("money")}元，确定要报名？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                        override fun doWork() {
                            PopupWindowczPayUtils.getInstance().getShareDialog(baseContext,
                                    intent.getStringExtra("money").toDouble(),
                                    true,
                                    intent.getStringExtra("amount").toDouble(),
                                    object : PopupWindowczPayUtils.PopupYearWindowCallBack {
                                        override fun doWork(type: String) {
                                            // Any type other than "Alipay" or "WxPay" falls
                                            // through to balance payment.
                                            if (type == "Alipay") getAliPayData(type, intent.getStringExtra("money"))
                                            else if (type == "WxPay") getWeChatData(type, intent.getStringExtra("money"))
                                            else getBalanceData(type, intent.getStringExtra("money"))
                                        }
                                    })
                        }
                    })
                    // Returns so that a paid sign-up never also reaches the free registration
                    // below.
                    return
                }

                // Free sign-up; true is passed as the last argument of CallServer's add.
                getData(true)
            }
        }
    }

    /**
     * Balance payment is settled by the server in this one call. On success, doWork opens
     * RechargeResultActivity with type 1 (success) and from "4" without reading the parsed
     * RechargeAliM.
     */
    fun getBalanceData(p_type: String?, p_money: String?) {  //余额支付
        val mRequest = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("busType", "ACTIVITY")
        mRequest.add("payType", "Balance")
        mRequest.add("amount", p_money)
        mRequest.add("signMobile", ced_applay_tel.text.toString())
        mRequest.add("signEmail", ced_applay_email.text.toString())
        mRequest.add("signPosition", ced_applay_job.text.toString())
        mRequest.add("userName", ced_applay_name.text.toString())
        mRequest.add("userCompany", ced_applay_company.text.toString())
        mRequest.add("businessId", intent.getStringExtra("id"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<RechargeAliM>(baseContext, true, RechargeAliM::class.java) {
            override fun doWork(datas: RechargeAliM, isOne: Boolean) {
                startActivity(Intent(baseContext, RechargeResultActivity::class.java).putExtra("type", 1).putExtra("from","4"))
                finish()
            }

            // Runs for every reply. For any code other than "100" it shows the server's info text,
            // if there is any. A missing "code" or "info" key throws JSONException, which is
            // caught and only printed.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if (obj.getString("code") != "100") {
                        val info: CharSequence = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@ActivityApplyActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * Asks the server for an Alipay order. The string in datas.object is passed as-is to payMoney,
     * which gives it to the Alipay SDK.
     */
    fun getAliPayData(p_type: String, p_money: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("busType", "ACTIVITY")
        mRequest.add("payType", "Alipay")
        mRequest.add("amount", p_money)
        mRequest.add("signMobile", ced_applay_tel.text.toString())
        mRequest.add("signEmail", ced_applay_email.text.toString())
        mRequest.add("signPosition", ced_applay_job.text.toString())
        mRequest.add("userName", ced_applay_name.text.toString())
        mRequest.add("userCompany", ced_applay_company.text.toString())
        mRequest.add("businessId", intent.getStringExtra("id"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<RechargeAliM>(baseContext, true, RechargeAliM::class.java) {
            override fun doWork(datas: RechargeAliM, isOne: Boolean) {
                payMoney(datas.`object`)
            }

            // Same error handling as in getBalanceData: a non-"100" code shows the server's
            // non-empty info message.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if (obj.getString("code") != "100") {
                        val info: CharSequence = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@ActivityApplyActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * Asks the server for WeChat Pay parameters. These are parsed as RechargeWxM, whose object
     * holds the signed fields that payByWx copies into a PayReq.
     */
    fun getWeChatData(p_type: String, p_money: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("busType", "ACTIVITY")
        mRequest.add("payType", "WxPay")
        mRequest.add("amount", p_money)
        mRequest.add("signMobile", ced_applay_tel.text.toString())
        mRequest.add("signEmail", ced_applay_email.text.toString())
        mRequest.add("signPosition", ced_applay_job.text.toString())
        mRequest.add("userName", ced_applay_name.text.toString())
        mRequest.add("userCompany", ced_applay_company.text.toString())
        mRequest.add("businessId", intent.getStringExtra("id"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<RechargeWxM>(baseContext, true, RechargeWxM::class.java) {
            override fun doWork(datas: RechargeWxM, isOne: Boolean) {
                payByWx(datas.`object`)
            }

            // Same non-"100" error toast as the other payment requests.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if (obj.getString("code") != "100") {
                        val info: CharSequence = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@ActivityApplyActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * Free registration goes to HttpIP.ActivityApplay and sends the activity id under
     * "activity.activityId", not "businessId" as the payment requests do. On success it opens
     * ActivityApplyResultActivity with code "100" and posts a LocationMessageEvent to EventBus for
     * any subscribers.
     */
    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ActivityApplay, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("activity.activityId", intent.getStringExtra("id"))
        mRequest.add("signMobile", ced_applay_tel.text.toString())
        mRequest.add("signEmail", ced_applay_email.text.toString())
        mRequest.add("signPosition", ced_applay_job.text.toString())
        mRequest.add("userName", ced_applay_name.text.toString())
        mRequest.add("userCompany", ced_applay_company.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CommonWithObjectM>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(datas: CommonWithObjectM, isOne: Boolean) {
                startActivity(Intent(baseContext, ActivityApplyResultActivity::class.java).putExtra("msg", "报名成功!").putExtra("code", "100"))
                EventBus.getDefault().post(LocationMessageEvent("报名成功"))
                finish()
            }

            // Only code "101" gets its own handling here: the server's info becomes the message on
            // the result screen, with code "101", and this activity finishes. Other failure codes
            // get nothing beyond super.onFinally.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    val z = obj.getString("code") != "100"
                    if (obj.getString("code") == "101") {
                        startActivity(Intent(baseContext, ActivityApplyResultActivity::class.java).putExtra("msg", obj.getString("info")).putExtra("code", "101"))
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    /**
     * PayTask.payV2 blocks until the user leaves the Alipay screen, so it runs on a new Thread.
     * The second argument, true, lets the SDK show its own loading UI. The result map is posted to
     * mHandler so the screen change happens on the thread that created the handler.
     */
    private fun payMoney(alipay_res: String) {
        val payRunnable = Runnable {
            try {
                val alipay = PayTask(baseContext)  //构造PayTask 对象
                val result = alipay.payV2(alipay_res, true)  //调用支付接口，获取支付结果
                Log.i("AliPay", result.toString())
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)

            } catch (e: Exception) {
                // An exception here is only logged, so no message reaches mHandler and no result
                // screen opens.
                Log.i("AlipayError", e.toString())
                e.printStackTrace()
            }
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Created while the activity is constructed, so this Handler is bound to that thread's Looper
     * and handleMessage runs there.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The map's "resultStatus" decides the outcome. "9000" opens the result screen
                    // with type 1 and finishes. "6001" (user cancelled) shows "已取消" and opens type
                    // 2 but keeps this activity, so the user can come back and try again. Any
                    // other status, for example "4000", opens type 2 and also keeps the activity.
                    val resultInfo = msg.obj as Map<String, String>
                    val resultStatus = resultInfo["resultStatus"]

                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(Intent(baseContext, RechargeResultActivity::class.java).putExtra("type", 1).putExtra("from","4"))
                        finish()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showToast("已取消")
                        startActivity(Intent(baseContext, RechargeResultActivity::class.java).putExtra("type", 2).putExtra("from","4"))
                    } else {
                        startActivity(Intent(baseContext, RechargeResultActivity::class.java).putExtra("type", 2).putExtra("from","4"))
                    }
                }
            }
        }
    }

    private fun payByWx(wxpay_res: RechargeWxM.ObjectBean) {
        // There is no Intent here to carry the origin. The marker "4", the same value as the
        // "from" extra on the other paths, goes into shared Const.form for whatever handles the
        // WeChat result.
        Const.form = "4"
        val msgApi = WXAPIFactory.createWXAPI(this, null)
        // The app id is registered with the WeChat API before sendReq, using the value from the
        // server reply.
        msgApi.registerApp(wxpay_res.appId)

        val request = PayReq()
        request.appId = wxpay_res.appId
        request.partnerId = wxpay_res.partnerId
        request.prepayId = wxpay_res.prepayId
        request.packageValue = wxpay_res.packageValue
        request.nonceStr = wxpay_res.nonceStr
        // PayReq.timeStamp is a String, so the server value is turned into text by concatenation.
        request.timeStamp = "" + wxpay_res.timeStamp
        request.sign = wxpay_res.sign
        try {
            // checkArgs is only logged; sendReq runs whatever it returns. Only an exception from
            // these calls produces a toast.
            Log.i("CheckArgs", "Check=" + request.checkArgs())
            msgApi.sendReq(request)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("e" + e.message)
        }
    }
}
