/*
 * An Android screen where the user fills in a business circle form (name, tag, city, intro, cover,
 * optional logo, fee and flags) and submits it as one multipart POST. When the starting intent
 * carries an "id" extra, getXQData first loads the existing record into the form and downloads its
 * cover to a local file so the cover can be uploaded again. Image rows open PictureSelector with
 * request code 188, and onActivityResult routes the result to the logo or cover path according to
 * IsChooseLogo. Tags come from a popup fed by getMarkData, and the city arrives through an
 * EventBus event after AreaActivity. The submit button validates the shared fields and then calls
 * getSaveData.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import base.BaseActivity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.FileBinary
import com.yolanda.nohttp.NoHttp

import java.io.File

import kotlinx.android.synthetic.main.activity_publish_business_circle.*

import model.CommerceXQM
import model.CommonWithObjectM
import model.LocationMessageEvent
import model.SaveBusinessM
import model.TypeListM

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.FileUtil
import utils.PopupWindowMarkUtils
import utils.Tools

import views.VpSwipeRefreshLayout

class PublishBusinessCircleActivity : BaseActivity() {

    /**
     * Sent as "isCheck". It is 1 while the needs-check box is ticked and 0 otherwise, and it
     * starts at 0.
     */
    var isCheck: Int = 0
    /**
     * Cached tag options. The list stays empty until getMarkData succeeds, and later taps on the
     * tag row reuse it without another request.
     */
    internal var listMark: ArrayList<TypeListM.ObjectBean> = ArrayList()
    /**
     * Last picker result. It is passed back through selectionMedia so the picker opens with the
     * previous pick.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    private var themeId: Int = -1
    private var chooseMode = PictureMimeType.ofImage()
    /**
     * Aspect ratio handed to withAspectRatio. The cover row sets 2:1 and the logo row sets 4:3.
     */
    var aspect_x = 1
    var aspect_y = 1
    /**
     * Inverted flag: 1 means free and 0 means a fee is required. Ticking cb_isfree sets it to 0.
     */
    var IsFree = 1
    var IsTop = 1
    /**
     * Decides whether the next picker result fills the logo or the cover. Each image row sets it
     * just before opening the picker.
     */
    var IsChooseLogo = true
    /**
     * Holds the tag name passed to the popup callback, or the tag from the loaded details. Submit
     * only checks that it is non-empty, and the request sends the label text instead.
     */
    var Mark_id = ""
    /**
     * Set by the city event or by the loaded details. Submit refuses to proceed while it is empty.
     */
    var areaId = ""
    /**
     * Local file path of the cover image. It is required for submit and comes either from the
     * picker or from the downloaded copy in getXQData.
     */
    var cover_picstr: String = ""
    /**
     * Optional logo path. getSaveData attaches logo_file only when it is non-empty.
     */
    var logo_picstr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_business_circle)
        EventBus.getDefault().register(baseContext)
        themeId = R.style.picture_default_style
        init_Lefttitle("发布商圈", "")
        // An "id" extra means an existing record is being edited. The same extra later becomes
        // blockbusId and triggers an extra refresh event after saving.
        if(intent.getStringExtra("id")!=null){
                getXQData(true)
        }
    }

    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "发布"
        btRight.setOnClickListener(this)
        // Registers this screen as the text watcher, so every edit of the intro runs
        // onTextChanged.
        ced_business_intro.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // Shows the live character count, for example 37 characters gives "37/500". The count only
        // displays the length and does not cut the text.
        tv_business_intronum.text = "${ced_business_intro.text.toString().length}/500"
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Checks run in this order: name, tag, city, intro, cover, then fee when paid. The
            // first failure shows a toast and returns, so only one message appears. The logo is
            // never required.
            R.id.btn_nav_right -> {
                if (ced_business_name.text.isEmpty()) {
                    MToast.makeTextShort(this, "请输入商圈名称").show()
                    return
                }
                if (Mark_id.isEmpty()) {
                    MToast.makeTextShort(this, "请选择商圈标签").show()
                    return
                }
                if (areaId.isEmpty()) {
                    MToast.makeTextShort(this, "请选择所在城市").show()
                    return
                }
                if (ced_business_intro.text.isEmpty()) {
                    MToast.makeTextShort(this, "请填写商圈介绍").show()
                    return
                }

                if (cover_picstr.isEmpty()) {
                    MToast.makeTextShort(this, "请上传平台封面").show()
                    return
                }

                // A fee is demanded only when IsFree is 0, that is when the paid box is ticked.
                if(IsFree==0&&ced_cost.text.isEmpty()){
                    MToast.makeTextShort(this, "请设置加入商圈费用").show()
                    return
                }

                    getSaveData()
            }
            R.id.li_business_cover -> {
                // Cover picks use 2:1, and the false flag sends the result to cover_picstr.
                aspect_x=2
                aspect_y=1
                IsChooseLogo=false
                chooseMode = PictureMimeType.ofImage()
                onAddPicClickListener.onAddPicClick()
            }
            R.id.li_business_logo -> {
                // Logo picks use 4:3, and the true flag sends the result to logo_picstr.
                aspect_x=4
                aspect_y=3
                IsChooseLogo=true
                chooseMode = PictureMimeType.ofImage()
                onAddPicClickListener.onAddPicClick()
            }
            // On the first tap the list is fetched, and getMarkData opens the popup itself once
            // the data arrives. Later taps open the popup straight from the cache.
            R.id.li_business_mark -> if (listMark.size == 0) {
                getMarkData()
            } else {
                PopupWindowMarkUtils.getInstance()
                        .getShareDialog(baseContext, listMark, Mark_id, "商圈标签", object: PopupWindowMarkUtils.PopupYearWindowCallBack{
                            override fun doWork(name: String, id: String) {
                                // Stores the chosen name both in Mark_id and on the label, which
                                // getSaveData reads as "tag".
                                Mark_id = name
                                tv_business_mark.text=Mark_id
                            }

                            override fun doBack() {
                            }
                        })
            }
            R.id.li_business_city -> {
                // No result comes back from AreaActivity. The city arrives through onMessageEvent.
                startActivity(Intent(baseContext,AreaActivity::class.java))
            }
            R.id.cb_istop->{
                // The box has already toggled when the click arrives, so each branch just copies
                // the new state into IsTop.
                if (cb_istop.isChecked) {
                    cb_istop.isChecked = true
                    IsTop = 1
                } else {
                    cb_istop.isChecked = false
                    IsTop = 0
                }
            }
            R.id.cb_isneedcheck->{
                if (cb_isneedcheck.isChecked) {
                    cb_isneedcheck.isChecked = true
                    isCheck = 1
                } else {
                    cb_isneedcheck.isChecked = false
                    isCheck = 0
                }
            }
            R.id.cb_isfree->{
                // Ticked means paid: IsFree becomes 0 and the fee row shows. Both branches clear
                // the fee field, so an old amount never carries over a toggle.
                if (cb_isfree.isChecked) {
                    cb_isfree.isChecked = true
                    IsFree = 0
                    li_isfree.visibility = View.VISIBLE
                    ced_cost.setText("")
                } else {
                    cb_isfree.isChecked = false
                    IsFree = 1
                    li_isfree.visibility = View.GONE
                    ced_cost.setText("")
                }
            }
        }
    }

    private fun circleCertain() {
        val mRequest = NoHttp.createStringRequest(HttpIP.Circle_Certain, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CommonWithObjectM>(baseContext, true, CommonWithObjectM::class.java) {
            override fun doWork(m: CommonWithObjectM, isOne: Boolean) {
                getSaveData()
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (msg.isNotEmpty())
                            MToast.makeTextShort(this@PublishBusinessCircleActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // Opens the gallery for exactly one image (min and max are 1), with camera and
            // compression on and cropping off. The result returns under request code 188.
            PictureSelector.create(baseContext)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(aspect_x, aspect_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoQuality(1)// 视频录制质量 0 or 1
                    .forResult(188)//结果回调onActivityResult code
        }

        override fun onDeleteListener() {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 188 with RESULT_OK is handled. A cancelled pick leaves both stored paths as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                    188 -> {
                        if(data!=null){
                            selectList = PictureSelector.obtainMultipleResult(data)
                        if (!selectList.isEmpty()) {
                        }
                        // Uses the compressed path of the first item and shows it as a rounded
                        // preview. The branch taken depends on which image row was tapped last.
                        if(IsChooseLogo){
                           logo_picstr = selectList.get(0).compressPath
                            iv_business_logo.setImageRoundedViewURL(selectList.get(0).compressPath,R.mipmap.imagedef)
                        }else{
                            cover_picstr = selectList.get(0).compressPath
                            iv_business_cover.setImageRoundedViewURL(selectList.get(0).compressPath,R.mipmap.imagedef)
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取标签列表
     */
    fun getMarkData() {


        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        // Asks for the "CT" dictionary with isTag set to 1.
        mRequest.add("dicType", "CT")
        mRequest.add("isTag", 1)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<TypeListM>(baseContext, true, TypeListM::class.java) {
            override fun doWork(m: TypeListM, isOne: Boolean) {
                // The list is cleared before filling, so a repeated fetch does not duplicate
                // entries.
                listMark.clear()
                listMark.addAll(m.`object`)

                PopupWindowMarkUtils.getInstance()
                        .getShareDialog(baseContext, listMark, Mark_id, "商圈标签", object: PopupWindowMarkUtils.PopupYearWindowCallBack{
                            override fun doWork(name: String, id: String) {
                                Mark_id = name
                                tv_business_mark.text=Mark_id
                            }

                            override fun doBack() {

                            }
                        })
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Stops the refresh spinner whether or not the request succeeded. Any code
                    // other than "100" shows the server's info text when it is non-empty.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (msg.isNotEmpty())
                            MToast.makeTextShort(this@PublishBusinessCircleActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * 保存数据
     */
    fun getSaveData() {
        // Builds the multipart save request. The text fields come straight from the views and the
        // images are attached as FileBinary parts.
        val mRequest = NoHttp.createStringRequest(HttpIP.PublishBusiness, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        // blockbusId is added only when the screen was opened with an "id" extra.
        if(intent.getStringExtra("id")!=null) {
            mRequest.add("blockbusId", intent.getStringExtra("id"))
        }
            mRequest.add("block", "Commerce")
            // The tag is read from the label text, which both the popup and the loaded details
            // set.
            mRequest.add("tag", tv_business_mark.text.toString())
            mRequest.add("title", ced_business_name.text.toString())
        mRequest.add("brief", ced_business_intro.text.toString())
        mRequest.add("area.areaId", areaId)

        // The onClick checks guarantee a non-empty path here. It points either to the picked file
        // or to the downloaded cover.
        val f = File(cover_picstr)
        mRequest.add("cover_file", FileBinary(f))
        if (logo_picstr.isNotEmpty()) mRequest.add("logo_file", FileBinary(File(logo_picstr)))

        mRequest.add("isFree", IsFree)
        mRequest.add("isCheck",isCheck)
        mRequest.add("topMark", IsTop)
        // Money is always sent, even when IsFree is 1.
        mRequest.add("money",ced_cost.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<SaveBusinessM>(baseContext, true, SaveBusinessM::class.java) {
            override fun doWork(m: SaveBusinessM, isOne: Boolean) {
                // On success a home refresh event is posted, plus a second event when editing. The
                // ActivityStack then pops this screen.
                EventBus.getDefault().post(LocationMessageEvent("刷新首页"))
                if(intent.getStringExtra("id")!=null) {
                    EventBus.getDefault().post(LocationMessageEvent("刷新商界"))
                }
                ActivityStack.getScreenManager().popActivities(PublishBusinessCircleActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (msg.isNotEmpty())
                            MToast.makeTextShort(this@PublishBusinessCircleActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * b is passed unchanged as the last argument of the queue call.
     */
    fun getXQData(b: Boolean) {

        val mRequest = NoHttp.createStringRequest(HttpIP.CommerceXQ, Const.POST)
        mRequest.addHeader("token",GetString("token"))
        mRequest.add("commerceId",intent.getStringExtra("id"))
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CommerceXQM>(baseContext, true, CommerceXQM::class.java) {
            override fun doWork(m: CommerceXQM, isOne: Boolean) {

                // Copies the loaded record into the form and the matching shared fields.
                val  model = m.`object`.commerceDetail
                ced_business_name.setText(model.title)
                tv_business_mark.text = model.tag
                tv_business_city.text = model.areaName
                areaId = model.areaId
                ced_business_intro.setText(model.brief)
                iv_business_cover.setImageRoundedViewURL(Tools.getUrl(model.cover), R.mipmap.addup)

                // 在子线程中下载封面并保存到本地，作为上传文件
                object : Thread() {
                    override fun run() {
                        try {
                            val path = FileUtil.saveBitmap("PTH", Tools.returnBitMap(Tools.getUrl(model.cover)))
                            // Back on the UI thread, the downloaded path is kept only if no cover
                            // was picked while the download ran, so a newer pick is not
                            // overwritten.
                            runOnUiThread { if (cover_picstr.isEmpty()) cover_picstr = path }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }.start()

                // The server value "1" means free. This mirrors the checkbox handler: unchecked,
                // fee row hidden, IsFree set to 1.
                if ("1" == model.isFree) {
                    cb_isfree.isChecked = false
                    li_isfree.visibility = View.GONE
                    IsFree = 1
                } else {
                    cb_isfree.isChecked = true
                    li_isfree.visibility = View.VISIBLE
                    ced_cost.setText(model.money)
                    IsFree = 0
                }

                // topMark "1" ticks the top box and sets IsTop to 1. Any other value sets 0.
                if ("1" == model.topMark) {
                    cb_istop.isChecked = true
                    IsTop = 1
                } else {
                    cb_istop.isChecked = false
                    IsTop = 0
                }

                if("1" == model.isCheck){
                    cb_isneedcheck.isChecked=true
                    isCheck=1
                }else{
                    cb_isneedcheck.isChecked=false
                    isCheck=0
                }

                // Filling Mark_id lets submit pass the tag check without reopening the popup.
                Mark_id = model.tag
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    // Stops the refresh spinner before the base handling and the code check.
                    findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (msg.isNotEmpty())
                            MToast.makeTextShort(this@PublishBusinessCircleActivity, msg).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // Reacts only to the area-update event. The event's id field fills the city label and its
        // name field becomes areaId.
        if ("更新商圈区域" == event.str) {
            tv_business_city.text=event.id
            areaId = event.name
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery once the screen is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
