/*
 * Shows a business-circle home list whose first row is a header with a horizontal strip of hot
 * tags, followed by one row per commerce entry with its tags, cover image and member count.
 * getData posts a single request, and its success callback refills List_Hot and dataa before
 * pushing dataa into mAdapter. Because that callback calls mAdapter, init_title must have built
 * and attached the adapter before a response arrives. A scan button in the title bar opens a QR
 * scanner, and its result opens a detail screen.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import base.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import adapter.HorizontalBusinessHotAdapter

import kotlinx.android.synthetic.main.activity_business_circle.*

import model.CommerceIndexM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.LoadUtils
import utils.MultiGapDecoration
import utils.ToolUtils

class BusinessCircleActivity : BaseActivity() {

    /**
     * Row source for the list: index 0 holds the Int placeholder that selects the header layout,
     * and the commerce entries follow it. It is cleared and rebuilt on every successful load.
     */
    var dataa = ArrayList<Any>()

    /**
     * The header's horizontal adapter receives this same list object, so it is cleared and
     * refilled in place rather than reassigned.
     */
    internal var List_Hot: ArrayList<CommerceIndexM.ObjectBean.TagsBean> = ArrayList()

    // hot
    internal var listTag: ArrayList<String> = ArrayList()
    /**
     * Reassigned on each item bind, so it holds the adapter of the row bound most recently.
     */
    private lateinit var adapter_hot: TagAdapter<String>

    /**
     * Matched in onActivityResult to recognise the scanner's reply.
     */
    private val REQUEST_CODE = 110

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_circle)
        init_Lefttitle("商圈", "")
        getData()
    }

    override fun init_title() {
        super.init_title()
        imv_ltitle_erweima.visibility = View.VISIBLE
        imv_ltitle_erweima.setOnClickListener(this)
        // Pull-to-refresh reruns getData. The load-more callback registered below does nothing, so
        // scrolling to the end fetches no further pages.
        LoadUtils.refresh(baseContext, swipe_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                getData()
            }
        })
        LoadUtils.loading(baseContext, swipe_refresh, recycle_list, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {

            }
        })
        // The element type in dataa picks the layout: Int rows render the header, and
        // CommerceListBean rows render item_hotbusiness.
        mAdapter = SlimAdapter.create().register<Int>(R.layout.header_businesscircle) { data, injector ->
            // 头部

            injector.with(R.id
                    .rv_business_hot,
                    IViewInjector.Action { view -> // 热门商圈列表
                        (view as MultiSnapRecyclerView).layoutManager =
                                LinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false)
                        view.addItemDecoration(MultiGapDecoration(10))
                        // The adapter wraps List_Hot, so new tags show up when getData refills
                        // that list before updateData rebinds the header.
                        val adapter = HorizontalBusinessHotAdapter(baseContext, List_Hot)
                        view.adapter = adapter
                    })

            injector.clicked(R.id.li_business_more) {
                // 热门商圈更多
                val intent = Intent(baseContext, AllTypeActivity::class.java)
                // The "CT" dictionary type is also sent to BusinessListActivity below, together
                // with an empty dicName.
                intent.putExtra("dicType", "CT")
                startActivity(intent)
            }

            injector.clicked(R.id.li_searchbusiness) {
                // 商圈搜索
                val intent = Intent(baseContext, SearchSingleTypeActivity::class.java)
                // Restricts the search screen to the Commerce type and passes its display title.
                intent.putExtra("searchType", "Commerce")
                intent.putExtra("name", "商圈")
                startActivity(intent)
            }

            injector.clicked(R.id.li_business_area) {
                // 热门商圈区块
                val intent = Intent(baseContext, BusinessListActivity::class.java)
                intent.putExtra("title", "热门商圈列表")
                intent.putExtra("dicName", "")
                intent.putExtra("dicType", "CT")

                startActivity(intent)
            }

        }.register<CommerceIndexM.ObjectBean.CommerceListBean>(R.layout.item_hotbusiness) { data, injector ->
            // item2

            injector.text(R.id.tv_hot_title, data.title)

            injector.with(R.id
                    .flowlayout_hot,
                    IViewInjector.Action { view ->
                        listTag.clear()
                        val flowLayout = view as TagFlowLayout

                        // Only non-empty values become chips, so a row shows zero to two. For
                        // example, tag "A" with an empty areaName gives the single chip "A".
                        if (data.tag.isNotEmpty()){
                            listTag.add(data.tag)
                        }
                        if (data.areaName.isNotEmpty()){
                            listTag.add(data.areaName)
                        }
                        adapter_hot = object : TagAdapter<String>(listTag) {
                            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                                val view = LayoutInflater.from(baseContext).inflate(R.layout.item_hottag,
                                        findViewById<TagFlowLayout>(R.id.flowlayout_searchhistory), false)

                                // The chip text comes from the shared listTag by position.
                                val tv = view.findViewById<View>(R.id.tv_name) as TextView
                                tv.text = listTag[position]
                                return view
                            }
                        }
                        flowLayout.adapter = adapter_hot
                    })

            injector.with(R.id
                    .imv_hotbusiness,
                    IViewInjector.Action { view ->
                        val imageView = view as RoundedImageView

                        val requestOptions = RequestOptions().placeholder(R.mipmap
                                .imagedef).centerCrop().error(R.mipmap.imagedef).dontAnimate()
                        // The cover path goes through ToolUtils.getUrl twice. Both the placeholder
                        // and the error image are imagedef, centre-cropped and not animated.
                        Glide.with(baseContext)
                                .load(ToolUtils.getUrl(ToolUtils.getUrl(data.cover)))
                                .apply(requestOptions)
                                .into(imageView)
                    })


            injector.clicked(R.id.li_hotbusiness) {
                // 热门商圈 item
                val intent = Intent(baseContext, BusinessXQActivity::class.java)
                // The detail screen receives blockbusId as its "id" extra, the same key the QR
                // path fills with the scanned text.
                intent.putExtra("id", data.blockbusId)
                startActivity(intent)

            }

            injector.text(R.id.tv_hot_num, "人数：" + data.members)

        }.attachTo(recycle_list)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_erweima -> {
                // 跳转页面 二维码扫描
                val intent = Intent(baseContext, CaptureActivity::class.java)
                // The scanner's reply comes back to onActivityResult tagged with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    override fun getData() {
        // 商圈 首页
        val mRequest = NoHttp.createStringRequest(HttpIP.CommerceIndex, Const.POST)
        // Queues the request with what 0, and the listener parses the response into CommerceIndexM
        // before doWork runs.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>
        (baseContext, true, CommerceIndexM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as CommerceIndexM

                // Tags are replaced in place so the header adapter that holds List_Hot sees the
                // new entries.
                List_Hot.clear()
                List_Hot.addAll(model.getObject().getTags())

                dataa.clear()
                // The placeholder keeps the header at position 0, ahead of the commerce entries.
                dataa.add(1) // 假数据 占位

                dataa.addAll(model.`object`.commerceList)

                // Hands the rebuilt dataa to the adapter and redraws every row.
                mAdapter.updateData(dataa).notifyDataSetChanged()

            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // The spinner is stopped whether the response succeeded or failed.
                    swipe_refresh.isRefreshing = false
                    // Any code other than "100" counts as failure and shows info when it is
                    // non-empty. A missing key makes getString throw a JSONException, which the
                    // catch below prints, so no toast appears.
                    if ("100" != obj.getString("code")) {
                        if (obj.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessCircleActivity, obj.getString("info")).show()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }, true, true)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // 处理扫描结果
            if (data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    // A result_type of 1 means decoded text, 2 means a decode failure, and any
                    // other value, including the 0 that getInt returns when the key is absent,
                    // does nothing.
                    if (bundle.getInt("result_type") == 1) {
                        val result = bundle.getString("result_string")// 二维码解析后的字符
                        // A null or empty decode result shows a toast and stops before the detail
                        // screen opens.
                        if (TextUtils.isEmpty(result)) {
                            CommonUtil.showToask(baseContext, "解析二维码为空")
                            return
                        }

                        val intent = Intent(baseContext, BusinessXQActivity::class.java)
                        // The raw scanned string is used directly as the commerce id.
                        intent.putExtra("id", result)
                        startActivity(intent)

                    } else if (bundle.getInt("result_type") == 2) {
                        CommonUtil.showToask(baseContext, "解析二维码失败")
                    }
                }
            }

        }
    }
}
