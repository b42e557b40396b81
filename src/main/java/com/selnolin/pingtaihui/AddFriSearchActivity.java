/*
 * Lets the user search for other users by a typed term and send them friend requests. Both the
 * keyboard's search action and pull-to-refresh call getSearchData, which posts the term and
 * replaces data_aa with the results. The SlimAdapter shows data_aa as rows whose add button or
 * status label follows each user's status. A request that needs no verification goes through
 * getSendMessData, which updates the matching rows and posts a refresh message over EventBus. This
 * activity listens for that message and reruns the search, registering in onCreate and
 * unregistering in finish.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.AddFriM;
import model.FeiSearchM;
import model.LocationMessageEvent;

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

import utils.ActivityStack;
import utils.CommonUtils;
import utils.LoadUtils;

import views.ClearEditText;

public class AddFriSearchActivity extends BaseActivity {

    @BindView(R.id.ced_addfri)
    ClearEditText cedAddfri;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Rows shown by the adapter. getSearchData replaces the contents after each successful search,
     * and getSendMessData changes statuses in place before calling notifyDataSetChanged.
     */
    ArrayList<FeiSearchM.ObjectBean.DataListBean> data_aa = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fri_search);

        // Binding must come before init, which uses swipeRefresh, recycleList and cedAddfri. The
        // EventBus registration that follows is paired with the unregister in finish.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        init();
    }

    private void init() {
        //下拉刷新
        LoadUtils.refresh(AddFriSearchActivity.this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // A pull-down reruns the search for the term currently in the field, with loading
                // shown.
                getSearchData(true);
            }
        });
        /**上拉加载*/
        LoadUtils.loading(AddFriSearchActivity.this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {}
        });
        //适配
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_contacts, new SlimInjector<FeiSearchM.ObjectBean.DataListBean>() {
                    @Override
                    public void onInject(final FeiSearchM.ObjectBean.DataListBean data, IViewInjector injector) {

                        // The image URL is HttpIP.Base_IpIMage followed by the user's head path.
                        // The usercircle image shows while the image loads and also when loading
                        // fails.
                        injector.with(R.id.iv_avatar, new IViewInjector.Action<RoundedImageView>() {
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

                        injector.gone(R.id.tv_index);
                        injector.text(R.id.tv_name, data.getUserName());
                        // Tapping the row opens PerMessActivity with the user's account id in the
                        // "Id" extra.
                        injector.clicked(R.id.li_contacts, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(baseContext, PerMessActivity.class);
                                in.putExtra("Id", data.getAccountInfoId());
                                startActivity(in);
                            }
                        });

                        // The add button starts out visible on every row. The status checks below
                        // may hide it again, and a status other than "0", "1" or "3" leaves it
                        // shown.
                        injector.visible(R.id.tv_add);
                        injector.clicked(R.id.tv_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only the value "1" sends the user to AddFriSendMessActivity to
                                // write a message first. Any other value, null included, sends the
                                // request at once.
                                if ("1".equals(data.getAddMeNeedVerify())) {
                                    //需要验证
                                    Intent in = new Intent(baseContext, AddFriSendMessActivity.class);
                                    in.putExtra("Id", data.getAccountInfoId());
                                    startActivity(in);
                                } else {
                                    //不需要验证
                                    getSendMessData(data.getAccountInfoId(), data.getUserName());
                                }
                            }
                        });

                        /**
                         * 0 待审核 1 已同意 3 去添加
                         */
                        if ("0".equals(data.getStatus())) {
                            // Statuses "0" and "1" both swap the add button for the text label,
                            // and only the label text differs.
                            injector.gone(R.id.tv_add);
                            injector.visible(R.id.tv_statues);
                            injector.text(R.id.tv_statues, "等待通过");
                        } else if ("1".equals(data.getStatus())) {
                            injector.gone(R.id.tv_add);
                            injector.visible(R.id.tv_statues);
                            injector.text(R.id.tv_statues, "已添加");
                        } else if ("3".equals(data.getStatus())) {
                            injector.visible(R.id.tv_add);
                            injector.gone(R.id.tv_statues);
                        }
                    }
                }).attachTo(recycleList);

        cedAddfri.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The keyboard is hidden first, then
                // an empty field gives a toast instead of a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) cedAddfri.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(baseContext.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    if (TextUtils.isEmpty(cedAddfri.getText().toString())) {
                        toast("请选择搜索内容");
                    } else {
                        getSearchData(true);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * 发送好友消息
     **/
    public void getSendMessData(final String friendUserId, final String name) {

        // The request carries the token header, the target id, shareMyMoments fixed at "1", and a
        // greeting built from the stored userName.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.AddfriMess, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("friendUserId", friendUserId);//好友Id
        mRequest.add("shareMyMoments", "1");
        mRequest.add("verifyMsg", "您好，我是" + GetString("userName"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, AddFriM.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
                        AddFriM model = (AddFriM) data;

                        toast("您已成功添加" + name + "为好友");
                        // The friend-list refresh message also reaches this activity's own
                        // onMessageEvent, which repeats the search without the loading indicator.
                        EventBus.getDefault().post(new LocationMessageEvent("刷新我的好友"));
                        // Every row whose account id equals friendUserId takes the status the
                        // server returned, so its button switches to a label on the redraw below.
                        for (int i = 0; i < data_aa.size(); i++) {
                            if (friendUserId.equals(data_aa.get(i).getAccountInfoId())) {
                                data_aa.get(i).setStatus(model.getObject().getStatus());
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);

                        // Any response code other than "100" shows the server's info text as a
                        // toast.
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(baseContext, obj.getString("info"));
                        }
                    }
                }, true, true);
    }

    /**
     * 搜索
     */
    public void getSearchData(boolean showLoading) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.SearchFri, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        // The raw field text is sent as searchContent. The editor path blocks an empty term, but
        // pull-to-refresh and the refresh message do not check it.
        mRequest.add("searchContent", cedAddfri.getText().toString());

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, FeiSearchM.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
                        FeiSearchM model = (FeiSearchM) data;

                        // Each successful search replaces the list, so rows from an earlier term
                        // never remain after it.
                        data_aa.clear();
                        data_aa.addAll(model.getObject().getDataList());
                        mAdapter.updateData(data_aa).notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);
                        // The spinner stops here, and the choice between list and empty view
                        // follows whatever data_aa holds at this point. For example, a first
                        // search with zero results shows emptyView and hides recycleList.
                        swipeRefresh.setRefreshing(false);
                        if (data_aa.size() == 0) {
                            recycleList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recycleList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(baseContext, obj.getString("info"));
                        }
                    }
                }, true, showLoading);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel removes this screen through ActivityStack rather than by calling finish
                // here.
                ActivityStack.getScreenManager().popActivities(AddFriSearchActivity.class);
                break;
        }
    }

    @Override
    public void finish() {
        // This balances the register call in onCreate, so the activity gets no more refresh
        // messages once it finishes.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Only the friend-list refresh text triggers a new search, and it passes false for
        // showLoading.
        if ("刷新我的好友".equals(event.str)) {
            getSearchData(false);
        }
    }

}
