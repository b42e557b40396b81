/*
 * Shows another user's or the viewer's own profile page and lets the viewer copy contact fields,
 * dial, share, collect, report, block, delete, add a friend or open a chat. onCreate registers
 * with EventBus and calls getData, which posts the stored token and the intent extra "id" to the
 * profile endpoint, fills the views from the returned PerIndexM and copies addMeNeedVerify,
 * accountInfoId, companyId, isCollect, targetName and IsPer into properties. onClick reads those
 * properties and model, so most of its actions assume a profile has already loaded.
 * getCollectData, getAddfriData and getdelData send their own POST requests and update the same
 * properties and the add-friend button. A LocationMessageEvent whose text is "修改个人资料成功" reloads
 * the profile, and onDestroy unregisters from EventBus.
 */
package com.selnolin.pingtaihui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.yolanda.nohttp.NoHttp
import com.yolanda.nohttp.rest.Request

import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_per_message.*

import model.AddFriM
import model.CollectM
import model.DelFriM
import model.LocationMessageEvent
import model.PerIndexM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PopupWindowNormalUtils
import utils.ToolUtils
import utils.Tools

import views.MNImage.MNImageBrowser

class PerMessageActivity : BaseActivity() {
    /**
     * Assigned only in getData's success callback; reading a lateinit property before that throws,
     * which is why the report and avatar branches first check ::model.isInitialized.
     */
    private lateinit var model: PerIndexM
    /**
     * Set to true by the edit icon and back to false by the finish button, together with the
     * visibility of the edit rows.
     */
    var IsEdit = false
    /**
     * 1 when the add-friend button reads "发消息" (already a friend), 0 when it reads "加好友"; getData,
     * getAddfriData and getdelData keep the two in step, and the value is passed to the more-menu
     * popup.
     */
    var IsPer = 0
    /**
     * Copied from the profile; "0" makes the add-friend button send the request directly, any
     * other value (including the empty start value) opens AddFriSendMessActivity instead.
     */
    var addMeNeedVerify = ""
    /**
     * The target's account id from the profile, used as the friend id for adding, blocking and
     * deleting; it stays empty until getData succeeds.
     */
    var accountInfoId = ""
    /**
     * Passed as the "id" extra to CompanyMessActivity; an empty value from the profile also hides
     * the company block.
     */
    var companyId = ""
    /**
     * Collect state passed to the more-menu popup; getData sets it from the profile and
     * getCollectData replaces it with the server's answer.
     */
    var isCollect = ""
    /**
     * Used as the conversation title when startPrivateChat opens a chat with the target.
     */
    var targetName = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_per_message)
        setToolbarVisibility(false)
        // Paired with the unregister in onDestroy so the subscriber lives exactly as long as the
        // activity.
        EventBus.getDefault().register(this)

        init()
        // true is forwarded as the last argument of CallServer's add; the reload from
        // onMessageEvent passes false.
        getData(true)
    }

    /**
     * Gives each of the five contact fields the same long-press action: copy its trimmed text to
     * the clipboard and show a toast.
     */
    fun init() {
        tv_per_tel.setOnLongClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(tv_per_tel.text.toString().trim())
            if ("复制文本成功".isNotEmpty()) {
                MToast.makeTextShort(this, "复制文本成功").show()
            }
            // Returning false leaves the long press unconsumed, so the view's own long-click
            // handling can still run.
            false
        }
        tv_per_email.setOnLongClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(tv_per_email.text.toString().trim())
            if ("复制文本成功".isNotEmpty()) {
                MToast.makeTextShort(this, "复制文本成功").show()
            }
            false
        }
        tv_per_qq.setOnLongClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(tv_per_qq.text.toString().trim())
            if ("复制文本成功".isNotEmpty()) {
                MToast.makeTextShort(this, "复制文本成功").show()
            }
            false
        }
        tv_per_wechat.setOnLongClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(tv_per_wechat.text.toString().trim())
            if ("复制文本成功".isNotEmpty()) {
                MToast.makeTextShort(this, "复制文本成功").show()
            }
            false
        }
        tv_per_alipay.setOnLongClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(tv_per_alipay.text.toString().trim())
            if ("复制文本成功".isNotEmpty()) {
                MToast.makeTextShort(this, "复制文本成功").show()
            }
            false
        }
    }

    /**
     * The base class runs first, then the view id picks the action; some branches match raw
     * numeric ids instead of R.id constants.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            // Enters edit mode: the four edit rows and the finish button appear and the edit icon
            // hides; tv_finish reverses exactly these six changes.
            R.id.imv_per_edit -> {
                IsEdit = true
                li_per_edit.visibility = View.VISIBLE
                li_permess_edit.visibility = View.VISIBLE
                li_company_edit.visibility = View.VISIBLE
                li_perintro_edit.visibility = View.VISIBLE
                tv_finish.visibility = View.VISIBLE
                imv_per_edit.visibility = View.GONE
            }
            R.id.tv_finish -> {
                IsEdit = false
                li_per_edit.visibility = View.GONE
                li_permess_edit.visibility = View.GONE
                li_company_edit.visibility = View.GONE
                li_perintro_edit.visibility = View.GONE
                tv_finish.visibility = View.GONE
                imv_per_edit.visibility = View.VISIBLE
            }
            R.id.imv_per_more -> {
                // The popup is given the current isCollect and IsPer values and calls back with
                // the chosen label, which is matched against the fixed Chinese labels below; an
                // unmatched label does nothing.
                PopupWindowBusinessCollectUtils.getInstance()
                        .getShareDialog(baseContext, "0", "", isCollect, IsPer, 2,
                                object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                                    override fun doWork(str: String) {
                                        if ("分享" == str) {
                                            // The share popup reports an int: 1 moments, 2 WeChat
                                            // chat, 3 QQ, 4 Sina, 5 copy link; any other value is
                                            // ignored.
                                            PopupWindowBusinessShareUtils.getInstance()
                                                    .getShareDialog(baseContext,
                                                            object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
                                                                override fun doWork(type: Int) {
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
                                                                        5 -> {
                                                                            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                                                                            // "示例应用" is only the clip's label; the copied text
                                                                            // is HttpIP.ShareUrl.
                                                                            val mClipData = ClipData.newPlainText("示例应用", HttpIP.ShareUrl)
                                                                            cm.primaryClip = mClipData
                                                                            showToast("复制成功")
                                                                        }
                                                                    }
                                                                }
                                                            })
                                        } else if ("收藏" == str) {
                                            getCollectData()
                                        } else if ("举报" == str && ::model.isInitialized) {
                                            val intent = Intent(baseContext, ReportActivity::class.java)
                                            // The local val intent shadows the activity's intent,
                                            // so the qualified form is needed to read the incoming
                                            // "id" extra.
                                            intent.putExtra("id", this@PerMessageActivity.intent.getStringExtra("id"))
                                            intent.putExtra("type", "Individual")
                                            intent.putExtra("name", model.getObject()!!.getUserName())
                                            startActivity(intent)
                                        } else if ("拉黑" == str) {
                                            // Block sends operation 2 and delete sends operation 3
                                            // through getdelData, both with accountInfoId.
                                            getdelData(accountInfoId, 2)
                                        } else if ("删除" == str) {
                                            getdelData(accountInfoId, 3)
                                        }
                                    }
                                })
            }
            R.id.imv_per -> {
                // The avatar browser needs the head URL from model, so the tap does nothing before
                // the profile loads.
                if (!::model.isInitialized) return
                val list = ArrayList<String>()
                list.add(Tools.getUrl(model.getObject()!!.getUserhead()))
                // Opens a one-image browser at index 0, passing the same single-URL list for both
                // list arguments.
                MNImageBrowser.showImageBrowser(baseContext, imv_per, 0, list, list)
            }
            // This numeric id opens the same company screen as tv_personalmess_compname, with
            // companyId as the "id" extra.
            2131296606 -> {
                val intent = Intent(baseContext, CompanyMessActivity::class.java)
                intent.putExtra("id", companyId)
                startActivity(intent)
            }
            R.id.tv_personalmess_compname -> {
                val intent = Intent(baseContext, CompanyMessActivity::class.java)
                intent.putExtra("id", companyId)
                startActivity(intent)
            }
            // Opens CompanyRegisterActivity with no extras.
            2131296834 -> {
                val intent = Intent(baseContext, CompanyRegisterActivity::class.java)
                startActivity(intent)
            }
            // The edit screens below receive the current profile values as extras; they read model
            // without an isInitialized check, so they assume getData has succeeded.
            2131296929 -> {
                val intent = Intent(baseContext, EditPerMessActivity::class.java)
                intent.putExtra("userhead", model.getObject()!!.getUserhead())
                intent.putExtra("username", model.getObject()!!.getUserName())
                intent.putExtra("positionname", model.getObject()!!.getPositionName())
                intent.putExtra("companyName", model.getObject()!!.getCompanyName())
                intent.putExtra("goodAt", model.getObject()!!.getGoodAt())
                startActivity(intent)
            }
            2131296932 -> {
                val intent = Intent(baseContext, EditBasicMessActivity::class.java)
                intent.putExtra("email", model.getObject()!!.getEmail())
                intent.putExtra("qq", model.getObject()!!.getQq())
                intent.putExtra("wechat", model.getObject()!!.getWechat())
                intent.putExtra("alipay", model.getObject()!!.getAlipay())
                startActivity(intent)
            }
            2131296931 -> {
                val intent = Intent(baseContext, EditIntroduceActivity::class.java)
                intent.putExtra("intro", model.getObject()!!.getIntroduce())
                startActivity(intent)
            }
            // li_permess_phone and li_personalmess_connect behave the same: with a number shown,
            // confirm in a dialog and open the dialer; with none, show "暂无联系方式".
            R.id.li_permess_phone -> {
                if (tv_per_tel.text.isNotEmpty()) {
                    PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要拨打电话？", "取消", "确定",
                            object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                                override fun doWork() {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // leaves placing the call to the user.
                                    val intent = Intent(Intent.ACTION_DIAL)
                                    val data = Uri.parse("tel:" + tv_per_tel.text.toString())
                                    intent.data = data
                                    startActivity(intent)
                                }
                            })
                } else {
                    if ("暂无联系方式".isNotEmpty()) {
                        MToast.makeTextShort(this, "暂无联系方式").show()
                    }
                }
            }
            R.id.li_personalmess_connect -> {
                if (tv_per_tel.text.isNotEmpty()) {
                    PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要拨打电话？", "取消", "确定",
                            object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                                override fun doWork() {
                                    val intent = Intent(Intent.ACTION_DIAL)
                                    val data = Uri.parse("tel:" + tv_per_tel.text.toString())
                                    intent.data = data
                                    startActivity(intent)
                                }
                            })
                } else {
                    if ("暂无联系方式".isNotEmpty()) {
                        MToast.makeTextShort(this, "暂无联系方式").show()
                    }
                }
            }
            // The button's current text picks the action: "加好友" sends or starts a friend request,
            // any other text opens a private chat.
            R.id.li_personalmess_addfri -> {
                if ("加好友" == tv_personalmess_addfri.text.toString()) {
                    // For example, addMeNeedVerify "0" calls getAddfriData at once, while "1"
                    // opens AddFriSendMessActivity with accountInfoId as the "Id" extra.
                    if ("0" == addMeNeedVerify) {
                        getAddfriData(accountInfoId)
                    } else {
                        val intent = Intent(baseContext, AddFriSendMessActivity::class.java)
                        intent.putExtra("Id", accountInfoId)
                        startActivity(intent)
                    }
                } else {
                    // Refreshes the chat SDK's cache entry for the viewer, keyed by the stored
                    // token, with the stored name and a head URL built from HttpIP.Base_IpIMage,
                    // before the chat with the target opens.
                    RongIM.getInstance().refreshUserInfoCache(UserInfo(GetString("token"), GetString("userName"), Uri.parse(HttpIP.Base_IpIMage + GetString("userhead"))))
                    if (model.getObject()!!.getAccountInfoId() != null) {
                        RongIM.getInstance().startPrivateChat(baseContext, model.getObject()!!.getAccountInfoId(), targetName)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the Umeng share API, so share callbacks complete once
        // the platform app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)//完成回调
    }

    /**
     * Shares the fixed HttpIP.ShareUrl page, not anything from this profile, with the app name as
     * text, Const title and description, and the logo as thumbnail.
     */
    internal fun shareUrl(shareType: SHARE_MEDIA) {
        val urlShare = HttpIP.ShareUrl
        val text = ShareAction(baseContext)
                .setPlatform(shareType).withText(getString(R.string.app_name))//分享内容
        val web = UMWeb(urlShare)
        web.setTitle(Const.downTitle)//标题
        web.setDescription(Const.downContent)//描述
        web.setThumb(UMImage(baseContext, R.mipmap.logo_zhi))  //缩略图
        text.withMedia(web)
                .share()
    }

    fun getData(b: Boolean) {
        // POST with the viewer's token as myAccountId and the target's id from the "id" extra as
        // userId.
        val mRequest: Request<String> = NoHttp.createStringRequest(HttpIP.PerIndexMess, Const.POST)
        mRequest.add("myAccountId", GetString("token"))
        mRequest.add("userId", intent.getStringExtra("id"))

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, PerIndexM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                // The listener was built with PerIndexM::class.java, so the parsed result arrives
                // as that type.
                model = data as PerIndexM
                imv_per.setImageRoundedViewURL(Tools.getUrl(model.getObject()!!.getUserhead()), R.mipmap.userdef)
                tv_per_uname.text = model.getObject()!!.getUserName()
                targetName = model.getObject()!!.getUserName()
                // Caches the target's id, name and avatar in the chat SDK; substringBefore("?")
                // drops any query, e.g. "a/b.png?x=1" becomes "a/b.png", and a head without "?" is
                // kept whole.
                RongIM.getInstance().refreshUserInfoCache(UserInfo(model.getObject()!!.getAccountInfoId(), model.getObject()!!.getUserName(),
                        Uri.parse(Tools.getUrl(model.getObject()!!.getUserhead().substringBefore("?")))))

                // Drives imv_king from the head value through ToolUtils.SetdataWithImageview.
                ToolUtils.SetdataWithImageview(model.getObject()!!.getUserhead(), imv_king)

                // "NoAuth" shows grey "未认证" and hides imv_auth; "Company" shows "已认证" with the
                // company badge; any other value, including empty, shows "已认证" with the position
                // badge.
                if ("NoAuth" == model.getObject()!!.getAuthType()) {
                    imv_per_register.setBackgroundResource(R.mipmap.vipno)
                    tv_per_register.text = "未认证"
                    tv_per_register.setTextColor(resources.getColor(R.color.GraySix))
                    imv_auth.visibility = View.GONE
                } else if ("Company" == model.getObject()!!.getAuthType()) {
                    tv_per_register.text = "已认证"
                    tv_per_register.setTextColor(resources.getColor(R.color.colorAccent))
                    imv_per_register.setBackgroundResource(R.mipmap.vip)
                    imv_auth.visibility = View.VISIBLE
                    imv_auth.setBackgroundResource(R.mipmap.qiyerenzheng)
                } else {
                    tv_per_register.text = "已认证"
                    tv_per_register.setTextColor(resources.getColor(R.color.colorAccent))
                    imv_per_register.setBackgroundResource(R.mipmap.vip)
                    imv_auth.visibility = View.VISIBLE
                    imv_auth.setBackgroundResource(R.mipmap.positionrenzheng)
                }
                // The divider shows only when there is a position name to separate.
                if (model.getObject()!!.getPositionName().length > 0) {
                    view_line.visibility = View.VISIBLE
                } else {
                    view_line.visibility = View.GONE
                }
                // Only "\r\n" pairs are removed, so "A\r\nB" becomes "AB" while a lone "\n" stays.
                tv_per_job.text = model.getObject()!!.getPositionName().replace("\r\n", "")
                tv_per_intro.text = model.getObject()!!.getGoodAt().replace("\r\n", "")
                tv_per_tel.text = model.getObject()!!.getMobile()
                tv_per_email.text = model.getObject()!!.getEmail()
                tv_per_qq.text = model.getObject()!!.getQq()
                tv_per_wechat.text = model.getObject()!!.getWechat()
                tv_per_alipay.text = model.getObject()!!.getAlipay()

                // An empty companyId hides the whole company block; otherwise logo, name, capital
                // and date are filled, and status "1" shows "已认证" while anything else shows "未认证".
                if (model.getObject()!!.getCompanyId().isEmpty()) {
                    li_company.visibility = View.GONE
                } else {
                    li_company.visibility = View.VISIBLE
                    imv_company.setImageRoundedViewURL(Tools.getUrl(model.getObject()!!.getCompLogo()), R.mipmap.imagedef)
                    tv_per_companyname.text = model.getObject()!!.getCompName()
                    tv_per_registercost.text = "注册资本  " + model.getObject()!!.getRegCap()
                    tv_per_registertime.text = "  |  注册时间  " + model.getObject()!!.getRegisterDate()
                    if ("1" == model.getObject()!!.getCompStatus()) {
                        tv_per_companyregister.text = "已认证"
                    } else {
                        tv_per_companyregister.text = "未认证"
                    }
                }
                tv_per_perintro.text = model.getObject()!!.getIntroduce()

                // 区别自己
                if (GetString("token") == intent.getStringExtra("id")) {
                    // Own profile: the bottom bar with call and friend actions is hidden, the edit
                    // icon is shown, and IsPer keeps its previous value.
                    li_personalmess_bottom.visibility = View.GONE
                    imv_per_edit.visibility = View.VISIBLE
                } else {
                    li_personalmess_bottom.visibility = View.VISIBLE
                    imv_per_edit.visibility = View.GONE
                    // isFriend "1" turns the button into "发消息" and sets IsPer to 1; any other
                    // value resets it to "加好友" and 0.
                    if ("1" == model.getObject()!!.getIsFriend()) {
                        imv_personalmess_addfri.visibility = View.GONE
                        tv_personalmess_addfri.text = "发消息"
                        IsPer = 1
                    } else {
                        IsPer = 0
                        imv_personalmess_addfri.visibility = View.VISIBLE
                        tv_personalmess_addfri.text = "加好友"
                    }
                }
                // Copied after the views are filled; onClick reads these properties for the
                // friend, block, delete, company and collect actions.
                addMeNeedVerify = model.getObject()!!.getAddMeNeedVerify()
                accountInfoId = model.getObject()!!.getAccountInfoId()
                companyId = model.getObject()!!.getCompanyId()
                isCollect = model.getObject()!!.getIsCollect()
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)
                // Any response code other than "100" shows the server's info text as a toast.
                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(baseContext, obj.getString("info"))
                }
            }
        }, true, b)
    }

    /**
     * Sends a collect request for the shown person, with the displayed name as keyWord and
     * "Connection" as targetType.
     */
    fun getCollectData() {
        val mRequest: Request<String> = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)

        mRequest.addHeader("token", GetString("token"))
        mRequest.add("targetId", intent.getStringExtra("id"))
        mRequest.add("targetType", "Connection")
        mRequest.add("keyWord", tv_per_uname.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CollectM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as CollectM
                if (model.getInfo().isNotEmpty()) {
                    MToast.makeTextShort(this@PerMessageActivity, model.getInfo()).show()
                }
                // The server's isCollect replaces the local value, so the next more-menu popup
                // reflects it.
                isCollect = model.getObject()!!.getIsCollect()
            }

            override fun onFinally(obj: JSONObject) {
                // The try keeps a missing "code" or "info" key from throwing out of the callback;
                // the exception is only printed.
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        var str = obj.getString("info")
                        if (str.isNotEmpty()) {
                            MToast.makeTextShort(this@PerMessageActivity, str).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    /**
     * Sends a friend request with a greeting built from the stored userName, e.g. "您好，我是" followed
     * by that name.
     */
    fun getAddfriData(id: String) {
        val mRequest: Request<String> = NoHttp.createStringRequest(HttpIP.Addfri, Const.POST)

        mRequest.addHeader("token", GetString("token"))
        mRequest.add("friendUserId", id)
        mRequest.add("verifyMsg", "您好，我是${GetString("userName")}")
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, AddFriM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val m = data as AddFriM
                // On success the button switches to "发消息" and IsPer to 1 without reloading the
                // profile.
                imv_personalmess_addfri.visibility = View.GONE
                tv_personalmess_addfri.text = "发消息"
                IsPer = 1
            }

            override fun onFinally(obj: JSONObject) {
                // Same guarded error toast as in getCollectData.
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        var str = obj.getString("info")
                        if (str.isNotEmpty()) {
                            MToast.makeTextShort(this@PerMessageActivity, str).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * operation comes from the more-menu: 2 for block, 3 for delete.
     */
    fun getdelData(id: String, operation: Int) {
        val mRequest: Request<String> = NoHttp.createStringRequest(HttpIP.DelFri, Const.POST)

        mRequest.addHeader("token", GetString("token"))
        mRequest.add("friendId", id)
        mRequest.add("operation", operation)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, DelFriM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as DelFriM
                if (model.getInfo().isNotEmpty()) {
                    MToast.makeTextShort(this@PerMessageActivity, model.getInfo()).show()
                }
                // Either operation resets the button to "加好友" and IsPer to 0.
                IsPer = 0
                imv_personalmess_addfri.visibility = View.VISIBLE
                tv_personalmess_addfri.text = "加好友"
                // Announces the change to other subscribers; this activity's own onMessageEvent
                // ignores this text because it only reacts to "修改个人资料成功".
                EventBus.getDefault().post(LocationMessageEvent("好友变动"))
            }

            override fun onFinally(obj: JSONObject) {
                // Same guarded error toast as in getCollectData.
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        var str = obj.getString("info")
                        if (str.isNotEmpty()) {
                            MToast.makeTextShort(this@PerMessageActivity, str).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    /**
     * With no threadMode given, EventBus delivers the event on the thread that posted it.
     */
    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        when (event.str) {
            "修改个人资料成功" -> {
                // Reloads the profile after an edit, passing false as getData's flag instead of
                // the true used at startup.
                getData(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after the base class so no further events reach this finished activity.
        EventBus.getDefault().unregister(this)
    }
}
