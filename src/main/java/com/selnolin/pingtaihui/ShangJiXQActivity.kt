/*
 * Shows one business item, whose id comes from the launching intent's "id" extra, with a paged
 * list of replies below it. getData posts that id and the current page, fills the header views and
 * adds the replies to two lists kept in step: dataa, which feeds the adapter, and List_Repaly,
 * which is read and patched for like state. Pull-to-refresh goes back to page 1, and scrolling to
 * the end moves to the next page, with isLoadingMore keeping load-more requests from overlapping.
 * Liking, replying through the input dialog and collecting each post to their own endpoint, then
 * patch local state or reload page 1. The title-bar menu leads to share, collect and report, and
 * share results are passed to UMShareAPI in onActivityResult.
 */
package com.selnolin.pingtaihui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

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

import kotlinx.android.synthetic.main.activity_shang_ji_xq.*

import model.CollectM
import model.ReplayAndZanM
import model.ShangJiXQM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.CommonUtils
import utils.LoadUtils
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PopupWindowNormalUtils
import utils.PreferencesUtils
import utils.ToolUtils
import utils.Tools

import views.InputTextMsgDialog

/**
 * Implements InputTextMsgDialog.OnTextSendListener so the reply dialog can hand typed text back
 * through onTextSend.
 */
class ShangJiXQActivity : BaseActivity(), InputTextMsgDialog.OnTextSendListener {

    // 回复框
    private var mInputTextMsgDialog: InputTextMsgDialog? = null

    /**
     * Typed as Any to suit SlimAdapter.updateData, but only RepliesBean items are added, in the
     * same order as List_Repaly.
     */
    var dataa: ArrayList<Any> = ArrayList()     // 适配器数据集合
    /**
     * Replaced from partnerDetail on every load; passed to the menu popup and to
     * PerMessageActivity as the publisher's id.
     */
    var accountInfoId = ""                      // 个人id
    var telephone = ""                          // 电话号码
    /**
     * Server flag string; set by getData and replaced by getCollectData, then passed to the menu
     * popup.
     */
    var isCollect = ""                          // 是否收藏
    /**
     * Sent as the report target id when "举报" is picked in the menu.
     */
    var blockbusId = ""                              // 项目id
    /**
     * Holds the same replies as dataa, index for index; getZanData uses a position taken from
     * dataa to index this list, so both are cleared and appended together.
     */
    var List_Repaly: ArrayList<ShangJiXQM.ObjectBean.RepliesBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shang_ji_xq)

        init_Lefttitle("商机详情", "")
        // The first load shows the loading dialog; later reloads from a reply or a load-more pass
        // false.
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        // The menu icon is routed to onClick, where it opens the collect/share/report popup.
        imv_ltitle_moreset.visibility = View.VISIBLE
        imv_ltitle_moreset.setOnClickListener(this)

        // Built once and reused by showInputMsgDialog; registering this activity sends submitted
        // text to onTextSend and then to getPJData.
        mInputTextMsgDialog = InputTextMsgDialog(this)
        mInputTextMsgDialog!!.setmOnTextSendListener(this)

        swiperefreshsj.setColorSchemeColors(baseContext.resources.getColor(R.color.colorAccent))
        swiperefreshsj.setOnRefreshListener(object : android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Restarting at page 1 makes getData clear both lists before adding, so a refresh
                // replaces the replies instead of appending.
                pageNum = 1
                getData(true)
            }
        })

        LoadUtils.loading(baseContext, swiperefreshsj, recycle_sj_pj, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // isLoadingMore stays true until onFinally clears it, so only one load-more
                // request runs at a time; for example pageNum 1 becomes 2 and page 2 is fetched
                // without a dialog.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum++
                    getData(false)
                }
            }
        })


        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0); once it
        // collapses the refresh is disabled, unless one is already running, so a drag inside the
        // scrolled content does not start a reload.
        appbarlayoutsj.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset >= 0) {
                swiperefreshsj.isEnabled = true
            } else {
                if (!swiperefreshsj.isRefreshing)
                    swiperefreshsj.isEnabled = false
            }

            var i = (-verticalOffset).toFloat() / CommonUtil.dip2px(baseContext, 250.0).toFloat()
        }


        LoadUtils.loading(baseContext, null, recycle_sj_pj, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {

            }
        })

        // One layout is registered for RepliesBean; each bind fills the avatar and badges, the
        // position line, name, text and like count, the like icon and the click handlers.
        mAdapter = SlimAdapter.create()
                .register<ShangJiXQM.ObjectBean.RepliesBean>(R.layout.item_pj, object : SlimInjector<ShangJiXQM.ObjectBean.RepliesBean> {
                    override fun onInject(data: ShangJiXQM.ObjectBean.RepliesBean, injector: IViewInjector<out IViewInjector<*>>) {
                        injector.with<RoundedImageView>(R.id.imv_sjxq_pjpic, object : IViewInjector.Action<RoundedImageView> {
                            override fun action(view: RoundedImageView) {
                                view.setImageRoundedViewURL(Tools.getUrl(data.userhead), R.mipmap.userdef)
                            }
                        })
                                .with<ImageView>(R.id.imv_mine_guan, object : IViewInjector.Action<ImageView> {
                                    override fun action(view: ImageView) {
                                        ToolUtils.SetdataWithImageview(data.userhead, view)
                                    }
                                })
                                .with<ImageView>(R.id.imv_auth2, object : IViewInjector.Action<ImageView> {
                                    override fun action(view: ImageView) {
                                        ToolUtils.setRenZhengImageview(data.userhead, view)
                                    }
                                })

                        // Builds the position line: "position | company" when both are set, either
                        // value alone when only one is, and the view is hidden when both are
                        // empty.
                        if (data.compName.isNotEmpty() && data.positionName.isNotEmpty()) {
                            injector.visible(R.id.tv_sjpj_position)
                                    .text(R.id.tv_sjpj_position, "${data.positionName} | ${data.compName}")
                        } else if (data.compName.isEmpty() && data.positionName.isNotEmpty()) {
                            injector.visible(R.id.tv_sjpj_position)
                                    .text(R.id.tv_sjpj_position, data.positionName)
                        } else if (data.compName.isNotEmpty() && data.positionName.isEmpty()) {
                            injector.visible(R.id.tv_sjpj_position)
                                    .text(R.id.tv_sjpj_position, data.compName)
                        } else {
                            injector.gone(R.id.tv_sjpj_position)
                        }

                        injector.text(R.id.tv_sjpj_name, data.userName)
                                .text(R.id.tv_sjpj_content, data.replyContent)
                                .text(R.id.tv_pjzannum, data.thumbsNum)
                                .with<ImageView>(R.id.imv_topiczan, object : IViewInjector.Action<ImageView> {
                                    override fun action(view: ImageView) {
                                        // Reads the like state from the List_Repaly entry equal to
                                        // this item, which is the entry getZanData patches, so
                                        // notifyDataSetChanged shows the new icon.
                                        val bean = List_Repaly[List_Repaly.indexOf(data)]
                                        if (bean.isThumb == "1") {
                                            view.setBackgroundResource(R.mipmap.good21)
                                        } else {
                                            view.setBackgroundResource(R.mipmap.good)
                                        }
                                    }
                                })
                                .clicked(R.id.li_zan, object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        // The position comes from dataa and is used to index
                                        // List_Repaly, which works only because both lists hold
                                        // the same items in the same order.
                                        getZanData(dataa.indexOf(data), data.accountInfoId, data.blockReplyId)
                                    }
                                })
                                .clicked(R.id.li_pj_per, object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        // Opens the profile of the account that wrote this reply.
                                        val intent1 = Intent(baseContext, PerMessageActivity::class.java)
                                        intent1.putExtra("id", data.accountInfoId)
                                        startActivity(intent1)
                                    }
                                })

                    }

                }).attachTo(recycle_sj_pj)

    }

    /**
     * Posts partnerId and the current page; isShowDiaLog is passed as the last argument and
     * controls the loading dialog.
     */
    fun getData(isShowDiaLog: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ShangJiXQ, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("partnerId", intent.getStringExtra("id"))
        mRequest.add("page", pageNum)
        // Records at send time whether this is a load-more, so onFinally judges this request and
        // not the flag's later value.
        val isMore = isLoadingMore

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ShangJiXQM>(baseContext, true, ShangJiXQM().javaClass) {
            // Set only when doWork runs, meaning a model arrived; onFinally uses it to decide
            // whether to undo the page step.
            var loaded = false

            override fun doWork(model: ShangJiXQM, isOne: Boolean) {
                loaded = true
                model.let {
                    // The tag label is shown only when the tag is non-empty.
                    if (it.`object`.partnerDetail.tag.length > 0) {
                        tv_sjxq_mark.visibility = View.VISIBLE
                        tv_sjxq_mark.text = it.`object`.partnerDetail.tag
                    } else {
                        tv_sjxq_mark.visibility = View.GONE
                    }

                    ToolUtils.SetdataWithImageview(it.`object`.partnerDetail.userhead, imv_mine_guan)
                    ToolUtils.setRenZhengImageview(it.`object`.partnerDetail.userhead, imv_auth2)

                    tv_sjxq_title.text = it.`object`.partnerDetail.title
                    accountInfoId = it.`object`.partnerDetail.accountInfoId
                    // The contact row is hidden when the stored token equals the publisher's
                    // account id and shown otherwise.
                    if (GetString("token") == accountInfoId) {
                        li_sj_conact.visibility = View.GONE
                    } else {
                        li_sj_conact.visibility = View.VISIBLE
                    }
                    tv_sjxq_location.text = "地点:" + it.`object`.partnerDetail.areaName

                    imv_sjxq_upic.setImageRoundedViewURL(Tools.getUrl(it.`object`.partnerDetail.userhead), R.mipmap.userdef)
                    tv_sjxq_uname.text = it.`object`.partnerDetail.userName

                    if (it.`object`.partnerDetail.positionName.length > 0) {
                        tv_sjxq_ujob.visibility = View.VISIBLE
                        // The trimmed position is shown after the name with a separator, or hidden
                        // when it is empty.
                        tv_sjxq_ujob.text = " | ${it.`object`.partnerDetail.positionName.trim()}"
                    } else {
                        tv_sjxq_ujob.visibility = View.GONE
                    }
                    tv_sjxq_time.text = it.`object`.partnerDetail.createDate
                    tv_sjxq_intro.text = it.`object`.partnerDetail.brief

                    // Page 1 replaces the lists; later pages append to them.
                    if (pageNum == 1) {
                        dataa.clear()
                        List_Repaly.clear()
                    }
                    dataa.addAll(it.`object`.replies)
                    List_Repaly.addAll(it.`object`.replies)
                    // The count is the number of replies loaded so far, e.g. two pages of 10 show
                    // 评价(20).
                    tv_pjnum.text = "评价(${List_Repaly.size})"
                    mAdapter.updateData(dataa).notifyDataSetChanged()

                    // The empty hint appears only when no replies are loaded at all.
                    if (dataa.size == 0) {
                        emptysjxq_hint.visibility = View.VISIBLE
                    } else {
                        emptysjxq_hint.visibility = View.GONE
                    }

                    // Kept for onClick: the phone number for dialing, the collect flag for the
                    // menu and the id for reporting.
                    telephone = it.`object`.partnerDetail.telephone
                    isCollect = it.`object`.partnerDetail.isCollect
                    blockbusId = it.`object`.partnerDetail.blockbusId

                }
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    // If a load-more gave no model, the page counter steps back so the next scroll
                    // asks for the same page again; e.g. pageNum 3 goes back to 2 and the next
                    // scroll requests 3 again.
                    if (isMore && !loaded && pageNum > 1) pageNum--
                    super.onFinally(obj)
                    // The spinner and the load-more flag are reset whether or not the request
                    // succeeded.
                    swiperefreshsj.isRefreshing = false
                    isLoadingMore = false
                    // Any code other than "100" shows the server's info text if it is not empty;
                    // the try block keeps a missing JSON key, which makes getString throw, from
                    // escaping.
                    if ("100" != obj.getString("code")) {
                        var msg = obj.getString("info")
                        if (msg.length != 0) MToast.makeTextShort(this@ShangJiXQActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, true, isShowDiaLog)
    }

    /**
     * poi is the reply's index in List_Repaly, aid the reply author as receiver and id the reply
     * as parent; replyType "1" marks a like request.
     */
    fun getZanData(poi: Int, aid: String, id: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Partner")
        mRequest.add("replyType", "1")
        mRequest.add("receiver", aid)
        mRequest.add("parentId", id)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ReplayAndZanM>(baseContext, true, ReplayAndZanM().javaClass) {
            override fun doWork(model: ReplayAndZanM, isOne: Boolean) {

                if (model.info.length != 0) MToast.makeTextShort(this@ShangJiXQActivity, model.info).show()
                // The server's new mark is stored, and the count is moved by one locally instead
                // of reloading; e.g. "4" with mark "1" becomes "5", and with any other mark
                // becomes "3".
                List_Repaly[poi].isThumb = model.`object`.thumbsMark
                if (model.`object`.thumbsMark == "1") {
                    List_Repaly[poi].thumbsNum = (List_Repaly[poi].thumbsNum.toInt() + 1).toString()
                } else {
                    List_Repaly[poi].thumbsNum = (List_Repaly[poi].thumbsNum.toInt() - 1).toString()
                }
                // A full refresh makes the bound views redraw both the icon and the count from
                // List_Repaly.
                mAdapter.notifyDataSetChanged()
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // A non-"100" code shows the server's info text as a toast.
                if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
            }

        }, true, false)
    }

    /**
     * Posts msg as a reply to this item with replyType "2"; the last argument true shows the
     * loading dialog.
     */
    fun getPJData(msg: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Partner")
        mRequest.add("replyContent", msg)
        mRequest.add("replyType", "2")

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ReplayAndZanM>(baseContext, true, ReplayAndZanM().javaClass) {
            override fun doWork(model: ReplayAndZanM, isOne: Boolean) {
                // The detail is reloaded from page 1 without a dialog so the new reply appears.
                pageNum = 1
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
            }

        }, true, true)
    }

    /**
     * Sends the displayed title as keyWord along with the item id and type.
     */
    fun getCollectData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Partner")
        mRequest.add("keyWord", tv_sjxq_title.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CollectM>(baseContext, true, CollectM().javaClass) {
            override fun doWork(model: CollectM, isOne: Boolean) {
                model.let {
                    if (it.info.length != 0) MToast.makeTextShort(this@ShangJiXQActivity, it.info).show()
                    // The server's isCollect replaces the local flag, so the next menu popup shows
                    // the current state.
                    isCollect = it.`object`.isCollect
                }
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        var msg = obj.getString("info")
                        if (msg.length != 0) MToast.makeTextShort(this@ShangJiXQActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_moreset -> {      // 收藏 分享 举报
                // The popup receives the publisher id and the collect flag, and calls back with
                // the label of the chosen action.
                PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, "1",accountInfoId, isCollect, 0, 0, object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                    override fun doWork(str: String) {
                        if ("分享" == str) {
                            PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                                override fun doWork(type: Int) {
                                    // Types 1 to 4 each share through a different platform and
                                    // type 5 copies the share link; any other value does nothing.
                                    when (type) {
                                        1 -> {
                                            shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        }
                                        2 -> {
                                            shareUrl(SHARE_MEDIA.WEIXIN)
                                        }
                                        3 -> {
                                            shareUrl(SHARE_MEDIA.QQ)
                                        }
                                        4 -> {
                                            shareUrl(SHARE_MEDIA.SINA)
                                        }
                                        5 -> {      // 复制链接
                                            val cm = getSystemService(Context.CLIPBOARD_SERVICE)  as ClipboardManager
                                            // 将文本内容放到系统剪贴板里。
                                            var mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl)
                                            // Kotlin's primaryClip setter calls setPrimaryClip on
                                            // the clipboard manager.
                                            cm.primaryClip = mClipData
                                            showToast("复制成功")
                                        }
                                    }
                                }
                            })
                        } else if ("收藏" == str) {
                            getCollectData()
                        } else if ("举报" == str) {
                            // The report screen gets the item id, the fixed type "Partner" and the
                            // displayed title.
                            val intent = Intent(baseContext, ReportActivity::class.java)
                            intent.putExtra("id", blockbusId)
                            intent.putExtra("type", "Partner")
                            intent.putExtra("name", tv_sjxq_title.text.toString())
                            startActivity(intent)
                        }
                    }
                })
            }

            // Tapping the reply row opens the input dialog; the text comes back through
            // onTextSend.
            R.id.li_pj -> {
                showInputMsgDialog()
            }
            R.id.li_sj_conact -> {      // 打电话
                // The number is empty until a load has filled it, and then a toast is shown
                // instead of the confirm dialog.
                if (telephone.length > 0) {
                    PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要拨打电话？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                        override fun doWork() {
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call.
                            val intent = Intent("android.intent.action.DIAL")
                            val data = Uri.parse("tel:$telephone")
                            intent.data = data
                            startActivity(intent)
                        }
                    })
                } else {
                    val msg = "暂无联系方式"
                    if (msg.length != 0) MToast.makeTextShort(this, msg).show()
                }
            }
            // Opens the publisher's profile using the id stored by the last load.
            R.id.li_sj_per -> {      // 发布人信息
                val intent1 = Intent(baseContext, PerMessageActivity::class.java)
                intent1.putExtra("id", accountInfoId)
                startActivity(intent1)
            }
        }
    }

    /**
     * Shares the fixed HttpIP.ShareUrl link, not a link for this item, with the app name as text
     * and the title, description and logo thumbnail from Const.
     */
    fun shareUrl(shareType: SHARE_MEDIA) {
        val web = UMWeb(HttpIP.ShareUrl)
        ShareAction(baseContext)
                .setPlatform(shareType)
                .withText(getString(R.string.app_name))
                .withMedia(web.apply {
                    title = Const.downTitle
                    description = Const.downContent        // 描述
                    setThumb(UMImage(baseContext, R.mipmap.logo_zhi))
                }).share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the Umeng share API so a share started in another app can report
        // back when this screen resumes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // 回复框
    private fun showInputMsgDialog() {
        // Relies on init_title having created the dialog; opening it also asks for the soft
        // keyboard.
        mInputTextMsgDialog!!.setCancelable(true)
        mInputTextMsgDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog!!.show()
    }

    /**
     * Each submitted reply is posted at once, and success reloads page 1 without a dialog.
     */
    override fun onTextSend(msg: String) {
        getPJData(msg)
    }

}
