/*
 * Shows the detail page of one activity, picked by the intent extra "id", with its paginated
 * replies listed under a header. getData posts the id and the current pageNum. On page 1 it
 * rebuilds dataa as an Int placeholder followed by the replies; later pages append to it. It then
 * copies sign-up, collect, price and publisher fields into properties that onClick reads later.
 * The adapter draws the placeholder as the header, filled from model, and every other entry as a
 * reply row. Posting a reply, liking a reply, pull-to-refresh and the "报名成功" EventBus event all
 * set pageNum to 1 and call getData again, so the whole list is rebuilt.
 */
package com.selnolin.pingtaihui

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import base.BaseActivity

import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.selnolin.base.setImageViewURL
import com.sendtion.xrichtext.RichTextView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.yolanda.nohttp.NoHttp

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import model.ActivityXqM
import model.CollectM
import model.LocationMessageEvent
import model.ReplayAndZanM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.find
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.LoadUtils
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PreferencesUtils
import utils.StringUtils
import utils.ToolUtils
import utils.Tools

import views.InputTextMsgDialog
import views.MNImage.MNImageBrowser

class ActivityXQActivity : BaseActivity(), InputTextMsgDialog.OnTextSendListener {

    /**
     * Replaced on every getData success, including later pages. The header binding and the report
     * action read it, so they need at least one response to have arrived.
     */
    private lateinit var model: ActivityXqM
    var loadingDialog: ProgressDialog? = null

    private var mInputTextMsgDialog: InputTextMsgDialog? = null
    /**
     * Copied from activityDetail.isSign on each load. "1" hides the apply bar li_apply, and any
     * other value shows it.
     */
    var isSign = ""
    var title=""
    /**
     * Handed to the more-menu popup to show the collect state. It is overwritten both by each
     * detail load and by the collect response in getCollectData.
     */
    var isCollect = ""
    /**
     * The publisher's account id from the detail response. It opens the publisher's profile and is
     * passed to the more-menu popup.
     */
    var accountInfoId = ""
    /**
     * Taken from object.amount and set to "0" when that is empty, then forwarded unchanged to
     * ActivityApplyActivity.
     */
    var amount=""
    /**
     * Price per person from activityDetail.money. The apply screen receives it only when isFree is
     * false, and otherwise gets an empty string.
     */
    var money=""
    var isFree: Boolean = false
    /**
     * Backing list of the adapter. Index 0 is the Int 1 placeholder that selects the header
     * layout, and the rest are RepliesBean rows. For example, a first page with 3 replies gives
     * size 4, while size 1 means there are no replies at all.
     */
    var dataa: ArrayList<Any> = ArrayList()
    /**
     * Holds the same replies as dataa without the header placeholder. It is cleared and filled at
     * the same moments.
     */
    var ReplayLisat = ArrayList<ActivityXqM.ObjectBean.RepliesBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xq)
        // Registration is needed for onMessageEvent to receive sign-up events, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this)

        init_Lefttitle("活动详情", "")

        // First load of page 1. The flag b is passed on as the last argument of CallServer's add.
        getData(true)
    }

    /**
     * Shows the more button and builds the comment input dialog. It also wires pull-to-refresh and
     * load-more to getData and builds the two-type adapter on recycle_ac_pj.
     */
    override fun init_title() {
        super.init_title()
        find<ImageView>(R.id.imv_ltitle_moreset).apply {
            visibility = View.VISIBLE
        }
        find<ImageView>(R.id.imv_ltitle_moreset).setOnClickListener(this)
        mInputTextMsgDialog = InputTextMsgDialog(this)
        mInputTextMsgDialog?.setmOnTextSendListener(this)

        // Pull-to-refresh goes back to page 1. Because of that, getData clears dataa before adding
        // results, so rows are not duplicated.
        LoadUtils.refresh(baseContext, find(R.id.swipe_refreshpj), object : LoadUtils.WindowCallBack {
            override fun doWork() {
                pageNum = 1
                getData(true)
            }
        })

        LoadUtils.loading(baseContext, find(R.id.swipe_refreshpj), find(R.id.recycle_ac_pj), false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // isLoadingMore blocks a second pageNum increment while a request is still in
                // flight. getData's onFinally clears it whether the request succeeded or failed.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    pageNum++
                    getData(false)
                }
            }
        })

        // SlimAdapter picks the layout by item class: the Int placeholder gets header_acticityxq
        // and each RepliesBean gets item_pj.
        mAdapter = SlimAdapter.create()
                .register<Int>(R.layout.header_acticityxq, object : SlimInjector<Int> {
                    // The header ignores its data argument and binds everything from model, so it
                    // always shows the latest detail response.
                    override fun onInject(data: Int?, injector: IViewInjector<out IViewInjector<*>>) {
                        injector.with(R.id.imv_activityxq_cover, IViewInjector.Action<ImageView> {
                            setImageViewURL(it, Tools.getUrl(model.getObject().activityDetail.cover), R.mipmap.bannerdef)
                        })
                                .with(R.id.imv_acxq_pjguan, IViewInjector.Action<ImageView> {
                                    ToolUtils.SetdataWithImageview(model.getObject().activityDetail.userhead, it)
                                })
                                .with(R.id.imv_acxq_upic, IViewInjector.Action<RoundedImageView> {
                                    setImageRoundedViewURL(it, Tools.getUrl(model.getObject().activityDetail.userhead), R.mipmap.userdef)
                                })
                        // The tag badge is shown only when the tag text is non-empty; otherwise it
                        // is removed from layout.
                        if (model.getObject().activityDetail.tag.isNotEmpty()){
                            injector.visible(R.id.tv_acxq_mark).text(R.id.tv_acxq_mark,model.getObject().activityDetail.tag)
                        }else{
                            injector.gone(R.id.tv_acxq_mark)
                        }
                                injector.text(R.id.tv_acxq_title,model.getObject().activityDetail.title)
                                // Only the first "\r\n" pair form is stripped. For example,
                                // userName "Li" and positionName "Host\r\n" give "Li | Host", and
                                // an empty positionName gives just "Li".
                                injector.text(R.id.tv_acxq_uname,
                                        if (model.getObject().activityDetail.positionName.isEmpty()){
                                            model.getObject().activityDetail.userName
                                        }else{
                                            model.getObject().activityDetail.userName + " | " + model.getObject().activityDetail.positionName.replace("\r\n", "")
                                        }
                                )
                                .text(R.id.tv_acxq_zbf,"主办方：" + model.getObject().activityDetail.sponsor)
                                .text(R.id.tv_acxq_startdate,"活动开始日期：" + model.getObject().activityDetail.openDate)
                                .text(R.id.tv_acxq_enddate,"活动结束日期：" + model.getObject().activityDetail.closeDate)
                                .text(R.id.tv_acxq_location,"地点：" + model.getObject().activityDetail.location)
                        // isFree "1" shows the free label. Otherwise the price reads money plus
                        // "元/人", e.g. "价格：50元/人".
                        if (model.getObject().activityDetail.isFree.equals("1")){
                            injector.text(R.id.tv_acxq_price,"价格：免费")
                        }else{
                             injector.text(R.id.tv_acxq_price,"价格：" + model.getObject().activityDetail.money + "元/人")
                        }
                                // Shows applicants against the limit. For example, applycount 5
                                // and signLimit 20 give "人数：5/20人".
                                injector.text(R.id.tv_acxq_num,"人数：" + model.getObject().activityDetail.applycount + "/" + model.getObject().activityDetail.signLimit + "人")
                                injector.text(R.id.tv_activityxq_num,"评论(" + model.getObject().activityDetail.repliesNum+")")
                                // A size of 1 means dataa holds only the header placeholder, so
                                // the "no comments" hint is shown.
                                if (dataa.size == 1) {
                                    injector.visible(R.id.tv_activityxq_null)
                                } else {
                                    injector.gone(R.id.tv_activityxq_null)
                                }
                        injector .with(R.id.et_new_contentxq, IViewInjector.Action<RichTextView> {
                            // Clearing first stops every rebind of the header, such as after a
                            // refresh, from appending the brief's content a second time.
                            it.clearAllLayout()
                            if (model.getObject().activityDetail.brief.isNotEmpty()){
                                // The brief is split into text and <img> segments on an io thread.
                                // Each segment is delivered in order on the main thread and
                                // appended at the current end, which keeps the text and images in
                                // their original sequence.
                                Observable.create(ObservableOnSubscribe<String> { subscriber ->
                                    try {
                                        val textList = StringUtils.cutStringByImgTag(model.getObject().activityDetail.brief)
                                        for (text in textList) {
                                            subscriber.onNext(text)
                                        }
                                        subscriber.onComplete()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        subscriber.onError(e)
                                    }
                                })
                                        .subscribeOn(Schedulers.io())               //上游线程
                                        .observeOn(AndroidSchedulers.mainThread())  //下游线程
                                        .subscribe(
                                                Consumer<String> { text ->
                                                    if (text.contains("<img") && text.contains("src=")) {
                                                        //imagePath可能是本地路径，也可能是网络地址
                                                        val imagePath = StringUtils.getImgSrc(text)
                                                        // A segment that holds both "<img" and "src="
                                                        // becomes an image view, using the src value from
                                                        // getImgSrc.
                                                        it.addImageViewAtIndex(it.getLastIndex(), imagePath)
                                                    } else {
                                                        it.addTextViewAtIndex(it.getLastIndex(), text)
                                                    }

                                                },
                                                Consumer<Throwable> {
                                                    // On a parse failure the load is abandoned and a
                                                    // toast says the image is missing or damaged.
                                                    // Content that was already appended stays in place.
                                                    loadingDialog?.dismiss()
                                                    showToast("解析错误：图片不存在或已损坏")
                                                },
                                                Action {
                                                    loadingDialog?.dismiss()
                                                }
                                        )
                            }
                            // Tapping an embedded image opens the image browser with a one-element
                            // list holding only that image's full URL, so the start index is
                            // always 0.
                            it.setOnRtImageClickListener(object : RichTextView.OnRtImageClickListener {
                                override fun onRtImageClick(imagePath: String?) {
                                    val imageList = StringUtils.getTextFromHtml(model.getObject().activityDetail.brief, true)
                                    val clickIndex = imageList.indexOf(imagePath)
                                    val list = ArrayList<String>()
                                    list.add(Tools.getUrl(imagePath))
                                    MNImageBrowser.showImageBrowser(baseContext, it, 0, list, list)
                                }
                            })
                        })
                    }
                })
                .register<ActivityXqM.ObjectBean.RepliesBean>(R.layout.item_pj, object : SlimInjector<ActivityXqM.ObjectBean.RepliesBean> {
                    // Binds one reply row. data is dereferenced with !!, since the adapter only
                    // routes RepliesBean items here.
                    override fun onInject(data: ActivityXqM.ObjectBean.RepliesBean?, injector: IViewInjector<out IViewInjector<*>>) {
                        injector.with(R.id.imv_sjxq_pjpic, IViewInjector.Action<RoundedImageView> {
                            setImageRoundedViewURL(it, Tools.getUrl(data!!.userhead), R.mipmap.userdef)
                        })
                                .with(R.id.imv_sjxq_pjguan, IViewInjector.Action<ImageView> {
                                    ToolUtils.SetdataWithImageview(data!!.userhead, it)
                                })
                                .text(R.id.tv_sjpj_name, data!!.userName)
                                .text(R.id.tv_sjpj_content, data!!.replyContent)
                                .with(R.id.imv_topiczan, IViewInjector.Action<ImageView> {
                                    // isThumb "1" marks a reply the viewer already liked and shows
                                    // the filled icon; any other value shows the plain icon.
                                    if (data!!.isThumb.equals("1")) {
                                        it.setBackgroundResource(R.mipmap.good21)
                                    } else {
                                        it.setBackgroundResource(R.mipmap.good)
                                    }
                                })
                                .text(R.id.tv_topiczanNum, data!!.thumbsNum)
                                .clicked(R.id.li_zan, View.OnClickListener {
                                    // The position is the reply's index in dataa, which counts the
                                    // header placeholder, so the first reply is at 1.
                                    val poi = dataa.indexOf(data)
                                    getZanData(poi, data!!.blockReplyId, data!!.accountInfoId)
                                })
                        // Tapping the row outside the like area opens the replier's profile.
                        injector.clicked(R.id.li_pj_per,View.OnClickListener {
                            val intent = Intent(baseContext, PerMessageActivity::class.java)
                            intent.putExtra("id", data!!.accountInfoId)
                            startActivity(intent)
                        })
                    }
                }).attachTo(find<RecyclerView>(R.id.recycle_ac_pj))

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_moreset -> {
                // The more menu returns the label of the chosen item as a string: "分享" shares,
                // "收藏" collects and "举报" reports.
                PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, "0" , accountInfoId, isCollect, 0, 0,object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                    override fun doWork(str: String) {
                        if ("分享" == str) {
                            PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                                override fun doWork(type:Int) {
                                    // Share codes 1 to 4 pick WeChat Moments, WeChat, QQ and Sina
                                    // Weibo. Code 5 copies HttpIP.ShareUrl to the clipboard.
                                    when(type){
                                        1 -> shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        2 -> shareUrl(SHARE_MEDIA.WEIXIN)
                                        3 -> shareUrl(SHARE_MEDIA.QQ)
                                        4 -> shareUrl(SHARE_MEDIA.SINA)
                                        5 ->{
                                            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                            val mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl)
                                            cm.primaryClip = mClipData
                                            showToast("复制成功")
                                        }
                                    }
                                }
                            })
                        } else if ("收藏" == str) {
                            getCollectData()
                        } else if ("举报" == str) {
                            // The report screen receives the activity's id, the fixed type
                            // "Activity" and the activity's title, all taken from model.
                            val intent = Intent(baseContext, ReportActivity::class.java)
                            intent.putExtra("id", model.getObject().activityDetail.activityId)
                            intent.putExtra("type", "Activity")
                            intent.putExtra("name", model.getObject().activityDetail.title)
                            startActivity(intent)
                        }
                    }
                })
            }
            R.id.li_activityxq_per -> {
                val intent = Intent(baseContext, PerMessageActivity::class.java)
                intent.putExtra("id", accountInfoId)
                startActivity(intent)
            }
            R.id.tv_activityxq_apply -> {
                // The id is read from this screen's own intent rather than from model, so the
                // apply button works with the same id the page was opened with.
                val intenta = Intent(baseContext, ActivityApplyActivity::class.java)
                intenta.putExtra("id", getIntent().getStringExtra("id"))
                intenta.putExtra("amount", amount)
                if (isFree) {
                    intenta.putExtra("money", "")
                } else {
                    intenta.putExtra("money", money)
                }
                startActivity(intenta)
            }
            R.id.li_pj -> {
                showInputMsgDialog()
            }
        }
    }

    /**
     * Builds a web-link share using HttpIP.ShareUrl with the fixed title, description and logo
     * from Const. Nothing from this activity's model goes into it.
     */
    internal fun shareUrl(shareType: SHARE_MEDIA) {
        val urlShare = HttpIP.ShareUrl
        val action = ShareAction(baseContext).setPlatform(shareType).withText(getString(R.string.app_name))
        val umWeb = UMWeb(urlShare)
        umWeb.title = Const.downTitle
        umWeb.setDescription(Const.downContent)
        umWeb.setThumb(UMImage(baseContext, R.mipmap.logo_zhi))
        action.withMedia(umWeb).share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The UMeng share SDK needs the activity result forwarded so that the third-party share
        // callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 显示输入框
     */
    private fun showInputMsgDialog() {
        mInputTextMsgDialog!!.setCancelable(true)
        val window = mInputTextMsgDialog!!.window
        // Forcing the soft input visible lets the keyboard open together with the dialog, so the
        // user can type at once.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog!!.show()
    }

    /**
     * 发送消息
     * @param msg
     */
    override fun onTextSend(msg: String) {
        // Called by InputTextMsgDialog when the user sends; the text goes straight out as a new
        // reply.
        getPJData(msg)
    }

    /**
     * Loads the detail and page pageNum of the replies, then updates the list and the derived
     * fields. The header only renders after model has been set here.
     */
    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ActivityDetails, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("activityId", getIntent().getStringExtra("id"))
        mRequest.add("page", pageNum)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ActivityXqM>(baseContext, true, ActivityXqM::class.java) {
            override fun doWork(data: ActivityXqM, isOne: Boolean) {
                // Reply rows are merged into dataa, but every scalar field below is simply
                // overwritten with this response's values.
                model = data
                if (pageNum == 1) {
                    dataa.clear()
                    ReplayLisat.clear()
                    dataa.add(1)
                }
                dataa.addAll(model.`object`.replies)
                ReplayLisat.addAll(model.`object`.replies)
                // Page 1 always refreshes the list, even when it is empty, so the header shows
                // alone.
                if (pageNum == 1) {
                    mAdapter.updateData(dataa).notifyDataSetChanged()
                }
                // Later pages refresh only when they bring replies. An empty page 3 leaves the
                // list as it was, even though pageNum has already moved to 3.
                if (model.`object`.replies.size > 0 && pageNum > 1) {
                    mAdapter.updateData(dataa).notifyDataSetChanged()
                }
                isSign = model.`object`.activityDetail.isSign
                accountInfoId = model.`object`.activityDetail.accountInfoId
                // Hiding the apply bar once the viewer has signed up prevents a second application
                // from this screen.
                if (isSign.equals("1")) {
                    find<LinearLayout>(R.id.li_apply).visibility = View.GONE
                } else {
                    find<LinearLayout>(R.id.li_apply).visibility = View.VISIBLE
                }
                isCollect = model.`object`.activityDetail.isCollect
                title=model.`object`.activityDetail.title
                isFree = model.`object`.activityDetail.isFree.equals("1")
                money=model.`object`.activityDetail.money
                amount=model.`object`.amount
                // An empty amount is sent to the apply screen as "0".
                if(amount.isEmpty()){
                    amount="0"
                }
            }

            // Runs after the response is handled. It stops the refresh spinner and re-enables
            // load-more, and toasts info when code is not "100". The try/catch swallows JSON
            // lookup failures, so a missing field cannot crash the screen.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    find<SwipeRefreshLayout>(R.id.swipe_refreshpj).isRefreshing = false
                    isLoadingMore = false
                    if ("100" != obj.getString("code")) {
                        val failinfo = obj.getString("info")
                        if (failinfo.isNotEmpty()) {
                            MToast.makeTextShort(this@ActivityXQActivity, failinfo).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    /**
     * Posts a comment with replyType "2", targeted at this activity. On success the list reloads
     * from page 1, so the new reply and repliesNum appear.
     */
    fun getPJData(msg: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetId", getIntent().getStringExtra("id"))
        mRequest.add("targetType", "Activity")
        mRequest.add("replyContent", msg)
        mRequest.add("replyType", "2")
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ReplayAndZanM>(baseContext, true, ReplayAndZanM::class.java) {
            override fun doWork(data: ReplayAndZanM, isOne: Boolean) {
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
     * Sends a like with replyType "1": parentId is the reply's blockReplyId and receiver is its
     * author's account id. On success it toasts the server message and reloads page 1, so the
     * counts and icons refresh.
     */
    fun getZanData(poi: Int, id: String, aid: String) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ReplayAndZan, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        mRequest.add("targetId", getIntent().getStringExtra("id"))
        mRequest.add("replyType", "1")
        mRequest.add("targetType", "Activity")
        mRequest.add("receiver", aid)
        mRequest.add("parentId", id)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ReplayAndZanM>(baseContext, true, ReplayAndZanM::class.java) {
            override fun doWork(data: ReplayAndZanM, isOne: Boolean) {
                val model = data
                val botMsg = model.info
                if (botMsg.isNotEmpty()) {
                    MToast.makeTextShort(this@ActivityXQActivity, botMsg).show()
                }
                pageNum = 1
                getData(false)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }
        }, true, false)
    }


    /**
     * Sends a collect request keyed by the activity id and its title. isCollect is then updated
     * from the response, so the next opening of the menu shows the new state.
     */
    fun getCollectData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("targetId", getIntent().getStringExtra("id"))
        mRequest.add("targetType", "Activity")
        mRequest.add("keyWord", title)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CollectM>(baseContext, true, CollectM::class.java) {
            override fun doWork(data: CollectM, isOne: Boolean) {
                val model = data
                val botMsg = model.info
                if (botMsg.isNotEmpty()) {
                    MToast.makeTextShort(this@ActivityXQActivity, botMsg).show()
                }
                isCollect=model.`object`.isCollect
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Failure info is toasted only when it is non-empty, which avoids a blank
                    // toast.
                    if ("100" != obj.getString("code")) {
                        val failinfo = obj.getString("info")
                        if (failinfo.isNotEmpty()) {
                            MToast.makeTextShort(this@ActivityXQActivity, failinfo).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    private fun showDataSync(html: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the finished activity is not kept as an event
        // subscriber.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // Only the "报名成功" event is handled here. It reloads page 1, so the applicant count and
        // isSign reflect the new sign-up and the apply bar hides.
        if ("报名成功" == event.str) {
            pageNum = 1
            getData(false)
        }
    }
}
