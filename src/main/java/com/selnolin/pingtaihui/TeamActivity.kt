/*
 * Shows a team index screen: a POST to the team index endpoint fills the slider list, the type
 * list and the mixed list `dataa`, and `SlimAdapter` then renders them in one RecyclerView.
 * `dataa` always starts with an Int placeholder that becomes the header (banner plus type
 * entries), followed by one row per team. Pull-to-refresh calls `getData(true)` again and rebuilds
 * all three lists from scratch. `mAdapter` is created in `init_title`, and `getData`'s success
 * callback calls `updateData` on it, so that setup has to finish before a response arrives.
 */
package com.selnolin.pingtaihui

import adapter.LoopAdapter
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseActivity
import com.jude.rollviewpager.OnItemClickListener
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.hintview.ColorPointHintView
import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import model.TeamIndexM
import net.idik.lib.slimadapter.SlimAdapter
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.CommonUtil
import utils.DensityUtils
import utils.LoadUtils
import utils.Tools

class TeamActivity : BaseActivity() {
    /**
     * Item 0 is the Int placeholder that matches the header registration, and every later item is
     * a TeamListBean, so a size of 1 means the server returned no teams.
     */
    var dataa: ArrayList<Any> = ArrayList()
    /**
     * Shared by every team row: it is cleared and refilled each time a row is bound, and each
     * row's TagAdapter reads from this same list.
     */
    var listTag: ArrayList<String> = ArrayList()
    private var adapter_hot: TagAdapter<String>? = null
    /**
     * Filled only in getData; the header binding reads it for banner images, and click handling
     * looks up slider entries by position.
     */
    var List_Slider: ArrayList<TeamIndexM.ObjectBean.SliderListBean> = ArrayList()
    var List_Type = ArrayList<TeamIndexM.ObjectBean.TypesBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team)
        init_Lefttitle("团队", "")
        // The first load happens here; later loads come only from pull-to-refresh.
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        findViewById<ImageView>(R.id.imv_ltitle_search).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imv_ltitle_search).setOnClickListener(this)
        listTag.add("技术流")
        listTag.add("上海")
        // A pull-to-refresh re-runs the whole index request, which replaces the slider, type and
        // team lists.
        LoadUtils.refresh(baseContext, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), object : LoadUtils.WindowCallBack {
            override fun doWork() {
                getData(true)
            }
        })
        // The load-more callback does nothing, so the list never pages beyond the first response.
        LoadUtils.loading(baseContext, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), findViewById<RecyclerView>(R.id.recycle_list), false, object : LoadUtils.WindowCallBack {
            override fun doWork() {

            }
        })
        // SlimAdapter picks a layout by item class: the Int placeholder gets header_team, and each
        // TeamListBean gets item_team.
        mAdapter = SlimAdapter.create()
                // header item: banner slider and team type entries
                .register<Int>(R.layout.header_team) { data, injector ->
                    injector.with(R.id.first_banner) { v ->
                        val rollPagerView = v as RollPagerView
                        val width = (DensityUtils(baseContext).getScreenWidth())
                        // The height uses integer division. For example, a 1080 px screen gives
                        // 1080 / 5 = 216, then 216 * 2 = 432, then 432 + 20 = 452 px.
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 5 * 2 + 20)
                        rollPagerView.layoutParams = params
                        // A new LoopAdapter is created each time the header is bound, so its
                        // images always come from the current List_Slider.
                        val mLoopAdapter = LoopAdapter(baseContext, rollPagerView)
                        rollPagerView.adapter = mLoopAdapter
                        rollPagerView.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int) {
                                // The jumpType codes map as follows: "0" opens content as a URL in
                                // a web view, "1" and "4" both open ActivityXQActivity, "2" opens
                                // ShangJiXQActivity, "3" opens TeamXQActivity and "5" opens
                                // PersonalXQActivity, each passing content as "id". Any other
                                // value does nothing, and putting the literal first means a null
                                // jumpType simply matches nothing.
                                if ("0" == List_Slider.get(position).jumpType) {
                                    val intent = Intent(baseContext, SliderWebviewActivity::class.java)
                                    intent.putExtra("url", List_Slider.get(position).content)
                                    startActivity(intent)
                                } else if ("1" == List_Slider.get(position).jumpType) {
                                    val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                    intent.putExtra("id", List_Slider.get(position).content)
                                    startActivity(intent)
                                } else if ("2" == List_Slider.get(position).jumpType) {
                                    val intent = Intent(baseContext, ShangJiXQActivity::class.java)
                                    intent.putExtra("id", List_Slider.get(position).content)
                                    startActivity(intent)
                                } else if ("3" == List_Slider.get(position).jumpType) {
                                    val intent = Intent(baseContext, TeamXQActivity::class.java)
                                    intent.putExtra("id", List_Slider.get(position).content)
                                    startActivity(intent)
                                } else if ("4" == List_Slider.get(position).jumpType) {
                                    val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                    intent.putExtra("id", List_Slider.get(position).content)
                                    startActivity(intent)
                                } else if ("5" == List_Slider.get(position).jumpType) {
                                    val intent = Intent(baseContext, PersonalXQActivity::class.java)
                                    intent.putExtra("id", List_Slider.get(position).content)
                                    startActivity(intent)
                                }
                            }
                        })
                        // Images are added in List_Slider order, so a banner position matches the
                        // slider index used by the click handler above.
                        val imgs = ArrayList<String>()
                        for (i in List_Slider.indices) {
                            imgs.add(CommonUtil.getUrl(List_Slider.get(i).sliderImg))
                        }
                        mLoopAdapter.setImgs(imgs)
                        // With zero or one slide, auto-play is paused so a single image does not
                        // cycle.
                        if (List_Slider.size <= 1) {
                            rollPagerView.pause()
                        } else {
                            rollPagerView.resume()
                        }
                        rollPagerView.hintView = ColorPointHintView(this@TeamActivity, resources.getColor(R.color.white), resources.getColor(R.color.banwhite))
                    }
                    // Size 1 means only the header placeholder is present, so the empty-team
                    // notice is shown.
                    if (dataa.size == 1) {
                        injector.visible(R.id.tv_team_null)
                    } else {
                        injector.gone(R.id.tv_team_null)
                    }
                    injector.with(R.id.li_team_type) { v ->
                        val lin = v as LinearLayout
                        // The container is cleared first so that rebinding the header does not
                        // append a second copy of every type entry.
                        lin.removeAllViews()
                        for (index in List_Type.indices) {
                            val v = layoutInflater.inflate(R.layout.item_indextype, null)
                            val imv = v.findViewById<View>(R.id.imv) as RoundedImageView
                            val tv_name = v.findViewById<View>(R.id.tv_name) as TextView
                            val li_member = v.findViewById<View>(R.id.li_member) as LinearLayout
                            val url = Tools.getUrl(List_Type.get(index).dicIcon)
                            setImageRoundedViewURL(imv, url, R.mipmap.imagedef)
                            tv_name.text = List_Type.get(index).dicName
                            li_member.setOnClickListener {
                                // The "更多" entry opens the full type list with dicType "TT". Every
                                // other entry opens the team list filtered by its own dicName.
                                if ("更多" == List_Type.get(index).dicName) {
                                    val intent1 = Intent(this@TeamActivity.baseContext, TeamAllTypeActivity::class.java)
                                    intent1.putExtra("dicType", "TT")
                                    startActivity(intent1)
                                } else {
                                    val intent = Intent(this@TeamActivity.baseContext, TeamListActivity::class.java)
                                    intent.putExtra("tag", List_Type.get(index).dicName)
                                    startActivity(intent)
                                }
                            }
                            lin.addView(v)
                        }
                    }
                }
                .register<TeamIndexM.ObjectBean.TeamListBean>(R.layout.item_team) { data, injector ->
                    injector.with(R.id.imv_sj) { v ->
                        val imv = v as RoundedImageView
                        val url = Tools.getUrl(data.cover)
                        setImageRoundedViewURL(imv, url, R.mipmap.imagedef)
                    }.text(R.id.tv_sj_title, data.getTitle()).with(R.id.flowlayout_team) { v ->
                        listTag.clear()
                        // The `!!` throws NullPointerException if tag or areaName is null, while
                        // empty strings are only skipped. As a result a row shows zero, one or two
                        // tags.
                        if (data.tag!!.length > 0) {
                            listTag.add(data.tag!!)
                        }
                        if (data.areaName!!.length > 0) {
                            listTag.add(data.areaName!!)
                        }
                        (v as TagFlowLayout).adapter = object : TagAdapter<String>(listTag) {
                            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                                // The flowlayout_searchhistory view, looked up on the activity, is
                                // passed only as the inflation parent with attachToRoot false, so
                                // the item is returned unattached.
                                val itemView = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, findViewById<TagFlowLayout>(R.id.flowlayout_searchhistory), false)
                                val tv = itemView.findViewById<TextView>(R.id.tv_name)
                                tv.setBackgroundResource(R.drawable.ed_graytwo)
                                // The text is read from the shared listTag field rather than from
                                // bean, so it reflects whatever the list holds when getView runs.
                                tv.text = listTag[position]
                                return itemView
                            }
                        }
                    }.text(R.id.tv_sj_uname, "人数：" + data.getMembers())
                            .text(R.id.tv_team_collectnum, data.getCollectNum())
                            .clicked(R.id.li_hotbusiness) { v ->
                                val intent = Intent(baseContext, TeamXQActivity::class.java)
                                // The team detail screen receives blockbusId under the "id" key.
                                intent.putExtra("id", data.blockbusId)
                                startActivity(intent)
                            }
                }
                .attachTo(findViewById<RecyclerView>(R.id.recycle_list))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_search -> {
                val intent = Intent(baseContext, SearchSingleTypeActivity::class.java)
                // The search screen is told to search teams only and to use "团队" as its name.
                intent.putExtra("searchType", "Team")
                intent.putExtra("name", "团队")
                startActivity(intent)
            }
        }
    }

    /**
     * Both callers pass true for b, which is forwarded unchanged as the last argument of
     * CallServer.add.
     */
    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.TeamIndex, Const.POST)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, TeamIndexM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                data as TeamIndexM
                List_Slider.clear()
                // Any null object, sliderList, types or teamList throws here, which stops the
                // update before mAdapter is refreshed.
                List_Slider.addAll(data.getObject()!!.sliderList!!);
                List_Type.clear()
                List_Type.addAll(data.getObject()!!.types!!);
                // dataa is cleared and rebuilt completely on every response, so refreshes replace
                // the rows instead of appending to them.
                dataa.clear();
                // placeholder for the header item
                dataa.add(1)
                dataa.addAll(data.getObject()!!.teamList!!);
                // Handing the whole rebuilt list to the adapter re-binds the header too, which
                // refreshes the banner and type entries with the new data.
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // The refresh spinner is stopped whatever the outcome, so a failed request
                    // does not leave it spinning.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing=false
                    // Only code "100" counts as success. For any other code, the server's info
                    // text is shown as a toast when it is not empty.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@TeamActivity, obj.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    // getString throws JSONException when "code" or "info" is missing, and that
                    // case ends here without a toast.
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

}
