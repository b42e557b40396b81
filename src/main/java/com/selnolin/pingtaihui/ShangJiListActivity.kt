/*
 * Shows a paged, filterable list of partner entries from the server, with pull-to-refresh and
 * scroll-to-load-more. init_title wires the refresh and load-more callbacks and binds each
 * PartnerListBean row through a SlimAdapter. onClick opens search or one of four filter popups;
 * getCityData, getAllTypeData and getScreeniniData fetch the popups' option lists on first use and
 * cache them in fields. Each filter choice writes its field (sortType, areaId, dicName, stage or
 * fundstr), resets pageNum to 1 and calls getData, which sends all current filters. getData tags
 * requests with listGeneration so responses from a superseded list are dropped, and its onFinally
 * releases the loading flags, rolls back a failed page and toggles the empty view.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.BaseActivity

import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import model.CityListM
import model.CommonWithChcekM
import model.ShangJiListM
import model.ShangJiScreeningM
import model.TypeListM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.LoadUtils
import utils.PopupWindowScreenUtils
import utils.PopupWindowUtils
import utils.ToolUtils
import utils.Tools

class ShangJiListActivity : BaseActivity() {
    /**
     * Backing list handed to mAdapter: an accepted page-1 response replaces its content, later
     * pages append to it, and onFinally reads its size to choose between the list and the empty
     * view.
     */
    var dataa = java.util.ArrayList<Any>() //展示适配器集合

    private var adapter_hot: TagAdapter<*>? = null
    /**
     * Scratch list shared by every row binding: it is cleared and refilled with that row's
     * non-empty tag and area name just before the row's TagAdapter is built.
     */
    var listTag: ArrayList<String> = ArrayList()
    /**
     * Options for the sort popup, rebuilt from str_zh with every entry unchecked each time the
     * sort bar is tapped.
     */
    var List_zh: ArrayList<CommonWithChcekM> = ArrayList()

    /**
     * The popup callback compares the chosen label against these three to set sortType, e.g.
     * "最新发布" gives "New".
     */
    var str_zh = arrayOf("综合", "最新发布", "热度最高")// 综合筛选数据初始化
    var zhname = "综合"
    /**
     * Filter values sent with every getData request; they stay empty strings until the user picks
     * a value, except sortType, which starts as "Default", and dicName, which init_title fills
     * from the "dicName" extra.
     */
    var areaId = ""
    var sortType = "Default"
    var dicName = ""
    var stage = ""
    var fundstr = ""
    /**
     * Id of the chosen industry, passed back to the industry popup as its current selection; only
     * dicName is sent to the server.
     */
    var dicid = ""
    /**
     * Cached option lists; while a list is empty, the next tap on its filter fetches from the
     * server instead of opening the popup.
     */
    var List_City = java.util.ArrayList<CityListM.ObjectBean.TotalCityBean>()
    var List_Type = java.util.ArrayList<TypeListM.ObjectBean>()
    /**
     * The screening fetch runs only while both of these lists are empty.
     */
    var List_Fund = java.util.ArrayList<ShangJiScreeningM.ObjectBean.FundListBean>() //初始化融资数据
    var List_Stage = java.util.ArrayList<ShangJiScreeningM.ObjectBean.StageListBean>() //初始化轮次数据
    /**
     * Incremented by each page-1 request; getData captures it so responses from a superseded list
     * sequence are ignored.
     */
    private var listGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shang_ji_list)
        init_Lefttitle(intent.getStringExtra("title"), "")
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        (findViewById(R.id.imv_ltitle_search) as ImageView).visibility = View.VISIBLE
        (findViewById(R.id.imv_ltitle_search) as ImageView).setOnClickListener(this)

        dicName = intent.getStringExtra("dicName")

        // Pull-to-refresh restarts at page 1, so getData bumps listGeneration and the response
        // replaces dataa.
        LoadUtils.refresh(baseContext, findViewById(R.id.swipe_refresh) as SwipeRefreshLayout, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                pageNum = 1
                getData(true)
            }
        })
        // Load-more increments pageNum before requesting; isLoadingMore blocks further increments
        // until getData's onFinally clears it, and onFinally undoes the increment if that page
        // fails.
        LoadUtils.loading(baseContext, findViewById(R.id.swipe_refresh) as SwipeRefreshLayout, findViewById(R.id.recycle_list) as RecyclerView, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum++
                    getData(false)
                }
            }
        })

        // Each row binds the cover, user images, text fields, up to two tag chips and a click that
        // opens the entry's detail page.
        mAdapter = SlimAdapter.create().register<ShangJiListM.ObjectBean.PartnerListBean>(R.layout.item_shangji, object : SlimInjector<ShangJiListM.ObjectBean.PartnerListBean> {
            override fun onInject(data: ShangJiListM.ObjectBean.PartnerListBean, injector: IViewInjector<*>) {
                injector.with<RoundedImageView>(R.id.imv_sj, object : IViewInjector.Action<RoundedImageView> {
                    override fun action(view: RoundedImageView) {
                        view.setImageRoundedViewURL(Tools.getUrl(data.cover), R.mipmap.imagedef)
                    }
                })
                injector.with<ImageView>(R.id.imv_sj_guan, object : IViewInjector.Action<ImageView> {
                    override fun action(view: ImageView) {
                        ToolUtils.SetdataWithImageview(data.userhead, view)
                    }
                })
                injector.with<RoundedImageView>(R.id.imv_sj_upic, object : IViewInjector.Action<RoundedImageView> {
                    override fun action(view: RoundedImageView) {
                        view.setImageRoundedViewURL(Tools.getUrl(data.userhead), R.mipmap.userdef)
                    }
                })

                injector.text(R.id.tv_sj_title, data.title)
                injector.text(R.id.tv_sj_uname,  data.userName)
                injector.text(R.id.tv_sj_ujob,  data.positionName)
                injector.text(R.id.tv_sj_utime, data.showDate)

                injector.with<TagFlowLayout>(R.id.flowlayout_sj, object : IViewInjector.Action<TagFlowLayout> {
                    override fun action(view: TagFlowLayout) {
                        listTag.clear()
                        // An empty tag or area name is skipped, so a row shows zero, one or two
                        // chips, with the tag first.
                        if (data.tag.length > 0)
                            listTag.add(data.tag)
                        if (data.areaName.length > 0)
                            listTag.add(data.areaName)


                        view.setAdapter(object : TagAdapter<String>(listTag) {
                            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                                // attachToRoot is false, so the inflated view is only returned
                                // here and is not added to that parent.
                                var tag = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, findViewById(R.id.flowlayout_searchhistory) as TagFlowLayout, false)
                                var tv = tag.findViewById(R.id.tv_name) as TextView
                                tv.setBackgroundResource(R.drawable.ed_graytwo)
                                tv.text = listTag.get(position)
                                return tag
                            }
                        })
                    }
                })

                // Tapping the whole row opens ShangJiXQActivity with the entry's blockbusId under
                // the "id" key.
                injector.clicked(R.id.li_hotbusiness, View.OnClickListener {
                    var intent = Intent(baseContext, ShangJiXQActivity::class.java)
                    intent.putExtra("id", data.blockbusId)
                    startActivity(intent)
                })
            }
        }).attachTo(findViewById(R.id.recycle_list) as RecyclerView)
    }

    /**
     * Handles title-bar and filter-bar taps after the base class has handled the click; each
     * filter branch highlights its label while the popup is open, and the popup's onDismiss
     * restores it.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_search -> {//搜索
                var intent = Intent(baseContext, SearchSingleTypeActivity::class.java)
                intent.putExtra("searchType", "Partner")
                intent.putExtra("name", "商机")
                startActivity(intent)
            }
            R.id.li_businesslist_zh -> {//综合
                List_zh.clear() //综合筛选数据初始化
                List_zh.clear() //综合筛选数据初始化
                val length = str_zh.size
                for (i in 0 until length) {
                    val common = CommonWithChcekM()
                    common.setCheck(0)
                    common.setStr(str_zh[i])
                    List_zh.add(common)
                }
                (findViewById(R.id.tv_special_sorting) as TextView).setTextColor(resources.getColor(R.color.colorPrimary))
                // The chosen label is shown on the bar and mapped to sortType; a label outside the
                // three leaves sortType unchanged.
                PopupWindowUtils.showZongHePopWindow(baseContext, findViewById(R.id.view_line), List_zh, "", false, object : PopupWindowUtils.PopupWindowCallBack {
                    override fun doWork(typestr: String, name: String) {
                        (findViewById(R.id.tv_special_sorting) as TextView).text = name
                        zhname = name
                        if(name=="热度最高")sortType = "Hot"
                        else if(name=="最新发布")sortType = "New"
                        else if(name=="综合")sortType = "Default"

                        // Any filter change restarts at page 1, so the request gets a new
                        // generation, the response replaces the list, and older responses still in
                        // flight are dropped.
                        pageNum = 1
                        getData(false)
                    }
                    override fun onDismiss() {
                        (findViewById(R.id.tv_special_sorting) as TextView).setTextColor(resources.getColor(R.color.black))
                    }
                })
            }
            R.id.li_businesslist_city -> {//城市
                (findViewById(R.id.tv_special_screening) as TextView).setTextColor(resources.getColor(R.color.colorAccent))
                (findViewById(R.id.imv_businesslist_city) as ImageView).setBackgroundResource(R.mipmap.downlx)

                // The first tap only fetches; getCityData opens the popup itself once the list
                // arrives, and later taps reuse the cache.
                if (List_City.isEmpty()) {
                    getCityData()//城市
                } else {
                    // In this callback typestr is the city name shown on the bar and name is the
                    // id kept in areaId, which is also passed back as the popup's current
                    // selection.
                    PopupWindowUtils.showCityPopWindow(baseContext, findViewById(R.id.view_line), List_City, areaId, object : PopupWindowUtils.PopupWindowCallBack {
                        override fun doWork(typestr: String, name: String) {
                            (findViewById(R.id.tv_special_screening) as TextView).text = typestr
                            areaId = name

                            pageNum = 1
                            getData(false)
                        }
                        override fun onDismiss() {
                            (findViewById(R.id.tv_special_screening) as TextView).setTextColor(resources.getColor(R.color.black))
                            (findViewById(R.id.imv_businesslist_city) as ImageView).setBackgroundResource(R.mipmap.down2)
                        }
                    })
                }
            }
            R.id.li_businesslist_job -> {//行业
                (findViewById(R.id.tv_businesslist_job) as TextView).setTextColor(resources.getColor(R.color.colorAccent))
                (findViewById(R.id.imv_businesslist_job) as ImageView).setBackgroundResource(R.mipmap.downlx)

                // Same lazy pattern as the city filter: getAllTypeData fetches the list and opens
                // the popup on first use.
                if (List_Type.isEmpty()) {
                    getAllTypeData()//全部分类
                } else {
                    PopupWindowUtils.showAllTypePopWindow(baseContext, findViewById(R.id.view_line), List_Type, dicid, object : PopupWindowUtils.PopupWindowCallBack {
                        // typestr becomes both the label and dicName, the value sent to the
                        // server; name is kept in dicid only for the popup's selection.
                        override fun doWork(typestr: String, name: String) {
                            (findViewById(R.id.tv_businesslist_job) as TextView).text = typestr
                            dicName = typestr
                            dicid = name

                            pageNum = 1
                            getData(false)
                        }
                        override fun onDismiss() {
                            (findViewById(R.id.imv_businesslist_job) as ImageView).setBackgroundResource(R.mipmap.down2)
                            (findViewById(R.id.tv_businesslist_job) as TextView).setTextColor(resources.getColor(R.color.black))
                        }
                    })
                }
            }
            R.id.li_businesslist_shuaixuan -> {//刷选
                // With partnerType "3", List_Stage stays empty but List_Fund fills, so later taps
                // still open the dialog from the cache.
                if (List_Fund.isEmpty() && List_Stage.isEmpty()) {
                    getScreeniniData()
                }else {
                    PopupWindowScreenUtils.getInstance().getShareDialog(baseContext, List_Fund, List_Stage, object : PopupWindowScreenUtils.PopupYearWindowCallBack {
                        // code1 goes to stage and code2 to fundstr; the label arguments stagestr
                        // and fund are not stored.
                        override fun doWork(stagestr: String, code2: String, fund: String, code1: String) {
                            stage = code1
                            fundstr = code2

                            pageNum = 1
                            getData(false)
                        }
                    })
                }
            }
        }
    }

    //获取数据
    fun getData(isRefresh: Boolean) {
        // Page and generation are captured at call time so the async callbacks judge this request
        // rather than whatever pageNum and listGeneration hold when the response lands. Example:
        // page 2 is in flight under generation 3, and the user picks a city, so page 1 goes out as
        // generation 4; when the page-2 response returns, 3 ≠ 4 and it is ignored.
        val requestPage = pageNum
        val generation = if (requestPage == 1) ++listGeneration else listGeneration
        val mRequest = NoHttp.createStringRequest(HttpIP.ShangJiList, Const.POST)
        mRequest.add("sortType", sortType)
        mRequest.add("areaId", areaId)
        mRequest.add("page", pageNum)
        mRequest.add("stage", stage)
        mRequest.add("fund", fundstr)
        mRequest.add("dicName", dicName)
        // partnerType is read from the launching intent on every request, and no filter changes
        // it.
        mRequest.add("partnerType", intent.getStringExtra("partnerType"))

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ShangJiListM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as ShangJiListM
                // Dropping a response from before the latest page-1 request keeps old pages from
                // being appended to a freshly filtered list.
                if (generation != listGeneration) return
                // Only an accepted page-1 response clears the list, so the old items stay visible
                // until the new ones arrive.
                if (requestPage == 1) {
                    dataa.clear()
                }
                dataa.addAll(model.`object`.partnerList)
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            // The spinner stop and the load-more release below are unconditional, so they run even
            // for a response that doWork dropped as stale.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    (findViewById(R.id.swipe_refresh) as android.support.v4.widget.SwipeRefreshLayout).isRefreshing = false //停止刷新
                    isLoadingMore = false
                    // Undoes the page increment when a later page returns a code other than "100",
                    // but only if no newer page or page-1 request has been issued since. Example:
                    // page 3 fails while pageNum is still 3, so pageNum goes back to 2 and the
                    // next scroll asks for 3 again; if a filter change had reset pageNum to 1,
                    // then 3 ≠ 1 and nothing changes.
                    if (requestPage > 1 && requestPage == pageNum && generation == listGeneration
                            && "100" != obj.optString("code")) {
                        pageNum--
                    }

                    // Empty-view choice rests only on dataa's size after this response, not on
                    // what the response carried.
                    if (dataa.size == 0) {
                        (findViewById(R.id.recycle_list) as RecyclerView).visibility = View.GONE
                        (findViewById(R.id.empty_view) as LinearLayout).visibility = View.VISIBLE
                    } else {
                        (findViewById(R.id.recycle_list) as RecyclerView).visibility = View.VISIBLE
                        (findViewById(R.id.empty_view) as LinearLayout).visibility = View.GONE
                    }

                    // getString throws when "code" or "info" is missing, and the catch swallows
                    // it; because this block comes last, the flag, page and view updates above
                    // have already run.
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty())
                            MToast.makeTextShort(this@ShangJiListActivity, info).show()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }, true, isRefresh)
    }

    //城市
    fun getCityData() {
        // Fetches the city list, caches it in List_City and opens the city popup straight from the
        // response, with the same callback as the cached path in onClick.
        val mRequest = NoHttp.createStringRequest(HttpIP.CityList, Const.POST)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CityListM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as CityListM
                List_City.clear()
                List_City.addAll(model.`object`.totalCity)
                PopupWindowUtils.showCityPopWindow(baseContext, findViewById(R.id.view_line), List_City, areaId, object : PopupWindowUtils.PopupWindowCallBack {
                    override fun doWork(typestr: String, name: String) {
                        (findViewById(R.id.tv_special_screening) as TextView).text = typestr
                        areaId = name

                        pageNum = 1
                        getData(false)
                    }
                    override fun onDismiss() {
                        (findViewById(R.id.tv_special_screening) as TextView).setTextColor(resources.getColor(R.color.black))
                        (findViewById(R.id.imv_businesslist_city) as ImageView).setBackgroundResource(R.mipmap.down2)
                    }
                })
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    (findViewById(R.id.swipe_refresh) as android.support.v4.widget.SwipeRefreshLayout).isRefreshing = false //停止刷新

                    // City loading also updates the empty view from the current list items.
                    if (dataa.size == 0) {
                        (findViewById(R.id.recycle_list) as RecyclerView).visibility = View.GONE
                        (findViewById(R.id.empty_view) as LinearLayout).visibility = View.VISIBLE
                    } else {
                        (findViewById(R.id.recycle_list) as RecyclerView).visibility = View.VISIBLE
                        (findViewById(R.id.empty_view) as LinearLayout).visibility = View.GONE
                    }

                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty())
                            MToast.makeTextShort(this@ShangJiListActivity, info).show()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }, true, true)
    }

    //行业
    fun getAllTypeData() {
        // Industry request with fixed dicType "PT" and isTag 1; the result fills List_Type and
        // opens the industry popup with dicid as the current selection.
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType", "PT")
        mRequest.add("isTag", 1)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, TypeListM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as TypeListM
                List_Type.clear()
                List_Type.addAll(model.`object`)
                PopupWindowUtils.showAllTypePopWindow(baseContext, findViewById(R.id.view_line), List_Type, dicid, object : PopupWindowUtils.PopupWindowCallBack {
                    override fun doWork(typestr: String, name: String) {
                        (findViewById(R.id.tv_businesslist_job) as TextView).text = typestr
                        dicName = typestr
                        dicid = name

                        pageNum = 1
                        getData(false)
                    }
                    override fun onDismiss() {
                        (findViewById(R.id.imv_businesslist_job) as ImageView).setBackgroundResource(R.mipmap.down2)
                        (findViewById(R.id.tv_businesslist_job) as TextView).setTextColor(resources.getColor(R.color.black))
                    }
                })
            }

            // Unlike getData, this does no page rollback or empty-view update; it only stops the
            // spinner and shows any server message.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    (findViewById(R.id.swipe_refresh) as android.support.v4.widget.SwipeRefreshLayout).isRefreshing = false //停止刷新

                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty())
                            MToast.makeTextShort(this@ShangJiListActivity, info).show()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * Loads fund and stage options for the screening dialog, caches them and opens the dialog from
     * the response.
     */
    fun getScreeniniData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.ShangJiScreening, Const.POST)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ShangJiScreeningM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as ShangJiScreeningM
                List_Fund.clear() //初始化融资数据
                List_Fund.addAll(model.`object`.fundList)
                // Stage options are stored only when partnerType is not "3", so for that type the
                // dialog gets an empty stage list.
                if("3" != intent.getStringExtra("partnerType")){
                    List_Stage.clear() //初始化轮次数据
                    List_Stage.addAll(model.`object`.stageList)
                }

                PopupWindowScreenUtils.getInstance().getShareDialog(baseContext, List_Fund, List_Stage, object : PopupWindowScreenUtils.PopupYearWindowCallBack {
                    override fun doWork(stagestr: String, code2: String, fund: String, code1: String) {
                        stage = code1
                        fundstr = code2

                        pageNum = 1
                        getData(false)
                    }
                })
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    (findViewById(R.id.swipe_refresh) as android.support.v4.widget.SwipeRefreshLayout).isRefreshing = false //停止刷新

                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty())
                            MToast.makeTextShort(this@ShangJiListActivity, info).show()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }, true, true)
    }
}
