/*
 * Lets a user publish a new ad or edit an existing one, with a title, company, brief, a square
 * logo, a 5:3 cover image and an optional pin-to-top flag. On open it either asks the presenter
 * for an existing ad's details (when isEdit is 1) or shows the price passed in the intent. The
 * presenter answers through saveAdvertiseData, which fills the form and starts background copies
 * of the old images. Logo and cover share one gallery request code, and the type field tells the
 * result which slot to fill. Submit checks the text fields and image paths and calls releaseAdver;
 * the presenter's saveData then posts an EventBus change event and closes the screen.
 */
package com.selnolin.pingtaihui;

import IView.AdvertiseIView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import model.AdvertisingRemitXQM;
import model.AdverviceM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.AdvertisePresenter;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.FileUtil;
import utils.PreferencesUtils;
import utils.Tools;

/**
 * 发布广告
 */
public class AdvertiseActivity extends TBaseActivity<AdvertiseIView, AdvertisePresenter> implements AdvertiseIView {

    @BindView(R.id.tv_price)//价格
            TextView tvPrice;
    @BindView(R.id.et_title)//广告标题
            EditText etTitle;
    @BindView(R.id.et_companyname)//公司名称
            EditText etCompanyname;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.tv_length) // 简介字数统计
            TextView tvLength;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_addervice)
    ImageView ivAddervice;
    @BindView(R.id.iv_zhiding) // 置顶旗帜
            ImageView ivZhiding;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.li_myadvertise_top)
    LinearLayout liMyadvertiseTop;

    /**
     * Set from the stored VIP level in init and passed unchanged to releaseAdver.
     */
    boolean isshowtop = false;
    /**
     * Reused as the picker's preselection and overwritten by each picker result; it is cleared
     * before each picker opens, so the gallery starts with nothing selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * path is the cover image file and pathLogo the logo file; both must be non-empty to submit.
     * blockId is the edited ad's id and stays empty for a new ad.
     */
    private String path = "", pathLogo = "", blockId = "";
    /**
     * type is 1 for a logo pick and 2 for a cover pick, and onActivityResult treats any value but
     * 1 as cover. topMark toggles between 0 and 1 and is sent as "0" or "1".
     */
    private int type, topMark = 0;
    /**
     * Time of the last submit tap, or 0 before any tap; used to ignore taps closer than one
     * second.
     */
    private long mLastClickTime = 0;
    int compressMode = 1;        //压缩模式;
    private int chooseMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        // In edit mode the price comes with the fetched details, so the intent price is not read.
        // Outside edit mode an empty or missing price leaves both price views as the layout sets
        // them.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            blockId = getIntent().getStringExtra("id");
            pageNum = 1;
            // The reply arrives later in saveAdvertiseData, which fills the form.
            presenter.getAdvertiseDetail(this, blockId);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("price"))) {
            // A price of "0" shows the free label in place of the price row; any other string is
            // shown as-is in tvPrice.
            if ("0".equals(getIntent().getStringExtra("price"))) {
                layBi.setVisibility(View.GONE);
                tvFree.setVisibility(View.VISIBLE);
            } else {
                layBi.setVisibility(View.VISIBLE);
                tvFree.setVisibility(View.GONE);
                tvPrice.setText(getIntent().getStringExtra("price"));
            }
        }
    }

    @Override
    protected AdvertisePresenter initPresenter() {
        return new AdvertisePresenter();
    }

    @Override
    public void init() {

        // Links the brief field to its length counter with 500 as the figure passed.
        CommonUtil.editChange(this, etJianjie, tvLength, 500);
        // Only a stored vipInfo of exactly "3" shows the pin-to-top row; any other value,
        // including none, hides it.
        if ("3".equals(PreferencesUtils.getString(this, "vipInfo"))) {
            liMyadvertiseTop.setVisibility(View.VISIBLE);
            isshowtop = true;
        } else {
            liMyadvertiseTop.setVisibility(View.GONE);
            isshowtop = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String msg) {

    }

    @Override
    public void saveData(AdverviceM data) {
        showToast(data.getInfo());
        // Edit mode sends the result, trimmed title and both image paths with the change event so
        // the receiver can update that ad; a new ad sends the bare event.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            EventBus.getDefault().post(new MessageEvent(Const.isAdvertiseChange, data, etTitle.getText().toString().trim(), path, pathLogo));
        } else {
            EventBus.getDefault().post(new MessageEvent(Const.isAdvertiseChange));
        }
        // Closing here means a successful save always leaves the screen.
        finish();
    }

    @Override
    public void saveAdvertiseData(AdvertisingRemitXQM data) {
        // Same rule as the intent price in onCreate: "0" shows the free label, any other non-empty
        // value fills tvPrice, and an empty value leaves both views unchanged.
        if (!TextUtils.isEmpty(data.getObject().getIssuePrice().getHuiCoin())) {
            if ("0".equals(data.getObject().getIssuePrice().getHuiCoin())) {
                layBi.setVisibility(View.GONE);
                tvFree.setVisibility(View.VISIBLE);
            } else {
                layBi.setVisibility(View.VISIBLE);
                tvFree.setVisibility(View.GONE);
                tvPrice.setText(data.getObject().getIssuePrice().getHuiCoin());
            }
        }
        if (!TextUtils.isEmpty(data.getObject().getDetail().getTopMark())) {
            // Only 1 shows the selected flag; any other parsed number shows the unselected one and
            // is kept as topMark until the flag is tapped.
            topMark = Integer.valueOf(data.getObject().getDetail().getTopMark());
            if (topMark == 1) {
                ivZhiding.setImageResource(R.mipmap.flagxuan);
            } else {
                ivZhiding.setImageResource(R.mipmap.flaghui);
            }
        }
        // Started before the fields are filled; the local copies arrive later on the main thread
        // and only fill paths that are still empty.
        getOldImage(data);
        etTitle.setText(data.getObject().getDetail().getTitle());
        etCompanyname.setText(data.getObject().getDetail().getCompany());

        etJianjie.setText(data.getObject().getDetail().getBrief());

        // Server paths are relative, so the image base address is prepended; a failed load leaves
        // the default placeholder in the view.
        Glide.with(this)
                .load(HttpIP.Base_IpIMage + data.getObject().getDetail().getLogo())
                .apply(new RequestOptions()
                                .placeholder(R.mipmap.imagedef)
                                .error(R.mipmap.imagedef)
                                .dontAnimate()
                )
                .into(ivLogo);
        Glide.with(this)
                .load(HttpIP.Base_IpIMage + data.getObject().getDetail().getCover())
                .apply(new RequestOptions()
                                .placeholder(R.mipmap.bannedef)
                                .error(R.mipmap.bannedef)
                                .dontAnimate()
                )
                .into(ivAddervice);
    }

    /**
     * Fetches the existing logo and cover on background threads and saves them as local files.
     * This fills pathLogo and path so an edited ad can pass the submit checks without picking new
     * images. Each field is set, on the main thread, when its thread finishes and only if no image was
     * picked meanwhile. Until then, submit shows the upload toasts. If a download fails, the stack
     * trace is printed and the field keeps its old value.
     */
    private void getOldImage(final AdvertisingRemitXQM data)
    {
            // Covers starting the threads; download failures are caught inside each thread's own
            // try.
            try {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final String saved = FileUtil.saveBitmap("com.selnolin.pingtaihui", Tools.returnBitMap(HttpIP.Base_IpIMage + data.getObject().getDetail().getLogo()));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.isEmpty(pathLogo)) pathLogo = saved;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

                // The logo is fetched without this emptiness check, so an ad with no stored logo
                // still starts a download for the bare base address.
                if(!TextUtils.isEmpty(data.getObject().getDetail().getCover())) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                final String saved = FileUtil.saveBitmap("com.selnolin.pingtaihui", Tools.returnBitMap(HttpIP.Base_IpIMage + data.getObject().getDetail().getCover()));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TextUtils.isEmpty(path)) path = saved;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @OnClick({R.id.tv_title_right, R.id.iv_logo, R.id.iv_addervice, R.id.iv_zhiding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right://发布确定
                // Every tap resets mLastClickTime, even an ignored one. For example, after a tap
                // at 4500 ms, a tap at 5000 ms is ignored (500 is not over 1000) and moves the
                // mark to 5000, so steady taps under a second apart never submit.
                if (mLastClickTime == 0 || (System.currentTimeMillis() - mLastClickTime > 1000)) {
                    // Checks stop at the first failure in order title, brief, logo, cover; the
                    // company name is not checked and may be empty.
                    if (TextUtils.isEmpty(etTitle.getText().toString()))
                        showToast("广告标题不能为空");
                    else if (TextUtils.isEmpty(etJianjie.getText().toString()))
                        showToast("广告简介不能为空");
                    else if (TextUtils.isEmpty(pathLogo))
                        showToast("上传公司logo");
                    else if (TextUtils.isEmpty(path))
                        showToast("上传广告图片");
                    else
                        presenter.releaseAdver(this, etTitle.getText().toString(), etCompanyname.getText().toString(), etJianjie.getText().toString(), pathLogo, path, "7", blockId, topMark + "", isshowtop);
                }
                mLastClickTime = System.currentTimeMillis();
                break;
            case R.id.iv_logo://logo
                // The two pickers use the same request code, so type is the only record of which
                // image slot the result belongs to.
                type = 1;
                chooseMode = PictureMimeType.ofImage();
                selectList.clear();
                // Opens the gallery with a 1:1 crop for the logo.
                onAddPicClickListener.onAddPicClick();
                break;
            case R.id.iv_addervice://选图片
                type = 2;
                chooseMode = PictureMimeType.ofImage();
                selectList.clear();
                // Opens the gallery with a 5:3 crop for the cover.
                onPicAddPicClickListener.onAddPicClick();
                break;
            case R.id.iv_zhiding://选置顶
                // Toggles 0 to 1 and any other value back to 0, updating the flag image to match.
                if (topMark == 0) {
                    topMark = 1;
                    ivZhiding.setImageResource(R.mipmap.flagxuan);
                } else {
                    topMark = 0;
                    ivZhiding.setImageResource(R.mipmap.flaghui);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus holds no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private onAddPicClickListener onAddPicClickListener = new onAddPicClickListener() {//选择图片
        @Override
        public void onAddPicClick() {
            // The flag is always true, so every call opens the picker.
            boolean mode = true;
            if (mode) {
                // Single-image, camera-enabled gallery with free-style crop and compression; the
                // result comes back through onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(AdvertiseActivity.this)
                        .openGallery(chooseMode)
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(compressMode)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    };
    /**
     * 选择图片
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }
    /**
     * Same picker setup as the logo listener except for the 5:3 crop ratio.
     */
    private onPicAddPicClickListener onPicAddPicClickListener = new onPicAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) {
                PictureSelector.create(AdvertiseActivity.this)
                        .openGallery(chooseMode)
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(compressMode)
                        .glideOverride(160, 160)
                        .withAspectRatio(5, 3)
                        .hideBottomControls(true)
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    };
    /**
     * 选择图片
     */
    public interface onPicAddPicClickListener {
        void onAddPicClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request code is handled; any other code, including the result code, is
        // not checked.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:  // 图片选择结果回调
                // Replaces the list object that was cleared before the picker opened.
                selectList = PictureSelector.obtainMultipleResult(data);
                // An empty result leaves the current image paths and previews unchanged.
                if (selectList.size() != 0) {
                    if (type == 1) {
                        // The compressed file path is used because the picker was opened with
                        // compression on; a newly picked image replaces any path that getOldImage
                        // already set.
                        pathLogo = selectList.get(0).getCompressPath();
                        Glide.with(this)
                                .load(pathLogo)
                                .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate()
                                )
                                .into(ivLogo);
                    } else {
                        // Any type other than 1 lands here, so the cover slot is the default
                        // target.
                        path = selectList.get(0).getCompressPath();
                        Glide.with(this)
                                .load(path)
                                .apply(new RequestOptions()
                                                .placeholder(R.mipmap.bannedef)
                                                .error(R.mipmap.bannedef)
                                                .dontAnimate()
                                )
                                .into(ivAddervice);
                    }
                }
                break;
        }
    }
}
