/*
 * Form screen for publishing a new partnership project or editing an existing one, chosen by
 * intent extras. onCreate binds views, registers with EventBus and calls init. When isEdit is 1 it
 * asks the presenter for the stored record, and the presenter's savePartnerShipData callback fills
 * the form and downloads the old logo to a local file on a background thread. Otherwise it shows
 * the price passed in. The label arrives as an EventBus message and the logo from the picture
 * selector result, and both logo paths set path. The title-bar right view validates the form and
 * calls presenter.release, after which saveData posts a MessageEvent and finishes.
 */
package com.selnolin.pingtaihui;

import IView.ReleasePartnershipIView;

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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import model.MessageEvent;
import model.PartnerRemitXQM;
import model.ReleaseDataM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.ReleasePartnershipPresenter;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.FileUtil;
import utils.PreferencesUtils;
import utils.Tools;

/**
 * 发布/编辑合作项目
 */
public class ReleasePartnershipActivity extends TBaseActivity<ReleasePartnershipIView, ReleasePartnershipPresenter>
        implements ReleasePartnershipIView {

    /**
     * Media type handed to openGallery; set to images just before every pick.
     */
    private int chooseMode;
    /**
     * True only when the stored vipInfo is "3"; forwarded to presenter.release with the form.
     */
    private boolean issjowTop = false;
    private onAddPicClickListener onAddPicClickListener;
    /**
     * Result of the last pick; cleared before each pick and passed back as the preselection, so
     * the gallery always opens with nothing selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Empty for a new project; holds the "id" extra when editing and is sent to release.
     */
    private String blockId = "";
    /**
     * Local file path of the logo to upload, set either by onActivityResult or by the background
     * download of the old logo; submission is refused while it is empty.
     */
    private String path = "";
    private int topMark = 0;//0/否 1/是
    /**
     * Compression mode passed to the picture selector.
     */
    int compressMode = 1;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_fabuzhe)
    EditText etFabuzhe;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_zhiding)
    ImageView ivZhiding;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.li_mypartner_top)
    LinearLayout liMypartnerTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_partnership);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        init();

        // A missing isEdit extra reads as -1, so only an explicit 1 enters edit mode.
        if (getIntent().getIntExtra("isEdit",-1) == 1) {
            blockId = getIntent().getStringExtra("id");
            pageNum = 1;
            presenter.getPartnerShipDetail(ReleasePartnershipActivity.this, blockId);
        } else {
            // A price of "0" hides the coin layout and shows the free label; for example "50"
            // shows layBi with the text "50". An empty or absent price leaves both views as the
            // layout declares.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("price"))) {
                if("0".equals(getIntent().getStringExtra("price"))){
                    layBi.setVisibility(View.GONE);
                    tvFree.setVisibility(View.VISIBLE);
                }else{
                    layBi.setVisibility(View.VISIBLE);
                    tvFree.setVisibility(View.GONE);
                    tvPrice.setText(getIntent().getStringExtra("price"));
                }
            }
        }
    }

    @Override
    protected ReleasePartnershipPresenter initPresenter() {
        return new ReleasePartnershipPresenter();
    }

    @Override
    public void init() {
        // Configures the selector for one image, camera allowed, cropped to a 1:1 frame and
        // compressed; the result comes back through onActivityResult with request code 188.
        onAddPicClickListener = new onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                boolean mode = true;
                if (mode) {
                    PictureSelector.create(ReleasePartnershipActivity.this)
                            .openGallery(chooseMode)
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(1)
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
                            .withAspectRatio(1, 1)
                            .hideBottomControls(true)
                            .isGif(false)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(false)
                            .showCropFrame(true)
                            .showCropGrid(true)
                            .openClickSound(false)
                            .selectionMedia(selectList)
                            .forResult(188);
                }
            }
        };

        CommonUtil.editChange(ReleasePartnershipActivity.this, etJianjie, tvLength, 500);
        // Only vipInfo "3" shows the top-placement toggle; issjowTop mirrors the visibility for
        // the release call.
        if ("3".equals(PreferencesUtils.getString(this, "vipInfo"))) {
            liMypartnerTop.setVisibility(View.VISIBLE);
            issjowTop = true;
        } else {
            liMypartnerTop.setVisibility(View.GONE);
            issjowTop = false;
        }
    }

    /**
     * Delivered on the main thread because the handler writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        /*
         * 标签
         */
        if (message.type == Const.isCategoryChange) {
            // Any other event type is ignored.
            tvLabel.setText(message.label);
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

    /**
     * In edit mode the saved record travels with the event so subscribers can update in place; a
     * new project only sends the bare event type.
     */
    @Override
    public void saveData(ReleaseDataM partnerShip) {
        showToast(partnerShip.getInfo());
        if (getIntent().getIntExtra("isEdit",-1) == 1) {
            EventBus.getDefault().post(new MessageEvent(Const.isPartnerShip, partnerShip));
        } else {
            EventBus.getDefault().post(new MessageEvent(Const.isPartnerShip));
        }
        finish();
    }

    @Override
    public void savePartnerShipData(PartnerRemitXQM data) {
        // The download is started first but finishes asynchronously, so path stays empty until the
        // old logo is saved and a submit before then gets the logo prompt.
        getOldImage(data);
        saveXQData(data);
    }

    private void saveXQData(PartnerRemitXQM data) {
        // Same price rule as onCreate, taken from the record's issue price.
        if (!TextUtils.isEmpty(data.getObject().getIssuePrice().getHuiCoin())) {
            if("0".equals(data.getObject().getIssuePrice().getHuiCoin())){
                layBi.setVisibility(View.GONE);
                tvFree.setVisibility(View.VISIBLE);
            }else{
                layBi.setVisibility(View.VISIBLE);
                tvFree.setVisibility(View.GONE);
                tvPrice.setText(data.getObject().getIssuePrice().getHuiCoin());
            }
        }
        if (!TextUtils.isEmpty(data.getObject().getDetail().getTopMark())) {
            // Any value other than 1 shows the unselected flag, while topMark still keeps the
            // parsed value.
            topMark = Integer.valueOf(data.getObject().getDetail().getTopMark());
            if(topMark == 1){
                ivZhiding.setImageResource(R.mipmap.flagxuan);
            }else{
                ivZhiding.setImageResource(R.mipmap.flaghui);
            }
        }
        etTitle.setText(data.getObject().getDetail().getTitle());
        etJianjie.setText(data.getObject().getDetail().getBrief());
        tvLabel.setText(data.getObject().getDetail().getTag());

        // The stored logo is a relative path, so HttpIP.Base_IpIMage is prefixed to build the URL;
        // on failure the default image is shown.
        Glide.with(this)
                .load(HttpIP.Base_IpIMage + data.getObject().getDetail().getLogo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.imagedef)
                        .error(R.mipmap.imagedef)
                        .dontAnimate())
                .into(ivLogo);
    }

    /**
     * 缓存原有的图片文件
     */
    private void getOldImage(final PartnerRemitXQM data) {
        try {
            // Network fetch and file write run off the main thread; path is assigned when the save
            // returns, and any exception is printed and leaves path unchanged.
            new Thread() {
                @Override
                public void run() {
                    try {
                        path = FileUtil.saveBitmap("com.selnolin.pingtaihui",
                                Tools.returnBitMap(HttpIP.Base_IpIMage + data.getObject().getDetail().getLogo()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @OnClick({R.id.tv_title_right, R.id.lay_biaoqian, R.id.iv_logo, R.id.iv_zhiding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // Presses within 1000 ms of the previous press are ignored, and the time is
                // stamped on every press, including rejected or invalid ones; for example a press
                // at 5000 ms, another at 5800 ms is skipped, one at 6100 ms proceeds.
                if (mLastClickTime == 0 || System.currentTimeMillis() - mLastClickTime > 1000) {
                    // Checks run in order and stop at the first empty value: title, brief, label,
                    // then logo path; the publisher field may be empty.
                    if(TextUtils.isEmpty(etTitle.getText().toString())){
                        showToast("标题不能为空");
                        break;
                    }
                    if(TextUtils.isEmpty(etJianjie.getText().toString())){
                        showToast("合伙项目简介不能为空");
                        break;
                    }
                    if(TextUtils.isEmpty(tvLabel.getText().toString())){
                        showToast("请先选择标签");
                        break;
                    }
                    if (TextUtils.isEmpty(path)){
                        showToast("请上传logo");
                        break;
                    }
                    // topMark is sent as a string ("0" or "1") alongside the fixed value "3" and
                    // blockId, which is empty for a new project.
                    presenter.release(this, etTitle.getText().toString(), etFabuzhe.getText().toString(),
                            etJianjie.getText().toString(), tvLabel.getText().toString(), path, "3", blockId, ""+topMark, issjowTop);
                }
                mLastClickTime = System.currentTimeMillis();
                break;
            case R.id.lay_biaoqian:
                Intent intent1 = new Intent(ReleasePartnershipActivity.this, CategoryActivity.class);
                // The current label is passed only when one is already chosen.
                intent1.putExtra("type", 4);
                if(!TextUtils.isEmpty(tvLabel.getText().toString())) {
                    intent1.putExtra("label", tvLabel.getText().toString());
                }
                startActivity(intent1);
                break;
            case R.id.iv_logo:
                chooseMode = PictureMimeType.ofImage();
                // Cleared so the selector is given no preselection.
                selectList.clear();
                onAddPicClickListener.onAddPicClick();
                break;
            case R.id.iv_zhiding:
                // Toggles between 0 and 1 and swaps the flag icon to match; the value is sent only
                // on submit.
                if(topMark == 0){
                    topMark = 1;
                    ivZhiding.setImageResource(R.mipmap.flagxuan);
                }else{
                    topMark = 0;
                    ivZhiding.setImageResource(R.mipmap.flaghui);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the destroyed activity no longer receives label
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets init store the picker launch as a callback that the logo click triggers.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    path = selectList.get(0).getCompressPath();
                    Glide.with(this)
                            .load(path)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.imagedef)
                                    .error(R.mipmap.imagedef)
                                    .dontAnimate())
                            .into(ivLogo);
                }
                break;
        }
    }

    /**
     * Zero means no submit press yet, which onViewClicked lets through immediately.
     */
    private long mLastClickTime = 0;
}
