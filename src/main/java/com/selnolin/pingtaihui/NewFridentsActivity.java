/*
 * Lists incoming friend requests and lets the user accept them. onCreate registers with EventBus,
 * sets up refresh and the row adapter in init, then loads the list with getData. getData replaces
 * the shared List wholesale from the server and toggles between the empty view and the
 * RecyclerView. Accepting a row calls getacceptData, which posts refresh events and reloads, and a
 * "刷新我的好友" event from anywhere also triggers a reload until finish unregisters the activity.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.CommonWithObjectM;
import model.LocationMessageEvent;
import model.NewFriListM;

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
import utils.LoadUtils;
import utils.ToolUtils;

/**
 * 新的好友
 */

public class NewFridentsActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Backing list for the adapter; every successful getData clears and refills it, so it holds
     * one server response at a time.
     */
    ArrayList<NewFriListM.ObjectBean.DataListBean> List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        ButterKnife.bind(this);
        init_Lefttitle("新的好友", "");

        EventBus.getDefault().register(this);

        init();
        getData(true);
    }

    private void init() {
        // The callback passed here does nothing, so whatever LoadUtils.loading triggers leads to
        // no request.
        LoadUtils.loading(baseContext, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
            }
        });

        // Pull-to-refresh resets pageNum to 1 and reloads the whole list.
        LoadUtils.refresh(baseContext, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum = 1;
                getData(true);
            }
        });

        mAdapter = SlimAdapter.create()
                .register(R.layout.item_newfri, new SlimInjector<NewFriListM.ObjectBean.DataListBean>() {
                    @Override
                    public void onInject(final NewFriListM.ObjectBean.DataListBean data, IViewInjector injector) {
                        injector.with(R.id.iv_newfri, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The avatar path from the server is appended to the image base
                                // address; the usercircle image shows while loading and on
                                // failure.
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getUserhead()).apply(new RequestOptions()
                                        .placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate()).into(view);
                            }
                        });

                        injector.with(R.id.imv_newfri_pjguan, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                // Hands the same userhead value to ToolUtils for the second image
                                // view.
                                ToolUtils.SetdataWithImageview(data.getUserhead(), view);
                            }
                        });

                        injector.text(R.id.tv_newfri_name, data.getUserName());
                        injector.text(R.id.tv_newfrimess, "验证信息：" + data.getVerifyMsg());

                        injector.clicked(R.id.tv_newfriaccept, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Accept sends this row's friendId; the list refreshes only after
                                // the server answers.
                                getacceptData(data.getFriendId());
                            }
                        });
                        // Mark "1" shows the accept button; "3" and "2" hide it and show the label
                        // with "已接受" or "等待通过". Any other value changes neither view, so a
                        // recycled row keeps what its previous item set.
                        if ("3".equals(data.getMark())) {
                            injector.visible(R.id.tv_newfrimark);
                            injector.gone(R.id.tv_newfriaccept);
                            injector.text(R.id.tv_newfrimark, "已接受");
                        } else if ("1".equals(data.getMark())) {
                            injector.gone(R.id.tv_newfrimark);
                            injector.visible(R.id.tv_newfriaccept);
                        } else if ("2".equals(data.getMark())) {
                            injector.visible(R.id.tv_newfrimark);
                            injector.gone(R.id.tv_newfriaccept);
                            injector.text(R.id.tv_newfrimark, "等待通过");
                        }
                        //点击查看详情
                        injector.clicked(R.id.li_newfri, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the requester's profile screen, keyed by accountInfoId
                                // rather than friendId.
                                Intent in = new Intent(baseContext, PerMessageActivity.class);
                                in.putExtra("id", data.getAccountInfoId());
                                startActivity(in);
                            }
                        });
                    }
                }).attachTo(recycleList);
    }

    public void getData(boolean b) {
        // Fetches the whole request list in one POST authorised by the saved token; no page number
        // is sent.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.NewFris, Const.POST);
        mRequest.addHeader("token", GetString("token"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, NewFriListM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                NewFriListM model = (NewFriListM) data;
                // Clear then addAll replaces the contents in place, keeping the same list object
                // that the adapter was given.
                List.clear();
                List.addAll(model.getObject().getDataList());
                mAdapter.updateData(List).notifyDataSetChanged();

                // An empty result swaps the RecyclerView for the empty view; otherwise the
                // reverse.
                if (List.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Ends the refresh spinner and redoes the empty/list toggle from whatever List
                // currently holds, independent of doWork.
                swipeRefresh.setRefreshing(false);

                if (List.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                }

                // "100" is the success code; any other code shows the server's info text as a
                // toast.
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, b);
    }

    /**
     * Accepts one friend request by id; operation "1" is the only operation this class sends.
     */
    public void getacceptData(String id) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.AcceptFri, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("friendId", id);
        mRequest.add("operation", "1");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, CommonWithObjectM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithObjectM model = (CommonWithObjectM) data;
                CommonUtils.showToask(baseContext, model.getInfo());
                // These three events let other screens refresh; this activity also receives the
                // first one through onMessageEvent, which reloads the list in addition to the
                // getData call below.
                EventBus.getDefault().post(new LocationMessageEvent("刷新我的好友"));
                EventBus.getDefault().post(new LocationMessageEvent("刷新消息"));
                EventBus.getDefault().post(new LocationMessageEvent("刷新我的"));
                getData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // isLoadingMore and the spinner are reset here as well as after a list load.
                isLoadingMore = false;
                swipeRefresh.setRefreshing(false);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, true);
    }

    @Override
    public void finish() {
        // Balances the register in onCreate so the bus stops delivering events to this activity
        // once it finishes.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * EventBus接收消息
     */
    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Only the "刷新我的好友" event reloads; other LocationMessageEvent strings are ignored.
        if ("刷新我的好友".equals(event.str))
            getData(false);
    }
}
