/*
 * Lets the user write or edit a note whose body mixes text and images in a RichTextEditor, then
 * stores it through NoteDao. init_title wires up the views and DAOs and reads the "flag" extra. In
 * edit mode it loads the first note from queryNotesAll(0) and rebuilds the editor from its HTML
 * with showDataSync; otherwise it prepares a blank note. To insert images, the picker result
 * (request code 18) goes to getImageview, which uploads the compressed files; the returned image
 * paths go to insertImagesSync, which adds them to the editor. editData turns the editor back into
 * one HTML string, and saveNoteData inserts or updates it from the save button, the back key via
 * dealwithExit, or onStop. The shared flag moves from 0 to 1 after the first insert, so later
 * saves update that row instead of adding a new one.
 */
package com.selnolin.pingtaihui

import adapter.GridImageAdapter

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import base.BaseActivity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.sendtion.xrichtext.RichTextEditor
import com.yolanda.nohttp.FileBinary
import com.yolanda.nohttp.NoHttp

import db.GroupDao
import db.NoteDao

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Date

import model.ImageUploadM
import model.LocationMessageEvent
import model.Note

import nohttp.CallServer
import nohttp.CustomHttpListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import share.Const
import share.HttpIP

import utils.CommonUtils
import utils.SDCardUtil
import utils.StringUtils
import utils.Tools

class NewActivityNoteActivity : BaseActivity() {

    private var et_new_title: EditText? = null
    private var et_new_content: RichTextEditor? = null
    private var tv_new_time: TextView? = null
    private var tv_new_group: TextView? = null

    /**
     * Switched to 1 inside saveNoteData after a successful insert, so a background save from
     * onStop followed by a back press updates the same note rather than inserting a duplicate.
     */
    private var flag: Int = 0       //flag=1：编辑；flag=0：新建

    /**
     * The single Note instance that saveNoteData fills and persists; it also receives the new row
     * id after an insert.
     */
    private var note: Note? = null

    private var insertDialog: ProgressDialog? = null
    private var loadingDialog: ProgressDialog? = null

    private var groupDao: GroupDao? = null
    private lateinit var noteDao: NoteDao
    /**
     * Loaded with queryNotesAll(0); in edit mode its first element is the note shown, and it is
     * reloaded by group id after an update.
     */
    private lateinit var noteList: List<Note>

    /**
     * myTitle, myContent, myGroupName and myNoteTime hold the values present at load time;
     * saveNoteData and dealwithExit compare the current fields against them to decide whether
     * anything changed.
     */
    private var myTitle: String? = null
    private var myContent: String? = null
    private var myGroupName = ""
    private var myNoteTime: String? = null

    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new)
        init_Lefttitle("活动详情编辑", "保存")
    }

    /**
     * Cleared before each picker launch and replaced by the picker's result; getImageview uploads
     * each entry's compressPath.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList<LocalMedia>()

    /**
     * 设置皮肤必填
     */
    private var themeId: Int = -1
    /**
     * 需要显示在界面上的类型
     * 默认是显示图片 PictureMimeType.ofImage()
     */
    private var chooseMode: Int = PictureMimeType.ofImage()

    override fun init_title() {
        super.init_title()
        themeId = R.style.picture_default_style
        tvNnavRightleft.visibility = View.VISIBLE
        tvNnavRightleft.text = "插入图片"

        // Views and DAOs are created here, and the view lookups must come before openSoftKeyInput
        // and the edit-mode branch, because both dereference the editor and text views with !!.
        val fab_new = findViewById(R.id.fab_new) as FloatingActionButton
        fab_new.setOnClickListener {
        }

        groupDao = GroupDao(this@NewActivityNoteActivity)
        note = Note()

        noteDao = NoteDao(this@NewActivityNoteActivity)
        noteList = noteDao.queryNotesAll(0)

        screenWidth = CommonUtils.getScreenWidth(this@NewActivityNoteActivity)
        screenHeight = CommonUtils.getScreenHeight(this@NewActivityNoteActivity)

        insertDialog = ProgressDialog(this@NewActivityNoteActivity)
        insertDialog!!.setMessage("正在插入图片...")
        insertDialog!!.setCanceledOnTouchOutside(false)

        et_new_title = findViewById(R.id.et_new_title) as EditText
        et_new_content = findViewById(R.id.et_new_content) as RichTextEditor
        tv_new_time = findViewById(R.id.tv_new_time) as TextView
        tv_new_group = findViewById(R.id.tv_new_group) as TextView

        // Removing an image block from the editor also deletes that image's file through
        // SDCardUtil; the toast appears only when the deletion reports success.
        et_new_content!!.setOnRtImageDeleteListener(object : RichTextEditor.OnRtImageDeleteListener {
            override fun onRtImageDelete(imagePath: String?) {
                if (!TextUtils.isEmpty(imagePath)) {
                    val isOK = SDCardUtil.deleteFile(imagePath)
                    if (isOK) {
                        showToast("删除成功：$imagePath")
                    }
                }
            }
        })

        et_new_content!!.setOnRtImageClickListener(object : RichTextEditor.OnRtImageClickListener {
            override fun onRtImageClick(imagePath: String?) {
                myContent = editData
                if (TextUtils.isEmpty(myContent)) return
                val imageList = StringUtils.getTextFromHtml(myContent, true)
                if (!TextUtils.isEmpty(imagePath)) {
                    imageList.indexOf(imagePath)
                }
            }
        })

        openSoftKeyInput()

        // 编辑或者浏览笔记
        val intent = intent
        // Without the extra, flag defaults to 0 and the screen opens as a new note.
        flag = intent.getIntExtra("flag", 0)
        if (flag == 1) {
            intent.getBundleExtra("data")
            // With no stored notes, note stays a fresh Note, the snapshot fields stay null, and
            // the body comes from the "html" extra instead.
            if (noteList.size > 0) {
                note = noteList.get(0)

                myTitle = note!!.title
                myContent = note!!.content
                myNoteTime = note!!.createTime
                val group = groupDao!!.queryGroupById(note!!.groupId)
                myGroupName = group.name
            }

            // This dialog is dismissed by the error or completion handler of showDataSync.
            loadingDialog = ProgressDialog(this@NewActivityNoteActivity)
            loadingDialog!!.setMessage("数据加载中...")
            loadingDialog!!.setCanceledOnTouchOutside(false)
            loadingDialog!!.show()

            title = "编辑笔记"
            myGroupName = "默认笔记"
            et_new_title!!.setText(myTitle)
            tv_new_group!!.text = myGroupName
            tv_new_time!!.text = myNoteTime

            // post queues the rebuild on the editor's message queue so it runs after this setup
            // returns; clearAllLayout empties the editor first so parsed blocks are not added
            // after existing ones.
            et_new_content!!.post(object : Runnable {
                override fun run() {
                    et_new_content!!.clearAllLayout()
                    if (noteList.size > 0) {
                        showDataSync(note!!.content)
                    } else {
                        showDataSync(intent.getStringExtra("html"))
                    }
                }
            })
        } else {//新建
            title = "新建笔记"
            myGroupName = "默认笔记"
            tv_new_group!!.text = myGroupName
            myNoteTime = CommonUtils.date2string(Date())
            tv_new_time!!.text = myNoteTime
        }
    }

    /**
     * 关闭软键盘
     */
    private fun closeSoftKeyInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Needs a focused view while the input method is active, since currentFocus is
        // dereferenced with !!.
        if (imm.isActive) {
            val view = currentFocus
            imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 打开软键盘
     */
    private fun openSoftKeyInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested on the editor and the keyboard is shown for the focused view.
        et_new_content!!.requestFocus()
        // If the requested focus did not land on any view, no keyboard is shown; otherwise
        // showSoftInput is posted so it runs after focus settles.
        val view = currentFocus ?: return
        view.post { imm.showSoftInput(view, InputMethodManager.SHOW_FORCED) }
    }

    /**
     * 根据内容展示图文混排
     */
    private fun showDataSync(html: String) {
        // Splits the HTML on a background io thread and builds editor blocks on the main thread,
        // appending each one at lastIndex so the original order is kept. For example, if
        // cutStringByImgTag yields "a", an img tag with src x, and "b", the editor gets text a, an
        // empty text block, image x, text b, and then a trailing empty block on completion.
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(subscriber: ObservableEmitter<String>) {
                try {
                    val textList = StringUtils.cutStringByImgTag(html)

                    var i = 0
                    val size = textList.size
                    while (i < size) {
                        val text = textList[i]
                        subscriber.onNext(text)
                        i++
                    }

                    subscriber.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    subscriber.onError(e)
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String> {
                    @Throws(Exception::class)
                    override fun accept(text: String) {
                        if (text.contains("<img") && text.contains("src=")) {
                            //imagePath可能是本地路径，也可能是网络地址
                            val imagePath = StringUtils.getImgSrc(text)
                            // An empty text block goes in before each image so the image has its
                            // own line.
                            et_new_content!!.addEditTextAtIndex(et_new_content!!.lastIndex, "")
                            et_new_content!!.addImageViewAtIndex(et_new_content!!.lastIndex, imagePath)
                        } else {
                            et_new_content!!.addEditTextAtIndex(et_new_content!!.lastIndex, text)
                        }

                    }
                }, Consumer<Throwable> { throwable ->
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                    showToast("解析错误：图片不存在或已损坏")
                }, Action {
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                    // The trailing empty text block lets the user type after the last image.
                    et_new_content!!.addEditTextAtIndex(et_new_content!!.lastIndex, "")
                })
    }

    /**
     * 获取编辑框的内容
     */
    private val editData: String
        get() {
            // Serializes the editor blocks in order: text is appended as is, and an image becomes
            // an img tag with its path as src; inputStr is checked first. For example, blocks "hi"
            // then image /a.jpg give hi<img src="/a.jpg"/>, which is the form showDataSync parses
            // back.
            val editList = et_new_content!!.buildEditData()
            val content = StringBuffer()

            for (itemData in editList) {
                if (itemData.inputStr != null) {
                    content.append(itemData.inputStr)
                } else if (itemData.imagePath != null) {
                    //imagePath可能是本地路径，也可能是网络地址
                    content.append("<img src=\"").append(itemData.imagePath).append("\"/>")
                }
            }
            return content.toString()
        }

    /**
     * 保存笔记内容
     */
    private fun saveNoteData(isBackground: Boolean) {
        var noteTitle = et_new_title!!.text.toString()
        val noteContent = editData
        val groupName = tv_new_group!!.text.toString()
        val noteTime = tv_new_time!!.text.toString()

        // The group is looked up by myGroupName, not by the displayed text; if no group has that
        // name, nothing is saved and no message appears.
        val group = groupDao!!.queryGroupByName(myGroupName)

        if (group != null) {
            // An empty title is taken from the content: 25 characters of content give the first
            // cutTitleLength (20), 5 characters give all 5, and empty content leaves the title
            // empty. The content may include img tag markup.
            if (noteTitle.length == 0) {
                if (noteContent.length > cutTitleLength) {
                    noteTitle = noteContent.substring(0, cutTitleLength)
                } else if (1 <= noteContent.length && cutTitleLength >= noteContent.length) {
                    noteTitle = noteContent
                }
            }
            val groupId = group.id

            note!!.title = noteTitle
            note!!.content = noteContent
            note!!.groupId = groupId
            note!!.groupName = groupName
            // Every save here fixes type 2, a white background and no encryption, and it resets
            // createTime to the current time.
            note!!.type = 2
            note!!.bgColor = "#FFFFFF"
            note!!.isEncrypt = 0
            note!!.createTime = CommonUtils.date2string(Date())

            if (flag == 0) {//插入数据
                // Inserting requires a non-empty title or body; otherwise only a foreground save
                // shows a prompt.
                if (noteTitle.length != 0 || noteContent.length != 0) { // 内容不为空允许插入
                    val noteId = noteDao!!.insertNote(note)
                    // The id returned by insertNote is stored so later updates target this row,
                    // and flag becomes 1 for the same reason.
                    note!!.id = noteId.toInt()
                    flag = 1

                    // A background save (isBackground true, from onStop) neither sets a result nor
                    // finishes, so the screen stays open.
                    if (!isBackground) {
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                } else {
                    if (!isBackground) {
                        Toast.makeText(this@NewActivityNoteActivity, "请输入内容", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (flag == 1) {
                // The update and the EventBus LocationMessageEvent carrying the new content happen
                // only when some field differs from the load-time snapshot.
                if (noteTitle != myTitle || noteContent != myContent || groupName != myGroupName || noteTime != myNoteTime) {
                    noteDao!!.updateNote(note)
                    noteList = noteDao.queryNotesAll(groupId)
                    EventBus.getDefault().post(LocationMessageEvent("编辑", noteContent))
                }
                // A foreground save in edit mode closes the screen even when nothing changed.
                if (!isBackground) {
                    finish()
                }
            }
        }
    }

    override fun doClick(v: View) {
        super.doClick(v)
        // The right nav button saves and closes; the extra "插入图片" button hides the keyboard and
        // opens the picker.
        when (v.id) {
            R.id.tv_nav_right -> {
                saveNoteData(false)
            }
            R.id.tv_nav_rightleft -> {
                closeSoftKeyInput()
                onAddPicClickListener.onAddPicClick()
            }
        }
    }

    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onDeleteListener() {
        }

        override fun onAddPicClick() {

            // Clearing the list before it is passed to selectionMedia opens the picker with
            // nothing preselected.
            selectList.clear()

            PictureSelector.create(baseContext)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(3)                                        // 最大选择数量
                    .minSelectNum(1)                                        // 最小选择数量
                    .imageSpanCount(3)                                      // 每行显示个数
                    .selectionMode(2)                                       // 多选
                    .previewImage(true)                                     // 是否可预览图片 true or false
                    .previewVideo(true)                                     // 是否可预览视频 true or false
                    .enablePreviewAudio(false)                              // 是否可播放音频 true or false
                    .isCamera(true)                                         // 是否显示拍照按钮 true or false
                    .isZoomAnim(true)                                       // 图片列表点击 缩放效果
                    .enableCrop(false)                                       // 是否裁剪 true or false
                    .compress(true)                                         // 是否压缩 true or false
                    .synOrAsy(true)                                         //同步true或异步false 压缩
                    .glideOverride(160, 160)                                // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)                                  // 裁剪比例
                    .hideBottomControls(false)                              // 是否显示uCrop工具栏 true or false
                    .isGif(false)                                           // 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)                            // 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)                               // 是否圆形裁剪 true or false
                    .showCropFrame(false)                                   // 是否显示裁剪矩形边框 true or false
                    .showCropGrid(false)                                    // 是否显示裁剪矩形网格 true or false
                    .openClickSound(false)                                  // 是否开启点击声音 true or false
                    .selectionMedia(selectList)                             // 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)                               // 小于100kb的图片不压缩
                    .videoQuality(1)                                        // 视频录制质量 0 or 1
                    .forResult(18)                                     // 结果回调onActivityResult code

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with code 18 and non-null data continues; the chosen media replace
        // selectList and are uploaded right away.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                18//图片选择结果回调
                    -> if (data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    getImageview()
                }
            }
        }
    }

    /**
     * 插入多张图片
     *
     * @param imglist
     */
    private fun insertImagesSync(imglist: ArrayList<String>) {
        // The dialog stays up until the error or completion handler dismisses it.
        insertDialog!!.show()
        // The editor's laid-out width, read on the main thread, is used below as the display
        // width of each inserted image.
        val editorWidth = et_new_content!!.width

        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                try {
                    for (imageUri in imglist) {
                        // Each returned string goes through Tools.getUrl off the main thread, and
                        // the results are inserted in list order.
                        emitter.onNext(Tools.getUrl(imageUri))
                    }

                    emitter.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String> {
                    @Throws(Exception::class)
                    override fun accept(s: String) {

                        et_new_content!!.insertImage(s, editorWidth)
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        if (insertDialog != null && insertDialog!!.isShowing) {
                            insertDialog!!.dismiss()
                        }

                        showToast("图片插入失败:" + throwable.message)
                    }
                }, object : Action {
                    @Throws(Exception::class)
                    override fun run() {
                        if (insertDialog != null && insertDialog!!.isShowing) {
                            insertDialog!!.dismiss()
                        }

                        showToast("图片插入成功")
                    }
                })
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onStop() {
        super.onStop()
        // Autosaves only when the app has gone to the background or the screen is locked; it
        // passes true so the activity is not finished.
        if (CommonUtils.isAppOnBackground(getApplicationContext()) || CommonUtils.isLockScreeen(getApplicationContext())) {
            saveNoteData(true)
        }
    }

    /**
     * Uses the same change checks as saveNoteData, so saving happens only for non-empty new notes
     * or changed edits; finish is called whatever the outcome.
     */
    private fun dealwithExit() {
        // 获取标题
        val noteTitle = et_new_title!!.text.toString()
        val noteContent = editData
        val groupName = tv_new_group!!.text.toString()
        val noteTime = tv_new_time!!.text.toString()
        if (flag == 0) {
            if (noteTitle.length > 0 || noteContent.length > 0) {
                saveNoteData(false)
            }
        } else if (flag == 1) {
            if (noteTitle != myTitle || noteContent != myContent || groupName != myGroupName || noteTime != myNoteTime) {
                saveNoteData(false)
            }
        }
        finish()
    }

    /**
     * super is not called; dealwithExit does its own finish.
     */
    override fun onBackPressed() {
        dealwithExit()
    }


    /**
     * Sends one multipart POST to HttpIP.ImageUpload with one part per selected image, named
     * test0_file, test1_file and so on. Each part uses compressPath, which the picker fills
     * because compress(true) is set.
     */
    fun getImageview() {
        val mRequest = NoHttp.createStringRequest(HttpIP.ImageUpload, Const.POST)
        for (i in selectList.indices) {

            val mBinary = FileBinary(File(selectList[i].compressPath))
            mRequest.add("test" + i + "_file", mBinary)
        }
        CallServer.getRequestInstance().add(this@NewActivityNoteActivity, 0, mRequest, object : CustomHttpListener<Any>(this@NewActivityNoteActivity, true, ImageUploadM::class.java) {

            override fun doWork(data: Any, isOne: Boolean) {

                // The parsed response's object.images list becomes the list of paths handed to
                // insertImagesSync.
                val model1 = data as ImageUploadM
                val img_list = ArrayList<String>()
                img_list.addAll(model1.`object`.images)
                insertImagesSync(img_list)
            }

            override fun onFinally(obj: JSONObject) {
                super.onFinally(obj)

                // Any response code other than "100" shows the server's info text as a toast.
                if ("100" != obj.getString("code")) {
                    CommonUtils.showToask(this@NewActivityNoteActivity, obj.getString("info"))
                }
            }
        }, true, false)


    }

    companion object {

        private const val TAG = "NewActivity"
        private const val REQUEST_CODE_CHOOSE = 23
        /**
         * The length used to cut an automatic title from the content in saveNoteData.
         */
        private var cutTitleLength = 20
    }
}
