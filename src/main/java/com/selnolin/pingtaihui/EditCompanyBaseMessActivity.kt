/*
 * Lets the user edit a company's logo, team tag, phone and email, then posts the changes to the
 * server. The screen is pre-filled from Intent extras: a background thread downloads the current
 * logo to a local file, and the tag list is fetched from the server. A logo picked in the gallery
 * replaces that file path in cover_picstr. On submit, getCompanyMessData sends only the non-empty
 * fields. On success it closes this screen and broadcasts a refresh event over EventBus.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import base.BaseActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.maning.mndialoglibrary.MToast
import com.selnolin.base.setImageRoundedViewURL
import com.yolanda.nohttp.FileBinary
import com.yolanda.nohttp.NoHttp
import java.io.File
import kotlinx.android.synthetic.main.activity_edit_company_base_mess.*
import model.LocationMessageEvent
import model.TypeListM
import model.UpdateCompanyMessM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack
import utils.FileUtil
import utils.PopupWindowMarkUtils
import utils.Tools

class EditCompanyBaseMessActivity : BaseActivity() {
    /**
     * The last picker result, passed back through selectionMedia so the gallery reopens with the
     * previous pick already marked.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    private var themeId: Int = -1
    private var chooseMode = PictureMimeType.ofImage()
    /**
     * Cache of tag options. Empty until the TypeList request succeeds, and each success replaces
     * its contents rather than appending.
     */
    var List_Type = ArrayList<TypeListM.ObjectBean>()
    /**
     * Holds the id from the popup, or the raw "compType" extra before any pick; the update request
     * reads the label text instead.
     */
    var compType = ""

    /**
     * Local file path of the logo to upload. An empty string means no logo file is sent.
     */
    var cover_picstr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_company_base_mess)
        themeId = R.style.picture_default_style

        init_Lefttitle("编辑信息", "")
        // Loads tags with b = true, so the popup does not open by itself; the result only fills
        // List_Type and the label.
        getAllTypeData(true)
    }

    /**
     * Sets up the confirm button and pre-fills the form from the Intent extras "logo", "tel",
     * "email" and "compType".
     */
    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "确定"
        btRight.setOnClickListener(this)

        // The download runs off the main thread because returnBitMap fetches the image over the
        // network. If it throws, cover_picstr stays empty unless the user picks a picture.
        object : Thread() {
            override fun run() {
                try {
                    val path = FileUtil.saveBitmap("PTH", Tools.returnBitMap(Tools.getUrl(intent.getStringExtra("logo"))))
                    runOnUiThread {
                        // Only fills the path if it is still empty, so a gallery pick made before
                        // the download finishes is not overwritten.
                        if (cover_picstr.isEmpty())
                            cover_picstr = path
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()

        imv_editc_logo.setImageRoundedViewURL(Tools.getUrl(intent.getStringExtra("logo")), R.mipmap.imagedef)
        ced_editc_phone.setText(intent.getStringExtra("tel"))
        ced_editc_email.setText(intent.getStringExtra("email"))
        if (!TextUtils.isEmpty(intent.getStringExtra("compType")))
            compType = intent.getStringExtra("compType")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right -> getCompanyMessData()
            // If the tags have not loaded yet, the request runs with b = false, and the popup
            // opens once the list arrives.
            R.id.li_editc_type -> if (List_Type.size == 0) {
                getAllTypeData(false)
            } else {
                PopupWindowMarkUtils.getInstance().getShareDialog(baseContext, List_Type, "", "团队标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
                    override fun doWork(name: String, id: String) {
                        tv_editc_type.text = name
                        compType = id
                    }

                    override fun doBack() {

                    }
                })
            }
            // Opens the single-image gallery picker; its result comes back in onActivityResult
            // under request code 18.
            R.id.li_editcomapany_logo -> onAddPicClickListener.onAddPicClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 18 matches forResult(18) in the picker listener.
                18 -> {
                    if (data != null) {
                        selectList = PictureSelector.obtainMultipleResult(data)
                        if (selectList.isNotEmpty()) {
                            for (media in selectList) {
                                Log.i("图片-----》", media.path)
                            }
                        }

                        // Uses the compressed, 1:1 cropped file, since the picker is set up with
                        // both crop and compress enabled.
                        cover_picstr = selectList[0].compressPath
                        imv_editc_logo.setImageRoundedViewURL(selectList[0].compressPath, R.mipmap.userdef)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Configures the gallery: images only, exactly one selection, square crop, compression and a
     * camera button. Images under 100 KB are not compressed.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() = PictureSelector.create(baseContext)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式(不设置为默认样式)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .videoQuality(1)
                .forResult(18)//结果回调

        override fun onDeleteListener() {

        }
    }

    /**
     * Fetches tag options. b = true is a silent preload from onCreate; b = false means the user
     * tapped the tag row, so the popup is shown once the data arrives.
     */
    fun getAllTypeData(b: Boolean) {
        // 获取标签类型列表
        val mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST)
        // "TT" and isTag = 1 are the fixed filter values this screen sends for the team-tag
        // dictionary.
        mRequest.add("dicType", "TT")
        mRequest.add("isTag", 1)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, TypeListM::class.java) {
            override fun doWork(data: Any, isOne: Boolean) {
                val model = data as TypeListM
                List_Type.clear()
                List_Type.addAll(model.getObject())

                // Opens the popup only on the user-triggered path, avoiding a popup right after
                // the screen opens.
                if (!b)
                    PopupWindowMarkUtils.getInstance().getShareDialog(baseContext, List_Type, "", "团队标签", object : PopupWindowMarkUtils.PopupYearWindowCallBack {
                        override fun doWork(name: String, id: String) {
                            tv_editc_type.text = name
                            compType = id
                        }

                        override fun doBack() {
                        }
                    })

                // Shows the initial label only when the "compType" extra equals a dicName exactly.
                // For example, the extra "设计" matches the entry whose dicName is "设计". When
                // nothing matches, the label keeps its layout text.
                for (i in 0 until List_Type.size) {
                    if (!TextUtils.isEmpty(intent.getStringExtra("compType")) && intent.getStringExtra("compType") == List_Type[i].dicName) {
                        tv_editc_type.text = List_Type[i].dicName
                        break
                    }
                }
            }

            // Runs for every response. It stops the refresh spinner, and for any code other than
            // "100" it shows the server's "info" text as a toast if it is non-empty. A missing key
            // throws JSONException, which is caught and printed.
            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    swipe_refresh.isRefreshing = false
                    if ("100" != obj.getString("code")) {
                        val msg = obj.getString("info")
                        if (msg.isEmpty()) {
                        } else {
                            MToast.makeTextShort(this@EditCompanyBaseMessActivity, msg).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, true, b)
    }

    /**
     * Builds a POST for the company in the "id" extra. A field is added only if it is non-empty,
     * so cleared fields are simply left out.
     */
    fun getCompanyMessData() {
        val mRequest = NoHttp.createStringRequest(HttpIP.CompanyMessUpdate, Const.POST)
        mRequest.add("companyId", intent.getStringExtra("id"))
        if (cover_picstr.length > 0)
            // Sends the logo as a multipart file read from cover_picstr, which is either the
            // downloaded copy or the picker's compressed file.
            mRequest.add("compLogo_file", FileBinary(File(cover_picstr)))
        if (tv_editc_type.text.length > 0)
            // Sends the displayed label text, not the compType id.
            mRequest.add("compType", tv_editc_type.text.toString())
        if (ced_editc_phone.text.length > 0)
            mRequest.add("compTel", ced_editc_phone.text.toString())
        if (ced_editc_email.text.length > 0)
            mRequest.add("compEmail", ced_editc_email.text.toString())

        CallServer.getRequestInstance()
                .add(baseContext, 0, mRequest, object : CustomHttpListener<Any>(baseContext, true, UpdateCompanyMessM::class.java) {
                    override fun doWork(data: Any, isOne: Boolean) {
                        val model = data as UpdateCompanyMessM
                        // After success, removes this activity from ActivityStack and posts the
                        // "刷新公司信息" event so subscribers reload the company details.
                        ActivityStack.getScreenManager().popActivities(EditCompanyBaseMessActivity::class.java)
                        EventBus.getDefault().post(LocationMessageEvent("刷新公司信息"))
                    }

                    // Same error handling as the tag request: a non-"100" code shows the server's
                    // "info" message, and the screen stays open.
                    override fun onFinally(obj: JSONObject) {
                        try {
                            super.onFinally(obj)
                            swipe_refresh.isRefreshing = false
                            if ("100" != obj.getString("code")) {
                                val msg = obj.getString("info")
                                if (msg.isEmpty()) {
                                } else {
                                    MToast.makeTextShort(this@EditCompanyBaseMessActivity, msg).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, true, true)
    }
}
