/*
 * Shows a paged list of received praise. The activity owns the list and adapter, and
 * PraiseReceivedPresenter fetches pages and reports back through the PraiseReceivedIView
 * callbacks. saveData hands a page to the adapter, setAddPage advances pageNum, setLoadMore ends
 * the refresh and loading states, and setFinally switches between the list and the empty view.
 * Page 1 is requested on create and on pull to refresh; further pages are requested when scrolling
 * down reaches the last item.
 */
package com.selnolin.pingtaihui;

import IView.PraiseReceivedIView;

import adapter.PraiseReceivedAdapter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import model.PraiseReceivedM;

import persenter.PraiseReceivedPresenter;

public class PraiseReceivedActivity extends TBaseActivity<PraiseReceivedIView, PraiseReceivedPresenter>
        implements PraiseReceivedIView{

    @BindView(R.id.message_recl)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;

    private PraiseReceivedAdapter adapter;
    /**
     * Passed to the adapter when it is constructed in init.
     */
    private List<PraiseReceivedM.ObjectBean.ThumbsBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_received);
        ButterKnife.bind(PraiseReceivedActivity.this);
        init();

        // pageNum, presenter, isLoadingMore and linearLayoutManager are inherited fields. init
        // runs first so that the adapter exists before any data arrives.
        pageNum = 1;
        presenter.getPraise(PraiseReceivedActivity.this, pageNum, true);

    }

    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new PraiseReceivedM.ObjectBean.ThumbsBean());
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected PraiseReceivedPresenter initPresenter() {
        return new PraiseReceivedPresenter();
    }

    @Override
    public void init() {
        //下拉刷新控件颜色
        mRefresh.setColorSchemeResources(R.color.colorAccent);

        //获取列表实例
        linearLayoutManager = new LinearLayoutManager(PraiseReceivedActivity.this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());

        adapter = new PraiseReceivedAdapter(PraiseReceivedActivity.this, R.layout.item_praise, list);
        recruitmentRecl.setAdapter(adapter);

        layEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //下拉刷新监听
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and passes true, as onCreate does; scroll loading passes
                // false.
                mRefresh.setRefreshing(true);
                pageNum = 1;
                presenter.getPraise(PraiseReceivedActivity.this, pageNum, true);
            }
        });

        //列表滑动监听
        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();

                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads the next page only when scrolling down, with the last item visible and no
                // load pending. For example, with 20 items, a last visible index of 19 is at least
                // 19, so dy > 0 starts a load. isLoadingMore stays true until setLoadMore resets
                // it, so repeated scroll events send no duplicate requests.
                if (lastVisibleItem >= (total - 1) && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    presenter.getPraise(PraiseReceivedActivity.this, pageNum, false);
                }

            }
        });

        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while refreshing consumes touches, so the list cannot be scrolled
                // during a refresh.
                return mRefresh.isRefreshing();
            }
        });
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String msg) {
        showToast(msg);

    }

    @Override
    public void setLoadMore() {
        // The null check matters because the unbinder sets mRefresh to null when bindings are
        // cleared.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int ye) {
        //表示当前为刷新
        if (ye == 1) {
            recruitmentRecl.setVisibility(View.GONE);
            layEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAddPage() {
        pageNum = pageNum + 1;
    }

    @Override
    public void setFinally() {
        // Visibility follows the adapter's item count, so the empty view shows whenever no item is
        // held, for example after a first page with no thumbs.
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                recruitmentRecl.setVisibility(View.GONE);
                layEmpty.setVisibility(View.VISIBLE);
            } else {
                recruitmentRecl.setVisibility(View.VISIBLE);
                layEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void saveData(PraiseReceivedM object, int ye) {
        // Hands the page's thumbs and ye to the adapter, which decides how pages are merged; this
        // requires object.getObject() to be non-null.
        adapter.setListData(ye, object.getObject().getThumbs());
    }
}
