/*
 * Shows the user's own visit footprints as a paged list with swipe-to-delete. getData posts the
 * current page number, then either replaces the shared list dataa (page 1) or appends to it, and
 * switches between the list and the empty view. Pull-to-refresh resets to page 1, and scrolling to
 * the end asks for the next page. A swipe delete sends the footprint id to getDelData, which
 * reloads page 1 once the delete succeeds.
 */
package com.selnolin.pingtaihui

import adapter.MainAdapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import base.BaseActivity

import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_visit_list.*

import model.CommonWithObjectM
import model.WhoSeeMeM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.LoadUtils

class VisitListActivity : BaseActivity() {

    /**
     * Because this is lateinit, init_title must assign it before any getData response reaches
     * doWork.
     */
    lateinit var mainAdapter: MainAdapter
    /**
     * Holds every loaded page in order, and adapter positions index straight into it. It is
     * cleared only when a page-1 response arrives.
     */
    var dataa = ArrayList<WhoSeeMeM.ObjectBean.FootPrintsBean> ()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visit_list)
        init_Lefttitle("我看过谁", "")
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        LoadUtils.refresh(baseContext, swipe_refreshcisit, LoadUtils.WindowCallBack { pageNum=1;getData(true) })
        // The isLoadingMore flag drops scroll events while a page is in flight, so each request
        // raises pageNum by one. onFinally clears the flag.
        LoadUtils.loading(baseContext,swipe_refreshcisit,recycler_viewvisit,false, LoadUtils.WindowCallBack { if (!isLoadingMore) {isLoadingMore = true;pageNum++;getData(false)} })
        recycler_viewvisit.setSwipeMenuCreator(swipeMenuCreator)
        recycler_viewvisit.setSwipeMenuItemClickListener(mMenuItemClickListener)
        mainAdapter = MainAdapter(baseContext,"查看了他的")
        recycler_viewvisit.adapter = mainAdapter
    }

    /**
     * b is true for the first load and for refreshes, and false for load-more and for the reload
     * after a delete.
     */
    fun getData(b:Boolean){
        val mRequest = NoHttp.createStringRequest(HttpIP.WhoSeeMe, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("type","meSeeWho")
        mRequest.add("page",pageNum)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, WhoSeeMeM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as WhoSeeMeM
                // A refresh after pages 1 and 2 shows only the new page 1.
                if (pageNum == 1){
                    dataa.clear()
                }

                dataa.addAll(model.`object`.footPrints)
                mainAdapter.notifyDataSetChanged(dataa)

                // This checks the accumulated list, so an empty later page leaves the earlier rows
                // visible.
                if (dataa.size == 0) {
                    empty_view.visibility = View.VISIBLE
                    recycler_viewvisit.visibility = View.GONE
                } else {
                    recycler_viewvisit.visibility = View.VISIBLE
                    empty_view.visibility = View.GONE
                }

            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)

                // These are reset here rather than in doWork, so a response with a failing code
                // also stops the spinner and releases the load-more guard.
                swipe_refreshcisit.isRefreshing = false
                isLoadingMore = false
                // A failed load-more gives its page back, so the next scroll asks for it again.
                if (!b && pageNum > 1 && "100" != obj.getString("code")) pageNum--

                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }

        }, true, b)
    }

    fun getDelData(b:Boolean,id:String,poi:Int){
        val mRequest = NoHttp.createStringRequest(HttpIP.DelVisite, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("footprintId",id)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                // The click listener has set pageNum to 1, so this reload clears dataa and fetches
                // only the first page. The pageNum > 1 check in onFinally also keeps the page
                // number from being decremented.
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)

                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }

        }, true, b)
    }

    /**
     * Every row gets one delete item on its right side, sized to R.dimen.dp_70 wide and the full
     * row height.
     */
    private val swipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, viewType ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_70)
        val height = ViewGroup.LayoutParams.MATCH_PARENT

        val deleteItem = SwipeMenuItem(baseContext)
                .setBackground(R.drawable.selector_red)
                .setImage(R.mipmap.ic_action_delete)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height)
        rightMenu.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。
    }


    private val mMenuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
        menuBridge.closeMenu()
        val direction = menuBridge.direction // 左侧还是右侧菜单。
        val adapterPosition = menuBridge.adapterPosition // RecyclerView的Item的position。
        val menuPosition = menuBridge.position // 菜单在RecyclerView的Item中的Position。

        // Only the right menu has an item, so only this direction needs handling, and menuPosition
        // is not used.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            // With three pages loaded, a successful delete leaves only a fresh first page.
            pageNum = 1
            getDelData(true,dataa[adapterPosition].footprintId, adapterPosition)
        }
    }

}
