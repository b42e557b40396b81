/*
 * Composes a post made of text and up to nine images, then submits it as a multipart POST to
 * HttpIP.CircleAdd. selectList feeds the three-column grid, and any entry whose compress path is
 * empty acts as an "add" cell that shows the upload icon. Tapping any cell opens the image picker
 * with the real images preselected. The picker result replaces selectList in onActivityResult. The
 * title button runs doClick, which checks the text and calls gettData. gettData keeps the button
 * unclickable until the request's onFinally runs.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import model.MessageEvent;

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

public class DynamicPublishActivity extends BaseActivity {
    @BindView(R.id.ed_publish)
    EditText edPublish;
    @BindView(R.id.tv_publish_num)
    TextView tvPublishNum;
    @BindView(R.id.publish_imgs)
    RecyclerView publishImgs;
    @BindView(R.id.tv_ltitle_publish)
    TextView tvLtitlePublish;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_publish);
        ButterKnife.bind(this);
        ChangLayLeftTitle("发表动态");
        init();
        new LocalMedia().setCompressPath("");
        // Starts the grid with a single placeholder entry whose compress path is empty, so the
        // first screen shows only the add cell.
        LocalMedia inner = new LocalMedia();
        inner.setCompressPath("");
        selectList.add(inner);
        mAdapter.updateData(selectList).notifyDataSetChanged();
    }

    private void init() {
        tvLtitlePublish.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        publishImgs.setLayoutManager(layoutManager);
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
                                // Empty compress path means the placeholder cell, so it loads the
                                // upload drawable; otherwise it loads the compressed file from
                                // disk.
                                if (TextUtils.isEmpty(data.getCompressPath())) {
                                    Glide.with(baseContext).load(R.mipmap.upimage).apply(options).into(view);
                                } else {
                                    Glide.with(baseContext).load(data.getCompressPath()).apply(options).into(view);
                                }
                            }
                        }).clicked(R.id.imv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Wired to every cell, not only the placeholder, so tapping an
                                // existing image also reopens the picker.
                                onAddPicClickListener.onAddPicClick();
                            }
                        });
                    }
                })
                .attachTo(publishImgs);

        // The activity itself is the text watcher, so each edit reaches onTextChanged below.
        edPublish.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 200, for example 37 characters gives "37/200"; the text
        // is only counted here, not cut.
        tvPublishNum.setText(s.length() + "/200");
    }

    private BusinessCirclePublishActivity.onAddPicClickListener onAddPicClickListener = new BusinessCirclePublishActivity.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            // Leaves out the placeholder so the picker is preselected with real images only.
            List<LocalMedia> chosen = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                if (!TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                    chosen.add(selectList.get(i));
                }
            }
            if (mode) {
                // The result comes back through onActivityResult with request code 188, and it is
                // handled there only when that code equals PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(baseContext)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(9)// 最大图片选择数量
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
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(3, 4)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(chosen)// 是否传入已选图片
                        .forResult(188);//结果回调onActivityResult code
            }
        }
    };

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void gettData() {
        // Stops a repeat submit while the request is in flight; onFinally makes the button
        // clickable again.
        tvLtitlePublish.setClickable(false);
        // Same placeholder filter as the picker: only entries with a compress path are uploaded.
        List<LocalMedia> images = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            if (!TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                images.add(selectList.get(i));
            }
        }
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.CircleAdd, Const.POST);
        // The token is read from stored preferences through GetString and sent as a request
        // header.
        mRequest.addHeader("token", GetString("token"));
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String filePath = images.get(i).getCompressPath();
                // Each compressed file is decoded and passed with its own path to
                // CommonUtils.saveBitmapFile before that same path is attached to the request.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                CommonUtils.saveBitmapFile(bitmap, images.get(i).getCompressPath());
                // Part names are numbered from zero, so three images are sent as
                // cricleImages0_file, cricleImages1_file and cricleImages2_file.
                mRequest.add("cricleImages" + i + "_file", new FileBinary(new File(images.get(i).getCompressPath())));
            }
        }
        mRequest.add("cricleContent", edPublish.getText().toString());
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {

            @Override
            public void doWork(Object o, boolean isOne) {
                // On a successful parse, this shows the server's info text, posts the feed-refresh
                // and advert-change events, and pops this screen off the activity stack.
                toast(((CommonWithoutObject) o).getInfo());
                //刷新朋友圈
                EventBus.getDefault().post(new LocationMessageEvent("刷新朋友圈"));
                //刷新广告
                EventBus.getDefault().post(new MessageEvent(Const.isAdvertiseChange));
                ActivityStack.getScreenManager().popActivity(DynamicPublishActivity.this);
            }

            @Override
            public void onFinally(JSONObject rootobject) throws JSONException {
                super.onFinally(rootobject);
                // Runs after the response, so the publish button becomes usable again. Any
                // response code other than "100" shows the server's info text.
                tvLtitlePublish.setClickable(true);
                if (!"100".equals(rootobject.getString("code"))) {
                    CommonUtils.showToask(baseContext, rootobject.getString("info"));
                }
            }
        }, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves selectList and the grid as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:  // 图片选择结果回调
                    // The picker result replaces the list outright, which drops the placeholder;
                    // it is appended again below.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // Picking 4 images gives 5 cells, the last one the add cell. Picking 9 gives
                    // no add cell, though tapping an image still opens the picker.
                    if (selectList.size() < 9) {
                        LocalMedia inner = new LocalMedia();
                        inner.setCompressPath("");
                        selectList.add(inner);
                    }
                    mAdapter.updateData(selectList).notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.tv_ltitle_publish:
                // An empty text field only shows a toast; any non-empty text goes on to gettData.
                if (MyUtils.IsEmpty(edPublish)) {
                    toast("请输入内容");
                } else {
                    gettData();
                }
                break;
        }
    }
}
