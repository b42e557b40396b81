/*
 * Shows a paged, filterable list of activities loaded from the server, with sort, area, type and
 * status dropdowns above the list. Each dropdown choice stores its filter value, resets pageNum to
 * 1 and calls getData, which posts the current filters and page and fills dataa and the
 * SlimAdapter built in init_title. Pull-to-refresh and load-more share pageNum and isLoadingMore
 * with getData, and a generation counter drops responses that a newer page-1 request has outdated.
 * City and type lists are fetched on the first open of their dropdown and reused after that, while
 * the sort and status option lists are rebuilt after each successful list response.
 */
package com.selnolin.pingtaihui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_list.*

import model.ActivityListM
import model.CityListM
import model.CommonWithChcekM
import model.TypeListM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.LoadUtils
import utils.PopupWindowUtils
import utils.Tools

class ActivityListActivity : BaseActivity() {

    /**
     * Rows shown by the adapter across all loaded pages; page 1 replaces them, later pages append.
     */
    var dataa = ArrayList<Any>()
    /**
     * Options for the sort dropdown, built from str_zh in getData's success handler, so the list
     * is empty until the first list response arrives.
     */
    var List_Zh     = ArrayList<CommonWithChcekM>()
    /**
     * Options for the status dropdown, built from str_statue the same way, each with check reset
     * to 0.
     */
    var List_Statues = ArrayList<CommonWithChcekM>()
    /**
     * Sent as sortType; the sort dropdown sets it to Default, New or Hot.
     */
    var sortType       = "Default"
    /**
     * Sent as areaId; empty until a city is picked, then it holds the second value the city popup
     * passes back.
     */
    var areaId         = ""
    /**
     * Sent as activityStatus; empty until a status is picked, then "0", "1", "-1", or "2" for any
     * other label.
     */
    var activityStatus = ""
    var str_statue = arrayOf("全部", "未开始", "进行中", "已结束")
    var str_zh = arrayOf("综合","最新发布","热度最高")
    /**
     * City options cached after the first getCityData call so later dropdown opens skip the
     * request.
     */
    var List_City = ArrayList<CityListM.ObjectBean.TotalCityBean>()
    /**
     * Type options cached after the first getAllTypeData call, reused the same way as List_City.
     */
    var List_Type = ArrayList<TypeListM.ObjectBean>()
    /**
     * Sent as tag unless it equals 线上 or 线下; it starts from the Intent's tag extra and changes
     * when a type is picked.
     */
    var dicName = ""
    /**
     * Bumped by each page-1 request; a response whose captured value no longer matches belongs to
     * an outdated list and is ignored.
     */
    private var listGeneration = 0
    /**
     * Id of the picked type, passed back to the type popup so it can mark the current choice.
     */
    var dicid   = ""
    /**
     * Current sort label, passed to the popup as the selected entry.
     */
    var zhname = "综合"
    var statuename = "全部"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // The title uses the Intent's tag extra, and the first getData call loads page 1 with the
        // list's default filters.
        init_Lefttitle(intent.getStringExtra("tag")+"活动列表", "")
        getData(true)
    }

    @SuppressLint("SetTextI18n")
    override fun init_title() {
        super.init_title()
        // The Intent must carry a tag extra; without it the non-null assertion throws and the
        // screen fails to open.
        dicName = intent.getStringExtra("tag")!!
        imv_ltitle_search.setVisibility(View.VISIBLE)
        imv_ltitle_search.setOnClickListener(this)

        // Pull-to-refresh always reloads page 1, which also bumps listGeneration inside getData.
        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {

            override fun doWork() {
                pageNum = 1
                getData(true)
            }
        })

        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, object : LoadUtils.WindowCallBack {

            override fun doWork() {
                // The flag stops a second load-more while one is pending; getData's onFinally
                // clears it whether the request succeeds or fails.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    // pageNum is advanced before the request and rolled back in onFinally if this
                    // page never loads.
                    pageNum++
                    getData(false)
                }
            }
        })

        mAdapter = SlimAdapter.create()
                .register<ActivityListM.ObjectBean.ActivityListBean>(R.layout.item_activity) { data, injector ->

                    injector.with(R.id.item_activity_pic, IViewInjector.Action { view ->
                        (view as RoundedImageView).setImageRoundedViewURL(Tools.getUrl(data.cover), R.mipmap.imagedef)
                    })

                    // The badge is hidden for an empty tag so recycled rows don't keep a previous
                    // row's tag.
                    if (data.tag.isNotEmpty()) {
                        injector.visible(R.id.tv_specialactivity_item).text(R.id.tv_specialactivity_item, data.tag)
                    } else {
                        injector.gone(R.id.tv_specialactivity_item)
                    }

                    injector.text(R.id.tv_hotactivity_name, data.title)
                            .text(R.id.tv_hotactivity_time, "时间  ${data.openDate}")
                            .text(R.id.tv_hotactivity_location, "地点  ${data.location}")
                            .clicked(R.id.li_activity, View.OnClickListener {
                                // Tapping a row opens the detail screen, passing the row's
                                // blockbusId as id.
                                val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                intent.putExtra("id", data.blockbusId)
                                startActivity(intent)
                            })
                }
                .attachTo(recycle_list)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        super.onClick(v)

        when(v.id){

            R.id.imv_ltitle_search -> {
                val intent = Intent(baseContext, SearchSingleTypeActivity::class.java)
                intent.putExtra("searchType", "Activity")
                intent.putExtra("name", "活动")
                startActivity(intent)
            }

            R.id.li_activitylist_zh -> {
                tv_activitylist_sorting.setTextColor(resources.getColor(R.color.colorAccent))
                imv_activitylist_zh.setBackgroundResource(R.mipmap.downlx)

                // List_Zh is filled only after a list response, so if this opens before one
                // succeeds it has no entries.
                PopupWindowUtils.showZongHePopWindow(baseContext, view_activityline, List_Zh, zhname, false, object : PopupWindowUtils.PopupWindowCallBack {

                    override fun doWork(typestr: String, name: String) {
                        tv_activitylist_sorting.text = name
                        zhname = name
                        // A label outside these three leaves sortType unchanged.
                        when (name) {
                            "综合" -> { sortType = "Default" }
                            "最新发布" -> { sortType = "New" }
                            "热度最高" -> { sortType = "Hot" }
                        }
                        pageNum = 1
                        getData(false)
                    }

                    override fun onDismiss() {
                        tv_activitylist_sorting.setTextColor(resources.getColor(R.color.black))
                        imv_activitylist_zh.setBackgroundResource(R.mipmap.down2)
                    }

                })
            }

            R.id.li_activitylist_area -> {
                tv_activitylist_area.setTextColor(resources.getColor(R.color.colorAccent))
                imv_activitylist_area.setBackgroundResource(R.mipmap.downlx)

                // The first tap fetches cities and opens the popup from getCityData's success
                // handler; later taps use the cached List_City.
                if (List_City.size == 0) {
                    getCityData()
                } else {
                    PopupWindowUtils.showCityPopWindow(baseContext, view_activityline, List_City, areaId, object : PopupWindowUtils.PopupWindowCallBack {

                        override fun doWork(typestr: String, name:String) {
                            // The popup's first value is the label shown, and its second is kept
                            // as the id sent to the server.
                            tv_activitylist_area.text = typestr
                            areaId = name
                            pageNum = 1
                            getData(false)
                        }

                        override fun onDismiss() {
                            imv_activitylist_area.setBackgroundResource(R.mipmap.down2)
                            tv_activitylist_area.setTextColor(resources.getColor(R.color.black))
                        }
                    })
                }
            }

            R.id.li_activitylist_job -> {
                tv_activitylist_job.setTextColor(resources.getColor(R.color.colorAccent))
                imv_activitylist_job.setBackgroundResource(R.mipmap.downlx)

                // Same lazy pattern as the area dropdown: fetch once in getAllTypeData, then reuse
                // List_Type.
                if (List_Type.size == 0) {
                    getAllTypeData()
                } else {
                    PopupWindowUtils.showAllTypePopWindow(baseContext, view_activityline, List_Type, dicid, object : PopupWindowUtils.PopupWindowCallBack {

                        override fun doWork(typestr: String, name: String) {
                            tv_activitylist_job.text = typestr
                            // The picked type becomes the tag filter and the new title, so
                            // choosing 线上 or 线下 clears the tag sent in getData.
                            dicName = typestr
                            dicid = name
                            btLeftTitlr.setText(typestr+"活动列表")
                            pageNum = 1
                            getData(false)
                        }

                        override fun onDismiss() {
                            imv_activitylist_job.setBackgroundResource(R.mipmap.down2)
                            tv_activitylist_job.setTextColor(resources.getColor(R.color.black))
                        }
                    })
                }
            }

            R.id.li_activitylist_statue -> {
                tv_activitylist_statue.setTextColor(resources.getColor(R.color.colorAccent))
                imv_activitylist_statue.setBackgroundResource(R.mipmap.downlx)

                PopupWindowUtils.showZongHePopWindow(baseContext, view_activityline, List_Statues, statuename, true, object : PopupWindowUtils.PopupWindowCallBack {

                    override fun doWork(typestr: String, name: String) {
                        tv_activitylist_statue.text = name
                        statuename = name
                        // "全部" falls into else and sends "2", so after any pick the status is
                        // never sent empty again.
                        when (name) {
                            "未开始" -> {  activityStatus = "0" }
                            "进行中" -> {  activityStatus = "1" }
                            "已结束" -> {  activityStatus = "-1" }
                            else -> {  activityStatus = "2" }
                        }
                        pageNum = 1
                        getData(false)
                    }

                    override fun onDismiss() {
                        tv_activitylist_statue.setTextColor(resources.getColor(R.color.black))
                        imv_activitylist_statue.setBackgroundResource(R.mipmap.down2)
                    }
                })
            }

        }
    }

    /**
     * b is passed through as the last argument of CallServer.add; refresh and the first load pass
     * true, while filter changes and load-more pass false.
     */
    fun getData(b:Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ActivityList, Const.POST)
        mRequest.add("sortType",         sortType)
        mRequest.add("onLine",           intent.getStringExtra("onLine"))
        // 线上 and 线下 are sent as an empty tag.
        if ("线上" == dicName || "线下" == dicName) {
            mRequest.add("tag","")
        } else {
            mRequest.add("tag", dicName)
        }
        mRequest.add("areaId",           areaId)
        mRequest.add("activityStatus",   activityStatus)
        mRequest.add("page",             pageNum)
        // page and generation are captured per request, so the callbacks compare against values
        // fixed when it was sent, not against fields that later taps may change.
        val page = pageNum
        // Example: a refresh sends page 1 as generation 4, then a filter change sends page 1 as
        // generation 5 before the first reply; the generation-4 reply is discarded. A load-more
        // reuses the current generation, so it is discarded if a page-1 request starts after it.
        val generation = if (page == 1) ++listGeneration else listGeneration
        // Set only when a response is accepted; onFinally uses it to tell a failed or discarded
        // page from one that loaded.
        var loaded = false

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ActivityListM>(baseContext, true, ActivityListM::class.java) {

            override fun doWork(data: ActivityListM, isOne: Boolean) {
                if (generation != listGeneration) return
                loaded = true
                // Old rows are dropped only for page 1, so a refresh or a filter change replaces
                // the list. Any other page adds its rows after the ones already shown.
                if (page == 1) dataa.clear()

                dataa.addAll(data.`object`.activityList)
                // The adapter is given the same dataa list each time, so it shows every page
                // loaded so far.
                mAdapter.updateData(dataa).notifyDataSetChanged()
                if (dataa.size == 0) {
                    recycle_list.visibility = View.GONE
                    empty_view.visibility = View.VISIBLE
                } else {
                    recycle_list.visibility = View.VISIBLE
                    empty_view.visibility = View.GONE
                }
                // Rebuilding the options puts check back at 0 for every entry after each list
                // load.
                List_Zh.clear()
                for (i in str_zh.indices) {
                    val zh = CommonWithChcekM()
                    zh.check = 0
                    zh.str = str_zh[i]
                    List_Zh.add(zh)
                }

                List_Statues.clear()
                for (i in str_statue.indices) {
                    val status = CommonWithChcekM()
                    status.check = 0
                    status.str = str_statue[i]
                    List_Statues.add(status)
                }
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    isLoadingMore = false
                    // If page 3 fails while pageNum is still 3 and no newer page-1 request has
                    // started, pageNum goes back to 2, so the next load-more asks for page 3
                    // again. Page 1 is never rolled back.
                    if (!loaded && generation == listGeneration && pageNum == page && page > 1) pageNum = page - 1
                    // Any code other than "100" shows the server's info text, if there is any, as
                    // a toast.
                    if ("100" != obj.getString("code"))
                        if (!obj.getString("info").isNullOrEmpty())
                            MToast.makeTextShort(this@ActivityListActivity, obj.getString("info")).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    fun getCityData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.CityList, Const.POST)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CityListM>(baseContext, true, CityListM::class.java ) {

            override fun doWork(data: CityListM, isOne: Boolean) {
                // The cache is replaced, not merged, so duplicate entries can't build up across
                // calls.
                List_City.clear()
                List_City.addAll(data.`object`.totalCity)

                // The popup opens only on success; on failure the dropdown stays highlighted until
                // tapped again.
                PopupWindowUtils.showCityPopWindow(baseContext, view_activityline, List_City, areaId, object : PopupWindowUtils.PopupWindowCallBack {

                    override fun doWork(typestr: String, name:String) {
                        tv_activitylist_area.text = typestr
                        areaId = name
                        pageNum = 1
                        getData(false)
                    }

                    override fun onDismiss() {
                        imv_activitylist_area.setBackgroundResource(R.mipmap.down2)
                        tv_activitylist_area.setTextColor(resources.getColor(R.color.black))
                    }
                })
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    swipe_refresh.isRefreshing = false

                    // Re-applies the empty view from dataa, since the city request has no rows of
                    // its own.
                    if (dataa.size == 0) {
                        recycle_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    } else {
                        recycle_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }

                    if ("100" != obj.getString("code"))
                        if (!obj.getString("info").isNullOrEmpty())
                            MToast.makeTextShort(this@ActivityListActivity, obj.getString("info")).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /*
     * 获取活动专题,话题词条
     */
    fun getAllTypeData(){
        val req = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        // Asks for the AT dictionary with isTag 1; the entries returned fill the type dropdown.
        req.add("dicType", "AT")
        req.add("isTag", 1)
        CallServer.getRequestInstance().add(baseContext, 0, req, object :CustomHttpListener<TypeListM>(baseContext, true, TypeListM::class.java ) {

            override fun doWork(data: TypeListM, isOne: Boolean) {
                // Replaces any cached types with the server's list before showing the popup.
                List_Type.clear()
                List_Type.addAll(data.`object`)

                PopupWindowUtils.showAllTypePopWindow(baseContext, view_activityline, List_Type, dicid, object : PopupWindowUtils.PopupWindowCallBack {

                    override fun doWork(typestr: String, name:String) {
                        tv_activitylist_job.text = typestr
                        dicName = typestr
                        dicid = name
                        btLeftTitlr.setText(typestr+"活动列表")
                        pageNum = 1
                        getData(false)
                    }

                    override fun onDismiss() {
                        imv_activitylist_job.setBackgroundResource(R.mipmap.down2)
                        tv_activitylist_job.setTextColor(resources.getColor(R.color.black))
                    }
                })
            }

            // On failure the popup never opens, and the same toast rule as getData applies.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    if ("100" != obj.getString("code"))
                        if (!obj.getString("info").isNullOrEmpty())
                            MToast.makeTextShort(this@ActivityListActivity, obj.getString("info")).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            }, true, true)
    }

}
