/*
 * Lets the user write a topic with up to three images and post it to the commerce item whose id
 * arrives in the launching intent. The image strip is a horizontal list backed by selectList,
 * where an entry with an empty compress path stands for the add-picture tile. Tapping any tile
 * opens the gallery picker, and onActivityResult replaces the list with the result and adds the
 * tile back when fewer than three were picked. The title-bar publish action checks for text, then
 * gettData uploads everything. On success it broadcasts a refresh event and closes the screen.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.CommonWithoutObject;
import model.LocationMessageEvent;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.CommonUtils;
import utils.MyUtils;

/**
 * 商圈发表话题
 */

public class BusinessCirclePublishActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they stay null until
     * setContentView and bind have both run.
     */
    @BindView(R.id.ed_publish)
    EditText edPublish;
    @BindView(R.id.tv_publish_num)
    TextView tvPublishNum;
    @BindView(R.id.publish_imgs)
    RecyclerView publishImgs;
    @BindView(R.id.tv_ltitle_publish)
    TextView tvLtitlePublish;

    /**
     * Backing list of the image strip; entries with an empty compress path are add-picture tiles,
     * not real images.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_publish);
        ButterKnife.bind(this);
        ChangLayLeftTitle("发表话题");

        // init must run first because it creates mAdapter, which the lines below update.
        init();
        LocalMedia localmedia3 = new LocalMedia();
        localmedia3.setCompressPath("");
        LocalMedia localmedia4 = new LocalMedia();
        localmedia4.setCompressPath("");
        // A single placeholder entry makes the strip show one upload tile before anything is
        // picked.
        selectList.add(localmedia4);
        mAdapter.updateData(selectList).notifyDataSetChanged();
    }

    private void init() {

        // The title-bar publish text is shown here; its id is the one handled in doClick.
        tvLtitlePublish.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        publishImgs.setLayoutManager(layoutManager);
        // Each LocalMedia becomes one item_pic cell, and attaching the adapter to publishImgs lets
        // later updateData calls redraw the strip.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_pic, new SlimInjector<LocalMedia>() {
                    @Override
                    public void onInject(final LocalMedia data, IViewInjector injector) {
                        injector.with(R.id.imv, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                RequestOptions options = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.color.white)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                                // An empty compress path marks the add-picture tile, so it shows
                                // the upimage drawable instead of a file.
                                if(TextUtils.isEmpty(data.getCompressPath())){
                                    Glide.with(BusinessCirclePublishActivity.this)
                                            .load(R.mipmap.upimage)
                                            .apply(options)
                                            .into(view);
                                }else{
                                    Glide.with(BusinessCirclePublishActivity.this)
                                            .load(data.getCompressPath())
                                            .apply(options)
                                            .into(view);
                                }

                            }
                        });

                        // Every cell, picture or placeholder, opens the picker, so tapping a
                        // chosen image also lets the user change the selection.
                        injector.clicked(R.id.imv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onAddPicClickListener.onAddPicClick();
                            }
                        });
                    }
                })
                .attachTo(publishImgs);
        // The activity itself is passed as the text watcher, so each edit calls onTextChanged
        // below.
        edPublish.addTextChangedListener(this);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 200, e.g. 15 typed characters gives "15/200"; it only
        // displays the count and does not cut the text.
        tvPublishNum.setText(s.length() + "/200");
    }

    public void gettData() {
        // Works on a copy, so removing placeholders does not touch the list the strip is drawing.
        List<LocalMedia> selectList = new ArrayList<>(this.selectList);
        // drop the "add picture" placeholder before uploading
        for (int i = 0; i < selectList.size(); i++) {
            if (TextUtils.isEmpty(selectList.get(i).getCompressPath()))
                selectList.remove(i);
        }
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PublishTopic, Const.POST);
        // The token comes from GetString, and commerceId comes from the "Id" extra of the intent
        // that opened this screen.
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("commerceId", getIntent().getStringExtra("Id"));
        // Each image is decoded and written back to its compress path before it is attached. Parts
        // are named by position, so two images go up as talkImage0_file and talkImage1_file.
        for (int i = 0; i < selectList.size(); i++) {
            String filePath = selectList.get(i).getCompressPath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            CommonUtils.saveBitmapFile(bitmap, selectList.get(i).getCompressPath());
            mRequest.add("talkImage" + i+"_file", new FileBinary(new File(selectList.get(i).getCompressPath())));
        }
        mRequest.add("talkContent", edPublish.getText().toString());

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object o, boolean isCache) {
                CommonWithoutObject model = (CommonWithoutObject) o;
                toast(model.getInfo());
                EventBus.getDefault().post(new LocationMessageEvent("刷新话题"));
                ActivityStack.getScreenManager().popActivity(BusinessCirclePublishActivity.this);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Any code other than "100" counts as a failure, and its info text is shown.
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is handled; a cancelled picker leaves the current strip
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择
                    // The picker result replaces selectList entirely, including the old
                    // placeholder, so the strip shows exactly what was chosen.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // With fewer than three images a new add tile is appended, e.g. two picks give
                    // three cells. Three picks leave no tile, matching the picker's maximum of
                    // three.
                    if (selectList.size() < 3) {
                        LocalMedia localmedia3 = new LocalMedia();
                        localmedia3.setCompressPath("");
                        selectList.add(localmedia3);
                    }
                    mAdapter.updateData(selectList).notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Opens the image-only gallery with camera, preview and one to three selections. Compression
     * is on, which is what fills the compress path that the strip and the upload read.
     */
    private onAddPicClickListener onAddPicClickListener = new onAddPicClickListener() {

        @Override
        public void onAddPicClick() {

            boolean mode = true;
            // The previous choices, minus placeholders, are passed as selectionMedia so they
            // appear already checked in the picker.
            List<LocalMedia> selectList = new ArrayList<>(BusinessCirclePublishActivity.this.selectList);
            for (int i = 0; i < selectList.size(); i++) {
                if (TextUtils.isEmpty(selectList.get(i).getCompressPath()))
                    selectList.remove(i);
            }

            if (mode) {
                //参数很多，根据需要添加
                PictureSelector.create(BusinessCirclePublishActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                        .maxSelectNum(3)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(3, 4)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        }
    };

    /**
     * Callback used by every strip cell to open the picker.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.tv_ltitle_publish:
                // Empty text stops the upload with a prompt; images are optional.
                if (MyUtils.IsEmpty(edPublish)) {
                    toast("请输入内容");
                    return;
                }
                gettData();
                break;

        }
    }

}
