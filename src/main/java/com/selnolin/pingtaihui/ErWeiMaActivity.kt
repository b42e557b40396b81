/*
 * Shows a user's QR code card built from intent extras (a base64 QR image, avatar, name, position
 * and sex) and offers a menu from the title bar's more button. Choosing save renders the src_share
 * ScrollView into a bitmap and hands it to DownLoadImageService on a new thread. That service's
 * callbacks post delayed messages to the handler, which shows the success toast. The other menu
 * choice opens the zxing CaptureActivity. onActivityResult then opens PerMessageActivity with the
 * decoded text, or opens an image picker whose chosen picture is decoded with CodeUtils.
 */
package com.selnolin.pingtaihui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.View
import android.widget.ScrollView
import android.widget.Toast

import base.BaseActivity

import com.selnolin.base.setImageRoundedViewURL
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.uuzuche.lib_zxing.activity.CodeUtils

import downloadpic.DownLoadImageService

import java.io.File

import kotlinx.android.synthetic.main.activity_er_wei_ma.*

import utils.CommonUtil
import utils.ImageUtil
import utils.PopupWindowErWeiMaUtils
import utils.PreferencesUtils
import utils.ToolUtils
import utils.Tools

class ErWeiMaActivity : BaseActivity() {
    /**
     * These are the what codes the download callbacks post; the handler reacts only to
     * MSG_VISIBLE, so an error message shows nothing.
     */
    internal var MSG_ERROR = 0
    internal var MSG_VISIBLE = 1
    /**
     * REQUEST_CODE tags the scanner launch and REQUEST_IMAGE tags the gallery picker, so
     * onActivityResult can tell which result arrived.
     */
    private val REQUEST_CODE = 110
    val REQUEST_IMAGE = 112
    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so a
     * toast requested from the download thread is shown through that looper.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            if (msg.what == MSG_VISIBLE) {
                CommonUtil.showToask(baseContext, "图片保存成功！")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_er_wei_ma)
        init_Lefttitle("二维码", "")
    }

    override fun init_title() {
        super.init_title()
        imv_ltitle_moreset.visibility = View.VISIBLE
        imv_ltitle_moreset.setOnClickListener(this)

        // The "qrode" extra carries the QR image as a base64 string, which is decoded straight
        // into a bitmap.
        imv_erweima.setImageBitmap(Tools.base64ToBitmap(intent.getStringExtra("qrode")))

        val url = Tools.getUrl(intent.getStringExtra("userheard"))
        setImageRoundedViewURL(imv_erweima_pic, url, R.mipmap.userdef)

        ToolUtils.SetdataWithImageview(intent.getStringExtra("userheard"), imv_erweima_guan)
        tv_erweima_uname.text = intent.getStringExtra("")
        // Only the value "1" picks the woman icon; any other value, including a missing extra,
        // picks the man icon.
        if (intent.getStringExtra("sex") == "1") {
            imv_erweima_sex.setBackgroundResource(R.mipmap.woman)
        } else {
            imv_erweima_sex.setBackgroundResource(R.mipmap.man)
        }

        tv_erweima_uname.text = intent.getStringExtra("username")
        tv_erweima_job.text = intent.getStringExtra("position")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_ltitle_moreset -> {
                // The popup returns the chosen item's name. Only the save label is matched, so any
                // other choice opens the scanner.
                PopupWindowErWeiMaUtils.getInstance().getShareDialog(baseContext, object : PopupWindowErWeiMaUtils.PopupYearWindowCallBack {
                    override fun doWork(name: String, id: String) {
                        if ("保存" == name) {
                            getBitmapByViewAddDownload(findViewById(R.id.src_share))
                        } else {
                            //二维码扫描
                            val intent = Intent(baseContext, CaptureActivity::class.java)
                            intent.putExtra("isShow", "1")
                            startActivityForResult(intent, REQUEST_CODE)
                        }
                    }

                    override fun doBack() {

                    }
                })
            }
        }
    }

    //截取scrollview的快照
    fun getBitmapByViewAddDownload(scrollView: ScrollView): Bitmap {
        // The height is summed over all children so the bitmap covers the whole scrollable
        // content, not just the viewport. For example, one child 2400 px tall in an 1800 px
        // viewport gives a 2400 px bitmap. Children are painted white because RGB_565 has no alpha
        // channel, so unpainted pixels would stay black.
        var height = 0
        for (i in 0..scrollView.childCount - 1) {
            val childAt = scrollView.getChildAt(i)
            height += childAt.height
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }
        // An empty ScrollView gives a height of 0, which createBitmap rejects with an exception.
        val bitmap = Bitmap.createBitmap(scrollView.width, height,
                Bitmap.Config.RGB_565) ?: throw NullPointerException()

        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        // Saving happens only when a QR extra was present. The stored token is passed as the image
        // id, and the bitmap is returned either way.
        if (!TextUtils.isEmpty(intent.getStringExtra("qrode"))) {
            val token = PreferencesUtils.getString(baseContext, "token")
            onDownLoad("", token, bitmap)
        }
        return bitmap
    }

    @RequiresApi(Build.VERSION_CODES.FROYO)
    private fun onDownLoad(url: String, id: String, b: Bitmap) {
        var s_path = ""
        val file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).absoluteFile.toString()
        // The target is a jpg named after the id, inside a subfolder of the public Pictures
        // directory.
        s_path = file + "/新建文件夹/" + id + ".jpg"

        val f = File(s_path)
        val context = this.applicationContext
        val l = object : DownLoadImageService.ImageDownLoadCallBack {
            override fun onDownLoadSuccess(file: File) {
            }

            override fun onDownLoadSuccess(bitmap: Bitmap) {
                handler.sendMessageDelayed(Message().apply { what = MSG_VISIBLE }, 1000)
            }

            override fun onDownLoadFailed() {
                handler.sendMessageDelayed(Message().apply { what = MSG_ERROR }, 1000)
            }
        }
        // The service runs on a plain new thread, not the main thread; its callbacks get back to
        // the UI only through handler.
        Thread(DownLoadImageService(url, id, context, b, l)).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                // A result with no extras ends the handling without any message.
                val bundle = data.extras ?: return

                // result_type 1 carries the decoded text in result_string, 2 means the decode
                // failed, and 4 asks for a gallery image; any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_string")
                    if (TextUtils.isEmpty(result)) {
                        CommonUtil.showToask(baseContext, "解析二维码为空")
                    } else {
                        val intent = Intent(baseContext, PerMessageActivity::class.java)
                        intent.putExtra("id", result)
                        startActivity(intent)
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    CommonUtil.showToask(baseContext, "解析二维码失败")
                } else if (bundle.getInt("result_type") == 4) {
                    // 从相册选择二维码图片
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "image/*"
                    startActivityForResult(intent, REQUEST_IMAGE)
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            //选择本地图片
            if (null != data) {
                val uri = data.data
                try {
                    // The content Uri is resolved to a file path before decoding. Exceptions from
                    // resolving or decoding are logged and reported to the user as a failed decode.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(baseContext, uri), object : CodeUtils.AnalyzeCallback {
                        // A successful decode is handled the same way as a camera scan: the text
                        // becomes the "id" extra for PerMessageActivity.
                        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
                            val intent = Intent(baseContext, PerMessageActivity::class.java)
                            intent.putExtra("id", result)
                            startActivity(intent)
                        }

                        override fun onAnalyzeFailed() {
                            Toast.makeText(baseContext, "解析二维码失败", Toast.LENGTH_LONG).show()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonUtil.showToask(baseContext, "解析二维码失败")
                }

            }
        }
    }

}
