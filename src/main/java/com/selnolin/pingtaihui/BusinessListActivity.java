/*
 * Loads business circles a page at a time, using the "dicName" extra as the tag, into a
 * SlimAdapter list. Pulling to refresh reloads page 1, and reaching the end asks for the next
 * page. BaseActivity's pageNum and isLoadingMore hold the paging state; the answer's onFinally
 * resets them and steps pageNum back when a later page fails.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yolanda.nohttp.NoHttp;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import model.CommerceIndexM;
import nohttp.CallServer;
import nohttp.CustomHttpListener;
import share.Const;
import share.HttpIP;
import utils.CommonUtils;
import utils.LoadUtils;
import utils.ToolUtils;

/**
 * The business circles of one type (extra "dicName"; empty for all, the hot list), paged; a row opens the circle.
 * Extras: "title" (the screen's title), "dicName", "dicType".
 */
public class BusinessListActivity extends BaseActivity {

    /**
     * Every row loaded so far across pages; it is cleared when an answer arrives while pageNum is
     * 1.
     */
    private final List<Object> list = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recycleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recycleList = findViewById(R.id.recycle_list);
        // init_Lefttitle ends by calling init_title, so the layout manager, listeners and adapter
        // exist before getData(true) runs.
        init_Lefttitle(getIntent().getStringExtra("title"), "");
        getData(true);
    }

    @Override
    public void init_title() {
        linearLayoutManager = new LinearLayoutManager(this);
        recycleList.setLayoutManager(linearLayoutManager);
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // A refresh restarts at page 1, so its answer clears the list before adding rows.
                pageNum = 1;
                getData(false);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // The guard blocks further page requests until onFinally clears it, so pageNum
                // grows by one per load.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });
        mAdapter = SlimAdapter.create().register(R.layout.item_business_list, new SlimInjector<CommerceIndexM.ObjectBean.CommerceListBean>() {
            @Override
            public void onInject(final CommerceIndexM.ObjectBean.CommerceListBean data, IViewInjector injector) {
                injector.with(R.id.imv_business, new IViewInjector.Action<ImageView>() {
                    @Override
                    public void action(ImageView view) {
                        ToolUtils.setRoundedImageViewPic(baseContext, view, R.mipmap.imagedef, ToolUtils.getUrl(data.getCover()));
                    }
                });
                // Tag and area join with two spaces, e.g. "Food" and "Paris" give "Food  Paris";
                // an empty area leaves just the tag.
                String where = data.getTag() + (TextUtils.isEmpty(data.getAreaName()) ? "" : "  " + data.getAreaName());
                injector.text(R.id.tv_business_title, data.getTitle())
                        .text(R.id.tv_business_tag, where)
                        .text(R.id.tv_business_num, "人数：" + data.getMembers())
                        .clicked(R.id.li_business, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // the circle's page (BusinessXQActivity, a later level of the build), by name
                                startActivity(new Intent().setClassName(baseContext, getPackageName() + ".BusinessXQActivity")
                                        .putExtra("id", data.getBlockbusId()));
                            }
                        });
            }
        }).attachTo(recycleList);
    }

    private void getData(boolean isLoading) {
        mRequest = NoHttp.createStringRequest(HttpIP.CommerceList, Const.POST);
        mRequest.add("tag", getIntent().getStringExtra("dicName"));
        mRequest.add("pageNum", pageNum);
        // Keeps the page this request asked for, since pageNum may change before the answer
        // arrives.
        final int page = pageNum;
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommerceIndexM>(this, true, CommerceIndexM.class) {
            @Override
            public void doWork(CommerceIndexM data, boolean isOne) {
                if (pageNum == 1) list.clear();
                list.addAll(data.getObject().getCommerceList());
                mAdapter.updateData(list).notifyDataSetChanged();
                // The empty view shows only when no rows are held at all, so an empty later page
                // keeps earlier rows visible.
                findViewById(R.id.lay_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Both the spinner and the load-more guard are reset here, so the next pull or
                // scroll can load again.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // A failed later page undoes its own increment only if pageNum hasn't moved since:
                // page 3 failing while pageNum is still 3 sets it to 2, so the next scroll asks
                // for 3 again.
                if (page > 1 && page == pageNum && !"100".equals(obj.optString("code"))) pageNum--;
                if (!"100".equals(obj.getString("code"))) CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, isLoading);
    }
}
