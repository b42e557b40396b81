/*
 * Shows one business circle's detail page. getData loads the circle named by the "id" intent
 * extra, fills the header, builds the two tabs once, and keeps joinStatus, money, amount,
 * isCollect and accountInfoId for the click handlers. Clicks lead to joining (free, or paid
 * through Alipay, WeChat or balance via vip_pay), leaving, collecting, sharing, reporting or
 * opening the group chat. Each request listener uses the same onFinally: a "code" other than "100"
 * shows the server's "info" text. After a join, an exit or a "刷新话题" event, fragments is cleared
 * and getData(false) runs, so the tabs are rebuilt from the fresh model.
 */
package com.selnolin.pingtaihui

import adapter.TabFragmentAdapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.Log
import android.view.View

import base.BaseActivity

import com.alipay.sdk.app.PayTask
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.yolanda.nohttp.NoHttp

import fragment.DetailsFragment
import fragment.TopicFragment

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_business_xq.*

import model.CollectM
import model.CommerceXQM
import model.CommonWithObjectM
import model.JoinBusinessM
import model.LocationMessageEvent
import model.RechargeAliM
import model.RechargeWxM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtil
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PopupWindowNormalUtils
import utils.PopupWindowczPayUtils
import utils.PreferencesUtils
import utils.ToolUtils
import utils.Tools

/**
 * Holds the state of the last detail load in plain fields, and the click, payment and share
 * callbacks read those fields later instead of asking the server again.
 */
class BusinessXQActivity : BaseActivity() {

    /**
     * Assigned only in getData's success callback, so anything that reads it, such as the report
     * branch, needs a finished load first.
     */
    private lateinit var model: CommerceXQM
    /**
     * Replaced whenever getData rebuilds the tab fragments.
     */
    lateinit var myPagerAdapter: TabFragmentAdapter
    /**
     * An empty list tells getData to create new TopicFragment and DetailsFragment tabs; refresh,
     * join, exit and the topic event clear it for that reason.
     */
    private var fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Tab titles, cleared and refilled in the same order as fragments.
     */
    private val List_name = ArrayList<String>()
    /**
     * Creator's account id from the last load; the profile click and the collect popup use it.
     */
    var accountInfoId = ""
    /**
     * Copied from commerceDetail.joinStatus: "1" means joined, "0" means not joined, and any other
     * value is treated as waiting for review.
     */
    var joinStatus = ""
    /**
     * True when commerceDetail.isCheck is "1"; getJoinData uses it to choose between "发表话题" and
     * "等待审核" after a join.
     */
    var isCheck = false
    var isCollect = ""
    /**
     * Set to true when the creator id equals the stored token; nothing here sets it back to false.
     */
    var isOwn = false

    /**
     * Joining fee as a string; an empty string or "0" means the join is free and no payment dialog
     * appears.
     */
    var money = ""
    /**
     * Passed to the payment dialog as a double, so getData replaces an empty value with "0" before
     * it is parsed.
     */
    var amount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_xq)


        EventBus.getDefault().register(baseContext)

        init_Lefttitle("商圈详情", "")

        // The first load passes true as the request flag; reloads triggered by actions pass false.
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        fragments = ArrayList()

        imv_ltitle_moreset.visibility = View.VISIBLE
        imv_ltitle_moreset.setOnClickListener(this)

        // Pull-to-refresh clears fragments first, so the reload builds new tabs that carry the
        // refreshed model in their arguments.
        this.swiperefreshhome.setColorSchemeColors(baseContext.resources.getColor(R.color.colorAccent))
        this.swiperefreshhome.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                fragments.clear()
                getData(true)
            }

        })


        appbarlayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // scrolls up. Refresh is therefore only possible at the top, so a downward scroll
                // inside the collapsed content is not taken as a pull-to-refresh.
                if (verticalOffset >= 0) {//只有在verticalOffset等于0的时候
                    swiperefreshhome.isEnabled = true
                } else {
                    // Refresh stays enabled while a refresh is running, so scrolling away does not
                    // leave the spinner in an odd state.
                    if (!swiperefreshhome.isRefreshing) {//不在刷新的时候
                        swiperefreshhome.isEnabled = false
                    }
                }
                val aaa = -verticalOffset.toFloat()
                val scale = aaa / CommonUtil.dip2px(baseContext, 250.0).toFloat()
            }
        })

        tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Position 0 is the topic tab ("话题" is added first in getData), and only that tab
            // shows the join/publish bar.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        li_topic_joinbusiness.visibility = View.VISIBLE
                    }
                    else -> {
                        li_topic_joinbusiness.visibility = View.GONE
                    }
                }
            }
        })
        // Links the tab strip to view_pager; getData sets the pager's adapter later, when the data
        // arrives.
        tabs.setupWithViewPager(view_pager)

    }


    /**
     * Dispatches on view id; the super call lets BaseActivity handle its own title views first.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_businessxq_joinql->{
                // Only members whose joinStatus is "1" may open the chat; everyone else gets a
                // toast and the handler returns.
                if (joinStatus != "1") {
                    if("请先加入商圈再和大家聊天吧".isNotEmpty()) {
                        MToast.makeTextShort(this,"请先加入商圈再和大家聊天吧").show()
                    }
                    return
                }
                /* 进入群聊前先刷新当前用户的信息缓存 */
                RongIM.getInstance().refreshUserInfoCache(UserInfo(PreferencesUtils.getString(baseContext, "token"), PreferencesUtils.getString(baseContext, "userName"),
                    Uri.parse(HttpIP.Base_IpIMage + PreferencesUtils.getString(baseContext, "userhead"))))
                // Opens a CHATROOM conversation whose id is the circle id from the intent extra,
                // titled with the circle title plus "群聊". The cache refresh just before this uses
                // the stored token as the user id.
                RongIM.getInstance().startConversation(baseContext, Conversation.ConversationType.CHATROOM, intent.getStringExtra("id"), tv_businessxq_title.text.toString()+"群聊")

            }
            R.id.li_businessxq_per->{
                // Opens the creator's profile by the accountInfoId kept from the last load.
                var intent=Intent(baseContext,PerMessageActivity::class.java)
                intent.putExtra("id",accountInfoId)
                startActivity(intent)
            }
            R.id.imv_ltitle_moreset -> {

                // The popup receives the current joinStatus, accountInfoId and isCollect, and
                // reports the chosen action back as its label text, which the branches below match
                // exactly.
                PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, joinStatus, accountInfoId, isCollect,0,1,
                        object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                            override fun doWork(str: String) {
                                if ("分享" == str) {
                                    PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                                        override fun doWork(share_type: Int) {
                                            // Share codes 1 to 4 map to WeChat moments, WeChat, QQ
                                            // and Sina; code 5 copies the share link instead of
                                            // sending it.
                                            when (share_type) {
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
                                                5 -> {
                                                    // Copies the same HttpIP.ShareUrl that shareUrl
                                                    // sends, so the copied link matches the shared one.
                                                    var cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                    var mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl)
                                                    cm.primaryClip = mClipData
                                                    showToast("复制成功")
                                                }
                                            }
                                        }
                                    })
                                } else if ("退出" == str) {
                                    // Leaving needs a second confirmation; getOutData runs only
                                    // from the "确定" callback.
                                    PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "确定要退出该商圈？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                                        override fun doWork() {
                                            getOutData()
                                        }
                                    })
                                } else if ("收藏" == str) {
                                    getCollectData()
                                } else if ("举报" == str) {
                                    var intent_f=Intent(baseContext,ReportActivity::class.java)
                                    // Reads model directly, so it relies on a completed getData;
                                    // the report screen is given the circle's blockbusId, the type
                                    // "Commerce" and the shown title.
                                    intent_f.putExtra("id", model.`object`.commerceDetail.blockbusId)
                                    intent_f.putExtra("type", "Commerce")
                                    intent_f.putExtra("name", tv_businessxq_title.text.toString())
                                    startActivity(intent_f)
                                }
                            }
                        })

            }
            R.id.tv_joinbusiness -> {
                // The button's current label decides the action: getData sets it from joinStatus
                // to "加入商圈", "发表话题" or "等待审核".
                if ("加入商圈" == tv_joinbusiness.text.toString()) {
                    // Example: money "20" gives the text "加入该商圈需要20元，确定要加入该商圈？", while money "" or
                    // "0" gives the plain confirmation.
                    var message = if (money.isNotEmpty() && money != "0") {
                        "加入该商圈需要" + money + "元，确定要加入该商圈？"
                    } else {
                        "确定要加入该商圈？"
                    }

                    PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, message, "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                        override fun doWork() {
                            // The same fee test is repeated inside the confirm callback: a paid
                            // join opens the payment chooser, and a free one calls getJoinData
                            // directly.
                            if (money.isNotEmpty() && money != "0") {
                                PopupWindowczPayUtils.getInstance().getShareDialog(baseContext, money.toDouble(), true, amount.toDouble(),
                                        object : PopupWindowczPayUtils.PopupYearWindowCallBack {
                                            override fun doWork(p_type: String) {
                                                if ("Alipay" == p_type) {
                                                    getAliPayData(p_type, money)
                                                } else if ("WxPay" == p_type) {
                                                    getWeChatData(p_type, money)
                                                } else {
                                                    // Any p_type other than "Alipay" or "WxPay" pays
                                                    // from the balance.
                                                    getBalanceData(p_type, money)
                                                }
                                            }
                                        })
                            } else {
                                getJoinData()
                            }
                        }
                    })
                } else if ("发表话题" == tv_joinbusiness.text.toString()) {
                    // Passes the circle id on so the new topic is published to this circle.
                    var intent_t = Intent(baseContext, TopicPublishActivity::class.java)
                    intent_t.putExtra("id", intent.getStringExtra("id"))
                    startActivity(intent_t)
                } else {
                    // Reached when the label is neither join nor publish, which getData sets for a
                    // joinStatus other than "0" or "1".
                    showToast("圈主正在审核中...")
                }
            }
        }
    }


    /**
     * 余额支付
     */
    private fun getBalanceData(p_type: String, p_money: String) {
        // Uses the same vip_pay endpoint and fields as the Alipay and WeChat calls, but with
        // payType "Balance" and no third-party SDK step, because the server settles the payment
        // itself.
        val request_sub = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST)
        request_sub.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        request_sub.add("busType", "COMMERCE")
        request_sub.add("payType", "Balance")
        request_sub.add("amount", p_money)
        request_sub.add("businessId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, request_sub, object : CustomHttpListener<RechargeAliM>(baseContext, true, RechargeAliM::class.java) {
            // Success opens the result screen with type 1 and from "3", the same extras the Alipay
            // handler sends on "9000".
            override fun doWork(data: RechargeAliM, isOne: Boolean) {
                var intent = Intent(baseContext, RechargeResultActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("from", "3")
                startActivity(intent)
            }

            // Shared error pattern: a code other than "100" with a non-empty info shows that text.
            // A missing "code" or "info" key throws a JSONException, which is caught here and only
            // printed.
            override fun onFinally(jsonObject: JSONObject) {
                try {
                    super.onFinally(jsonObject)
                    if (jsonObject.getString("code") != "100") {
                        if (jsonObject.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessXQActivity, jsonObject.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }



    /**
     * Message id that payMoney's background thread uses so that mHandler can recognise the Alipay
     * result.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Created while the activity is built, so it posts to the main thread, and starting the result
     * activity or showing a toast happens there.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                /* 根据 resultStatus 确定支付结果 */
                val payResult = msg.obj as Map<String, String>
                val resultStatus = payResult["resultStatus"]
                if (TextUtils.equals(resultStatus, "9000")) {
                    /* 支付成功 */
                    var intent = Intent(baseContext, RechargeResultActivity::class.java)
                    intent.putExtra("type", 1)
                    intent.putExtra("from", "3")
                    startActivity(intent)
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    /* 用户中途取消 */
                    showToast("已取消")
                    var intent = Intent(baseContext, RechargeResultActivity::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("from", "3")
                    startActivity(intent)
                } else {
                    var intent = Intent(baseContext, RechargeResultActivity::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("from", "3")
                    startActivity(intent)
                }
            }

        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result to
     * mHandler instead of touching views.
     */
    private fun payMoney(alipay_res: String) {
        /* 支付宝 */
        val payRunnable = Runnable {
            try {
                val alipay = PayTask(baseContext)
                // The second argument asks the SDK to show its own loading view during the
                // payment.
                val result = alipay.payV2(alipay_res, true)
                Log.i("AliPay", result.toString())

                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            } catch (e: Exception) {
                Log.i("AlipayError", e.toString())
                e.printStackTrace()
            }
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }


    /**
     * Copies the server's prepay fields into a PayReq and sends it to WeChat; the payment result
     * arrives outside this activity.
     */
    private fun payByWx(wxpay_res: RechargeWxM.ObjectBean) {
        /* 微信支付：将服务器返回的参数保存到PayReq，再调用sendReq发出请求 */
        val msgApi: IWXAPI
        // Sets the shared static marker to "3", the same value the other payment paths pass as the
        // "from" extra, before handing control to WeChat.
        Const.form = "3"
        msgApi = WXAPIFactory.createWXAPI(this, null)

        /* 将该app注册到微信 */
        msgApi.registerApp(wxpay_res.appId)
        val request = PayReq()
        request.appId = wxpay_res.appId
        request.partnerId = wxpay_res.partnerId
        request.prepayId = wxpay_res.prepayId
        request.packageValue = wxpay_res.packageValue
        request.nonceStr = wxpay_res.nonceStr
        // PayReq expects the timestamp as a string, so the numeric field is converted.
        request.timeStamp = wxpay_res.timeStamp.toString() + ""
        request.sign = wxpay_res.sign
        try {
            // Logs whether the request passes the SDK's local argument check; sendReq is called
            // either way.
            Log.i("CheckArgs", "Check=" + request.checkArgs())
            msgApi.sendReq(request)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("e" + e.message)
        }

    }

    /**
     * Passes results from the share platforms' screens on to UMShareAPI, which the UMeng share
     * flow started by shareUrl needs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Loads the circle detail and updates header views, the button label and the cached fields;
     * the tabs are rebuilt only when fragments is empty. isShow is passed as the request's last
     * flag.
     */
    fun getData(isShow: Boolean) {
        val request = NoHttp.createStringRequest(HttpIP.CommerceXQ, Const.POST)

        request.addHeader("token", GetString("token"))
        request.add("commerceId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, request, object : CustomHttpListener<CommerceXQM>(baseContext, true, CommerceXQM::class.java) {
            override fun doWork(data: CommerceXQM, isOne: Boolean) {
                model = data
                /* 判断【标签】是否为空 */
                if (model.`object`.commerceDetail.tag.length > 0) {
                    tv_businessxq_mark.visibility = View.VISIBLE
                    tv_businessxq_mark.text = model.`object`.commerceDetail.tag

                } else {
                    tv_businessxq_mark.visibility = View.GONE

                }

                /* 赋值 */
                tv_businessxq_title.text = model.`object`.commerceDetail.title
                // Only the exact string "1" counts as needing review; any other value, including
                // empty, is false.
                isCheck = model.`object`.commerceDetail.isCheck == "1"
                ToolUtils.SetdataWithImageview(model.`object`.commerceDetail.userhead
                        , imv_businessxq_guan)
                /* 头部个人资料 */
                setImageRoundedViewURL(imv_businessxq_upic, Tools.getUrl(model.`object`.commerceDetail.userhead), R.mipmap.userdef)
                tv_businessxq_uname.text = model.`object`.commerceDetail.userName
                if(model.`object`.commerceDetail.positionName.length>0){
                    tv_businessxq_ujob.visibility=View.VISIBLE
                    // The job title is trimmed and shown after a " | " separator next to the user
                    // name, for example "Manager" is shown as " | Manager".
                    tv_businessxq_ujob.text = " | " + model.`object`.commerceDetail.positionName.trim()
                }else{
                    tv_businessxq_ujob.visibility=View.GONE
                }

                /* 是否为自己创建的商圈 */
                if (model.`object`.commerceDetail.accountInfoId == GetString("token")) {
                    isOwn = true
                }

                // With tabs already present, the data reaches the existing fragments through no
                // other path here, so callers that want fresh tab data clear fragments first.
                if (fragments.size == 0) {
                    /* 第一次或者退出圈子数据就会刷新 */
                    var bundle = Bundle()
                    // One Bundle instance is given to both fragments, so both receive the same
                    // model, isOwn and id.
                    bundle.putSerializable("model", model as Serializable)
                    bundle.putBoolean("isOwn", isOwn)
                    bundle.putString("id", intent.getStringExtra("id"))
                    var bundle_dynamic = Bundle()
                    bundle_dynamic.putString("id", intent.getStringExtra("id"))
                    val fragmentT = TopicFragment()
                    fragmentT.arguments = bundle
                    fragments.add(fragmentT)

                    val fragmentS = DetailsFragment()
                    fragmentS.arguments = bundle
                    fragments.add(fragmentS)

                    List_name.clear()
                    List_name.add("话题")
                    List_name.add("详情")
                    // A new adapter is installed each time the tabs are rebuilt; tabs were linked
                    // to view_pager in init_title.
                    myPagerAdapter = TabFragmentAdapter(supportFragmentManager, List_name, fragments)
                    view_pager.adapter = myPagerAdapter
                }
                joinStatus = model.`object`.commerceDetail.joinStatus
                accountInfoId = model.`object`.commerceDetail.accountInfoId
                isCollect = model.`object`.commerceDetail.isCollect

                // Example: joinStatus "0" for a non-owner shows "加入商圈", "0" for the owner shows
                // "发表话题", "1" shows "发表话题", and "2" shows "等待审核".
                if ("1" == model.`object`.commerceDetail.joinStatus) {
                    /* 已加入 */
                    tv_joinbusiness.text = "发表话题"
                } else if ("0" == model.`object`.commerceDetail.joinStatus) {
                    /* 未加入 */
                    tv_joinbusiness.text = "加入商圈"
                    /* 如果是自己的商圈，已加入 */
                    if (GetString("token") == accountInfoId) {
                        tv_joinbusiness.text = "发表话题"
                    }
                } else {
                    /* 等待审核 */
                    tv_joinbusiness.text = "等待审核"
                }

                money = model.`object`.commerceDetail.money
                // amount comes from the response object itself, not from commerceDetail.
                amount = model.`object`.amount
                if (amount.length == 0) {
                    /* 为空时按0处理 */
                    amount = "0"
                }
            }

            override fun onFinally(jsonObject: JSONObject) {
                try {
                    // The spinner is stopped before the error checks, so it also ends when the
                    // response reports a failure.
                    swiperefreshhome.isRefreshing = false
                    super.onFinally(jsonObject)
                    if (jsonObject.getString("code") != "100") {
                        if (jsonObject.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessXQActivity, jsonObject.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, true, isShow)
    }


    /**
     * 申请加入商圈
     */
    fun getJoinData() {

        // Free join, also used when money is empty or "0"; paid joins go through the vip_pay calls
        // instead.
        val request_sub = NoHttp.createStringRequest(HttpIP.JoinBusiness, Const.POST)
        request_sub.addHeader("token", GetString("token"))
        request_sub.add("commerceId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, request_sub, object : CustomHttpListener<JoinBusinessM>(baseContext, true, JoinBusinessM::class.java) {
            override fun doWork(data: JoinBusinessM, isOne: Boolean) {
                if (data.info.isNotEmpty()) {
                    MToast.makeTextShort(this@BusinessXQActivity, data.info).show()
                }
                // Clearing fragments makes the reload rebuild the tabs with the new membership
                // state.
                fragments.clear()
                getData(false)

                // The label is set at once from isCheck; when the reload's response arrives,
                // getData sets it again from the server's joinStatus.
                if (!isCheck) {
                    tv_joinbusiness.text = "发表话题"
                    // Posted so that other screens listening for "刷新首页" can reload; onMessageEvent
                    // here reacts only to "刷新话题".
                    EventBus.getDefault().post(LocationMessageEvent("刷新首页"))
                } else {
                    tv_joinbusiness.text = "等待审核"
                }
            }

            override fun onFinally(jsonObject: JSONObject) {
                try {
                    super.onFinally(jsonObject)
                    if (jsonObject.getString("code") != "100") {
                        if (jsonObject.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessXQActivity, jsonObject.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }


    /**
     * 获取支付宝支付参数
     */
    fun getAliPayData(p_type: String, p_money: String) {
        val request_sub = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST)
        request_sub.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        request_sub.add("busType", "COMMERCE")
        request_sub.add("payType", "Alipay")
        request_sub.add("amount", p_money)
        request_sub.add("businessId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, request_sub, object : CustomHttpListener<RechargeAliM>(baseContext, true, RechargeAliM::class.java) {
            override fun doWork(data: RechargeAliM, isOne: Boolean) {
                // The server returns the signed Alipay order string, which is handed straight to
                // payMoney.
                payMoney(data.`object`)
            }

            override fun onFinally(jsonObject: JSONObject) {
                try {
                    super.onFinally(jsonObject)
                    if (jsonObject.getString("code") != "100") {
                        if (jsonObject.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessXQActivity, jsonObject.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }


    /**
     * 获取微信支付参数
     */
    fun getWeChatData(p_type: String, p_money: String) {
        val request_sub = NoHttp.createStringRequest(HttpIP.vip_pay, Const.POST)
        request_sub.addHeader("token", PreferencesUtils.getString(baseContext, "token"))
        request_sub.add("busType", "COMMERCE")
        request_sub.add("payType", "WxPay")
        request_sub.add("amount", p_money)
        request_sub.add("businessId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, request_sub, object : CustomHttpListener<RechargeWxM>(baseContext, true, RechargeWxM::class.java) {
            override fun doWork(data: RechargeWxM, isOne: Boolean) {
                // The response object carries the WeChat prepay fields that payByWx copies into a
                // PayReq.
                payByWx(data.`object`)
            }

            override fun onFinally(jsonObject: JSONObject) {
                try {
                    super.onFinally(jsonObject)
                    if (jsonObject.getString("code") != "100") {
                        if (jsonObject.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessXQActivity, jsonObject.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }


    /**
     * 退出
     */
    fun getOutData() {

        // Called only from the exit confirmation dialog.
        val request_sub = NoHttp.createStringRequest(HttpIP.OutBusiness, Const.POST)
        request_sub.addHeader("token", GetString("token"))
        request_sub.add("commerceId", intent.getStringExtra("id"))


        CallServer.getRequestInstance().add(baseContext, 0, request_sub, object : CustomHttpListener<CommonWithObjectM>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(data: CommonWithObjectM, isOne: Boolean) {
                if (data.info.isNotEmpty()) {
                    MToast.makeTextShort(this@BusinessXQActivity, data.info).show()
                }
                // Clears the tabs and reloads, shows "加入商圈" right away, and tells other screens to
                // refresh.
                fragments.clear()
                getData(false)
                tv_joinbusiness.text = "加入商圈"
                EventBus.getDefault().post(LocationMessageEvent("刷新首页"))
            }

            override fun onFinally(jsonObject: JSONObject) {
                try {
                    super.onFinally(jsonObject)
                    if (jsonObject.getString("code") != "100") {
                        if (jsonObject.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessXQActivity, jsonObject.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }


    /**
     * 收藏
     */
    fun getCollectData() {

        // The circle title shown on screen is sent as keyWord together with the target id and
        // type.
        val request_sub = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)
        request_sub.addHeader("token", GetString("token"))
        request_sub.add("targetId", intent.getStringExtra("id"))
        request_sub.add("targetType", "Commerce")
        request_sub.add("keyWord", tv_businessxq_title.text.toString())


        CallServer.getRequestInstance().add(baseContext, 0, request_sub, object : CustomHttpListener<CollectM>(baseContext, true, CollectM::class.java) {
            override fun doWork(data: CollectM, isOne: Boolean) {
                if (data.info.isNotEmpty()) {
                    MToast.makeTextShort(this@BusinessXQActivity, data.info).show()
                }
                // Stores the server's new collect state so the next options popup shows it; the
                // page is not reloaded.
                isCollect = data.`object`.isCollect
            }

            override fun onFinally(jsonObject: JSONObject) {
                try {
                    super.onFinally(jsonObject)
                    if (jsonObject.getString("code") != "100") {
                        if (jsonObject.getString("info").isNotEmpty()) {
                            MToast.makeTextShort(this@BusinessXQActivity, jsonObject.getString("info")).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    /**
     * Unregisters from EventBus when the activity finishes.
     */
    override fun finish() {
        EventBus.getDefault().unregister(this)
        super.finish()
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event; only
     * "刷新话题" triggers a tab rebuild and reload.
     */
    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        if ("刷新话题" == event.str) {
            fragments.clear()
            getData(false)
        }
    }

    /**
     * Sends HttpIP.ShareUrl as a web link with the app name as text and a title, description and
     * logo thumbnail from Const, to the platform chosen in the share popup.
     */
    private fun shareUrl(share_type: SHARE_MEDIA) {

        val content = HttpIP.ShareUrl
        ShareAction(baseContext)
                .setPlatform(share_type)
                .withText(getString(R.string.app_name))
                .withMedia(UMWeb(content).apply {
                    this.title = Const.downTitle
                    this.setDescription(Const.downContent)
                    this.setThumb(UMImage(baseContext, R.mipmap.logo_zhi))
                }).share()
    }
}
