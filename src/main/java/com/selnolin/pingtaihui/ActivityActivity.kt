/*
 * Shows a list screen of activities: a RecyclerView whose first row is a header (banner slider,
 * type shortcuts, online and offline entries) and whose other rows are activity cards. getData
 * posts to HttpIP.Activityindex, and on success refills listSlider, List_Type and dataa and pushes
 * dataa into mAdapter. The header injector reads listSlider and List_Type while it binds, so
 * doWork fills both before it calls notifyDataSetChanged. mAdapter is assigned in init_title and
 * is used by doWork. Pull-to-refresh calls getData again. Load-more is registered with an empty
 * callback.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.jude.rollviewpager.OnItemClickListener
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.hintview.ColorPointHintView
import com.yolanda.nohttp.NoHttp
import com.selnolin.base.setImageRoundedViewURL

import adapter.LoopAdapter

import kotlinx.android.synthetic.main.activity_activity.*

import model.ActivityINdexM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.DensityUtils
import utils.LoadUtils
import utils.Tools

class ActivityActivity : BaseActivity() {

    /**
     * Adapter rows. Index 0 is an Int that selects the header layout, and the rest are
     * ActivityListBean cards. SlimAdapter picks each row's layout from the element's type, so a
     * size of 1 means the server returned no activities.
     */
    var dataa = ArrayList<Any>() // 默认数据
    /**
     * Banner entries. The slider's click handler uses its position to index this list, so the
     * image list must be built in the same order.
     */
    var listSlider = ArrayList<ActivityINdexM.ObjectBean.SliderListBean>()
    /**
     * Shortcut entries. They are rebuilt into li_activity_type each time the header binds.
     */
    var List_Type = ArrayList<ActivityINdexM.ObjectBean.TypesBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity)
        init_Lefttitle("活动", "")
        // Runs the first load right after the layout is set.
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        imv_ltitle_search.visibility = View.VISIBLE
        imv_ltitle_search.setOnClickListener(this)
        // A pull-to-refresh reloads the whole page. doWork clears each list before filling it, so
        // a refresh replaces the old data rather than appending to it.
        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                getData(true)
            }
        })
        // 不加载更多
        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {

            }
        })

        // Registers two row types. Int rows use header_activity and ActivityListBean rows use
        // item_activity. attachTo at the end binds the adapter to recycle_list.
        mAdapter = SlimAdapter.create()
                .register<Int>(R.layout.header_activity, object : SlimInjector<Int> {
                    // The Int value itself is never read. Only its type routes the row to this
                    // header binder.
                    override fun onInject(data: Int, injector: IViewInjector<IViewInjector<*>>?) {
                        injector!!
                                .with(R.id.first_banner, object : IViewInjector.Action<View> {
                                    override fun action(view: View?) {
                                        val rollPagerView = view as RollPagerView
                                        val width = DensityUtils(baseContext).screenWidth
                                        // Banner height is width/5*2+20 in integer pixels. For a
                                        // 1080 px screen: 1080/5 = 216, times 2 = 432, plus 20 =
                                        // 452 px.
                                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 5 * 2 + 20)
                                        rollPagerView.layoutParams = layoutParams
                                        // A new LoopAdapter is created and attached on every
                                        // header bind, so the slider always reflects the current
                                        // listSlider.
                                        val loopAdapter = LoopAdapter(baseContext, rollPagerView)
                                        rollPagerView.adapter = loopAdapter
                                        rollPagerView.setOnItemClickListener(object : OnItemClickListener {
                                            override fun onItemClick(position: Int) {
                                                // Routes by jumpType. 0 opens a web view with
                                                // content as "url". 1 and 4 both open
                                                // ActivityXQActivity, 2 opens ShangJiXQActivity, 3
                                                // opens TeamXQActivity and 5 opens
                                                // PersonalXQActivity, each with content as "id". Any
                                                // other value does nothing.
                                                if (listSlider[position].jumpType == 0) {
                                                    val intent = Intent(baseContext, SliderWebviewActivity::class.java)
                                                    intent.putExtra("url", listSlider[position].content)
                                                    startActivity(intent)
                                                } else if (1 == listSlider[position].jumpType) {
                                                    val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                                    intent.putExtra("id", listSlider[position].content)
                                                    startActivity(intent)
                                                } else if (2 == listSlider[position].jumpType) {
                                                    val intent = Intent(baseContext, ShangJiXQActivity::class.java)
                                                    intent.putExtra("id", listSlider[position].content)
                                                    startActivity(intent)
                                                } else if (3 == listSlider[position].jumpType) {
                                                    val intent = Intent(baseContext, TeamXQActivity::class.java)
                                                    intent.putExtra("id", listSlider[position].content)
                                                    startActivity(intent)
                                                } else if (4 == listSlider[position].jumpType) {
                                                    val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                                    intent.putExtra("id", listSlider[position].content)
                                                    startActivity(intent)
                                                }else if (5 == listSlider[position].jumpType) {
                                                    val intent = Intent(baseContext, PersonalXQActivity::class.java)
                                                    intent.putExtra("id", listSlider[position].content)
                                                    startActivity(intent)
                                                }
                                            }
                                        })
                                        // URLs are added in listSlider order, so slider position i
                                        // maps back to listSlider[i] in the click handler above.
                                        val imgs = arrayListOf<String>()
                                        for (i in listSlider.indices) {
                                            imgs.add(CommonUtil.getUrl(listSlider[i].sliderImg))
                                        }
                                        loopAdapter.setImgs(imgs)
                                        // With zero or one image, auto-scrolling is paused.
                                        // Otherwise it resumes.
                                        if (imgs.size <= 1) rollPagerView.pause() else rollPagerView.resume()
                                        rollPagerView.setHintView(ColorPointHintView(this@ActivityActivity, resources.getColor(R.color.white), resources.getColor(R.color.banwhite)))
                                    }
                                })

                        // Only the header placeholder is present, so the empty-activity message is
                        // shown.
                        if (dataa.size == 1)
                            injector.visible(R.id.tv_activity_null)
                        else injector.gone(R.id.tv_activity_null)

                        injector.with(R.id.li_activity_type, object : IViewInjector.Action<View> {
                            override fun action(view: View?) {
                                val li_activity_type = view as LinearLayout
                                // Clearing first keeps repeated header binds from stacking
                                // duplicate shortcut views.
                                li_activity_type.removeAllViews()
                                for (i in List_Type.indices) {
                                    val view = layoutInflater.inflate(R.layout.item_indextype, null);
                                    val imv = view.findViewById<RoundedImageView>(R.id.imv)
                                    val tv_name = view.findViewById<TextView>(R.id.tv_name)
                                    val li_member = view.findViewById<LinearLayout>(R.id.li_member)

                                    val item_img = Tools.getUrl(List_Type[i].dicIcon)
                                    imv.setImageRoundedViewURL(item_img, R.mipmap.imagedef)
                                    tv_name.text = List_Type[i].dicName
                                    li_member.setOnClickListener {
                                        // The entry named "更多" opens the full type list with
                                        // dicType "AT". Every other entry opens
                                        // ActivityListActivity, filtered by its dicName passed as
                                        // "tag".
                                        if ("更多" == List_Type[i].dicName) {
                                            val intent_xlyp = Intent(baseContext, TeamAllTypeActivity::class.java)
                                            intent_xlyp.putExtra("dicType", "AT")
                                            startActivity(intent_xlyp)
                                        } else {
                                            val intent_xlyp = Intent(baseContext, ActivityListActivity::class.java)
                                            intent_xlyp.putExtra("tag", List_Type[i].dicName)
                                            startActivity(intent_xlyp)
                                        }
                                    }
                                    li_activity_type.addView(view)
                                }
                            }
                        })

                        // The online and offline shortcuts open the same list screen. They differ
                        // in tag and in onLine, which is "1" for online and "0" for offline.
                        injector.clicked(R.id.li_activity_up, object : View.OnClickListener {
                            override fun onClick(it: View?) {
                                val intent = Intent(baseContext, ActivityListActivity::class.java)
                                intent.putExtra("tag", "线上")
                                intent.putExtra("onLine", "1")
                                startActivity(intent)
                            }
                        })
                        injector.clicked(R.id.li_activity_down, object : View.OnClickListener {
                            override fun onClick(it: View?) {
                                val intent = Intent(baseContext, ActivityListActivity::class.java)
                                intent.putExtra("tag", "线下")
                                intent.putExtra("onLine", "0")
                                startActivity(intent)
                            }
                        })

                    }
                })
                .register<ActivityINdexM.ObjectBean.ActivityListBean>(R.layout.item_activity, object : SlimInjector<ActivityINdexM.ObjectBean.ActivityListBean> {
                    override fun onInject(data: ActivityINdexM.ObjectBean.ActivityListBean, injector: IViewInjector<IViewInjector<*>>?) {
                        injector!!
                                .with(R.id.item_activity_pic, object : IViewInjector.Action<View> {
                                    override fun action(view: View?) {
                                        val rv_caomei_detail = view as RoundedImageView
                                        val item_img = Tools.getUrl(data.cover)
                                        rv_caomei_detail.setImageRoundedViewURL(item_img, R.mipmap.imagedef)
                                    }
                                })
                        // An empty tag hides the badge so no blank label shows on the card.
                        if (data.tag.isNotEmpty()) {
                            injector.visible(R.id.tv_type)
                            injector.text(R.id.tv_type, data.tag)
                        } else
                            injector.gone(R.id.tv_type)

                        injector.text(R.id.tv_hotactivity_name, data.title)
                        injector.text(R.id.tv_hotactivity_time, "时间  " + data.openDate)
                        injector.text(R.id.tv_hotactivity_location, "地点  " + data.location)

                        // Tapping a card opens the detail screen, keyed by blockbusId.
                        injector.clicked(R.id.li_activity, object : View.OnClickListener {
                            override fun onClick(it: View?) {
                                val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                intent.putExtra("id", data.blockbusId)
                                startActivity(intent)
                            }
                        })
                    }
                })
                .attachTo(recycle_list)
    }


    override fun onClick(v: View) {
        super.onClick(v)
        // Only the search icon is handled here. Other clicks fall through to BaseActivity.onClick,
        // which is called first.
        when (v.id) {
        // 搜索
            R.id.imv_ltitle_search -> {
                val intent_xlsqdt = Intent(baseContext, SearchSingleTypeActivity::class.java)
                // Tells the shared search screen to search activities.
                intent_xlsqdt.putExtra("searchType", "Activity")
                intent_xlsqdt.putExtra("name", "活动")
                startActivity(intent_xlsqdt)
            }
        }
    }

    /**
     * Sends a POST with request id 0. The listener is built with ActivityINdexM::class.java as the
     * model type, and isFirst is forwarded as the last argument to CallServer's add.
     */
    fun getData(isFirst: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.Activityindex, Const.POST)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ActivityINdexM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {
                // The listener hands over the parsed model as Any, so it is cast back to the class
                // given above.
                val model = data as ActivityINdexM

                // Each list is cleared before it is filled, so stale banner, type and card entries
                // never survive a reload.
                listSlider.clear()
                listSlider.addAll(model.`object`.sliderList)

                List_Type.clear()
                List_Type.addAll(model.`object`.types)

                // 首项为头部占位
                dataa.clear()
                dataa.add(1)
                dataa.addAll(model.`object`.activityList)
                // Pushes the rebuilt rows in one update. The header rebinds and reads the freshly
                // filled listSlider and List_Type.
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Stops the pull-to-refresh spinner that the refresh callback started.
                    swipe_refresh.isRefreshing = false
                    // Any code other than "100" shows the server's "info" text as a short toast,
                    // but only when that text is non-empty.
                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (msg.length != 0) {
                            MToast.makeTextShort(this@ActivityActivity, msg).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, true, isFirst)
    }
}
