/*
 * Drives a screen for withdrawing the available balance to an Alipay account. On creation it
 * registers with EventBus and calls getMessData, which fills the account label, accountTrueName
 * and ableAmount from the server. onTextChanged keeps the amount field in a money format while
 * typing. Tapping confirm checks the account, name, a non-zero amount and the balance before
 * getData posts the withdrawal. onMessageEvent can replace the account and name while the screen
 * is open, and a successful withdrawal posts a wallet-refresh event and removes this activity.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import base.BaseActivity
import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_with_draw.*
import model.CommonWithObjectM
import model.LocationMessageEvent
import model.WithDrawMessM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack
import utils.CommonUtils
import utils.PreferencesUtils

class WithDrawActivity : BaseActivity() {
    /**
     * Working copy of the amount text, assigned only in onTextChanged.
     */
    private lateinit var sa: CharSequence
    /**
     * Balance parsed from the server in getMessData; the confirm handler rejects any larger
     * amount.
     */
    var ableAmount = 0.0
    /**
     * Real name for the account; while empty, submission is blocked, and getData sends it as
     * realName.
     */
    var accountTrueName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_draw)
        init_Lefttitle("提现", "明细")
        // Registration is needed for onMessageEvent to receive events, and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        getMessData(true)
    }

    override fun init_title() {
        super.init_title()
        tvRight.visibility = View.VISIBLE
        tvRight.setOnClickListener(this)
        // The activity itself is the text watcher, so onTextChanged below runs on every edit of
        // the amount.
        ced_withdraw_money.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        sa = s
        // keep at most two decimal places
        if (sa.toString().contains(".")) {
            // For "12.345": length 6, "." at index 2, and 6-1-2=3 > 2, so the text is cut to
            // "12.34". setText fires onTextChanged again, which then finds two decimals and
            // changes nothing.
            if (sa.length - 1 - sa.toString().indexOf(".") > 2) {
                sa = sa.toString().subSequence(0,
                    sa.toString().indexOf(".") + 3)
                ced_withdraw_money.setText(sa)
                ced_withdraw_money.setSelection(sa.length)
            }
        }
        // a leading "." becomes "0."
        if (sa.toString().trim().substring(0) == ".") {
            sa = "0$s"
            ced_withdraw_money.setText(sa)
            ced_withdraw_money.setSelection(2)
        }
        // a leading "0" may only be followed by "."
        if (sa.toString().startsWith("0")
            && sa.toString().trim().length > 1
        ) {
            // For "05" the second character is "5", so the field is reset to "0"; "0.5" is left
            // alone.
            if (sa.toString().substring(1, 2) != ".") {
                ced_withdraw_money.setText(sa.subSequence(0, 1))
                ced_withdraw_money.setSelection(1)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_withdraw_intro -> {
                val intent = Intent(baseContext, HtmlActivity::class.java)
                intent.putExtra("type", "withdraw")
                intent.putExtra("title", "提现说明")
                startActivity(intent)
            }
            R.id.li_withdraw_apliy -> {
                val intent = Intent(baseContext, AlipayActivity::class.java)
                startActivity(intent)
            }
            R.id.bt_suretx -> {
                // getMessData writes the account as "(" + alipay + ")", so "()" means the server
                // sent an empty account.
                if (tv_withdraw_apliynum.text.isEmpty() || tv_withdraw_apliynum.text.toString() == "()") {
                    MToast.makeTextShort(this, "请输入您要提现的支付宝账号").show()
                    return
                }
                if (TextUtils.isEmpty(accountTrueName)) {
                    showToast("支付宝信息不完整")
                    return
                }
                if (ced_withdraw_money.text.isEmpty()) {
                    MToast.makeTextShort(this, "请输入提现金额").show()
                    return
                }
                // Only these four zero spellings are rejected as invalid amounts.
                if ((ced_withdraw_money.text.toString() == "0") ||
                    (ced_withdraw_money.text.toString() == "0.") ||
                    (ced_withdraw_money.text.toString() == "0.0") ||
                    (ced_withdraw_money.text.toString() == "0.00")
                ) {
                    MToast.makeTextShort(this, "请输入有效金额").show()
                    return
                }
                // For example, 50.5 against a balance of 50.0 shows the insufficient-balance
                // toast.
                if ((ced_withdraw_money.text).toString().toDouble() > ableAmount) {
                    MToast.makeTextShort(this, "余额不足").show()
                    return
                }

                getData(true)
            }
            R.id.tv_nav_right -> {
                val intent = Intent(baseContext, WithdrawDetailActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Posts with the stored token. An empty ableAmount becomes 0.0, which makes any positive
     * amount fail the balance check. realName is copied only when non-empty, so a name set earlier
     * by an event is kept.
     */
    fun getMessData(isCheck: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.WithDrawMess, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
            object : CustomHttpListener<Any>(baseContext, true, WithDrawMessM::class.java) {
                override fun doWork(data: Any, isOne: Boolean) {
                    data as WithDrawMessM

                    tv_withdraw_apliynum.text = "(${data.`object`.alipay})"

                    if (!TextUtils.isEmpty(data.`object`.realName)) {
                        accountTrueName = data.`object`.realName
                    }

                    if (data.`object`.ableAmount.isEmpty()) {
                        ableAmount = 0.toDouble()
                    } else {
                        ableAmount = data.`object`.ableAmount.toDouble()
                    }

                    tv_withdraw_able.text = ableAmount.toString()
                }

                override fun onFinally(obj: JSONObject) {
                    super.onFinally(obj)
                    // Whenever the response code is not "100", the server's info text is shown.
                    if ("100" != obj.getString("code"))
                        CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }, true, isCheck)
    }

    /**
     * Sends the amount exactly as typed, together with the current accountTrueName.
     */
    fun getData(isCheck: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.WithDraw, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("amount", ced_withdraw_money.text.toString())
        mRequest.add("realName", accountTrueName)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
            object : CustomHttpListener<Any>(baseContext, true, CommonWithObjectM::class.java) {
                override fun doWork(data: Any, isOne: Boolean) {
                    data as CommonWithObjectM
                    if (data.info.isNotEmpty()) {
                        MToast.makeTextShort(this@WithDrawActivity, data.info).show()
                    }
                    // Tells other subscribers to reload the wallet before this screen is popped
                    // from the activity stack.
                    EventBus.getDefault().post(LocationMessageEvent("刷新钱包"))

                    ActivityStack.getScreenManager().popActivities(WithDrawActivity::class.java)
                }

                override fun onFinally(obj: JSONObject) {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code"))
                        CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }, true, isCheck)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // Wraps the account in parentheses the same way getMessData does, so the "()" check in
        // onClick still applies.
        if ("刷新提现支付宝账号" == event.str) {
            tv_withdraw_apliynum.text = "(${event.id})"
        }
        if ("刷新提现支付宝真实姓名" == event.str) {
            accountTrueName = event.id
        }
    }
}
