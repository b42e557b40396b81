/*
 * Shows the members of one group as a list, lets the user search it, and lets the user remove
 * members in edit mode. The list comes from a POST request built by getData and stored in dataa,
 * which the SlimAdapter set up in init_title then displays. The right title button switches
 * between the edit and done labels, and each row reads that label to decide whether its delete
 * icon shows. After getDelData removes a member, it posts an EventBus event and calls getData
 * again to reload the list.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import base.BaseActivity

import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp

import kotlinx.android.synthetic.main.activity_business_members.*

import model.BusinessMemberM
import model.CommonWithObjectM
import model.LocationMessageEvent

import net.idik.lib.slimadapter.SlimAdapter

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.LoadUtils
import utils.PopupWindowNormalUtils
import utils.Tools
import utils.ToolUtils

/**
 * Gets the group id from the intent extra "id" and the master account id from the extra
 * "Masterid".
 */
class BusinessMembersActivity : BaseActivity() {

    /**
     * Holds the last member list the server returned. It is cleared and refilled on each
     * successful load, handed to the adapter, and read by both onFinally handlers to choose
     * between the list and the empty view.
     */
    var dataa: ArrayList<BusinessMemberM.ObjectBean.MembersListBean> = ArrayList()
    /**
     * Compared with each row's accountInfoId so the master's own row never gets a delete icon.
     */
    var Masterid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_members)
        init_Lefttitle("商圈成员", "")

        // The first load runs only after setContentView, because getData reads the search box and
        // the views must exist by then.
        getData(true)
    }

    override fun init_title() {
        super.init_title()

        Masterid = intent.getStringExtra("Masterid")
        btRight.setBackgroundResource(R.drawable.ed_black)
        btRight.text = "编辑"
        btRight.setTextColor(resources.getColor(R.color.black))
        btRight.setOnClickListener(this)

        // Pull-to-refresh reloads with the current search keyword. The load-more callback below
        // does nothing, so the list is never paged.
        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() = getData(true)
        })
        LoadUtils.loadingasGridview(baseContext, swipe_refresh, recycle_list, 4, object : LoadUtils.WindowCallBack {
            override fun doWork() {}
        })

        // Every row is rebound from the title button's current label, so changing that label and
        // notifying the adapter is enough to show or hide all delete icons.
        mAdapter = SlimAdapter.create()
                .register<BusinessMemberM.ObjectBean.MembersListBean>(R.layout.item_memberwithjob) { data, injector ->
                    injector.with<RoundedImageView>(R.id.iv_user) { view ->
                        view.setImageRoundedViewURL(Tools.getUrl(data.userhead), R.mipmap.userdef)
                    }
                            .with<ImageView>(R.id.imv_topic_guan) { view ->
                                ToolUtils.SetdataWithImageview(data.userhead, view)
                            }
                            .text(R.id.tv_name, data.userName)

                    if (data.positionName.isNotEmpty()) {
                        injector.visible(R.id.tv_job)
                                .text(R.id.tv_job, data.positionName)
                    } else {
                        injector.gone(R.id.tv_job)
                    }

                    if (btRight.text.toString() == "编辑") {
                        injector.gone(R.id.imv_del)
                    } else {
                        injector.visible(R.id.imv_del)
                    }

                    // Runs after the edit-mode check, so the master's row stays hidden even in
                    // edit mode.
                    if (data.accountInfoId == Masterid) {
                        injector.gone(R.id.imv_del)
                    }

                    injector.clicked(R.id.imv_del) {
                        // The member is removed only after the user confirms the dialog.
                        PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "确定要移除该成员？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                            override fun doWork() {
                                getDelData(data.accountInfoId!!)

                            }
                        })
                    }
                            .invisible(R.id.view_topbackground)
                            .clicked(R.id.li_per) {
                                val intent = Intent(baseContext, PerMessageActivity::class.java)
                                intent.putExtra("id", data.accountInfoId)
                                startActivity(intent)
                            }
                }
                .attachTo(recycle_list)

        // Pressing the keyboard's search action hides the keyboard and reloads with the typed
        // keyword.
        ced_search_member.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ced_search_member.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
                        .let { it as InputMethodManager }
                        .hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // 先隐藏键盘
                getData(true)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }
        ced_search_member.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // Clearing the search box reloads the full list at once, passing false instead of the true
        // used by the other reloads.
        if (ced_search_member.text.length == 0) {
            getData(false)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right // 编辑
            -> {
                if (btRight.text.toString() == "编辑") {
                    btRight.text = "完成"
                } else {
                    btRight.text = "编辑"
                }
                // Rebinds every visible row so the delete icons follow the new label.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    // 商圈成员
    fun getData(b: Boolean) {
        // Sends the token header, the group id and the search text. An empty search box sends an
        // empty keyword.
        val mRequest = NoHttp.createStringRequest(HttpIP.BusinessMembers, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("commerceId", intent.getStringExtra("id"))
        mRequest.add("keyword", ced_search_member.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, BusinessMemberM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                data as BusinessMemberM
                dataa.clear()
                dataa.addAll(data.`object`.membersList)
                // The button is shown only when the stored "token" string equals Masterid. With
                // one member or with none, it is hidden again. For example, a matching token with
                // one member in the list hides it.
                if (GetString("token") == Masterid) {
                    btRight.visibility = View.VISIBLE
                } else {
                    btRight.visibility = View.GONE
                }

                if (GetString("token") == Masterid) {
                    if (dataa.size == 1) {
                        btRight.visibility = View.GONE
                    }
                }
                if (dataa.size == 0) {
                    btRight.visibility = View.GONE
                }

                // The same dataa instance is passed on each load, so the adapter and this activity
                // share one list.
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    // Stops the refresh spinner whatever the outcome, since onFinally runs after
                    // both success and failure.
                    swipe_refresh.isRefreshing = false

                    if (dataa.size == 0) {
                        recycle_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    } else {
                        recycle_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }

                    super.onFinally(obj)
                    // Any response code other than "100" shows the server's info text, but only
                    // when that text is not empty.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessMembersActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    // A failed JSON lookup, such as a missing "code" or "info" key, is only
                    // logged, so the screen stays as it was set above.
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    // 移除商圈成员
    fun getDelData(id: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.BusinessMembersDel, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("commerceId", intent.getStringExtra("id"))
        // Sends one member id in the accountInfoIds field.
        mRequest.add("accountInfoIds", id)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                data as CommonWithObjectM
                if (data.info.isNotEmpty()) {
                    MToast.makeTextShort(this@BusinessMembersActivity, data.info).show()
                }

                // Tells other subscribers to refresh, then reloads this list without the keyword
                // being cleared.
                EventBus.getDefault().post(LocationMessageEvent("刷新话题"))
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    // This still sees the list from before the removal. The list is corrected when
                    // the reload's own onFinally runs.
                    if (dataa.size == 0) {
                        recycle_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    } else {
                        recycle_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }

                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessMembersActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

}
