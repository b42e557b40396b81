/*
 * Shows a paged list of teams fetched from the server, filtered by an area and a tag that the user
 * picks from two popup menus. onCreate takes the starting tag from the intent and loads page one.
 * init_title wires pull-to-refresh, load-more and the row binding. Each filter choice resets
 * pageNum to 1 and calls getData. getData compares the page, area and tag captured at send time
 * with the current ones, so late replies are dropped and a failed load-more is rolled back. The
 * city and type lists are fetched on first use and then kept for later popups.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_team_list.*

import model.CityListM
import model.TeamListM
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
import utils.PopupWindowUtils
import utils.Tools

class TeamListActivity : BaseActivity() {
    /**
     * Holds every row loaded so far across pages. It is cleared only when a page-1 response is
     * accepted, and later pages are appended to it.
     */
    var dataa: ArrayList<Any> = arrayListOf()
    var tag: String = ""
    /**
     * Sent as the "areaId" parameter. It starts empty and changes only when a city is chosen in
     * the area popup.
     */
    var areaId: String = ""
    /**
     * Sent as the "tag" parameter. It starts as the intent's "tag" extra and is replaced by the
     * name of the chosen type.
     */
    var dicName: String = ""
    /**
     * Id of the chosen type. It is passed to the type popup along with the list.
     */
    var dicid: String = ""
    /**
     * Scratch list for the chips. Each row's binding clears it, refills it and hands it to that
     * row's TagAdapter.
     */
    var listTag: ArrayList<String> = arrayListOf()
    /**
     * Cache of cities. A size of 0 makes the area header fetch them before it shows the popup.
     */
    var List_City: ArrayList<CityListM.ObjectBean.TotalCityBean> = arrayListOf()
    /**
     * Cache of types. A size of 0 makes the job header fetch them before it shows the popup.
     */
    var List_Type: ArrayList<TypeListM.ObjectBean> = arrayListOf()
    private var adapter_hot: TagAdapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_list)
        // The title is the intent's tag followed by the fixed suffix, the same form the type popup
        // uses later.
        init_Lefttitle(intent.getStringExtra("tag") + "团队列表","")
        dicName = intent.getStringExtra("tag")
        // First load, with the loading dialog shown.
        getData(true)
    }
    override fun init_title() {
        super.init_title()
        // A pull-to-refresh goes back to page 1, so the accepted response replaces dataa instead
        // of adding to it.
        LoadUtils.refresh(baseContext, swipe_refresh,object :LoadUtils.WindowCallBack{
            override fun doWork() {
                pageNum = 1
                getData(true)
            }
        })
        LoadUtils.loading(baseContext, swipe_refresh, recycle_list,false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // This guard stops a second scroll event from raising pageNum again while a
                // load-more is still running. getData's onFinally clears the flag.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum++
                    getData(false)
                }
            }
        })
        // The adapter binds only TeamListBean rows, although dataa is typed as Any.
        mAdapter = SlimAdapter.create()
                .register<TeamListM.ObjectBean.TeamListBean>(R.layout.item_team,
                        object : SlimInjector<TeamListM.ObjectBean.TeamListBean> {
                    override fun onInject(data: TeamListM.ObjectBean.TeamListBean?, injector: IViewInjector<*>) {
                        injector.with<RoundedImageView>(R.id.imv_sj) {
                            // The cover path is resolved through Tools.getUrl, and imagedef is
                            // used as the placeholder.
                            view -> view.setImageRoundedViewURL(Tools.getUrl(data!!.cover), R.mipmap.imagedef)
                        }
                        injector.text(R.id.tv_sj_title,data!!.title)
                        injector.with<TagFlowLayout>(R.id.flowlayout_team) {
                            listTag.clear()
                            // A row shows up to two chips, the tag and the area name, and each is
                            // added only if it is non-empty. For example, tag "" with areaName "A"
                            // gives a single chip.
                            if(data!!.tag.length>0){listTag.add(data!!.tag)}
                            if(data!!.areaName.length>0){listTag.add(data!!.areaName)}
                            it.adapter = object : TagAdapter<String>(listTag) {
                                override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                                    // The view is inflated with attach set to false. The chip
                                    // adapter adds it to the FlowLayout itself.
                                    val view = LayoutInflater.from(baseContext)
                                            .inflate(R.layout.item_hottag,
                                                    findViewById<TagFlowLayout>(R.id.flowlayout_searchhistory), false)
                                    val tv = view.findViewById<TextView>(R.id.tv_name)
                                    tv.setBackgroundResource(R.drawable.ed_graytwo)
                                    tv.text = listTag.get(position)
                                    return view
                                }
                            }
                        }
                        injector.text(R.id.tv_sj_uname,"人数："+data!!.members)
                        injector.text(R.id.tv_team_collectnum,data!!.collectNum)
                        // A row click opens TeamXQActivity and passes the row's blockbusId under
                        // the key "id".
                        injector.clicked(R.id.li_hotbusiness,View.OnClickListener { 
                            var intent = Intent(baseContext, TeamXQActivity::class.java)
                            intent.putExtra("id", data.blockbusId)
                            startActivity(intent)
                        })
                    }
                })
                .attachTo(recycle_list!!)
    }
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.li_team_area -> {
                // The header is highlighted before the popup opens. The popup's onDismiss puts
                // back the black text and the down2 icon.
                tv_team_area.setTextColor(resources.getColor(R.color.colorAccent))
                imv_team_area.setBackgroundResource(R.mipmap.downlx)
                // With no cities cached, getCityData fetches them and opens the same popup from
                // its success callback.
                if(List_City.size==0){getCityData()}else{
                    PopupWindowUtils.showCityPopWindow(
                            baseContext, view_teamline,List_City,areaId,object :PopupWindowUtils.PopupWindowCallBack{
                        override fun doWork(type: String, id: String) {
                            tv_team_area.setText(type)
                            areaId = id
                            // A new area starts again from page 1. The request runs without a
                            // dialog, and its page-1 response replaces the current rows.
                            pageNum = 1
                            getData(false)
                        }
                        override fun onDismiss() {
                            imv_team_area.setBackgroundResource(R.mipmap.down2)
                            tv_team_area.setTextColor(resources.getColor(R.color.black))
                        }
                    })
                }
            }
            R.id.li_team_job -> {
                tv_team_job.setTextColor(resources.getColor(R.color.colorAccent))
                imv_team_job.setBackgroundResource(R.mipmap.downlx)
                if(List_Type.size==0){getAllTypeData()}else{
                    PopupWindowUtils.showAllTypePopWindow(
                            baseContext, view_teamline,List_Type,dicid,object :PopupWindowUtils.PopupWindowCallBack{
                        override fun doWork(type: String, id: String) {
                            tv_team_job.setText(type)
                            // A new type changes the "tag" request parameter, the selected id and
                            // the screen title, then reloads from page 1.
                            dicName = type
                            dicid = id
                            btLeftTitlr.setText(type+"团队列表")
                            pageNum = 1
                            getData(false)
                        }
                        override fun onDismiss() {
                            imv_team_job.setBackgroundResource(R.mipmap.down2)
                            tv_team_job.setTextColor(resources.getColor(R.color.black))
                        }
                    })
                }
            }
        }
    }
    /**
     * Sends the current filters and page, then merges the reply into dataa. When isDialog is true,
     * a loading dialog is shown.
     */
    fun getData(isDialog:Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.TeamList, Const.POST)
        mRequest.add("areaId",areaId)
        mRequest.add("tag",dicName)
        mRequest.add("page",pageNum)
        // These values are captured at send time. The callbacks compare them with the live fields
        // to tell whether this reply is still the current request.
        val page = pageNum
        val area = areaId
        val reqTag = dicName
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<TeamListM>(baseContext, true,TeamListM::class.java) {
                    override fun doWork(data: TeamListM, isOne: Boolean) {
                        // A stale reply is ignored. For example, the user loads page 3 and then
                        // picks a new area, which sets pageNum to 1 and changes areaId. The late
                        // page-3 reply no longer matches and is dropped.
                        if (page != pageNum || area != areaId || reqTag != dicName) return
                        // A page-1 reply replaces the rows, and any other page adds to them.
                        if (pageNum == 1) {dataa.clear()}
                        dataa.addAll(data.`object`.teamList)
                        mAdapter!!.updateData(dataa).notifyDataSetChanged()
                        // The empty view takes the list's place only when no rows are loaded at
                        // all.
                        if (dataa.size == 0) {
                            recycle_list.visibility = View.GONE;empty_view.visibility = View.VISIBLE
                        } else {recycle_list.visibility = View.VISIBLE;empty_view.visibility = View.GONE}
                    }
                    override fun onFinally(obj: JSONObject) {
                        try {
                            super.onFinally(obj)
                            swipe_refresh.isRefreshing = false
                            // These resets run whatever code the server returned, so refresh and
                            // load-more can be started again.
                            isLoadingMore = false
                            // A failed load-more gives the page number back, but only while this
                            // is still the current request. For example, page 3 fails with a code
                            // other than "100", so pageNum drops to 2 and the next scroll asks for
                            // page 3 again. Page 1 is never rolled back.
                            if (page > 1 && page == pageNum && area == areaId && reqTag == dicName
                                    && "100" != obj.optString("code")) {
                                pageNum--
                            }
                            // Any code other than "100" counts as a failure, and the server's
                            // non-empty "info" text is shown as a toast. A missing key throws and
                            // is caught below.
                            if ("100" != obj.getString("code")) {
                                val info = obj.getString("info")
                                if (info.isNotEmpty()) MToast.makeTextShort(this@TeamListActivity, info).show()
                            }
                        } catch (e: Exception) {e.printStackTrace()}
                    }
                }, true, isDialog)
    }

    /**
     * Fetches the type list once, fills List_Type and opens the type popup with the same selection
     * callbacks that onClick uses.
     */
    fun getAllTypeData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType","TT")
        mRequest.add("isTag",1)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<TypeListM>(baseContext, true,TypeListM::class.java) {
                    override fun doWork(data: TypeListM, isOne: Boolean) {
                        // Clearing before adding keeps the cache from holding duplicates if this
                        // runs again.
                        List_Type.clear()
                        List_Type.addAll(data.`object`)
                        PopupWindowUtils.showAllTypePopWindow(
                                baseContext, view_teamline,List_Type,dicid,object :PopupWindowUtils.PopupWindowCallBack{
                            override fun doWork(type: String, id: String) {
                                tv_team_job.setText(type)
                                dicName = type
                                dicid = id
                                btLeftTitlr.setText(type+"团队列表")
                                pageNum = 1
                                getData(false)
                            }
                            override fun onDismiss() {
                                imv_team_job.setBackgroundResource(R.mipmap.down2)
                                tv_team_job.setTextColor(resources.getColor(R.color.black))
                            }
                        })
                    }
                    override fun onFinally(obj: JSONObject) {
                        try {
                            super.onFinally(obj)
                            // The refresh spinner is stopped here too, even though this request
                            // does not load list rows.
                            swipe_refresh.isRefreshing = false
                                if ("100" != obj.getString("code")) {
                                    val info = obj.getString("info")
                                    if (info.isNotEmpty()) MToast.makeTextShort(this@TeamListActivity, info).show()
                                }
                        } catch (e: Exception) {e.printStackTrace()}
                    }
                }, true, true)
    }

    /**
     * Fetches the city list with no parameters, caches it in List_City and then opens the area
     * popup.
     */
    fun getCityData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.CityList, Const.POST)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<CityListM>(baseContext, true,CityListM::class.java) {
                    override fun doWork(data: CityListM, isOne: Boolean) {
                        List_City.clear()
                        // Only the totalCity part of the response is kept for the popup.
                        List_City.addAll(data.`object`.totalCity)
                        PopupWindowUtils.showCityPopWindow(
                                baseContext, view_teamline,List_City,areaId,object :PopupWindowUtils.PopupWindowCallBack{
                            override fun doWork(type: String, id: String) {
                                tv_team_area.setText(type)
                                areaId = id
                                pageNum = 1
                                getData(false)
                            }
                            override fun onDismiss() {
                                tv_team_area.setTextColor(resources.getColor(R.color.black))
                                imv_team_area.setBackgroundResource(R.mipmap.down2)
                            }
                        })
                    }
                    override fun onFinally(obj: JSONObject) {
                        try {
                            super.onFinally(obj)
                            swipe_refresh.isRefreshing = false
                            // The list or empty view is shown again according to the rows already
                            // loaded, because this request does not change dataa.
                            if (dataa.size == 0) {
                                recycle_list.visibility = View.GONE;empty_view.visibility = View.VISIBLE
                            } else {recycle_list.visibility = View.VISIBLE;empty_view.visibility = View.GONE}
                            // The same "100" success rule applies here as in getData, with the
                            // server's info text shown when it is not empty.
                            if ("100" != obj.getString("code")) {
                                val info = obj.getString("info")
                                if (info.isNotEmpty()) MToast.makeTextShort(this@TeamListActivity, info).show()
                            }
                        } catch (e: Exception) {e.printStackTrace()}
                    }
                }, true, true)
    }

}
