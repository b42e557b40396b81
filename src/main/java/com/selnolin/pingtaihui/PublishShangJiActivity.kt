/*
 * Screen for publishing or editing a business listing of one of three kinds, with one form section
 * per kind. On start it loads stage options into the spinner, and when an "id" extra is present it
 * also requests the existing listing's details. Taps on the tag, city and cover controls fill
 * shared state (Mark_id, areaId1/2/3, cover_picstr) through popups, an EventBus area event and the
 * picture selector result. The publish button first checks the section that matches the kind
 * label, and then getSaveData posts a multipart request built from the section that matches Type,
 * so the label and Type must stay in step.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import android.widget.AdapterView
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
import kotlinx.android.synthetic.main.activity_publish_shang_ji.*
import model.LocationMessageEvent
import model.SaveBusinessM
import model.ShangJiScreeningM
import model.ShangJiXQM
import model.TypeListM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack
import utils.PopupWindowMarkUtils
import utils.PopupWindowchooseclassUtils
import utils.ToolUtils

/**
 * Holds form state for all three kinds at once: Type selects which views and which areaId are
 * read, while cover_picstr and Mark_id are shared by all three sections.
 */
@SuppressLint("SetTextI18n")
class PublishShangJiActivity : BaseActivity() {

    /**
     * Option labels for the kind popup; rebuilt from scratch on each tap of li_sj_type, so
     * repeated taps do not duplicate entries.
     */
    internal var ListType = ArrayList<String>()
    /**
     * Starts at "3", so before the user picks a kind, saving, cover preview and area events all go
     * to the 加盟代理 section.
     */
    var Type = "3" //商机类型（1：创业投资 2：项目合作 3：加盟代理）

    /**
     * Replaced by the picker result in onActivityResult and cleared before each picker launch;
     * only its first entry is read.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList() // 图片、视频、音频选择结果集
    private var themeId: Int = -1 // 主题样式设置 具体参考 values/styles
    private var chooseMode = PictureMimeType.ofImage() // 默认只开启图片模式

    /**
     * Local path of the compressed cover image. When empty, publishing is blocked. clear() resets
     * it whenever the kind changes.
     */
    var cover_picstr = ""
    /**
     * Shared by the three tag popups and passed back as the preselected id, so a tag picked in one
     * section stays preselected in the others until clear() resets it.
     */
    var Mark_id = ""        //商机标签ID
    /**
     * Code of the selected investment stage, taken from List_Fund. It defaults to the first entry
     * once screening data loads and is checked only for kind "1".
     */
    var stage = ""
    /**
     * One area id per kind, where 1, 2 and 3 match Type; onMessageEvent writes the one for the
     * current Type and the publish checks read the matching one.
     */
    var areaId1 = ""
    var areaId2 = ""
    var areaId3 = ""
    /**
     * Sent as topMark: "1" or "0" once the checkbox has been tapped, still empty if it never was.
     */
    var isTop = ""
    /**
     * List_Fund and List_Stage are filled in parallel, so spinner position i shows List_Stage[i]
     * and maps to List_Fund[i].code.
     */
    var List_Fund = ArrayList<ShangJiScreeningM.ObjectBean.StageListBean>()
    var List_Stage = ArrayList<String>()

    /**
     * Tag options for the three tag popups; while this is empty, tapping a tag row only requests
     * the tags.
     */
    internal var listMark = ArrayList<TypeListM.ObjectBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_shang_ji)

        EventBus.getDefault().register(baseContext)

        themeId = R.style.picture_default_style
        init_Lefttitle("发布商机", "")

        // Stage options are requested on every start; the spinner stays empty until the response
        // arrives.
        getScreeniniData()

        // An "id" extra puts the screen in edit mode: details are fetched here, and getSaveData
        // sends the same id as blockbusId.
        if (intent.getStringExtra("id") != null) getXQData(true)
    }

    @SuppressLint("CutPasteId")
    override fun init_title() {
        super.init_title()
        // The right title button is relabelled for publishing and routed to this activity's
        // onClick.
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "发布"
        btRight.setOnClickListener(this)

        // All three intro fields share onTextChanged, which refreshes the three counters together.
        ced_sjdl_intro.addTextChangedListener(this)
        ced_sjxm_intro.addTextChangedListener(this)
        ced_cytz_intro.addTextChangedListener(this)

        nice_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Position indexes List_Fund directly, which relies on the spinner being fed
                // List_Stage built in the same order.
                stage = List_Fund[position].code
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // Counts are recomputed from the full text on each change; for example, a 15-character
        // intro shows "15/2000". Only the label changes here; the length itself is not limited in
        // this method.
        tv_sjdl_intronum.text = ced_sjdl_intro.text.toString().length.toString() + "/2000"
        tv_sjxm_intronum.text = ced_sjxm_intro.text.toString().length.toString() + "/2000"
        tv_cytz_intronum.text = ced_cytz_intro.text.toString().length.toString() + "/2000"
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // All three cover views open the same single-image picker. Type, checked in
            // onActivityResult, decides which preview receives the result.
            R.id.iv_sjdl_cover -> {
                onAddPicClickListener.onAddPicClick()
            }
            R.id.iv_sjxm_cover -> {
                onAddPicClickListener.onAddPicClick()
            }
            R.id.iv_cytz_cover -> {
                onAddPicClickListener.onAddPicClick()
            }
            R.id.btn_nav_right -> {
                // The checks follow the kind label text, while getSaveData follows Type; the kind
                // popup sets both together. If the label matches none of the three strings, no
                // check runs and the save goes ahead.
                if ("加盟代理" == tv_sj_mark.text.toString()) {
                    // Checks run top to bottom and stop at the first failure, so each tap shows
                    // one toast; for example, an empty name is reported even when the email is
                    // also missing.
                    if (ced_sjdl_name.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入品牌名称").show()
                        return
                    } else if (tv_sj_dijmmark.text.isEmpty()) {
                        MToast.makeTextShort(this, "请选择标签").show()
                        return
                    } else if (areaId3.isEmpty()) {
                        MToast.makeTextShort(this, "请选择城市").show()
                        return
                    } else if (ced_sjdl_cost.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入加盟费用").show()
                        return
                    } else if (ced_sjdl_tzmoney.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入投资金额").show()
                        return
                    } else if (ced_sjdl_mobile.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入咨询电话").show()
                        return
                    } else if (!ToolUtils.isMobileNO(ced_sjdl_mobile.text.toString())) {
                        MToast.makeTextShort(this, "请输入正确的咨询电话").show()
                        return
                    } else if (ced_sjdl_email.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入电子邮箱").show()
                        return
                    } else if (!ToolUtils.isEmail(ced_sjdl_email.text.toString())) {
                        MToast.makeTextShort(this, "请输入正确的电子邮箱").show()
                        return
                    } else if (ced_sjdl_intro.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "填写品牌介绍").show()
                        return
                    } else if (cover_picstr.isEmpty()) {
                        MToast.makeTextShort(this, "请上传品牌封面").show()
                        return
                    }
                } else if ("项目合作" == tv_sj_mark.text.toString()) {
                    if (ced_sjxm_name.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入项目名称").show()
                        return
                    } else if (tv_sjxm_mark.text.isEmpty()) {
                        MToast.makeTextShort(this, "请选择标签").show()
                        return
                    } else if (areaId2.isEmpty()) {
                        MToast.makeTextShort(this, "请选择城市").show()
                        return
                    } else if (ced_sjxm_mobile.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入咨询电话").show()
                        return
                    } else if (!ToolUtils.isMobileNO(ced_sjxm_mobile.text.toString())) {
                        MToast.makeTextShort(this, "请输入正确的咨询电话").show()
                        return
                    } else if (ced_sjxm_email.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入电子邮箱").show()
                        return
                    } else if (ced_sjxm_tzmoney.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入投资金额").show()
                        return
                    } else if (ced_sjxm_intro.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "填写项目介绍").show()
                        return
                    } else if (cover_picstr.isEmpty()) {
                        MToast.makeTextShort(this, "请上传项目封面").show()
                        return
                    }
                } else if ("创业投资" == tv_sj_mark.text.toString()) {
                    if (ced_cytz_name.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入项目名称").show()
                        return
                    } else if (tv_cytz_mark.text.isEmpty()) {
                        MToast.makeTextShort(this, "请选择标签").show()
                        return
                    } else if (areaId1.isEmpty()) {
                        MToast.makeTextShort(this, "请选择城市").show()
                        return
                    } else if (ced_cytz_cost.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入投资金额").show()
                        return
                    } else if (ced_cytz_mobile.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入咨询电话").show()
                        return
                    } else if (!ToolUtils.isMobileNO(ced_cytz_mobile.text.toString())) {
                        MToast.makeTextShort(this, "请输入正确的咨询电话").show()
                        return
                    } else if (ced_cytz_email.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "请输入电子邮箱").show()
                        return
                    } else if (stage.isEmpty()) {
                        MToast.makeTextShort(this, "请输入项目阶段").show()
                        return
                    } else if (ced_cytz_intro.text.toString().isEmpty()) {
                        MToast.makeTextShort(this, "填写项目介绍").show()
                        return
                    } else if (cover_picstr.isEmpty()) {
                        MToast.makeTextShort(this, "请上传商机封面").show()
                        return
                    }
                }

                // Reached only when the current section passed all its checks, or when the label
                // matched no section.
                getSaveData()
            }
            R.id.cb_issjtop -> {
                // isChecked already holds the new state when the click arrives; this branch only
                // maps it to isTop.
                if (cb_issjtop.isChecked) {
                    cb_issjtop.isChecked = true
                    isTop = "1"
                } else {
                    cb_issjtop.isChecked = false
                    isTop = "0"
                }
            }
            R.id.li_sj_type -> {
                ListType.clear()
                ListType.add("加盟代理")
                ListType.add("项目合作")
                ListType.add("创业投资")
                // The popup's id argument is ignored; the chosen name alone decides Type and which
                // section is visible.
                PopupWindowchooseclassUtils.getInstance().getShareDialog(baseContext, ListType, object : PopupWindowchooseclassUtils.PopupYearWindowCallBack {
                    override fun doWork(namestr: String, id: String) {
                        tv_sj_mark.text = namestr
                        // clear() runs before the switch, so changing kind discards the previous
                        // text, cover, tag id and area ids.
                        clear()
                        // These codes are the ones getSaveData sends as partnerType: 1 for 创业投资, 2
                        // for 项目合作, 3 for 加盟代理.
                        when (namestr) {
                            "创业投资" -> {
                                Type = "1"
                                li_sjdl.visibility = View.GONE
                                li_sjxm.visibility = View.GONE
                                li_cytz.visibility = View.VISIBLE
                            }
                            "加盟代理" -> {
                                Type = "3"
                                li_sjdl.visibility = View.VISIBLE
                                li_sjxm.visibility = View.GONE
                                li_cytz.visibility = View.GONE
                            }
                            "项目合作" -> {
                                Type = "2"
                                li_sjdl.visibility = View.GONE
                                li_sjxm.visibility = View.VISIBLE
                                li_cytz.visibility = View.GONE
                            }
                        }
                    }
                })
            }
            R.id.li_sjxm_mark -> {
                // When no tags are loaded, the tap only starts getMarkData and returns; the popup
                // opens on a later tap once listMark has entries.
                if (listMark.size == 0) {
                    getMarkData()
                    return
                }

                PopupWindowMarkUtils.getInstance().getShareDialog(baseContext, listMark, Mark_id, "商机标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
                    override fun doBack() {}

                    @SuppressLint("SetTextI18n")
                    override fun doWork(name: String, id: String) {
                        // Mark_id keeps the id while the label shows the name; getSaveData sends
                        // the label text as tag.
                        Mark_id = id
                        tv_sjxm_mark.text = name
                    }
                })
            }
            R.id.li_cytz_mark -> {
                if (listMark.size == 0) {
                    getMarkData()
                    return
                }

                PopupWindowMarkUtils.getInstance().getShareDialog(baseContext, listMark, Mark_id, "商机标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
                    override fun doBack() {}

                    @SuppressLint("SetTextI18n")
                    override fun doWork(name: String, id: String) {
                        Mark_id = id
                        tv_cytz_mark.text = name
                    }
                })
            }
            R.id.li_sjxm_city -> {
                // The chosen area comes back through onMessageEvent, not onActivityResult, and is
                // stored for whichever Type is current when the event arrives.
                var intent = Intent(baseContext, AreaActivity::class.java)
                intent.putExtra("SJ", "1")
                startActivity(intent)
            }
            R.id.li_cytz_city -> {
                var intent = Intent(baseContext, AreaActivity::class.java)
                intent.putExtra("SJ", "1")
                startActivity(intent)
            }
            R.id.li_sj_dijmmark -> {
                if (listMark.size == 0) {
                    getMarkData()
                    return
                }

                PopupWindowMarkUtils.getInstance().getShareDialog(baseContext, listMark, Mark_id, "商机标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
                    override fun doBack() {}

                    @SuppressLint("SetTextI18n")
                    override fun doWork(name: String, id: String) {
                        Mark_id = id
                        tv_sj_dijmmark.text = name
                    }
                })
            }
            R.id.li_dijm_city -> {
                var intent = Intent(baseContext, AreaActivity::class.java)
                intent.putExtra("SJ", "1")
                startActivity(intent)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the picker's request code is handled; a cancelled pick leaves the earlier cover
            // in place.
            PictureConfig.CHOOSE_REQUEST -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    if (!selectList.isEmpty()) {
                    }

                    // The compressed path serves both as the preview source and, through
                    // cover_picstr, as the file that is uploaded.
                    cover_picstr = selectList[0].compressPath
                    // The preview goes to the cover view of the current Type, which is the section
                    // getSaveData will read.
                    if (Type == "1") {
                        setImageRoundedViewURL(iv_cytz_cover, selectList[0].compressPath, R.mipmap.imagedef)
                    } else if (Type == "2") {
                        setImageRoundedViewURL(iv_sjxm_cover, selectList[0].compressPath, R.mipmap.imagedef)
                    } else if (Type == "3") {
                        setImageRoundedViewURL(iv_sjdl_cover, selectList[0].compressPath, R.mipmap.imagedef)
                    }
                }
            }
        }
    }

    /**
     * Launches the picker for exactly one compressed image, with camera capture offered; the
     * result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // Because the list is cleared first, selectionMedia below receives an empty list and
            // the gallery opens with nothing preselected.
            selectList.clear()
            // 进入相册
            PictureSelector.create(baseContext)
                    .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式设置 具体参考 values/styles
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoQuality(1)// 视频录制质量 0 or 1 int
                    .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
        }

        override fun onDeleteListener() {
        }
    }

    fun getSaveData() {
        // Builds one multipart POST: common fields first, then the fields of the section chosen by
        // Type.
        val mRequest = NoHttp.createStringRequest(HttpIP.ShangJiPublish, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        // Present only in edit mode; otherwise the request carries no listing id.
        if (intent.getStringExtra("id") != null) {
            mRequest.add("blockbusId", intent.getStringExtra("id"))
        }
        mRequest.add("block", "Partner")
        mRequest.add("partnerType", Type) //商机类型  1=创业投资  2=项目合作  3=加盟代理
        // For the three known labels, the checks ensure cover_picstr is non-empty before this
        // point; the file is attached as the cover_file part.
        val file: File = File(cover_picstr)
        mRequest.add("cover_file", FileBinary(file))
        mRequest.add("topMark", isTop) // 推荐商机  1 推荐  0 未推荐
        // Field keys differ by type: needMoney is sent for all three, joinMoney only for "3", and
        // stage only for "1".
        if (Type == "1") {
            mRequest.add("title", ced_cytz_name.text.toString())         //项目名称
            mRequest.add("tag", tv_cytz_mark.text.toString())            //项目标签
            mRequest.add("needMoney", ced_cytz_cost.text.toString())    //项目金额
            mRequest.add("telephone", ced_cytz_mobile.text.toString())  //咨询电话
            mRequest.add("email", ced_cytz_email.text.toString())      //电子邮箱
            mRequest.add("stage", stage)              //项目阶段
            mRequest.add("area.areaId", areaId1)  //城市id
            mRequest.add("brief", ced_cytz_intro.text.toString())      //项目介绍
        } else if (Type == "2") {
            mRequest.add("title", ced_sjxm_name.text.toString())         //项目名称
            mRequest.add("tag", tv_sjxm_mark.text.toString())            //项目标签
            mRequest.add("telephone", ced_sjxm_mobile.text.toString())  //咨询电话
            mRequest.add("email", ced_sjxm_email.text.toString())      //电子邮箱
            mRequest.add("needMoney", ced_sjxm_tzmoney.text.toString())  //投资金额
            mRequest.add("area.areaId", areaId2)  //城市id
            mRequest.add("brief", ced_sjxm_intro.text.toString())      //项目介绍
        } else {
            mRequest.add("title", ced_sjdl_name.text.toString())         //品牌名称
            mRequest.add("tag", tv_sj_dijmmark.text.toString())            //项目标签
            mRequest.add("joinMoney", ced_sjdl_cost.text.toString())    //加盟金额
            mRequest.add("needMoney", ced_sjdl_tzmoney.text.toString())    //投资金额
            mRequest.add("telephone", ced_sjdl_mobile.text.toString())  //咨询电话
            mRequest.add("email", ced_sjdl_email.text.toString())      //电子邮箱
            mRequest.add("area.areaId", areaId3)  //城市id
            mRequest.add("brief", ced_sjdl_intro.text.toString())      //品牌介绍
        }

        // On success a refresh event is posted to other subscribers, and this screen is closed
        // through ActivityStack.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<SaveBusinessM>(baseContext, true, SaveBusinessM::class.java) {
            override fun doWork(data: SaveBusinessM, isOne: Boolean) {
                EventBus.getDefault().post(LocationMessageEvent("刷新商界"))     //发送事件
                ActivityStack.getScreenManager().popActivities(PublishShangJiActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Code "100" is treated as success; any other code shows the server's info
                    // text, unless that text is empty. Errors while reading the JSON are only
                    // logged.
                    if ("100" != obj.getString("code"))
                        if (obj.getString("info").isNotEmpty())
                            MToast.makeTextShort(this@PublishShangJiActivity, obj.getString("info")).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, true)
    }

    //商机筛选
    fun getScreeniniData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.ShangJiScreening, Const.POST)

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<ShangJiScreeningM>(baseContext, true, ShangJiScreeningM::class.java) {
            override fun doWork(data: ShangJiScreeningM, isOne: Boolean) {
                List_Fund.clear()
                List_Fund.addAll(data.`object`.stageList)
                List_Stage.clear()
                // Copies each stage's display text in list order; for example, three stages give
                // positions 0 to 2 in both lists.
                for (i in 0..data.`object`.stageList.size - 1) {
                    List_Stage.add(data.`object`.stageList[i].text)
                }
                nice_spinner.attachDataSource(List_Stage)
                // Preselects the first stage so kind "1" passes the stage check without any
                // spinner change.
                if (List_Fund.size > 0) {
                    stage = List_Fund.get(0).code
                }
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // Stops any pull-to-refresh indicator once the response is handled, on success
                    // or error alike.
                    swipe_refresh.isRefreshing = false
                    if ("100" != obj.getString("code"))
                        if (obj.getString("info").isNotEmpty())
                            MToast.makeTextShort(this@PublishShangJiActivity, obj.getString("info")).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        },true,false)
    }

    //获取标签
    fun getMarkData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        mRequest.add("dicType", "PT")
        mRequest.add("isTag", 1)
        // The tag result is handled by MarkDataHttpListener, not by an inline callback.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, MarkDataHttpListener(this, baseContext, true, TypeListM::class.java), true, true)

    }

    //获取商机详情
    fun getXQData(b: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.ShangJiXQ, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("partnerId", intent.getStringExtra("id"))
        // The response goes to XQDataListener, which is given this activity; b is passed through
        // as the last argument of add, and onCreate passes true.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, XQDataListener(this, baseContext, true, ShangJiXQM::class.java), true, b)

    }

    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // Only "更新商机区域" is handled, and the area is routed by the current Type, so picking a city
        // and then switching kind leaves it in the old slot, where clear() wipes it.
        when (event.str) {
            "更新商机区域" -> {
                if (Type == "1") {
                    areaId1 = event.name
                    tv_cytz_city.text = event.id
                } else if (Type == "2") {
                    areaId2 = event.name
                    tv_sjxm_city.text = event.id
                } else {
                    areaId3 = event.name
                    tv_dijm_city.text = event.id
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Resets the shared state and the fields of the three sections, and sets each cover view back
     * to the add placeholder. Type, stage, isTop, the 加盟代理 tag label and the two tzmoney fields
     * keep their values.
     */
    fun clear() {
        cover_picstr = ""
        Mark_id = ""
        areaId1 = ""
        areaId2 = ""
        areaId3 = ""
        ced_sjdl_name.setText("")
        ced_sjdl_cost.setText("")
        ced_sjdl_mobile.setText("")
        ced_sjdl_email.setText("")
        ced_sjdl_intro.setText("")
        setImageRoundedViewURL(iv_sjdl_cover, "", R.mipmap.addup)

        ced_sjxm_name.setText("")
        ced_sjxm_mobile.setText("")
        ced_sjxm_email.setText("")
        ced_sjxm_intro.setText("")
        tv_sjxm_mark.text = ""
        setImageRoundedViewURL(iv_sjxm_cover, "", R.mipmap.addup)

        ced_cytz_name.setText("")
        ced_cytz_cost.setText("")
        ced_cytz_mobile.setText("")
        ced_cytz_email.setText("")
        ced_cytz_moment.setText("")
        ced_cytz_intro.setText("")
        tv_cytz_mark.text = ""
        setImageRoundedViewURL(iv_cytz_cover, "", R.mipmap.addup)
    }
}
