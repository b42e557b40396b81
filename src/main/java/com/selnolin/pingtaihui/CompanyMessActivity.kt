/*
 * Shows one company's profile page. getData fetches the company details over HTTP, stores them in
 * `model` and several cached string fields, and rebuilds `dataa` as an Int marker, then the
 * members, then a Double marker. The SlimAdapter picks a layout from each item's runtime class: a
 * header, one grid cell per member, and a footer. Owners can switch edit mode on and off, and each
 * switch rebinds every item so the edit rows appear or disappear. The title menu offers share,
 * collect and report. A matching EventBus event triggers a reload.
 */
package com.selnolin.pingtaihui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.BaseActivity

import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.yolanda.nohttp.NoHttp

import model.CollectM
import model.LocationMessageEvent
import model.TeamXQM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.LoadUtils
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PopupWindowNormalUtils
import utils.Tools

import views.MNImage.MNImageBrowser

class CompanyMessActivity : BaseActivity() {
    /**
     * Assigned only in getData's success callback, so the injectors and the report action that
     * read it need a successful load first.
     */
    private lateinit var model: TeamXQM
    /**
     * Adapter backing list. For three members it holds [1, m1, m2, m3, 1.0], five items, where the
     * Int is the header and the Double is the footer.
     */
    var dataa: ArrayList<Any> = ArrayList()
    var IsEdit = false  // 是否处于编辑状态
    /**
     * Cleared and rebuilt from beGootAt each time the footer is bound.
     */
    var List_goodAt: ArrayList<String> = ArrayList() //擅长专业

    /**
     * Copied from company info after each load, passed to the collect popup, and replaced by the
     * collect response's value.
     */
    var isCollect = ""  // 是否收藏
    var compName = ""  // 公司名字
    var companyId = ""  // 公司ID
    var beGootAt = ""  // 擅长专业
    var compService = ""  // 公司服务
    var copmProfile = ""  // 公司简介

    /**
     * Registers for EventBus events, then loads with b=true. The subscription is paired with the
     * unregister in finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_mess)
        init_Lefttitle("公司主页", "")
        EventBus.getDefault().register(baseContext)
        getData(true)
    }

    /**
     * Wires the title buttons, pull-to-refresh, the grid layout and the adapter whose injectors
     * read `model` and the cached fields.
     */
    override fun init_title() {
        super.init_title()
        findViewById<ImageView>(R.id.imv_ltitle_moreset).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.imv_ltitle_moreset).setOnClickListener(this)
        findViewById<ImageView>(R.id.imv_edit).setOnClickListener(this)

        /**
         * 下拉刷新
         */
        LoadUtils.refresh(baseContext, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh), object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // A pull reloads the page. getData's onFinally clears the spinner again.
                getData(true)
            }
        })

        // Four columns, so members fill one cell each and wrap four per row, while the header and
        // footer markers take the whole row.
        val layoutManager_gv = GridLayoutManager(baseContext, 4)
        layoutManager_gv.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For dataa [1, m1, m2, 1.0], positions 0 and 3 get span 4 and positions 1 and 2
                // get span 1.
                return if (mAdapter.getItem(position) is Int || mAdapter.getItem(position) is Double) {
                    4
                } else {
                    1
                }
            }
        })

        findViewById<RecyclerView>(R.id.recycle_list).layoutManager = layoutManager_gv

        // Items are routed by class: Int uses the header layout, MembersListBean the member cell,
        // and Double the footer layout.
        mAdapter = SlimAdapter.create()
                .register(R.layout.header_companymess, SlimInjector<Int> { data, injector ->
                    injector.with<RoundedImageView>(R.id.imv_companymess, object : IViewInjector.Action<RoundedImageView> {
                        override fun action(view: RoundedImageView) {
                            var url = Tools.getUrl(model.getObject().getCompanyInfo().compLogo)

                            setImageRoundedViewURL(view, url, R.mipmap.imagedef)
                        }
                    })

                    injector.clicked(R.id.imv_companymess, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            // The browser receives a one-element list holding the logo URL and
                            // opens it at index 0.
                            val arrayList = ArrayList<String>()
                            val info = model.getObject().getCompanyInfo()
                            arrayList.add(Tools.getUrl(info.getCompLogo()))
                            MNImageBrowser.showImageBrowser(baseContext, it, 0, arrayList, arrayList)
                        }
                    })

                    injector.text(R.id.tv_companymess_name, model.getObject().getCompanyInfo().compName)

                    // The tag is shown only when dicName is non-null and non-empty. Otherwise it
                    // is gone and takes no space.
                    if (model.getObject().getCompanyInfo().dicName != null && model.getObject().getCompanyInfo().dicName.length > 0) {
                        injector.text(R.id.tv_companymess_mark, model.getObject().getCompanyInfo().dicName)
                        injector.visible(R.id.tv_companymess_mark)
                    } else {
                        injector.gone(R.id.tv_companymess_mark)
                    }

                    injector.text(R.id.tv_commess_pnum, "${model.getObject().getCompanyInfo().members}人")
                    injector.text(R.id.tv_commess_timelong, model.getObject().getCompanyInfo().registerDate)
                    injector.text(R.id.tv_commess_cost, model.getObject().getCompanyInfo().regCap)
                    injector.text(R.id.tv_commess_tel, model.getObject().getCompanyInfo().compTel)
                    injector.text(R.id.tv_commess_email, model.getObject().companyInfo.compEmail.trim())

                    // This count is the size of the returned members list, while tv_commess_pnum
                    // shows the members field of company info.
                    injector.text(R.id.tv_commess_pbnum, "${model.getObject().getMembersList().size}人")

                    injector.clicked(R.id.li_commess_num, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            val intent = Intent(baseContext, TeamMembersActivity::class.java)
                            intent.putExtra("id", model.getObject().companyInfo.companyId)
                            startActivity(intent)
                        }
                    })

                    //判断是否是编辑状态
                    if (IsEdit) {
                        injector.visible(R.id.li_company_edit)
                    } else {
                        injector.gone(R.id.li_company_edit)
                    }

                    injector.clicked(R.id.li_company_edit, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            val intent = Intent(baseContext, EditCompanyBaseMessActivity::class.java)
                            // companyId is the cached field set by the last successful getData.
                            intent.putExtra("id", companyId)
                            intent.putExtra("logo", model.getObject().companyInfo.compLogo)
                            intent.putExtra("tel", model.getObject().companyInfo.compTel)
                            intent.putExtra("email", model.getObject().companyInfo.compEmail)
                            intent.putExtra("compType", model.getObject().companyInfo.compType)
                            startActivity(intent)
                        }
                    })

                })
                .register(R.layout.item_memberwithjob, SlimInjector<TeamXQM.ObjectBean.MembersListBean> { data, injector ->
                    injector.gone(R.id.view_topbackground)

                    injector.with<RoundedImageView>(R.id.riv_member, object : IViewInjector.Action<RoundedImageView> {
                        override fun action(view: RoundedImageView) {
                            var url = Tools.getUrl(data.userhead)

                            setImageRoundedViewURL(view, url, R.mipmap.userdef)
                        }
                    })

                    injector.text(R.id.tv_name, data.userName)

                    // An empty position makes the job label invisible, which keeps its space in
                    // the layout, rather than gone.
                    if (data.positionName.length == 0) {
                        injector.invisible(R.id.tv_job)
                    } else {
                        injector.text(R.id.tv_job, data.positionName)
                        injector.visible(R.id.tv_job)
                    }
                    injector.clicked(R.id.li_per, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            var intent = Intent(baseContext, PerMessageActivity::class.java)
                            // Opens the member's profile by account id.
                            intent.putExtra("id", data.getAccountInfoId())
                            startActivity(intent)
                        }
                    })
                })
                .register(R.layout.bottom_commess, SlimInjector<Double> { data, injector ->

                    List_goodAt.clear()
                    //去除空的
                    if (beGootAt.contains(",")) {
                        List_goodAt.addAll(beGootAt.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    } else {
                        if (beGootAt.length > 0) {
                            List_goodAt.add(beGootAt)
                        }
                    }

                    injector.with<LinearLayout>(R.id.li_company_problem, object : IViewInjector.Action<LinearLayout> {
                        override fun action(view: LinearLayout) {
                            // Clearing first stops repeated binds from stacking duplicate tag
                            // views.
                            view.removeAllViews()
                            val len = List_goodAt.size
                            for (i in 0..len - 1) {
                                val v = layoutInflater.inflate(R.layout.item_teamproblem, null)
                                val tv_teamproblem = v.findViewById<TextView>(R.id.tv_teamproblem)
                                tv_teamproblem.text = List_goodAt.get(i)
                                view.addView(v)
                            }
                        }
                    })

                    injector.text(R.id.tv_commess_service, model.getObject().companyInfo.compService)
                    injector.text(R.id.tv_commess_intro, model.getObject().companyInfo.copmProfile)

                    //打电话
                    injector.clicked(R.id.li_company_tel, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            // Dialing is offered only when a phone number exists, and only after
                            // the confirm popup. ACTION_DIAL opens the dialer with the number
                            // filled in without placing the call.
                            if (model.getObject().companyInfo.compTel.length > 0) {
                                PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要拨打电话？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                                    override fun doWork() {
                                        var intent = Intent("android.intent.action.DIAL")
                                        var data = Uri.parse("tel:" + model.getObject().companyInfo.compTel)
                                        intent.data = data
                                        startActivity(intent)
                                    }
                                })
                            } else {
                                // The message is a non-empty literal, so the check passes and the
                                // toast shows.
                                val text: CharSequence = "暂无联系方式"
                                if (text.isNotEmpty()) {
                                    MToast.makeTextShort(this@CompanyMessActivity, text).show()
                                }
                            }
                        }
                    })

                    //判断是否是编辑状态
                    if (IsEdit) {
                        injector.visible(R.id.li_companyproblem_edit)
                        injector.visible(R.id.li_companyservice_edit)
                        injector.visible(R.id.li_companyintro_edit)
                    } else {
                        injector.gone(R.id.li_companyproblem_edit)
                        injector.gone(R.id.li_companyservice_edit)
                        injector.gone(R.id.li_companyintro_edit)
                    }
                    //编辑擅长专业
                    injector.clicked(R.id.li_companyproblem_edit, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            val intent = Intent(baseContext, EditCompanyMessGoodAtActivity::class.java)
                            intent.putExtra("beGootAt", beGootAt)
                            intent.putExtra("id", companyId)
                            startActivity(intent)
                        }
                    })

                    //编辑公司服务
                    injector.clicked(R.id.li_companyservice_edit, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            var intent = Intent(baseContext, EditCompanyServiceMessActivity::class.java)
                            // One screen edits both texts. IsService "1" sends compService, and
                            // "0" sends copmProfile.
                            intent.putExtra("IsService", "1")
                            intent.putExtra("id", companyId)
                            intent.putExtra("compService", compService)
                            startActivity(intent)
                        }
                    })

                    //编辑公司简介
                    injector.clicked(R.id.li_companyintro_edit, object : View.OnClickListener {
                        override fun onClick(it: View) {
                            var intent = Intent(baseContext, EditCompanyServiceMessActivity::class.java)
                            intent.putExtra("IsService", "0")
                            intent.putExtra("id", companyId)
                            intent.putExtra("copmProfile", copmProfile)
                            startActivity(intent)
                        }
                    })

                })
                .attachTo(findViewById<RecyclerView>(R.id.recycle_list))
    }

    /**
     * Handles the title buttons: the more menu, entering edit mode and leaving it.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_moreset -> {
                // The current isCollect is passed to the popup. The callback returns the chosen
                // label string, which is dispatched below.
                PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, "0", "", isCollect, 0, 0,
                        object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                            override fun doWork(str: String) {
                                if ("分享" == str) {
                                    PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                                        override fun doWork(type: Int) {
                                            // Types 1 to 4 share through the matching platform.
                                            // Type 5 copies HttpIP.ShareUrl to the clipboard
                                            // instead.
                                            when (type) {
                                                1 -> shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                2 -> shareUrl(SHARE_MEDIA.WEIXIN)
                                                3 -> shareUrl(SHARE_MEDIA.QQ)
                                                4 -> shareUrl(SHARE_MEDIA.SINA)
                                                5 -> {
                                                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                    val mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl)
                                                    cm.setPrimaryClip(mClipData)

                                                    showToast("复制成功")
                                                }
                                            }
                                        }
                                    })
                                } else if ("收藏" == str) {
                                    // Posts the collect request. Its response updates isCollect
                                    // for the next time the popup opens.
                                    getCollectData()
                                } else if ("举报" == str) {
                                    val intent = Intent(baseContext, ReportActivity::class.java)
                                    intent.putExtra("id", model.getObject().getCompanyInfo().getCompanyId())
                                    intent.putExtra("type", "Team")
                                    intent.putExtra("name", model.getObject().getCompanyInfo().getCompName())
                                    startActivity(intent)
                                }
                            }
                        })
            }
            R.id.imv_edit -> {
                // Entering edit mode swaps the edit icon for the finish text and rebinds every
                // item so the edit rows show.
                IsEdit = true
                findViewById<TextView>(R.id.tv_title_finish).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title_finish).text = "完成"
                findViewById<ImageView>(R.id.imv_edit).visibility = View.GONE
                mAdapter.notifyDataSetChanged()
            }
            R.id.tv_title_finish -> {
                // Leaving edit mode restores the icon and rebinds so the edit rows hide again.
                IsEdit = false
                findViewById<ImageView>(R.id.imv_edit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title_finish).visibility = View.GONE
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 公司详情
     */
    fun getData(b: Boolean) {
        // POSTs the token header and the companyId taken from the launching intent's "id" extra. b
        // is forwarded as the last argument of CallServer.add: onCreate and pull-to-refresh pass
        // true, and the event reload passes false.
        val mRequest = NoHttp.createStringRequest(HttpIP.TeamXQ, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("companyId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, TeamXQM::class.java) {
            // On success, the edit icon shows only when isOwner is "1", and for an owner edit mode
            // is reset to off. For anyone else the icon is hidden.
            override fun doWork(data: Any, isOne: Boolean) = with(data as TeamXQM) {
                model = this
                if (getObject().getCompanyInfo().getIsOwner() == "1") {
                    findViewById<ImageView>(R.id.imv_edit).visibility = View.VISIBLE
                    IsEdit = false
                    findViewById<TextView>(R.id.tv_title_finish).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.imv_edit).visibility = View.GONE
                }

                // Rebuilds the list in the same header, members, footer order that the span lookup
                // and the injectors rely on.
                dataa.clear()
                dataa.add(1)
                dataa.addAll(getObject().getMembersList())
                dataa.add(1.0)

                mAdapter.updateData(dataa).notifyDataSetChanged()

                // These copies feed the edit intents, the footer's tag list, the collect request's
                // keyWord and the collect popup.
                isCollect = model.getObject().getCompanyInfo().getIsCollect()
                compName = model.getObject().getCompanyInfo().getCompName()
                companyId = model.getObject().getCompanyInfo().getCompanyId()
                beGootAt = model.getObject().getCompanyInfo().getBeGootAt()
                compService = model.getObject().getCompanyInfo().getCompService()
                copmProfile = model.getObject().getCompanyInfo().getCopmProfile()
            }

            // Stops the refresh spinner and, when the response code is not "100", shows the
            // server's info text as a toast. A failed JSON read is caught and only printed.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    if ("100" != obj.getString("code")) {
                        val text: CharSequence = obj.getString("info")
                        if (text.isNotEmpty()) {
                            MToast.makeTextShort(this@CompanyMessActivity, text).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    /**
     * 收藏或取消收藏
     */
    fun getCollectData() {
        // Posts the intent's company id with targetType "Team" and compName as keyWord. The
        // server's reply carries the new isCollect state.
        val mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Team")
        mRequest.add("keyWord", compName)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CollectM::class.java) {
            // Shows the server's info message, then stores the returned collect state.
            override fun doWork(data: Any, isOne: Boolean) = with(data as CollectM) {

                val text: CharSequence = data.getInfo()
                if (text.isNotEmpty()) {
                    MToast.makeTextShort(this@CompanyMessActivity, text).show()
                }
                isCollect = data.getObject().getIsCollect()
            }

            // Same error handling as getData's onFinally, but with no spinner to stop.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    if ("100" != obj.getString("code")) {
                        val text: CharSequence = obj.getString("info")
                        if (text.isNotEmpty()) {
                            MToast.makeTextShort(this@CompanyMessActivity, text).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    /**
     * 第三方分享回调 *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to UMShareAPI so the share flow started in shareUrl can receive the
        // platform's result.
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this@CompanyMessActivity).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 分享下载链接
     */
    fun shareUrl(shareType: SHARE_MEDIA) {
        // Shares a fixed link with constant title, description and thumbnail. Nothing about the
        // shown company is included.
        val urlShare = HttpIP.ShareUrl
        val shareAction = ShareAction(baseContext)
                .setPlatform(shareType)
                .withText(getString(R.string.app_name))
        val web = UMWeb(urlShare)
        web.title = Const.downTitle//标题
        web.description = Const.downContent//描述
        web.setThumb(UMImage(baseContext, R.mipmap.logo_zhi));
        shareAction.withMedia(web).share()
    }

    /**
     * Unsubscribes when the activity finishes, so later events no longer reach onMessageEvent.
     */
    override fun finish() {
        EventBus.getDefault().unregister(this)
        super.finish()
    }

    /**
     * Reacts only to the "刷新公司信息" string and reloads with b=false. Any other string is ignored.
     */
    @Subscribe  //返回的字符串类型为LocationMessageEvent
    fun onMessageEvent(event: LocationMessageEvent) {
        when (event.str) {
            "刷新公司信息" -> {
                getData(false)
            }
        }
    }

}
