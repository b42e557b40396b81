/*
 * Screen for creating or editing an activity post with a title, brief, tag, cover image and, for
 * some members, a top flag. onCreate binds the views and registers with EventBus. In edit mode it
 * asks the presenter for the existing post, and the presenter returns it through saveActiveData,
 * which fills the form and downloads the cover into a local file in the background. Picking a new
 * image through PictureSelector replaces that file path. The title-right button checks the fields
 * and passes them to presenter.publishActive. The presenter's reply in saveData opens
 * ReleaseActiveNActivity. EventBus messages either set the chosen tag or close this screen.
 */
package com.selnolin.pingtaihui;

import IView.ReleaseActiveIView;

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

import model.ActivityRemitXqM;
import model.MessageEvent;
import model.ReleaseDataM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ReleaseActivePresenter;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.FileUtil;
import utils.PreferencesUtils;
import utils.Tools;

public class ReleaseActiveActivity extends TBaseActivity<ReleaseActiveIView, ReleaseActivePresenter> implements ReleaseActiveIView {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_zhuti)
    EditText etZhuti;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.iv_zhiding)
    ImageView ivZhiding;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.li_myactivity_top)
    LinearLayout liMyactivityTop;

    /**
     * The media type passed to the gallery. It is reset to image on every cover tap, before the
     * picker opens.
     */
    private int chooseMode;
    /**
     * True only when the stored vipInfo is "3". It is sent to publishActive with each publish.
     */
    private boolean isshowtop = false;

    private int num = 500;
    /**
     * Holds the last gallery result and is handed back to the picker as the preselection. The
     * cover tap clears it first, so each pick starts empty.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file path of the cover image. While it is empty, publishing is refused. It is written
     * by the background download in getOldImage and by onActivityResult.
     */
    private String path = "";
    /**
     * Empty for a new post. In edit mode it holds the intent's id and is sent with the publish
     * request.
     */
    private String blockId = "";
    /**
     * Either 0 or 1. It is toggled by the flag icon and sent as the string "0" or "1".
     */
    private int topMark = 0;
    /**
     * Time of the last publish tap, used for the one-second gate in onViewClicked.
     */
    private long mLastClickTime = 0L;
    /**
     * The post detail loaded in edit mode. saveData forwards it to the next screen.
     */
    private ActivityRemitXqM dataM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_active);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        init();

        // An isEdit value of 1 means edit mode. A missing extra falls back to -1, so the screen
        // treats it as a new post.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            blockId = getIntent().getStringExtra("id");
            pageNum = 1;
            presenter.getActiveDetail(this, blockId);
        } else {
            // If the price extra is empty or missing, both price views keep their layout
            // visibility. A price of "0" shows the free label. Any other value, for example "20",
            // shows layBi with the text "20".
            if (!TextUtils.isEmpty(getIntent().getStringExtra("price")))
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
    protected ReleaseActivePresenter initPresenter() {
        return new ReleaseActivePresenter();
    }

    @Override
    public void init() {
        // Passes the brief field, the length counter view and the number 500 to
        // CommonUtil.editChange.
        CommonUtil.editChange(this, etJianjie, tvLength, 500);

        // Only the vipInfo value "3" shows the top-flag section and turns on isshowtop.
        if ("3".equals(PreferencesUtils.getString(this, "vipInfo"))) {
            liMyactivityTop.setVisibility(View.VISIBLE);
            isshowtop = true;
        } else {
            liMyactivityTop.setVisibility(View.GONE);
            isshowtop = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // The two checks are separate ifs, so one message is tested against both types.
        if (message.type == Const.isCategoryChange) {
            tvTab.setText(message.label);
        }
        if (message.type == Const.isActiveRelease) {
            finish();
        }
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String msg) {
        showToast(msg);
    }

    @Override
    public void saveData(ReleaseDataM data) {
        Intent intent = new Intent(this, ReleaseActiveNActivity.class);
        intent.putExtra("id", data.getObject().getBlockbusId());
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            intent.putExtra("picPath", path);
            intent.putExtra("isEdit", 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", dataM);
            bundle.putSerializable("data", data);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void saveActiveData(ActivityRemitXqM data) {
        dataM = data;
        getOldImage(data);
        savePlatDetail(data);

    }

    /**
     * Downloads the existing cover on a new thread and saves it as a file, then stores the
     * resulting path. Until this finishes, path is still empty and publishing shows the
     * missing-image toast. If the download fails, the exception is printed and path keeps its old
     * value.
     */
    private void getOldImage(final ActivityRemitXqM data) {
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        path = FileUtil.saveBitmap("com.selnolin.pingtaihui", Tools.returnBitMap(HttpIP.Base_IpIMage + data.getObject().getDetail().getCover()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePlatDetail(ActivityRemitXqM data) {
        // Uses the same price rules as onCreate, but reads the value from the post's HuiCoin price
        // instead of from the intent.
        if (!TextUtils.isEmpty(data.getObject().getIssuePrice().getHuiCoin()))
            if ("0".equals(data.getObject().getIssuePrice().getHuiCoin())) {
                layBi.setVisibility(View.GONE);
                tvFree.setVisibility(View.VISIBLE);
            } else {
                layBi.setVisibility(View.VISIBLE);
                tvFree.setVisibility(View.GONE);
                tvPrice.setText(data.getObject().getIssuePrice().getHuiCoin());
            }

        // Runs only when topMark is non-empty. A value of 1 shows the selected flag icon, and any
        // other number shows the grey one.
        if (!TextUtils.isEmpty(data.getObject().getDetail().getTopMark())) {
            topMark = Integer.valueOf(data.getObject().getDetail().getTopMark());
            if (topMark == 1) {
                ivZhiding.setImageResource(R.mipmap.flagxuan);
            } else {
                ivZhiding.setImageResource(R.mipmap.flaghui);
            }
        }

        etZhuti.setText(data.getObject().getDetail().getTitle());
        etJianjie.setText(data.getObject().getDetail().getBrief());
        tvTab.setText(data.getObject().getDetail().getTag());
        // Shows the remote cover right away, while getOldImage's download runs in parallel to
        // provide the local path needed for publishing.
        Glide.with(this).load(HttpIP.Base_IpIMage + data.getObject().getDetail().getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.bannedef)
                        .error(R.mipmap.bannedef).dontAnimate()).into(ivPic);
    }

    @OnClick({R.id.tv_title_right, R.id.lay_biaoqian, R.id.iv_pic, R.id.iv_zhiding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                chooseMode = PictureMimeType.ofImage();
                selectList.clear();
                onAddPicClickListener.onAddPicClick();
                break;
            case R.id.iv_zhiding:
                if (topMark == 0) {
                    topMark = 1;
                    ivZhiding.setImageResource(R.mipmap.flagxuan);
                } else {
                    topMark = 0;
                    ivZhiding.setImageResource(R.mipmap.flaghui);
                }
                break;
            case R.id.tv_title_right:
                // Publishing runs on the first tap, or when more than 1000 ms have passed since
                // the last tap. The time is updated on every tap, even a blocked one. For example,
                // taps at 0, 800, 1500 and 2600 ms: the tap at 0 runs, 800 and 1500 are blocked
                // (gaps of 800 and 700 ms), and 2600 runs.
                if (mLastClickTime == 0 || (System.currentTimeMillis() - mLastClickTime) > 1000) {
                    // Fields are checked in this order: title, brief, tag, then cover path. Only
                    // the first empty one gets a toast.
                    if (TextUtils.isEmpty(etZhuti.getText().toString())) {
                        CommonUtil.showToask(this, "活动主题不能为空");
                    } else if (TextUtils.isEmpty(etJianjie.getText().toString())) {
                        CommonUtil.showToask(this, "活动简介不能为空");
                    } else if (TextUtils.isEmpty(tvTab.getText().toString())) {
                        CommonUtil.showToask(this, "请先选择标签");
                    } else if (TextUtils.isEmpty(path)) {
                        CommonUtil.showToask(this, "请上传商圈展示图片");
                    } else {
                        presenter.publishActive(this, etZhuti.getText().toString(), etJianjie.getText().toString(), tvTab.getText().toString(),
                                path, blockId, topMark + "", isshowtop);
                    }
                }
                mLastClickTime = System.currentTimeMillis();
                break;
            case R.id.lay_biaoqian:
                Intent intent = new Intent(this, CategoryActivity.class);
                intent.putExtra("type", 2);
                // The current tag is sent to the category screen only when one has already been
                // chosen. The chosen tag comes back as an isCategoryChange event.
                if (!TextUtils.isEmpty(tvTab.getText().toString())) intent.putExtra("label", tvTab.getText().toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    int compressMode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled, and resultCode is not checked. An empty
        // selection leaves the path and the image unchanged.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    // Cropping is enabled in the picker, so the cropped file's path is used as the
                    // cover.
                    path = selectList.get(0).getCutPath();
                    Glide.with(this).load(path).apply(new RequestOptions().placeholder(R.mipmap.bannedef)
                            .error(R.mipmap.bannedef).dontAnimate()).into(ivPic);
                }
                break;
        }
    }

    /**
     * Opens the gallery for exactly one image. It offers a camera option, crops freely starting at
     * 5:3 with a frame and grid, and compresses the result. The picked image returns through
     * onActivityResult with CHOOSE_REQUEST.
     */
    private onAddPicClickListener onAddPicClickListener = new onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            int themeId = R.style.picture_default_style;
            boolean mode = true;
            if (mode) {
                PictureSelector.create(ReleaseActiveActivity.this)
                        .openGallery(chooseMode)
                        .theme(themeId)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .compressGrade(3)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .compressMode(compressMode)
                        .glideOverride(160, 160)
                        .withAspectRatio(5, 3)
                        .hideBottomControls(true)
                        .isGif(false)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .openClickSound(false)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    };

    /**
     * A single-method callback whose only implementation here opens the image picker.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
