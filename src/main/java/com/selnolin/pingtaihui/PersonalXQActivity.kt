/*
 * Shows one person's connection profile, loaded for the account id passed in the "id" intent
 * extra, and lets the viewer add or message them, call them, share, collect or report them.
 * getData posts that id, keeps the parsed PersonalDetailsM in model, copies its friend and
 * same-field lists into fields, and rebuilds dataa. The SlimAdapter built in init_title picks a
 * layout for each dataa entry by its type and reads model while binding. The values copied from
 * the response (accountInfoId, userName, isCollect, phoneNum, addMeNeedVerify, IsPer) are what the
 * click handlers and menus send later. getAddfriData, getCollectData and getdelData change that
 * state in place without reloading the page.
 */
package com.selnolin.pingtaihui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import base.BaseActivity

import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.selnolin.base.setImageRoundedViewURL
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.yolanda.nohttp.NoHttp

import adapter.HorizontalPersonalAdapter

import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_personal_xq.*

import model.AddFriM
import model.CollectM
import model.CommonM
import model.DelFriM
import model.PersonalDetailsM

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.LoadUtils
import utils.MultiGapDecoration
import utils.PopupWindowBusinessCollectUtils
import utils.PopupWindowBusinessShareUtils
import utils.PopupWindowNormalUtils
import utils.Tools
import utils.ToolUtils

import views.MNImage.MNImageBrowser

class PersonalXQActivity : BaseActivity() {

    /**
     * Assigned only in getData's doWork, before the adapter is given any data. Every injector
     * reads it, so rows are bound only after a successful load.
     */
    private lateinit var model: PersonalDetailsM
    /**
     * Mixed-type rows for the adapter, in a fixed order: an Int for the header, a Float for the
     * friends strip, a CommonM for the same-field count, then one HisSameFieldBean per same-field
     * person. For example, 3 same-field people give 6 rows.
     */
    var dataa = ArrayList<Any>()
    /**
     * Copy of model.object.hisFriends. The friends-strip injector reads it for the count label and
     * hands it to HorizontalPersonalAdapter.
     */
    var List_Frids = ArrayList<PersonalDetailsM.ObjectBean.HisFriendsBean>()
    /**
     * Copy of model.object.hisSameField, used only for the "人" count in the center_bottom row. The
     * item rows come from dataa instead.
     */
    var List_Partner = ArrayList<PersonalDetailsM.ObjectBean.HisSameFieldBean>()
    /**
     * Copied from the response. When it equals "0", the add-friend button sends the request at
     * once; any other value, including the empty default, opens AddFriSendMessActivity instead.
     */
    var addMeNeedVerify = ""
    /**
     * Empty until getData succeeds. The menu, report, add-friend, collect and chat actions all
     * send this value.
     */
    var accountInfoId = ""
    var userName = ""
    /**
     * Passed to the more-menu popup. It is refreshed by getData and again by getCollectData after
     * a collect request.
     */
    var isCollect = ""
    /**
     * Checked by length in onClick; an empty value shows a toast instead of the dial dialog.
     */
    var phoneNum = ""
    /**
     * Set from connectionDetail.status in getData and flipped by getAddfriData or getdelData. It
     * is passed to the more-menu popup.
     */
    var IsPer = 0   //非好友：0 ； 好友：1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_xq)

        init_Lefttitle("人脉主页", "")
        // The first load. Later loads come only from pull-to-refresh in init_title.
        getData(true)
    }

    override fun init_title() {
        super.init_title()
        // Shown by default, but getData hides it again when the profile belongs to the viewer.
        imv_ltitle_moreset.visibility = View.VISIBLE
        imv_ltitle_moreset.setOnClickListener(this)

        // The callback is empty, so this call only hands the refresh layout and list to LoadUtils.
        LoadUtils.loading(baseContext, swipeper_refresh, recycleper_list, false, object : LoadUtils.WindowCallBack {
            override fun doWork() {
            }
        })

        LoadUtils.refresh(baseContext, swipeper_refresh, object : LoadUtils.WindowCallBack {
            override fun doWork() {
                // Pull-to-refresh reloads the whole page. onFinally in getData clears the spinner
                // whether or not the request succeeded.
                getData(true)
            }
        })

        // Each register call ties a row type to a layout. SlimAdapter dispatches on the runtime
        // class of each dataa entry, so the Int, Float and CommonM entries act only as markers;
        // none of these three injectors reads its data argument.
        mAdapter = SlimAdapter.create()
                .register<Int>(R.layout.header_personal, object : SlimInjector<Int> {
                    override fun onInject(data: Int?, injector: IViewInjector<IViewInjector<*>>) {

                        injector
                        .with<RoundedImageView>(R.id.item_personal_upic, object : IViewInjector.Action<RoundedImageView> {
                            override fun action(view: RoundedImageView?) {
                                // The profile photo for the header. The same userhead value is
                                // also passed to the two ToolUtils helpers below for the extra
                                // badge images.
                                setImageRoundedViewURL(view!!, Tools.getUrl(model.`object`.connectionDetail.userhead), R.mipmap.userdef)
                            }
                        })
                        .with<ImageView>(R.id.iv_header_personal, object : IViewInjector.Action<ImageView> {
                            override fun action(view: ImageView) {
                                ToolUtils.SetdataWithImageview(model.`object`.connectionDetail.userhead, view)
                            }
                        })
                        .with<ImageView>(R.id.iv_header_d, object : IViewInjector.Action<ImageView> {
                            override fun action(view: ImageView) {
                                ToolUtils.setRenZhengImageview(model.`object`.connectionDetail.userhead, view)
                            }
                        })
                        .clicked(R.id.item_personal_upic, object : View.OnClickListener {
                            override fun onClick(it: View) {
                                // Opens the image browser with a one-item list at index 0, so only
                                // this photo can be viewed.
                                val imgList = ArrayList<String>()
                                imgList.add(Tools.getUrl(model.`object`.connectionDetail.userhead))
                                MNImageBrowser.showImageBrowser(baseContext, it, 0, imgList, imgList)
                            }
                        })
                        .text(R.id.tv_personal_uname, model.`object`.connectionDetail.userName)

                        // Builds the "position | company" line. Empty parts are dropped, and if
                        // both are empty the line is hidden. For example, ("Director", "") shows
                        // "Director", and ("Director", "X") shows "Director | X".
                        val positionName = model.`object`.connectionDetail.positionName
                        val stockAbbreviation = model.`object`.connectionDetail.companyName

                        if (positionName.isNotEmpty() && stockAbbreviation.isNotEmpty()) {
                            injector.text(R.id.tv_personal_uposition, positionName + " | " + stockAbbreviation)
                                    .visible(R.id.tv_personal_uposition)
                        } else if (positionName.isNotEmpty() && stockAbbreviation.isEmpty()) {
                            injector.text(R.id.tv_personal_uposition, positionName)
                                    .visible(R.id.tv_personal_uposition)
                        } else if (positionName.isEmpty() && stockAbbreviation.isNotEmpty()) {
                            injector.text(R.id.tv_personal_uposition, stockAbbreviation)
                                    .visible(R.id.tv_personal_uposition)
                        } else {
                            injector.gone(R.id.tv_personal_uposition)
                        }

                        injector.text(R.id.tv_personal_intro, model.`object`.connectionDetail.brief)
                    }
                })
                .register<Float>(R.layout.center_personal, object : SlimInjector<Float> {
                    override fun onInject(data: Float?, injector: IViewInjector<IViewInjector<*>>) {

                        // Shows the friend count, taken from List_Frids as refreshed by the last
                        // getData.
                        injector.text(R.id.tv_personal_num, List_Frids.size.toString() + "人")
                                .with<MultiSnapRecyclerView>(R.id.rv_personal, object : IViewInjector.Action<MultiSnapRecyclerView> {
                                    override fun action(view: MultiSnapRecyclerView) {
                                        // A recycled view already has a layout manager from its
                                        // first bind, so the gap decoration is added only once.
                                        // The layout manager and adapter are rebuilt on every
                                        // bind.
                                        if (view.layoutManager == null) view.addItemDecoration(MultiGapDecoration(10))
                                        val  layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
                                        view.layoutManager = layoutManager

                                        val adapter = HorizontalPersonalAdapter(baseContext, List_Frids)
                                        view.adapter = adapter
                                    }
                                })
                                .clicked(R.id.li_personalxq_fri, object : View.OnClickListener {
                                    override fun onClick(it: View) {
                                        // Opens the full friend list for this person. The "type"
                                        // extra tells PersonalAboutListActivity which list to
                                        // load, here "Friends"; the same-field row below sends
                                        // "SameField".
                                        val intent = Intent(baseContext, PersonalAboutListActivity::class.java)
                                        intent.putExtra("id", model.`object`.connectionDetail.accountInfoId)
                                        intent.putExtra("type", "Friends")
                                        intent.putExtra("title", "他的好友")
                                        startActivity(intent)
                                    }
                                })
                    }
                })
                .register<CommonM>(R.layout.center_bottom, object : SlimInjector<CommonM> {
                    override fun onInject(data: CommonM?, injector: IViewInjector<IViewInjector<*>>) {
                        // Counts List_Partner, which holds the same entries that follow this row
                        // in dataa.
                        injector.text(R.id.tv_personaltj_num, List_Partner.size.toString() + "人")
                                .clicked(R.id.li_personalxq_th, object : View.OnClickListener {
                                    override fun onClick(it: View) {
                                        val intent = Intent(baseContext, PersonalAboutListActivity::class.java)
                                        intent.putExtra("id", model.`object`.connectionDetail.accountInfoId)
                                        intent.putExtra("type", "SameField")
                                        intent.putExtra("title", "他的同行")
                                        startActivity(intent)
                                    }
                                })
                    }
                })
                .register<PersonalDetailsM.ObjectBean.HisSameFieldBean>(R.layout.item_personal, object : SlimInjector<PersonalDetailsM.ObjectBean.HisSameFieldBean> {
                    override fun onInject(data: PersonalDetailsM.ObjectBean.HisSameFieldBean, injector: IViewInjector<IViewInjector<*>>) {

                        // The add control in this reused item layout is always hidden on this
                        // page.
                        injector.gone(R.id.li_personal_add)
                                .with<RoundedImageView>(R.id.imv_hotbusiness, object : IViewInjector.Action<RoundedImageView> {
                                    override fun action(view: RoundedImageView) {
                                        setImageRoundedViewURL(view, Tools.getUrl(data.userhead), R.mipmap.userdef)
                                    }
                                })
                                .with<ImageView>(R.id.imv_hotbusiness_pjguan, object : IViewInjector.Action<ImageView> {
                                    override fun action(view: ImageView) {
                                        ToolUtils.SetdataWithImageview(data.userhead, view)
                                    }
                                })
                                .with<ImageView>(R.id.imv_hotbusiness_renzheng, object : IViewInjector.Action<ImageView> {
                                    override fun action(view: ImageView) {
                                        ToolUtils.setRenZhengImageview(data.userhead, view)
                                    }
                                })
                                .text(R.id.tv_personal_uname, data.userName)

                        // Same empty-part rule as the header, but here the text goes into
                        // tv_personal_intro. For example, ("", "X") shows just "X".
                        val positionName = data.positionName
                        val stockAbbreviation = data.companyName

                        if (positionName.isNotEmpty() && stockAbbreviation.isNotEmpty()) {
                            injector.text(R.id.tv_personal_intro, data.positionName + " | " + data.companyName)
                                    .visible(R.id.tv_personal_intro)
                        } else if (positionName.isNotEmpty() && stockAbbreviation.isEmpty()) {
                            injector.text(R.id.tv_personal_intro, data.positionName)
                                    .visible(R.id.tv_personal_intro)
                        } else if (positionName.isEmpty() && stockAbbreviation.isNotEmpty()) {
                            injector.text(R.id.tv_personal_intro, data.companyName)
                                    .visible(R.id.tv_personal_intro)
                        } else {
                            injector.gone(R.id.tv_personal_intro)
                        }

                        injector.clicked(R.id.li_personal, object : View.OnClickListener {
                            override fun onClick(it: View) {
                                // Opens another instance of this activity for the tapped person,
                                // using the same "id" extra that getData reads. Profiles can
                                // therefore be stacked by walking through same-field people.
                                val intent = Intent(baseContext, PersonalXQActivity::class.java)
                                intent.putExtra("id", data.accountInfoId)
                                startActivity(intent)
                            }
                        })

                    }

                })
                .attachTo(recycleper_list)
    }

    @SuppressLint("MissingPermission")
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_moreset -> {
                // The popup gets the current accountInfoId, isCollect and IsPer, so it reflects
                // the last load or collect/add result. It reports the chosen item back as its
                // label string.
                PopupWindowBusinessCollectUtils.getInstance().getShareDialog(baseContext, "", accountInfoId, isCollect, IsPer, 3, object : PopupWindowBusinessCollectUtils.PopupYearWindowCallBack {
                    override fun doWork(str: String) {
                        when (str) {
                            "分享" -> {
                                // The second popup returns a number: 1 to 4 pick a share platform,
                                // and 5 copies the link. Any other value does nothing.
                                PopupWindowBusinessShareUtils.getInstance().getShareDialog(baseContext, object : PopupWindowBusinessShareUtils.PopupYearWindowCallBack {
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
                                                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                // Copies HttpIP.ShareUrl, the same address that
                                                // shareUrl sends, as plain text.
                                                val mClipData = ClipData.newPlainText("苹苔汇", HttpIP.ShareUrl)
                                                cm.primaryClip = mClipData
                                                showToast("复制成功")
                                            }
                                        }
                                    }
                                })
                            }
                            "收藏" -> {
                                // Sends a collect request; getCollectData then stores the
                                // isCollect value returned by the server.
                                getCollectData()
                            }
                            "举报" -> {
                                val intent = Intent(baseContext, ReportActivity::class.java)
                                intent.putExtra("id", accountInfoId)
                                intent.putExtra("type", "Individual")
                                intent.putExtra("name", userName)
                                startActivity(intent)
                            }
                        }
                    }
                })
            }

            R.id.li_personalxq_addfri -> {
                // The button label doubles as the friend state. getData, getAddfriData and
                // getdelData set it to "加好友" for non-friends and "发消息" for friends, so this
                // compare picks between adding and chatting.
                val str1 = tv_personalxq_addfri.text.toString()
                if (str1 == "加好友") {
                    // "0" adds directly through getAddfriData. Otherwise the user writes a
                    // verification message in AddFriSendMessActivity, which receives the id under
                    // the key "Id".
                    if (addMeNeedVerify == "0") {
                        getAddfriData()
                    } else {
                        val intents = Intent(baseContext, AddFriSendMessActivity::class.java)
                        intents.putExtra("Id", accountInfoId)
                        startActivity(intents)
                    }
                } else {
                    // Before opening the chat, the viewer's own RongIM user info is refreshed,
                    // with GetString("token") as the user id. The same value is compared with
                    // accountInfoId in getData to detect the viewer's own profile.
                    RongIM.getInstance().refreshUserInfoCache(UserInfo(GetString("token"),
                            GetString("userName"), Uri.parse(HttpIP.Base_IpIMage + GetString("userhead"))))
                    RongIM.getInstance().startPrivateChat(baseContext, accountInfoId, model.`object`.connectionDetail.userName)
                }
            }

            R.id.li_personalxq_connect -> {
                // The dial intent is sent only after the confirm dialog, and only when the loaded
                // profile has a telephone value.
                if (phoneNum.length > 0) {
                    PopupWindowNormalUtils.getInstance().getShareDialog(baseContext, "是否要拨打电话？", "取消", "确定", object : PopupWindowNormalUtils.PopupYearWindowCallBack {
                        override fun doWork() {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call itself.
                            val intent = Intent(Intent.ACTION_DIAL)
                            val data = Uri.parse("tel:$phoneNum")
                            intent.data = data
                            startActivity(intent)
                        }
                    })
                } else {
                    MToast.makeTextShort(this, "暂无联系方式").show()
                }
            }

        }
    }

    //平台分享
    fun shareUrl(shareType: SHARE_MEDIA) {
        // The shared link, title, description and thumbnail are all fixed values; nothing from
        // this profile is included.
        val urlShare = HttpIP.ShareUrl  //分享的地址
        val myShareAction = ShareAction(baseContext).setPlatform(shareType)
                .withText(getString(R.string.app_name))
        val web = UMWeb(urlShare)
        web.title = Const.downTitle//标题
        web.description = Const.downContent//描述
        web.setThumb(UMImage(baseContext, R.mipmap.logo_zhi))

        myShareAction.withMedia(web).share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        /**
         * 处理分享回调
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    fun getData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.PersonalDetails, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // The only input is the "id" extra from the launching intent, sent together with the
        // stored token header.
        mRequest.add("accountInfoId", intent.getStringExtra("id"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, PersonalDetailsM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                // The lists are cleared before being refilled, so a pull-to-refresh replaces the
                // old rows instead of appending to them.
                model = data as PersonalDetailsM
                List_Frids.clear()
                List_Frids.addAll(model.`object`.hisFriends)

                List_Partner.clear()
                List_Partner.addAll(model.`object`.hisSameField)

                dataa.clear()
                // The three markers must come first and in this order, because each is bound to a
                // different layout. Their values are never read.
                dataa.add(1)
                dataa.add(1111111f)
                dataa.add(CommonM())
                dataa.addAll(model.`object`.hisSameField)
                // Giving the adapter data here is what first triggers binding, which reads model;
                // model has to be assigned before this line.
                mAdapter.updateData(dataa).notifyDataSetChanged()

                //如果token和id相同，就是自己
                if (GetString("token") == model.`object`.connectionDetail.accountInfoId) {
                    // The viewer's own profile hides the bottom action bar and the more-menu, so
                    // none of the friend, call or menu actions can reach it.
                    li_personalxq_bottom.visibility = View.GONE
                    imv_ltitle_moreset.visibility = View.GONE
                } else {
                    li_personalxq_bottom.visibility = View.VISIBLE
                    imv_ltitle_moreset.visibility = View.VISIBLE

                    // A status of "0" means not a friend; any other value is treated as a friend.
                    // IsPer and the button label are kept in step.
                    if (model.`object`.connectionDetail.status == "0") {
                        //非自己非好友
                        IsPer = 0
                        imv_personalxq_addfri.visibility = View.VISIBLE
                        tv_personalxq_addfri.text = "加好友"
                    } else {
                        //非自己是好友
                        IsPer = 1
                        imv_personalxq_addfri.visibility = View.GONE
                        tv_personalxq_addfri.text = "发消息"

                    }
                }

                // These fields are copied even for the viewer's own profile, where the actions
                // that use them are hidden.
                addMeNeedVerify = model.`object`.connectionDetail.addMeNeedVerify
                accountInfoId = model.`object`.connectionDetail.accountInfoId
                userName = model.`object`.connectionDetail.userName
                isCollect = model.`object`.connectionDetail.isCollect
                phoneNum  =model.`object`.connectionDetail.telephone
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Runs on both success and failure, so the refresh spinner always stops.
                    swipeper_refresh.isRefreshing = false
                    // dataa is filled only in doWork, always with at least three entries. It stays
                    // empty until a load has succeeded once, and only then is the empty view
                    // shown.
                    if (dataa.size == 0) {
                        recycleper_list.visibility = View.GONE
                        empty_view.visibility = View.VISIBLE
                    } else {
                        recycleper_list.visibility = View.VISIBLE
                        empty_view.visibility = View.GONE
                    }
                    // "100" is treated as success. Any other code shows the server's info text if
                    // there is one; a missing key throws JSONException, which is caught below.
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@PersonalXQActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    fun getAddfriData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Addfri, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // The target is the accountInfoId stored by getData. The verify message is a fixed
        // greeting that ends with the viewer's own userName value.
        mRequest.add("friendUserId", accountInfoId)
        mRequest.add("verifyMsg", "您好，我是" + GetString("userName"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, AddFriM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as AddFriM
                if (model.info.isNotEmpty()) MToast.makeTextShort(this@PersonalXQActivity, model.info).show()
                // On success the page switches to friend state locally, with IsPer set to 1 and
                // the button changed to the chat label, without reloading.
                IsPer = 1
                imv_personalxq_addfri.visibility = View.GONE
                tv_personalxq_addfri.text = "发消息"
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@PersonalXQActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    fun getCollectData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // Identifies this profile as a "Connection" target, and sends the stored userName as
        // keyWord.
        mRequest.add("targetId", accountInfoId)
        mRequest.add("targetType", "Connection")
        mRequest.add("keyWord", userName)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, CollectM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as CollectM
                if (model.info.isNotEmpty()) MToast.makeTextShort(this@PersonalXQActivity, model.info).show()
                // Keeps the collect state the server returns, so the next menu popup shows it.
                isCollect = model.`object`.isCollect
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@PersonalXQActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

    /**
     * Sends the given friend id and operation value as they are. On success the page returns to
     * non-friend state and shows the add label again.
     */
    fun getdelData(id: String, operation: Int) {
        val mRequest = NoHttp.createStringRequest(HttpIP.DelFri, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("friendId", id)
        mRequest.add("operation", operation)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, DelFriM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as DelFriM
                if (model.info.isNotEmpty()) MToast.makeTextShort(this@PersonalXQActivity, model.info).show()
                // The reverse of getAddfriData's success branch, so a later tap on the button
                // sends a new add request.
                IsPer = 0
                imv_personalxq_addfri.visibility = View.VISIBLE
                tv_personalxq_addfri.text = "加好友"
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Uses the same "100" success check and caught JSON errors as the other
                    // requests.
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@PersonalXQActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, false)
    }

}
