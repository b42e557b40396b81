/*
 * Team detail screen with a header that toggles between a details tab and a comments tab, plus
 * bottom actions for collecting, commenting, joining or quitting, and sharing. getXqData posts the
 * team id, the stored location and the page number. Its response replaces model, refreshes the
 * ability, member and reply buffers, and rebuilds data_aa, the adapter list. That list always
 * starts with one "" entry that renders as the header; while IsXQ is false, replies follow it.
 * Membership is held only as the text of tvTeamApplay, which doClick reads back to choose between
 * commenting, joining and quitting. A successful UMeng share then triggers getShareData.
 */
package com.selnolin.pingtaihui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.umeng.socialize.utils.Log;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.CollectM;
import model.CommonWithoutObject;
import model.MessageEvent;
import model.TeamJoinM;
import model.TeamRemitXQM;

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
import utils.KeyboardHelper;
import utils.LoadUtils;
import utils.MyUtils;

import views.BottomSheetEditDialog;

public class TeamRemitXQActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imv_team_collect)
    ImageView imvTeamCollect;
    @BindView(R.id.tv_team_applay)
    TextView tvTeamApplay;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.imv_ltitle_share)
    ImageView imvLtitleShare;

    /**
     * Latest team-detail response. The header injector and the comment, join, quit and share
     * actions all read it; only Share returns early while it is still null.
     */
    private TeamRemitXQM model;
    /**
     * Adapter rows. Index 0 is the "" header marker, and replies may follow it. For example, on
     * the comments tab with 3 loaded replies the list is ["", r1, r2, r3], which gives 4 rows.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    /**
     * Abilities and members are replaced on every response. Replies in Temp_Replays accumulate
     * across pages and are cleared only when page 1 loads.
     */
    ArrayList<TeamRemitXQM.ObjectBean.AbilitiesBean> Temp_Ability = new ArrayList<>();
    ArrayList<TeamRemitXQM.ObjectBean.UsersBean> Temp_Users = new ArrayList<>();
    ArrayList<TeamRemitXQM.ObjectBean.RepliesBean> Temp_Replays = new ArrayList<>();
    /**
     * True while the details tab is selected, false while the comments tab is selected. The header
     * injector and getXqData both branch on it.
     */
    boolean IsXQ = true;

    /**
     * init() runs before the first getXqData so that mAdapter and the refresh listeners exist when
     * the response arrives and calls mAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_remit_xq);
        ButterKnife.bind(this);
        ChangLayLeftTitle("团队详情");
        init();
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(baseContext).setShareConfig(config);
        getXqData(true);
    }

    /**
     * Wires pull-to-refresh and load-more to getXqData, then builds the two-type adapter.
     * SlimAdapter picks the layout by item class: a String becomes the header and a RepliesBean
     * becomes a comment row.
     */
    private void init() {
        imvLtitleShare.setVisibility(View.VISIBLE);
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Resetting to page 1 makes the response rebuild data_aa and clear Temp_Replays
                // instead of appending to them.
                pageNum = 1;
                getXqData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore stops repeated scroll callbacks from advancing pageNum again while
                // a page is in flight. onFinally clears it whatever the outcome.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getXqData(false);
                }
            }
        });

        mAdapter = SlimAdapter.create()
                .register(R.layout.layout_team_header, new SlimInjector<String>() {
                    @Override
                    public void onInject(String data, final IViewInjector injector) {
                        injector.with(R.id.imv_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // Image paths in the model are relative, so they are prefixed with
                                // HttpIP.Base_IpIMage. The placeholder also serves as the error
                                // image.
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + model.getObject().getLogo())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        });
                        injector.with(R.id.imv_team_background, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + model.getObject().getCover())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.bannedef)
                                                .error(R.mipmap.bannedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        });
                        // The tag badge is shown only when the tag text is non-empty, and is
                        // otherwise removed from the layout.
                        if (!TextUtils.isEmpty(model.getObject().getTag())) {
                            injector.visible(R.id.tv_team_mark);
                            injector.text(R.id.tv_team_mark, model.getObject().getTag());
                        } else {
                            injector.gone(R.id.tv_team_mark);
                        }
                        injector.text(R.id.tv_business_title, model.getObject().getTitle());
                        injector.text(R.id.tv_team_location, model.getObject().getAreaName());
                        injector.text(R.id.tv_team_distance, "  |  " + model.getObject().getDistance());
                        injector.text(R.id.tv_team_intro, model.getObject().getBrief());
                        injector.text(R.id.tv_business_allnum, "共" + model.getObject().getMembers() + "人");
                        injector.clicked(R.id.li_business_tolist, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The member list opens only when the member count is positive;
                                // with 0 members the tap does nothing.
                                if (model.getObject().getMembers()>0){
                                    Intent in = new Intent(baseContext, TeamMemberActivity.class);
                                    in.putExtra("Id", model.getObject().getBlockbusId());
                                    startActivity(in);
                                }

                            }
                        });
                        // The header is re-injected after every notifyDataSetChanged, so
                        // visibility has to be re-derived from IsXQ here. The empty hint appears
                        // only on the comments tab when no reply has loaded, and the details block
                        // is hidden whenever the comments tab is active.
                        if (!IsXQ&&Temp_Replays.size()==0){
                            injector.visible(R.id.empty_team_hint);
                            injector.gone(R.id.li_team_xq);
                        }else{
                            injector.gone(R.id.empty_team_hint);
                        }
                        if (!IsXQ) {
                            injector.gone(R.id.li_team_xq);
                        }
                        // Switching to comments rebuilds the list as the header plus every reply
                        // loaded so far. For example, two loaded pages of 3 and 2 replies give 6
                        // rows.
                        injector.clicked(R.id.rb_comment, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IsXQ = false;
                                injector.gone(R.id.li_team_xq);
                                data_aa.clear();
                                data_aa.add("");
                                data_aa.addAll(Temp_Replays);
                                if (Temp_Replays.size()==0){
                                    injector.visible(R.id.empty_team_hint);
                                }else{
                                    injector.gone(R.id.empty_team_hint);
                                }
                                mAdapter.notifyDataSetChanged();

                            }

                        });
                        // Switching back to details shrinks the list to the header alone.
                        // Temp_Replays is kept, so returning to comments needs no reload.
                        injector.clicked(R.id.rb_teamxq, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IsXQ = true;
                                injector.visible(R.id.li_team_xq);
                                data_aa.clear();
                                data_aa.add("");
                                injector.gone(R.id.empty_team_hint);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        // The container is emptied before rows are added, so re-injecting the
                        // header does not duplicate the ability rows.
                        injector.with(R.id.li_team_problem, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                view.removeAllViews();
                                for (int i = 0; i < Temp_Ability.size(); i++) {
                                    View v = getLayoutInflater().inflate(R.layout.item_solveproblem, null);
                                    TextView tv_problemname = v.findViewById(R.id.tv_problemname);
                                    tv_problemname.setText(Temp_Ability.get(i).getAbilityName());
                                    view.addView(v);
                                }
                            }
                        });
                        // One avatar per member, rebuilt from scratch each time the header binds.
                        // Tapping an avatar opens that member's profile.
                        injector.with(R.id.li_business_partners, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                view.removeAllViews();
                                for (int i = 0; i < Temp_Users.size(); i++) {
                                    View v = getLayoutInflater().inflate(R.layout.layout_pic, null);
                                    final ImageView imv = v.findViewById(R.id.iv);
                                    Glide.with(baseContext)
                                            .load(HttpIP.Base_IpIMage + Temp_Users.get(i).getUserhead())
                                            .apply(new RequestOptions()
                                                    .placeholder(R.mipmap.imagedef)
                                                    .error(R.mipmap.imagedef)
                                                    .dontAnimate())
                                            .into(imv);
                                    // Copies the loop index into a final local so the click
                                    // listener opens the profile of the member it was created for.
                                    final int finalI = i;
                                    imv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent in = new Intent(TeamRemitXQActivity.this, PerMessActivity.class);
                                            in.putExtra("Id", Temp_Users.get(finalI).getAccountInfoId());
                                            startActivity(in);
                                        }
                                    });
                                    view.addView(v);
                                }
                            }
                        });
                    }
                })
                .register(R.layout.item_activity_comment, new SlimInjector<TeamRemitXQM.ObjectBean.RepliesBean>() {
                    // Comment rows. Tapping the author area opens the author's profile with their
                    // account id.
                    @Override
                    public void onInject(final TeamRemitXQM.ObjectBean.RepliesBean data, IViewInjector injector) {
                        injector.with(R.id.imv_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getUserhead())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.usercircle)
                                                .error(R.mipmap.usercircle)
                                                .dontAnimate())
                                        .into(view);
                            }
                        });
                        injector.text(R.id.tv_comment_name, data.getUserName());
                        injector.text(R.id.tv_comment_content, data.getReplyContent());
                        injector.text(R.id.tv_comment_time, data.getCreateDate());
                        injector.clicked(R.id.li_comment_per, new View.OnClickListener() {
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

    //获取列表数据
    public void getXqData(Boolean b) {
        // Loads one page of team details for the team id passed in the launching intent's "Id"
        // extra, using the location values stored under "lng" and "lag". The flag b is passed on
        // as the last argument to CallServer.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.TeamRemitXq, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("teamId", getIntent().getStringExtra("Id"));
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, TeamRemitXQM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                // model is overwritten by every page, so header fields always show the newest
                // response.
                model = (TeamRemitXQM) data;
                // On page 1 the list is reset to the header marker alone and earlier replies are
                // discarded. Later pages only append.
                if (pageNum == 1) {
                    data_aa.clear();
                    data_aa.add("");
                    Temp_Replays.clear();
                }
                // Maps the server status to the button label: "1" gives the quit label, "2" the
                // apply label and "0" the pending label. Any other value leaves the current text
                // unchanged.
                String joinStatus = model.getObject().getJoinStatus();
                if ("1".equals(joinStatus)) {
                    tvTeamApplay.setText("退出团队");
                } else if ("2".equals(joinStatus)) {
                    tvTeamApplay.setText("申请加入");
                } else if ("0".equals(joinStatus)) {
                    tvTeamApplay.setText("审核中");
                }
                // Abilities and members are replaced rather than appended, so loading further
                // pages does not repeat them.
                Temp_Ability.clear();
                Temp_Ability.addAll(model.getObject().getAbilities());
                Temp_Users.clear();
                Temp_Users.addAll(model.getObject().getUsers());
                // Replies always go into Temp_Replays, but they reach the visible list only on the
                // comments tab. The details tab picks them up later through the rb_comment click.
                Temp_Replays.addAll(model.getObject().getReplies());
                if (!IsXQ) {
                    data_aa.addAll(model.getObject().getReplies());
                }
                if (model.getObject().getIsCollect() == 1) {
                    imvTeamCollect.setBackgroundResource(R.mipmap.botcollect2);
                } else {
                    imvTeamCollect.setBackgroundResource(R.mipmap.botcollect);
                }
                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            // Stops the refresh spinner and releases the load-more guard. On any code other than
            // "100" it rolls back the page and shows the server message. For example, if page 3
            // fails, pageNum returns to 2, so the next scroll requests page 3 again. The pageNum >
            // 1 check keeps it from dropping below 1.
            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                if (!"100".equals(obj.getString("code"))) {
                    if (pageNum > 1) pageNum--;
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, b);
    }

    //收藏
    public void getCollectData() {
        // Sends a collect toggle for the team from the intent's "Id" extra. The reply carries the
        // new state, which picks the icon. isCollect is a string here but an int in the detail
        // model.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Collect, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", getIntent().getStringExtra("Id"));
        mRequest.add("targetType", "Team");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CollectM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CollectM model1 = (CollectM) data;
                toast(model1.getInfo());
                if ("1".equals(model1.getObject().getIsCollect())) {
                    imvTeamCollect.setBackgroundResource(R.mipmap.botcollect2);
                } else {
                    imvTeamCollect.setBackgroundResource(R.mipmap.botcollect);
                }
                // Posts isCollectChange on the default EventBus after each successful toggle.
                EventBus.getDefault().post(new MessageEvent(Const.isCollectChange));
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    //评论
    public void getCommentData(String content) {
        // Posts the comment against the team's blockbusId with the team's account as receiver. It
        // relies on model already being loaded and on dialog having been created by
        // showSheetDialog, the only caller.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Comment, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("targetId", model.getObject().getBlockbusId());
        mRequest.add("targetType", "Team");
        mRequest.add("receiver", model.getObject().getAccountInfoId());
        mRequest.add("replyContent", content);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject model1 = (CommonWithoutObject) data;
                toast(model1.getInfo());
                KeyboardHelper.hideSoftInput(dialog.getWindow().getDecorView());
                dialog.dismiss();
                // Reloads from page 1, which resets Temp_Replays before appending.
                pageNum = 1;
                getXqData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    //加入团队
    public void getJoinData() {
        // Requests membership. The returned status becomes the new label: "1" for joined and "0"
        // for pending; other statuses keep the apply label.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.TeamJoin, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("teamId", model.getObject().getBlockbusId());
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, TeamJoinM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                TeamJoinM model1 = (TeamJoinM) data;
                String joinStatus = model1.getObject().getJoinStatus();
                if ("1".equals(joinStatus)) {
                    tvTeamApplay.setText("退出团队");
                } else if ("0".equals(joinStatus)) {
                    tvTeamApplay.setText("审核中");
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    //退出团队
    public void getQuitData() {
        // Leaves the team, resets the label to the apply text and posts isTeamChange on the
        // default EventBus.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.TeamQuit, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("teamId", model.getObject().getBlockbusId());
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject model1 = (CommonWithoutObject) data;
                tvTeamApplay.setText("申请加入");
                toast(model1.getInfo());
                EventBus.getDefault().post(new MessageEvent(Const.isTeamChange));
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }


    /**
     * Bottom sheet for comment input. showSheetDialog replaces it on every open, and
     * getCommentData dismisses it after a successful post.
     */
    private BottomSheetEditDialog dialog;

    /**
     * The send button refuses empty input with a toast and otherwise posts the text. The soft
     * keyboard opens once the sheet is shown.
     */
    public void showSheetDialog() {
        dialog = new BottomSheetEditDialog(baseContext);
        View v = getLayoutInflater().inflate(R.layout.dialog_moments_input, null);
        final EditText et_content = v.findViewById(R.id.moments_hint);
        TextView moments_send = v.findViewById(R.id.moments_send);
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

    /**
     * Routes the bottom-bar and title clicks. Membership is read from the button text, not from
     * the model, so the labels set in getXqData, getJoinData and getQuitData drive these branches.
     */
    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.li_permess_collect://收藏
                getCollectData();
                break;
            case R.id.li_team_comment://评论
                // Commenting is allowed only while the label reads as a member, which happens when
                // joinStatus is "1".
                if ("退出团队".equals(tvTeamApplay.getText().toString())) {
                    showSheetDialog();
                } else {
                    toast("请先加入团队~");
                }
                break;
            case R.id.li_team_applayjoin://申请
                // The apply label triggers a join and the quit label triggers a quit. While the
                // label shows the pending state, the tap does nothing.
                if ("申请加入".equals(tvTeamApplay.getText().toString())) {
                    getJoinData();
                } else if ("退出团队".equals(tvTeamApplay.getText().toString())) {
                    getQuitData();
                }
                break;
            case R.id.imv_ltitle_share://分享

                // Only write permission is checked. When it is missing, read and write are both
                // requested with code 130 and the share sheet is not shown on this click.
                if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 130);
                } else {
                    ShowShare();
                }
                break;
        }
    }

    //分享
    private void ShowShare() {
        // Shows a full-screen, focusable share popup. The four entries map to QQ, WEIXIN, QZONE
        // and WEIXIN_CIRCLE, and each one dismisses the popup after starting its share.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.popu_appshare, null);
        RelativeLayout lay_qq = view.findViewById(R.id.lay_qq);
        RelativeLayout lay_weixin = view.findViewById(R.id.lay_weixin);
        RelativeLayout lay_wb = view.findViewById(R.id.lay_wb);
        RelativeLayout lay_quan = view.findViewById(R.id.lay_quan);
        View view_share = view.findViewById(R.id.view_share);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the content
        // dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        //兼容7.0适配
        if (Build.VERSION.SDK_INT >= 24) {
            // The popup's top edge is placed at viewTop's bottom in window coordinates. For
            // example, with viewTop at y=72 and 48 px high, the popup starts at y=120.
            int[] location = new int[2];
            viewTop.getLocationInWindow(location); //获取需要显示的view的坐标
            pop.showAtLocation(baseContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }

        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.QQ);
                pop.dismiss();
            }
        });

        lay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.WEIXIN);
                pop.dismiss();
            }
        });

        lay_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.QZONE);
                pop.dismiss();
            }
        });

        lay_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(SHARE_MEDIA.WEIXIN_CIRCLE);
                pop.dismiss();
            }
        });

        // Tapping the dimmed area dismisses the popup without sharing.
        view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Every result is forwarded to UMShareAPI so the share SDK can complete callbacks that return
     * through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(baseContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a web share whose link is Ip_BackLink plus share_block.rm with the intent's team id.
     * The cover is the thumbnail and the title and brief are the text. Before the first detail
     * response this does nothing.
     */
    public void Share(SHARE_MEDIA type) {
        if (model == null) return;
        UMImage image = new UMImage(baseContext, HttpIP.Base_IpIMage + model.getObject().getCover());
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
     * A successful share triggers getShareData. Errors show a toast and log the throwable's
     * message when one is given; start and cancel are ignored.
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

    //分享获取金币
    public void getShareData() {
        // Reports a completed share with only the token header. Success needs no handling, and a
        // code other than "100" shows the server's message.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ShareGetGold, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, false);
    }


}
