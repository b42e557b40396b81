/*
 * Shows the detail page of one activity, identified by the intent extra "Id", as a RecyclerView
 * whose first item is always a header placeholder string, optionally followed by comment replies.
 * getRemitXqData fetches a page, stores the response in model together with sign-up, collect, free
 * and coin-price flags, caches replies in Temp_Comments and rebuilds data_a. The header injector
 * reads model and those flags each time it binds. IsComment switches between detail mode, showing
 * the header only, and comment mode, showing cached replies after it, and also picks the bottom
 * bar's label. Collecting, commenting, the balance check, sign-up and Umeng sharing each send
 * their own request and then refresh the list or the bottom bar.
 */
package com.selnolin.pingtaihui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.ActivityRemitXqM;
import model.CollectM;
import model.CommonWithoutObject;
import model.LocationMessageEvent;
import model.MessageEvent;
import model.MyBalanceM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.DialogHelper;
import utils.KeyboardHelper;
import utils.LoadUtils;
import utils.MyUtils;

import views.BottomSheetEditDialog;

/**
 * 汇活动详情页面
 */
public class ActivityRemitXQActivity extends BaseActivity {

    /**
     * Each of these fields is assigned by id in the binder and set back to null on unbind, so the
     * names must stay in step with it.
     */
    @BindView(R.id.imv_ltitle_share)
    ImageView imvLtitleShare;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.imv_commen)
    ImageView imvCommen;
    @BindView(R.id.li_bottom)
    LinearLayout liBottom;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * Index 0 is always the "" placeholder that renders as the header; in comment mode RepliesBean
     * items follow it.
     */
    ArrayList<Object> data_a = new ArrayList<>();
    /**
     * Holds every reply loaded since the last page-1 fetch, in either mode, so switching to
     * comments needs no request. Example: page 1 with 10 replies and page 2 with 5 leave 15 here.
     */
    ArrayList<ActivityRemitXqM.ObjectBean.RepliesBean> Temp_Comments = new ArrayList<>();
    /**
     * Read by the header injector for the empty-comment placeholder and by getRemitXqData to
     * choose the bottom bar state.
     */
    int IsComment = 0; //0:显示详情，1:显示评论
    private ActivityRemitXqM model;
    private BottomSheetEditDialog dialog;
    /**
     * IsCollect and isSign are compared with "1" via "1".equals, so a null value counts as not
     * collected or not signed up.
     */
    private String IsCollect; //是否收藏
    private String IsFree; //是否免费
    /**
     * Copied as text from the detail; getBalanceData turns an empty value into "0" before
     * comparing it with Balance.
     */
    private String huiCoin; //汇币数量
    private String Balance;  //汇币余额
    private String isSign; //是否已报名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before init, because init uses swipeRefresh and recycleList. The first
        // fetch comes last, so mAdapter already exists when its response handler calls it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remit_xq);
        ButterKnife.bind(this);
        ChangLayLeftTitle("活动详情");

        init();
        EventBus.getDefault().register(this);
        // Umeng is configured to ask for authorisation when fetching user info, before any share
        // can start from the title bar.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(baseContext).setShareConfig(config);

        getRemitXqData(true);
    }

    private void init() {
        imvLtitleShare.setVisibility(View.VISIBLE);
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Pull-to-refresh restarts at page 1, which makes the response handler clear
                // data_a and Temp_Comments before adding the new replies.
                pageNum = 1;  //初始为1
                getRemitXqData(true);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {  //自动加载更多
            @Override
            public void doWork() {
                // isLoadingMore blocks a second page request while one is in flight; onFinally in
                // getRemitXqData clears it again.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getRemitXqData(false);
                }
            }
        });
        // String items use the header layout and RepliesBean items use the comment layout, so the
        // single "" in data_a draws the whole detail header. The adapter receives data only in
        // getRemitXqData after model is assigned, which is why the header injector can read model
        // without checking it.
        mAdapter = SlimAdapter.create()
                .register(R.layout.layout_activity_header, new SlimInjector<String>() {
                    @Override
                    public void onInject(String data, IViewInjector injector) {
                        // All header text comes from model's detail. The count line shows
                        // applicants over the sign-up limit: 12 applicants with a limit of 50
                        // gives "12/50人".
                        injector.text(R.id.tv_quality_name, model.getObject().getDetail().getTitle())
                                .text(R.id.tv_hotactivity_mark, model.getObject().getDetail().getTag())
                                .text(R.id.tv_activityxq_name, model.getObject().getDetail().getUserName())
                                .text(R.id.tv_activityxq_creator, model.getObject().getDetail().getSponsor())
                                .text(R.id.tv_activityxq_num, model.getObject().getApplycount() + "/" + model.getObject().getDetail().getSignLimit() + "人")
                                .text(R.id.tv_activityxq_location, model.getObject().getDetail().getAreaName())
                                .text(R.id.tv_activityxq_price, model.getObject().getDetail().getHuiCoin())
                                .text(R.id.tv_activityxq_phone, model.getObject().getDetail().getContact())
                                .text(R.id.tv_acticiity_content, model.getObject().getDetail().getBrief());

                        String StartTime = model.getObject().getDetail().getOpenDate();
                        String CloseTime = model.getObject().getDetail().getCloseDate();
                        injector.text(R.id.tv_activityxq_data, StartTime + "至" + CloseTime);

                        // An empty coin price labels the activity as free; otherwise the
                        // per-person suffix is shown after the price.
                        if (TextUtils.isEmpty(model.getObject().getDetail().getHuiCoin())) {
                            injector.text(R.id.tv_isfree, "免费");
                        } else {
                            injector.text(R.id.tv_isfree, "元/人");
                        }

                        // Server image paths get HttpIP.Base_IpIMage prefixed, and imagedef is
                        // used both while loading and on error.
                        injector.with(R.id.iv_activityxq, new IViewInjector.Action<RoundedImageView>() { //用户头像
                                    @Override
                                    public void action(RoundedImageView view) {
                                        Glide.with(baseContext)
                                                .load(HttpIP.Base_IpIMage + model.getObject().getDetail().getUserhead())
                                                .apply(new RequestOptions()
                                                        .placeholder(R.mipmap.imagedef)
                                                        .error(R.mipmap.imagedef)
                                                        .dontAnimate())
                                                .into(view);
                                    }
                                })
                                .clicked(R.id.iv_activityxq, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The avatar and the name both open the creator's profile
                                        // with the same account id.
                                        Intent in = new Intent(baseContext, PerMessActivity.class);
                                        in.putExtra("Id", model.getObject().getDetail().getAccountInfoId());
                                        startActivity(in);
                                    }
                                })
                                .clicked(R.id.tv_activityxq_name, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(baseContext, PerMessActivity.class);
                                        in.putExtra("Id", model.getObject().getDetail().getAccountInfoId());
                                        startActivity(in);
                                    }
                                })
                                .clicked(R.id.tv_activityxq_see, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the member list for this activity's id.
                                        Intent in = new Intent(baseContext, ActivityMemberActivity.class);
                                        in.putExtra("Id", model.getObject().getDetail().getActivityId());
                                        startActivity(in);
                                    }
                                })
                                .with(R.id.iv_quality_pic, new IViewInjector.Action<RoundedImageView>() { //活动封面
                                    @Override
                                    public void action(RoundedImageView view) {
                                        Glide.with(baseContext)
                                                .load(HttpIP.Base_IpIMage + model.getObject().getDetail().getCover())
                                                .apply(new RequestOptions()
                                                        .placeholder(R.mipmap.imagedef)
                                                        .error(R.mipmap.imagedef)
                                                        .dontAnimate())
                                                .into(view);
                                    }
                                })
                                .with(R.id.imv_collect, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        // The icon shows IsCollect as it is at bind time;
                                        // getCollectData stores the new state and calls
                                        // notifyDataSetChanged, so this action runs again with the
                                        // new value.
                                        if ("1".equals(IsCollect)) {
                                            view.setBackgroundResource(R.mipmap.collectbtn2);
                                        } else {
                                            view.setBackgroundResource(R.mipmap.collectbtn);
                                        }
                                    }
                                })
                                .clicked(R.id.imv_collect, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getCollectData();
                                    }
                                });
                        // The empty placeholder appears only in comment mode with no cached
                        // replies, and in that case the detail block li_xq is hidden as well.
                        if (Temp_Comments.size() == 0 && IsComment == 1) { //当没有评论的时候显示占位图片
                            injector.visible(R.id.emptya_hint);
                            injector.gone(R.id.li_xq);
                        } else {
                            injector.gone(R.id.emptya_hint);
                        }
                        // Comment mode hides the detail block even when replies exist, which the
                        // branch above leaves untouched.
                        if (IsComment == 1) {
                            injector.gone(R.id.li_xq);
                        }
                        // Switching to comments rebuilds data_a from the placeholder plus every
                        // cached reply, without a request. It also turns the bottom bar into the
                        // review action with its icon.
                        injector.clicked(R.id.rb_pj, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hidden directly on the bound view so the change shows at once;
                                // the rebind after notifyDataSetChanged hides it again through
                                // IsComment.
                                injector.gone(R.id.li_xq);
                                tvBottom.setText("评价");
                                liBottom.setVisibility(View.VISIBLE);
                                imvCommen.setVisibility(View.VISIBLE);
                                IsComment = 1;
                                data_a.clear();
                                data_a.add("");//头视图使用
                                data_a.addAll(Temp_Comments); //把评论放到集合里面去
                                mAdapter.notifyDataSetChanged();
                            }
                        });

                        // Draws tv_oldprice with a line through its text.
                        injector.with(R.id.tv_oldprice, new IViewInjector.Action<TextView>() {
                            @Override
                            public void action(TextView view) {
                                view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中心删除线
                            }
                        });

                        // Switching back to details drops the replies from data_a; they stay in
                        // Temp_Comments. When isSign is "1" the bottom bar is hidden, matching
                        // what getRemitXqData does in detail mode.
                        injector.clicked(R.id.rb_xq, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                injector.visible(R.id.li_xq);
                                IsComment = 0;
                                if ("1".equals(isSign)) { //已经报名
                                    liBottom.setVisibility(View.GONE);
                                }
                                imvCommen.setVisibility(View.GONE);
                                tvBottom.setText("立即报名");
                                data_a.clear();
                                data_a.add("");//头视图使用
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                })
                .register(R.layout.item_activity_comment, new SlimInjector<ActivityRemitXqM.ObjectBean.RepliesBean>() {
                    @Override
                    public void onInject(final ActivityRemitXqM.ObjectBean.RepliesBean data, IViewInjector injector) {
                        // Each reply row shows the author's avatar, name, time and text; tapping
                        // the author area opens that author's profile by account id.
                        injector.with(R.id.imv_pic, new IViewInjector.Action<RoundedImageView>() { //用户头像
                                    @Override
                                    public void action(RoundedImageView view) {
                                        Glide.with(baseContext)
                                                .load(HttpIP.Base_IpIMage + data.getUserhead())
                                                .apply(new RequestOptions()
                                                        .placeholder(R.mipmap.imagedef)
                                                        .error(R.mipmap.imagedef)
                                                        .dontAnimate())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_comment_name, data.getUserName())
                                .text(R.id.tv_comment_time, data.getCreateDate())
                                .text(R.id.tv_comment_content, data.getReplyContent())
                                .clicked(R.id.li_comment_per, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(baseContext, PerMessActivity.class);
                                        in.putExtra("Id", data.getAccountInfoId());
                                        startActivity(in);
                                    }
                                });
                    }
                })
                .attachTo(recycleList);
    }

    /**
     * Posts the intent's activity id and the current pageNum. showProgress is the last argument to
     * CallServer: onCreate and pull-to-refresh pass true, while load-more and the reloads after
     * commenting or a sign-up event pass false.
     */
    public void getRemitXqData(final Boolean showProgress) {
        String url = HttpIP.ActivityRemitXq;
        Request<String> mRequest = NoHttp.createStringRequest(url, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("activityId", getIntent().getStringExtra("Id"));
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ActivityRemitXqM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                model = (ActivityRemitXqM) data;

                // Page 1 empties both lists and re-adds the header placeholder; later pages append
                // to what is already there.
                if (pageNum == 1) {
                    data_a.clear();
                    data_a.add("");//列表头占位
                    Temp_Comments.clear(); //第一页时清除已缓存的评论
                }

                // The bottom bar follows isSign and the mode. Signed up in detail mode hides it.
                // Signed up in comment mode shows the review label with its icon. Not signed up
                // always shows it: the sign-up label in detail mode, the review label in comment
                // mode.
                isSign = model.getObject().getIsSign(); //是否报过名了

                if ("1".equals(isSign)) {  //已报名
                    if (IsComment == 0) {// 详情模式
                        liBottom.setVisibility(View.GONE); //隐藏底部栏
                    } else {
                        liBottom.setVisibility(View.VISIBLE);
                        tvBottom.setText("评价");
                        imvCommen.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (IsComment == 0) {
                        tvBottom.setText("立即报名");
                        imvCommen.setVisibility(View.GONE);
                    } else {
                        tvBottom.setText("评价");
                        imvCommen.setVisibility(View.VISIBLE);
                    }
                    liBottom.setVisibility(View.VISIBLE);
                }

                // Cached for the collect icon, the sign-up intent extras and the balance check in
                // getBalanceData.
                IsCollect = model.getObject().getDetail().getIsCollect();//1:已收藏
                IsFree = model.getObject().getDetail().getIsFree();
                huiCoin = model.getObject().getDetail().getHuiCoin();

                // Replies are cached in both modes but added to data_a only in comment mode, so a
                // page loaded in detail mode still appears after switching tabs.
                Temp_Comments.addAll(model.getObject().getReplies()); //存到temp集合里面
                if (IsComment == 1) { //评论模式下才加到列表数据
                    data_a.addAll(model.getObject().getReplies());
                }
                // Passes the same data_a list to the adapter and redraws every row, including the
                // header with the new flags.
                mAdapter.updateData(data_a).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Stops the refresh spinner and clears the load-more guard so the next pull or
                // scroll can request again. Any response code other than "100" shows the server's
                // info text as a toast.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, showProgress);
    }

    //汇活动收藏
    public void getCollectData() {
        String url = HttpIP.Collect;
        Request<String> mRequest = NoHttp.createStringRequest(url, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // Sends the detail's blockbus id with type "Activity". The new collect state is read from
        // the response rather than flipped locally.
        mRequest.add("targetId", model.getObject().getDetail().getBlockbusId());
        mRequest.add("targetType", "Activity");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CollectM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CollectM collectM = (CollectM) data;
                toast(collectM.getInfo());

                IsCollect = collectM.getObject().getIsCollect();  //1:已收藏
                // Broadcasts isCollectChange on EventBus. This activity's own subscriber accepts
                // only LocationMessageEvent, so it does not react to this event.
                EventBus.getDefault().post(new MessageEvent(Const.isCollectChange));

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    /**
     * Posts the comment text against the same blockbus id used for collecting, with the creator's
     * account id as receiver. Its only caller is the send button built in showSheetDialog, which
     * has already assigned dialog.
     */
    public void getCommentData(final String content) {
        String str_url = HttpIP.Comment;
        Request<String> mRequest = NoHttp.createStringRequest(str_url, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", model.getObject().getDetail().getBlockbusId());
        mRequest.add("targetType", "Activity");
        mRequest.add("receiver", model.getObject().getDetail().getAccountInfoId());
        mRequest.add("replyContent", content);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject commonResult = (CommonWithoutObject) data;
                toast(commonResult.getInfo());
                // On success the keyboard is hidden and the sheet closed. A page-1 reload without
                // progress then clears the reply cache and fetches it again, so the new comment is
                // picked up.
                KeyboardHelper.hideSoftInput(dialog.getWindow().getDecorView());
                dialog.dismiss();
                pageNum = 1;
                getRemitXqData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    /**
     * Fetches the user's coin balance and continues to sign-up only when the balance covers
     * huiCoin. Example: Balance "50" and huiCoin "30" continue; Balance "20" or an empty Balance
     * shows the insufficient-balance toast.
     */
    public void getBalanceData() {
        String str_url = HttpIP.MyBalance;
        Request<String> mRequest = NoHttp.createStringRequest(str_url, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("page", 1);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, MyBalanceM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                MyBalanceM balanceM = (MyBalanceM) data;
                Balance = balanceM.getObject().getBalance();
                // An empty price counts as zero, so huiCoin "" with Balance "0" passes because 0
                // >= 0.
                if (TextUtils.isEmpty(huiCoin)) {
                    huiCoin = "0";
                }
                // Both strings go through Double.parseDouble, so they are expected to be plain
                // numeric text.
                if (!TextUtils.isEmpty(Balance) && Double.parseDouble(Balance) >= Double.parseDouble(huiCoin)) { //汇活动，只要余额足够就可以去报名
                    // When IsFree equals "FR_1", a confirm dialog states the cost and opens the
                    // apply page only on confirm. Any other value opens it directly with the same
                    // three extras.
                    if ("FR_1".equals(IsFree)) {
                        DialogHelper.showWzDialog(baseContext, "加入商圈", "加入该商圈需要花费" + huiCoin + "汇币，确定要加入么？", "取消", "确定", null, new DialogHelper.HintCallBack() {
                            @Override
                            public void doWork() {
                                Intent in = new Intent(ActivityRemitXQActivity.this, ActivityApplyActivity.class);
                                in.putExtra("Money", huiCoin);
                                in.putExtra("IsFree", IsFree);
                                in.putExtra("Id", getIntent().getStringExtra("Id"));
                                startActivity(in);
                            }
                        });
                    } else {
                        Intent in = new Intent(ActivityRemitXQActivity.this, ActivityApplyActivity.class);
                        in.putExtra("Money", huiCoin);
                        in.putExtra("IsFree", IsFree);
                        in.putExtra("Id", getIntent().getStringExtra("Id"));
                        startActivity(in);
                    }
                } else {
                    toast("汇币余额不足!");
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }

    /**
     * Builds a new sheet on each call and stores it in the field that getCommentData later
     * dismisses. Blank input gets a toast; otherwise the text is sent. The keyboard is raised from
     * the show listener so it opens together with the sheet.
     */
    public void showSheetDialog() {
        dialog = new BottomSheetEditDialog(baseContext);
        View v = getLayoutInflater().inflate(R.layout.dialog_moments_input, null);
        final EditText et_content = (EditText) v.findViewById(R.id.moments_hint);
        TextView moments_send = (TextView) v.findViewById(R.id.moments_send);
        et_content.setHint("请输入内容");

        moments_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.IsEmpty(et_content)) {
                    toast("请输入内容");
                } else {
                    getCommentData(et_content.getText().toString());
                }
            }
        });

        dialog.setContentView(v);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyboardHelper.showSoftInput(et_content);
            }
        });
        dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ltitle_share:
                // Without write-storage permission, this tap only requests read and write storage
                // under code 130 and does not open the share popup.
                if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
                } else {
                    ShowShare();
                }
                break;
            // The bottom bar's current label chooses the action. The sign-up label opens the apply
            // form with price, free flag and activity id. Any other label is the review action,
            // which opens the comment sheet only when isSign is "1".
            case R.id.li_bottom:
                if ("立即报名".equals(tvBottom.getText().toString())) {
                    Intent in = new Intent(this, ActivityApplyActivity.class); //无论免费不免费都需要跳转到表单页面
                    in.putExtra("Money", huiCoin);
                    in.putExtra("IsFree", IsFree);
                    in.putExtra("Id", getIntent().getStringExtra("Id"));
                    startActivity(in);
                } else { //评价
                    if ("1".equals(isSign)) {  //已报名
                        showSheetDialog();
                    } else {
                        toast("请先报名参加活动~");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a full-screen share popup with four platform tiles and a dismiss area. Each tile
     * starts a share with its SHARE_MEDIA type and then closes the popup.
     */
    private void ShowShare() {
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
        RelativeLayout lay_qq = (RelativeLayout) view.findViewById(R.id.lay_qq);
        RelativeLayout lay_weixin = (RelativeLayout) view.findViewById(R.id.lay_weixin);
        RelativeLayout lay_wb = (RelativeLayout) view.findViewById(R.id.lay_wb);
        RelativeLayout lay_quan = (RelativeLayout) view.findViewById(R.id.lay_quan);
        View view_share = view.findViewById(R.id.view_share);

        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        // A background drawable is set so the focusable popup can close on outside touches and on
        // back.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        // From API 24 the popup is placed by absolute window coordinates just below viewTop
        // instead of with showAsDropDown. Example: viewTop at window y 72 with height 48 puts the
        // popup's top at y 120.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            //获取在当前窗口内的绝对坐标，含通知栏高度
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
        // Tapping this area closes the popup without sharing.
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
        // Passes results on to Umeng, which needs them to deliver share callbacks after returning
        // from a platform app.
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Nothing is shared until the first detail response has set model. The web link targets the
     * backend share page for the intent's activity id, with title, brief and cover thumbnail taken
     * from the detail.
     */
    public void Share(SHARE_MEDIA type) {
        if (model == null) {
            return;
        }
        UMImage image = new UMImage(baseContext, HttpIP.Base_IpIMage + model.getObject().getDetail().getCover());//网络图片
        UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_block.rm?blockbusId=" + getIntent().getStringExtra("Id"));//分享的链接
        web.setTitle(model.getObject().getDetail().getTitle());//标题
        web.setDescription(model.getObject().getDetail().getBrief());//描述
        web.setThumb(image);  //缩略图

        new ShareAction(baseContext).setPlatform(type).withMedia(web).
                withExtra(image).
                withText(model.getObject().getDetail().getBrief()).
                setCallback(umShareListener).
                share();
    }

    /**
     * A finished share calls getShareData to report it. An error shows a toast and logs the
     * throwable's message when there is one. Start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            getShareData();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(baseContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void finish() {
        // Pairs with the register call in onCreate, so this activity gets no events once it is
        // finishing.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * A LocationMessageEvent carrying the sign-up label starts a page-1 reload without progress,
     * which refreshes isSign and therefore the bottom bar.
     */
    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        if ("立即报名".equals(event.str)) {
            pageNum = 1;
            getRemitXqData(false);
        }
    }

    /**
     * Posts only the token, with no progress dialog. The only visible outcome is the server's info
     * toast when the code is not "100".
     */
    public void getShareData() {
        String str_url = HttpIP.ShareGetGold;
        Request<String> mRequest = NoHttp.createStringRequest(str_url, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject object = (CommonWithoutObject) data;
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, false);
    }
}
