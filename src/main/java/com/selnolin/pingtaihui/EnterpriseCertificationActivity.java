/*
 * Collects company certification data: name, address, legal person, licence number and one licence
 * photo. Tapping the photo clears the previous selection and opens a single-image picker.
 * onActivityResult stores the first result's compressed path in path and shows it in ivPic. The
 * submit button checks each field and path in turn, then calls presenter.confirm. On success,
 * saveData stores the company name and a status of "0", posts Const.isBusinessConfirm, and moves
 * on to CertificationFinishActivity.
 */
package com.selnolin.pingtaihui;

import IView.EnterpriseCertificationIView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

import model.CommonStringM;
import model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.EnterpriseCertificationPresenter;

import share.Const;

import utils.PreferencesUtils;

public class EnterpriseCertificationActivity extends TBaseActivity<EnterpriseCertificationIView,EnterpriseCertificationPresenter> implements EnterpriseCertificationIView {

	@BindView(R.id.et_companyname)
	EditText etCompanyname;
	@BindView(R.id.et_address)
	EditText etAddress;
	@BindView(R.id.et_person)
	EditText etPerson;
	@BindView(R.id.et_number)
	EditText etNumber;
	@BindView(R.id.iv_pic)
	ImageView ivPic;
	private List<LocalMedia> selectList = new ArrayList<>();
	/**
	 * Media type passed to openGallery. onViewClicked sets it to the image type just before the
	 * picker opens.
	 */
	private int chooseMode;
	/**
	 * The anonymous listener reads chooseMode, compressMode and selectList when it is clicked, not
	 * when it is created. All three are set before any click can happen.
	 */
	private onAddPicClickListener onAddPicClickListener = new onAddPicClickListener() {
		@Override
		public void onAddPicClick() {
			boolean mode = true;
			if (mode) {
				PictureSelector.create(EnterpriseCertificationActivity.this)
						.openGallery(chooseMode)
						.theme(R.style.picture_default_style)
						.maxSelectNum(1)// 最大图片选择数量
						.minSelectNum(1)// 最小选择数量
						.imageSpanCount(4)// 每行显示个数
						.selectionMode(PictureConfig.SINGLE)// 多选 or 单选
						.previewImage(true)// 是否可预览图片
						.previewVideo(false)// 是否可预览视频
						.enablePreviewAudio(false) // 是否可播放音频
						.compressGrade(3)// 压缩等级
						.isCamera(true)// 是否显示拍照按钮
						.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
						.enableCrop(false)// 是否裁剪
						.compress(true)// 是否压缩
						.compressMode(compressMode)//压缩方式
						.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
						.withAspectRatio(0, 0)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
						.hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
						.isGif(false)// 是否显示gif图片
						.freeStyleCropEnabled(true)// 裁剪框是否可拖拽
						.circleDimmedLayer(false)// 是否圆形裁剪
						.showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
						.showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
						.openClickSound(false)// 是否开启点击声音
						.selectionMedia(selectList)// 是否传入已选图片
						.forResult(188);//结果回调onActivityResult code
			}
		}
	};
	/**
	 * Compressed path of the picked licence image. It stays empty until a pick succeeds, and
	 * submit is refused while it is empty.
	 */
	private String path="";
	int compressMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_certification);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		init();
	}

	@Override
	protected EnterpriseCertificationPresenter initPresenter() {
		return new EnterpriseCertificationPresenter();
	}

	@Override
	public void init() {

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
		PreferencesUtils.putString(this, "companyName", etCompanyname.getText().toString());
		// Stores "0" as the local company status right after submission, next to the entered
		// company name.
		PreferencesUtils.putString(this, "compStatus","0");
		EventBus.getDefault().post(new MessageEvent(Const.isBusinessConfirm));
		Intent intent=new Intent(EnterpriseCertificationActivity.this,CertificationFinishActivity.class);
		startActivity(intent);
		finish();
	}

	@OnClick({R.id.tv_title_right, R.id.iv_pic})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_pic:
				chooseMode = PictureMimeType.ofImage();
				// Cleared so the picker opens with nothing preselected and the new pick replaces
				// the old one.
				selectList.clear();
				onAddPicClickListener.onAddPicClick();
				break;
			case R.id.tv_title_right:
				// The checks run in form order, and the first empty field stops the submit with
				// its own message.
				if (TextUtils.isEmpty(etCompanyname.getText().toString())) {
					showToast("请填写公司名称");
					return;
				}
				if (TextUtils.isEmpty(etAddress.getText().toString())) {
					showToast("请填写公司地址");
					return;
				}
				if (TextUtils.isEmpty(etPerson.getText().toString())) {
					showToast("请填写企业法人");
					return;
				}
				if (TextUtils.isEmpty(etNumber.getText().toString())) {
					showToast("请填写企业营业执照号");
					return;
				}

				// path is set only by a picker result, so this blocks a submit made before any
				// image was chosen.
				if (TextUtils.isEmpty(path)) {
					showToast("请上传营业执照");
					return;
				}

				presenter.confirm(EnterpriseCertificationActivity.this, etCompanyname.getText().toString(), etAddress.getText().toString(), etPerson.getText().toString(), etNumber.getText().toString(), path);
				break;
		}
	}

	public interface onAddPicClickListener {
		void onAddPicClick();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the publish screen, this switch does not check resultCode; it acts on the request
		// code alone.
		switch (requestCode) {
			case PictureConfig.CHOOSE_REQUEST://图片上传结果回调
				selectList = PictureSelector.obtainMultipleResult(data);
				// An empty result leaves the earlier path and image in place. maxSelectNum is 1,
				// so item 0 is the only pick.
				if (selectList.size() != 0) {
					path = selectList.get(0).getCompressPath();
					Glide.with(EnterpriseCertificationActivity.this)
							.load(path)
							.apply(new RequestOptions()
									.placeholder(R.mipmap.imagedef)
									.error(R.mipmap.imagedef)
									.dontAnimate())
							.into(ivPic);
				}
				break;
		}
	}
}
