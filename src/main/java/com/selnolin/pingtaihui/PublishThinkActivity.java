/*
 * First step of publishing or editing an item: the user enters a title and brief, picks the
 * organisation or personal type, may toggle pin-to-top, and chooses a logo. When isEdit is 1,
 * onCreate asks the presenter for the existing item, and showOldData fills the form with it;
 * otherwise the price extra picks the coin or free layout. path holds the logo's local file, set
 * by the picker result or by downloading the existing logo. tv_title_right validates the form and
 * calls the presenter, whose saveData callback opens ReleaseThinkNActivity. A MessageEvent of type
 * Const.isThinK closes the screen.
 */
package com.selnolin.pingtaihui;

import IView.PublishThinkIView;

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
import model.ReleaseThinkM;
import model.ZhiNangRemitXQM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.PublishThinkPresenter;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.FileUtil;
import utils.PreferencesUtils;
import utils.Tools;

public class PublishThinkActivity extends TBaseActivity<PublishThinkIView, PublishThinkPresenter> implements PublishThinkIView {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_jigou)
    ImageView ivJigou;
    @BindView(R.id.iv_geren)
    ImageView ivGeren;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_jian)
    EditText etJianjie;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.iv_zhiding)
    ImageView ivZhiding;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;       //币价布局
    @BindView(R.id.tv_free)
    TextView tvFree;          //免费布局
    @BindView(R.id.li_mythink_top)
    LinearLayout liMythinkTop;  //置顶布局
    /**
     * Mirrors the visibility of the pin-to-top layout chosen in init, and is passed to
     * releaseThink.
     */
    private boolean isshowtop = false;  //置顶布局是否显示

    /**
     * Character limit handed to CommonUtil.editChange together with the brief field and its
     * counter tvLength.
     */
    private int num = 500;
    private int type = 2;              //发布智囊类型  1是机构  2是个人
    /**
     * Empty for a new item and set from the id extra in edit mode; it is sent unchanged to
     * releaseThink.
     */
    private String blockId = "";       //编辑时传入的智囊id
    private int topMark = 0;           //0为不置顶   1为置顶

    private int chooseMode;
    /**
     * Kept only in edit mode, so saveData can forward the loaded item to the next screen as the
     * bean extra.
     */
    ZhiNangRemitXQM dataM;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file path of the logo; the next step is refused while it is empty. It is written
     * either by the picker result or by the download thread in getOldImage.
     */
    private String path = "";
    /**
     * Time of the last tap on the next button, used to ignore taps within 1000 ms.
     */
    private long mLastClickTime = 0;//重复点击的时间

    int compressMode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_think);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventBus can close this screen only
        // while it is alive.
        EventBus.getDefault().register(this);

        init();
        // Edit mode applies only when isEdit is exactly 1; a missing extra yields -1 and falls
        // through to the new-item path.
        if (getIntent().getIntExtra("isEdit", -1) == 1)   //编辑跳转
        {
            blockId = getIntent().getStringExtra("id");
            presenter.getThinkDetail(this, blockId);
        } else  //新发布
        {
            // With no price extra, both layouts keep their visibility from the layout file. The
            // value "0" shows the free text, and any other value is shown as the coin price.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("price"))) {
                if ("0".equals(getIntent().getStringExtra("price"))) { //免费显示
                    layBi.setVisibility(View.GONE);
                    tvFree.setVisibility(View.VISIBLE);
                } else {//有币显示
                    layBi.setVisibility(View.VISIBLE);
                    tvFree.setVisibility(View.GONE);
                    tvPrice.setText(getIntent().getStringExtra("price"));
                }
            }
        }

    }

    @Override
    protected PublishThinkPresenter initPresenter() {
        return new PublishThinkPresenter();
    }

    @Override
    public void init() {
        CommonUtil.editChange(this, etJianjie, tvLength, num);
        // The pin-to-top row is shown only when the stored vipInfo string is "3". The flag
        // recorded here travels with the release request.
        if ("3".equals(PreferencesUtils.getString(this, "vipInfo"))) {  //会员
            liMythinkTop.setVisibility(View.VISIBLE);
            isshowtop = true;
        } else {      //非会员
            liMythinkTop.setVisibility(View.GONE);
            isshowtop = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // Events of any other type are ignored.
        if (message.type == Const.isThinK) {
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
    public void saveData(ReleaseThinkM data) {
        //保存并且下一步
        Intent intent = new Intent(this, ReleaseThinkNActivity.class);
        intent.putExtra("id", data.getObject().getBlockbusId());
        if (getIntent().getIntExtra("isEdit", -1) == 1) {
            intent.putExtra("isEdit", 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", dataM);
            bundle.putSerializable("data", data);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showOldData(ZhiNangRemitXQM data) {
        dataM = data;
        getOldImage(data);
        //显示
        if (!TextUtils.isEmpty(data.getObject().getIssuePrice().getHuiCoin())) {
            if ("0".equals(data.getObject().getIssuePrice().getHuiCoin())) { //免费显示
                layBi.setVisibility(View.GONE);
                tvFree.setVisibility(View.VISIBLE);
            } else {//有币显示
                layBi.setVisibility(View.VISIBLE);
                tvFree.setVisibility(View.GONE);
                tvPrice.setText(data.getObject().getIssuePrice().getHuiCoin());
            }
        }
        //是否置顶
        if (!TextUtils.isEmpty(data.getObject().getTopMark())) {
            // Integer.valueOf throws NumberFormatException if the stored mark is not a decimal
            // integer. Any value other than 1 is drawn as not pinned, but it is kept as parsed,
            // and the next toggle turns it into 0.
            topMark = Integer.valueOf(data.getObject().getTopMark());  // 0为不置顶   1为置顶
            if (topMark == 1)
            {
                ivZhiding.setImageResource(R.mipmap.flagxuan);
            }
            else
            {
                ivZhiding.setImageResource(R.mipmap.flaghui);
            }

        }
        //标题
        etTitle.setText(data.getObject().getTitle());

        //简介
        etJianjie.setText(data.getObject().getBrief());

        //logo
        Glide.with(this).load(HttpIP.Base_IpIMage + data.getObject().getLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                        .error(R.mipmap.imagedef)
                        .dontAnimate())
                .into(ivLogo);
    }

    /**
     * Downloads the existing logo on a plain thread, saves it through FileUtil and stores the
     * returned path. Any exception is printed and leaves path as it was.
     */
    private void getOldImage(final ZhiNangRemitXQM data) {     //保存原图
        try {
            new Thread() {
                public void run() {
                    try {
                        path = FileUtil.saveBitmap("com.selnolin.pingtaihui", Tools.returnBitMap(HttpIP.Base_IpIMage + data.getObject().getLogo()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.lay_jigou, R.id.lay_geren, R.id.tv_title_right, R.id.iv_zhiding, R.id.iv_logo})
    public void onViewClicked(View view) {
        // One handler for all five clickable views, dispatched by view id.
        switch (view.getId()) {

            case R.id.iv_zhiding:   //置顶  1为置顶   0为不置顶
                // Toggles between 0 and 1 and swaps the flag image to match.
                if (topMark == 0) {
                    topMark = 1;
                    ivZhiding.setImageResource(R.mipmap.flagxuan);
                } else {
                    topMark = 0;
                    ivZhiding.setImageResource(R.mipmap.flaghui);
                }
                break;
            case R.id.iv_logo:
                chooseMode = PictureMimeType.ofImage();
                // Clears the previous selection, so the picker opens with nothing preselected.
                selectList.clear();
                onAddPicClickListener.onAddPicClick();
                break;
            // type 1 or 2 is sent to releaseThink; the two radio images are swapped so that only
            // the chosen row shows as selected.
            case R.id.lay_jigou:
                //机构
                type = 1;
                ivJigou.setImageResource(R.mipmap.radioxuan);
                ivGeren.setImageResource(R.mipmap.radio);
                break;
            case R.id.lay_geren:
                //个人
                type = 2;
                ivGeren.setImageResource(R.mipmap.radioxuan);
                ivJigou.setImageResource(R.mipmap.radio);
                break;
            case R.id.tv_title_right:             //右上角点击下一步
                // The first tap, while mLastClickTime is still 0, goes through, and so does any
                // tap more than 1000 ms after the stored time. A failed check breaks out of the
                // switch before the time is stored, so the user can retry at once. A rejected tap
                // still refreshes the time: after a successful tap, taps at 600 ms and 1300 ms are
                // both ignored, because 1300 - 600 = 700.
                if (mLastClickTime == 0 || (System.currentTimeMillis() - mLastClickTime > 1000)) { //防重复点击
                    if (TextUtils.isEmpty(etTitle.getText().toString())) {
                        showToast("智囊标题不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(etJianjie.getText().toString())) {
                        showToast("智囊简介不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(path)) {
                        showToast("智囊logo不能为空");
                        break;
                    }
                    // topMark goes as the string "0" or "1", and blockId is empty for a new item.
                    presenter.releaseThink(this, etTitle.getText().toString(), etJianjie.getText().toString(), type, blockId, topMark + "", path, isshowtop);
                }
                mLastClickTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //点击图片之后相关操作
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Opens PictureSelector for a single image with a square crop and compression. The result
     * comes back through onActivityResult with request code 188.
     */
    private ReleaseActiveActivity.onAddPicClickListener onAddPicClickListener = new ReleaseActiveActivity.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) {
                // 进入相册 以下是例子：不需要的api可以不写
                PictureSelector.create(PublishThinkActivity.this)
                        .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .compressGrade(3)// luban压缩档次 Luban.THIRD_GEAR、Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(compressMode)
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                        .forResult(188);//结果回调onActivityResult code
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled; other results are passed to the superclass and
        // otherwise ignored.
        switch (requestCode) {
            case 188://图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves path and the shown logo unchanged.
                if (selectList.size() == 0) {
                    return;
                }
                // The compressed file is used, matching the compress(true) setting on the picker.
                path = selectList.get(0).getCompressPath();
                Glide.with(this).load(path)
                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                                .error(R.mipmap.imagedef)
                                .dontAnimate())
                        .into(ivLogo);

                break;
        }
    }

}
