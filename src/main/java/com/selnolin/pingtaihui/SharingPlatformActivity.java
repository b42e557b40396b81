/*
 * Screen for publishing a sharing platform, or for editing an existing one when started with
 * isEdit 1. onCreate binds views, registers on EventBus and runs init; in edit mode the presenter
 * loads details, which come back through savePlatformData to fill the form and to download the
 * stored cover and logo into local files. Image taps launch a single-image picker whose result
 * (request 188) lands in onActivityResult, with type deciding whether path or pathLogo is set. The
 * title-right tap validates the form and sends it to presenter.releasePlatform; saveData then
 * posts a change event and closes the screen.
 */
package com.selnolin.pingtaihui;

import IView.SharePlatformIView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import model.LocationMessageEvent;
import model.MessageEvent;
import model.PlatformM;
import model.PlatformRemitXQM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.SharePlatformPresenter;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.FileUtil;
import utils.PreferencesUtils;
import utils.Tools;

public class SharingPlatformActivity extends TBaseActivity<SharePlatformIView, SharePlatformPresenter> implements SharePlatformIView {

    @BindView(R.id.iv_zhiding)
    ImageView ivZhiding;
    @BindView(R.id.lay_bi)
    LinearLayout layBi;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.etcompany)
    EditText etcompany;
    @BindView(R.id.li_myplatform_top)
    LinearLayout liMyplatformTop;
    @BindView(R.id.tv_area)
    TextView tvArea;
    /**
     * Set from the vip level in init and passed through to releasePlatform; it mirrors whether the
     * top option row is visible.
     */
    boolean isshowtop=false;
    private int num = 500;

    /**
     * Picker result list; cleared before each launch, so the picker opens with nothing
     * preselected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file path of the platform picture, filled either by the picker or by the background
     * download in edit mode; empty means not chosen yet and blocks submission.
     */
    private String path = "";
    /**
     * Same rules as path, for the logo.
     */
    private String pathLogo = "";
    /**
     * Which image the next picker result belongs to: 1 for the logo, 2 for the picture;
     * onActivityResult treats anything but 1 as the picture.
     */
    private int type;
    /**
     * Id of the platform being edited; it stays empty for a new one and is sent to releasePlatform
     * either way.
     */
    private String blockId = "";
    /**
     * Top flag, 0 or 1, toggled by the flag icon, loaded from the details in edit mode and sent as
     * a string.
     */
    private int topMark = 0;

    @Override
    protected SharePlatformPresenter initPresenter() {
        return new SharePlatformPresenter();
    }


    @OnClick({R.id.tv_title_right, R.id.iv_pic, R.id.iv_zhiding, R.id.iv_logo,  R.id.li_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
            	// Logo and picture share chooseMode and selectList but use separate launchers, so
            	// their crop ratios differ; type records which slot the result fills.
            	type = 1;
                chooseMode = PictureMimeType.ofImage();
                selectList.clear();
                onAddPicClickListener.onAddPicClick();
                break;
            case R.id.iv_pic:
            	type = 2;
                chooseMode = PictureMimeType.ofImage();
                selectList.clear();
                onPicAddPicClickListener.onAddPicClick();
                break;
            case R.id.iv_zhiding:
                // Toggle: 0 becomes 1 with the selected icon, and anything else resets to 0 with
                // the grey icon.
                if (topMark == 0) {
                    topMark = 1;
                    ivZhiding.setImageResource(R.mipmap.flagxuan);
                } else {
                    topMark = 0;
                    ivZhiding.setImageResource(R.mipmap.flaghui);
                }
                break;
            case R.id.li_area:
                // The chosen area comes back later as a LocationMessageEvent handled in
                // onMessageEvent, not as an activity result.
                Intent in = new Intent(this, MyFriendActivity.class);
            	in.putExtra("Isplatform", "1");
            	startActivity(in);
                break;
            case R.id.tv_title_right:
            	// Throttle: the first tap always passes, and later taps pass only when more than
            	// 1000 ms have gone by since the last recorded one. Every tap that reaches the
            	// timestamp update is recorded, including ignored ones. For example, a submit at
            	// 10000 is followed by a tap at 10800, which is ignored but recorded; a tap at
            	// 11500 is then ignored too, since only 700 ms have passed.
            	if (mLastClickTime == 0 || (System.currentTimeMillis() - mLastClickTime) > 1000) {
					// Checks run in this order and stop at the first empty value; each break
					// leaves the switch before the timestamp update, so a rejected tap does not
					// start the 1000 ms wait.
					if (TextUtils.isEmpty(etName.getText().toString())) {
	                    showToast("平台名称不能为空");
	                    break;
	                }
	                if (TextUtils.isEmpty(etUrl.getText().toString())) {
	                    showToast("平台链接不能为空");
	                    break;
	                }
					if (TextUtils.isEmpty(etcompany.getText().toString())) {
	                    showToast("所属公司不能为空");
	                    break;
	                }
					if (TextUtils.isEmpty(tvArea.getText().toString())) {
	                    showToast("所属区域不能为空");
	                    break;
	                }
					if (TextUtils.isEmpty(etJianjie.getText().toString())) {
	                    showToast("平台简介不能为空");
	                    break;
	                }
					if (TextUtils.isEmpty(pathLogo)) {
	                    showToast("平台logo不能为空");
	                    break;
	                }
					if (TextUtils.isEmpty(path)) {
	                    showToast("平台图片不能为空");
	                    break;
	                }

	                // topMark + "" turns the flag into "0" or "1"; path and pathLogo are local
	                // file paths, not server urls.
	                presenter.releasePlatform(SharingPlatformActivity.this, etName.getText().toString(),
	                		etUrl.getText().toString(),
	                		etJianjie.getText().toString(), path,
	                        "6", blockId, topMark + "", pathLogo,etcompany.getText().toString(),isshowtop);
				}
            		mLastClickTime = System.currentTimeMillis();
                break;
        }


    }


    @Override
    public void init() {
    	// Prefills the area label with the stored city and blanks the plat* keys that
    	// savePlatDetail fills and onMessageEvent reads, so values from an earlier visit are not
    	// reused.
    	tvArea.setText(PreferencesUtils.getString(this, "City"));
    	putString("platareaId","");
    	putString("platlag","");
    	putString("platlng","");
    	putString("platname","");
        // num (500) is handed to CommonUtil.editChange together with the intro field and its
        // length label.
        CommonUtil.editChange(this, etJianjie, tvLength, num);
        // Only vipInfo "3" reveals the top option row; isshowtop records the same decision for
        // releasePlatform.
        if ("3".equals(PreferencesUtils.getString(this, "vipInfo"))) {
			liMyplatformTop.setVisibility(View.VISIBLE);
			isshowtop=true;
		}else {
			liMyplatformTop.setVisibility(View.GONE);
			isshowtop=false;
		}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before bind, and bind must run before init,
        // because init writes to bound views.
        setContentView(R.layout.activity_sharing_platform);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        init();
        // isEdit 1 loads the saved platform; any other value, including a missing extra (-1),
        // starts a new one priced from the price extra.
        int isEdit = getIntent().getIntExtra("isEdit", -1);
        if (isEdit==1) {
			blockId = getIntent().getStringExtra("id");
			pageNum=1;
			presenter.getSharePlatformDetail(this, blockId);
		}else {
			// A missing or empty price leaves both price views as the layout defines them; "0"
			// shows the free label, and any other value is shown in the price field.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("price"))) {
            	if ("0".equals(getIntent().getStringExtra("price"))) {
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
    public void savePlatformData(PlatformRemitXQM data) {
    	// Downloads start first and run in the background while the form is filled on the UI
    	// thread.
    	getOldImage(data);
        savePlatDetail(data);
    }

	private void savePlatDetail(PlatformRemitXQM data) {
		// Same price display rule as in onCreate, using the stored coin value.
		if (!TextUtils.isEmpty(data.getObject().getIssuePrice().getHuiCoin())) {
			if ("0".equals(data.getObject().getIssuePrice().getHuiCoin())) {
				layBi.setVisibility(View.GONE);
				tvFree.setVisibility(View.VISIBLE);
			}else {
				layBi.setVisibility(View.VISIBLE);
				tvFree.setVisibility(View.GONE);
				tvPrice.setText(data.getObject().getIssuePrice().getHuiCoin());
			}
		}
		if (!TextUtils.isEmpty(data.getObject().getDetail().getTopMark())) {
			// Integer.valueOf needs a numeric string here; only 1 selects the flag icon, and any
			// other number shows the grey one.
			topMark=Integer.valueOf(data.getObject().getDetail().getTopMark());
			if (topMark == 1) {
                ivZhiding.setImageResource(R.mipmap.flagxuan);
            } else {
                ivZhiding.setImageResource(R.mipmap.flaghui);
            }
		}
		
		etName.setText(data.getObject().getDetail().getTitle());
		etJianjie.setText(data.getObject().getDetail().getBrief());
		etUrl.setText(data.getObject().getDetail().getWebsite());
		etcompany.setText(data.getObject().getDetail().getCompany());
		// The platform keeps its own area unless another is picked.
		if (!TextUtils.isEmpty(data.getObject().getDetail().getAreaId())) {
			tvArea.setText(data.getObject().getDetail().getAreaName());
			// Stored under the same keys that init blanked, so onMessageEvent shows this name
			// until another area is picked.
			putString("platareaId", data.getObject().getDetail().getAreaId());
			putString("platname", data.getObject().getDetail().getAreaName());
		}
		// The server-relative cover and logo paths are prefixed with HttpIP.Base_IpIMage; the
		// placeholders show while loading or when loading fails.
		Glide.with(this).load(HttpIP.Base_IpIMage + data.getObject().getDetail().getCover()).apply(new RequestOptions().placeholder(R.mipmap.bannedef).error(R.mipmap.bannedef).dontAnimate())
				.into(ivPic);
		Glide.with(this).load(HttpIP.Base_IpIMage + data.getObject().getDetail().getLogo()).apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
				.into(ivLogo);
	}

	// Downloads the existing cover and logo to local files so they can be re-uploaded
	private void getOldImage(final PlatformRemitXQM data) {
		try {
			// Each image is fetched and saved on its own thread, and its path is handed back on
			// the UI thread. It is assigned only if the field is still empty, so an image the user
			// picked in the meantime is kept.
			new Thread(){
                @Override
                public void run() {
                    try {
                    	final String saved=FileUtil.saveBitmap("com.selnolin.pingtaihui", Tools.returnBitMap(HttpIP.Base_IpIMage+data.getObject().getDetail().getCover()));
                    	Log.i("Path", saved);
                    	runOnUiThread(new Runnable() {
                    		@Override
                    		public void run() {
                    			if (TextUtils.isEmpty(path)) path=saved;
                    		}
                    	});
                    } catch (Exception e) {
                        // On failure the path stays empty, so submitting will ask for this image
                        // again.
                        e.printStackTrace();
                    }
                }
            }.start();
			new Thread(){
                @Override
                public void run() {
                    try {
                    	final String saved=FileUtil.saveBitmap("com.selnolin.pingtaihui", Tools.returnBitMap(HttpIP.Base_IpIMage+data.getObject().getDetail().getLogo()));
                    	runOnUiThread(new Runnable() {
                    		@Override
                    		public void run() {
                    			if (TextUtils.isEmpty(pathLogo)) pathLogo=saved;
                    		}
                    	});

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * In edit mode the event also carries the returned data and the picture path, while a new
     * platform posts only the change constant; either way the screen closes afterwards.
     */
    @Override
    public void saveData(PlatformM data) {
        showToast(data.getInfo());
        int isEdit = getIntent().getIntExtra("isEdit", -1);
        if (isEdit == 1) {
            EventBus.getDefault().post(new MessageEvent(Const.isPlatformChange,data,path));
        } else {
        EventBus.getDefault().post(new MessageEvent(Const.isPlatformChange));
    	}
        finish();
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
            // 188 is the request code that both picker launchers pass to forResult.
            case 188:
                selectList = PictureSelector.obtainMultipleResult(data);
                // An empty result keeps the previous image; only the first item is used, since
                // selection is limited to one.
                if (selectList.size() != 0) {
                	if (type == 1) {
                		// The compressed file path is used because both launchers enable
                		// compression.
                		pathLogo = selectList.get(0).getCompressPath();
                		Log.i("Path2", path);
                		Glide.with(this).load(pathLogo).apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate()).into(ivLogo);
					} else {
						 path = selectList.get(0).getCompressPath();
						 Log.i("Path2", path);
			             Glide.with(this).load(path).apply(new RequestOptions().placeholder(R.mipmap.bannedef).error(R.mipmap.bannedef).dontAnimate()).into(ivPic);
					}
                
                }
                break;
        }
    }

    //从图片选择器选择图片来源
    private boolean mode = true;
    /**
     * Passed to compressMode in both launchers.
     */
    int compressMode = 1;
    /**
     * 选择的模式
     */
    private int chooseMode;
    /**
     * 回调接口
     */
    private onAddPicClickListener onAddPicClickListener = new onAddPicClickListener() {
        // Logo launcher: square 1:1 crop, exactly one image, camera allowed, cropped and
        // compressed before returning through request 188.
        @Override
        public void onAddPicClick() {
            if (mode) {
                PictureSelector.create(SharingPlatformActivity.this)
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
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(compressMode)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自助设置
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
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
    };  /**
     * 回调接口
     */
    private onPicAddPicClickListener onPicAddPicClickListener = new onPicAddPicClickListener() {
        // Picture launcher: identical to the logo launcher except for the 75:32 crop ratio.
        @Override
        public void onAddPicClick() {
            if (mode) {
                PictureSelector.create(SharingPlatformActivity.this)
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
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(compressMode)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)
                        .withAspectRatio(75, 32)// 裁剪比例 如16:9 3:2 3:4 1:1 可自助设置
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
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

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
    public interface onPicAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Time of the last title-right tap that reached the throttle; 0 means none yet.
     */
    private long mLastClickTime=0;

    /**
     * With no threadMode given, this runs on the posting thread; when the event's str matches the
     * refresh marker, it shows the area name stored under platname.
     */
    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
    	if ("刷新区域".equals(event.str)) {
    		tvArea.setText(PreferencesUtils.getString(SharingPlatformActivity.this, "platname"));
		}
    }
}
