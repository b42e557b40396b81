/*
 * Shows the detail page of one post, identified by the "id" intent extra, and lets the user like
 * it, like replies, comment on it, report it and share it. getXQData loads the post and fills the
 * header, image grid, liker names and reply list. Every like and comment goes through getPJData,
 * which on success reloads the details and posts an EventBus event. The two adapters and the input
 * dialog are created in init_title, so it must run before the first detail response or click
 * arrives. The response handlers replace the shared lists list_thumbs, dataa and list_image in
 * place.
 */
package com.selnolin.pingtaihui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import base.BaseActivity

import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_dynamic_xq.*

import model.DynamicXQM
import model.LocationMessageEvent
import model.ReplayAndZanM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.CommonUtils
import utils.LoadUtils
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PreferencesUtils
import utils.ToolUtils
import utils.Tools

import views.InputTextMsgDialog
import views.MNImage.MNImageBrowser
import views.NineGridLayout

/**
 * Also acts as the send listener of its own comment dialog, so text typed there comes back through
 * onTextSend.
 */
class DynamicXQActivity : BaseActivity(), InputTextMsgDialog.OnTextSendListener {
    /**
     * Built once in init_title; showInputMsgDialog dereferences it with !!, so the comment button
     * must not be used before init_title has run.
     */
    private var mInputTextMsgDialog: InputTextMsgDialog? = null
    /**
     * Lateinit: getXQData's doWork calls notifyDataChanged on it, so a detail response that
     * arrives before init_title would throw.
     */
    lateinit var zanadapter: TagAdapter<*>
    /**
     * The same list instance is handed to mAdapter, so each response clears and refills it rather
     * than replacing it.
     */
    var dataa = ArrayList<DynamicXQM.ObjectBean.RepliesBean>()
    /**
     * Backs zanadapter by reference; getView and the tag click both index into this list, not into
     * a copy.
     */
    var list_thumbs = ArrayList<DynamicXQM.ObjectBean.ThumbsListBean>()
    /**
     * The post author's id, empty until the first successful detail response. Until then, the
     * like, profile and collect actions pass an empty string.
     */
    var accountInfoId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_xq) //动态详情
        init_Lefttitle("动态详情", "")

        // The first load starts here with the flag true; pull-to-refresh repeats the same call.
        getXQData(true)
    }

    override fun init_title() {
        super.init_title()

        mInputTextMsgDialog = InputTextMsgDialog(this)
        mInputTextMsgDialog!!.setmOnTextSendListener(this)

        imv_ltitle_moreset.visibility = View.VISIBLE
        imv_ltitle_moreset.setOnClickListener(this)

        swiperefreshdynamic.setColorSchemeColors(baseContext.resources.getColor(R.color.colorAccent))
        swiperefreshdynamic.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getXQData(true)
            }

        })

        // Keeps pull-to-refresh from firing while the list is scrolled under a collapsed app bar.
        appbarlayoutdynamic.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // An offset of 0 means the bar is fully expanded, the only state where a swipe
                // should refresh.
                if (verticalOffset >= 0) {
                    swiperefreshdynamic.isEnabled = true
                } else {
                    // A refresh already running is not disabled, so its spinner stays until
                    // onFinally clears it. For example, an offset of -120 with no refresh running
                    // disables the gesture.
                    if (!swiperefreshdynamic.isRefreshing) {
                        swiperefreshdynamic.isEnabled = false
                    }
                }

                // The result is not used by anything in this method.
                val f = (-verticalOffset).toFloat() / CommonUtil.dip2px(baseContext, 250.toDouble())
            }

        })

        zanadapter = object : TagAdapter<DynamicXQM.ObjectBean.ThumbsListBean>(list_thumbs) {
            override fun getView(parent: FlowLayout, position: Int, s: DynamicXQM.ObjectBean.ThumbsListBean): View {
                val tv = layoutInflater.inflate(R.layout.item_moments_flow, null).findViewById(R.id.tv) as TextView

                // The names read as a comma list: with likers A, B and C the tags show "A,", "B,"
                // and "C", and only the last has no comma.
                if (position != list_thumbs.size - 1) {
                    tv.text = "${list_thumbs[position].userName},"
                } else {
                    tv.text = list_thumbs[position].userName
                }

                return tv
            }


        }
        tag_dynamicxq_zan.adapter = zanadapter
        tag_dynamicxq_zan.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            // Returning true consumes the tap after it opens the tapped liker's profile.
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                val intent = Intent(baseContext, PerMessageActivity::class.java)
                intent.putExtra("id", list_thumbs[position].accountInfoId)
                startActivity(intent)
                return true
            }
        })

        LoadUtils.loading(baseContext, swiperefreshdynamic, recycleview_dynamicxq, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
            }
        })

        // Binds each reply in dataa to an item_pj row: avatar, badges, name, position, text and a
        // like control.
        mAdapter = SlimAdapter.create().register<DynamicXQM.ObjectBean.RepliesBean>(R.layout.item_pj, object : SlimInjector<DynamicXQM.ObjectBean.RepliesBean> {
            @SuppressLint("SetTextI18n")
            override fun onInject(data: DynamicXQM.ObjectBean.RepliesBean, injector: IViewInjector<*>) {
                injector.with(R.id.imv_sjxq_pjpic) { view ->
                    val civ = view as RoundedImageView
                    val url = Tools.getUrl(data.userhead)
                    setImageRoundedViewURL(civ, url, R.mipmap.userdef)
                }.with(R.id.imv_pjvip) { view ->
                    ToolUtils.SetdataWithImageview(data.userhead, view as ImageView)
                }.with(R.id.imv_pjcert) { view ->
                    ToolUtils.setRenZhengImageview(data.userhead, view as ImageView)
                }.text(R.id.tv_sjpj_name, data.userName)

                // All four combinations are covered: both fields give "position | company", only
                // one gives that one, and neither hides the line. For example, an empty company
                // with position "PM" shows "PM".
                if (data.compName.length > 0 && data.positionName.length > 0) {
                    injector.visible(R.id.tv_sjpj_position)
                    injector.text(R.id.tv_sjpj_position, data.positionName + " | " + data.compName)
                } else if (data.compName.length == 0 && data.positionName.length > 0) {
                    injector.visible(R.id.tv_sjpj_position)
                    injector.text(R.id.tv_sjpj_position, data.positionName)
                } else if (data.compName.length > 0 && data.positionName.length == 0) {
                    injector.visible(R.id.tv_sjpj_position)
                    injector.text(R.id.tv_sjpj_position, data.compName)
                } else if (data.compName.length == 0 && data.positionName.length == 0) {
                    injector.gone(R.id.tv_sjpj_position)
                }
                injector.text(R.id.tv_sjpj_content, data.replyContent)
                        .text(R.id.tv_llmessage_time, data.thumbsNum)
                        .clicked(R.id.li_zan, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val pid = data.accountInfoId
                                val did = data.blockReplyId
                                getPJData(true, "", 1, pid, did)
                            }
                        })
                        .with(R.id.imv_topiczan) { view ->
                            val imv = view as ImageView
                            // Only the exact string "1" shows the liked icon; any other value,
                            // including null, shows the plain one.
                            if (data.isThumb == "1") {
                                imv.setBackgroundResource(R.mipmap.good21)
                            } else {
                                imv.setBackgroundResource(R.mipmap.good)
                            }
                        }
                        .clicked(R.id.li_pj_per, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val intent = Intent(baseContext, PerMessageActivity::class.java)
                                intent.putExtra("id", data.accountInfoId)
                                startActivity(intent)
                            }

                        })
            }
        }).attachTo(recycleview_dynamicxq)
        // The first bind is to the still empty list; rows appear once getXQData refills dataa.
        mAdapter.updateData(dataa).notifyDataSetChanged()
    }

    /**
     * Reused across loads; it is cleared at the start of each response so the image URLs do not
     * pile up on refresh.
     */
    var list_image = ArrayList<String>()
    fun getXQData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.DynamicXQ, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        // This id is the same value sent as targetId by getPJData and passed to the report screen.
        mRequest.add("circleId", intent.getStringExtra("id"))
        // The listener parses the body into DynamicXQM before doWork runs. The final flag is
        // passed through from the caller.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, DynamicXQM::class.java) {
            @SuppressLint("SetTextI18n")
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as DynamicXQM

                val circleDetail = model.`object`.circleDetail

                //头像
                val civ = imv_dynamicxq_pic
                val url = Tools.getUrl(circleDetail.userhead)
                setImageRoundedViewURL(civ, url, R.mipmap.userdef)

                //名称
                tv_dynamicxq_uname.text = circleDetail.userName
                // Same four-way position/company choice as the reply rows, applied to the post
                // author.
                if (circleDetail.positionName.length > 0 && circleDetail.compName.length > 0) {
                    tv_dynamicxq_job.visibility = View.VISIBLE
                    tv_dynamicxq_job.text = circleDetail.positionName + " | " + circleDetail.compName
                } else if (circleDetail.positionName.length == 0 && circleDetail.compName.length > 0) {
                    tv_dynamicxq_job.visibility = View.VISIBLE
                    tv_dynamicxq_job.text = circleDetail.compName
                } else if (circleDetail.positionName.length > 0 && circleDetail.compName.length == 0) {
                    tv_dynamicxq_job.visibility = View.VISIBLE
                    tv_dynamicxq_job.text = circleDetail.positionName
                } else if (circleDetail.positionName.length == 0 && circleDetail.compName.length == 0) {
                    tv_dynamicxq_job.visibility = View.GONE
                }
                ToolUtils.SetdataWithImageview(circleDetail.userhead, imv_mine_guan)
                ToolUtils.setRenZhengImageview(circleDetail.userhead, imv_auth)


                //内容
                tv_dynamicxq_content.text = circleDetail.cricleContent

                list_image.clear()
                val str: String = circleDetail.cricleImages
                // Splits a comma-separated list of image paths. "a.jpg,b.jpg," gives
                // ["a.jpg","b.jpg",""], and dropLastWhile removes the trailing empty piece,
                // leaving two URLs. Empty pieces in the middle, as in "a,,b", are kept and passed
                // to Tools.getUrl.
                if (str.contains(",")) {
                    str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
                        list_image.add(Tools.getUrl(it))
                    }
                } else {
                    // Without a comma, a non-empty value counts as one image and an empty value as
                    // none, which hides the grid below.
                    if (!TextUtils.isEmpty(circleDetail.cricleImages)) {
                        list_image.add(Tools.getUrl(circleDetail.cricleImages))
                    }
                }

                if (list_image.size > 0) {
                    ng_dynamicxq_pic.visibility = View.VISIBLE
                    ng_dynamicxq_pic.loadUriList(list_image)
                    // Set again on every load. Tapping an image opens the browser at that position
                    // over the whole list, with "保存图片" as its only menu entry.
                    ng_dynamicxq_pic.setOnClickImageListener(object : NineGridLayout.onClickImageListener {
                        override fun onClickNineImage(pos: Int, imageView: View, url: String, urlList: ArrayList<String>) {
                            val list = ArrayList<String>()
                            list.add("保存图片")
                            MNImageBrowser.showImageBrowser(baseContext, imageView, pos, urlList, list)
                        }
                    })
                } else {
                    ng_dynamicxq_pic.visibility = View.GONE
                }

                //赞评转
                tv_dynamicxq_zannum.text = "赞(${circleDetail.thumbsNum})"
                tv_dynamicxq_sharenum.text = "分享(${circleDetail.shareNum})"
                tv_dynamicxq_pjnum.text = "评论(${circleDetail.replyNum})"

                // Replaces the likers in place, then hides the liker row when no one has liked the
                // post.
                list_thumbs.clear()
                list_thumbs.addAll(model.`object`.thumbsList)
                if (list_thumbs.size == 0) {
                    li_dynamicxqzan.visibility = View.GONE
                } else {
                    li_dynamicxqzan.visibility = View.VISIBLE
                }
                zanadapter.notifyDataChanged()

                //评论
                dataa.clear()
                // The reply list is swapped in place and the empty-state text is shown instead of
                // the list when there are no replies.
                dataa.addAll(model.`object`.replies)
                mAdapter.updateData(dataa).notifyDataSetChanged()

                if (dataa.size == 0) {
                    tv_dynamicxq_null.visibility = View.VISIBLE
                    recycleview_dynamicxq.visibility = View.GONE
                } else {
                    tv_dynamicxq_null.visibility = View.GONE
                    recycleview_dynamicxq.visibility = View.VISIBLE
                }

                // Same rule as the reply icon: only "1" counts as liked.
                if (circleDetail.isThumb == "1") {
                    imv_dynamic_zan.setBackgroundResource(R.mipmap.good21)
                } else {
                    imv_dynamic_zan.setBackgroundResource(R.mipmap.good)
                }
                tv_dynamic_zan.text = "赞${circleDetail.thumbsNum}"

                // Set last, so the author id only changes after the whole response has been
                // applied.
                accountInfoId = circleDetail.accountInfoId
            }

            // Runs whatever the outcome: it always stops the refresh spinner and shows the
            // server's "info" text when "code" is not "100".
            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                swiperefreshdynamic.isRefreshing = false
                if (obj.getString("code") != "100") {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }

        }, true, b)
    }

    /**
     * Sends a like when type is 1 and a text comment for any other type. Callers here use 1 from
     * the like buttons and menu, and 2 from onTextSend. For a like, id is the receiver, and bid
     * becomes parentId only when non-empty; for a comment, only msg is sent.
     */
    fun getPJData(b: Boolean, msg: String, type: Int, id: String, bid: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Circle")
        if (type == 1) {
            mRequest.add("receiver", id)
            if (bid.length > 0) {
                mRequest.add("parentId", bid)
            }
        } else {
            mRequest.add("replyContent", msg)
        }
        // replyType is sent in both cases so the server can tell a like from a comment.
        mRequest.add("replyType", type)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ReplayAndZanM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val m = data as ReplayAndZanM
                pageNum = 1
                // After a successful like or comment the detail page reloads with the flag false.
                // The event lets other subscribers refresh their post lists.
                getXQData(false)

                EventBus.getDefault().post(LocationMessageEvent("刷新动态"))

            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // Failure handling matches getXQData, but there is no spinner to stop here.
                if (obj.getString("code") != "100") {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }

        }, true, b)
    }


    /**
     * The base class handles the click first; then only the four ids below are acted on here.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_moreset -> {
                // The callback gets the chosen menu text: "分享" opens the share picker, "举报" opens
                // the report screen, and any other entry likes the post.
                PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, "1", accountInfoId, "", 0, 5, object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                    override fun doWork(str: String) {
                        if ("分享" == str) {
                            PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                                override fun doWork(type: Int) {
                                    // Codes 1 to 4 map to share platforms, and 5 copies
                                    // HttpIP.ShareUrl to the clipboard; any other code does
                                    // nothing.
                                    when (type) {
                                        1 -> shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        2 -> shareUrl(SHARE_MEDIA.WEIXIN)
                                        3 -> shareUrl(SHARE_MEDIA.QQ)
                                        4 -> shareUrl(SHARE_MEDIA.SINA)
                                        5 -> {
                                            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                            // 将文本内容放到系统剪贴板里。
                                            val mClipData = ClipData.newPlainText("示例平台", HttpIP.ShareUrl)
                                            cm.primaryClip = mClipData
                                            showToast("复制成功")
                                        }
                                    }
                                }
                            })
                        } else if ("举报" == str) {
                            // The report screen gets the post id, the fixed type "Circle" and the
                            // author name as shown on screen.
                            val intenta = Intent(baseContext, ReportActivity::class.java)
                            intenta.putExtra("id", intent.getStringExtra("id"))
                            intenta.putExtra("type", "Circle")
                            intenta.putExtra("name", tv_dynamicxq_uname.text.toString())
                            startActivity(intenta)
                        } else {
                            getPJData(true, "", 1, accountInfoId, "")
                        }
                    }

                })
            }
            R.id.li_dynamic_zan -> {
                getPJData(true, "", 1, accountInfoId, "")
            }
            R.id.li_dynamicxq_per -> {
                val intent = Intent(baseContext, PerMessageActivity::class.java)
                intent.putExtra("id", accountInfoId)
                startActivity(intent)
            }
            R.id.li_newxq_pj -> {
                showInputMsgDialog()
            }
        }
    }


    /**
     * Shares the fixed HttpIP.ShareUrl link with the title, description and logo from Const and
     * resources, not anything from this post.
     */
    private fun shareUrl(shareType: SHARE_MEDIA) {
        val urlShare = HttpIP.ShareUrl
        val action = ShareAction(baseContext)
                .setPlatform(shareType)
                .withText(getString(R.string.app_name))
        val web = UMWeb(urlShare)
        web.title = Const.downTitle//标题
        web.description = Const.downContent//描述
        val image = UMImage(baseContext, R.mipmap.logo_zhi)
        web.setThumb(image)  //缩略图
        action
                .withMedia(web)
                .share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the Umeng share API, which needs it to finish a share that went
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private fun showInputMsgDialog() {

        mInputTextMsgDialog!!.setCancelable(true)
        // Asks for the soft keyboard to open together with the dialog so typing can start at once.
        mInputTextMsgDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog!!.show()
    }

    override fun onTextSend(msg: String) {

        // Sends the typed text as a type 2 comment on the post. No parentId is sent, so it is not
        // attached to any reply.
        getPJData(true, msg, 2, accountInfoId, "")

    }

}
