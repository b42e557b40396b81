/*
 * Shows the detail of one partnership post, whose id arrives in the intent extra "Id", and handles
 * the actions on it. onCreate binds the views, applies the share configuration and fires
 * getRemitXqData. That request's callback stores the response in model, records the publisher's
 * account id and fills the views. doClick then routes taps to several actions: collecting or
 * uncollecting, chatting with the publisher, a share popup, a report confirmation or the
 * publisher's profile. model stays null until the detail response arrives, so the handlers that
 * read it check it first.
 */
package com.selnolin.pingtaihui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import model.CollectM;
import model.MessageEvent;
import model.PartnerRemitXQM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;

public class PartnerShipRemitXQActivity extends BaseActivity {

	/**
	 * These fields are filled by ButterKnife.bind in onCreate through the generated binder, and
	 * the request callbacks write into them afterwards.
	 */
	@BindView(R.id.imv_partner_pic)
	RoundedImageView imvPartnerPic;
	@BindView(R.id.tv_partner_title)
	TextView tvPartnerTitle;
	@BindView(R.id.tv_partner_mark)
	TextView tvPartnerMark;
	@BindView(R.id.tv_partner_editor)
	TextView tvPartnerEditor;
	@BindView(R.id.tv_partner_time)
	TextView tvPartnerTime;
	@BindView(R.id.tv_partner_location)
	TextView tvPartnerLocation;
	@BindView(R.id.tv_partner_content)
	TextView tvPartnerContent;
	@BindView(R.id.imv_partner_collect)
	ImageView imvPartnerCollect;
	@BindView(R.id.view_top)
	View viewTop;
	@BindView(R.id.tv_partner_collect)
	TextView tvPartnerCollect;
	/**
	 * Null until the detail response arrives; the chat, report and Share paths all read it.
	 */
	private PartnerRemitXQM model;
	/**
	 * isCollect holds the server's collect flag, where "1" means collected. Id and AccountInfoId
	 * are both set from the same getAccountInfoId value.
	 */
	private String isCollect, Id,AccountInfoId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_ship_remit_xq);
		// Must run before getRemitXqData, because the response callback writes into the bound
		// views.
		ButterKnife.bind(this);
		ChangLayLeftTitle("合伙详情");
		// 友盟分享配置
		UMShareConfig config = new UMShareConfig();
		config.isNeedAuthOnGetUserInfo(true);
		// The config is set on the UMShareAPI instance for this context before any Share call can
		// run.
		UMShareAPI.get(baseContext).setShareConfig(config);
		getRemitXqData();
	}

	/**
	 * 获取合伙详情
	 */
	public void getRemitXqData() {
		// POST request sent with the stored "token" as a header and the intent's "Id" as the
		// partnerId parameter.
		Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PartnerRemitXQ, Const.POST);
		mRequest.addHeader("token", GetString("token"));
		mRequest.add("partnerId", getIntent().getStringExtra("Id"));
		// On success the response is parsed into PartnerRemitXQM and passed to doWork; onFinally
		// then receives the raw JSON.
		CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<PartnerRemitXQM>(baseContext, true, PartnerRemitXQM.class) {

			@Override
			public void doWork(PartnerRemitXQM o, boolean isOne) {
                // Stored before the views are filled, so the later click handlers see the same
                // detail that is on screen.
                model = o;
                Id=o.getObject().getDetail().getAccountInfoId();
                // The logo path is appended to the image base URL. The imagedef placeholder is
                // shown while the image loads and also if it fails, and dontAnimate skips the
                // fade-in.
                Glide.with(baseContext).load(HttpIP.Base_IpIMage + o.getObject().getDetail().getLogo()).apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate()).into(imvPartnerPic);
                AccountInfoId = o.getObject().getDetail().getAccountInfoId();
				tvPartnerTitle.setText(o.getObject().getDetail().getTitle());
				// An empty or null tag hides the mark label. setText below still runs in both
				// cases.
				if (!TextUtils.isEmpty(o.getObject().getDetail().getTag()) ) {
					tvPartnerMark.setVisibility(View.VISIBLE);
				}else {
					tvPartnerMark.setVisibility(View.GONE);
				}
				tvPartnerMark.setText(o.getObject().getDetail().getTag());
				tvPartnerEditor.setText("发布者："+o.getObject().getDetail().getIssuer());
				tvPartnerTime.setText("发布时间："+o.getObject().getDetail().getCreateDate());
				tvPartnerLocation.setText("地点："+o.getObject().getDetail().getAreaName());
				tvPartnerContent.setText(o.getObject().getDetail().getBrief());
				// Only the exact string "1" counts as collected, so null or any other value shows
				// the uncollected icon, label and grey colour.
				isCollect=o.getObject().getDetail().getIsCollect();
				if ("1".equals(isCollect)) {
					imvPartnerCollect.setBackgroundResource(R.mipmap.collecticon);
					tvPartnerCollect.setText("已收藏");
					tvPartnerCollect.setTextColor(getResources().getColor(R.color.LightGray));
				}else {
					imvPartnerCollect.setBackgroundResource(R.mipmap.collect3);
					tvPartnerCollect.setText("收藏");
					tvPartnerCollect.setTextColor(getResources().getColor(R.color.Gray));
				}

			}

			@Override
			public void onFinally(JSONObject obj) throws JSONException {
				super.onFinally(obj);
				// Any code other than "100" shows the server's info message as a toast. For
				// example, a response with code "100" shows nothing extra here.
				if (!"100".equals(obj.getString("code"))) CommonUtils.showToask(baseContext, obj.getString("info"));
			}
		}, true, true);
	}

	/**
	 * 收藏或取消收藏
	 */
	public void getCollectData() {
		// The request carries no desired state. The isCollect value in the response decides which
		// look the collect button takes afterwards, so one call serves both to collect and to
		// uncollect.
		Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST);
		mRequest.addHeader("token", GetString("token"));
		mRequest.add("targetId", getIntent().getStringExtra("Id"));
		mRequest.add("targetType","Partner");
		CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<CollectM>(baseContext, true, CollectM.class) {

			@Override
			public void doWork(CollectM o, boolean isOne) {
				toast(o.getInfo());
				if ("1".equals(o.getObject().getIsCollect())) {
					imvPartnerCollect.setBackgroundResource(R.mipmap.collecticon);
					tvPartnerCollect.setText("已收藏");
					tvPartnerCollect.setTextColor(getResources().getColor(R.color.LightGray));
				}else {
					imvPartnerCollect.setBackgroundResource(R.mipmap.collect3);
					tvPartnerCollect.setText("收藏");
					tvPartnerCollect.setTextColor(getResources().getColor(R.color.Gray));
				}
				// Posted after the button is updated, so EventBus subscribers learn that a collect
				// state changed.
				EventBus.getDefault().post(new MessageEvent(Const.isCollectChange));//通知收藏状态已变化
			}

			@Override
			public void onFinally(JSONObject obj) throws JSONException {
				super.onFinally(obj);
				if (!"100".equals(obj.getString("code"))) CommonUtils.showToask(baseContext, obj.getString("info"));
			}
		}, true, true);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void doClick(View v) {
		super.doClick(v);
		switch (v.getId()) {
			case R.id.li_bottom:
				if (model == null) break;
				// Refreshes Rong IM's cached profile for the current user from the stored token,
				// userName and userhead values. It then opens a private chat keyed by the
				// publisher's account id and user name.
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(GetString("token"),GetString("userName"), Uri.parse(HttpIP.Base_IpIMage+GetString("userhead"))));
				RongIM.getInstance().startPrivateChat(baseContext, model.getObject().getDetail().getAccountInfoId(), model.getObject().getDetail().getUserName());
				break;
			case R.id.li_partner_collect:
				getCollectData();
				break;
			// The title-bar share button opens the popup without the storage permission check used
			// by li_partner_share.
			case R.id.imv_ltitle_share:
				ShowShare();
				break;
			case R.id.li_partner_share:
				// Only the write permission is checked, but both read and write are requested with
				// request code 130. When write is already granted, the share popup opens at once.
				if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
				} else {
					ShowShare();
				}

				break;
			case R.id.li_sy_report:
				if (model == null) break;
				// The report dialog opens only when Id differs from the stored "token" value;
				// otherwise a toast refuses. TextUtils.equals treats two nulls as equal.
				if (!TextUtils.equals(Id, GetString("token"))){
					ShowJuBaoTiShi();
				}else {
					toast("您不能举报您自己！");
				}
				break;
			case R.id.tv_partner_editor:
				// Opens the publisher's profile with AccountInfoId. This value is still null if
				// the detail has not loaded yet.
				Intent in = new Intent(baseContext, PerMessActivity.class);
				in.putExtra("Id", AccountInfoId);
				startActivity(in);
				break;
		}
	}

	private void ShowShare() {
		View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
		RelativeLayout lay_qq = (RelativeLayout) view.findViewById(R.id.lay_qq);
		RelativeLayout lay_weixin = (RelativeLayout) view.findViewById(R.id.lay_weixin);
		RelativeLayout lay_wb = (RelativeLayout) view.findViewById(R.id.lay_wb);
		RelativeLayout lay_quan = (RelativeLayout) view.findViewById(R.id.lay_quan);
		View view_share = view.findViewById(R.id.view_share);
		// A full-screen popup: focusable plus a background drawable and outside-touchable let taps
		// outside it and the back key dismiss it.
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		// From Android N on, the popup is placed at x 0 and y equal to viewTop's window top plus
		// its height. For example, a top of 72 and a height of 48 put the popup at 120. Older
		// versions drop it down directly below viewTop.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			int[] location = new int[2];
			viewTop.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
			pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
		} else {
			pop.showAsDropDown(viewTop);
		}
		lay_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Share(SHARE_MEDIA.QQ);
				pop.dismiss();
			}
		});
		lay_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Share(SHARE_MEDIA.WEIXIN);
				pop.dismiss();
			}
		});
		lay_wb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The lay_wb entry shares to QZONE.
				Share(SHARE_MEDIA.QZONE);
				pop.dismiss();
			}
		});
		lay_quan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Share(SHARE_MEDIA.WEIXIN_CIRCLE);
				pop.dismiss();
			}
		});
		// Tapping view_share only closes the popup, without sharing.
		view_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pop.dismiss();
			}
		});
	}


	/**
	 * Asks for confirmation before opening the report screen for this item's id.
	 */
	public void ShowJuBaoTiShi() {
		// Same popup setup and placement as ShowShare, using the confirm layout with its text
		// replaced.
		View view = LayoutInflater.from(baseContext).inflate(R.layout.pop_needjoin, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_pop_ok = (TextView) view.findViewById(R.id.tv_pop_ok);
		TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
		tv_pop_ok.setText("举报");
		tv.setText("您确定要举报该合伙吗？");
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			int[] location = new int[2];
			viewTop.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
			pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
		} else {
			pop.showAsDropDown(viewTop);
		}
		tv_pop_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pop.dismiss();
				Intent in = new Intent(baseContext, ReportActivity.class);
				in.putExtra("id",getIntent().getStringExtra("Id"));
				in.putExtra("type","Partner");
				// model is read here without a check; doClick only calls ShowJuBaoTiShi after
				// confirming model is non-null.
				in.putExtra("name",model.getObject().getDetail().getTitle());
				startActivity(in);
			}
		});
		tv_pop_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pop.dismiss();
			}
		});
	}

	/**
	 * Only onError gives visible feedback, a short toast. onResult logs the platform, and onStart
	 * and onCancel do nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(baseContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to UMShareAPI, so the share SDK can complete flows it
		// started through other apps.
		UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 友盟分享的操作
	 */
	public void Share(SHARE_MEDIA type) {
		// Reads model, so this does nothing until the detail has loaded.
		if (model == null) return;
		UMImage image = new UMImage(baseContext, HttpIP.Base_IpIMage + model.getObject().getDetail().getLogo());
		// The share link is the back-link base plus a page path, with the intent's "Id" as the
		// query value.
		UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_block.rm?blockbusId=" + getIntent().getStringExtra("Id"));
		web.setTitle(model.getObject().getDetail().getTitle());//标题
		web.setDescription(model.getObject().getDetail().getBrief());//描述
		web.setThumb(image);
		// Shares a web card to the chosen platform, with the title, brief and logo thumbnail, plus
		// the logo as an extra image and the brief as text. The outcome is reported to
		// umShareListener.
		new ShareAction(baseContext).setPlatform(type)
				.withMedia(web)
				.withExtra(image)
				.withText(model.getObject().getDetail().getBrief())
				.setCallback(umShareListener)
				.share();
	}
}
