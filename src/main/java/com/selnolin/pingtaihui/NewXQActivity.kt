/*
 * Shows one news item (title, source, time, an HTML body in a WebView, read and like counts) above
 * a paged list of replies, and lets the user like the item or a reply, post a reply, collect the
 * item or share a link. getData loads the detail plus one page of replies, using the item id from
 * the launching intent's "id" extra. Pull-to-refresh sets pageNum to 1 and scrolling to the end
 * increments it, with isLoadingMore guarding against overlapping page loads. getPJData and
 * getCollectData post actions; a successful like or reply reloads page 1, while collecting only
 * updates isCollect, which the title menu reads. mAdapter and mInputTextMsgDialog are built in
 * init_title, and getData's callback and showInputMsgDialog depend on them.
 */
package com.selnolin.pingtaihui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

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

import kotlinx.android.synthetic.main.activity_new_xq.*

import model.CollectM
import model.NewsXQM
import model.ReplayAndZanM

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
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PreferencesUtils
import utils.ToolUtils
import utils.Tools

import views.InputTextMsgDialog

/**
 * Implementing OnTextSendListener lets the input dialog hand typed text back through onTextSend.
 */
class NewXQActivity : BaseActivity(), InputTextMsgDialog.OnTextSendListener {
    /**
     * Assigned in init_title; later uses dereference it with !!, so the dialog can only open after
     * init_title has run.
     */
    private var mInputTextMsgDialog: InputTextMsgDialog? = null

    /**
     * Replies gathered across every loaded page; it is the list the adapter displays, and a page-1
     * response clears it first.
     */
    var dataa = ArrayList<Any>()
    /**
     * Empty until the first detail response; it is then overwritten by each detail or collect
     * response and passed to the menu popup.
     */
    var isCollect = ""
    /**
     * Holds the blockbusId from the most recent detail response.
     */
    var blockbusId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_xq)
        init_Lefttitle("资讯详情", "")


        // The first load passes true as the flag that getData forwards as the last argument of
        // CallServer.add.
        getData(true)
    }

    override fun init_title() {
        super.init_title()

        mInputTextMsgDialog = InputTextMsgDialog(this)
        mInputTextMsgDialog!!
                .setmOnTextSendListener(this)

        imv_ltitle_moreset.visibility = View.VISIBLE
        imv_ltitle_moreset.setOnClickListener(this)

        swiperefreshnewxq.setColorSchemeColors(baseContext.resources.getColor(R.color.colorAccent))
        swiperefreshnewxq.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting to page 1 makes the response callback clear dataa before adding, so
                // the list is replaced instead of appended to.
                pageNum = 1
                getData(true)
            }

        })


        appbarlayoutnewxq.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Pull-to-refresh only while the app bar is fully expanded
                if (verticalOffset >= 0) swiperefreshnewxq.isEnabled = true
                else if (!swiperefreshnewxq.isRefreshing) swiperefreshnewxq.isEnabled = false

                val changePercent = -verticalOffset.toFloat() / CommonUtil.dip2px(baseContext,250.0)
            }

        })

        // Load-more callback: the isLoadingMore check drops repeated triggers until onFinally
        // clears the flag for the pending request.
        LoadUtils.loading(baseContext, swiperefreshnewxq, recycle_newxq, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                if (!isLoadingMore) {
                    isLoadingMore = true
                    // pageNum is advanced before the request; if that page fails, onFinally steps
                    // it back so the same page is requested again.
                    pageNum++
                    getData(false)
                }

            }


        })

        // Each row binds one RepliesBean: avatar, name, content, date and like count, plus the
        // like and profile click targets.
        mAdapter = SlimAdapter.create().register<NewsXQM.ObjectBean.RepliesBean>(R.layout.item_newxq_pj) { data, injector ->
            injector.with<RoundedImageView>(R.id.imv_newxq_pjpic) { view ->
                val url = Tools.getUrl(data.userhead)
                view.setImageRoundedViewURL(url, R.mipmap.userdef)

            }
                    .text(R.id.tv_newxq_name, data.userName)
                    .text(R.id.tv_newxq_content, data.replyContent)
                    .text(R.id.tv_newsxq_shijian, data.showDate)
                    .text(R.id.tv_newxqreplay_zannum, data.thumbsNum)
                    .with(R.id.imv_newxqcol_achor, object : IViewInjector.Action<View> {
                        override fun action(view: View?) {
                            ToolUtils.SetdataWithImageview(data.userhead, view as ImageView?)

                        }

                    })
                    .with(R.id.imv_newxqreplay_rz, object : IViewInjector.Action<View> {
                        override fun action(view: View?) {
                            ToolUtils.setRenZhengImageview(data.userhead, view as ImageView?)

                        }

                    })
                    .with(R.id.imv_newxqreplay_zan, object : IViewInjector.Action<View> {
                        override fun action(view: View?) {
                            val img_zan = view as ImageView
                            val islike = data.isThumb
                            // Only the exact string "1" shows the liked icon; any other value,
                            // including an empty string, shows the unliked one.
                            if (islike == "1") img_zan.setBackgroundResource(R.mipmap.good21)
                            else img_zan.setBackgroundResource(R.mipmap.good)

                        }

                    })

            val compName = data.compName
            val positionName = data.positionName
            // The job line depends on which parts are present: for example positionName "PM" with
            // compName "Co" gives "PM | Co", one part alone is shown by itself, and with neither
            // the view is hidden.
            if (compName.isNotEmpty() && positionName.isNotEmpty()) {
                injector.visible(R.id.tv_newxq_job)
                injector.text(R.id.tv_newxq_job, data.positionName + " | " + data.compName)

            } else if (compName.isEmpty() && positionName.isNotEmpty()) {
                injector.visible(R.id.tv_newxq_job)
                injector.text(R.id.tv_newxq_job, data.positionName)

            } else if (compName.isNotEmpty() && positionName.isEmpty()) {
                injector.visible(R.id.tv_newxq_job)
                injector.text(R.id.tv_newxq_job, data.compName)

            } else {
                injector.gone(R.id.tv_newxq_job)

            }

            injector.clicked(R.id.li_zan, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Liking a reply sends type 1 with the reply's author as receiver and the
                    // reply id, which getPJData adds as parentId.
                    getPJData("", 1, data.accountInfoId, data.blockReplyId)

                }

            })

            injector.clicked(R.id.li_newxq_per, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Opens the reply author's profile, passing accountInfoId as the "id" extra.
                    val intent = Intent(baseContext, PerMessageActivity::class.java)
                    intent.putExtra("id", data.accountInfoId)
                    startActivity(intent)

                }

            })

            // Every bind empties this container so a recycled row does not keep child views from
            // an earlier row; this adapter adds nothing to it.
            injector.with<LinearLayout>(R.id.li_newxq_seconedpj) { view ->
                view.removeAllViews()
            }

        }.attachTo(recycle_newxq)
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_moreset -> {
                // The popup gets the token and the current isCollect value, and calls back with
                // the tapped label: "分享" opens the platform chooser and "收藏" sends the collect
                // request.
                PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, "1", GetString("token"), isCollect, 4, 0, object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                    override fun doWork(str: String) {
                        if ("分享" == str) {
                            PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                                override fun doWork(type: Int) {
                                    // Types 1 to 4 share to one platform each; type 5 copies the
                                    // link instead.
                                    when (type) {
                                        1 -> shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)

                                        2 -> shareUrl(SHARE_MEDIA.WEIXIN)

                                        3 -> shareUrl(SHARE_MEDIA.QQ)

                                        4 -> shareUrl(SHARE_MEDIA.SINA)

                                        5 -> {
                                            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                            // The copied text is the fixed HttpIP.ShareUrl, the
                                            // same link shareUrl sends, with no item id added.
                                            val mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl)
                                            cm.primaryClip = mClipData
                                            showToast("复制成功")

                                        }
                                    }

                                }

                            })

                        } else if ("收藏" == str) {
                            getCollectData()

                        }

                    }

                })

            }

            R.id.li_newxq_pj -> showInputMsgDialog()

            // Liking the item itself passes an empty receiver and an empty reply id, so no
            // parentId is sent.
            R.id.li_newxq_zan -> getPJData("", 1, "", "")

        }

    }

    /**
     * Shares the fixed HttpIP.ShareUrl as a web link with the app name as text and the Const
     * title, description and logo as the card.
     */
    fun shareUrl(share_media: SHARE_MEDIA) {
        val urlShare = HttpIP.ShareUrl
        ShareAction(baseContext).setPlatform(share_media)
                .withText(getString(R.string.app_name))
                .withMedia(UMWeb(urlShare).also {
                    it.setTitle(Const.downTitle)
                    it.setDescription(Const.downContent)
                    it.setThumb(UMImage(baseContext, R.mipmap.logo_zhi))
                })
                .share()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result to UMShareAPI lets the share SDK finish callbacks for flows that
        // returned through another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Requests the detail and the reply page numbered pageNum for the intent's "id"; b is passed
     * as the last argument of CallServer.add, true for the first load and refresh, and false for
     * load-more and the reload after an action.
     */
    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.Newsxq, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("blockbusId", intent.getStringExtra("id"))
        mRequest.add("page", pageNum)
        // The page number at send time, which onFinally compares with pageNum to tell whether
        // another request changed it in the meantime.
        val page = pageNum
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, NewsXQM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val mModel = data as NewsXQM
                // Every response, including load-more pages, rewrites the header fields from
                // informationDetail.
                tv_newsxq_title.text = mModel.`object`.informationDetail.title

                tv_newxq_from.text = mModel.`object`.informationDetail.issuer
                tv_newxq_time.text = mModel.`object`.informationDetail.createDate
                // Wraps the brief HTML in a minimal page whose CSS centres the content at 90%
                // width and caps images at 100% width so they fit the screen.
                val str_canshu = "<!doctype html><html>\n" +
                        "<meta charset=\"utf-8\"><style type=\"text/css\">body{padding:0; margin:0;}\n" +
                        ".view_h1{ width:90%%;display:block; overflow:hidden; margin:0 auto; font-size:1.2em; color:#333; padding:1em 0; line-height:1.2em; text-align:center;}\n" +
                        ".view_time{ width:90%; display:block; text-align:center;overflow:hidden; margin:0 auto; font-size:1em; color:#999;}\n" +
                        ".con{width:90%; margin:0 auto; color:#fff; color:#333; padding:0.5em 0; overflow:hidden; display:block; font-size:0.92em; line-height:1.8em;}\n" +
                        ".con h1,h2,h3,h4,h5,h6{ font-size:1em;}\n" +
                        " .con img{width: auto; max-width: 100%;height: auto;margin:0 auto;}\n" +
                        "</style>\n" +
                        "<body style=\"padding:0; margin:0; \"><div class=\"con\">" +
                        mModel.`object`.informationDetail.brief + "</div></body></html>"
                // The base URL lets relative image paths in brief resolve against
                // HttpIP.Base_IpIMage.
                webview.loadDataWithBaseURL(HttpIP.Base_IpIMage, str_canshu, "text/html", "UTF-8", null)


                tv_newxq_readnum.text = mModel.`object`.informationDetail.viewNum
                tv_newxq_zannum.text = "赞" + mModel.`object`.informationDetail.thumbNum
                val isLike = mModel.`object`.informationDetail.isThumb
                if ("1".equals(isLike)) {
                    imv_newxq_zan.setBackgroundResource(R.mipmap.good21)
                } else {
                    imv_newxq_zan.setBackgroundResource(R.mipmap.good)

                }

                tv_newsxq_num.text = "评论(" + mModel.`object`.informationDetail.repliesNum + ")"

                // Tests pageNum when the response arrives, not the captured page: page 1 replaces
                // the list and any later page appends to it.
                if (pageNum == 1) dataa.clear()
                dataa.addAll(mModel.`object`.replies)
                mAdapter.updateData(dataa).notifyDataSetChanged()
                // An empty list shows the placeholder text and hides the RecyclerView.
                if (dataa.size == 0) {
                    tv_newxq_null.visibility = View.VISIBLE
                    recycle_newxq.visibility = View.GONE

                } else {
                    tv_newxq_null.visibility = View.GONE
                    recycle_newxq.visibility = View.VISIBLE

                }


                blockbusId = mModel.`object`.informationDetail.blockbusId
                isCollect = mModel.`object`.isCollect

            }

            // Runs after each response: it stops the refresh spinner and clears isLoadingMore
            // whatever the result.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    swiperefreshnewxq.isRefreshing = false
                    isLoadingMore = false
                    // For example, if a page-3 request gets a code other than "100" while pageNum
                    // is still 3, pageNum drops to 2 and the next scroll retries page 3; if a
                    // refresh reset pageNum to 1 meanwhile, the values differ and nothing changes.
                    if (page > 1 && page == pageNum && "100" != obj.optString("code")) pageNum--
                    val code = obj.getString("code")
                    if ("100" != code) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@NewXQActivity, info).show()

                    }

                } catch (e: Exception) {
                    e.printStackTrace()

                }

            }

        }, true, b)


    }

    /**
     * type 1 sends a like, with id as receiver and blockReplyId as an optional parent; any other
     * type sends msg as reply content. The target is always this item, taken from the intent's
     * "id".
     */
    fun getPJData(msg: String, type: Int, id: String, blockReplyId: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))

        mRequest.add("targetType", "Information")
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("replyType", type)
        if (type == 1) {
            mRequest.add("receiver", id)
            // An empty blockReplyId omits parentId, so the like counts for the item rather than
            // for a reply.
            if (blockReplyId.isNotEmpty()) mRequest.add("parentId", blockReplyId)

        } else {
            mRequest.add("replyContent", msg)

        }

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ReplayAndZanM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val mModel = data as ReplayAndZanM
                // On success, page 1 is reloaded so the counts, the like icons and the new reply
                // appear.
                pageNum = 1
                getData(false)

            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // Any code other than "100" shows the server's info text through CommonUtils.
                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))


                }

            }

        }, true, true)

    }

    /**
     * Sends a collect request for this item, using the title currently shown in tv_newsxq_title as
     * keyWord.
     */
    fun getCollectData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Information")
        mRequest.add("keyWord", tv_newsxq_title.text.toString())
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CollectM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val mModel = data as CollectM
                if (mModel.info.isNotEmpty()) MToast.makeTextShort(this@NewXQActivity, mModel.info).show()

                // The server's isCollect replaces local state, so the next menu opening shows the
                // updated collect status.
                isCollect = mModel.`object`.isCollect

            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    val code = obj.getString("code")
                    if ("100" != code) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@NewXQActivity, info).show()

                    }

                } catch (e: Exception) {
                    e.printStackTrace()

                }

            }

        }, true, false)

    }

    private fun showInputMsgDialog() {
        mInputTextMsgDialog!!.setCancelable(true)
        // Asks for the soft keyboard to be visible when the dialog appears, so the user can type
        // at once.
        mInputTextMsgDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog!!.show()

    }

    /**
     * Text sent from the input dialog is posted as a type 2 reply to this item.
     */
    override fun onTextSend(msg: String) {
        getPJData(msg, 2, "", "")

    }

    /**
     * A ClickableSpan that hands clicks to mListener; the empty updateDrawState leaves the paint
     * unchanged, so the span does not get the default link colour or underline.
     */
    internal inner class Clickable(private val mListener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {

        }

    }

}
