/*
 * Shows a form for a name, phone number, ID number and front and back photos, and submits the name
 * and ID number through the presenter after local checks. Clicking either photo sets type to 1 or
 * 2, clears the previous selection and opens a single-image picker with request code 188.
 * onActivityResult then uses type to decide which path field and image view receive the compressed
 * result. On a successful save, saveData stores a flag, broadcasts an event, opens the finish
 * screen and closes this one, while the EventBus registration made in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.selnolin.pingtaihui;

import IView.BaseInfomationIView;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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

import model.CommonStringM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.BaseInfomationPresenter;

import share.Const;

import utils.ExcelCreateUserAction;
import utils.PreferencesUtils;

public class BaseInfomationActivity extends TBaseActivity<BaseInfomationIView, BaseInfomationPresenter>
        implements BaseInfomationIView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_zheng)
    ImageView ivZheng;
    @BindView(R.id.iv_fan)
    ImageView ivFan;
    @BindView(R.id.et_icord)
    EditText etIcord;


    private int type; // 0:默认  1：正面 2:反面
    /**
     * Compressed file paths of the chosen images, which stay empty until a pick returns.
     */
    private String path_Zheng = "";
    private String path_Fan = "";
    private int chooseMode;
    /**
     * Passed to selectionMedia as the preselected items, then replaced by the picker's result
     * list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    int compressMode = 1;//0 系统自带. 1 luban 算法压缩

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_infomation);
        // ButterKnife.bind must follow setContentView, because the binder requires every bound
        // view to exist in the inflated layout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseInfomationPresenter initPresenter() {
        return new BaseInfomationPresenter();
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
        showToast(msg);
    }

    @Override
    public void saveData(CommonStringM data) {
        showToast(data.getInfo());
        // isPass is set to "0" in preferences before the event is posted and the finish screen
        // opens, and finish removes this form from the back stack.
        PreferencesUtils.putString(this, "isPass", "0");
        EventBus.getDefault().post(new MessageEvent(Const.isInformationCer));
        Intent intent = new Intent(this, CertificationFinishActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.tv_title_right, R.id.iv_zheng, R.id.iv_fan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // The name and ID fields are checked in that order, and the first empty one shows
                // a toast and stops submission.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("姓名不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etIcord.getText().toString())) {
                    showToast("身份证号码不能为空");
                    return;
                }

                try {
                    // A non-empty result from IDCardValidate is treated as an error message, shown
                    // as a toast, and stops submission; the validator runs a second time to build
                    // the toast text.
                    String idcard_mess = ExcelCreateUserAction.IDCardValidate(etIcord.getText().toString());
                    if (!TextUtils.isEmpty(idcard_mess)) {
                        Toast.makeText(this, ExcelCreateUserAction.IDCardValidate(etIcord.getText().toString()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                // Sends the name and ID text exactly as entered, without trimming.
                presenter.update(this, etName.getText().toString(), etIcord.getText().toString());
                break;

            case R.id.iv_zheng:
                type = 1;
                chooseMode = PictureMimeType.ofImage();
                // Clearing the list makes the picker open with nothing preselected, so each tap
                // picks a fresh image.
                selectList.clear();
                onAddPicClickListener.onAddPicClick();
                break;

            case R.id.iv_fan:
                type = 2;
                chooseMode = PictureMimeType.ofImage();
                selectList.clear();
                onAddPicClickListener.onAddPicClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 188 matches the forResult code set in onAddPicClick.
            case 188:
                //相册选择返回
                selectList = PictureSelector.obtainMultipleResult(data);
                // An empty result leaves the stored paths and images unchanged.
                if (selectList.size() != 0) {
                    // type 1 fills the front field, and any other value, in practice 2 from the
                    // back click, fills the back field.
                    if (type == 1) {
                        // getCompressPath is read because the picker is configured with
                        // compress(true), and only the first item is taken because at most one can
                        // be selected.
                        path_Zheng = selectList.get(0).getCompressPath();
                        // The placeholder also serves as the error image, so a failed load shows
                        // the default picture.
                        Glide.with(this)
                                .load(path_Zheng)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.imagedef)
                                        .error(R.mipmap.imagedef)
                                        .dontAnimate())
                                .into(ivZheng);
                    } else {
                        path_Fan = selectList.get(0).getCompressPath();
                        Glide.with(this)
                                .load(path_Fan)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.imagedef)
                                        .error(R.mipmap.imagedef)
                                        .dontAnimate())
                                .into(ivFan);
                    }
                }
                break;
        }

    }

    /**
     * 图片
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Called directly by both image click branches, it opens the picker for exactly one image,
     * with a camera option and compression, and the result comes back through onActivityResult.
     */
    private onAddPicClickListener onAddPicClickListener = new onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) {
                PictureSelector.create(BaseInfomationActivity.this)
                        .openGallery(chooseMode)
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(compressMode)// 系统自带或鲁班压缩
                        .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(0, 0)// 裁剪比例
                        .hideBottomControls(true)
                        .isGif(false)// 是否显示gif
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(188);//结果回调onActivityResult code

            }
        }
    };
}
