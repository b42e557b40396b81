/*
 * Shows a paged list of people fetched for the id and type passed in the launching intent, with
 * pull-to-refresh and scroll-to-load-more. init_title wires the refresh and load-more callbacks to
 * getData and attaches the row adapter to the list. getData posts the inherited pageNum counter,
 * and onCreate asks for the first page. Each response either replaces or extends dataa before the
 * adapter is refreshed, and onFinally then resets the loading flags and switches between the list
 * and the empty view.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import com.yolanda.nohttp.rest.Request
import base.BaseActivity
import kotlinx.android.synthetic.main.activity_personal_about_list.*
import model.PersonalAboutListM
import net.idik.lib.slimadapter.SlimAdapter
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.LoadUtils
import utils.Tools
import utils.ToolUtils

class PersonalAboutListActivity : BaseActivity() {

    /**
     * Rows gathered across pages; it is cleared only when a page-1 response arrives, so later
     * pages append to it.
     */
    var dataa = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_about_list)

        init_Lefttitle(intent.getStringExtra("title"), "")
        getData(true)
    }

    override fun init_title() {
        super.init_title()

        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // Going back to page 1 makes the next response clear dataa instead of appending to
                // it.
                pageNum = 1
                getData(true)
            }
        })

        // 加载更多
        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // The guard stops repeated scroll callbacks from advancing pageNum while a request
                // is still open; onFinally clears the flag.
                if (!isLoadingMore){
                    isLoadingMore = true
                    pageNum ++
                    getData(false)
                }
            }
        })

        // 加载适配器
        mAdapter = SlimAdapter.create()
                .register<PersonalAboutListM.ObjectBean.ListBean>(R.layout.item_personal) { data, injector ->
                    injector.with<RoundedImageView>(R.id.imv_hotbusiness) {
                        val url = Tools.getUrl(data.userhead)
                        it.setImageRoundedViewURL(url, R.mipmap.userdef)
                    }

                    injector.with<ImageView>(R.id.imv_hotbusiness_pjguan) {
                        ToolUtils.SetdataWithImageview(data.userhead, it)
                    }

                    injector.text(R.id.tv_personal_uname, data.userName)

                    // Both values give "Designer | Studio", one value is shown alone, and with
                    // neither value the intro line is hidden.
                    if (data.positionName.isNotEmpty() && data.companyName.isNotEmpty()) {
                        injector.text(R.id.tv_personal_intro, data.positionName + " | " + data.companyName)
                        injector.visible(R.id.tv_personal_intro)
                    } else if (data.positionName.isNotEmpty() && data.companyName.isEmpty()) {
                        injector.text(R.id.tv_personal_intro, data.positionName)
                        injector.visible(R.id.tv_personal_intro)
                    } else if (data.positionName.isEmpty() && data.companyName.isNotEmpty()) {
                        injector.text(R.id.tv_personal_intro, data.companyName)
                        injector.visible(R.id.tv_personal_intro)
                    } else {
                        injector.gone(R.id.tv_personal_intro)
                    }

                    // The add block is hidden on every row of this list.
                    injector.gone(R.id.li_personal_add)

                    injector.clicked(R.id.li_personal) {
                        val intent = Intent(baseContext, PersonalXQActivity::class.java)
                        // The detail screen receives this row's accountInfoId under the "id" key.
                        intent.putExtra("id", data.accountInfoId)
                        startActivity(intent)
                    }
                }
                .attachTo(recycle_list)
    }

    // 网络请求 列表数据
    fun getData(b: Boolean) {
        val mRequest: Request<String>
        // The request carries the caller's "id" and "type" extras plus the current page number.
        mRequest = NoHttp.createStringRequest(HttpIP.PersonalAboutList, Const.POST)
        mRequest.add("accountInfoId", intent.getStringExtra("id"))
        mRequest.add("type", intent.getStringExtra("type"))
        mRequest.add("page", pageNum)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<PersonalAboutListM>(baseContext, true, PersonalAboutListM::class.java) {
            override fun doWork(data: PersonalAboutListM, isOne: Boolean) {
                // A response for page 1 replaces the list, whether it came from onCreate or from a
                // pull-to-refresh.
                if (pageNum == 1)
                    dataa.clear()

                dataa.addAll(data.`object`.list)
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                // JSONObject.getString throws when "code" or "info" is missing, and that is caught
                // here; the flags and the view switch above run before those reads.
                try {
                    super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    isLoadingMore = false

                    // This check runs after every response, including failed ones, so a failed
                    // first load leaves the empty view showing.
                    if (dataa.size == 0) {
                        recycle_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    } else {
                        recycle_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }

                    // Only the code "100" counts as success; any other code shows the server's
                    // "info" text, unless that text is empty.
                    if ("100" != obj.getString("code")) {
                        // A later page that failed is requested again on the next scroll.
                        if (pageNum > 1) pageNum--
                        val message = obj.getString("info")
                        if (message.isNotEmpty())
                            MToast.makeTextShort(this@PersonalAboutListActivity, message).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }, true, b)
    }
}
