/*
 * Shows a paged list of withdrawal records. Opening the screen requests page one, pull-to-refresh
 * resets pageNum to one and reloads, and reaching the list end raises pageNum and fetches again.
 * Each response clears the accumulated list only on page one, appends the new records and switches
 * between the empty view and the list. The finish callback stops the spinner, clears the load-more
 * guard and, on a code other than "100", steps the page back and shows the server message.
 */
package com.selnolin.pingtaihui

import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_withdraw_detail.*
import model.WithdrawDetailsM
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.CommonUtils
import utils.LoadUtils
import utils.PreferencesUtils

class WithdrawDetailActivity : BaseActivity() {
    /**
     * Holds records from every page loaded so far and is passed to the adapter on each update.
     */
    var dataa = ArrayList<WithdrawDetailsM.ObjectBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_detail)

        init_Lefttitle("提现明细", "")

        getData(true)
    }

    override fun init_title() {
        super.init_title()

        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // Resetting first makes the response handler see page one and clear the old rows.
                pageNum = 1
                getData(true)
            }
        })

        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // Stops repeated end-of-list callbacks from raising pageNum again until onFinally
                // clears the flag.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum++
                    getData(false)
                }
            }
        })

        mAdapter = SlimAdapter.create()
                .register<WithdrawDetailsM.ObjectBean>(R.layout.item_txdetail, SlimInjector<WithdrawDetailsM.ObjectBean> { data, injector ->
                    injector.text(R.id.tv_txdetail_title, data.title)
                    injector.text(R.id.tv_txdetail_time, data.showDate)
                    // Amounts show as outgoing, so an amount of "50" reads "-50".
                    injector.text(R.id.tv_txdetail_money, "-" + data.amount)
                })
                .attachTo(recycle_list)
    }

    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.DetilesList, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("type", "5")
        mRequest.add("page", pageNum)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<WithdrawDetailsM>(baseContext, true, WithdrawDetailsM::class.java) {
                    override fun doWork(data: WithdrawDetailsM, isOne: Boolean) {
                        // Later pages append, so a refresh replaces the list while scrolling
                        // extends it.
                        if (pageNum == 1) dataa.clear()
                        dataa.addAll(data.`object`)
                        mAdapter.updateData(dataa).notifyDataSetChanged()

                        // Checks the accumulated list, so an empty later page keeps earlier rows
                        // visible.
                        if (dataa.size == 0) {
                            empty_view.visibility = View.VISIBLE
                            recycle_list.visibility = View.GONE
                        } else {
                            empty_view.visibility = View.GONE
                            recycle_list.visibility = View.VISIBLE
                        }
                    }

                    override fun onFinally(obj: JSONObject) {
                        super.onFinally(obj)
                        swipe_refresh.isRefreshing = false
                        isLoadingMore = false
                        // On failure the page goes back one so the next scroll retries it: a
                        // failed page 3 leaves pageNum at 2, and page 1 never goes lower.
                        if ("100" != obj.getString("code")) {
                            if (pageNum > 1) pageNum--
                            CommonUtils.showToask(baseContext, obj.getString("info"))
                        }
                    }
                },
                true, b)
    }

}
