/*
 * Shows one business circle's details and its paged topic list in a single RecyclerView, and
 * handles joining, collecting, reporting, sharing and opening the publish screen for it. getData
 * posts the circle id, the stored location and the page number. It stores the response in model
 * and in shared fields such as joinStatus, isFree, isCheck, huiCoin and the member and talk lists,
 * then refreshes a SlimAdapter whose first item is a header bound from model. The header's two tab
 * buttons flip IsChooseXq and rebuild data_aa, while the bottom bar's current label decides what
 * doClick does. Joining runs getBalanceData, then a confirm dialog, then getJoinData, and a
 * successful share calls getShareData.
 */
package com.selnolin.pingtaihui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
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
import com.umeng.socialize.utils.Log;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import model.BusinessXQM;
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
import utils.LoadUtils;

import yulanpic.ImagePagerActivity;

public class BusinessCircleXQActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Last parsed detail response. Header binding, sharing, reporting, load-more and member
     * navigation all dereference it, so they depend on at least one getData response having
     * arrived.
     */
    private BusinessXQM model;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.imv_ltitle_share)
    ImageView imvLtitleShare;
    /**
     * Wallet balance text from the latest getBalanceData response, compared as a number against
     * huiCoin before any join dialog is shown.
     */
    private String Balance;
    /**
     * Join cost copied from each detail response; getBalanceData replaces an empty value with "0"
     * before comparing.
     */
    private String huiCoin;
    @BindView(R.id.imv_edit)
    ImageView imvEdit;
    @BindView(R.id.li_bottom)
    LinearLayout liBottom;
    /**
     * isFree and isCheck are copied from each detail response. isFree chooses the join dialog
     * wording, and isCheck decides whether getJoinData treats the join as immediate or pending.
     */
    private String isFree;
    private String isCheck;
    private String isCollect;
    @BindView(R.id.imv_ltitle_collect)
    ImageView imvLtitleCollect;
    /**
     * Server membership state as a string. The header, the bottom bar and doClick branch on "0",
     * "1" and "2", and getJoinData overwrites it locally after a join succeeds.
     */
    private String joinStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_xq);
        ButterKnife.bind(this);
        ChangLayLeftTitle("商圈详情");

        // init reads the Butter Knife fields, so it must run after bind. It also builds mAdapter,
        // which the getData callback updates.
        init();
        // Paired with the unregister call in finish, so onMessageEvent can reload topics only
        // while this screen is open.
        EventBus.getDefault().register(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);//getUserinfo时是否需要验证授权

        UMShareAPI.get(baseContext).setShareConfig(config);
        // First load; its response fills the header and the first page of topics.
        getData(true);

    }

    private void init() {
        // Pull-to-refresh resets paging to page 1, which makes getData clear data_aa back to the
        // lone header before appending talks.
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum = 1;
                getData(true);
            }
        });

        // Load-more does nothing on the details tab, or when the last response had no talks, so
        // paging stops once a page comes back empty. Example: page 3 returns 0 talks, so the next
        // scroll does not request page 4.
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                if (IsChooseXq == 1)
                    return;
                if (model.getObject().getCommerceDetail() == null || model.getObject().getCommerceDetail().getTalks().size() <= 0) {
                    return;
                }
                pageNum++;
                getData(false);

            }
        });

        // Shows the title-bar collect and share icons, whose taps doClick handles.
        imvLtitleCollect.setVisibility(View.VISIBLE);
        imvLtitleShare.setVisibility(View.VISIBLE);
        // The header layout is registered for String items. data_aa always starts with a ""
        // placeholder that maps here, and the header reads its content from model rather than from
        // the data argument.
        mAdapter = SlimAdapter.create().register(R.layout.layout_businesscircle_header, new SlimInjector<String>() {
            @Override
            public void onInject(String data, final IViewInjector injector) {
                injector.with(R.id.li_business_partners, new IViewInjector.Action<LinearLayout>() {
                    @Override
                    public void action(LinearLayout view) {
                        // The avatar strip shows at most three members: 5 members gives num 3, 2
                        // members gives num 2, and no members gives an empty strip.
                        int num;
                        if (Temp_Members.size() >= 3) {
                            num = 3;
                        } else {
                            num = Temp_Members.size();
                        }
                        if (IsChooseXq == 1) {
                            // The strip is rebuilt only on the details tab, and only when the
                            // avatar count differs from num or the loaded members changed. This
                            // avoids re-inflating on every header rebind.
                            if (view.getChildCount() == num && Temp_Members.equals(view.getTag()))
                                return;
                            view.removeAllViews();
                            // A copy is stored so that later clear and addAll calls on
                            // Temp_Members cannot change the tag it is compared against.
                            view.setTag(new ArrayList<>(Temp_Members));
                            for (int i = 0; i < num; i++) {
                                View v = getLayoutInflater().inflate(R.layout.layout_pic, null);
                                ImageView imv = (ImageView) v.findViewById(R.id.iv);
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + Temp_Members.get(i).getUserhead())
                                        .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                                        .into(imv);
                                // The index is copied into a final local so each avatar's click
                                // opens the profile of its own member.
                                final int finalI = i;
                                imv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(BusinessCircleXQActivity.this, PerMessActivity.class);
                                        in.putExtra("Id", Temp_Members.get(finalI).getAccountInfoId());
                                        startActivity(in);
                                    }
                                });
                                view.addView(v);
                            }
                        }
                    }
                });


                injector.with(R.id.imv_business_backgroung, new IViewInjector.Action<ImageView>() {
                    @Override
                    public void action(ImageView view) {
                        // The cover loads from the image base URL plus the relative path, and
                        // falls back to imagedef while loading or on error.
                        Glide.with(baseContext)
                                .load(HttpIP.Base_IpIMage + model.getObject().getCommerceDetail().getCover())//图片路径
                                .apply(new RequestOptions().placeholder(R.mipmap.imagedef)//添加占位图
                                        .error(R.mipmap.imagedef)//添加出错的占位图
                                        .dontAnimate()
                                )
                                .into(view);//显示图标控件
                    }
                });
                injector.with(R.id.iv_business_pic, new IViewInjector.Action<ImageView>() {
                    @Override
                    public void action(ImageView view) {
                        Glide.with(baseContext)
                                .load(HttpIP.Base_IpIMage + model.getObject().getCommerceDetail().getUserhead())//图片路径
                                .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())//添加占位图
                                .into(view);//显示图标控件
                    }
                });
                // Tapping the issuer's avatar opens that issuer's profile by account id.
                injector.clicked(R.id.iv_business_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(baseContext, PerMessActivity.class);
                        in.putExtra("Id", model.getObject().getCommerceDetail().getAccountInfoId());
                        startActivity(in);
                    }
                });

                injector.text(R.id.tv_business_title, model.getObject().getCommerceDetail().getTitle())
                        .text(R.id.tv_business_name, model.getObject().getCommerceDetail().getIssuer());

                // The job title is shown with a separator suffix only when it is present;
                // otherwise the view is set to gone.
                if (!TextUtils.isEmpty(model.getObject().getCommerceDetail().getPositionName())) {
                    injector.text(R.id.tv_business_job, model.getObject().getCommerceDetail().getPositionName() + "    |");
                    injector.visible(R.id.tv_business_job);
                } else {
                    injector.gone(R.id.tv_business_job);
                }

                injector.text(R.id.tv_business_distance, model.getObject().getCommerceDetail().getDistance());
                // The tag view is visible only when the detail has a tag, and it is filled with
                // that tag just below.
                if (!TextUtils.isEmpty(model.getObject().getCommerceDetail().getTag())) {
                    injector.visible(R.id.tv_business_mark);
                } else {
                    injector.gone(R.id.tv_business_mark);
                }

                injector.text(R.id.tv_business_mark, model.getObject().getCommerceDetail().getTag())
                        .text(R.id.tv_business_xq, model.getObject().getCommerceDetail().getBrief())
                        .text(R.id.tv_business_allnum, "共" + model.getObject().getCommerceDetail().getMembersNo() + "人");
                // Details tab: the bottom bar follows joinStatus. "2" shows it with the join
                // label, "1" hides it, and "0" shows it with the pending label. Topics tab: it
                // always shows the publish label, and the empty hint appears only when no talks
                // are cached.
                if (IsChooseXq == 1) {
                    if ("2".equals(joinStatus)) {
                        injector.visible(R.id.li_businessxq);
                        imvEdit.setVisibility(View.GONE);
                        liBottom.setVisibility(View.VISIBLE);
                        tvBottom.setText("立即加入");
                    } else if ("1".equals(joinStatus)) {
                        liBottom.setVisibility(View.GONE);
                    } else if ("0".equals(joinStatus)) {
                        liBottom.setVisibility(View.VISIBLE);
                        tvBottom.setText("审核中");
                    }
                } else {
                    injector.gone(R.id.li_businessxq);
                    imvEdit.setVisibility(View.VISIBLE);
                    tvBottom.setText("发表话题");
                    if (Temp_Comment.size() == 0) {
                        injector.visible(R.id.empty_hint);
                    } else {
                        injector.gone(R.id.empty_hint);
                    }
                }

                // Switching to topics rebuilds data_aa from the cached Temp_Comment, so no request
                // is sent. notifyDataSetChanged then rebinds the header with the new tab state.
                injector.clicked(R.id.rb_topic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liBottom.setVisibility(View.VISIBLE);
                        IsChooseXq = 0;
                        injector.gone(R.id.li_businessxq);
                        imvEdit.setVisibility(View.VISIBLE);
                        tvBottom.setText("发表话题");
                        data_aa.clear();
                        data_aa.add("");
                        data_aa.addAll(Temp_Comment);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Switching to details keeps only the header in data_aa. This hides the topic rows
                // without discarding Temp_Comment, then applies the same joinStatus rules as the
                // bind path.
                injector.clicked(R.id.rb_xq, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        injector.visible(R.id.li_businessxq);
                        imvEdit.setVisibility(View.GONE);
                        tvBottom.setText("立即加入");
                        IsChooseXq = 1;
                        data_aa.clear();
                        data_aa.add("");
                        injector.gone(R.id.empty_hint);

                        if ("2".equals(joinStatus)) {
                            injector.visible(R.id.li_businessxq);
                            imvEdit.setVisibility(View.GONE);
                            liBottom.setVisibility(View.VISIBLE);
                            tvBottom.setText("立即加入");
                        } else if ("1".equals(joinStatus)) {
                            liBottom.setVisibility(View.GONE);
                        } else if ("0".equals(joinStatus)) {
                            liBottom.setVisibility(View.VISIBLE);
                            tvBottom.setText("审核中");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).register(R.layout.item_topic, new SlimInjector<BusinessXQM.ObjectBean.CommerceDetailBean.TalksBean>() {

            @Override
            public void onInject(final BusinessXQM.ObjectBean.CommerceDetailBean.TalksBean data, final IViewInjector injector) {
                injector.with(R.id.li_xq_pic, new IViewInjector.Action<LinearLayout>() {
                    @Override
                    public void action(LinearLayout view) {
                        // Images arrive as one comma-separated string. Example: "a.jpg,,b.jpg,"
                        // splits to [a.jpg, "", b.jpg] because split drops trailing empties, and
                        // the filter then leaves [a.jpg, b.jpg].
                        String[] pics = data.getTalkImage().split(",");
                        final ArrayList<String> List_Pic = new ArrayList<>();
                        for (int i = 0; i < pics.length; i++) {
                            if (!TextUtils.isEmpty(pics[i]))
                                List_Pic.add(pics[i]);
                        }
                        // Old thumbnails are removed first because RecyclerView reuses this row
                        // for other talks.
                        view.removeAllViews();
                        for (int i = 0; i < List_Pic.size(); i++) {
                            View v = getLayoutInflater().inflate(R.layout.item_pic, null);
                            RoundedImageView iv = (RoundedImageView) v.findViewById(R.id.imv);
                            Glide.with(baseContext)
                                    .load(HttpIP.Base_IpIMage + List_Pic.get(i))
                                    .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                                    .into(iv);
                            final int finalI = i;
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a thumbnail opens the full-screen viewer on the same
                                    // image list, starting at that image.
                                    YuLanPic(List_Pic, finalI);
                                }
                            });
                            view.addView(v);
                        }
                    }
                });
                injector.with(R.id.iv_topic_pic, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        Glide.with(baseContext)
                                .load(HttpIP.Base_IpIMage + data.getUserhead())//图片路径
                                .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())//添加占位图
                                .into(view);//显示图标控件
                    }
                });
                injector.text(R.id.tv_topic_name, data.getUserName());
                injector.text(R.id.tv_topic_time, data.getCreateDate());
                // Only CRLF pairs are stripped; a lone newline stays in the shown text.
                injector.text(R.id.tv_topic_content, data.getTalkContent().replace("\r\n", ""));
                injector.clicked(R.id.li_topic_per, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(BusinessCircleXQActivity.this, PerMessActivity.class);
                        in.putExtra("Id", data.getAccountInfoId());
                        startActivity(in);
                    }
                });
                // Topic detail receives join and payment state from the last detail load, plus
                // this circle's id from the starting intent.
                injector.clicked(R.id.li_topic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(BusinessCircleXQActivity.this, TopicXqActivity.class);
                        in.putExtra("cId", data.getCommerceTalkId());
                        in.putExtra("joinStatus", joinStatus);
                        in.putExtra("huiCoin", huiCoin);
                        in.putExtra("isFree", isFree);
                        in.putExtra("isCheck", isCheck);
                        in.putExtra("Id", getIntent().getStringExtra("Id"));
                        startActivity(in);

                    }
                });
            }
        }).attachTo(recycleList);
    }

    /**
     * Adapter source list. Index 0 is the "" header placeholder, followed by TalksBean rows only
     * while the topics tab is active.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    /**
     * Every talk loaded so far across pages. It is kept even on the details tab, so switching back
     * to topics needs no reload.
     */
    ArrayList<BusinessXQM.ObjectBean.CommerceDetailBean.TalksBean> Temp_Comment = new ArrayList<>();
    /**
     * Members from the latest response only, because getData clears this list on every load.
     */
    ArrayList<BusinessXQM.ObjectBean.CommerceDetailBean.MembersBean> Temp_Members = new ArrayList<>();
    int IsChooseXq = 0;//0表示话题 1表示详情


    /**
     * Posts the intent's circle id, the stored lat/lng and pageNum; the callback replaces model
     * and appends that page's talks. Example: page 1 with 10 talks gives data_aa size 11, and page
     * 2 with 5 more talks gives 16.
     */
    public void getData(final boolean isRefresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessXQ, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("commerceId", getIntent().getStringExtra("Id"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, BusinessXQM.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
                        model = (BusinessXQM) data;
                        // Page 1 is treated as a refresh: the visible list restarts at the header,
                        // and the talk cache is emptied before new talks arrive.
                        if (pageNum == 1) {
                            data_aa.clear();
                            data_aa.add("");

                            Temp_Comment.clear();
                        }
                        // With no circle detail, the callback stops before any field update or
                        // adapter notification.
                        if (model.getObject().getCommerceDetail() == null)
                            return;
                        // BlockbusId and AccountInfoId come from the response, and collect,
                        // publish and the member list use them instead of the intent id.
                        BlockbusId = model.getObject().getCommerceDetail().getBlockbusId();
                        AccountInfoId = model.getObject().getCommerceDetail().getAccountInfoId();
                        Temp_Members.clear();

                        huiCoin = model.getObject().getCommerceDetail().getHuiCoin();

                        Temp_Comment.addAll(model.getObject().getCommerceDetail().getTalks());

                        Temp_Members.addAll(model.getObject().getCommerceDetail().getMembers());

                        // On the details tab, talks are cached but not added to the visible list.
                        if (IsChooseXq != 1)
                            data_aa.addAll(model.getObject().getCommerceDetail().getTalks());

                        joinStatus = model.getObject().getCommerceDetail().getJoinStatus();
                        if ("1".equals(joinStatus) && IsChooseXq == 1) {
                            liBottom.setVisibility(View.GONE);
                        } else if ("2".equals(joinStatus) && IsChooseXq == 1) {
                            liBottom.setVisibility(View.VISIBLE);
                            tvBottom.setText("审核中");
                        } else {
                            liBottom.setVisibility(View.VISIBLE);
                        }

                        isFree = model.getObject().getCommerceDetail().getIsFree();
                        isCheck = model.getObject().getCommerceDetail().getIsCheck();

                        // "1" selects the botcollect2 icon and any other value selects botcollect,
                        // matching what getCollectData does after a toggle.
                        isCollect = model.getObject().getCommerceDetail().getIsCollect();
                        if ("1".equals(isCollect)) {
                            imvLtitleCollect.setBackgroundResource(R.mipmap.botcollect2);
                        } else {
                            imvLtitleCollect.setBackgroundResource(R.mipmap.botcollect);
                        }


                        // Passes data_aa to the adapter and rebinds every row, so the header also
                        // picks up the fresh model values.
                        mAdapter.updateData(data_aa).notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);
                        swipeRefresh.setRefreshing(false);
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(baseContext, obj.getString("info"));
                        }
                    }

                }, true, isRefresh);
    }

    /**
     * Sends the join request, and the local result depends on isCheck from the last detail load.
     * "CH_0" sets joinStatus to "1" and reloads page 1. "CH_1" sets it to "0" and rebinds the list
     * so the header shows the pending state. Any other value changes nothing locally.
     */
    public void getJoinData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessJoin, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("commerceId", getIntent().getStringExtra("Id"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
                        if ("CH_0".equals(isCheck)) {
                            toast("您已成功加入该商圈");
                            joinStatus = "1";
                            pageNum = 1;
                            getData(false);
                        } else if ("CH_1".equals(isCheck)) {
                            toast("您已成功提交申请，请耐心等待审核！");
                            joinStatus = "0";
                            mAdapter.notifyDataSetChanged();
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

    private String BlockbusId;
    private String AccountInfoId;

    /**
     * Fetches the wallet balance and offers joining only when it covers huiCoin, with tip prefixed
     * to the dialog text. Example: balance "5" with cost "10" shows the shortfall toast. Balance
     * "20" opens the confirm dialog, and confirming runs getJoinData.
     */
    public void getBalanceData(final String tip) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyBalance, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("page", 1);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, MyBalanceM.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
                        MyBalanceM req = (MyBalanceM) data;
                        Balance = req.getObject().getBalance();
                        if (TextUtils.isEmpty(huiCoin))
                            huiCoin = "0";
                        // An empty balance counts as insufficient. Non-numeric balance or cost
                        // text makes Double.parseDouble throw NumberFormatException.
                        if (TextUtils.isEmpty(Balance) || Double.parseDouble(Balance) < Double.parseDouble(huiCoin)) {
                            toast("加入该商圈需要花费" + huiCoin + "汇币您的汇币余额不足!");
                        } else {
                            // isFree chooses the dialog text: "FR_1" states the cost, "FR_0"
                            // leaves it out, and any other value shows no dialog.
                            if ("FR_1".equals(isFree)) {
                                DialogHelper.showWzDialog(baseContext, "加入商圈", tip + "加入该商圈需要花费" + huiCoin + "汇币，确定要加入么？", "取消", "确定", null, new DialogHelper.HintCallBack() {
                                    @Override
                                    public void doWork() {
                                        getJoinData();
                                    }
                                });

                            } else if ("FR_0".equals(isFree)) {
                                DialogHelper.showWzDialog(baseContext, "加入商圈", tip + "确定要加入么？", "取消", "确定", null, new DialogHelper.HintCallBack() {
                                    @Override
                                    public void doWork() {
                                        getJoinData();
                                    }
                                });
                            }
                        }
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

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ltitle_collect:
                getCollectData();
                break;
            case R.id.imv_ltitle_share:
                // Sharing first checks write-storage permission. Without it, read and write
                // storage are requested with code 130 and ShowShare is not called.
                int hasWriteSDPermission = ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
                } else {
                    ShowShare();
                }
                break;

            case R.id.li_bussiness_report:
                if (model.getObject().getCommerceDetail().getAccountInfoId().equals(GetString("token"))) {
                    toast("您无法举报您自己！");
                } else {
                    ShowNeedJoinTiShi(true);
                }
                break;

            case R.id.li_bottom:
                // The bottom bar's action is chosen by its current label, which the header binding
                // sets from the tab and joinStatus. A label that matches neither branch, such as
                // the pending text, does nothing.
                if ("发表话题".equals(tvBottom.getText().toString())) {
                    // On the publish label, "2" starts the join check with a not-joined prefix,
                    // "0" shows the pending-review toast, and any other status opens the publish
                    // screen for BlockbusId.
                    if ("2".equals(joinStatus)) {
                        getBalanceData("您还没有加入该商圈，");
                    } else if ("0".equals(joinStatus)) {
                        toast("您的加入申请正在审核中，请耐心等待审核通过。");
                    } else {
                        Intent in = new Intent(this, BusinessCirclePublishActivity.class);
                        in.putExtra("Id", BlockbusId);
                        startActivity(in);
                    }
                } else if ("立即加入".equals(tvBottom.getText().toString())) {
                    getBalanceData("");
                }

                break;

            case R.id.li_business_tolist:
                // The member list opens only when the circle reports at least one member, passing
                // the circle and owner ids from the last load.
                if (model.getObject().getCommerceDetail().getMembersNo() > 0) {
                    Intent in = new Intent(this, BusinessCircleMemberActivity.class);
                    in.putExtra("Id", BlockbusId);
                    in.putExtra("AccountInfoId", AccountInfoId);
                    startActivity(in);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Full-screen confirm popup placed under viewTop. isreport chooses report or join wording, and
     * only the report variant acts on confirm, by opening ReportActivity for this circle.
     */
    public void ShowNeedJoinTiShi(final boolean isreport) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_needjoin, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_pop_ok = (TextView) view.findViewById(R.id.tv_pop_ok);
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        if (isreport) {
            tv_pop_ok.setText("举报");
            tv.setText("您确定要举报该商圈吗？");
        } else {
            tv_pop_ok.setText("立即加入");
            tv.setText("您还没有加入该商圈，不能发表话题马上加入该商圈吧");
        }
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        // On API 24 and above the popup is placed by window position. Example: viewTop at y 72
        // with height 96 puts the popup's top at y 168. Older versions drop it down under viewTop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }

        tv_pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                if (isreport) {
                    Intent in = new Intent(BusinessCircleXQActivity.this, ReportActivity.class);
                    in.putExtra("id", model.getObject().getCommerceDetail().getBlockbusId());
                    in.putExtra("type", "Commerce");
                    in.putExtra("name", model.getObject().getCommerceDetail().getTitle());
                    startActivity(in);
                }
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
     * Turns relative image paths into full URLs and opens the pager at position. Example:
     * ["a.jpg", "b.jpg"] with position 1 opens on the second image.
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIP.Base_IpIMage + picList.get(i);
        }

        Intent intent1 = new Intent(baseContext, ImagePagerActivity.class);
        intent1.putExtra("image_urls", aStrings);
        intent1.putExtra("image_index", position);
        startActivity(intent1);
    }

    /**
     * List adapter over image paths. getView inflates a new item_pic row on every call and loads
     * the base-URL-prefixed image into it.
     */
    class picAdapter extends BaseAdapter {
        private List<String> list;

        public picAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View v, ViewGroup parent) {


            View view = getLayoutInflater().inflate(R.layout.item_pic, null);
            RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.imv);

            Glide.with(baseContext)
                    .load(HttpIP.Base_IpIMage + list.get(position))//图片路径
                    .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())//添加占位图 error 占位图
                    .into(iv);//显示图标控件

            return view;
        }
    }


    /**
     * 分享软件
     */
    private void ShowShare() {
        // Uses the same full-screen popup placement as ShowNeedJoinTiShi. Each platform tile calls
        // Share and then dismisses, and tapping view_share only dismisses.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
        RelativeLayout lay_qq = view.findViewById(R.id.lay_qq);
        RelativeLayout lay_weixin = view.findViewById(R.id.lay_weixin);
        RelativeLayout lay_wb = view.findViewById(R.id.lay_wb);
        RelativeLayout lay_quan = view.findViewById(R.id.lay_quan);
        View view_share = view.findViewById(R.id.view_share);

        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
        // Forwards activity results to the share SDK so it can complete platform callbacks into
        // umShareListener.
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares a web link built from the intent's circle id, titled and described from model, with
     * the cover as thumbnail; model must already be loaded.
     */
    public void Share(SHARE_MEDIA type) {
        UMImage image = new UMImage(baseContext, HttpIP.Base_IpIMage + model.getObject().getCommerceDetail().getCover());
        // The link target uses the intent id rather than BlockbusId, matching the id sent to the
        // detail request.
        UMWeb web = new UMWeb(HttpIP.Ip_BackLink + "share_block.rm?blockbusId=" + getIntent().getStringExtra("Id"));
        web.setTitle(model.getObject().getCommerceDetail().getTitle());//标题
        web.setDescription(model.getObject().getCommerceDetail().getBrief());//描述
        web.setThumb(image);  //缩略图
        new ShareAction(baseContext).setPlatform(type)
                .withMedia(web)
                .withExtra(image)
                .withText(model.getObject().getCommerceDetail().getBrief())//描述
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Only a successful share triggers getShareData. An error shows a toast and logs the
     * throwable's message, and start and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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

    @Override
    public void finish() {
        // Unregisters here, pairing with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Only the topic-refresh event string triggers a page-1 reload; any other
        // LocationMessageEvent is ignored.
        if ("刷新话题".equals(event.str)) {
            pageNum = 1;
            getData(true);
        }
    }


    /**
     * Toggles collection of this circle by BlockbusId and shows the server's info text. The
     * response's isCollect chooses the icon, and a MessageEvent carrying Const.isCollectChange is
     * posted so other subscribers can react.
     */
    public void getCollectData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", BlockbusId);
        mRequest.add("targetType", "Commerce");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, CollectM.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
                        CollectM req = (CollectM) data;
                        toast(req.getInfo());
                        if ("1".equals(req.getObject().getIsCollect())) {
                            imvLtitleCollect.setBackgroundResource(R.mipmap.botcollect2);
                        } else {
                            imvLtitleCollect.setBackgroundResource(R.mipmap.botcollect);
                        }
                        EventBus.getDefault().post(new MessageEvent(Const.isCollectChange));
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
     * Reports a completed share to the server. A successful response needs no handling here; only
     * a code other than "100" shows the server message.
     */
    public void getShareData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ShareGetGold, Const.POST);
        mRequest.addHeader("token", GetString("token"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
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
