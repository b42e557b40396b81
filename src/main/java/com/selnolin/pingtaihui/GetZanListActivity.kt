/*
 * Shows a paged list of like and comment notifications fetched from the server, with
 * pull-to-refresh reloading the first page and scrolling to the end loading the next one. getData
 * posts the token and pageNum; on success it replaces dataa (page 1) or appends to it, hands it to
 * the SlimAdapter and switches between the list and the empty view. pageNum and isLoadingMore are
 * shared by the load callbacks and the request callbacks: load-more increments pageNum before
 * requesting, and onFinally steps it back if that page brought no data. Each row shows the
 * sender's avatar, name, action and position/company, and tapping it opens a detail screen chosen
 * by targetType.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import base.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import model.ZanAngPjM
import net.idik.lib.slimadapter.SlimAdapter
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.jetbrains.anko.find
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.CommonUtils
import utils.LoadUtils
import utils.ToolUtils
import utils.Tools

class GetZanListActivity : BaseActivity() {
    /**
     * Holds every row loaded so far across pages and is the list the adapter displays; it is
     * cleared only when a response arrives while pageNum is 1.
     */
    var dataa: ArrayList<ZanAngPjM.ObjectBean.ReceiveBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_zan_list)

        init_Lefttitle("赞和评论","")
        // The response handler uses mAdapter, which is only assigned in init_title, so init_title
        // must have run before this request answers.
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        LoadUtils.refresh(baseContext, find<SwipeRefreshLayout>(R.id.swipe_refresh), object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // Resetting to page 1 makes the success handler clear dataa instead of appending
                // to it.
                pageNum = 1
                getData(true)
            }
        })

        LoadUtils.loading(baseContext, find<SwipeRefreshLayout>(R.id.swipe_refresh), find<RecyclerView>(R.id.recycle_list), false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // isLoadingMore stops a second page request from starting while one is still
                // pending; onFinally resets it.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    // pageNum is raised before the request, so at page 2 a load-more asks for page
                    // 3, and if that fails onFinally drops back to 2 so the next attempt asks for
                    // page 3 again.
                    pageNum ++
                    getData(false)
                }
            }
        })

        mAdapter = SlimAdapter.create()
                .register<ZanAngPjM.ObjectBean.ReceiveBean>(R.layout.item_zan) { data, injector ->

                    injector.with(R.id.imv_zan, {
                        (it as RoundedImageView).setImageRoundedViewURL(Tools.getUrl(data.userhead), R.mipmap.userdef)
                    })
                            .with(R.id.imv_zanxin,{
                                ToolUtils.SetdataWithImageview(data.userhead,it as ImageView)
                            })
                            .with(R.id.tv_zanvip,{
                                ToolUtils.setRenZhengImageview(data.userhead,it as ImageView)
                            })
                            .with(R.id.imv_zanpic, {
                                // Setting GONE when there is no image also hides a picture left
                                // over from a recycled row.
                                if (data.image.length>0) {
                                    it.visibility = View.VISIBLE
                                    (it as RoundedImageView).setImageRoundedViewURL(Tools.getUrl(data.image),R.mipmap.imagedef)
                                } else {
                                    it.visibility = View.GONE
                                }
                            })
                            .text(R.id.tv_zan_uname, data.userName)

                    if (data.replyType=="1") {//操作类型，点赞为1
                        injector.text(R.id.tv_zan_isregister,"觉得很赞")
                    } else {
                        // Any replyType other than "1" is shown as a comment.
                        injector.text(R.id.tv_zan_isregister,"发表评论")
                    }

                    // Both non-empty values are joined, so "A" and "B" show as "A | B"; either
                    // alone is shown by itself, and the line is hidden when both are empty.
                    if (data.positionName.length>0&&data.companyName.length>0) {
                        injector.text(R.id.tv_zan_content,data.positionName+" | "+data.companyName)
                                .visible(R.id.tv_zan_content)
                    } else if (data.positionName.length>0&&data.companyName.length==0) {
                        injector.text(R.id.tv_zan_content,data.positionName)
                                .visible(R.id.tv_zan_content)
                    } else if (data.positionName.length==0&&data.companyName.length>0) {
                        injector.text(R.id.tv_zan_content,data.companyName)
                                .visible(R.id.tv_zan_content)
                    } else {
                        injector.gone(R.id.tv_zan_content)
                    }

                    injector.clicked(R.id.li_itemzan, View.OnClickListener {
                        // targetType picks the detail screen and targetId goes in the "id" extra;
                        // a targetType matching none of these branches makes the tap do nothing.
                        if ("Activity"==data.targetType) {
                            startActivity(Intent(baseContext, ActivityXQActivity::class.java).putExtra("id",data.targetId))
                        } else if ("Commerce"==data.targetType) {
                            startActivity(Intent(baseContext, BusinessXQActivity::class.java).putExtra("id",data.targetId))
                        } else if ("Connection"==data.targetType) {
                            startActivity(Intent(baseContext, PersonalXQActivity::class.java).putExtra("id",data.targetId))
                        } else if ("Partner"==data.targetType) {
                            startActivity(Intent(baseContext, ShangJiXQActivity::class.java).putExtra("id",data.targetId))
                        } else if ("Team"==data.targetType) {
                            startActivity(Intent(baseContext, TeamXQActivity::class.java).putExtra("id",data.targetId))
                        } else if ("Circle"==data.targetType) {
                            startActivity(Intent(baseContext, DynamicXQActivity::class.java).putExtra("id",data.targetId))
                        } else if ("CommerceTalk"==data.targetType) {
                            startActivity(Intent(baseContext, TopicXQActivity::class.java).putExtra("id",data.targetId))
                        }
                    })
                }
                .attachTo(find<RecyclerView>(R.id.recycle_list))

    }

    /**
     * b is true for a first load or refresh and false for load-more; it decides whether onFinally
     * may roll back pageNum, and it is also passed on to CallServer.
     */
    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ZanAndPjList, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("page", pageNum)
        // Set only in doWork, so onFinally can tell a page that delivered data from one that did
        // not.
        var loaded = false

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ZanAngPjM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as ZanAngPjM
                loaded = true
                if (pageNum==1) {
                    dataa.clear()
                }
                dataa.addAll(model.`object`.receive)
                mAdapter.updateData(dataa).notifyDataSetChanged()

                // The empty view depends on the whole accumulated list, so an empty later page
                // leaves the rows already shown in place.
                if (dataa.size == 0) {
                    find<RecyclerView>(R.id.recycle_list).visibility = View.GONE
                    find<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                } else {
                    find<RecyclerView>(R.id.recycle_list).visibility = View.VISIBLE
                    find<LinearLayout>(R.id.empty_view).visibility = View.GONE
                }

            }

            // Stops the refresh spinner and clears isLoadingMore; any code other than "100" shows
            // the server's info text as a toast.
            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                find<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                isLoadingMore = false
                // Only load-more requests roll back, because a refresh or first load already sits
                // on its intended page.
                if (!b && !loaded) pageNum--
                if ("100"!=obj.getString("code")) CommonUtils.showToask(baseContext,obj.getString("info"))
            }
        }, true, b)
    }

}
