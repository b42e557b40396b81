/*
 * Shows one topic's detail screen: the author header, the list of users who liked it, its images
 * and a paged list of replies, each with nested second-level replies. getData posts the topic id
 * and current page, fills the header and liker tags, and appends replies to dataa; its onFinally
 * clears the refresh and load-more state and steps pageNum back when the server code is not "100".
 * Replies go through getPJData and likes through getZanData, and both reload from page 1 on
 * success. The input dialog calls back into onTextSend, which uses IsSeconed and the s-prefixed
 * ids to choose between a top-level reply and a reply to a reply. The adapters and dialog are
 * built in init_title, and later code reaches them with !!, so init_title must run before
 * getData's callback or any dialog use.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.NoHttp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_topic_xq.*
import model.ReplayAndZanM
import model.TopicXQM
import model.TopicXQM.ObjectBean.RepliesBean
import model.TopicXQM.ObjectBean.ThumbListBean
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
import utils.PreferencesUtils
import utils.ToolUtils
import utils.Tools
import views.InputTextMsgDialog
import views.MNImage.MNImageBrowser
import java.util.ArrayList

class TopicXQActivity : BaseActivity(), InputTextMsgDialog.OnTextSendListener {
    /**
     * Created once in init_title; showInputMsgDialog and the send callback depend on it being
     * non-null.
     */
    private var mInputTextMsgDialog: InputTextMsgDialog? = null
    /**
     * Wraps Temp_Praise itself, so getData refills that list in place and then notifies; assigning
     * a new list to Temp_Praise would leave the tags showing stale data.
     */
    private var zanAdapter: TagAdapter<ThumbListBean>? = null

    /**
     * 0 sends the dialog text as a reply to the topic, 1 as a reply to the reply stored in
     * sAccountInfoId/sBlockReplyId; set by the click handlers and read in onTextSend.
     */
    var IsSeconed = 0               //二级评论
    var thumbsNum = 0               //点赞数量
    /**
     * Replies from every page loaded so far; cleared only when a page-1 response arrives.
     */
    var dataa = ArrayList<RepliesBean>()
    internal var Temp_Praise = ArrayList<ThumbListBean>()
    /**
     * Topic author's id from the latest getData response; it is the receiver for top-level replies
     * and topic likes, and the target of the profile button.
     */
    var accountInfoId = ""
    var blockReplyId = ""
    /**
     * Author and id of the reply whose text was last tapped, used as receiver and parentId for a
     * second-level reply.
     */
    var sAccountInfoId = ""
    var sBlockReplyId = ""
    /**
     * Image URLs rebuilt on every successful load from the comma-separated talkImage field.
     */
    private val list_image = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_xq)
        init_Lefttitle("话题详情", "")

        getData(true)
    }

    override fun init_title() {
        super.init_title()
        swiperefreshtopicxq.setColorSchemeColors(baseContext.resources.getColor(R.color.colorAccent))
        swiperefreshtopicxq.setOnRefreshListener {
            // Going back to page 1 makes the response clear dataa instead of appending to it.
            pageNum = 1
            getData(true)
        }
        appbarlayouttopicxq.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset >= 0) {
                swiperefreshtopicxq.isEnabled = true
            } else {
                if (!swiperefreshtopicxq.isRefreshing) swiperefreshtopicxq.isEnabled = false
            }
            val total = -verticalOffset / CommonUtil.dip2px(baseContext, 250.toDouble()).toFloat()
        }
        LoadUtils.loading(baseContext, swiperefreshtopicxq, recyclerview_pj, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // 如果当前已经正在更新数据, 则不需要继续
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum += 1
                    getData(false)
                }
            }
        })

//       ****************************************  Adapter Start ****************************************
        mAdapter = SlimAdapter.create().register<RepliesBean>(R.layout.item_pj) { data, injector ->
            injector
                    .with(R.id.imv_sjxq_pjpic, IViewInjector.Action<RoundedImageView> { view ->
                        view.setImageRoundedViewURL(Tools.getUrl(data.userhead), R.mipmap.userdef)
                    })
                    .with(R.id.imv_auth, IViewInjector.Action { view ->
                        ToolUtils.setRenZhengImageview(data.userhead, view as ImageView)
                    })
                    .with(R.id.imv_mine_guan, IViewInjector.Action { view ->
                        ToolUtils.SetdataWithImageview(data.userhead, view as ImageView)
                    })

            // The author is shown as "name | position" only when a position is present, e.g. "Wang
            // | Manager", and otherwise as the bare name.
            if (data.positionName.isNotEmpty()) {
                injector.text(R.id.tv_sjpj_name, data.userName + " | " + data.positionName)
            } else {
                injector.text(R.id.tv_sjpj_name, data.userName)
            }

            injector.text(R.id.tv_sjpj_content, data.replyContent)
                    .text(R.id.tv_sjxq_zannum, data.thumbsNum)
                    .with(R.id.imv_topiczan, IViewInjector.Action { view ->
                        if (data.isThumb == "1") (view as ImageView).setBackgroundResource(R.mipmap.good21)
                        else (view as ImageView).setBackgroundResource(R.mipmap.good)
                    })
                    .clicked(R.id.li_zan) {
                        // Likes this reply: its id becomes parentId and its author the receiver; a
                        // successful like reloads the list from page 1.
                        getZanData(dataa.indexOf(data).toString(), data.blockReplyId, data.accountInfoId) }
                    .clicked(R.id.li_pj_per) {
                        val intent = Intent(baseContext, PerMessageActivity::class.java)
                        intent.putExtra("id", data.accountInfoId)
                        startActivity(intent)
                    }
                    .with(R.id.li_topicxq_seconedpj, IViewInjector.Action { view ->
                        val ll = view as LinearLayout
                        // Row views are reused, so second-level rows from an earlier bind are
                        // removed before this reply's rows are added.
                        ll.removeAllViews()

                        if (data.replies2.size > 0) {
                            ll.visibility = View.VISIBLE
                        } else {
                            ll.visibility = View.GONE
                        }

                        for (i in 0..data.replies2.size - 1) {
                            val convertView = layoutInflater.inflate(R.layout.item_comment, null)
                            val comment_content = convertView.findViewById(R.id.tv_content) as TextView

                            // Builds "userName:content", with the name in the accent colour and
                            // the rest in black; for "Li" and "hi" the text is "Li:hi", accent
                            // covers 0..2 and black covers 2..5.
                            val msp = SpannableString(data.replies2[i].userName + ":" + data.replies2[i].replyContent)
                            val redSpan = ForegroundColorSpan(resources.getColor(R.color.colorAccent))
                            msp.setSpan(redSpan, 0, data.replies2[i].userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val RedSp = ForegroundColorSpan(resources.getColor(R.color.Black))
                            msp.setSpan(RedSp, data.replies2[i].userName.length, msp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            val l = View.OnClickListener { v ->
                                val intent = Intent(baseContext, PerMessageActivity::class.java)
                                intent.putExtra("id", data.replies2[i].accountInfoId)
                                startActivity(intent)
                            }
                            // Only the name range can be clicked, and it opens that sub-reply
                            // author's profile, not the parent reply's.
                            msp.setSpan(Clickable(l), 0, data.replies2[i].userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            comment_content.text = msp
                            // A ClickableSpan gets no taps unless the TextView uses
                            // LinkMovementMethod.
                            comment_content.movementMethod = LinkMovementMethod.getInstance()
                            ll.addView(convertView)
                        }
                    })
                    .clicked(R.id.tv_sjpj_content) {
                        // Tapping a reply's text switches the dialog to second-level mode aimed at
                        // this reply before it opens.
                        IsSeconed = 1
                        sAccountInfoId = data.accountInfoId
                        sBlockReplyId = data.blockReplyId
                        showInputMsgDialog()
                    }
        }.attachTo(recyclerview_pj)
//       ****************************************  Adapter End ******************************************

        zanAdapter = object : TagAdapter<ThumbListBean>(Temp_Praise) {
            // Each liker appears as one tag showing their user name.
            override fun getView(parent: FlowLayout, position: Int, bean: ThumbListBean): View {
                val tv = layoutInflater.inflate(R.layout.item_moments_flow, null).findViewById(R.id.tv) as TextView
                tv.text = bean.userName
                return tv
            }
        }
        tag_topic_zan.setOnTagClickListener(object:TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                val intent = Intent(this@TopicXQActivity, PerMessageActivity::class.java)
                // position indexes Temp_Praise, the same list the tag adapter was built from, so
                // each tag opens its own liker's profile.
                intent.putExtra("id", Temp_Praise[position].accountInfoId)
                startActivity(intent)
                return true
            }
        })
        tag_topic_zan.adapter = zanAdapter


        // Opens the full-screen browser at the tapped image, using the list of URLs the grid was
        // loaded with.
        ng_topicxq_pic.setOnClickImageListener { i, view, url, urlList ->
            val list = ArrayList<String>()
            MNImageBrowser.showImageBrowser(baseContext, view, i, urlList, list)
        }

        mInputTextMsgDialog = InputTextMsgDialog(this)
        // Registers this activity so typed text comes back through onTextSend.
        mInputTextMsgDialog!!.setmOnTextSendListener(this)
    }

    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.TopicXq, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        // The topic id comes from the launching intent's "id" extra; the reply and like requests
        // send the same value as targetId.
        mRequest.add("commerceTalkId", intent.getStringExtra("id"))
        mRequest.add("page", pageNum)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<Any>(baseContext, true, TopicXQM::class.java) {
                    override fun doWork(data: Any, isOne: Boolean) {
                        val m = data as TopicXQM

                        imv.setImageRoundedViewURL(Tools.getUrl(m.`object`.userhead), R.mipmap.userdef)
                        // Line breaks are removed from the position so the header name stays on
                        // one line.
                        if (m.`object`.positionName.isEmpty()) tv_topicxq_name.text = m.`object`.userName //发布者姓名
                        else tv_topicxq_name.text = m.`object`.userName + " | " + m.`object`.positionName.replace("\r\n", "") //发布者姓名
                        ToolUtils.SetdataWithImageview(m.`object`.userhead, imv_mine_guan)
                        ToolUtils.setRenZhengImageview(m.`object`.userhead, imv_auth)
                        tv_topicxq_time.text = m.`object`.createDate   //发布时间
                        tv_topicxq_content.text = m.`object`.talkContent  //发布内容

                        // Cleared and refilled in place because zanAdapter holds this same list
                        // object; the liker row is hidden when nobody has liked the topic.
                        Temp_Praise.clear()
                        Temp_Praise.addAll(m.`object`.thumbList)
                        if (Temp_Praise.size > 0) {
                            li_topicxq_zan.visibility = View.VISIBLE
                        } else {
                            li_topicxq_zan.visibility = View.GONE
                        }
                        zanAdapter!!.notifyDataChanged()

                        tv_topicxq_num.text = "评论(" + m.`object`.repliesNum + ")"
                        accountInfoId = m.`object`.accountInfoId

                        list_image.clear()
                        // A comma means several images; dropLastWhile drops trailing empty pieces,
                        // so "a.jpg,b.jpg," yields two URLs, while an empty piece between commas
                        // is kept.
                        if (m.`object`.talkImage.contains(",")) {
                            val temp = m.`object`.talkImage.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()

                            for (item in temp) {
                                list_image.add(Tools.getUrl(item))
                            }

                        } else {
                            // With no comma the field is a single image, and an empty string means
                            // the topic has no images.
                            if (m.`object`.talkImage.isNotEmpty()) {
                                list_image.add(Tools.getUrl(m.`object`.talkImage))
                            }
                        }

                        if (list_image.size > 0) {
                            ng_topicxq_pic.visibility = View.VISIBLE
                            ng_topicxq_pic.loadUriList(list_image)
                        } else {
                            ng_topicxq_pic.visibility = View.GONE
                        }


                        // Page 1 replaces the reply list and later pages append, which is how both
                        // refresh and load-more share this callback.
                        if (pageNum == 1) dataa.clear()
                        dataa.addAll(m.`object`.replies)
                        mAdapter.updateData(dataa).notifyDataSetChanged()

                        // The like count arrives as a string; an empty one counts as 0, and any
                        // other value must be a plain integer or parseInt throws.
                        if (m.`object`.thumbsNum.isEmpty()) {
                            thumbsNum = 0
                        } else {
                            thumbsNum = Integer.parseInt(m.`object`.thumbsNum)
                        }
                        tv_topicxq_zannum.text = thumbsNum.toString()

                        if (m.`object`.isThumb == "1") imv_dynamicxq_good.setBackgroundResource(R.mipmap.good21)
                        else imv_dynamicxq_good.setBackgroundResource(R.mipmap.good)
                    }

                    override fun onFinally(obj: JSONObject) {
                        super.onFinally(obj)

                        swiperefreshtopicxq.isRefreshing = false
                        // Only a failed load-more rolls pageNum back; a failed page-1 load leaves
                        // it at 1.
                        if (isLoadingMore && pageNum > 1 && "100" != obj.getString("code")) pageNum--
                        isLoadingMore = false
                        // Switches between the reply list and the empty-state text based on the
                        // total loaded replies, not only on this response.
                        if (dataa.size == 0) {
                            recyclerview_pj.visibility = View.GONE
                            tv_topic_pjnull.visibility = View.VISIBLE
                        } else {
                            recyclerview_pj.visibility = View.VISIBLE
                            tv_topic_pjnull.visibility = View.GONE
                        }

                        // Any code other than "100" is treated as failure and the server's info
                        // text is shown.
                        if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
                    }
                }, true, b)
    }


    /**
     * Posts a comment with replyType "2" about this topic; aid is the receiver, and id goes out as
     * parentId only when non-empty, so a top-level reply sends no parentId.
     */
    fun getPJData(msg: String, id: String, aid: String) {

        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "CommerceTalk")
        mRequest.add("receiver", aid)
        mRequest.add("replyContent", msg)
        mRequest.add("replyType", "2")
        if (id.length > 0) mRequest.add("parentId", id)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ReplayAndZanM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val m = data as ReplayAndZanM
                // A reply triggers a reload from page 1, so the new reply shows but replies from
                // later pages are dropped until scrolled to again.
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
     * Posts a like with replyType "1"; an empty id likes the topic itself and a non-empty id likes
     * that reply, with aid as receiver.
     */
    fun getZanData(poi : String, id: String, aid: String) {

        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("replyType", "1")
        mRequest.add("targetType", "CommerceTalk")
        mRequest.add("receiver", aid)
        if (id.length > 0) mRequest.add("parentId", id)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ReplayAndZanM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val m = data as ReplayAndZanM
                // The server's info message is shown when present, then the page reloads from page
                // 1 so counts and like icons update.
                if (m.info.isNotEmpty()) MToast.makeTextShort(this@TopicXQActivity, m.info).show()

                pageNum = 1
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)

                if ("100" != obj.getString("code")) CommonUtils.showToask(baseContext, obj.getString("info"))
            }
        }, true, false)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.li_pj -> {
                // The reply button switches to top-level mode, so onTextSend sends no parentId and
                // targets the topic author.
                IsSeconed = 0
                blockReplyId = ""
                showInputMsgDialog()
            }

            // Likes the topic itself: no parentId, with the author as receiver.
            R.id.li_topicxq_good -> getZanData("", "", accountInfoId)

            R.id.li_topicxq_mess ->{
                val intent = Intent(baseContext, PerMessageActivity::class.java)
                intent.putExtra("id", accountInfoId)
                startActivity(intent)
            }
        }
    }


    fun showInputMsgDialog() {
        mInputTextMsgDialog!!.setCancelable(true)
        val window = mInputTextMsgDialog!!.getWindow()
        // The soft keyboard is asked to be visible so typing can start as soon as the dialog
        // shows.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog!!.show()
    }

    override fun onTextSend(msg: String) {
        // Mode 0 replies to the topic author; otherwise the reply targets the reply remembered
        // when its text was tapped.
        if (IsSeconed == 0) getPJData(msg, "", accountInfoId)
        else getPJData(msg, sBlockReplyId, sAccountInfoId)
    }


    /**
     * Passes span clicks to a plain OnClickListener; the empty updateDrawState skips
     * ClickableSpan's default link colour and underline, so the ForegroundColorSpan colours stay
     * as set.
     */
    inner class Clickable(private val mListener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(widget: View) {
            mListener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {}
    }

}
