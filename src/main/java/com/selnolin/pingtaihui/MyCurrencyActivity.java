/*
 * Shows a currency balance and a list of balance log entries, with pull-to-refresh and load-more
 * on scroll. onCreate binds the views, registers with EventBus, builds the list in init and asks
 * MyCurrencyPresenter for page 1. The presenter reports through saveData, which sets the balance
 * and hands entries to the adapter. It also calls setLoadMore, which ends the refresh spinner and
 * clears isLoadingMore, and setFinally, which shows or hides the empty view. A MessageEvent of
 * type Const.isCurrencyChange triggers a reload, and onDestroy unregisters from EventBus.
 */
package com.selnolin.pingtaihui;

import IView.MyCurrencyIView;

import adapter.HeaderAndFooterRecyclerViewAdapter;
import adapter.MyCurrencyAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import model.MessageEvent;
import model.MyCurrencyM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.MyCurrencyPresenter;

import share.Const;

public class MyCurrencyActivity extends TBaseActivity<MyCurrencyIView, MyCurrencyPresenter> implements MyCurrencyIView {

    private LinearLayout layEmpty;
    private LinearLayout lay_ChongZhi;
    private TextView tv_Currency;

    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.message_recl)
    RecyclerView zyRecl;

    private MyCurrencyAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private List<MyCurrencyM.ObjectBean.BalanceLogBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_currency);
        ButterKnife.bind(this);
        // Registered before any request so a currency-change event reaches onEventBus; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // pageNum, isLoadingMore and linearLayoutManager are inherited; pageNum is reset so the
        // first request asks for page 1.
        pageNum = 1;
        init();

        presenter.getCurrency(this, pageNum, true);
    }

    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new MyCurrencyM.ObjectBean.BalanceLogBean());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected MyCurrencyPresenter initPresenter() {
        return new MyCurrencyPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // Reloads with the current pageNum and the flag true, as onCreate and pull-to-refresh pass
        // it; pageNum is not reset here.
        if (message.type == Const.isCurrencyChange) {
            presenter.getCurrency(MyCurrencyActivity.this, pageNum, true);
        }
    }

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);

        linearLayoutManager = new LinearLayoutManager(this);
        zyRecl.setLayoutManager(linearLayoutManager);
        zyRecl.setItemAnimator(new DefaultItemAnimator());

        // The balance text, recharge button and empty view sit in a header inflated with no parent
        // and added to the wrapping adapter, so they scroll with the list and layEmpty appears
        // inside the header.
        View view = LayoutInflater.from(this).inflate(R.layout.head_mycurrency, null);
        tv_Currency = (TextView) view.findViewById(R.id.tv_currency);
        lay_ChongZhi = (LinearLayout) view.findViewById(R.id.lay_chongzi);
        layEmpty = (LinearLayout) view.findViewById(R.id.lay_empty);
        lay_ChongZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyCurrencyActivity.this,CurrencyRechargeActivity.class);
                startActivity(intent);
            }
        });

        mAdapter = new MyCurrencyAdapter(this, R.layout.item_currency_record, list);
        // Because the wrapper adds the header, linearLayoutManager.getItemCount counts the header
        // as well as the log rows.
        adapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        adapter.addHeaderView(view);
        zyRecl.setAdapter(adapter);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                pageNum = 1;
                presenter.getCurrency(MyCurrencyActivity.this, pageNum, true);
            }
        });

        zyRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last item is visible during a downward scroll: with a header and
                // 10 rows, total is 11, so a lastVisibleItem of 10 triggers; isLoadingMore blocks
                // repeat requests until setLoadMore clears it.
                if (lastVisibleItem >= total - 1 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    presenter.getCurrency(MyCurrencyActivity.this, pageNum, false);
                }
            }
        });

        zyRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while refreshing consumes the touch, so the list takes no touch
                // input until the refresh ends.
                return mRefresh.isRefreshing();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        // Stops the spinner only when one is showing, then clears isLoadingMore, so both
        // pull-to-refresh and load-more can start again after a reply.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int ye) {

    }

    @Override
    public void setAddPage() {

    }

    @Override
    public void setFinally() {
        if (mAdapter != null) {
            // Checks mAdapter rather than the header wrapper; a count of 0 shows layEmpty and any
            // other count hides it.
            if (mAdapter.getItemCount() == 0) {
                layEmpty.setVisibility(View.VISIBLE);
            } else {
                layEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void saveData(MyCurrencyM data, int ye) {
        tv_Currency.setText(data.getObject().getBalance());
        // ye comes from the presenter with the data and is passed to addList unchanged.
        mAdapter.addList(ye, data.getObject().getBalanceLog());
    }
}
