/*
 * Shows one team's detail screen: it fetches the team by the intent's "id" extra and fills in the
 * header, skill tags, contacts, a horizontal member strip and a list of replies. onCreate sets the
 * layout and calls getData(true), and init_title, an override of the base class hook, wires the
 * views, adapters and click handlers. Liking a reply, posting a reply and toggling the collect
 * state each POST to their own endpoint and, on success, call getData(false) to redraw everything.
 * getData's success callback is the only place that assigns model and refills List_People and
 * dataa, the lists behind the two adapters.
 */
package com.selnolin.pingtaihui

import adapter.HorizontalTeamMemberAdapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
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

import kotlinx.android.synthetic.main.activity_team_xq.*

import model.CollectM
import model.ReplayAndZanM
import model.TeamXQM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.CommonUtils
import utils.LoadUtils
import utils.MultiGapDecoration
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PopupWindowNormalUtils
import utils.PreferencesUtils
import utils.ToolUtils
import utils.Tools

import views.InputTextMsgDialog

/**
 * Implements OnTextSendListener so that InputTextMsgDialog hands the typed text back through
 * onTextSend, which posts it as a reply.
 */
class TeamXQActivity : BaseActivity(), InputTextMsgDialog.OnTextSendListener {
    private var mInputTextMsgDialog: InputTextMsgDialog? = null
    /**
     * Built lazily with List_People. getData refills that same list in place and then calls
     * notifyDataSetChanged, so the list must not be swapped for a new one.
     */
    private val adapterMember by lazy { HorizontalTeamMemberAdapter(baseContext, List_People) }
    /**
     * Assigned only in getData's success callback. Reading it before the first successful load
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var model: TeamXQM
    /**
     * Holds the reply rows shown by mAdapter. Each successful load clears it and refills it from
     * the server.
     */
    var dataa = ArrayList<TeamXQM.ObjectBean.RepliesBean>()
    /**
     * Holds the server's collect flag as a string. It is passed to the more-menu popup and updated
     * by both getCollectData and getData.
     */
    var isCollect: String = ""
    /**
     * Parsed with toInt in getData, so a collectNum string that is not an integer throws
     * NumberFormatException there.
     */
    var collectNum = 0
    var compName: String = ""
    var companyId: String = ""
    var beGootAt: String = ""
    var compService: String = ""
    var copmProfile: String = ""
    /**
     * Holds the comma-separated beGootAt value split into one entry per skill tag.
     */
    var List_goodAt = ArrayList<String>()
    var List_People = ArrayList<TeamXQM.ObjectBean.MembersListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_xq)
        init_Lefttitle("团队详情", "")

        // The true argument is handed to CallServer as the last parameter of the request. The
        // reply, like and collect callbacks reload with false instead.
        getData(true)
    }

    override fun init_title() {
        super.init_title()

        mInputTextMsgDialog = InputTextMsgDialog(this)
        mInputTextMsgDialog!!.setmOnTextSendListener(this)

        // The more button is routed to onClick, which opens the share, collect and report popup.
        imv_ltitle_moreset.visibility = View.VISIBLE
        imv_ltitle_moreset.setOnClickListener(this@TeamXQActivity)

        swiperefreshteam.setColorSchemeColors(baseContext.resources.getColor(R.color.colorAccent))
        swiperefreshteam.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getData(true)
            }
        })

        appbarlayoutteam.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses. Swipe-to-refresh is allowed only at the top, but it is not disabled
                // while a refresh is still running, so an active spinner is not cut off.
                if (verticalOffset >= 0) {
                    swiperefreshteam.setEnabled(true)
                } else if (!swiperefreshteam.isRefreshing) {
                    swiperefreshteam.isEnabled = false
                }

                val k = -verticalOffset.toFloat() / CommonUtil.dip2px(baseContext, 250.0).toFloat()
            }
        })

        LoadUtils.loading(baseContext, swiperefreshteam, recycle_listteam, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {

            }

        })

        // The member strip scrolls horizontally with a 10-unit gap between items and shows
        // List_People through adapterMember.
        val ms = LinearLayoutManager(baseContext)
        ms.orientation = LinearLayoutManager.HORIZONTAL
        rv_team_people.layoutManager = ms
        rv_team_people.addItemDecoration(MultiGapDecoration(10))
        rv_team_people.adapter = adapterMember

        // mAdapter binds each RepliesBean to the item_pj layout and is attached to
        // recycle_listteam. getData later feeds it dataa through updateData.
        mAdapter = SlimAdapter.create()
                .register<TeamXQM.ObjectBean.RepliesBean>(R.layout.item_pj) { data, injector ->
                    injector.with<RoundedImageView>(R.id.imv_sjxq_pjpic, IViewInjector.Action<RoundedImageView> { view ->
                        val url = Tools.getUrl(data.userhead)
                        view.setImageRoundedViewURL(url, R.mipmap.userdef)
                    })
                            .with<ImageView>(R.id.imv_communit, IViewInjector.Action<ImageView> { view -> ToolUtils.SetdataWithImageview(data.userhead, view) })
                            .with<ImageView>(R.id.imv_renzheng, IViewInjector.Action<ImageView> { view -> ToolUtils.setRenZhengImageview(data.userhead, view) })

                            .text(R.id.tv_sjpj_name, data.userName)
                            .apply {
                                // The second line combines position and company. positionName
                                // "Lead" with compName "Studio" gives "Lead | Studio". If only one
                                // of them is non-empty, that one is shown alone, and if both are
                                // empty the view is hidden.
                                if (data.positionName.length > 0 && data.compName.length > 0) {
                                    injector.visible(R.id.tv_sjpj_position).text(R.id.tv_sjpj_position, data.positionName + " | " + data.compName)
                                } else if (data.positionName.length == 0 && data.compName.length > 0) {
                                    injector.visible(R.id.tv_sjpj_position).text(R.id.tv_sjpj_position, data.compName)
                                } else if (data.positionName.length > 0 && data.compName.length == 0) {
                                    injector.visible(R.id.tv_sjpj_position).text(R.id.tv_sjpj_position, data.positionName)
                                } else {
                                    injector.gone(R.id.tv_sjpj_position)
                                }
                            }
                            .text(R.id.tv_sjpj_content, data.replyContent)

                            .text(R.id.tv_topiczannum, data.thumbsNum)
                            .with<ImageView>(R.id.imv_topiczan, IViewInjector.Action<ImageView> { view ->
                                if (data.isThumb == "1") {
                                    view.setBackgroundResource(R.mipmap.good21)
                                } else {
                                    view.setBackgroundResource(R.mipmap.good)
                                }
                            })

                            .clicked(R.id.li_zan) {
                                // A like is sent as replyType 1, with the reply author's account
                                // id as receiver and the reply's id as parentId.
                                getPJData("", 1, data.accountInfoId, data.blockReplyId)
                            }
                            .clicked(R.id.li_pj_per) {
                                // Tapping the reply header opens the author's profile by account
                                // id.
                                val intent = Intent(baseContext, PerMessageActivity::class.java)
                                intent.putExtra("id", data.accountInfoId)
                                startActivity(intent)
                            }
                }
                .attachTo(recycle_listteam)

        // Copies the trimmed phone text to the clipboard. Returning false leaves the long press
        // unconsumed.
        tv_team_tel.setOnLongClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = tv_team_tel.text.toString().trim()
            MToast.makeTextShort(this, "复制文本成功").show()
            false
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // The first popup reports the chosen action as a label string. Only the share, collect
            // and report labels are handled, and any other label does nothing.
            R.id.imv_ltitle_moreset -> PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, "0", "", isCollect, 0, 0, object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                override fun doWork(str: String) {
                    if ("分享" == str) {
                        PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                            override fun doWork(type: Int) {
                                when (type) {
                                    // Codes 1 to 4 share to a platform and 5 copies the share link
                                    // to the clipboard. Any other code does nothing.
                                    1 -> shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)

                                    2 -> shareUrl(SHARE_MEDIA.WEIXIN)

                                    3 -> shareUrl(SHARE_MEDIA.QQ)

                                    4 -> shareUrl(SHARE_MEDIA.SINA)

                                    5 -> {
                                        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        val mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl)
                                        cm.primaryClip = mClipData
                                        showToast("复制成功")
                                    }
                                }
                            }
                        })
                    } else if ("收藏" == str) {
                        // Toggles the collect state on the server. The callback then stores the
                        // new flag and reloads the page.
                        getCollectData()

                    } else if ("举报" == str && this@TeamXQActivity::model.isInitialized) {
                        // This reads model, so it does nothing until a getData call has
                        // succeeded. Reading the lateinit model before that throws.
                        val intent = Intent(baseContext, ReportActivity::class.java)
                        intent.putExtra("id", model.`object`.companyInfo.companyId)
                        intent.putExtra("type", "Team")
                        intent.putExtra("name", model.`object`.companyInfo.compName)
                        startActivity(intent)
                    }
                }
            })

            // Opens the bottom input dialog. The text it sends arrives in onTextSend.
            R.id.li_pj -> showInputMsgDialog()

            // Dialling is offered only when a phone number has been loaded. After confirmation,
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            R.id.li_teamxq_tel -> if (tv_team_tel.text.isNotEmpty()) {
                PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要拨打电话？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                    override fun doWork() {
                        val intent = Intent("android.intent.action.DIAL")
                        val data = Uri.parse("tel:" + tv_team_tel.text.toString())
                        intent.data = data
                        startActivity(intent)
                    }
                })
            } else {
                MToast.makeTextShort(this, "暂无联系方式").show()
            }

            // This branch repeats the confirm-and-dial flow above for another clicked id.
            2131297842 -> if (tv_team_tel.text.isNotEmpty()) {
                PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要拨打电话？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                    override fun doWork() {
                        val intent = Intent("android.intent.action.DIAL")
                        val data = Uri.parse("tel:" + tv_team_tel.text.toString())
                        intent.data = data

                        startActivity(intent)
                    }
                })
            } else {
                MToast.makeTextShort(this, "暂无联系方式").show()
            }
        }
    }

    /**
     * Every share carries the same fixed HttpIP.ShareUrl link with the title and description from
     * Const, the logo as thumbnail and the app name as text. Nothing about the current team is
     * included.
     */
    internal fun shareUrl(shareType: SHARE_MEDIA) {
        val urlShare = HttpIP.ShareUrl
        var action = ShareAction(baseContext)
                .setPlatform(shareType)
                .withText(getString(R.string.app_name))
        val web = UMWeb(urlShare)
        web.title = Const.downTitle
        web.description = Const.downContent
        web.setThumb(UMImage(baseContext, R.mipmap.logo_zhi))
        action.withMedia(web)
                .share()
    }

    /**
     * Forwards activity results to the share library so it can process what the platform app
     * returns after a share.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * POSTs the intent's "id" extra as companyId with the stored token. The success callback
     * redraws every section from the response, and onFinally ends the refresh spinner and reports
     * any server message.
     */
    fun getData(isRefrsh: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.TeamXQ, Const.POST)

        mRequest.addHeader("token", GetString("token"))
        mRequest.add("companyId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<TeamXQM>(baseContext, true, TeamXQM::class.java) {
            override fun doWork(data: TeamXQM, isOne: Boolean) {
                model = data
                // Clears the old replies before refilling, so repeated loads do not duplicate
                // rows.
                dataa.clear()

                // The category tag is shown only when dicName is non-empty.
                if (model.`object`.companyInfo.dicName.length > 0) {
                    tv_teamxq_mark.visibility = View.VISIBLE
                    tv_teamxq_mark.text = model.`object`.companyInfo.dicName
                } else {
                    tv_teamxq_mark.visibility = View.GONE
                }

                tv_teamxq_title.text = model.`object`.companyInfo.compName
                compName = model.`object`.companyInfo.compName
                tv_teamxq_uname.text = "人数：" + model.`object`.companyInfo.members
                tv_teamxq_ujob.text = "地点：" + model.`object`.companyInfo.areaName
                tv_teamxq_collcctnum.text = model.`object`.companyInfo.collectNum
                tv_teamxq_intro.text = model.`object`.companyInfo.copmProfile

                beGootAt = model.`object`.companyInfo.beGootAt
                isCollect = model.`object`.companyInfo.isCollect
                collectNum = model.`object`.companyInfo.collectNum.toInt()

                List_goodAt.clear()
                // Splitting "Java,Kotlin," gives "Java", "Kotlin" and a trailing empty string,
                // which dropLastWhile removes, leaving two tags. Empty entries in the middle, as
                // in "a,,b", are kept. A value with no comma becomes one tag, and an empty value
                // gives none.
                if (beGootAt.contains(",")) {
                    val k = beGootAt.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (item in k) {
                        List_goodAt.add(item)
                    }
                } else if (beGootAt.length > 0) {
                    List_goodAt.add(beGootAt)
                }
                // Old tag views are removed first so that tags do not pile up across reloads.
                li_team_goodat.removeAllViews()
                for (i in List_goodAt.indices) {
                    val itemView = layoutInflater.inflate(R.layout.item_teamproblem, null)
                    val textView = itemView.findViewById(R.id.tv_teamproblem) as TextView
                    textView.text = List_goodAt[i]
                    li_team_goodat.addView(itemView)
                }
                tv_team_tel.text = model.`object`.companyInfo.compTel
                tv_team_email.text = model.`object`.companyInfo.compEmail.trim()

                List_People.clear()
                List_People.addAll(model.`object`.membersList)
                adapterMember.notifyDataSetChanged()

                dataa.addAll(model.`object`.replies)
                // The count comes from the size of the replies list, and the empty-state view
                // below shows when that list is empty.
                tv_teamxq_num.text = "评论(" + model.`object`.replies.size + ")"
                if (dataa.size == 0) {
                    tv_teamxq_null.visibility = View.VISIBLE
                } else {
                    tv_teamxq_null.visibility = View.GONE
                }
                mAdapter.updateData(dataa).notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                // getString throws JSONException when "code" or "info" is missing. That is caught
                // here, so the spinner may stay on if "code" itself is absent.
                try {
                    super.onFinally(obj)
                    // The spinner is stopped whether the request succeeded or failed.
                    swiperefreshteam.isRefreshing = false

                    // "100" is the success code. For any other code, the server's "info" text is
                    // toasted when it is non-empty.
                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (!TextUtils.isEmpty(msg)) MToast.makeTextShort(this@TeamXQActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, isRefrsh)
    }

    /**
     * Type 1 sends a like for the receiver and an optional parentId. Any other type, such as the 2
     * from onTextSend, sends msg as replyContent. The target is always this team.
     */
    fun getPJData(msg: String, type: Int, id: String, blockReplyId: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetType", "Team")
        mRequest.add("targetId", intent.getStringExtra("id"))

        mRequest.add("replyType", type)

        if (type == 1) {
            mRequest.add("receiver", id)
            if (blockReplyId.isNotEmpty()) {
                mRequest.add("parentId", blockReplyId)
            }
        } else {
            mRequest.add("replyContent", msg)
        }

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ReplayAndZanM>(baseContext, true, ReplayAndZanM::class.java) {
            override fun doWork(m: ReplayAndZanM, isOne: Boolean) {
                // Resets pageNum to 1 and reloads the whole page, which picks up the new like or
                // reply.
                pageNum = 1
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)

                // On a non-"100" code the server's "info" text is shown through
                // CommonUtils.showToask.
                if ("100" != obj.getString("code"))
                    CommonUtils.showToask(baseContext, obj.getString("info"))
            }
        }, true, true)
    }

    /**
     * keyWord is the compName stored by the last successful getData. On success, the server's info
     * message is toasted, the returned isCollect is stored and the page is reloaded.
     */
    fun getCollectData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Team")
        mRequest.add("keyWord", compName)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CollectM>(baseContext, true, CollectM::class.java) {
            override fun doWork(model: CollectM, isOne: Boolean) {
                if (!TextUtils.isEmpty(model.info)) MToast.makeTextShort(this@TeamXQActivity, model.info).show()
                // The returned flag is stored right away, so the popup reflects it even before the
                // reload finishes.
                isCollect = model.`object`.isCollect

                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)

                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (!TextUtils.isEmpty(msg)) MToast.makeTextShort(this@TeamXQActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    private fun showInputMsgDialog() {
        // mInputTextMsgDialog is created in init_title, so this relies on that having run first.
        // The soft input mode asks for the keyboard to be visible when the dialog opens.
        mInputTextMsgDialog!!.setCancelable(true)
        val window = mInputTextMsgDialog!!.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        mInputTextMsgDialog!!.show()
    }

    /**
     * Posts the typed text as replyType 2 with no receiver or parent.
     */
    override fun onTextSend(msg: String) {
        getPJData(msg, 2, "", "")
    }
}
