/*
 * Collects an activity's details through form fields, popups and an image picker, checks them when
 * the title bar's right button is tapped, and posts them with a cover file and a rich-text body to
 * HttpIP.ActivityPublish. If the screen is started with an "id" extra, it first loads that
 * activity from HttpIP.ActivityDetails into the form and sets flag to 1, and the publish request
 * then carries blockbusId. The body comes either from the first draft that NoteDao returns for
 * queryNotesAll(0), which NewActivityNoteActivity writes, or from htmlstr, which the details load
 * or an "编辑" event fills. init_title creates noteDao and clears old drafts, and every later
 * `noteDao!!` depends on it having run first. A successful publish deletes the drafts it read,
 * posts a refresh event and pops this screen.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import base.BaseActivity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.makeramen.roundedimageview.RoundedImageView
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.FileBinary
import com.yolanda.nohttp.NoHttp

import db.NoteDao

import java.io.File

import model.ActivityXqM
import model.LocationMessageEvent
import model.Note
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
import utils.PopupWindowTimeUtils
import utils.PopupWindowchooseTypeUtils
import utils.Tools
import utils.ToolUtils

import views.ClearEditText

class PublishActivityActivity : BaseActivity() {
    /**
     * Decides where the published body comes from: 0 reads the draft table and any other value
     * reads htmlstr. onCreate sets it to 1 in edit mode, and each tap on the rich-text row sets it
     * again.
     */
    var flag: Int = 0   //富文本灵活，0-无历史服务草稿，1-有历史服务草稿

    /**
     * Sent as "isFree". It is 0 while the cost checkbox is checked, which shows the cost row, and
     * 1 otherwise. Only the checkbox click and the details load change it.
     */
    var isFree: Int = 0
    private var note: Note? = null
    private var noteDao: NoteDao? = null
    /**
     * Holds the latest queryNotesAll(0) result. The publish success callback deletes exactly this
     * list, so it must hold the drafts read on the last publish tap.
     */
    private var noteList: MutableList<Note>? = null
    /**
     * 1 when the type "线上" is chosen or loaded, 0 otherwise. While it is 1, the address check in
     * onClick is skipped.
     */
    var onLine:Int=0

    /**
     * Sent as "topMark": 1 while the top checkbox is checked, 0 otherwise.
     */
    var topMark: Int = 0
    /**
     * Rebuilt with the same two options on every tap of the type row, so repeated taps never add
     * duplicates.
     */
    internal var ListType: ArrayList<String> = ArrayList()
    /**
     * Set by the "更新活动区域" event or the details load and sent as "area.areaId". It stays empty if
     * neither has happened.
     */
    var areaId = ""
    /**
     * Local path of the cover image uploaded as "cover_file". Publishing stops while it is empty.
     * A picked image fills it with its crop path. In edit mode a downloaded copy of the old cover
     * fills it only if it is still empty at that point.
     */
    var cover_picstr = ""
    /**
     * Last picker result. It is handed back to the picker through selectionMedia so that the next
     * opening starts with it selected.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    private var themeId: Int = -1
    /**
     * Holds the chosen tag's name, not its Id. It is passed back to the tag popup as the current
     * selection.
     */
    var Mark_id: String = ""
    /**
     * Body used when flag is not 0. It is filled from the loaded activity's brief or from an "编辑"
     * event.
     */
    var htmlstr = ""
    private var chooseMode = PictureMimeType.ofImage()

    /**
     * Tag options. While the list is empty, a tap on the tag row fetches it from the server. Once
     * filled, it is reused without a new request.
     */
    internal var listMark: ArrayList<TypeListM.ObjectBean> = ArrayList()

    /**
     * themeId is set here because the picker reads it. Event registration happens before the
     * details request, so area and body events can arrive while the form is open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_activity)
        EventBus.getDefault().register(baseContext)
        themeId = R.style.picture_default_style
        init_Lefttitle("发布活动", "")
        // An "id" extra switches the screen to edit mode. The existing activity is loaded, and
        // flag 1 makes publishing use htmlstr instead of the draft table.
        if (intent.getStringExtra("id") != null){
           getXQData(true)
            flag=1
        }
    }


    //点击事件
    @RequiresApi(17)
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Checks the fields in screen order and returns at the first empty or invalid one, so
            // each tap shows only one toast. For example, with a title but no organiser, only the
            // organiser message appears.
            R.id.btn_nav_right -> {
                val tvTitle = findViewById<ClearEditText>(R.id.ced_activity_name).text
                if (tvTitle.isEmpty()) {
                    MToast.makeTextShort(this, "请输入活动主题").show()
                    return
                }
                val tvZbf = findViewById<ClearEditText>(R.id.ced_activity_zbf).text
                if (tvZbf.isEmpty()) {
                    MToast.makeTextShort(this, "请输入活动主办方").show()
                    return
                }
                val tvMark = findViewById<TextView>(R.id.tv_activity_mark).text
                if (tvMark.isEmpty()) {
                    MToast.makeTextShort(this, "请选择标签").show()
                    return
                }
                val tvType = findViewById<TextView>(R.id.tv_activity_type).text
                if (tvType.isEmpty()) {
                    MToast.makeTextShort(this, "请选择活动类型").show()
                    return
                }

                val tvStart = findViewById<TextView>(R.id.tv_activity_starttime).text
                if (tvStart.isEmpty()) {
                    MToast.makeTextShort(this, "请选择开始时间").show()
                    return
                }
                val tvEnd = findViewById<TextView>(R.id.tv_activity_endtime).text
                if (tvEnd.isEmpty()) {
                    MToast.makeTextShort(this, "请选择截止时间").show()
                    return
                }
                val tvAdress = findViewById<ClearEditText>(R.id.ced_activity_address).text
                // The address is required only when onLine is 0, that is, for any type other than
                // "线上".
                if (tvAdress.isEmpty()&&onLine==0) {
                    MToast.makeTextShort(this, "请输入活动地址").show()
                    return
                }
                val tvNum = findViewById<ClearEditText>(R.id.ced_activity_num).text
                if (tvNum.isEmpty()) {
                    MToast.makeTextShort(this, "请输入最多活动人数").show()
                    return
                }
                // An empty number is reported first. A non-empty number must then pass
                // ToolUtils.isMobileNO.
                val tvMobile = findViewById<ClearEditText>(R.id.ced_activity_mobile).text
                if (tvMobile.isEmpty()) {
                    MToast.makeTextShort(this, "请输入活动联系方式").show()
                    return
                }else if (!ToolUtils.isMobileNO(findViewById<ClearEditText>(R.id.ced_activity_mobile).text.toString())) {
                    MToast.makeTextShort(this, "请输入正确的联系方式").show()
                    return
                }
                // A cost is required only while the checkbox is checked, the same state in which
                // isFree is 0 and the cost row is visible.
                if (findViewById<CheckBox>(R.id.cb_activity_isfree).isChecked) {
                    val tvMoney = findViewById<ClearEditText>(R.id.ced_activity_cost).text
                    if (tvMoney.isEmpty()) {
                        MToast.makeTextShort(this, "请设置活动费用").show()
                        return
                    }
                }

                // In edit mode this path is filled by a background download in getXQData. Until
                // that download finishes, this check stops the publish unless a new image was
                // picked.
                if (cover_picstr.isEmpty()) {
                    MToast.makeTextShort(this, "请上传活动封面").show()
                    return
                }
                // Drafts are re-read on every tap. This same list is what the success callback
                // deletes.
                noteList = noteDao!!.queryNotesAll(0)
                // With flag 0, the first draft's content is the body, and an empty table means no
                // body was written. Otherwise htmlstr must be non-empty. For example, a new
                // activity edited once in the editor has one draft, and that draft's content is
                // posted.
                if (flag == 0) {
                    if (noteList!!.isEmpty()) {
                        MToast.makeTextShort(this, "请编辑活动详情内容").show()
                        return
                    }else{
                        val strNew = noteList!!.get(0).content
                        getSaveData(strNew)
                    }
                }else{
                    if (htmlstr.isEmpty()) {
                        MToast.makeTextShort(this, "请编辑活动详情内容").show()
                        return
                    }
                    getSaveData(htmlstr)
                }


            }
            // Works out flag before opening the editor. If htmlstr is set and there are no drafts,
            // the html is passed and flag is 1. If both are empty, flag is 0. If drafts exist,
            // flag is 1, so publishing then relies on htmlstr as updated by the "编辑" event, not on
            // the drafts.
            R.id.tv_textwithpic -> {//富文本编辑

                noteList = noteDao!!.queryNotesAll(0)
                var inteT = Intent(baseContext, NewActivityNoteActivity::class.java)
                if (htmlstr.length>0&&noteList!!.isEmpty()) {
                    inteT.putExtra("html", htmlstr)
                    flag=1
                }else if (noteList!!.isEmpty()) {
                    flag=0
                }else{
                    flag=1
                }
                inteT.putExtra("flag",flag)
                startActivity(inteT)
            }

            // The first tap fetches the tags, and getMarkData opens the same popup once the
            // response arrives. Later taps open the popup at once.
            R.id.li_activity_mark -> {//选择标签
                if (listMark.size == 0) {
                    getMarkData()
                } else {
                    PopupWindowMarkUtils.getInstance().getShareDialog(baseContext, listMark, Mark_id, "活动标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
                        override fun doBack() {
                        }

                        // Saves the chosen name both in Mark_id and in the label. The label text
                        // is what validation checks and what is sent as "tag".
                        override fun doWork(name: String, Id: String) {
                            Mark_id = name
                            findViewById<TextView>(R.id.tv_activity_mark).text = name
                        }
                    })
                }
            }

            // The chosen area does not come back through onActivityResult. It arrives as a
            // "更新活动区域" event that onMessageEvent handles.
            R.id.li_publishac_city ->{
                    val intent = Intent(baseContext, AreaActivity::class.java)
                    intent.putExtra("Ac","1")
                    startActivity(intent)
            }

            // Passes mode 1 and the current end-time text. The end-time row below passes 2 and the
            // start-time text.
            R.id.li_activity_starttime -> {//开始时间
                PopupWindowTimeUtils.getInstance().getTimeDialog(this, "", 1, findViewById<TextView>(R.id.tv_activity_endtime).text.toString(), object : PopupWindowTimeUtils.PopupWindowCallBack {
                    @SuppressLint("SetTextI18n")
                    override fun doWork(year: Int, month: Int, day: Int, hour: Int, min: Int) {
                        // getTrueData pads each part. For example, month 3, day 5, hour 9 and
                        // minute 7 become "03-05 09:07" after the year. This text is sent as
                        // openDate.
                        findViewById<TextView>(R.id.tv_activity_starttime).text = "${year}-${getTrueData(month)}-${getTrueData(day)} ${getTrueData(hour)}:${getTrueData(min)}"
                    }

                    override fun cancel() {
                    }
                })
            }

            R.id.li_activity_endtime -> {//截止时间
                PopupWindowTimeUtils.getInstance().getTimeDialog(this, "", 2, findViewById<TextView>(R.id.tv_activity_starttime).text.toString(), object : PopupWindowTimeUtils.PopupWindowCallBack {
                    override fun doWork(year: Int, month: Int, day: Int, hour: Int, min: Int) {
                        findViewById<TextView>(R.id.tv_activity_endtime).text = "${year}-${getTrueData(month)}-${getTrueData(day)} ${getTrueData(hour)}:${getTrueData(min)}"
                    }

                    override fun cancel() {
                    }
                })
            }


            // When onClick runs, the CheckBox has already toggled, so isChecked is the new state.
            // Checked shows the cost row and sets isFree to 0. Unchecked hides it and sets isFree
            // to 1. Both branches clear the amount, so no earlier value is kept.
            R.id.cb_activity_isfree -> {//是否免费
                if (findViewById<CheckBox>(R.id.cb_activity_isfree).isChecked) {
                    findViewById<CheckBox>(R.id.cb_activity_isfree).isChecked = true
                    isFree=0
                    findViewById<LinearLayout>(R.id.li_publish_activitymoney).visibility=View.VISIBLE
                    findViewById<ClearEditText>(R.id.ced_activity_cost).setText("")
                } else {
                    findViewById<CheckBox>(R.id.cb_activity_isfree).isChecked = false
                    isFree=1
                    findViewById<LinearLayout>(R.id.li_publish_activitymoney).visibility=View.GONE
                    findViewById<ClearEditText>(R.id.ced_activity_cost).setText("")
                }
            }

            R.id.li_activity_type -> {//活动类型
                ListType.clear()
                ListType.add("线上")
                ListType.add("线下")
                PopupWindowchooseTypeUtils.getInstance().getShareDialog(baseContext,
                        ListType,
                        object : PopupWindowchooseTypeUtils.PopupYearWindowCallBack {
                            // Only the exact text "线上" sets onLine to 1. Any other choice sets it
                            // to 0 and makes the address required again.
                            override fun doWork(namestr: String, id: String) {
                                findViewById<TextView>(R.id.tv_activity_type).text = namestr
                                if ("线上"==namestr){
                                    onLine=1
                                }else{
                                    onLine=0
                                }
                            }
                        })
            }

            // Like the free checkbox, isChecked already holds the toggled state, and topMark
            // follows it.
            R.id.cb_activity_istop -> {//是否置顶
                if (findViewById<CheckBox>(R.id.cb_activity_istop).isChecked) {
                    findViewById<CheckBox>(R.id.cb_activity_istop).isChecked = true
                    topMark = 1
                } else {
                    findViewById<CheckBox>(R.id.cb_activity_istop).isChecked = false
                    topMark = 0
                }
            }

            R.id.gv_activity_pic_good -> {//图片
                chooseMode = PictureMimeType.ofImage()
                onAddPicClickListener.onAddPicClick()
            }

        }
    }

    /**
     * Sets up the picker for exactly one image, with camera and preview, cropped at 4:3 and
     * compressed, with files under 100 KB left uncompressed. The result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // 进入相册 以下是例子：用不到的api可以不写
            PictureSelector.create(baseContext)
                    .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(4, 3)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoQuality(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
        }

        override fun onDeleteListener() {

        }
    }

    /**
     * Handles only picker results that are RESULT_OK and carry data. Cancelling leaves the
     * previous cover in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择结果回调
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        selectList = PictureSelector.obtainMultipleResult(data)
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                        if (selectList.isNotEmpty()) {
                        }
                        // Reads the first item, which the picker's minSelectNum of 1 provides. The
                        // crop path becomes the upload file and the compressed path becomes the
                        // preview, so the picked image replaces any downloaded edit-mode cover.
                        cover_picstr = selectList[0].cutPath
                        findViewById<RoundedImageView>(R.id.iv_activity_cover).setImageRoundedViewURL(selectList[0].compressPath, R.mipmap.imagedef)

                    }
                }
            }
        }
    }

    //发布活动
    fun getSaveData(intro:String) {
        // Every field is read from its view at send time, and intro is the body chosen in onClick.
        // The token header comes from the stored "token" string.
        val mRequest = NoHttp.createStringRequest(HttpIP.ActivityPublish, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // blockbusId is added only in edit mode. Its presence is the only difference between the
        // new and the edit request.
        if (intent.getStringExtra("id") != null){
            mRequest.add("blockbusId", intent.getStringExtra("id"))
        }
        mRequest.add("block","Activity")
        mRequest.add("tag", findViewById<TextView>(R.id.tv_activity_mark).text.toString())
        mRequest.add("title", findViewById<ClearEditText>(R.id.ced_activity_name).text.toString())
        mRequest.add("brief",intro)
        mRequest.add("area.areaId", areaId)
        // Uploads the local file at cover_picstr as a multipart part rather than a URL.
        mRequest.add("cover_file", FileBinary(File(cover_picstr)))
        mRequest.add("topMark", topMark)
        mRequest.add("sponsor", findViewById<ClearEditText>(R.id.ced_activity_zbf).text.toString())
        mRequest.add("onLine",onLine)
        mRequest.add("openDate", findViewById<TextView>(R.id.tv_activity_starttime).text.toString())
        mRequest.add("closeDate", findViewById<TextView>(R.id.tv_activity_endtime).text.toString())
        mRequest.add("location", findViewById<ClearEditText>(R.id.ced_activity_address).text.toString())
        mRequest.add("signLimit", findViewById<ClearEditText>(R.id.ced_activity_num).text.toString())
        mRequest.add("isFree", isFree)
        // The money text is always sent. For a free activity it is empty, because unchecking the
        // box clears it.
        mRequest.add("money", findViewById<ClearEditText>(R.id.ced_activity_cost).text.toString())
        mRequest.add("contact", findViewById<ClearEditText>(R.id.ced_activity_mobile).text.toString())
        // On success, deletes the drafts read on the publish tap, posts a "刷新商界" event and pops
        // this activity through ActivityStack.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, SaveBusinessM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val m = data as SaveBusinessM

                noteDao!!.deleteNote(noteList!!)

                EventBus.getDefault().post(LocationMessageEvent("刷新商界"))
                ActivityStack.getScreenManager().popActivities(this@PublishActivityActivity.javaClass)

            }

            // Any response code other than "100" shows the server's info text when it is
            // non-empty. A missing key throws and is printed instead of shown.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@PublishActivityActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    /**
     * Requests tag options with dicType "AT" and isTag 1. On success it replaces listMark and
     * opens the tag popup, so the first tap on the tag row shows the popup once the response
     * arrives.
     */
    fun getMarkData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType", "AT")
        mRequest.add("isTag", 1)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, TypeListM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as TypeListM
                listMark.clear()
                listMark.addAll(model.`object`)

                PopupWindowMarkUtils.getInstance().getShareDialog(baseContext, listMark, Mark_id, "活动标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
                    override fun doBack() {
                    }

                    override fun doWork(name: String, Id: String) {
                        Mark_id = name
                        findViewById<TextView>(R.id.tv_activity_mark).text = name
                    }
                })
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Stops the swipe_refresh spinner before the code check. Any exception here is
                    // caught, which also skips the toast.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@PublishActivityActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }
    /**
     * Fills the form from the activity named by the "id" extra, along with the page number kept in
     * BaseActivity. b is passed through to CallServer's add as its last argument.
     */
    fun getXQData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ActivityDetails, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("activityId", intent.getStringExtra("id"))
        mRequest.add("page", pageNum)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, ActivityXqM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as ActivityXqM

                val activityDetail = model.`object`.activityDetail
                findViewById<ClearEditText>(R.id.ced_activity_name).setText(activityDetail.title)
                findViewById<ClearEditText>(R.id.ced_activity_zbf).setText(activityDetail.sponsor)
                findViewById<TextView>(R.id.tv_publishac_city).text=activityDetail.areaName
                findViewById<TextView>(R.id.tv_activity_mark).text=activityDetail.tag
                // Only "1" means online. Any other value selects "线下" and makes the address
                // required.
                if (activityDetail.onLine=="1"){
                    findViewById<TextView>(R.id.tv_activity_type).text="线上"
                    onLine=1
                }else{
                    findViewById<TextView>(R.id.tv_activity_type).text="线下"
                    onLine=0
                }
                findViewById<TextView>(R.id.tv_activity_starttime).text=activityDetail.openDate
                findViewById<TextView>(R.id.tv_activity_endtime).text=activityDetail.closeDate
                findViewById<ClearEditText>(R.id.ced_activity_address).setText(activityDetail.location)
                findViewById<ClearEditText>(R.id.ced_activity_num).setText(activityDetail.signLimit)
                findViewById<ClearEditText>(R.id.ced_activity_mobile).setText(activityDetail.contact)
                // Only "0" leaves the activity unpinned. Any other value checks the box and sets
                // topMark to 1.
                if (activityDetail.topMark=="0"){
                    findViewById<CheckBox>(R.id.cb_activity_istop).isChecked=false
                    topMark=0
                }else{
                    findViewById<CheckBox>(R.id.cb_activity_istop).isChecked=true
                    topMark=1
                }
                // Free is "1": the box is unchecked, the cost row hidden and isFree set to 1. Any
                // other value checks the box, shows the row and fills the money. isFree is not
                // changed there, so it keeps its current value, 0 unless changed earlier.
                if (activityDetail.isFree=="1"){
                    isFree=1
                    findViewById<CheckBox>(R.id.cb_activity_isfree).isChecked=false
                    findViewById<LinearLayout>(R.id.li_publish_activitymoney).visibility=View.GONE
                }else{
                    findViewById<CheckBox>(R.id.cb_activity_isfree).isChecked=true
                    findViewById<LinearLayout>(R.id.li_publish_activitymoney).visibility=View.VISIBLE
                    findViewById<ClearEditText>(R.id.ced_activity_cost).setText(activityDetail.money)
                }

                //封面
                object : Thread() {
                    override fun run() {
                        try {
                            val path = (FileUtil.saveBitmap("PTH", Tools.returnBitMap(Tools.getUrl(activityDetail.cover))))
                            runOnUiThread { if (cover_picstr.isEmpty()) cover_picstr = path }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
                // The preview loads straight from the URL and does not wait for the download
                // above.
                findViewById<RoundedImageView>(R.id.iv_activity_cover).setImageRoundedViewURL(Tools.getUrl(activityDetail.cover),R.mipmap.imagedef)

                // Carrying over the brief and areaId means a publish that never opens the editor
                // or area screen resends the stored values.
                htmlstr = activityDetail.brief
                areaId=activityDetail.areaId
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    if ("100" != obj.getString("code")) {
                        val info = obj.getString("info")
                        if (info.isNotEmpty()) MToast.makeTextShort(this@PublishActivityActivity, info).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }, true, b)
    }

    /**
     * Makes the right title button a visible "发布" button with this activity as its listener, so
     * its taps reach onClick's btn_nav_right branch.
     */
    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "发布"
        btRight.setOnClickListener(this)

        note = Note()
        noteDao = NoteDao(this)

        // Deletes every draft found for 0 at startup, so a body left by an earlier session is
        // never published by mistake.
        noteList = noteDao!!.queryNotesAll(0)
        noteDao!!.deleteNote(noteList!!)
    }

    /**
     * Pads to two digits for the time text: 7 becomes "07" and 12 stays "12".
     */
    private fun getTrueData(data: Int): String {
        if (data < 10) {
            return "0$data"
        } else {
            return data.toString() + ""
        }
    }


    /**
     * Handles two event strings. "更新活动区域" shows the event's id as the city text and stores its
     * name as areaId. "编辑" replaces htmlstr with the event's id.
     */
    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        if ("更新活动区域" == event.str) {
            findViewById<TextView>(R.id.tv_publishac_city).text = event.id
            areaId=event.name
        }
        if ("编辑" == event.str) {
            htmlstr=event.id
        }
    }

    /**
     * Unregisters from EventBus when the screen is destroyed, so events are no longer delivered
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
