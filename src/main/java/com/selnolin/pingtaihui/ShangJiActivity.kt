/*
 * Shows a screen whose list starts with one header row (an image carousel, three category
 * shortcuts and an empty-list hint) followed by one row per partner item loaded from a POST
 * request. onCreate sets the layout and title and then calls getData; init_title sets up
 * pull-to-refresh and builds the SlimAdapter, which picks the header or item layout by each row's
 * data class. getData replaces listSlider and dataa from the response and pushes dataa into the
 * adapter. The header binder reads listSlider for the banner images and its click targets, and it
 * uses the size of dataa to decide whether to show the empty hint.
 */
package com.selnolin.pingtaihui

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
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import adapter.LoopAdapter

import model.ShangJiIndexM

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
import utils.ToolUtils

class ShangJiActivity : BaseActivity() {

    /**
     * Mixed rows: an Int at index 0 is bound with the header layout and every later element is a
     * PartnerListBean; a size of 1 therefore means the response had no partners.
     */
    var dataa = ArrayList<Any>()
    /**
     * One shared list that each item binding clears and refills; the tag adapter's getView reads
     * chip text from it by position.
     */
    var listTag = ArrayList<String>()
    /**
     * Carousel entries from the last response; the banner images and the click handler both index
     * this list by the same position.
     */
    var listSlider = ArrayList<ShangJiIndexM.ObjectBean.SliderListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shang_ji)

        init_Lefttitle("商机", "")
        // First load; pull-to-refresh calls getData again later, and each call replaces every row.
        getData()
    }

    override fun init_title() {
        super.init_title()

        findViewById<ImageView>(R.id.imv_ltitle_search).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imv_ltitle_search).setOnClickListener(this)

        // A pull gesture re-runs getData, and onFinally turns the spinner off again.
        LoadUtils.refresh(baseContext, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), object : LoadUtils.WindowCallBack {
            override fun doWork() {
                getData()
            }
        })
        // The load-more callback does nothing, so only one page of partners is ever shown.
        LoadUtils.loading(baseContext, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), findViewById<RecyclerView>(R.id.recycle_list), false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
            }
        })

        // SlimAdapter dispatches on the row's class: Int rows get header_shangji and
        // PartnerListBean rows get item_shangji.
        mAdapter = SlimAdapter.create()
                .register(R.layout.header_shangji, object : SlimInjector<Int> {
                    override fun onInject(data: Int?, injector: IViewInjector<IViewInjector<*>>) {
                        injector.with(R.id.first_banner, { view ->
                            var rollPagerView = view as RollPagerView

                            var sw = DensityUtils(baseContext).screenWidth
                            // Height uses integer division: a 1080 px wide screen gives 1080 / 5 =
                            // 216, then 216 * 2 + 20 = 452 px.
                            var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sw / 5 * 2 + 20)
                            rollPagerView!!.setLayoutParams(params)
                            // A new LoopAdapter is created each time the header is bound, so the
                            // images always come from the current listSlider.
                            var mLoopAdapter = LoopAdapter(baseContext, rollPagerView!!)
                            // 为RollPagerView设置adapter（重要），adapter需要自定义
                            rollPagerView!!.setAdapter(mLoopAdapter)
                            rollPagerView!!.setOnItemClickListener(object : OnItemClickListener {
                                override fun onItemClick(position: Int) {
                                    // The carousel images are built from listSlider in the same
                                    // order, so position maps straight to the entry that was
                                    // tapped.
                                    val slid = listSlider[position]
                                    // jumpType "0" treats content as a URL for a web view; "1" to
                                    // "5" pass content as an id to a detail screen ("1" and "4"
                                    // open the same one); any other value does nothing.
                                    if ("0" == slid.jumpType) {
                                        val intent = Intent(baseContext, SliderWebviewActivity::class.java)
                                        intent.putExtra("url", slid.content)
                                        startActivity(intent)
                                    } else if ("1" == slid.jumpType) {//活动
                                        val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                        intent.putExtra("id", slid.content)
                                        startActivity(intent)
                                    } else if ("2" == slid.jumpType) {//商机
                                        val intent = Intent(baseContext, ShangJiXQActivity::class.java)
                                        intent.putExtra("id", slid.content)
                                        startActivity(intent)
                                    } else if ("3" == slid.jumpType) {//团队
                                        val intent = Intent(baseContext, TeamXQActivity::class.java)
                                        intent.putExtra("id", slid.content)
                                        startActivity(intent)
                                    }else if ("4" == slid.jumpType) {//活动
                                        val intent = Intent(baseContext, ActivityXQActivity::class.java)
                                        intent.putExtra("id", slid.content)
                                        startActivity(intent)
                                    } else if ("5" == slid.jumpType) {//人脉
                                        val intent = Intent(baseContext, PersonalXQActivity::class.java)
                                        intent.putExtra("id", slid.content)
                                        startActivity(intent)
                                    }
                                }
                            })

                            // With no slides this list stays empty and the carousel gets no
                            // images.
                            var imgs = ArrayList<String>()
                            for (i in 0..listSlider.size - 1) {
                                imgs.add(CommonUtil.getUrl(listSlider[i].sliderImg))
                            }
                            mLoopAdapter!!.setImgs(imgs)

                            // Autoplay is paused when there are zero or one slides and resumed
                            // otherwise.
                            if (listSlider.size <= 1) {
                                rollPagerView!!.pause()
                            } else {
                                rollPagerView!!.resume()
                            }

                            var hintView = ColorPointHintView(this@ShangJiActivity, resources.getColor(R.color.white), resources.getColor(R.color.banwhite))
                            rollPagerView!!.setHintView(hintView)
                        })
                        // The three shortcuts open the same list screen and differ only in title
                        // and partnerType ("1", "2", "3"); dicName is always empty.
                        injector.clicked(R.id.li_sj_cytz, {
                            val intent = Intent(baseContext, ShangJiListActivity::class.java)
                            intent.putExtra("title", "创业投资")
                            intent.putExtra("dicName", "")
                            intent.putExtra("partnerType", "1")
                            startActivity(intent)
                        })
                        injector.clicked(R.id.li_sj_xmhz, {
                            val intent = Intent(baseContext, ShangJiListActivity::class.java)
                            intent.putExtra("title", "项目合作")
                            intent.putExtra("dicName", "")
                            intent.putExtra("partnerType", "2")
                            startActivity(intent)
                        })
                        injector.clicked(R.id.li_sj_jmdl, {
                            val intent = Intent(baseContext, ShangJiListActivity::class.java)
                            intent.putExtra("title", "加盟代理")
                            intent.putExtra("dicName", "")
                            intent.putExtra("partnerType", "3")
                            startActivity(intent)
                        })
                        // Only the header marker is present, so the empty-list hint is shown.
                        if (dataa.size == 1) {
                            injector.visible(R.id.tv_sj_null)
                        } else {
                            injector.gone(R.id.tv_sj_null)
                        }

                    }
                })
                .register(R.layout.item_shangji, object : SlimInjector<ShangJiIndexM.ObjectBean.PartnerListBean> {
                    override fun onInject(data: ShangJiIndexM.ObjectBean.PartnerListBean?, injector: IViewInjector<IViewInjector<*>>) {
                        injector.with(R.id.imv_sj, { view ->
                            var url = Tools.getUrl(data!!.cover)
                            setImageRoundedViewURL(view as RoundedImageView, url, R.mipmap.imagedef)
                        })
                        injector.with(R.id.imv_sj_upic, { view ->
                            var url = Tools.getUrl(data!!.userhead)
                            setImageRoundedViewURL(view as RoundedImageView, url, R.mipmap.userdef)
                        })
                        // The same userhead value also goes to a helper for a third image view.
                        injector.with(R.id.imv_sj_guan, { view ->
                            ToolUtils.SetdataWithImageview(data!!.userhead, (view as ImageView))
                        })
                        injector.text(R.id.tv_sj_title, data!!.title)
                        injector.text(R.id.tv_sj_uname, data.userName)
                        injector.text(R.id.tv_sj_ujob, data.positionName)
                        injector.text(R.id.tv_sj_utime, data.showDate)

                        // Builds zero to two chips from tag and areaName, skipping empty strings;
                        // for example tag "A" with an empty areaName gives one chip.
                        injector.with(R.id.flowlayout_sj, { view ->
                            listTag.clear()

                            if (data.tag.isNotEmpty()) {
                                listTag.add(data.tag)
                            }
                            if (data.areaName.isNotEmpty()) {
                                listTag.add(data.areaName)
                            }

                            val adapter_hot = object : TagAdapter<String>(listTag) {
                                override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                                    // attachToRoot is false, so the inflated chip is not added to
                                    // the looked-up parent; the FlowLayout adds the returned view
                                    // itself.
                                    var mView = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag, findViewById<TagFlowLayout>(R.id.flowlayout_searchhistory), false)
                                    var tv_name = mView.findViewById<TextView>(R.id.tv_name)
                                    tv_name.setBackgroundResource(R.drawable.ed_graytwo)
                                    tv_name.text = listTag[position]
                                    return mView
                                }
                            }
                            (view as TagFlowLayout).adapter = adapter_hot
                        })

                        // Tapping a partner row opens its detail screen with blockbusId as the id.
                        injector.clicked(R.id.li_hotbusiness, {
                            val intent = Intent(baseContext, ShangJiXQActivity::class.java)
                            intent.putExtra("id", data.blockbusId)
                            startActivity(intent)
                        })
                    }
                })
                .attachTo(findViewById<RecyclerView>(R.id.recycle_list))
    }

    /**
     * Only the title search icon is handled here; it opens search limited to the "Partner" type.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_search -> {//搜索
                val intent = Intent(baseContext, SearchSingleTypeActivity::class.java)
                intent.putExtra("searchType", "Partner")
                intent.putExtra("name", "商机")
                startActivity(intent)
            }
        }
    }

    override fun getData() {
        // The request is sent as a POST with no parameters added.
        var mRequest = NoHttp.createStringRequest(HttpIP.ShangJiIndex, Const.POST)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ShangJiIndexM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                // The listener was built with ShangJiIndexM::class.java, so data arrives as that
                // model and is cast back here.
                val model = data as ShangJiIndexM
                listSlider.clear()
                listSlider.addAll(model.`object`.sliderList)

                dataa.clear()
                // The marker goes in first so the header always stays at position 0; only its Int
                // type matters, not its value.
                dataa.add(1)
                dataa.addAll(model.`object`.partnerList)
                // The whole list is replaced and fully redrawn, which also rebinds the header with
                // the new slides.
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // The spinner is reset before the JSON checks, so it still stops when those
                    // keys are missing.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    // A toast appears only when code is not "100" and info is non-empty; a missing
                    // "code" or "info" key makes getString throw, and that is caught below.
                    if ("100" != obj.getString("code") && obj.getString("info").isNotEmpty()) {
                        MToast.makeTextShort(this@ShangJiActivity, obj.getString("info")).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

}
