/*
 * Lets the user compose a text post with up to three pictures and upload it as a multipart POST.
 * selectList holds the pictures plus at most one entry with an empty compressPath, which the grid
 * draws as the add-picture tile. Tapping a tile clears that entry and opens PictureSelector with
 * request code 188, and onActivityResult rebuilds the list from the picker's result. The title-bar
 * right button checks that the text is not empty, then calls getData, which sends the text, the
 * "id" extra and every real picture. When that call succeeds, a refresh event is posted and this
 * screen is popped.
 */
package com.selnolin.pingtaihui

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import base.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.maning.mndialoglibrary.MToast
import com.yolanda.nohttp.FileBinary
import com.yolanda.nohttp.NoHttp

import java.io.File

import adapter.GridImageAdapter

import kotlinx.android.synthetic.main.activity_topic_publish.*

import model.CommonWithObjectM
import model.LocationMessageEvent

import net.idik.lib.slimadapter.SlimAdapter

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.ActivityStack
import utils.CommonUtils
import utils.LoadUtils

class TopicPublishActivity : BaseActivity() {
    /**
     * Shared by the grid, the picker and the upload; an entry with an empty compressPath is the
     * add-picture tile, never an uploaded image.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()
    private var themeId = -1
    /**
     * The picker is opened with this image-only mode.
     */
    private var chooseMode = PictureMimeType.ofImage()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_publish)
        // Style handed to the picker's theme() call when the gallery opens.
        themeId = R.style.picture_default_style
        init_Lefttitle("发布话题", "")
    }

    override fun init_title() {

        super.init_title()
        btRight.run {
            visibility = View.VISIBLE
            setBackgroundResource(R.drawable.ed_blue)
            text = "发布"
            setOnClickListener(this@TopicPublishActivity)
        }

        // Seeds the grid with a single add tile, so an empty draft still shows something to tap.
        val localmedia = LocalMedia()
        localmedia.compressPath = ""
        selectList.add(localmedia)

        LoadUtils.loading(baseContext, null, publish_imgs, true, LoadUtils.WindowCallBack { })
        mAdapter = SlimAdapter.create()
                .register<LocalMedia>(R.layout.item_pic) { data, injector ->

                    injector.with<ImageView>(R.id.iv_img, { view ->
                        val options = RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.white)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        // An empty path means this is the add tile, so it gets the add icon and no
                        // delete button; a real picture gets its thumbnail and a delete button.
                        if (android.text.TextUtils.isEmpty(data.compressPath)) {
                            Glide.with(baseContext)
                                    .load(R.mipmap.addup)
                                    .apply(options)
                                    .into(view)
                            injector.gone(R.id.imv_del)
                        } else {
                            Glide.with(baseContext)
                                    .load(data.compressPath)
                                    .apply(options)
                                    .into(view)
                            injector.visible(R.id.imv_del)
                        }
                    })
                    // Every tile, real or add, opens the picker; the current list is passed to it
                    // as the existing selection.
                    injector.clicked(R.id.iv_img) {
                        onAddPicClickListener.onAddPicClick()
                    }
                    injector.clicked(R.id.imv_del) {
                        // Removes the entry by identity lookup in selectList, then makes sure an
                        // add tile still exists.
                        selectList.removeAt(selectList.indexOf(data)) //删除
                        var ishave = false
                        for (i in selectList.indices) { //检查是否有添加图片的图标
                            if (selectList[i].compressPath.isEmpty())
                                ishave = true
                        }
                        // When the grid was full, no add tile was present. For example, deleting
                        // one of 3 pictures leaves 2, and a tile is appended so the user can add
                        // again.
                        if (!ishave) {
                            val localmedia = LocalMedia()
                            localmedia.compressPath = ""
                            selectList.add(localmedia)
                        }
                        mAdapter!!.notifyDataSetChanged()
                    }

                }.attachTo(publish_imgs)
        mAdapter.updateData(selectList).notifyDataSetChanged()
        ed_publish.addTextChangedListener(this@TopicPublishActivity)
    }

    public override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // The counter is rebuilt from the whole field on each change, so 35 characters show
        // "35/200"; the 200 is only displayed here, not enforced.
        tv_publish_num.setText(ed_publish.text.toString().length.toString() + "/200")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_nav_right -> {
                // Empty text only shows a toast, and no request is sent.
                if (ed_publish.text.length == 0) {
                    val text: CharSequence = "请输入内容"
                    if (text.isNotEmpty()) MToast.makeTextShort(this, text).show()
                }
                else getData(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // 图片选择结果回调
                    if (data != null) {

                        // The picker's result replaces the list entirely, so earlier entries,
                        // including any add tile, are dropped.
                        selectList = PictureSelector.obtainMultipleResult(data)
                        if (selectList.isNotEmpty()) {
                        }
                        // Room remains below three pictures, so a tile is appended: picking 2
                        // gives 2 pictures plus the tile, while picking 3 fills the grid with no
                        // tile.
                        if (selectList.size < 3) {
                            val localmedia = LocalMedia()
                            localmedia.compressPath = ""
                            selectList.add(localmedia)
                        }
                        mAdapter.updateData(selectList).notifyDataSetChanged()
                    }
                }
                else -> {
                }
            }
        } else if (selectList.size < 3 && selectList.none { it.compressPath.isEmpty() }) {
            // Reached when the picker returns without RESULT_OK. onAddPicClick removed the tile
            // before opening the picker, so it is restored here unless three pictures are already
            // chosen.
            val localmedia = LocalMedia()
            localmedia.compressPath = ""
            selectList.add(localmedia)
            mAdapter.updateData(selectList).notifyDataSetChanged()
        }
    }

    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {

            // Drops the add-tile entry so that only real pictures go to selectionMedia as the
            // preselected set.
            for (i in selectList.indices) {//检查是否有添加图片的图标
                if (selectList[i].compressPath.isEmpty())
                    selectList.removeAt(i)
            }
            PictureSelector
                    .create(baseContext)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(2)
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
                    .forResult(188)
        }

        override fun onDeleteListener() {
        }
    }

    fun getData(showDialog: Boolean) {
        val mRequest = NoHttp.createStringRequest(HttpIP.PublishTopic, Const.POST)
        // The token is read through GetString and sent as a header rather than a form field.
        mRequest.addHeader("token", GetString("token"))
        mRequest.add("talkContent", ed_publish.text.toString())
        // The commerceId value comes from the "id" extra that started this activity.
        mRequest.add("commerceId", intent.getStringExtra("id"))

        for (i in selectList.indices) {
            // Skips the add tile; real pictures are sent under their list index, so pictures at
            // positions 0 and 1 become talkImage0_file and talkImage1_file.
            if (selectList[i].compressPath.isNotEmpty()) {
                val filePath = selectList[i].compressPath
                // Decodes the compressed file and writes it back to the same path through
                // CommonUtils.saveBitmapFile before that file is attached.
                val bitmap = BitmapFactory.decodeFile(filePath)
                CommonUtils.saveBitmapFile(bitmap, selectList[i].compressPath)
                mRequest.add("talkImage" + i + "_file", FileBinary(File(selectList[i].compressPath)))
            }
        }

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, object : CustomHttpListener<CommonWithObjectM>(baseContext, true, CommonWithObjectM::class.java) {
            // On success, posts a "刷新话题" event for listeners to reload topics, then asks
            // ActivityStack to pop this activity.
            override fun doWork(data: CommonWithObjectM, isOne: Boolean) {
                EventBus.getDefault().post(LocationMessageEvent("刷新话题"))
                ActivityStack.getScreenManager().popActivities(TopicPublishActivity::class.java)
            }

            override fun onFinally(obj: JSONObject) {
                try {
                    super.onFinally(obj)
                    // A code other than "100" is treated as a failure, and the server's info text
                    // is shown as a toast when it is non-empty.
                    if ("100" != obj.getString("code")) {
                        val text: CharSequence = obj.getString("info")
                        if (text.isNotEmpty()) MToast.makeTextShort(this@TopicPublishActivity, text).show()
                    }
                } catch (e: Exception) {
                    // A missing code or info key lands here and is only printed, so no toast is
                    // shown.
                    e.printStackTrace()
                }
            }
        }, true, showDialog)
    }
}
