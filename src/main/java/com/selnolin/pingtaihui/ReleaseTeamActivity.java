/*
 * Form screen for publishing or editing a team: name, jianjie text, tag, logo image, cover image
 * and a topMark flag. With the intent extra isEdit set to 1, onCreate asks the presenter for the
 * team detail, and saveTeamDatail fills the form and copies the existing images to local files.
 * Otherwise the price extra decides whether layBi or tvFree is shown. The two picker listeners
 * open an image selector, and onActivityResult stores the chosen file in path or pathPic. The
 * title-right tap validates everything and calls presenter.releaseTeam, and saveData opens
 * ReleaseTeamNActivity with the returned id. EventBus is registered in onCreate and unregistered
 * in onDestroy; in between, events update the tag or close the screen.
 */
package com.selnolin.pingtaihui;

import IView.ReleaseTeamIView;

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

import model.MessageEvent;
import model.ReleaseDataM;
import model.TeamRemitXQM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ReleaseTeamPresenter;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.FileUtil;
import utils.PreferencesUtils;
import utils.Tools;

/**
 * The activity serves as its own view interface for the presenter that initPresenter creates.
 */
public class ReleaseTeamActivity extends TBaseActivity<ReleaseTeamIView, ReleaseTeamPresenter> implements ReleaseTeamIView {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_team_name)
    EditText etTeamName;
    @BindView(R.id.et_team_num)
    EditText etTeamNum;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.iv_zhiding)
    ImageView ivZhiding;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.li_myteam_top)
    LinearLayout liMyteamTop;
    /**
     * Set only by saveTeamDatail, so it stays null when creating; saveData forwards it only in
     * edit mode.
     */
    TeamRemitXQM dataM;

    /**
     * Decided in init from the stored vipInfo value and passed through to releaseTeam.
     */
    private boolean isshowtop = false;

    /**
     * Cleared before each picker opens and replaced by the picker's result list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Empty when creating; in edit mode it holds the "id" extra and is sent with the release
     * request.
     */
    private String blockId = "";
    private int chooseMode;
    /**
     * Set to 1 before the logo picker and 2 before the cover picker; onActivityResult routes the
     * result by this value.
     */
    private int type = 0;
    /**
     * Local file paths of the logo and cover. Both must be non-empty before a release is sent.
     * They are filled either by the picker result or by the background downloads in getOldImage.
     */
    private String path = "";
    private String pathPic = "";
    private int topMark = 0;   //是否置顶  1 置顶    0 不置顶

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_team);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; onEventBus only receives
        // events while registered.
        EventBus.getDefault().register(this);
        // init runs before the edit branch, so the VIP-dependent row visibility is set either way.
        init();

        // The default of -1 means a missing isEdit extra takes the create branch.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            blockId = getIntent().getStringExtra("id");
            pageNum = 1;
            presenter.getTeamDetail(this, blockId);
        } else {
            // An absent or empty price leaves both views as the layout defines them. "0" shows
            // tvFree; any other value, such as "20", shows layBi with "20" in tvPrice.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("price"))){
                if("0".equals(getIntent().getStringExtra("price"))){
                    layBi.setVisibility(View.GONE);
                    tvFree.setVisibility(View.VISIBLE);
                }else {
                    layBi.setVisibility(View.VISIBLE);
                    tvFree.setVisibility(View.GONE);
                    tvPrice.setText(getIntent().getStringExtra("price"));
                }
            }
        }

    }

    @Override
    protected ReleaseTeamPresenter initPresenter() {
        return new ReleaseTeamPresenter();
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
    public void init() {
        CommonUtil.editChange(this, etJianjie, tvLength, 500);

        // Only the stored value "3" shows the top-flag row and enables isshowtop; any other value
        // or a missing one hides it.
        if ("3".equals(PreferencesUtils.getString(this, "vipInfo"))) {
            liMyteamTop.setVisibility(View.VISIBLE);
            isshowtop = true;
        } else {
            liMyteamTop.setVisibility(View.GONE);
            isshowtop = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // Two separate checks rather than else-if, so both are tested for each event.
        if (message.type == Const.isCategoryChange) {
            tvTab.setText(message.label);
        }
        if (message.type == Const.isTeam) {
            // An isTeam event closes this form.
            finish();
        }
    }


    @Override
    public void saveData(ReleaseDataM data) {

        // The id for the next screen comes from the save result, not from blockId.
        Intent mIntent = new Intent(this, ReleaseTeamNActivity.class);
        mIntent.putExtra("id", data.getObject().getBlockbusId());
        // In edit mode the next screen also receives the original detail and the save result as
        // serializable extras.
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            mIntent.putExtra("isEdit", 1);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("bean", dataM);
            mBundle.putSerializable("data", data);
            mIntent.putExtras(mBundle);
        }
        startActivity(mIntent);
    }

    @Override
    public void saveTeamDatail(TeamRemitXQM data) {
        // The downloads start before the form is filled, so an edited team can be released without
        // picking both images again.
        getOldImage(data);
        dataM = data;

        // Same rule as in onCreate, but driven by the HuiCoin value of the loaded detail.
        if(!TextUtils.isEmpty(data.getObject().getIssuePrice().getHuiCoin())){
            if("0".equals(data.getObject().getIssuePrice().getHuiCoin())){
                layBi.setVisibility(View.GONE);
                tvFree.setVisibility(View.VISIBLE);
            }else {
                layBi.setVisibility(View.VISIBLE);
                tvFree.setVisibility(View.GONE);
                tvPrice.setText(data.getObject().getIssuePrice().getHuiCoin());
            }
        }

        if (!TextUtils.isEmpty(data.getObject().getTopMark())) {
            // A non-numeric topMark string makes Integer.valueOf throw. Any value other than 1
            // shows flaghui but keeps its number; for example "2" stays 2, and one tap on
            // iv_zhiding then sets it to 0.
            topMark = Integer.valueOf(data.getObject().getTopMark());
            if (topMark == 1) {
                ivZhiding.setImageResource(R.mipmap.flagxuan);
            } else {
                ivZhiding.setImageResource(R.mipmap.flaghui);
            }
        }

        etTeamName.setText(data.getObject().getTitle());
        tvTab.setText(data.getObject().getTag());
        etJianjie.setText(data.getObject().getBrief());

        // The image URL is HttpIP.Base_IpIMage followed by the relative path from the detail;
        // imagedef is shown while loading and on error.
        Glide.with(this).load(HttpIP.Base_IpIMage + data.getObject().getLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef)
                        .dontAnimate()).into(ivLogo);
        Glide.with(this).load(HttpIP.Base_IpIMage + data.getObject().getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.bannedef).error(R.mipmap.bannedef)
                        .dontAnimate()).into(ivPic);
    }

    /**
     * Copies the existing logo and cover from the server into local files on two background
     * threads, because release requires local paths. The logo is always fetched, the cover only
     * when its path is non-empty. A failure is printed, and the field keeps its previous value.
     */
    private void getOldImage(final TeamRemitXQM data) {
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        path = FileUtil.saveBitmap("com.selnolin.pingtaihui", Tools.returnBitMap(HttpIP.Base_IpIMage + data.getObject().getLogo()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            if (!TextUtils.isEmpty(data.getObject().getCover())) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            pathPic = FileUtil.saveBitmap("PTH", Tools.returnBitMap(HttpIP.Base_IpIMage + data.getObject().getCover()));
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

    /**
     * Time of the last title-right tap that got past validation, used for the 1000 ms guard.
     */
    private long mLastClickTime = 0;

    @OnClick({R.id.tv_title_right, R.id.lay_biaoqian, R.id.iv_zhiding, R.id.iv_logo, R.id.iv_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // The first tap, or one more than 1000 ms after the recorded time, goes ahead. For
                // example, a submit at t=0 blocks a tap at t=600 and moves the mark to 600, so a
                // tap at t=1500 is blocked too.
                if (mLastClickTime == 0 || (System.currentTimeMillis() - mLastClickTime) > 1000) {
                    // Checks run in order and the first failure toasts and returns, so a failed
                    // check skips the timestamp update below and does not start the 1000 ms
                    // window.
                    if (TextUtils.isEmpty(etTeamName.getText().toString())) {
                        showToast("团队名称不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(etJianjie.getText().toString())) {
                        showToast("团队简介不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(tvTab.getText().toString())) {
                        showToast("请先选择标签");
                        return;
                    }
                    if (TextUtils.isEmpty(path)) {
                        showToast("请上传团队logo");
                        return;
                    }
                    if (TextUtils.isEmpty(pathPic)) {
                        showToast("请上传团队展示图片");
                        return;
                    }
                    // topMark is sent as a string, for example "1" or "0".
                    presenter.releaseTeam(this, etTeamName.getText().toString(),
                            etJianjie.getText().toString(), tvTab.getText().toString(), blockId,
                            topMark + "", path, pathPic, isshowtop);
                }
                mLastClickTime = System.currentTimeMillis();
                break;
            case R.id.lay_biaoqian:
                // CategoryActivity receives type 3 and the current label; the chosen label comes
                // back as an isCategoryChange event, not through onActivityResult.
                Intent mIntent = new Intent(this, CategoryActivity.class);
                mIntent.putExtra("type", 3);
                if (!TextUtils.isEmpty(tvTab.getText().toString())) {
                    mIntent.putExtra("label", tvTab.getText().toString());
                }
                startActivity(mIntent);
                break;
            case R.id.iv_zhiding:
                // Only 0 turns into 1; any other value, including one loaded from the server,
                // turns into 0.
                if (topMark == 0) {
                    topMark = 1;
                    ivZhiding.setImageResource(R.mipmap.flagxuan);
                } else {
                    topMark = 0;
                    ivZhiding.setImageResource(R.mipmap.flaghui);
                }
                break;

            case R.id.iv_logo:
                // type must be set before the picker opens, because the shared request code gives
                // onActivityResult no other way to tell the logo from the cover.
                type = 1;
                chooseMode = PictureMimeType.ofImage();
                // Clearing selectList means the picker opens with nothing preselected.
                selectList.clear();
                onAddPicClickListener.onAddPicClick();
                break;

            case R.id.iv_pic:
                type = 2;
                chooseMode = PictureMimeType.ofImage();
                selectList.clear();
                onPicAddPicClickListener.onAddPicClick();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passed to both pickers as their compression mode.
     */
    int compressMode = 1;

    /**
     * Logo picker: exactly one image, cropped square (1:1) and compressed.
     */
    private onAddPicClickListener onAddPicClickListener = new onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) {
                PictureSelector.create(ReleaseTeamActivity.this)
                        .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(true)
                        .compress(true)
                        .compressMode(compressMode)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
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
     * One-method hook that is implemented and called only within this class.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }


    /**
     * Cover picker: same settings as the logo picker except the 5:3 crop ratio.
     */
    private onPicAddPicClickListener onPicAddPicClickListener = new onPicAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) {
                PictureSelector.create(ReleaseTeamActivity.this)
                        .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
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
     * One-method hook that is implemented and called only within this class.
     */
    public interface onPicAddPicClickListener {
        void onAddPicClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Both pickers use CHOOSE_REQUEST; an empty result leaves path and pathPic
                // unchanged.
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    // type 1 stores the logo; every other value, including 0 if no picker was
                    // opened, goes to the cover. The compressed file path is the one kept.
                    if (type == 1) {
                        path = selectList.get(0).getCompressPath();
                        Glide.with(this).load(path)
                                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef)
                                        .dontAnimate()).into(ivLogo);
                    } else {
                        pathPic = selectList.get(0).getCompressPath();
                        Glide.with(this).load(pathPic)
                                .apply(new RequestOptions().placeholder(R.mipmap.bannedef).error(R.mipmap.bannedef)
                                        .dontAnimate()).into(ivPic);
                    }
                }
                break;
        }
    }
}
