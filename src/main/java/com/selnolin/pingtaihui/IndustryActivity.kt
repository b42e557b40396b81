/*
 * Loads a list of industries from the server, shows each name as a tappable row, and on tap posts
 * the chosen name through EventBus before closing the screen. onCreate registers with EventBus,
 * sets up the refresh and list views in init, then requests the data. getData refills list_Temp
 * and the adapter from each response.
 */
package com.selnolin.pingtaihui

import android.os.Bundle

import base.BaseActivity

import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_industry.*

import model.IndustryDataM
import model.LocationMessageEvent

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.LoadUtils

class IndustryActivity : BaseActivity() {

    /**
     * Holds the rows on screen. It is cleared before each refill, so a reload replaces the list
     * and never adds duplicates.
     */
    internal var list_Temp: ArrayList<IndustryDataM.ObjectBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_industry)

        EventBus.getDefault().register(this)

        changeLeftTitle("选择行业")

        init()

        // Resets paging to the first page before the first request, in the same way the
        // pull-to-refresh reload in init asks for data.
        pageNum = 1
        getData(true)
    }

    fun init() {
        LoadUtils.refresh(baseContext, swipe_refresh, LoadUtils.WindowCallBack { getData(true) })
        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, LoadUtils.WindowCallBack { })
        mAdapter = SlimAdapter.create()
                .register<IndustryDataM.ObjectBean>(R.layout.item_class, SlimInjector<IndustryDataM.ObjectBean> { data, injector ->
                    injector.gone(R.id.imv_classchoose)
                    injector.text(R.id.tv_pop_class, data.dicName)

                    // Send the chosen industry back to the subscriber and close this screen
                    injector.clicked(R.id.li_class) {
                        EventBus.getDefault().post(LocationMessageEvent("行业获取成功", data.dicName))
                        finish()
                    }
                })
                .attachTo(recycle_list)
    }

    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.industry_list, Const.POST)
        // Every request sends the same fixed dicType, so each reload asks the server for the same
        // list.
        mRequest.add("dicType", "RT")

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, IndustryDataM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as IndustryDataM
                list_Temp.clear()
                list_Temp.addAll(model.`object`)
                mAdapter.updateData(list_Temp).notifyDataSetChanged()

            }

            @Throws(JSONException::class)
            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // Stops the refresh spinner and clears isLoadingMore. If the response code is not
                // "100", the server's info text is shown as a toast; getString throws
                // JSONException when a key is missing.
                swipe_refresh.setRefreshing(false)
                isLoadingMore = false
                val code = obj.getString("code")
                if ("100" != code) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }
        }, true, b)
    }

    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus drops its reference when the screen
        // closes.
        EventBus.getDefault().unregister(this)
    }

}
