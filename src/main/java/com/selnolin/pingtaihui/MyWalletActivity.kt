/*
 * Shows the wallet balance and a paged balance log. getData posts the token and the current page
 * number to the wallet endpoint. On success, page 1 replaces the list and later pages are
 * appended, then the adapter is rebound and either the empty-state text or the list is shown.
 * Pull-to-refresh resets the page to 1, and scrolling to the end moves to the next page. An
 * EventBus "刷新钱包" event reloads page 1, which is why the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import base.BaseActivity

import com.yolanda.nohttp.NoHttp

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_wallet.*

import model.LocationMessageEvent
import model.MywalletM

import net.idik.lib.slimadapter.SlimAdapter

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.LoadUtils
import utils.PreferencesUtils

/**
 * 我的钱包
 */
class MyWalletActivity : BaseActivity() {

    /**
     * Holds log entries gathered across pages and is the list handed to the adapter; getData
     * clears it only when pageNum is 1.
     */
    var dataa = ArrayList<MywalletM.ObjectBean.BalanceLogBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet)
        EventBus.getDefault().register(this)
        init_Lefttitle("我的钱包", "")
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        LoadUtils.refresh(baseContext, swipe_refreshwallet, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                pageNum = 1
                getData(true)
            }
        })
        // isLoadingMore blocks a second page request while one is still pending, and onFinally
        // clears it again.
        LoadUtils.loading(baseContext, swipe_refreshwallet, recycle_wallet, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum++
                    getData(false)
                }
            }
        })
        // Rows are coloured by type. Types "1", "3" and "4" show the amount with a plus sign in
        // the accent colour, and types "2" and "5" show it with a minus sign in red. For example,
        // type "2" with amount "50" shows "-50". Any other type sets neither the text nor the
        // colour here.
        mAdapter = SlimAdapter.create().register<MywalletM.ObjectBean.BalanceLogBean>(R.layout.item_wallet) { data, injector ->
            injector
                    .text(R.id.tv_wallet_title, data.title)
                    .with<TextView>(R.id.tv_wallet_money) {
                        if (data.type == "1") {
                            it.text = "+${data.amount}"
                            it.setTextColor(resources.getColor(R.color.colorAccent))
                        } else if (data.type == "2") {

                            it.text = "-${data.amount}"
                            it.setTextColor(resources.getColor(R.color.Red))
                        } else if (data.type == "3") {
                            it.text = "+${data.amount}"
                            it.setTextColor(resources.getColor(R.color.colorAccent))
                        } else if (data.type == "4") {
                            it.text = "+${data.amount}"
                            it.setTextColor(resources.getColor(R.color.colorAccent))
                        } else if (data.type == "5") {

                            it.text = "-${data.amount}"
                            it.setTextColor(resources.getColor(R.color.Red))
                        }
                    }
                    .text(R.id.tv_wallet_time, data.createDate)
        }
                .attachTo(recycle_wallet)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.li_wallet_buyvip -> {
                val vipintent = Intent(baseContext, VipCenterActivity::class.java)
                startActivity(vipintent)
            }
            R.id.tv_wallet_chongzhi -> {
                val starbussintent = Intent(baseContext, ChongZhiActivity::class.java)                     //充值
                startActivity(starbussintent)
            }
            R.id.tv_wallet_tixian -> {
                val starbussintent = Intent(baseContext, WithDrawActivity::class.java)                     //提现
                startActivity(starbussintent)
            }
        }
    }

    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.MyWallet, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        // The request sends the current pageNum, for example 3 after two scroll loads that started
        // from page 1.
        mRequest.add("page", pageNum)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<MywalletM>(baseContext, true, MywalletM::class.java) {
            override fun doWork(model: MywalletM, isOne: Boolean) {
                val myBalance = model.`object`.balance
                tv_wallet_yue.text = myBalance
                tv_enable.text = "可提现金额¥${model.`object`.ableAmount}"
                // pageNum is read again when the response arrives, and only page 1 drops the
                // earlier entries before the new ones are added.
                if (pageNum == 1) dataa.clear()
                dataa.addAll(model.`object`.balanceLog)
                mAdapter.updateData(dataa).notifyDataSetChanged()
                // The empty-state text appears only when the accumulated list is empty, not when a
                // later page alone comes back with no entries.
                if (dataa.size == 0) {
                    tv_wallet_null.visibility = View.VISIBLE
                    recycle_wallet.visibility = View.GONE
                } else {
                    tv_wallet_null.visibility = View.GONE
                    recycle_wallet.visibility = View.VISIBLE
                }
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                swipe_refreshwallet.isRefreshing = false
                isLoadingMore = false
                if ("100" != obj.getString("code")) {
                    // A later page that failed is requested again on the next scroll.
                    if (pageNum > 1) pageNum--
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }

        }, true, b)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe()
    fun onMessageEvent(event: LocationMessageEvent) {
        when (event.str) {
            "刷新钱包" -> {
                // Resetting to page 1 makes the response rebuild the list instead of appending to
                // it.
                pageNum = 1
                getData(false)
            }
        }
    }

}
