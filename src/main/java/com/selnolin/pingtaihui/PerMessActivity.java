/*
 * Shows another user's profile and lets the viewer follow, chat, add, block or delete that user.
 * onCreate binds the views, registers on EventBus and calls getData. The response fills the views
 * and caches AId, friendId and the permission flags, which the click handlers and the other
 * requests read later. doClick sends each tap to an image preview, a chat, the follow toggle, an
 * add-friend path or a list screen. ShowFri opens a popup whose buttons block or delete the friend
 * or open the permission screen. Every request sends the stored token header and toasts the
 * server's info text when the code is not "100".
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import model.AddFriMessM;
import model.CollectM;
import model.CommonWithoutObject;
import model.LocationMessageEvent;
import model.MessageEvent;
import model.PersonalRemitXQM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.CommonUtils;

import yulanpic.ImagePagerActivity;

public class PerMessActivity extends BaseActivity {

    @BindView(R.id.imv_permess_background)
    ImageView imvPermessBackground;
    @BindView(R.id.imv_permess_pic)
    RoundedImageView imvPermessPic;
    @BindView(R.id.tv_permess_name)
    TextView tvPermessName;
    @BindView(R.id.tv_permess_job)
    TextView tvPermessJob;
    @BindView(R.id.tv_permess_attention)
    TextView tvPermessAttention;
    @BindView(R.id.tv_permess_fans)
    TextView tvPermessFans;
    @BindView(R.id.tv_permess_dynamic)
    TextView tvPermessDynamic;
    @BindView(R.id.tv_permess_company)
    TextView tvPermessCompany;
    @BindView(R.id.tv_permess_jobt)
    TextView tvPermessJobt;
    @BindView(R.id.tv_permess_intro)
    TextView tvPermessIntro;
    @BindView(R.id.imv_sex)
    ImageView imvSex;
    @BindView(R.id.imv_collect)
    ImageView imvCollect;
    @BindView(R.id.li_permess_addfri)
    LinearLayout liPermessAddfri;
    @BindView(R.id.li_ltitle_per)
    LinearLayout liLtitlePer;
    @BindView(R.id.viewtop)
    View viewtop;

    /**
     * model stays null until the first getData response arrives, which is why the preview and chat
     * cases check it first.
     */
    private PersonalRemitXQM model;
    /**
     * AId is taken from the response's accountInfoId, not from the intent. It is null before the
     * profile loads, and add-friend and the list screens send it onward.
     */
    private String AId;
    private int IsCollect;
    private String isMyFriend;
    private String uname;
    private String addMeNeedVerify;
    private String hideHisMoments;
    private String shareMyMoments;
    /**
     * friendId comes from the profile response and is the id that getAboutFri and the permission
     * screen use, not AId.
     */
    private String friendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_mess);
        // Binding must happen before getData, because the response callback writes directly into
        // these bound fields.
        ButterKnife.bind(this);
        ChangLayLeftTitle("个人资料");

        // Registering before the first load means a refresh event posted while the profile loads
        // still reaches onMessageEvent. finish undoes the registration.
        EventBus.getDefault().register(this);
        init();
        // The first load passes true as hint, while refreshes triggered by events pass false. The
        // value is simply handed through to CallServer.
        getData(true);
    }

    private void init() {

    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_permess_pic://预览图片
                // Tapping before the first response arrives does nothing, because model is still
                // null.
                if (model == null) break;
                YuLanPic(HttpIP.Base_IpIMage+model.getObject().getUserhead());
                break;
            case R.id.li_ltitle_per://点击此按钮好友权限设置
                ShowFri();
                break;
            case R.id.li_permess_contact://聊天
                if (model == null) break;
                // This refreshes the chat library's cache with the current user's own name and
                // avatar from stored values, using the stored token as that user's id, before it
                // opens a private chat with the profile's accountInfoId.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(GetString("token"),
                        GetString("userName"), Uri.parse(HttpIP.Base_IpIMage + GetString("userhead"))));
                RongIM.getInstance().startPrivateChat(baseContext, model.getObject().getAccountInfoId(),
                        model.getObject().getUserName());
                break;
            case R.id.li_permess_collect://关注取消关注
                getCollectData();
                break;
            case R.id.li_permess_addfri://添加好友
                // Only "1" sends the user to a screen for writing a verification message. Any
                // other value, including null before the profile loads, adds the friend directly
                // through getSendMessData.
                if ("1".equals(addMeNeedVerify)) {
                    Intent in = new Intent(this, AddFriSendMessActivity.class);
                    in.putExtra("Id", AId);
                    startActivity(in);
                } else {//直接添加
                    getSendMessData();
                }
                break;
            case R.id.li_attetion://关注
                Intent inAtt = new Intent(this, AttentionListActivity.class);
                inAtt.putExtra("Id", AId);
                // The "targetAtt" and "attTarget" type extras tell the list screens which
                // direction of following to show for the same Id.
                inAtt.putExtra("type", "targetAtt");
                startActivity(inAtt);
                break;
            case R.id.li_fans://粉丝
                Intent inFan = new Intent(this, FansListActivity.class);
                inFan.putExtra("Id", AId);
                inFan.putExtra("type", "attTarget");
                startActivity(inFan);
                break;
            case R.id.li_per_dynamic://动态
                Intent in = new Intent(this, DynamicActivity.class);
                in.putExtra("Id", AId);
                startActivity(in);
                break;
            default:
                break;
        }
    }

    //获取个人详细资料接口
    public void getData(boolean hint) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.OtherpeopleMess, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // This uses the intent's Id because AId is only known after this response arrives.
        mRequest.add("accountInfoId", getIntent().getStringExtra("Id"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, PersonalRemitXQM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                // model is replaced on every load, including refreshes, so later clicks always
                // read the latest profile.
                model = (PersonalRemitXQM) data;

                Glide.with(baseContext).load(HttpIP.Base_IpIMage + model.getObject().getUserhead())
                        .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                        .into(imvPermessPic);
                tvPermessName.setText(model.getObject().getUserName());
                AId = model.getObject().getAccountInfoId();
                //性别。1：男，否则为女
                String sex = model.getObject().getSex();
                if ("1".equals(sex)) {
                    imvSex.setBackgroundResource(R.mipmap.man);
                } else {
                    imvSex.setBackgroundResource(R.mipmap.women);
                }
                // 是否是我的好友。1：是
                isMyFriend = model.getObject().getIsMyFriend();
                //判断是不是自己和别人页面
                if (GetString("token").equals(getIntent().getStringExtra("Id"))) {
                    liPermessAddfri.setVisibility(View.GONE);
                    liLtitlePer.setVisibility(View.GONE);
                } else {
                    //判断是否是自己的好友，如果是就显示好友设置入口
                    if ("1".equals(isMyFriend)) {
                        liPermessAddfri.setVisibility(View.GONE);
                        liLtitlePer.setVisibility(View.VISIBLE);
                    } else {
                        liPermessAddfri.setVisibility(View.VISIBLE);
                        liLtitlePer.setVisibility(View.GONE);
                    }
                }

                addMeNeedVerify = model.getObject().getAddMeNeedVerify();
                shareMyMoments = model.getObject().getShareMyMoments();
                hideHisMoments = model.getObject().getHideHisMoments();

                tvPermessJob.setText(model.getObject().getPositionName());
                tvPermessAttention.setText(model.getObject().getGzNum());
                tvPermessFans.setText(model.getObject().getFansCount());
                tvPermessDynamic.setText(model.getObject().getCircleNum());
                tvPermessCompany.setText(model.getObject().getCompanyName());
                tvPermessJobt.setText(model.getObject().getPositionName());
                tvPermessIntro.setText(model.getObject().getIntroduce());
                //是否收藏。1:是
                IsCollect = model.getObject().getIsCollect();
                if (IsCollect == 1) {
                    imvCollect.setBackgroundResource(R.mipmap.collect2);
                } else {
                    imvCollect.setBackgroundResource(R.mipmap.collect_1);
                }
                friendId = model.getObject().getFriendId();
                uname = model.getObject().getUserName();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // This runs after the parent's handling, and any code other than "100" shows the
                // server's info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, hint);
    }
    //添加好友接口
    public void getSendMessData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.AddfriMess, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // AId comes from the loaded profile, so this request depends on getData having succeeded
        // first.
        mRequest.add("friendUserId", AId);
        mRequest.add("shareMyMoments", "1");//分享我的圈子给他
        mRequest.add("verifyMsg", "您好，我是" + GetString("userName"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, AddFriMessM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                AddFriMessM addFriMess = (AddFriMessM) data;
                toast("您已成功添加" + uname + "为好友");
                isMyFriend = "0";
                liPermessAddfri.setVisibility(View.GONE);
                liLtitlePer.setVisibility(View.VISIBLE);
                // This event asks friend lists to refresh. This activity reacts only to "刷新个人资料",
                // so it does not reload itself here.
                EventBus.getDefault().post(new LocationMessageEvent("刷新我的好友"));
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
    //关注和取消关注接口
    public void getCollectData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Focus, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // The server toggles the follow state, and the isCollect value in its response, not the
        // local IsCollect, decides which icon is shown.
        mRequest.add("targetId", getIntent().getStringExtra("Id"));
        mRequest.add("targetType", "Individual");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CollectM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CollectM collectM = (CollectM) data;
                toast(collectM.getInfo());
                if ("1".equals(collectM.getObject().getIsCollect())) {
                    imvCollect.setBackgroundResource(R.mipmap.collect2);
                } else {
                    imvCollect.setBackgroundResource(R.mipmap.collect_1);
                    // The cancel event is posted only when the user unfollows, not when they
                    // follow.
                    EventBus.getDefault().post(new MessageEvent(Const.isAttentionCancle));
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

    //拉黑删除好友接口
    // 操作类型 2:拉黑 3:删除
    public void getAboutFri(final String operation) {
        // On success this toasts the server message, posts the friend-list refresh event and asks
        // ActivityStack to pop activities of this class.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.AboutFri, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("friendId", friendId);
        mRequest.add("operation", operation);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject model = (CommonWithoutObject) data;
                toast(model.getInfo());
                EventBus.getDefault().post(new LocationMessageEvent("刷新我的好友"));
                ActivityStack.getScreenManager().popActivities(PerMessActivity.class);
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

    private void ShowFri() {
        //设置contentView
        View contentView = LayoutInflater.from(baseContext).inflate(R.layout.popu_fri, null);
        LinearLayout lahei = (LinearLayout) contentView.findViewById(R.id.li_per_lahei);
        LinearLayout del = (LinearLayout) contentView.findViewById(R.id.li_per_delete);
        LinearLayout setqx = (LinearLayout) contentView.findViewById(R.id.li_per_setquanxian);
        View view_share = contentView.findViewById(R.id.view_share);
        // The popup fills the whole window. Setting it focusable with a background drawable and
        // outside touch is what lets a tap outside dismiss it.
        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        // 设置点击范围在popupwindow之外 dismiss 弹出窗口
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // On API 24 and above, the y offset is viewtop's top in the window plus its height, so the
        // popup starts right below viewtop. For example, top 72 and height 48 place it at y 120.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            // 获取控件在窗口中的位置，返回的数组分别为控件左顶点的 x、y 的值
            viewtop.getLocationInWindow(location);
            // 在指定View的下方显示
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, location[1] + viewtop.getHeight());
        } else {
            // 以下拉的方式显示
            pop.showAsDropDown(viewtop);
        }
        // Each action dismisses the popup first and then either calls getAboutFri with "2" or "3"
        // or opens the permission screen.
        lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                getAboutFri("2");
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                getAboutFri("3");
            }
        });
        setqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                // The permission screen gets friendId and both moment flags as they were at the
                // last profile load.
                Intent in = new Intent(baseContext, CircleofFridentsQXActivity.class);
                in.putExtra("FId", friendId);
                in.putExtra("shareMyMoments", shareMyMoments);
                in.putExtra("hideHisMoments", hideHisMoments);
                startActivity(in);
            }
        });
        view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    /*
    预览大图
     */
    public void YuLanPic(final String picList) {
        // The single URL is wrapped in a one-element array and paired with index 0, so the pager
        // opens on that image.
        final String[] aStrings = new String[]{picList};
        Intent intent = new Intent(baseContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // This pairs with the register call in onCreate, so the activity stops receiving events
        // once it finishes.
        EventBus.getDefault().unregister(this);  //反注册EventBus
        super.finish();
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Only the "刷新个人资料" string triggers a reload. Other LocationMessageEvent strings, such as
        // the friend-list refresh this class posts, are ignored here.
        if ("刷新个人资料".equals(event.str)) {
            getData(false);
        }
    }

}
