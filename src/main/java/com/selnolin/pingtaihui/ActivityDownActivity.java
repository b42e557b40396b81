/*
 * Shows a paged, pull-to-refresh list of activities fetched from the server, optionally filtered
 * by the "onLine" and "tag" extras of the launching intent. init wires the refresh and load-more
 * callbacks and the row adapter. getData then posts one page request whose listener appends rows
 * to data_aa, redraws the list and toggles the empty view. pageNum, isLoadingMore and mAdapter are
 * inherited state, changed both by the callbacks and by the response listener. listGeneration ties
 * each response to the refresh it belongs to, so pages from an older refresh are discarded.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

import model.ActivityListM;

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

public class ActivityDownActivity extends BaseActivity {

    
    @BindView(R.id.imv_ctitle_search)
    ImageView imvCtitleSearch;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Holds rows from every page loaded so far. It is cleared only by the response to a page 1
     * request.
     */
    ArrayList<ActivityListM.ObjectBean.ActivityListBean> data_aa=new ArrayList<>();
    /**
     * Counter bumped by every page 1 request; a response is applied only if the counter still
     * holds the value it had when that request was sent. Example: refresh (gen 1), scroll to page
     * 2 (gen 1), refresh again (gen 2); the late page 2 reply carries gen 1 and is dropped.
     */
    private int listGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down);
        ButterKnife.bind(this);
        ChangLayCenterTitle(getIntent().getStringExtra("title"));
        init();
        getData(true);
    }

    private void init() {
        emptyHint.setText("暂无内容");
        // A non-empty "onLine" extra shows the search icon; getData and doClick pass the same
        // value on.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("onLine"))){
            imvCtitleSearch.setVisibility(View.VISIBLE);
        }
        
        // Pull-to-refresh restarts from page 1, and the page 1 branch in getData clears the old
        // rows once the reply arrives.
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum = 1;
                getData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore blocks a second page request until onFinally of the current one
                // resets it, so one scroll burst raises pageNum by only one.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });
        
        // Each row shows cover image, status badge, title, tag, date and place. Tapping a row
        // opens ActivityRemitXQActivity with the row's blockbusId as "Id".
        mAdapter = SlimAdapter.create().register(R.layout.item_hotactivity, new SlimInjector<ActivityListM.ObjectBean.ActivityListBean>() {
            @Override
            public void onInject(final ActivityListM.ObjectBean.ActivityListBean data, IViewInjector injector) {
                injector.visible(R.id.view_line)
                        .with(R.id.li_activity, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        })
                        .clicked(R.id.li_activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in=new Intent(ActivityDownActivity.this,ActivityRemitXQActivity.class);
                                in.putExtra("Id",data.getBlockbusId());
                                startActivity(in);
                            }
                        })
                        .with(R.id.item_hotactivity_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The cover URL is HttpIP.Base_IpIMage followed by the row's cover
                                // path; imagedef is shown while loading and on error.
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getCover())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        });
                
                final String activityStatus = data.getActivityStatus();
                injector.with(R.id.tv_activity_mark, new IViewInjector.Action<TextView>() {
                    @Override
                    public void action(TextView view) {
                        // Status "1" shows 进行中 (in progress), "0" shows 未开始 (not started) and "-1"
                        // shows 已结束 (ended), each with its own background colour. Any other value
                        // leaves the badge's text and colour untouched.
                        if ("1".equals(activityStatus)){
                            view.setText("进行中");
                            view.setBackgroundColor(getResources().getColor(R.color.Black_bt));
                        }else if ("0".equals(activityStatus)){
                            view.setText("未开始");
                            view.setBackgroundColor(getResources().getColor(R.color.Gray_bt));
                        }else if ("-1".equals(activityStatus)){
                            view.setText("已结束");
                            view.setBackgroundColor(getResources().getColor(R.color.Red_bt));
                        }
                    }
                });

                injector
                        .text(R.id.tv_hotactivity_name, data.getTitle())
                        .text(R.id.tv_hotactivity_mark, data.getTag())
                        .text(R.id.tv_hotactivity_time, "时间  "+data.getOpenDate())
                        .text(R.id.tv_hotactivity_location, "地点    "+data.getLocation());
            }
        }).attachTo(recycleList);
    }
    
    /**
     * refresh is forwarded as the last argument of CallServer's add: onCreate and pull-to-refresh
     * pass true, load-more passes false. Filters are added only when the intent extra is
     * non-empty, so an absent extra sends no parameter at all.
     */
    public void getData(Boolean refresh){
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ActivityList, Const.POST);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("onLine"))){
            mRequest.add("onLine", getIntent().getStringExtra("onLine"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tag"))){
            mRequest.add("tag", getIntent().getStringExtra("tag"));
        }
        mRequest.add("page", pageNum);
        // Copied now because pageNum can change again before the reply comes back; the listener
        // compares against this copy. Only a page 1 request starts a new generation, and later
        // pages join the current one.
        final int requestPage = pageNum;
        final int generation = requestPage == 1 ? ++listGeneration : listGeneration;
        mRequest.add("areaId", GetString("areaId"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ActivityListM.class) {
            private boolean loaded;

            @Override
            public void doWork(Object data, boolean isOne) {
                ActivityListM model1 = (ActivityListM) data;
                if (generation != listGeneration) return;
                if (requestPage == 1) {
                    data_aa.clear();
                }

                data_aa.addAll(model1.getObject().getActivityList());
                mAdapter.updateData(data_aa).notifyDataSetChanged();
                loaded = true;
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // A load-more that added no rows for the current generation rolls pageNum back,
                // but only if no later request has moved it. Example: page 3 fails, pageNum drops
                // to 2, and the next scroll asks for page 3 again.
                if (!loaded && generation == listGeneration && requestPage > 1 && pageNum == requestPage) {
                    pageNum--;
                }
                // With no rows, the list and the top view are hidden and the empty hint shows
                // instead.
                if (data_aa.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                    viewTop.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                    viewTop.setVisibility(View.VISIBLE);
                }
                // Any code other than "100" shows the server's info text as a toast. A missing
                // code or info key throws JSONException out of this method.
                if (!"100".equals(obj.getString("code"))){
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, refresh);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ctitle_search:
                Intent in=new Intent(this, ActivitySearchActivity.class);
                in.putExtra("onLine",getIntent().getStringExtra("onLine"));
                startActivity(in);
                break;
        }
    }
}
