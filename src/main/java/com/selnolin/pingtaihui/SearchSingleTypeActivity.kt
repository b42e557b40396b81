/*
 * Runs a keyword search within the one category named by the "searchType" intent extra and lists
 * the results. onCreate calls init, which wires the search box, swipe refresh, text watcher and a
 * SlimAdapter with one injector per marker type, and then calls getData, which posts the keyword
 * and category to HttpIP.indexSearch. The response callback copies the result list into list_Temp,
 * builds dataa for that category and hands dataa to mAdapter. Every injector except the
 * Information one ignores its bound value and draws all of list_Temp, so list_Temp must be filled
 * before updateData triggers binding. listTagitem is shared scratch state that each drawn row
 * refills.
 */
package com.selnolin.pingtaihui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.BaseActivity

import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import model.SearchSingleTypeListM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.LoadUtils
import utils.ToolUtils
import utils.Tools

import views.ClearEditText

/**
 * Search screen for a single result category; reads the "name" and "searchType" extras from the
 * Intent that started it.
 */
class SearchSingleTypeActivity : BaseActivity() {

    internal var listTag = ArrayList<String>()
    /**
     * Scratch list of zero to two chip labels (tag first, then areaName, each only when
     * non-empty), cleared and refilled for every result row just before that row's TagAdapter is
     * built.
     */
    internal var listTagitem = ArrayList<String>()
    /**
     * Result items from the latest response; replaced wholesale by each getData reply and read
     * directly by the grouped-category injectors when they bind, not through the adapter item.
     */
    internal var list_Temp = ArrayList<SearchSingleTypeListM.ObjectBean.ListBean>()
    /**
     * Backing list handed to mAdapter: a single marker value for grouped categories, or the result
     * items themselves for Information, so its size is 1 or the number of results.
     */
    var dataa = ArrayList<Any>()
    var searchType=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setToolbarVisibility(false)
        // init has to run before the first getData because the response handler calls
        // mAdapter.updateData, and mAdapter is assigned inside init.
        init()

        // pageNum is inherited from BaseActivity and reset to 1 before the first load, as the
        // search action also does.
        pageNum = 1
        getData(true)
    }


    /**
     * Sets up the shared search layout for single-category results, then hooks the keyboard,
     * refresh, adapter and text watcher; it must run after setContentView because every step looks
     * views up by id.
     */
    fun init() {
        // The layout also holds a history section, which is hidden here so only the results area
        // shows.
        findViewById<LinearLayout>(R.id.li_history_all).visibility = View.GONE
        findViewById<LinearLayout>(R.id.li_search_data).visibility = View.VISIBLE
        // The hint is the fixed prefix followed by the category's display name from the "name"
        // extra.
        findViewById<ClearEditText>(R.id.ced_search).hint = "点击搜索热门"+intent.getStringExtra("name")

        // Only the keyboard's search action starts a query; other editor actions fall through
        // unchanged.
        findViewById<ClearEditText>(R.id.ced_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = findViewById<ClearEditText>(R.id.ced_search).getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // A new search restarts from the first page and reloads with whatever text is
                // currently in the box.
                pageNum = 1
                getData(true)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the query starts.
            false
        }


        // The callback handed to LoadUtils.refresh reloads the current keyword from scratch
        // through getData(true).
        LoadUtils.refresh(baseContext, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), object : LoadUtils.WindowCallBack {
            override fun doWork() {
                getData(true)
            }
        })
        LoadUtils.loading(baseContext, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), findViewById<RecyclerView>(R.id.recycle_list), false, object : LoadUtils.WindowCallBack {
            override fun doWork() {

            }
        })


        // dataa 中元素的类型决定使用哪个注入器
        mAdapter = SlimAdapter.create().register<Int>(R.layout.layout_littletitle, object : SlimInjector<Int> {
            // Commerce marker (Int). Ignores the bound value and draws every entry of list_Temp
            // inside one RecyclerView row; a tap on an entry opens BusinessXQActivity.
            override fun onInject(data: Int, injector: IViewInjector<*>) {
                // Hides the row's title text, then rebuilds the li_search_list container that
                // holds the entries.
                injector.gone(R.id.tv_name)
                        .with(R.id.li_search_list, object : IViewInjector.Action<LinearLayout> {
                            override fun action(view: LinearLayout) {
                                // Clearing first keeps a rebind from stacking duplicate entries
                                // under the old ones.
                                view.removeAllViews()
                                for (i in list_Temp.indices) {
                                    val v = layoutInflater.inflate(R.layout.item_search_person, null)
                                    val imv = v.findViewById<RoundedImageView>(R.id.imv_search_person)
                                    val tv_name = v.findViewById<TextView>(R.id.tv_name)
                                    val tv_num = v.findViewById<TextView>(R.id.tv_num)
                                    val li_person = v.findViewById<LinearLayout>(R.id.li_person)
                                    val flowlayout_search = v.findViewById<TagFlowLayout>(R.id.flowlayout_search)

                                    // Grouped categories other than Connection hide the secondary
                                    // text line and show only the tag chips.
                                    tv_num.visibility = View.GONE
                                    flowlayout_search.visibility = View.VISIBLE

                                    setImageRoundedViewURL(imv, Tools.getUrl(list_Temp.get(i).cover), R.mipmap.imagedef)
                                    tv_name.text = list_Temp.get(i).title

                                    // Example: tag "A" and areaName "" give listTagitem = ["A"],
                                    // so the row shows one chip.
                                    listTagitem.clear()
                                    if (!TextUtils.isEmpty(list_Temp.get(i).tag)) listTagitem.add(list_Temp.get(i).tag)
                                    if (!TextUtils.isEmpty(list_Temp.get(i).areaName)) listTagitem.add(list_Temp.get(i).areaName)

                                    // Each chip inflates item_hottag and reads its text from
                                    // listTagitem by position.
                                    flowlayout_search.setAdapter(object : TagAdapter<String>(listTagitem) {
                                        override fun getView(parent: FlowLayout, position: Int, o: String): View {
                                            val view = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, null)
                                            val tv_name = view.findViewById<TextView>(R.id.tv_name)
                                            tv_name.text = listTagitem[position]
                                            return view
                                        }
                                    })
                                    // In a Kotlin for loop i is a fresh value each pass, so every
                                    // click listener opens the entry it was built for, passing
                                    // that entry's blockbusId as "id".
                                    li_person.setOnClickListener {
                                        val intent = Intent(baseContext, BusinessXQActivity::class.java)
                                        intent.putExtra("id", list_Temp.get(i).blockbusId)
                                        startActivity(intent)
                                    }
                                    // Entries are appended in list_Temp order, so the on-screen
                                    // order matches the server's.
                                    view.addView(v)
                                }
                            }
                        })
            }
        }).register<Float>(R.layout.layout_littletitle, object : SlimInjector<Float> {
            // Team marker (Float). Draws all of list_Temp in one row exactly like the Commerce
            // injector, but taps open TeamXQActivity.
            override fun onInject(data: Float, injector: IViewInjector<*>) {
                injector.gone(R.id.tv_name)
                        .with(R.id.li_search_list, object : IViewInjector.Action<LinearLayout> {
                            override fun action(view: LinearLayout) {
                                view.removeAllViews()
                                for (i in list_Temp.indices) {
                                    val v = layoutInflater.inflate(R.layout.item_search_person, null)
                                    val imv = v.findViewById<RoundedImageView>(R.id.imv_search_person)
                                    val tv_name = v.findViewById<TextView>(R.id.tv_name)
                                    val tv_num = v.findViewById<TextView>(R.id.tv_num)
                                    val li_person = v.findViewById<LinearLayout>(R.id.li_person)
                                    val flowlayout_search = v.findViewById<TagFlowLayout>(R.id.flowlayout_search)


                                    tv_num.visibility = View.GONE
                                    flowlayout_search.visibility = View.VISIBLE

                                    setImageRoundedViewURL(imv, Tools.getUrl(list_Temp.get(i).cover), R.mipmap.imagedef)
                                    tv_name.text = list_Temp.get(i).title

                                    listTagitem.clear()
                                    if (!TextUtils.isEmpty(list_Temp.get(i).tag)) listTagitem.add(list_Temp.get(i).tag)
                                    if (!TextUtils.isEmpty(list_Temp.get(i).areaName)) listTagitem.add(list_Temp.get(i).areaName)

                                    flowlayout_search.setAdapter(object : TagAdapter<String>(listTagitem) {
                                        override fun getView(parent: FlowLayout, position: Int, o: String): View {
                                            val view = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, null)
                                            val tv_name = view.findViewById<TextView>(R.id.tv_name)
                                            tv_name.text = listTagitem[position]
                                            return view
                                        }
                                    })
                                    li_person.setOnClickListener {
                                        // Only the destination screen differs from the other
                                        // grouped injectors; the "id" extra is still blockbusId.
                                        val intent = Intent(baseContext, TeamXQActivity::class.java)
                                        intent.putExtra("id", list_Temp.get(i).blockbusId)
                                        startActivity(intent)
                                    }
                                    view.addView(v)
                                }
                            }
                        })
            }
        }).register<Double>(R.layout.layout_littletitle, object : SlimInjector<Double> {
            // Partner marker (Double). Same single-row rendering of list_Temp; taps open
            // ShangJiXQActivity.
            override fun onInject(data: Double, injector: IViewInjector<*>) {
                injector.gone(R.id.tv_name)
                        .with(R.id.li_search_list, object : IViewInjector.Action<LinearLayout> {
                            override fun action(view: LinearLayout) {
                                view.removeAllViews()
                                for (i in list_Temp.indices) {
                                    val v = layoutInflater.inflate(R.layout.item_search_person, null)
                                    val imv = v.findViewById<RoundedImageView>(R.id.imv_search_person)
                                    val tv_name = v.findViewById<TextView>(R.id.tv_name)
                                    val tv_num = v.findViewById<TextView>(R.id.tv_num)
                                    val li_person = v.findViewById<LinearLayout>(R.id.li_person)
                                    val flowlayout_search = v.findViewById<TagFlowLayout>(R.id.flowlayout_search)


                                    tv_num.visibility = View.GONE
                                    flowlayout_search.visibility = View.VISIBLE

                                    setImageRoundedViewURL(imv, Tools.getUrl(list_Temp.get(i).cover), R.mipmap.imagedef)
                                    tv_name.text = list_Temp.get(i).title

                                    listTagitem.clear()
                                    if (!TextUtils.isEmpty(list_Temp.get(i).tag)) listTagitem.add(list_Temp.get(i).tag)
                                    if (!TextUtils.isEmpty(list_Temp.get(i).areaName)) listTagitem.add(list_Temp.get(i).areaName)

                                    flowlayout_search.setAdapter(object : TagAdapter<String>(listTagitem) {
                                        override fun getView(parent: FlowLayout, position: Int, o: String): View {
                                            val view = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, null)
                                            val tv_name = view.findViewById<TextView>(R.id.tv_name)
                                            tv_name.text = listTagitem[position]
                                            return view
                                        }
                                    })
                                    li_person.setOnClickListener {
                                        // Partner entries open ShangJiXQActivity with the entry's
                                        // blockbusId.
                                        val intent = Intent(baseContext, ShangJiXQActivity::class.java)
                                        intent.putExtra("id", list_Temp.get(i).blockbusId)
                                        startActivity(intent)
                                    }
                                    view.addView(v)
                                }
                            }
                        })
            }
        }).register<String>(R.layout.layout_littletitle, object : SlimInjector<String> {
            // Activity marker (String). Same single-row rendering of list_Temp; taps open
            // ActivityXQActivity.
            override fun onInject(data: String, injector: IViewInjector<*>) {
                injector.gone(R.id.tv_name)
                        .with(R.id.li_search_list, object : IViewInjector.Action<LinearLayout> {
                            override fun action(view: LinearLayout) {
                                view.removeAllViews()
                                for (i in list_Temp.indices) {
                                    val v = layoutInflater.inflate(R.layout.item_search_person, null)
                                    val imv = v.findViewById<RoundedImageView>(R.id.imv_search_person)
                                    val tv_name = v.findViewById<TextView>(R.id.tv_name)
                                    val tv_num = v.findViewById<TextView>(R.id.tv_num)
                                    val li_person = v.findViewById<LinearLayout>(R.id.li_person)
                                    val flowlayout_search = v.findViewById<TagFlowLayout>(R.id.flowlayout_search)



                                    tv_num.visibility = View.GONE
                                    flowlayout_search.visibility = View.VISIBLE

                                    setImageRoundedViewURL(imv, Tools.getUrl(list_Temp.get(i).cover), R.mipmap.imagedef)
                                    tv_name.text = list_Temp.get(i).title

                                    listTagitem.clear()
                                    if (!TextUtils.isEmpty(list_Temp.get(i).tag)) listTagitem.add(list_Temp.get(i).tag)
                                    if (!TextUtils.isEmpty(list_Temp.get(i).areaName)) listTagitem.add(list_Temp.get(i).areaName)

                                    flowlayout_search.setAdapter(object : TagAdapter<String>(listTagitem) {
                                        override fun getView(parent: FlowLayout, position: Int, o: String): View {
                                            val view = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, null)
                                            val tv_name = view.findViewById<TextView>(R.id.tv_name)
                                            tv_name.text = listTagitem[position]
                                            return view
                                        }
                                    })
                                    li_person.setOnClickListener {
                                        // Activity entries open ActivityXQActivity with the
                                        // entry's blockbusId.
                                        val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                        intent.putExtra("id", list_Temp.get(i).blockbusId)
                                        startActivity(intent)
                                    }
                                    view.addView(v)
                                }
                            }
                        })
            }
        }).register<Long>(R.layout.layout_littletitle, object : SlimInjector<Long> {
            // Connection marker (Long). Like the other grouped injectors, but each entry also gets
            // a subtitle built from position and company, plus an extra image view set from cover.
            override fun onInject(data: Long, injector: IViewInjector<*>) {
                injector.gone(R.id.tv_name)
                        .with(R.id.li_search_list, object : IViewInjector.Action<LinearLayout> {
                            override fun action(view: LinearLayout) {
                                view.removeAllViews()
                                for (i in list_Temp.indices) {
                                    val v = layoutInflater.inflate(R.layout.item_search_person, null)
                                    val imv = v.findViewById<RoundedImageView>(R.id.imv_search_person)
                                    val tv_name = v.findViewById<TextView>(R.id.tv_name)
                                    val tv_num = v.findViewById<TextView>(R.id.tv_num)
                                    val imv_person_guan = v.findViewById<ImageView>(R.id.imv_person_guan)
                                    val li_person = v.findViewById<LinearLayout>(R.id.li_person)
                                    val flowlayout_search = v.findViewById<TagFlowLayout>(R.id.flowlayout_search)


                                    // compName and positionName are called directly with
                                    // isNotEmpty, so both have to be non-null here.
                                    val compname = list_Temp.get(i).compName
                                    val pos = list_Temp.get(i).positionName
                                    // Example: positionName "Manager" and compName "Acme" give
                                    // "Manager | Acme"; a single non-empty value is shown alone;
                                    // with both empty the line is hidden.
                                    if (compname.isNotEmpty() && pos.isNotEmpty()) {
                                        tv_num.visibility = View.VISIBLE
                                        tv_num.text = list_Temp.get(i).positionName + " | " + list_Temp.get(i).compName
                                    } else if (compname.isEmpty() && pos.isNotEmpty()) {
                                        tv_num.visibility = View.VISIBLE
                                        tv_num.text = list_Temp.get(i).positionName
                                    } else if (compname.isNotEmpty() && pos.isEmpty()) {
                                        tv_num.visibility = View.VISIBLE
                                        tv_num.text = list_Temp.get(i).compName
                                    } else {
                                        tv_num.visibility = View.GONE
                                    }
                                    // Only Connection rows pass cover to
                                    // ToolUtils.SetdataWithImageview along with the
                                    // imv_person_guan view.
                                    ToolUtils.SetdataWithImageview(list_Temp.get(i).cover, imv_person_guan)

                                    flowlayout_search.visibility = View.VISIBLE

                                    setImageRoundedViewURL(imv, Tools.getUrl(list_Temp.get(i).cover), R.mipmap.imagedef)
                                    tv_name.text = list_Temp.get(i).title

                                    listTagitem.clear()
                                    if (!TextUtils.isEmpty(list_Temp.get(i).tag)) listTagitem.add(list_Temp.get(i).tag)
                                    if (!TextUtils.isEmpty(list_Temp.get(i).areaName)) listTagitem.add(list_Temp.get(i).areaName)

                                    flowlayout_search.setAdapter(object : TagAdapter<String>(listTagitem) {
                                        override fun getView(parent: FlowLayout, position: Int, o: String): View {
                                            val view = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, null)
                                            val tv_name = view.findViewById<TextView>(R.id.tv_name)
                                            tv_name.text = listTagitem[position]
                                            return view
                                        }
                                    })
                                    // Connection entries open PersonalXQActivity with the entry's
                                    // blockbusId.
                                    li_person.setOnClickListener {
                                        val intent = Intent(baseContext, PersonalXQActivity::class.java)
                                        intent.putExtra("id", list_Temp.get(i).blockbusId)
                                        startActivity(intent)
                                    }
                                    view.addView(v)
                                }
                            }
                        })
            }
        }).register<SearchSingleTypeListM.ObjectBean.ListBean>(R.layout.layout_littletitle, object : SlimInjector<SearchSingleTypeListM.ObjectBean.ListBean> {
            // Information items (ListBean) are added to dataa one by one, so this injector draws
            // only its bound item and ignores list_Temp; one RecyclerView row per article.
            override fun onInject(data: SearchSingleTypeListM.ObjectBean.ListBean, injector: IViewInjector<*>) {
                injector.gone(R.id.tv_name)
                        .with(R.id.li_search_list, object : IViewInjector.Action<LinearLayout> {
                            override fun action(view: LinearLayout) {
                                view.removeAllViews()
                                // run only scopes the locals; exactly one entry view is built per
                                // bound item.
                                run {
                                    val v = layoutInflater.inflate(R.layout.item_search_person, null)
                                    val imv = v.findViewById<RoundedImageView>(R.id.imv_search_person)
                                    val tv_name = v.findViewById<TextView>(R.id.tv_name)
                                    val tv_num = v.findViewById<TextView>(R.id.tv_num)
                                    val li_person = v.findViewById<LinearLayout>(R.id.li_person)


                                    // The secondary line always shows here, as the prefix followed
                                    // by viewNum.
                                    tv_num.visibility = View.VISIBLE
                                    setImageRoundedViewURL(imv, Tools.getUrl(data.cover), R.mipmap.imagedef)
                                    tv_name.text = data.title
                                    tv_num.text = "浏览："+data.viewNum
                                    li_person.setOnClickListener {
                                        // Opens SliderWebviewActivity titled with the fixed
                                        // details caption and with the item's brief passed as the
                                        // "url" extra.
                                        val intent = Intent(baseContext, SliderWebviewActivity::class.java)
                                        intent.putExtra("title", "资讯详情")
                                        intent.putExtra("url", data.brief)
                                        startActivity(intent)
                                    }
                                    view.addView(v)
                                }
                            }
                        })
            }
        }).attachTo(findViewById<RecyclerView>(R.id.recycle_list))

        // Registered after the adapter is attached, so a change to the search text can trigger a
        // reload through onTextChanged.
        findViewById<ClearEditText>(R.id.ced_search).addTextChangedListener(this)

    }

    /**
     * Text-watcher hook inherited from BaseActivity; the base handling runs first.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)

        // Only clearing the box reloads, here with an empty keyword. Typing alone never searches;
        // that needs the keyboard action or the search button.
        if (findViewById<ClearEditText>(R.id.ced_search).getText().length == 0) {
            getData(true)
        }
    }

    /**
     * Base handling runs first; then the back icon leaves the screen and the search text button
     * reloads with the current keyword.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_search_back -> onBackPressed()
            R.id.tv_search -> getData(true)
        }
    }
    /**
     * Sends the current keyword and category to HttpIP.indexSearch and rebuilds the list from the
     * reply. b is passed unchanged as the last argument of CallServer's add, and every call in
     * this file passes true.
     */
    fun getData(b: Boolean) {
        var mRequest = NoHttp.createStringRequest(HttpIP.indexSearch, Const.POST)
        // The token is read through GetString, which BaseActivity provides, and sent as a header
        // rather than a form field.
        mRequest.addHeader("token", GetString("token"))
        // The keyword comes straight from the search box, so an empty box sends an empty keyword.
        mRequest.add("keyword", findViewById<ClearEditText>(R.id.ced_search).text.toString())
        // The category is read from the launching Intent on every call, and doWork uses the same
        // extra to choose the marker.
        mRequest.add("searchType", intent.getStringExtra("searchType"))

        CallServer.getRequestInstance()
                .add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, SearchSingleTypeListM::class.java) {
                    override fun doWork(data: Any, isOne: Boolean) {
                        // The cast relies on the listener having been built with
                        // SearchSingleTypeListM::class.java.
                        var modela = data as SearchSingleTypeListM

                        // Both lists are cleared before refilling, so each reply replaces the
                        // previous results instead of adding to them.
                        dataa.clear()

                        list_Temp.clear()
                        // list_Temp must hold the new items before updateData below, because the
                        // grouped injectors read it at bind time.
                        list_Temp.addAll(modela.`object`.list)
                        // Each searchType adds a value of a different boxed type to pick the
                        // injector. Example: "Connection" with three results gives dataa =
                        // [1111111L], one row holding three entries, while "Information" with
                        // three results gives three rows.
                        if ("Commerce" == intent.getStringExtra("searchType")) dataa.add(1)
                        if ("Partner" == intent.getStringExtra("searchType")) dataa.add(1.0)
                        if ("Activity" == intent.getStringExtra("searchType")) dataa.add("")
                        if ("Connection" == intent.getStringExtra("searchType")) dataa.add(1111111L)
                        if ("Team" == intent.getStringExtra("searchType")) dataa.add(1111111F)
                        if ("Information" == intent.getStringExtra("searchType")) dataa.addAll(modela.`object`.list)


                        // Swaps in the rebuilt dataa and redraws, which rebinds every visible row
                        // from the new list_Temp.
                        mAdapter.updateData(dataa).notifyDataSetChanged()
                        // Visibility depends on list_Temp, not dataa, because dataa still holds
                        // one marker for grouped categories even when there are no results.
                        if (list_Temp.size > 0) {
                            findViewById<RecyclerView>(R.id.recycle_list).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                        } else {
                            findViewById<RecyclerView>(R.id.recycle_list).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                        }

                    }

                    // Clears the refresh spinner and the inherited isLoadingMore flag once the
                    // request completes, after the base handling runs.
                    override fun onFinally(obj: JSONObject) {
                        super.onFinally(obj)
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                        isLoadingMore = false

                        // Any reply whose "code" is not the string "100" shows its "info" text as
                        // a toast; org.json's getString throws if either key is missing.
                        if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
                    }
                }, true, b)
    }

}
