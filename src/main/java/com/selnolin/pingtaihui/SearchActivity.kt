/*
 * Runs a keyword search screen that first shows past keywords as tags and then replaces them with
 * grouped results from the server. A keyword is sent by the keyboard's search action, the search
 * button or pull-to-refresh, and all three call getData. The response is flattened into dataa,
 * where a header string comes before each non-empty section, and SlimAdapter draws each element
 * with the injector registered for its class. Past keywords live in one comma-joined preference
 * string: getData appends to it, getHistoryList reads it back newest first, and clearing the field
 * brings the history view back.
 */
package com.selnolin.pingtaihui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import base.BaseActivity

import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.TagAdapter

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_search.*

import model.IndexSearchM

import net.idik.lib.slimadapter.SlimAdapter

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.LoadUtils

class SearchActivity : BaseActivity() {

    /**
     * Tag adapter over listTag; because it holds that same list, every refill of listTag must be
     * followed by notifyDataChanged for the flow layout to redraw.
     */
    private lateinit var adapter_history: TagAdapter<*>

    /**
     * Past keywords in display order, newest first, rebuilt from the stored string by
     * getHistoryList.
     */
    internal var listTag = ArrayList<String>()

    internal var listTagitem = ArrayList<String>()

    /**
     * Copies of the friends section from the last response that had friends; the lists below do
     * the same for their own sections.
     */
    internal var listfriends = ArrayList<IndexSearchM.ObjectBean.FriendsBean>()

    internal var listcollects = ArrayList<IndexSearchM.ObjectBean.CollectsBean>()

    internal var listinformation = ArrayList<IndexSearchM.ObjectBean.InformationBean>()

    internal var listCommerce = ArrayList<IndexSearchM.ObjectBean.CommerceBean>()

    internal var listTeam = ArrayList<IndexSearchM.ObjectBean.TeamBean>()

    internal var listPartner = ArrayList<IndexSearchM.ObjectBean.PartnerBean>()

    internal var listActivity = ArrayList<IndexSearchM.ObjectBean.ActivityBean>()

    internal var listConnection = ArrayList<IndexSearchM.ObjectBean.ConnectionBean>()

    /**
     * Rows for recycle_list: header strings mixed with result beans of the eight types, in the
     * fixed order getData adds them.
     */
    var dataa = ArrayList<Any>()

    /**
     * Set by the category buttons in onClick and sent to SearchSingleTypeActivity; the request in
     * getData reads the intent extra instead.
     */
    var searchType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setToolbarVisibility(false)
        init()
    }

    fun init() {

        // Starting state: history visible and results hidden until a response arrives.
        li_history_all.visibility = View.VISIBLE
        li_search_data.visibility = View.GONE

        // Filling listTag before the adapter is built lets the flow layout start with the stored
        // keywords without a notify call.
        getHistoryList()

        searchType = intent.getStringExtra("searchType")

        adapter_history = SearchHistoryTagAdapter(this, listTag)

        flowlayout_searchhistory.adapter = adapter_history

        // Only the keyboard's search action starts a query; it hides the soft keyboard first so
        // the results are not covered.
        ced_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = ced_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                getData(true)
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            false
        }

        // Pull-to-refresh runs the same query as a fresh search; onFinally stops the spinner it
        // started.
        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                getData(true)
            }
        })

        // The final false argument and SearchWindowCallBack configure the load behaviour of
        // recycle_list within swipe_refresh.
        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, SearchWindowCallBack)

        // Every type shares one layout and SlimAdapter picks the injector by each item's class, so
        // a new result type needs its own register call or its rows cannot be drawn.
        mAdapter = SlimAdapter.create()
                .register<String>(R.layout.layout_littletitle, SearchStringInjector)
                .register<IndexSearchM.ObjectBean.CollectsBean>(R.layout.layout_littletitle, SearchPersonInjector(this))
                .register<IndexSearchM.ObjectBean.InformationBean>(R.layout.layout_littletitle, SearchInformationInjector(this))
                .register<IndexSearchM.ObjectBean.FriendsBean>(R.layout.layout_littletitle, SearchFriendInjector<Any>(this))
                .register<IndexSearchM.ObjectBean.CommerceBean>(R.layout.layout_littletitle, SearchCommerceInjector(this))
                .register<IndexSearchM.ObjectBean.TeamBean>(R.layout.layout_littletitle, SearchTeamInjector(this))
                .register<IndexSearchM.ObjectBean.PartnerBean>(R.layout.layout_littletitle, SearchPartnerInjector(this))
                .register<IndexSearchM.ObjectBean.ActivityBean>(R.layout.layout_littletitle, SearchActivityItemInjector(this))
                .register<IndexSearchM.ObjectBean.ConnectionBean>(R.layout.layout_littletitle, SearchConnectionInjector<Any>(this))
                .attachTo(recycle_list)

        // The activity itself is the text watcher, so every edit reaches onTextChanged below.
        ced_search.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // Only a fully emptied field resets the screen: results are dropped, the history panel
        // returns, and the history is reread so keywords added by recent searches appear.
        if (ced_search.getText().length == 0) {
            dataa.clear()
            mAdapter.notifyDataSetChanged()
            li_history_all.visibility = View.VISIBLE
            swipe_refresh.visibility = View.GONE
            getHistoryList()
            adapter_history.notifyDataChanged()
        }
    }

    fun getHistoryList() {
        listTag.clear()
        val str = GetString("SearchHistory")
        if (!TextUtils.isEmpty(str)) {
            // Splitting ",tea,java" gives ["", "tea", "java"]; dropLastWhile removes only trailing
            // empty parts, such as the one left by a trailing comma.
            val strs = str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Index 0 is skipped: the stored history always starts with a separator
            for (i in strs.size - 1 downTo 1) {
                // Empty parts left by consecutive commas are skipped.
                if (!TextUtils.isEmpty(strs[i])){
                    listTag.add(strs[i])
                }
            }
            // Any non-empty stored string shows the history block, even when every part was empty
            // and listTag stayed empty.
            li_history.visibility = View.VISIBLE
        } else {
            li_history.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_search_back -> onBackPressed()

            R.id.tv_search_person -> {
                // searchType stays set after the other screen is launched; getData here still sends
                // the value passed in the intent.
                searchType = "Connection"
                // Each category button opens the single-type search with a type key and a title to
                // display; the next four branches differ only in those two values.
                startActivity(Intent(baseContext, SearchSingleTypeActivity::class.java)
                        .putExtra("searchType", searchType)
                        .putExtra("name", "人脉"))
            }

            R.id.tv_search_team -> {
                searchType = "Team"
                startActivity(Intent(baseContext, SearchSingleTypeActivity::class.java)
                        .putExtra("searchType", searchType)
                        .putExtra("name", "团队"))
            }

            R.id.tv_search_business -> {
                searchType = "Commerce"
                startActivity(Intent(baseContext, SearchSingleTypeActivity::class.java)
                        .putExtra("searchType", searchType)
                        .putExtra("name", "商圈"))
            }

            R.id.tv_search_shangji -> {
                searchType = "Partner"
                startActivity(Intent(baseContext, SearchSingleTypeActivity::class.java)
                        .putExtra("searchType", searchType)
                        .putExtra("name", "商机"))
            }

            R.id.tv_search_activity -> {
                searchType = "Activity"
                startActivity(Intent(baseContext, SearchSingleTypeActivity::class.java)
                        .putExtra("searchType", searchType)
                        .putExtra("name", "活动"))
            }

            R.id.li_search_history -> {
                // Clears the stored history and hides its block; listTag and the tag adapter are
                // left as they are until getHistoryList runs again.
                putString("SearchHistory", "")
                li_history.visibility = View.GONE

            }
            R.id.tv_search -> {
                getData(true)
            }
            else -> {
            }
        }

    }

    fun getData(isOne: Boolean) {

        // POST with the user's token as a header and the keyword and search type as parameters;
        // the response is parsed into IndexSearchM before doWork runs.
        val mRequest = NoHttp.createStringRequest(HttpIP.indexSearch, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("keyword", ced_search.getText().toString())
        mRequest.add("searchType", intent.getStringExtra("searchType"))
        // The outer isOne is passed through to CallServer as the last argument; the callback's
        // doWork has its own isOne parameter, which hides this one.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<Any>(baseContext, true, IndexSearchM::class.java) {
                    override fun doWork(data: Any, isOne: Boolean) {
                        val model = data as IndexSearchM

                        // Seeding an empty string means the first append below stores ",tea",
                        // which is the leading separator getHistoryList expects.
                        if (GetString("SearchHistory") == null) {
                            putString("SearchHistory", "")
                        }

                        // The check compares whole stored entries, so a keyword is appended unless
                        // it equals an earlier entry. An empty keyword always matches the leading
                        // empty element, so it is never stored.
                        if (!GetString("SearchHistory").split(",").contains(ced_search.text.toString())) {
                            // With ",tea" stored, searching "java" stores ",tea,java"; the history
                            // grows with no limit on its length.
                            putString("SearchHistory", GetString("SearchHistory") + "," + ced_search.text.toString())
                        }


                        li_history_all.visibility = View.GONE
                        li_search_data.visibility = View.VISIBLE

                        // The list is rebuilt from scratch on every response, so results from an
                        // earlier keyword never mix with new ones.
                        dataa.clear()

                        // Sections are added in this fixed order and each only when non-empty,
                        // with its header first: 2 friends, 0 collects and 1 team give ["联系人", f1,
                        // f2, "团队", t1], five rows.
                        if (model.`object`.friends.size > 0) {
                            dataa.add("联系人")
                            dataa.addAll((model.`object`.friends))
                            listfriends.clear()
                            listfriends.addAll(model.`object`.friends)
                        }


                        if (model.`object`.collects.size > 0) {
                            dataa.add("收藏")
                            dataa.addAll((model.`object`.collects))
                            listcollects.clear()
                            listcollects.addAll(model.`object`.collects)
                        }

                        if (model.`object`.information.size > 0) {
                            dataa.add("资讯")
                            dataa.addAll((model.`object`.information))
                            listinformation.clear()
                            listinformation.addAll(model.`object`.information)
                        }

                        if (model.`object`.commerce.size > 0) {
                            dataa.add("商圈")
                            dataa.addAll((model.`object`.commerce))
                            listCommerce.clear()
                            listCommerce.addAll(model.`object`.commerce)
                        }

                        if (model.`object`.team.size > 0) {
                            dataa.add("团队")
                            dataa.addAll((model.`object`.team))
                            listTeam.clear()
                            listTeam.addAll(model.`object`.team)
                        }

                        if (model.`object`.partner.size > 0) {
                            dataa.add("商机")
                            dataa.addAll((model.`object`.partner))
                            listPartner.clear()
                            listPartner.addAll(model.`object`.partner)
                        }

                        if (model.`object`.activity.size > 0) {
                            dataa.add("活动")
                            dataa.addAll((model.`object`.activity))
                            listActivity.clear()
                            listActivity.addAll(model.`object`.activity)
                        }

                        if (model.`object`.connection.size > 0) {
                            dataa.add("人脉")
                            dataa.addAll((model.`object`.connection))
                            listConnection.clear()
                            listConnection.addAll(model.`object`.connection)
                        }

                        // The results container is shown even for zero rows so that empty_view,
                        // which sits inside it, can show.
                        swipe_refresh.visibility = View.VISIBLE

                        if (dataa.size > 0) {
                            recycle_list.visibility = View.VISIBLE
                            empty_view.visibility = View.GONE
                        } else {
                            recycle_list.visibility = View.GONE
                            empty_view.visibility = View.VISIBLE
                        }

                        // updateData receives the same dataa instance that onTextChanged clears,
                        // which is why that method only needs to notify.
                        mAdapter.updateData(dataa).notifyDataSetChanged()

                    }

                    override fun onFinally(obj: JSONObject) {
                        super.onFinally(obj)
                        // The refresh spinner is stopped here so it does not keep spinning after
                        // pull-to-refresh.
                        swipe_refresh.isRefreshing = false
                        // Any code other than "100" shows the server's info text as a toast.
                        if ("100" != obj.getString("code")) {
                            CommonUtils.showToask(baseContext, obj.getString("info"))
                        }
                    }
                }, true, isOne)
    }

}
