/*
 * Edits the signed-in user's profile: name, position, company, industry and avatar. The screen is
 * pre-filled from intent extras. The avatar is picked and cropped through PictureSelector, and the
 * result returns to onActivityResult under request code 18. The industry arrives later as an
 * EventBus LocationMessageEvent. Pressing the right title button sends one multipart POST, and a
 * success response updates stored preferences and the RongIM user cache, then closes the screen.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo
import java.io.File
import kotlinx.android.synthetic.main.activity_edit_per_mess.*
import model.LocationMessageEvent
import model.UpdatePerMessM
import nohttp.CallServer
import nohttp.CustomHttpListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import share.Const
import share.HttpIP
import utils.ActivityStack
import utils.PreferencesUtils
import utils.Tools

class EditPerMessActivity : BaseActivity() {

    /**
     * Holds the latest picker result; while empty, no avatar file is attached to the update
     * request.
     */
    private var selectList: List<LocalMedia> = ArrayList()

    /**
     * Stays -1 until onCreate assigns the picture style, so the picker must not open before then.
     */
    private var themeId: Int = -1
    private var chooseMode = PictureMimeType.ofImage()

    /**
     * Invoked directly from onClick rather than through a grid adapter; deleting is not handled.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onDeleteListener() {

        }

        // Opens a gallery limited to exactly one image, cropped 1:1 and compressed. Passing
        // selectList keeps the previous pick preselected, and the result comes back to
        // onActivityResult with request code 18.
        override fun onAddPicClick() {
            PictureSelector.create(baseContext)
                    .openGallery(chooseMode)//全部.图片.视频.音频
                    .theme(themeId)//主题样式设置
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoQuality(1)// 视频录制质量 0 or 1
                    .forResult(18)//结果回调onActivityResult code
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_per_mess)
        // Paired with the unregister in onDestroy, so onMessageEvent receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);
        themeId = R.style.picture_default_style
        init_Lefttitle("个人信息", "")

    }

    /**
     * Turns the title's right button into the submit button and fills every field from the extras
     * that opened this screen.
     */
    override fun init_title() {
        super.init_title()
        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.setText("确定")
        btRight.setOnClickListener(this)

        // The avatar is loaded only for a non-empty path, which is resolved through Tools.getUrl
        // first.
        if (intent.getStringExtra("userhead").length > 0) {
            var imageUrl = Tools.getUrl(intent.getStringExtra("userhead"))
            var items = imv_edit_per
            setImageRoundedViewURL(items, imageUrl, R.mipmap.userdef)
        }
        ced_editper_uname.setText(intent.getStringExtra("username"))
        // Only the exact "\r\n" pair is stripped, so "a\r\nb" shows as "ab" while a lone "\n"
        // stays.
        ced_editper_ujob.setText(intent.getStringExtra("positionname").replace("\r\n", ""))
        ced_editper_jobintro.setText(intent.getStringExtra("companyName").replace("\r\n", ""))
        tv_inderty.setText(intent.getStringExtra("goodAt").replace("\r\n", ""))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Submits all fields in a single request.
            R.id.btn_nav_right -> getUpdatePicData()
            R.id.li_editper_touxiang -> {
                onAddPicClickListener.onAddPicClick()
            }
            R.id.li_editper_indetry -> {
                startActivity(Intent(baseContext, IndustryActivity::class.java))
            }
        }
    }


    @Subscribe
    public fun onMessageEvent(event: LocationMessageEvent) {
        // Only events whose str equals this exact text change the industry; event.id becomes the
        // text later sent as goodAt.
        if ("行业获取成功" == (event.str)) {
            tv_inderty.text = event.id
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves selectList and the preview unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                18 -> {
                    // 图片、视频、音频选择结果回调
                    if (data != null) {
                        // Replaces any earlier selection instead of adding to it.
                        selectList = PictureSelector.obtainMultipleResult(data)
                        if (selectList.size > 0) {
                            for (i in selectList) {
                                Log.i("图片-----》", i.path)
                            }
                        }
                        var items = imv_edit_per
                        // The preview shows the compressed local file, the same file that
                        // getUpdatePicData uploads.
                        setImageRoundedViewURL(items, selectList[0].compressPath, R.mipmap.userdef)
                    }
                }
            }
        }
    }

    private//上传头像 1  姓名userName     2  职位  positionName     3  公司 companyName    4   goodAt 擅长的行业
    /**
     * Every text field is added only when non-empty, so a cleared field is left out of the request
     * rather than sent blank. For example, an empty company box sends no companyName.
     */
    fun getUpdatePicData() {
        var mRequest = NoHttp.createStringRequest(HttpIP.UpdatePerMess, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        if (ced_editper_ujob.text.length > 0) {
            mRequest.add("positionName", ced_editper_ujob.text.toString())
        }
        if (ced_editper_uname.text.length > 0) {
            mRequest.add("userName", ced_editper_uname.text.toString())
        }
        if (ced_editper_jobintro.text.length > 0) {
            mRequest.add("companyName", ced_editper_jobintro.text.toString())
        }
        if (selectList.size > 0) {
            var uimgfile = File(selectList[0].compressPath)
            mRequest.add("userhead_file", FileBinary(uimgfile))
        }

        if (tv_inderty.text.length > 0) {
            mRequest.add("goodAt", tv_inderty.text.toString())
        }

        // doWork runs with the response parsed as UpdatePerMessM; onFinally receives the raw JSON.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<Any>(baseContext, true, UpdatePerMessM::class.java) {
                    override
                    fun doWork(data: Any, isOne: Boolean) {
                        // The cast depends on the listener having been built with
                        // UpdatePerMessM::class.java.
                        var modela = data as UpdatePerMessM

                        // These values are written before the next lines, which read userName and
                        // userhead back from PreferencesUtils.
                        putString("userName", modela.`object`.userName)
                        putString("userhead", modela.`object`.userhead)
                        // The chat cache entry is keyed by the stored token. Its avatar URI is
                        // Base_IpIMage joined with the stored path, e.g. base + "u/1.jpg".
                        RongIM.getInstance().refreshUserInfoCache(UserInfo(PreferencesUtils.getString(baseContext, "token"), PreferencesUtils.getString(baseContext, "userName"), Uri.parse(HttpIP.Base_IpIMage + PreferencesUtils.getString(baseContext, "userhead"))))
                        // Lets other subscribers know the profile changed before this screen is
                        // removed from the stack.
                        EventBus.getDefault().post(LocationMessageEvent("修改个人资料成功"))
                        ActivityStack.getScreenManager().popActivities(EditPerMessActivity::class.java)
                    }

                    override fun onFinally(obj: JSONObject) {
                        try {
                            super.onFinally(obj)
                            // For any code other than "100", the server's info text is shown as a
                            // toast when it is non-empty. A missing key throws and lands in the
                            // catch.
                            if ("100" != obj.getString("code")) {
                                if (obj.getString("info").length != 0) {
                                    MToast.makeTextShort(this@EditPerMessActivity, obj.getString("info")).show()
                                }
                            }


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, true, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
