/*
 * Lists the members of one team in a grid showing avatar, name and an optional job title, and
 * opens a member's profile on tap. getData posts the team id from the "id" intent extra together
 * with the current search text. It runs at creation, on pull-to-refresh, on the keyboard search
 * action, and whenever the search box becomes empty. Each response replaces dataa and refreshes
 * the inherited mAdapter. onFinally then switches between the list and the empty view.
 */
package com.selnolin.pingtaihui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import base.BaseActivity
import kotlinx.android.synthetic.main.activity_business_members.*
import model.TeamMemberM
import net.idik.lib.slimadapter.SlimAdapter
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.LoadUtils
import utils.Tools

class TeamMembersActivity : BaseActivity() {
    /**
     * Backing list for the adapter. It is cleared and refilled on every successful response, and
     * onFinally reads it to choose between the list and the empty view.
     */
    var dataa: ArrayList<TeamMemberM.ObjectBean.MembersListBean> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_members)
        init_Lefttitle("企业员工", "")
        getData()
    }

    override fun init_title() {
        super.init_title()

        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() { getData() }
        })

        LoadUtils.loadingasGridview(baseContext, swipe_refresh, recycle_list, 4, object : LoadUtils.WindowCallBack {
            override fun doWork() {}
        })

        mAdapter = SlimAdapter.create().register<TeamMemberM.ObjectBean.MembersListBean>(R.layout.item_memberwithjob) { data, injector ->
            injector
                    .with<RoundedImageView>(R.id.imv_head) { view -> view.setImageRoundedViewURL(Tools.getUrl(data.userhead),R.mipmap.userdef) }
                    .text(R.id.tv_name, data.userName)
                    .apply {
                        // An empty positionName makes tv_job invisible rather than gone, so it
                        // keeps its layout space. A non-empty one sets it visible again, which is
                        // needed because recycled rows may carry the invisible state from an
                        // earlier item.
                        if (data.positionName.isNotEmpty()){
                            visible(R.id.tv_job)
                            text(R.id.tv_job,data.positionName)
                        }else{
                            invisible(R.id.tv_job)
                        }
                    }
                    .gone(R.id.imv_del)
                    .invisible(R.id.view_topbackground)
                    .clicked(R.id.li_per) {
                        val intent = Intent(baseContext, PerMessageActivity::class.java)
                        // The member's accountInfoId is sent under the same "id" key that brings
                        // the team id into this activity.
                        intent.putExtra("id", data.accountInfoId)
                        startActivity(intent)
                    }
        }.attachTo(recycle_list)

        ced_search_member.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (ced_search_member.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                getData()
            }

            // Returning false leaves the action unconsumed even after a search has been started.
            false
        }

        // The activity acts as the text watcher; see onTextChanged.
        ced_search_member.addTextChangedListener(this)

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // Only an emptied box triggers a reload, which restores the full list. Typing does not
        // search until the search action is pressed. For example, deleting "ab" one character at a
        // time fires getData once, when the text reaches empty.
        if (ced_search_member.text.isEmpty()) getData()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            else ->{

            }
        }
    }

    override fun getData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.TeamMembers, Const.POST)
        mRequest.add("teamId",intent.getStringExtra("id"))
        // The keyword is read when the request is built, so each call searches for whatever is in
        // the box at that moment, including an empty string.
        mRequest.add("keyword", ced_search_member.text.toString())
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener
        <Any>(baseContext, true, TeamMemberM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as TeamMemberM
                dataa.clear()
                dataa.addAll(model.`object`.membersList)
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    swipe_refresh.isRefreshing = false

                    // Visibility is decided from dataa, which only doWork replaces. If doWork is
                    // not reached, the previous result decides which view is shown.
                    if (dataa.isEmpty()) {
                        recycle_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    } else {
                        recycle_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }

                    // Here super.onFinally runs after the views are toggled. If it throws, the
                    // toast is skipped but the list and empty view are already updated.
                    super.onFinally(obj)
                    // A toast appears only for a code other than "100" with a non-empty info. A
                    // missing key makes getString throw into the catch below.
                    if ("100" != obj.getString("code") && obj.getString("info").isNotEmpty())
                        MToast.makeTextShort(this@TeamMembersActivity, obj.getString("info")).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

}
