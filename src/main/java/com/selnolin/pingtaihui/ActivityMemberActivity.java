/*
 * Lists the members signed up for one activity, whose id comes from the intent's "Id" extra, with
 * pull-to-refresh and a keyword search box. init wires refresh, load-more, the row adapter and the
 * search action, and each of these calls getData with the current search text. Every server reply
 * replaces data_aa wholesale and puts the member count in the title. onFinally resets the refresh
 * spinner and the inherited isLoadingMore flag, so later gestures can fetch again.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import model.ActivityMemberM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.LoadUtils;
import utils.MyUtils;

import views.ClearEditText;

public class ActivityMemberActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ed_searchmember)
    ClearEditText edSearchmember;
    
    /**
     * Holds only the rows of the latest reply; getData clears it before adding, so results from
     * two keywords are never mixed.
     */
    ArrayList<ActivityMemberM.ObjectBean.ActivityDetailBean.MembersBean> data_aa=new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_member);
        ButterKnife.bind(this);
        ChangLayLeftTitle("活动成员");
        init();
        // The first load uses whatever the search box holds at this point and goes through the
        // same path as a search.
        getData(true, edSearchmember.getText().toString());
    }

    private void init() {
        
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Refresh keeps the current keyword, so a filtered list stays filtered after
                // pulling down.
                pageNum = 1;
                getData(true, edSearchmember.getText().toString());
            }
        });
        
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Guarded by isLoadingMore until onFinally clears it. The request built by getData
                // sends no page parameter, so this reply again replaces the whole list rather than
                // appending to it.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getData(false, edSearchmember.getText().toString());
                }
            }
        });

        // Each row shows avatar, name, phone, position, email and date with Chinese field labels.
        // Tapping a row opens PerMessActivity with the member's accountInfoId as "Id".
        mAdapter = SlimAdapter.create().register(R.layout.item_activitymember, new SlimInjector<ActivityMemberM.ObjectBean.ActivityDetailBean.MembersBean>() {
            @Override
            public void onInject(final ActivityMemberM.ObjectBean.ActivityDetailBean.MembersBean data, IViewInjector injector) {
                injector.with(R.id.iv_pic, new IViewInjector.Action<ImageView>() {
                    @Override
                    public void action(ImageView view) {
                        // The avatar URL is HttpIP.Base_IpIMage plus the member's userhead path;
                        // usercircle is shown while loading and on error.
                        Glide.with(baseContext)
                                .load(HttpIP.Base_IpIMage + data.getUserhead())
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.usercircle)
                                        .error(R.mipmap.usercircle)
                                        .dontAnimate())
                                .into(view);
                    }
                });
                injector.text(R.id.tv_title, "姓名："+data.getUserName())
                        .text(R.id.tv_phone, "电话："+data.getSignMobile())
                        .text(R.id.tv_mark, "职务："+data.getSignPosition())
                        .text(R.id.tv_eamil, "邮箱："+data.getSignEmail())
                        .text(R.id.tv_time, data.getShowDate())
                        .clicked(R.id.li_per, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in=new Intent(ActivityMemberActivity.this, PerMessActivity.class);
                                in.putExtra("Id",data.getAccountInfoId());
                                startActivity(in);
                            }
                        });
                
            }
        }).attachTo(recycleList);

        recycleList.setAdapter(mAdapter);
        edSearchmember.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The keyboard is hidden first; an
                // empty box then shows the 输入成员关键字 (enter a member keyword) toast instead of
                // searching, and a non-empty box reloads with that keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) edSearchmember.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(baseContext.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    if (MyUtils.IsEmpty(edSearchmember)) {
                        toast("输入成员关键字");
                    } else {
                        getData(true, edSearchmember.getText().toString());
                    }

                }
                // Returning false leaves the editor action unconsumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * isShowDialog is forwarded as the last argument of CallServer's add. The keyword is sent as
     * it stands, even when empty.
     */
    public void getData(boolean isShowDialog, String word) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ActivityMember, Const.POST);
        mRequest.add("activityId", getIntent().getStringExtra("Id"));
        mRequest.add("keyword", word);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ActivityMemberM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                ActivityMemberM model1 = (ActivityMemberM) data;
                // The title becomes 活动成员(n) from the reply's membersNo, for example 活动成员(12) for
                // twelve members.
                ChangLayLeftTitle("活动成员("+model1.getObject().getActivityDetail().getMembersNo()+")");
                data_aa.clear();
                data_aa.addAll(model1.getObject().getActivityDetail().getMembers());
                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // A code other than "100" shows the server's info message as a toast;
                // JSONException propagates if either key is missing.
                if (!"100".equals(obj.getString("code"))){
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, isShowDialog);
    }

    /**
     * CommonAdapter version of the same row: convert looks up each child view by id and fills the
     * same labels and avatar as the SlimAdapter injector above.
     */
    private class GridViewAdapter extends CommonAdapter<ActivityMemberM.ObjectBean.ActivityDetailBean.MembersBean> {

        public GridViewAdapter(Context context, int layoutId, List<ActivityMemberM.ObjectBean.ActivityDetailBean.MembersBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, ActivityMemberM.ObjectBean.ActivityDetailBean.MembersBean info) {
            ImageView imv_news = (ImageView) holder.getView(R.id.iv_pic);
            TextView tv_name = (TextView) holder.getView(R.id.tv_title);
            TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
            TextView tv_eamil = (TextView) holder.getView(R.id.tv_eamil);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_job = (TextView) holder.getView(R.id.tv_mark);
            LinearLayout li_per = (LinearLayout) holder.getView(R.id.li_per);
            
            tv_name.setText("姓名："+info.getUserName());
            tv_job.setText("职务："+info.getSignPosition());
            tv_phone.setText("电话："+info.getSignMobile());
            tv_eamil.setText("邮箱："+info.getSignEmail());
            tv_time.setText(info.getShowDate());
            Glide.with(baseContext).load(HttpIP.Base_IpIMage + info.getUserhead()).apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate()).into(imv_news);

            li_per.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
