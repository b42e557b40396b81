/*
 * Runs a company verification form that collects a company name, address, legal representative,
 * licence number and one licence image, then uploads them in one POST request. When started with
 * authType "Company", getData loads the existing record, fills the fields and downloads the stored
 * licence image to a local file on a background thread. The image picker returns under request
 * code 188, and onActivityResult keeps the compressed file path. pic_str is shared by the picker
 * result, the prefill download and the upload, and it must be non-empty before the submit button
 * calls getCompanyData. A successful submit opens SubmitSuccessActivity and closes this screen.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import kotlinx.android.synthetic.main.activity_company_register.*
import model.CommonWithObjectM
import model.MyAuthM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.CommonUtils
import utils.FileUtil
import utils.PreferencesUtils
import utils.Tools

class CompanyRegisterActivity : BaseActivity() {

    /**
     * Holds the media returned by the picker. It is cleared before each picker launch and replaced
     * by each result, and only index 0 is ever read.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()
    private val PicList = ArrayList<String>()
    /**
     * Set in onCreate, before any picker launch can read it.
     */
    private var themeId: Int = -1
    private var chooseMode = PictureMimeType.ofImage()

    /**
     * Local file path of the licence image to upload. An empty value means no image yet. It is set
     * by a picker result, or by the prefill download only while it is still empty.
     */
    var pic_str = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_register)

        themeId = R.style.picture_default_style
        init_Lefttitle("企业认证", "")

        // Prefill runs only for this authType; otherwise the form starts blank.
        if ("Company" == intent.getStringExtra("authType")) {
            getData(true)
        }
    }

    /**
     * Shows the right-hand title button as the submit button and routes its clicks to this
     * activity's onClick.
     */
    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.text = "提交"
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Fields are checked in on-screen order and the first empty one stops the submit with
            // a toast. The image check comes last, so getCompanyData never runs with an empty
            // pic_str.
            R.id.btn_nav_right -> {
                var name = ced_com_name.text
                if (name.isEmpty()) {
                    MToast.makeTextShort(this, "请输入企业名称").show()
                    return
                }
                var address = ced_com_address.text
                if (address.isEmpty()) {
                    MToast.makeTextShort(this, "请输入企业地址").show()
                    return
                }
                var per = ced_com_per.text
                if (per.isEmpty()) {
                    MToast.makeTextShort(this, "请输入企业法人").show()
                    return
                }
                var num = ced_com_num.text
                if (num.isEmpty()) {
                    MToast.makeTextShort(this, "请输入营业执照号").show()
                    return
                }
                if (pic_str.isEmpty()) {
                    MToast.makeTextShort(this, "请上传营业执照").show()
                    return
                }

                getCompanyData(true)
            }
            R.id.imv_com_pic -> {
                onAddPicClickListener.onAddPicClick()
            }
        }
    }

    /**
     * Implements the grid adapter's listener interface, but this screen uses only onAddPicClick,
     * reached through the image view's click.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onDeleteListener() {

        }

        override fun onAddPicClick() {
            // Clearing the list means selectionMedia passes nothing in, so the single-image picker
            // always opens with no prior selection.
            selectList.clear()

            PictureSelector.create(baseContext)
                    .openGallery(chooseMode)
                    .theme(themeId) // 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                    .maxSelectNum(1) // 最大图片选择数量 int
                    .minSelectNum(1) // 最小选择数量 int
                    .imageSpanCount(3) // 每行显示个数 int
                    .selectionMode(2) // 多选
                    .previewImage(true) // 是否可预览图片 true or false
                    .previewVideo(true) // 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true) // 是否显示拍照按钮 true or false
                    .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                    .enableCrop(false) // 是否裁剪 true or false
                    .compress(true) // 是否压缩 true or false
                    .synOrAsy(true) //同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160) // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 2) // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false) // 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false) // 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false) // 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(true) // 是否圆形裁剪 true or false
                    .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false) // 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                    .videoQuality(1) // 视频录制质量 0 or 1
                    .forResult(188) //结果回调onActivityResult code
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request 188 with data is handled. A cancelled pick leaves pic_str
        // and the preview as they were.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                188 -> if (data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // Reading index 0 relies on the picker returning at least one item, which
                    // minSelectNum(1) asks for. The compressed path is used for both the upload
                    // and the preview.
                    pic_str = selectList[0].compressPath

                    setImageRoundedViewURL(imv_com_pic, selectList[0].compressPath, R.mipmap.imagedef)
                }
            }
        }
    }

    /**
     * Fetches the current verification record with the stored token. The show flag is passed
     * through to the request call.
     */
    fun getData(show: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.MyAuth, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<Any>(baseContext, true, MyAuthM::class.java) {
                    override fun doWork(data: Any, isOne: Boolean) {
                        val model = data as MyAuthM
                        // The !! throws if the response has no companyInfo, so the fields are then
                        // left unfilled.
                        var companyInfo = model.`object`.companyInfo!!
                        ced_com_name.setText(companyInfo.compName)
                        ced_com_address.setText(companyInfo.address)
                        ced_com_per.setText(companyInfo.legalMan)
                        ced_com_num.setText(companyInfo.compCode)

                        // Download the existing licence image so it can be re-submitted
                        object : Thread() {
                            override fun run() {
                                try {
                                    val path = FileUtil.saveBitmap("PTH", Tools.returnBitMap(Tools.getUrl(model.`object`.companyInfo!!.compLogo)))
                                    // Keep an image the user has already picked.
                                    runOnUiThread {
                                        if (pic_str.isEmpty()) {
                                            pic_str = path
                                        }
                                    }
                                } catch (e: Exception) {
                                    // On failure pic_str stays as it was, so submit will still ask
                                    // for an image unless one was picked.
                                    e.printStackTrace()
                                }
                            }
                        }.start()
                        // The preview loads straight from the URL right away, separate from the
                        // background download that produces the upload file.
                        setImageRoundedViewURL(imv_com_pic, Tools.getUrl(model.`object`.companyInfo!!.compLogo), R.mipmap.imagedef)
                    }

                    override fun onFinally(obj: JSONObject) {
                        super.onFinally(obj)
                        // Any response code other than "100" shows the server's info text as a
                        // toast.
                        if ("100" != obj.getString("code")) {
                            CommonUtils.showToask(baseContext, obj.getString("info"))
                        }
                    }
                }, true, show)
    }

    /**
     * Builds a multipart POST from the current field texts and the file at pic_str. onClick has
     * already checked that none of them is empty.
     */
    fun getCompanyData(show: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.CompanyAuth, Const.POST)
        mRequest.addHeader("token", PreferencesUtils.getString(baseContext, "token"))

        mRequest.add("compName", ced_com_name.text.toString())
        mRequest.add("address", ced_com_address.text.toString())
        mRequest.add("compCode", ced_com_num.text.toString())
        // The file comes from either the picker or the prefill download. If the download's file is
        // missing when the request is built, the upload has nothing to read.
        mRequest.add("copmLic_file", FileBinary(File(pic_str)))
        mRequest.add("legalMan", ced_com_per.text.toString())

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<Any>(baseContext, true, CommonWithObjectM::class.java) {
                    override fun doWork(data: Any, isOne: Boolean) {
                        // The screen opens the success page and finishes only when doWork runs on
                        // a successful result.
                        startActivity(Intent(baseContext, SubmitSuccessActivity::class.java))

                        finish()
                    }

                    override fun onFinally(obj: JSONObject) {
                        super.onFinally(obj)
                        // The same code check as in getData, so any failed submit leaves the user
                        // on the form with the server's message.
                        if ("100" != obj.getString("code")) {
                            CommonUtils.showToask(baseContext, obj.getString("info"))
                        }
                    }
                }, true, show)
    }
}
