/*
 * Shows a paged list of idea entries below a header row that holds a horizontal list, all loaded
 * from the ZhiNangRemit endpoint. onCreate binds the views and sets up pull-to-refresh, scroll
 * loading and a two-layout adapter in init, then fetches page one. getRemitData posts location,
 * area and page number. Its listener rebuilds data_aa (a header marker plus ideas) and Temp_list
 * (top items), then refreshes the adapter. pageNum and isLoadingMore are shared by the scroll
 * callbacks and the listener, so only one load-more runs at a time and a failed page is stepped
 * back.
 */
package com.selnolin.pingtaihui;

import adapter.HorizontalstarsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.ZhiNangRemitM;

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

public class ZhiNangRemitActivity extends BaseActivity {
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private ZhiNangRemitM model;

    /**
     * Adapter rows: index 0 is a Double whose type selects the header layout, followed by
     * IdeaListBean items appended page by page.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    /**
     * Items for the header's horizontal list, replaced wholesale on every response.
     */
    ArrayList<ZhiNangRemitM.ObjectBean.TopListBean> Temp_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_nang_remit);
        ButterKnife.bind(this);

        ChangLayCenterTitle("智囊汇");
        ShowLasearch();

        // init must run first so mAdapter is attached before the first response calls updateData.
        init();
        getRemitData(true);
    }

    private void init() {
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Refresh restarts at page 1, so the listener clears data_aa before adding
                // results.
                pageNum = 1;
                getRemitData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // This guard ignores repeated scroll triggers until onFinally resets
                // isLoadingMore.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum += 1;
                    getRemitData(false);
                }
            }
        });


        // Rows are matched to layouts by their data class: Double rows get the header layout and
        // IdeaListBean rows get the item layout.
        mAdapter = SlimAdapter.create().register(R.layout.layout_horizonstars, new SlimInjector<Double>() {
            @Override
            public void onInject(Double data, IViewInjector injector) {
                injector
                        .with(R.id.rv_sy_quality, new IViewInjector.Action<MultiSnapRecyclerView>() {
                            @Override
                            public void action(MultiSnapRecyclerView view) {
                                // Each header bind builds a new layout manager and
                                // HorizontalstarsAdapter over Temp_list, so a rebind after
                                // updateData shows the latest top items.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(ZhiNangRemitActivity.this, LinearLayoutManager.HORIZONTAL,  false);
                                view.setLayoutManager(layoutManager);

                                HorizontalstarsAdapter adapter1 = new HorizontalstarsAdapter(ZhiNangRemitActivity.this, Temp_list);
                                view.setAdapter(adapter1);
                            }
                        });

                // Index 0 is the header marker, so a size above 1 means at least one idea is
                // present. For example, an empty first page leaves size 1 and shows the hint.
                if ( data_aa.size() > 1) {
                    injector.gone(R.id.empty_hint);
                } else {
                    injector.visible(R.id.empty_hint);
                }
            }
        }).register(R.layout.item_zhinanghui,new SlimInjector<ZhiNangRemitM.ObjectBean.IdeaListBean>() {
            @Override
            public void onInject(final ZhiNangRemitM.ObjectBean.IdeaListBean data, IViewInjector injector) {

                injector
                        .with(R.id.iv_znh_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The logo path is appended to HttpIP.Base_IpIMage, and imagedef
                                // shows while loading and on error.
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage+data.getLogo())
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                                        .into(view);
                            }
                        })
                        .text(R.id.tv_znh_title,data.getTitle())
                        .text(R.id.tv_znh_distance,data.getDistance())
                        .text(R.id.tv_znh_company,"发布者："+data.getUserName());

                // A null or empty position name falls back to fixed text.
                if(!TextUtils.isEmpty(data.getPositionName())){
                    injector.text(R.id.tv_znh_job,"职    务："+data.getPositionName());
                }else{
                    injector.text(R.id.tv_znh_job,"职    务：暂无");
                }

                injector.clicked(R.id.li_znh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in;
                        in = new Intent(ZhiNangRemitActivity.this,ZhiNangRemitXQActivity.class);
                        // The detail screen receives the BlockbusId under the key Id.
                        in.putExtra("Id", data.getBlockbusId());
                        startActivity(in);
                    }
                });

            }
        }).attachTo(recycleList);

    }

    public void getRemitData(Boolean showLoading) {
        final Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ZhiNangRemit, Const.POST);
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page",pageNum);
        mRequest.add("areaId",GetString("areaId"));
        // Captures the page this request asked for, so onFinally can tell whether pageNum has
        // moved on since.
        final int page = pageNum;
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ZhiNangRemitM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                model=(ZhiNangRemitM) data;

                // On page 1 the list is reset and the header marker re-added before ideas are
                // appended.
                if (pageNum == 1) {
                    data_aa .clear();
                    data_aa .add(2.0);
                }
                Temp_list.clear();
                Temp_list.addAll(model.getObject().getTopList());

                data_aa.addAll(model.getObject().getIdeaList());

                // Later pages refresh only when they brought ideas. Page 1 always refreshes, so
                // the header and empty hint update even with no results.
                if(pageNum > 1&&model.getObject().getIdeaList().size()>0){
                    mAdapter.updateData(data_aa).notifyDataSetChanged();
                }

                if (pageNum == 1) {
                    mAdapter.updateData(data_aa).notifyDataSetChanged();
                }

            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // A failed load-more steps pageNum back so the next scroll asks for the same page
                // again. For example, page 3 returning a code other than 100 moves pageNum from 3
                // to 2. This is skipped for page 1 or when pageNum has since changed.
                if (page > 1 && page == pageNum && !"100".equals(obj.optString("code"))) pageNum--;
                // Any code other than 100 shows the server's info text as a toast.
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
            // The search icon opens SearchTypeActivity with search type 2 and a fixed search name.
            case R.id.imv_ctitle_search:
                Intent in = new Intent(baseContext, SearchTypeActivity.class);
                in.putExtra("searchType", "2");
                in.putExtra("searchName", "智囊");
                startActivity(in);
                break;
        }
    }
}
