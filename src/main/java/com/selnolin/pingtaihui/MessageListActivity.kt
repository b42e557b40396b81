/*
 * Shows a paged list of system messages loaded from the server, and lets the user open one, delete
 * one by swiping its row, or clear read messages. onCreate sets the titles and makes the first
 * request, while init_title wires pull-to-refresh, load-more, the swipe menu and the row adapter.
 * getData fetches page pageNum and either replaces or appends to dataa, then chooses between the
 * list and the empty view. Its onFinally clears the load-more flag and steps pageNum back when a
 * later page fails. After a delete, the list is reloaded from page 1.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_message_list.*

import model.CommonWithObjectM
import model.SystemMessListM

import net.idik.lib.slimadapter.SlimAdapter

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.LoadUtils
import utils.PopupWindowNormalUtils

class MessageListActivity : BaseActivity() {

    /**
     * Backing list for the adapter; the swipe listener indexes it by adapter position, so its
     * order must match what is shown.
     */
    var dataa: ArrayList<SystemMessListM.ObjectBean.MessageListBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list)

        // Title text and the right-hand button text ("clear read").
        init_Lefttitle("系统消息列表","清空已读")

        // First load passes dialog = true to getData, so a loading dialog is shown.
        getData(true)
    }

    override fun init_title() {
        super.init_title()

        // The right title button is handled in onClick, which asks before clearing read messages.
        tvRight.setOnClickListener(this)

        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // Resetting to 1 makes getData clear dataa before adding the fresh page.
                pageNum = 1
                getData(true)
            }
        })

        // 加载更多
        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // isLoadingMore stops repeated scroll callbacks from raising pageNum twice before
                // a reply arrives; getData's onFinally clears it. For example, on page 2, two
                // quick callbacks request page 3 only once.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    ++pageNum
                    getData(false)
                }
            }
        })

        recycle_list.setSwipeMenuCreator(swipeMenuCreator)
        recycle_list.setSwipeMenuItemClickListener(mMenuItemClickListener)
        // Each row shows the title and creation date, and shows the unread mark only when
        // readStatus is 0.
        mAdapter = SlimAdapter.create().register<SystemMessListM.ObjectBean.MessageListBean>(R.layout.item_mess) { data, injector ->
            injector.text(R.id.tv_mess_content, data.title)
                    .text(R.id.tv_mess_time, data.createDate)
                    .visibility(R.id.imv_mess_mark, if (data.readStatus == 0) View.VISIBLE else View.GONE)
                    .clicked(R.id.li_mess, {
                        // Marks the message read only locally, so the mark disappears without a
                        // server call; the detail screen then opens with messageId.
                        if (data.readStatus == 0) {
                            data.readStatus = 1
                            mAdapter.updateData(dataa).notifyDataSetChanged()
                        }

                        val intent = Intent(baseContext, MessageXQActivity::class.java)
                        intent.putExtra("id", data.messageId)
                        startActivity(intent)
                    })
        }.attachTo(recycle_list)
    }

    /**
     * 删除消息列表
     *
     * @param dialog
     * @param messageId
     */
    internal fun deleteMessage(dialog: Boolean, messageId: String, menuPosition: Int) {
        // Sends the token header and messageId; on success the list reloads from page 1 without a
        // dialog.
        val mRequest = NoHttp.createStringRequest(HttpIP.Message_Delete, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("messageId", messageId)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CommonWithObjectM>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(data: CommonWithObjectM, isOne: Boolean) {
                // Back to page 1 so getData replaces dataa rather than appending the reloaded rows
                // to the old ones.
                pageNum = 1
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Code "100" counts as success; any other code shows the server's info text if
                    // it is not empty. JSON errors are printed, not rethrown.
                    if ("100" != obj.getString("code") && obj.getString("info").isNotEmpty()) {
                        MToast.makeTextShort(this@MessageListActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, dialog)
    }

    /**
     * 获取消息列表
     *
     * @param dialog
     */
    fun getData(dialog: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.SystemMessList, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // Requests the page held in pageNum.
        mRequest.add("page", pageNum)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<SystemMessListM>(baseContext, true, SystemMessListM::class.java) {
            override fun doWork(data: SystemMessListM, isOne: Boolean) {
                // Page 1 replaces the list and later pages append to it; for example, 10 rows plus
                // a page 2 of 10 gives 20.
                if (pageNum == 1) {
                    dataa.clear()
                }
                // Both object and messageList must be present, because !! throws on null.
                dataa.addAll(data.`object`!!.messageList!!)
                mAdapter.updateData(dataa).notifyDataSetChanged()

                // The empty view appears only when the whole list is empty, not when a later page
                // returns no rows.
                if (dataa.size == 0) {
                    recycle_list.visibility = View.GONE
                    empty_view.visibility = View.VISIBLE
                } else {
                    recycle_list.visibility = View.VISIBLE
                    empty_view.visibility = View.GONE
                }
            }

            override fun onFinally(obj: JSONObject) {
                // Cleared before the try block, so an exception below cannot leave load-more
                // blocked.
                isLoadingMore = false
                try {
                    super.onFinally(obj)

                    swipe_refresh.isRefreshing = false

                    // A later page that failed is requested again on the next scroll.
                    if ("100" != obj.getString("code") && pageNum > 1) pageNum--
                    if ("100" != obj.getString("code") && obj.getString("info").isNotEmpty()) {
                        MToast.makeTextShort(this@MessageListActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, dialog)
    }

    /**
     * Adds one red "delete" button to the right side of every row, R.dimen.dp_70 wide and full row
     * height, whatever the view type.
     */
    private val swipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
        var width = resources.getDimensionPixelSize(R.dimen.dp_70)
        var height = ViewGroup.LayoutParams.MATCH_PARENT

        val deleteItem = SwipeMenuItem(baseContext) // 各种文字和图标属性设置
                .setBackground(R.drawable.selector_red).setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height)
        swipeRightMenu.addMenuItem(deleteItem)// 添加一个按钮到右侧
    }

    // RecyclerView的Item的Menu点击监听。
    private val mMenuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
        menuBridge.closeMenu()
        var direction = menuBridge.direction// 左侧还是右侧菜单。
        var adapterPosition = menuBridge.adapterPosition// RecyclerView的Item的position。
        var menuPosition = menuBridge.position// 菜单在RecyclerView的Item中的Position。

        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要删除该消息？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                override fun doWork() {
                    // The adapterPosition captured at tap time indexes dataa when the user
                    // confirms.
                    deleteMessage(true, dataa[adapterPosition].messageId, adapterPosition)
                }
            })
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // After confirmation, deleteMessage is called with an empty messageId and position 0,
        // showing a dialog.
        PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要清空已读？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
            override fun doWork() {
                deleteMessage(true, "",0)
            }
        })
    }
}
