/*
 * Runs a job certification screen where the user picks one image and uploads it to the JobAuth
 * endpoint. The "authType" intent extra decides whether the screen starts in the certified layout,
 * showing the existing "compLogo" image, or the uncertified one. The picker result lands in
 * onActivityResult, which stores the selection in selectList and its compressed file path in
 * pic_str. Submit only proceeds when selectList is non-empty, then getData posts the file at
 * pic_str with the stored token. A successful reply opens SubmitSuccessActivity and closes this
 * screen.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.yolanda.nohttp.rest.Request
import java.io.File
import kotlinx.android.synthetic.main.activity_job_register.*
import model.CommonWithObjectM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.CommonUtils
import utils.FileUtil
import utils.PreferencesUtils
import utils.Tools
import views.MNImage.MNImageBrowser

class JobRegisterActivity : BaseActivity() {
    /**
     * Images from the latest picker result, at most one because maxSelectNum is 1. It is passed
     * back to the picker as the preselection and is the gate for submitting.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    /**
     * Rebuilt on every tap on the picked image, so the browser always gets exactly one path at
     * index 0.
     */
    private var PicList: ArrayList<String> = ArrayList()
    /**
     * Stays -1 until onCreate sets the picker style, which the picker later uses as its theme.
     */
    private var themeId: Int = -1
    private var chooseMode = PictureMimeType.ofImage()
    /**
     * Local file path sent as the "authPic_file" part. It is empty until a pick or the background
     * download fills it.
     */
    var pic_str = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_register)
        themeId = R.style.picture_default_style
        init_Lefttitle("职位认证", "")
    }

    override fun init_title() {
        super.init_title()
        // The right title button becomes the blue submit button, with clicks routed to this
        // activity's onClick.
        btRight.visibility = View.VISIBLE
        btRight.text = "提交"
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.setOnClickListener(this)
        // Only the exact value "Individual" selects the certified layout. Any other value, or a
        // missing extra (null), falls to the uncertified branch.
        if ("Individual" == intent.getStringExtra("authType")) {
            tv_job_registerstatue.text = "已认证"
            tv_job_registerstatue.setTextColor(resources.getColor(R.color.colorAccent))

            li_jobregister_un.visibility = View.GONE
            li_jobregister_ok.visibility = View.VISIBLE
            // Downloads the existing logo off the main thread and saves it to a file, so pic_str
            // holds a local path that can be uploaded. On any failure, or once an image has been
            // picked, pic_str stays as it was.
            object : Thread() {
                override fun run() {
                    try {
                        val path = FileUtil.saveBitmap("PTH",
                                Tools.returnBitMap(Tools.getUrl(intent.getStringExtra("compLogo"))))
                        runOnUiThread { if (selectList.isEmpty()) pic_str = path }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.start()

            // The logo is shown from its URL straight away, independent of the background download
            // above.
            setImageRoundedViewURL(imv_jobregister_pic, Tools.getUrl(intent.getStringExtra("compLogo")), R.mipmap.imagedef)
        } else {
            li_jobregister_un.visibility = View.VISIBLE
            li_jobregister_ok.visibility = View.GONE
            tv_job_registerstatue.text = "未认证"
            tv_job_registerstatue.setTextColor(resources.getColor(R.color.Red))

        }
        // The user's avatar is loaded from the stored "userhead" value in both layouts.
        setImageRoundedViewURL(imv_jobregister, Tools.getUrl(GetString("userhead")), R.mipmap.userdef)

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right -> {
                // Submit needs a picture picked on this screen, since selectList is only set from
                // the picker result. Without one, a toast asks for an image and no request is
                // sent.
                if (selectList.size == 0) {
                    val text: CharSequence = "请上传图片"
                    if (text.isNotEmpty()) MToast.makeTextShort(this, text).show()
                } else getData(true)
            }
            R.id.imv_jobregister_pic -> {
                // Needs a picked image; with none, the tap does nothing.
                if (selectList.isEmpty()) return
                PicList.clear()
                PicList.add(selectList[0].getCompressPath())
                MNImageBrowser.showImageBrowser(baseContext,
                        imv_jobregister_pic,
                        0,
                        PicList, arrayListOf("保存图片"))
            }
            // Both the choose-picture image and the update text open the same picker.
            R.id.imv_jobregister_choosepic,
            R.id.tv_jobregister_update -> {
                onAddPicClickListener.onAddPicClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the current selection and pic_str untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片、视频、音频选择结果回调
                    if (data != null) {
                        // Replaces any earlier selection rather than adding to it.
                        selectList = PictureSelector.obtainMultipleResult(data)
                        if (selectList.isNotEmpty()) {
                        }
                        // Switches to the layout holding the picked image view, even when the
                        // screen started uncertified.
                        li_jobregister_un.visibility = View.GONE
                        li_jobregister_ok.visibility = View.VISIBLE
                        // The compressed path is used for both upload and display, matching
                        // compress(true) in the picker setup.
                        pic_str = selectList[0].getCompressPath()
                        setImageRoundedViewURL(imv_jobregister_pic, selectList[0].getCompressPath(), R.mipmap.imagedef)
                    }
                }
            }
        }
    }

    /**
     * 选择回调
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // Opens the image-only gallery for a single picture, with the camera button shown and
            // compression on. Its result returns to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(this@JobRegisterActivity.baseContext)
                    .openGallery(chooseMode)
                    .theme(themeId)//主题样式
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.MULTIPLE 多选 
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 2)//裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoQuality(1)// 视频录制质量 0 or 1
                    .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code       
        }

        // Deletion needs no handling on this screen.
        override fun onDeleteListener() {

        }
    }

    /**
     * loadstr is forwarded unchanged as the last argument of the request queue call.
     */
    fun getData(loadstr: Boolean) {
        var mRequest: Request<String>
        mRequest = NoHttp.createStringRequest(HttpIP.JobAuth, Const.POST)
        // The token saved in preferences authenticates the upload.
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))

        mRequest.add("authPic_file", FileBinary(File(pic_str)))
        CallServer.getRequestInstance().add(
                baseContext,
                0,
                mRequest,
                object : CustomHttpListener<Any>
                (baseContext, true, CommonWithObjectM::class.java) {
                    // On success, the next screen opens and finish() removes this one, so Back
                    // does not return to the form.
                    override fun doWork(data: Any, isOne: Boolean) {
                        val c = data as CommonWithObjectM
                        val intent = Intent(this@JobRegisterActivity.baseContext, SubmitSuccessActivity::class.java)
                        startActivity(intent)
                        finish()
                    }

                    override fun onFinally(obj: JSONObject) {
                        super.onFinally(obj)
                        // Code "100" needs no extra action here. Any other code shows the server's
                        // "info" text as a toast.
                        when (obj.getString("code")) {
                            "100" -> {

                            }
                            else ->
                                CommonUtils.showToask(this@JobRegisterActivity.baseContext, obj.getString("info"))

                        }
                    }
                }, true, loadstr
        )
    }
}
