/*
 * Shows a paged list of footprint entries from the WhoSeeMe endpoint, with today's and total visit
 * counts, and lets the user delete an entry by swiping it. getData posts the current pageNum, then
 * either replaces dataa (first page) or appends to it, and pushes the list into mainAdapter.
 * Pull-to-refresh resets pageNum to 1, scrolling to the end raises it, and a failed later page
 * rolls it back. A successful delete broadcasts a refresh event and reloads from page 1. The
 * activity is registered with EventBus from onCreate to onDestroy, so a purchase event can reload
 * the list while the screen exists.
 */
package com.selnolin.pingtaihui

import adapter.MainAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import base.BaseActivity
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yolanda.nohttp.NoHttp
import kotlinx.android.synthetic.main.activity_visitor.*
import model.CommonWithObjectM
import model.LocationMessageEvent
import model.WhoSeeMeM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.CommonUtils
import utils.LoadUtils

class VisitorActivity : BaseActivity() {
    /**
     * Read from the "isVip" intent extra and later set by the purchase event; it only decides
     * whether lay_vip is shown when the list has entries.
     */
    var isVip = false
    lateinit var mainAdapter: MainAdapter
    /**
     * Backing list shared by getData, the swipe handler and the adapter; the swipe handler uses
     * its indices as adapter positions.
     */
    var dataa = ArrayList<WhoSeeMeM.ObjectBean.FootPrintsBean>()

    /**
     * Builds a single delete button on the right-hand menu only, as wide as the dp_70 dimension
     * and as tall as the item; the left menu stays empty.
     */
    private val swipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_70)
        val height = ViewGroup.LayoutParams.MATCH_PARENT

        val deleteItem = SwipeMenuItem(baseContext)
                .setBackground(R.drawable.selector_red)
                .setImage(R.mipmap.ic_action_delete)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height)
        swipeRightMenu.addMenuItem(deleteItem)// 添加一个按钮到右侧侧菜单。
    }

    private val mMenuItemClickListener = SwipeMenuItemClickListener {
        //   菜单关闭。
        it.closeMenu()

        val direction: Int = it.direction // 左侧还是右侧菜单。
        val adapterPosition: Int = it.adapterPosition // RecyclerView的Item的position。
        it.position // 菜单在RecyclerView的Item中的Position。

        // -1 为右侧菜单
        if (direction == -1) {
            // Resetting to page 1 makes the reload after a successful delete replace dataa instead
            // of appending to it.
            pageNum = 1
            getDelData(true, dataa[adapterPosition].footprintId, adapterPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor)
        EventBus.getDefault().register(this)

        init_Lefttitle("访客", "我看过谁")

        isVip = intent.getBooleanExtra("isVip", false)

        getData(true)
    }

    override fun init_title() {
        super.init_title()

        tvRight.setOnClickListener(this)
        bt_buy.setOnClickListener(this)

        // Pull-to-refresh restarts from page 1, so doWork clears dataa before adding the response.
        LoadUtils.refresh(baseContext, swipe_refreshvisitor, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                pageNum = 1
                getData(true)
            }
        })

        LoadUtils.loading(baseContext, swipe_refreshvisitor, recycler_view, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // isLoadingMore stops further page increments while a load-more request is
                // outstanding; onFinally clears it whatever the outcome.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum++
                    getData(false)
                }
            }
        })

        recycler_view.setSwipeMenuCreator(swipeMenuCreator)
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener)

        // mainAdapter is assigned here, so init_title must have run before any getData response
        // reaches doWork, which uses it.
        mainAdapter = MainAdapter(baseContext, "查看了你的")
        recycler_view.adapter = mainAdapter
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.bt_buy -> {
                val intent = Intent(baseContext, VipCenterActivity::class.java)
                startActivity(intent)
            }

            R.id.tv_nav_right -> {
                val intent = Intent(baseContext, VisitListActivity::class.java)
                startActivity(intent)
            }
        }
    }

    fun getData(isShow: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.WhoSeeMe, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("type", "whoSeeMe")
        mRequest.add("page", pageNum)
        // Captures the page this request asked for, so onFinally can tell whether a failure
        // belongs to the page that is still current.
        val page = pageNum
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<WhoSeeMeM>(baseContext, true, WhoSeeMeM::class.java) {
            override fun doWork(man: WhoSeeMeM, isOne: Boolean) {
                // Uses pageNum as it is when the response arrives: a first-page response replaces
                // dataa, and any later page is appended.
                if (pageNum == 1) dataa.clear()
                dataa.addAll(man.`object`.footPrints)
                mainAdapter.notifyDataSetChanged(dataa)

                tv_visitor_todaynum.text = man.`object`.todayVisitNum
                tv_visitor_allnum.text = "(总访问量 " + man.`object`.visitNum + " )"

                // An empty result shows empty_view instead of the list; lay_vip is only changed
                // when there are entries.
                if (dataa.size == 0) {
                    empty_view.visibility = View.VISIBLE
                    recycler_view.visibility = View.GONE
                } else {
                    recycler_view.visibility = View.VISIBLE
                    if (isVip) lay_vip.visibility = View.VISIBLE else lay_vip.visibility = View.GONE
                    empty_view.visibility = View.GONE
                }
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)

                swipe_refreshvisitor.isRefreshing = false
                isLoadingMore = false
                // Rolls back a failed load-more so the next scroll requests the same page again:
                // if page 3 fails while pageNum is still 3, pageNum drops to 2 and the next scroll
                // raises it back to 3. Page 1 is never rolled back.
                if (page > 1 && page == pageNum && "100" != obj.optString("code")) pageNum--

                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }
        }, true, isShow)
    }

    fun getDelData(isShow: Boolean, id: String, position: Int) {
        val mRequest = NoHttp.createStringRequest(HttpIP.DelVisite, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("footprintId", id)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CommonWithObjectM>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(man: CommonWithObjectM, isOne: Boolean) {
                // Notifies other EventBus subscribers, then reloads using the page 1 set by the
                // swipe handler.
                EventBus.getDefault().post(LocationMessageEvent("刷新我的"))
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)

                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }
        }, true, isShow)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reacts only to the "购买会员" event: it marks the user as VIP and reloads page 1, so lay_vip can
     * appear if there are entries.
     */
    @Subscribe
    public fun onMessageEvent(event: LocationMessageEvent) {
        if ("购买会员" == event.str) {
            isVip = true
            pageNum = 1
            getData(false)
        }
    }
}
