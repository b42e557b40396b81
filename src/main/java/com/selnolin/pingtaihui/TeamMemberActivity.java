/*
 * Lists the members of one team in a grid, with pull-to-refresh, scroll-triggered loading and a
 * keyword search box. onCreate binds the views, sets up listeners and the adapter, then calls
 * getData with the current search text. Every later trigger (refresh, scroll or the search key)
 * also goes through getData. Each successful response replaces the shared list data_aa and updates
 * the title count, and onFinally resets the refresh spinner and the isLoadingMore flag. The team
 * comes from the "Id" intent extra, and tapping a member opens PerMessActivity with that member's
 * id.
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

import model.TeamMembersM;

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

// 团队汇成员列表
public class TeamMemberActivity extends BaseActivity {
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

    private GridViewAdapter madapter;
    ArrayList<TeamMembersM.ObjectBean.TeamDetailBean.MembersBean> data_aa = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_member);
        // Binding must come before init, which dereferences swipeRefresh, recycleList and
        // edSearchmember.
        ButterKnife.bind(this);
        ChangLayLeftTitle("团队成员");
        init();
        getData(true,edSearchmember.getText().toString());
    }

    private void init() {
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Pull-to-refresh resets pageNum to 1 and reloads with whatever keyword is
                // currently in the search box.
                pageNum = 1;
                getData(true,edSearchmember.getText().toString());
            }
        });
        LoadUtils.loadingasGridview(this, swipeRefresh, recycleList, 4, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore stops repeated scroll callbacks from starting overlapping
                // requests. It is cleared only in getData's onFinally.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getData(false,edSearchmember.getText().toString());
                }
            }
        });
        // The adapter keeps data_aa itself, so getData changes that list in place and calls
        // notifyDataSetChanged rather than building a new adapter.
        madapter = new GridViewAdapter(this, R.layout.item_sy_huimap, data_aa);
        recycleList.setAdapter(madapter);

        edSearchmember.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled. The keyboard is hidden first, then an
                // empty box shows a prompt instead of sending a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager im = (InputMethodManager) edSearchmember.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(baseContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (MyUtils.IsEmpty(edSearchmember)) {
                        toast("输入成员关键字");
                    } else {
                        getData(true,edSearchmember.getText().toString());
                    }
                }
                // Returning false leaves the editor action unconsumed, so its default handling
                // still runs.
                return false;
            }
        });
    }


    /**
     * Sends teamId from the "Id" extra and the given keyword. isRefresh is only passed on to
     * CallServer, and the request body has no page parameter.
     */
    public void getData(boolean isRefresh,String keyword) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.TeamMembers, Const.POST);
        mRequest.add("teamId", getIntent().getStringExtra("Id"));
        mRequest.add("keyword", keyword);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, TeamMembersM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                TeamMembersM model = (TeamMembersM) data;
                ChangLayLeftTitle("团队成员(" + model.getObject().getTeamDetail().getMembersNo() + ")");
                // The list is cleared before adding, so the grid shows exactly the members in the
                // latest response. For example, a search matching 3 of 20 members leaves 3 cells.
                data_aa.clear();
                data_aa.addAll(model.getObject().getTeamDetail().getMembers());
                madapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // The spinner and isLoadingMore are reset here rather than in doWork, which lets a
                // later refresh or scroll load start. A code other than "100" shows the server's
                // info text.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;

                if(!"100".equals(obj.getString("code"))){
                    CommonUtils.showToask(baseContext,obj.getString("info"));
                }
            }
        }, true, isRefresh);
    }


    private class GridViewAdapter extends CommonAdapter<TeamMembersM.ObjectBean.TeamDetailBean.MembersBean> {

        public GridViewAdapter(Context context, int layoutId, List<TeamMembersM.ObjectBean.TeamDetailBean.MembersBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final TeamMembersM.ObjectBean.TeamDetailBean.MembersBean info) {
            LinearLayout li_hmap = holder.getView(R.id.li_hmap);
            ImageView imv_news = holder.getView(R.id.imv_pic);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_job = holder.getView(R.id.tv_job);

            // Set visible on every bind, so the position name shows whatever state the layout or a
            // reused holder had.
            tv_job.setVisibility(View.VISIBLE);

            tv_name.setText(info.getUserName());
            tv_job.setText(info.getPositionName());

            // The avatar path is appended to HttpIP.Base_IpIMage. usercircle shows while loading
            // and on failure, and dontAnimate skips the transition.
            Glide.with(baseContext).load(HttpIP.Base_IpIMage + info.getUserhead())
                    .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                    .into(imv_news);

            // info is final so the listener can read the member's account id when the cell is
            // tapped.
            li_hmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(TeamMemberActivity.this, PerMessActivity.class);
                    in.putExtra("Id", info.getAccountInfoId());
                    startActivity(in);
                }
            });
        }
    }
}
