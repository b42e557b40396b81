/*
 * Shows the detail of one item named by the launching intent's "Id" extra. getXqData posts that
 * id, stores the reply in model, and flattens its cases, careers and patterns into data_aa with
 * marker objects between them. It then hands the list to a SlimAdapter that picks a layout by item
 * class. The same reply supplies BlockbusId and the first collect icon, which getCollectData and
 * the report popup both depend on. Clicks arrive through doClick: contact opens a private chat,
 * report and share open popups, and a finished share calls getShareData.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;

import model.CollectM;
import model.CommonWithoutObject;
import model.MessageEvent;
import model.ZhiNangRemitXQM;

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

import utils.CommonUtils;
import utils.LoadUtils;

public class ZhiNangRemitXQActivity extends BaseActivity {

    @BindView(R.id.imv_ltitle_share)
    ImageView imvLtitleShare;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Stays null until the first successful detail response. The header row is added only after it
     * is set, and the click handlers that read it do nothing while it is null.
     */
    private ZhiNangRemitXQM model;
    /**
     * Set from each detail response and null until the first one arrives; sent as targetId by
     * getCollectData and as "id" to ReportActivity.
     */
    private String BlockbusId;

    /**
     * Flat row list for the adapter, in the order header marker, cases, Double marker, careers,
     * Long marker, patterns. It is rebuilt on every response, so a refresh replaces rows rather
     * than appending them.
     */
    ArrayList<Object> data_aa = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_nang_remit_xq);
        // Must follow setContentView, since the fields are looked up in the inflated layout, and
        // init below already uses them.
        ButterKnife.bind(this);
        ChangLayLeftTitle("智囊详情");
        init();

        // Asks the share SDK to run authorization when user info is fetched; this is set once
        // before any share can start.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(baseContext).setShareConfig(config);

        // First load passes true for showLoading, the same as the pull-to-refresh callback.
        getXqData(true);
    }

    private void init() {
        imvLtitleShare.setVisibility(View.VISIBLE);

        // Pull-to-refresh reloads the whole detail; the onFinally handler in getXqData stops the
        // spinner.
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                getXqData(true);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, null);

        // SlimAdapter chooses an injector by the item's class, so data_aa uses a String, a Double
        // and a Long as row markers. The two section-title injectors share layout_znh_title, and
        // only the marker type tells the two titles apart.
        mAdapter = SlimAdapter.create()
                .register(R.layout.layout_znhcq_header, new SlimInjector<String>() {//表头
                    @Override
                    public void onInject(String data, IViewInjector injector) {
                        // Relies on model being set: the String header row exists only after
                        // getXqData has stored a response.
                        injector.text(R.id.tv_title, model.getObject().getTitle())//标题
                                .text(R.id.tv_name, model.getObject().getUserName())//名称
                                .text(R.id.tv_intro, model.getObject().getBrief())//简介
                                .text(R.id.tv_slocation, model.getObject().getAreaName());//地址
                        // A null or empty position name shows a fixed placeholder after the label
                        // instead of a blank.
                        if (!TextUtils.isEmpty(model.getObject().getPositionName())) {
                            injector.text(R.id.tv_job, "职    务：" + model.getObject().getPositionName());
                        } else {
                            injector.text(R.id.tv_job, "职    务：暂无");
                        }
                        injector.with(R.id.imv_zn, new IViewInjector.Action<RoundedImageView>() {//头像
                            @Override
                            public void action(RoundedImageView view) {
                                // The logo path is appended to the image base URL; the default
                                // image shows while loading and on failure, and dontAnimate turns
                                // off the load transition.
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + model.getObject().getLogo())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        });
                        // Opens the profile screen for the owner's account id.
                        injector.clicked(R.id.imv_zn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(baseContext, PerMessActivity.class);
                                in.putExtra("Id", model.getObject().getAccountInfoId());
                                startActivity(in);
                            }
                        });
                    }
                })
                .register(R.layout.item_solveproblem, new SlimInjector<ZhiNangRemitXQM.ObjectBean.CaseBean>() {//能解决的问题
                    @Override
                    public void onInject(ZhiNangRemitXQM.ObjectBean.CaseBean data, IViewInjector injector) {
                        injector.text(R.id.tv_problemname, data.getCaseTitle());
                    }
                })
                .register(R.layout.layout_znh_title, new SlimInjector<Double>() {//标题
                    // The Double's value is ignored; only its type selects this title.
                    @Override
                    public void onInject(Double data, IViewInjector injector) {
                        injector.text(R.id.tv_title, "工作经历");
                    }
                })
                .register(R.layout.item_workexperience, new SlimInjector<ZhiNangRemitXQM.ObjectBean.CareersBean>() {//经历
                    @Override
                    public void onInject(ZhiNangRemitXQM.ObjectBean.CareersBean data, IViewInjector injector) {
                        // Careers and patterns share item_workexperience, so each sets tv_price's
                        // visibility itself. Without this, a row recycled from a pattern would
                        // keep its price visible under a career.
                        injector.gone(R.id.tv_price)
                                .text(R.id.tv_time, data.getPeriodStart() + "-" + data.getPeriodEnd())
                                .text(R.id.tv_comtent, data.getPeriodContent());
                    }
                })
                .register(R.layout.layout_znh_title, new SlimInjector<Long>() {//标题
                    // The Long's value is ignored; only its type selects this second title.
                    @Override
                    public void onInject(Long data, IViewInjector injector) {
                        injector.text(R.id.tv_title, "服务类型");
                    }
                })
                .register(R.layout.item_workexperience, new SlimInjector<ZhiNangRemitXQM.ObjectBean.PatternsBean>() {//服务类型
                    @Override
                    public void onInject(ZhiNangRemitXQM.ObjectBean.PatternsBean data, IViewInjector injector) {
                        // Price text is "¥" + money + "/次"; a money value that prints as 200 gives
                        // "¥200/次".
                        injector.visible(R.id.tv_price)
                                .text(R.id.tv_time, data.getPatternName())
                                .text(R.id.tv_comtent, data.getPatternDescribe())
                                .text(R.id.tv_price, "¥" + data.getMoney() + "/次");
                    }
                })
                .attachTo(recycleList);
    }

    public void getXqData(Boolean showLoading) {
        // Posts the intent's "Id" extra as ideaId with the stored token as a header; showLoading
        // is passed to CallServer as its last argument.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ZhiNangRemitXA, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("ideaId", getIntent().getStringExtra("Id"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ZhiNangRemitXQM.class) {
            @Override
            public void doWork(Object data, boolean isCache) {
                // The listener was built with ZhiNangRemitXQM.class, so data arrives already
                // parsed as that type.
                model = (ZhiNangRemitXQM) data;
                BlockbusId = model.getObject().getBlockbusId();

                // Clearing first keeps a refresh from duplicating rows. With 2 cases, 1 career and
                // 3 patterns the list holds 1 + 2 + 1 + 1 + 1 + 3 = 9 rows.
                data_aa.clear();
                data_aa.add("");
                data_aa.addAll(model.getObject().getCaseX());//能解决的问题
                data_aa.add(1D);
                data_aa.addAll(model.getObject().getCareers());//工作经历
                // The number is never read; only the Long type matters, as with 1D above.
                data_aa.add(1111111L);
                data_aa.addAll(model.getObject().getPatterns());

                // The detail reply gives isCollect as a number: 1 shows the collected icon and any
                // other value shows the plain one.
                if (model.getObject().getIsCollect() == 1) {//收藏
                    imvCollect.setBackgroundResource(R.mipmap.botcollect2);
                } else {
                    imvCollect.setBackgroundResource(R.mipmap.botcollect);
                }
                // updateData swaps in data_aa, and notifyDataSetChanged redraws every row.
                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject jsonObject) throws JSONException {
                super.onFinally(jsonObject);
                swipeRefresh.setRefreshing(false);
                // A code other than "100" shows the server's info text; the spinner is stopped in
                // either case.
                if (!"100".equals(jsonObject.getString("code"))) {
                    CommonUtils.showToask(baseContext, jsonObject.getString("info"));
                }
            }
        }, true, showLoading);
    }

    /**
     * Toggles the collected state of BlockbusId as an "Idea" target; the server's reply, not local
     * state, decides which icon is shown.
     */
    public void getCollectData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", BlockbusId);
        mRequest.add("targetType", "Idea");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CollectM.class) {
            @Override
            public void doWork(Object data, boolean isCache) {
                CollectM collectModel = (CollectM) data;
                toast(collectModel.getInfo());
                // Unlike the detail reply, CollectM gives isCollect as a string, so it is compared
                // with "1" as text.
                if ("1".equals(collectModel.getObject().getIsCollect())) {
                    imvCollect.setBackgroundResource(R.mipmap.botcollect2);
                } else {
                    imvCollect.setBackgroundResource(R.mipmap.botcollect);
                }
                // Posts isCollectChange so EventBus subscribers elsewhere can react to the changed
                // collection.
                EventBus.getDefault().post(new MessageEvent(Const.isCollectChange));
            }

            @Override
            public void onFinally(JSONObject jsonObject) throws JSONException {
                super.onFinally(jsonObject);
                swipeRefresh.setRefreshing(false);
                if (!"100".equals(jsonObject.getString("code"))) {
                    CommonUtils.showToask(baseContext, jsonObject.getString("info"));
                }
            }
        }, true, true);
    }

    /**
     * Activity.requestPermissions needs API 23, which is why the annotation is here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.li_li_contact:// 联系智囊
                // Contact, report and share read model, so they do nothing until a detail response
                // has arrived.
                if (model == null) break;
                // Caches the current user's own name and avatar under the stored token as user id,
                // then opens the chat with the owner's account id and name.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(GetString("token"), GetString("userName"), Uri.parse(HttpIP.Base_IpIMage+GetString("userhead"))));
                RongIM.getInstance().startPrivateChat(baseContext, model.getObject().getAccountInfoId(),
                        model.getObject().getUserName());
                break;
            case R.id.li_report://举报
                if (model == null) break;
                // Reporting is refused when the owner's account id equals the stored token, that
                // is, for the user's own item.
                if (!model.getObject().getAccountInfoId().equals(GetString("token"))) {
                    ShowJuBaoTiShi();
                } else {
                    toast("您不能举报您自己！");
                }
                break;
            case R.id.li_collect://收藏
                // Sends the current BlockbusId; the reply sets the icon and posts the change
                // event.
                getCollectData();
                break;
            case R.id.imv_ltitle_share:
                if (model == null) break;
                // Only write permission is checked, but both read and write are requested with
                // code 130. When it is not granted, this click only asks for permission and does
                // not show the share popup.
                if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
                } else {
                    ShowShare();
                }
                break;
        }
    }

    /**
     * Confirmation popup. OK opens ReportActivity with BlockbusId (as "id"), type "Idea" and the
     * title (as "name"); cancel only dismisses.
     */
    public void ShowJuBaoTiShi() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.pop_needjoin, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_pop_ok = (TextView) view.findViewById(R.id.tv_pop_ok);
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        tv_pop_ok.setText("举报");
        tv.setText("您确定要举报该智囊吗？");
        // Both sizes of -1 are MATCH_PARENT, so the popup covers the window; the BitmapDrawable
        // background together with setOutsideTouchable lets a touch outside close it.
        final PopupWindow pop = new PopupWindow(view, -1, -1);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // On API 24 and up the popup is placed explicitly at viewTop's bottom edge in window
        // coordinates; for example, viewTop at y 72 with height 48 puts it at y 120. Older
        // versions anchor it below viewTop with showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }
        tv_pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first so the popup does not stay over the window while ReportActivity
                // opens.
                pop.dismiss();
                Intent in = new Intent(ZhiNangRemitXQActivity.this, ReportActivity.class);
                in.putExtra("id", BlockbusId);
                in.putExtra("type", "Idea");
                in.putExtra("name", model.getObject().getTitle());
                startActivity(in);
            }
        });
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }


    /**
     * Builds the same full-window popup as ShowJuBaoTiShi, with one tile per share platform. Each
     * tile calls Share with its SHARE_MEDIA constant and then dismisses; a tap on view_share only
     * dismisses.
     */
    private void ShowShare() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
        RelativeLayout lay_qq = (RelativeLayout) view.findViewById(R.id.lay_qq);
        RelativeLayout lay_weixin = (RelativeLayout) view.findViewById(R.id.lay_weixin);
        RelativeLayout lay_wb = (RelativeLayout) view.findViewById(R.id.lay_wb);
        RelativeLayout lay_quan = (RelativeLayout) view.findViewById(R.id.lay_quan);
        View view_share = view.findViewById(R.id.view_share);
        final PopupWindow pop = new PopupWindow(view, -1, -1);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }
        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.QQ);
                pop.dismiss();
            }
        });
        lay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.WEIXIN);
                pop.dismiss();
            }
        });
        lay_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.QZONE);
                pop.dismiss();
            }
        });
        lay_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share(SHARE_MEDIA.WEIXIN_CIRCLE);
                pop.dismiss();
            }
        });
        view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can complete share and authorization flows that it
        // started in other activities.
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a web share whose link carries the intent's "Id" extra as blockbusId, using the
     * title, brief and logo from model. It needs model to be set; the share click checks this
     * before the popup opens.
     */
    public void Share(SHARE_MEDIA type) {
        UMImage image = new UMImage(baseContext, HttpIP.Base_IpIMage + model.getObject().getLogo());
        UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_block.rm?blockbusId=" + getIntent().getStringExtra("Id"));
        web.setTitle(model.getObject().getTitle());//标题
        web.setDescription(model.getObject().getBrief());//描述
        web.setThumb(image);  //缩略图
        new ShareAction(baseContext)
                .setPlatform(type)
                .withMedia(web)
                .withExtra(image)
                .withText(model.getObject().getBrief())
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Only a successful share leads to further work: onResult calls getShareData, errors show a
     * toast, and cancels are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            getShareData();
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

    /**
     * Reports a finished share to ShareGetGold with only the token; the success body is not used,
     * and a code other than "100" produces a message. The final false turns off the loading
     * display.
     */
    public void getShareData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ShareGetGold, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isCache) {

            }

            @Override
            public void onFinally(JSONObject jsonObject) throws JSONException {
                super.onFinally(jsonObject);
                if (!"100".equals(jsonObject.getString("code"))) {
                    CommonUtils.showToask(baseContext, jsonObject.getString("info"));
                }
            }
        }, true, false);
    }
}
