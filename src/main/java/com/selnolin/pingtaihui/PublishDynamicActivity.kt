/*
 * Composes a post made of text, up to three pictures, an area code and a visibility scope, then
 * sends it as one multipart POST. selectList holds the chosen pictures and, while there are fewer
 * than three, one extra LocalMedia with an empty compressPath that the grid draws as an "add"
 * tile. The grid binder, the delete handler and the picker result each edit this list and then
 * refresh the adapter. Area and scope arrive as EventBus messages from AreaActivity and
 * WhoCanSeeActivity and are handled in onMessageEvent. The right title button checks the text;
 * getSaveData then uploads and, on success, posts refresh events and closes this screen.
 */
package com.selnolin.pingtaihui

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import base.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.maning.mndialoglibrary.MToast
import com.makeramen.roundedimageview.RoundedImageView
import com.yolanda.nohttp.FileBinary
import com.yolanda.nohttp.NoHttp

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_publish_dynamic.*

import model.LocationMessageEvent
import model.SaveBusinessM

import net.idik.lib.slimadapter.SlimAdapter

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import adapter.GridImageAdapter

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.CommonUtils
import utils.MultiGapDecoration

class PublishDynamicActivity : BaseActivity() {

    /**
     * 选中的图片
     */
    var selectList: MutableList<LocalMedia> = ArrayList() // 常规 多 选 片
    /**
     * Stays -1 until onCreate sets the picker style; it is passed to the picker's theme().
     */
    var themeId: Int = -1
    var chooseMode = PictureMimeType.ofImage()
    /**
     * Default scope; replaced by the event id of a "更新动态权限" message.
     */
    var scope = "ANYONE" // 可见权限
    /**
     * Empty until a "更新动态区域" message arrives; sent as it is, even when empty.
     */
    var location = "" // 区域代码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_dynamic)
        EventBus.getDefault().register(baseContext)

        // Set here so that the picker has a real style before any tile can be tapped.
        themeId = R.style.picture_default_style
        init_Lefttitle("发布动态", "")
    }

    override fun init_title() {
        super.init_title()
        // Seeds the list with only the add tile, so the empty grid shows the add image and nothing
        // else.
        val localmedia = LocalMedia()
        localmedia.compressPath = ""
        selectList.add(localmedia)

        btRight.visibility = View.VISIBLE
        btRight.setBackgroundResource(R.drawable.ed_blue)
        btRight.text = "发布"
        btRight.setOnClickListener(this)

        // Four columns, although the list never holds more than three items.
        val layoutManager_gv = GridLayoutManager(baseContext, 4)
        publish_imgs.layoutManager = layoutManager_gv

        publish_imgs.addItemDecoration(MultiGapDecoration(10))
        mAdapter = SlimAdapter.create()
                .register<LocalMedia>(R.layout.item_pic) { data, injector ->
                    injector.with(R.id.imv_dynamic_pic) {
                        val img = it as RoundedImageView
                        // An empty compressPath marks the add tile: it shows the add icon and
                        // hides the delete button, while a real picture loads its compressed file.
                        if (TextUtils.isEmpty(data.compressPath)) {
                            Glide.with(baseContext)
                                    .load(R.mipmap.addup)
                                    .apply(RequestOptions()
                                            .placeholder(R.mipmap.addup)
                                            .error(R.mipmap.addup)
                                            .dontAnimate()).into(img)
                            injector.gone(R.id.imv_del)
                        } else {
                            Glide.with(baseContext)
                                    .load(data.compressPath)
                                    .apply(RequestOptions()
                                            .placeholder(R.mipmap.imagedef)
                                            .error(R.mipmap.imagedef)
                                            .dontAnimate()).into(img)
                            injector.visible(R.id.imv_del)
                        }
                    }

                    // Any tile, filled or not, reopens the picker in image mode with the current
                    // selection.
                    injector.clicked(R.id.imv_dynamic_pic) {
                        chooseMode = PictureMimeType.ofImage()
                        onAddPicClickListener.onAddPicClick()
                    }

                    // 删除箭头
                    injector.clicked(R.id.imv_del) {
                        // After removing the picture, an add tile is appended if none is left and
                        // there is room. For example, with three pictures and no tile, deleting
                        // one leaves two, no empty path is found, so a tile is added and the list
                        // holds three items again.
                        selectList.removeAt(selectList.indexOf(data))
                        var ishavenull = false
                        for (i in 0..selectList.size - 1) {
                            val path = selectList[i].compressPath
                            if (path.length == 0) {
                                ishavenull = true
                            }
                        }
                        if (!ishavenull && selectList.size < 3) {
                            val localmedia = LocalMedia()
                            localmedia.compressPath = ""
                            selectList.add(localmedia)
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }.attachTo(publish_imgs)
        mAdapter.updateData(selectList).notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right -> {
                var mer = ""
                // Only the text is required; a post with no pictures passes this check.
                if (ced_dynamic!!.text.length == 0) {
                    mer = "填写动态内容"
                }

                if (mer.length != 0) {
                    MToast.makeTextShort(this@PublishDynamicActivity, mer).show()
                } else {
                    getSaveData()
                }
            }

            R.id.li_dynamic_city -> {
                val intent = Intent(baseContext, AreaActivity::class.java)
                // AreaActivity gets the extra "Dy" = "1"; its reply comes back through
                // onMessageEvent.
                intent.putExtra("Dy", "1")
                startActivity(intent)
            }

            R.id.li_dynamic_whocansee -> {
                val intent = Intent(baseContext, WhoCanSeeActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Only onAddPicClick does work here; the delete path is handled in the adapter binding.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onDeleteListener() {
        }

        override fun onAddPicClick() {
            // Strips the add tile so that only real pictures are passed to selectionMedia as the
            // preselection.
            for (i in 0..selectList.size - 1) {
                val path = selectList[i].compressPath
                if (path.length == 0) {
                    selectList.removeAt(i)
                }
            }
            // Allows one to three images with compression on; the chosen files return in
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(baseContext)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .videoQuality(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }

    // 拍照回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    if (null != data) {
                        // Replaces the whole list with the picker's result. Because the old
                        // pictures were preselected, the result is the full new set.
                        selectList = PictureSelector.obtainMultipleResult(data)
                        if (!selectList.isEmpty()) {
                        }
                        // Puts the add tile back at the end when there is room. For example, two
                        // pictures give three items including the tile, while three pictures give
                        // no tile.
                        if (selectList.size < 3) {
                            val localmedia = LocalMedia()
                            localmedia.compressPath = ""
                            selectList.add(localmedia)
                        }
                        mAdapter.updateData(selectList).notifyDataSetChanged()
                    }
                }
            }
        }
    }

    // 发布动态
    fun getSaveData() {
        // The token header comes from stored preferences through GetString.
        val mRequest = NoHttp.createStringRequest(HttpIP.PublishDynamic, Const.POST)
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("cricleContent", ced_dynamic!!.text.toString())
        for (i in 0..selectList.size - 1) {
            val filePath = selectList[i].compressPath
            // The add tile is always appended last, so the pictures fill indices 0 to n-1 and the
            // fields are named cricleImages0_file, cricleImages1_file and so on.
            if (filePath.isEmpty()) continue // the add slot is no picture
            // Each picture is decoded and written back through saveBitmapFile to the same path
            // before that file is attached.
            val oldBmp = BitmapFactory.decodeFile(filePath)
            CommonUtils.saveBitmapFile(oldBmp, selectList[i].compressPath)
            mRequest.add("cricleImages" + i + "_file", FileBinary(File(selectList[i].compressPath))) // 文件对象
        }
        mRequest.add("location", location)
        mRequest.add("scope", scope)
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                object : CustomHttpListener<SaveBusinessM>(baseContext, true, SaveBusinessM::class.java) {
                    // On success, any server info is shown, both refresh events are posted, and
                    // this activity is popped from the stack.
                    override fun doWork(data: SaveBusinessM, isOne: Boolean) {
                        if (data.info.length != 0) {
                            MToast.makeTextShort(this@PublishDynamicActivity, data.info).show()
                        }

                        EventBus.getDefault().post(LocationMessageEvent("刷新动态"))
                        EventBus.getDefault().post(LocationMessageEvent("刷新我的"))
                        ActivityStack.getScreenManager().popActivities(this@PublishDynamicActivity::class.java)
                    }

                    // Any code other than "100" is treated as a failure and its info is shown; a
                    // missing key throws, and the exception is printed and swallowed.
                    override fun onFinally(obj: JSONObject) {
                        try {
                            super.onFinally(obj)
                            if ("100" != obj.getString("code")) {
                                val msg = obj.getString("info")
                                if (msg.length != 0) {
                                    MToast.makeTextShort(this@PublishDynamicActivity, msg).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, true, true)
    }

    // 更新区域代码
    @Subscribe
    fun onMessageEvent(event: LocationMessageEvent) {
        // Messages are told apart by their str text; for an area, the label shows the id itself.
        if ("更新动态区域" == event.str) {
            tv_dy_city.text = event.id
            location = event.id
        }

        // For scope, the label shows the readable name, while the id is what gets sent.
        if ("更新动态权限" == event.str) {
            tv_pudy_whocansee.text = event.name
            scope = event.id
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
