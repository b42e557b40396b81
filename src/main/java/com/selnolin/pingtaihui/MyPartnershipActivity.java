/*
 * Lists the user's own partnership posts with pull-to-refresh, paging on scroll, and per-item
 * view, edit and delete actions. The presenter loads pages and calls back into this view: saveData
 * passes the items and page flag to the adapter, setAddPage advances pageNum, setLoadMore clears
 * the refreshing and loading flags, and setFinally switches between the list and the empty layout.
 * Editing happens in another screen, and pIndex keeps the edited row so that a later isPartnerShip
 * MessageEvent can replace it. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.selnolin.pingtaihui;

import IView.MyPartnershipIView;

import adapter.MyPartnerAdapter;

import android.content.Intent;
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

import model.CommonStringM;
import model.MessageEvent;
import model.MyBusinessCircleM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.MyPartnershipPresenter;

import share.Const;

import utils.PopupWindowCommonUtils;

public class MyPartnershipActivity extends TBaseActivity<MyPartnershipIView, MyPartnershipPresenter> implements MyPartnershipIView {

    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    private MyPartnerAdapter adapter;

    /**
     * Written by edit and read by onEventBus; only one pending edit is tracked, so a second edit
     * overwrites the index.
     */
    private int pIndex;

    /**
     * Shared with the adapter, which reads and changes this list.
     */
    List<MyBusinessCircleM.ObjectBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_partnership);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        // pageNum, linearLayoutManager and isLoadingMore are inherited fields; the first load and
        // a refresh start at page 1 with the flag true, while scroll loading passes false.
        pageNum = 1;
        presenter.getPartner(this, pageNum, true);
    }

    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new MyBusinessCircleM.ObjectBean.ListBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MyPartnershipPresenter initPresenter() {
        return new MyPartnershipPresenter();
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
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());

        // listener is a field initializer, so it already exists when init runs in onCreate.
        adapter = new MyPartnerAdapter(this, R.layout.item_my_zhinang, list, listener);
        recruitmentRecl.setAdapter(adapter);

        //刷新事件
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                // A refresh restarts paging at page 1.
                pageNum = 1;
                presenter.getPartner(MyPartnershipActivity.this, pageNum, true);
            }
        });

        //滑动到最底部，自动加载更多数据
        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads only at the end and while scrolling down; with 10 items, a last visible
                // position of 9 and dy 5 this fires, but scrolling up (dy < 0) or a layout pass
                // (dy 0) does not.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    // The flag stops repeated scroll events from sending duplicate page requests;
                    // setLoadMore clears it.
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        // Requests the current pageNum, which setAddPage advances.
                        presenter.getPartner(MyPartnershipActivity.this, pageNum, false);
                    }
                }
            }
        });

        //触摸监听
        //在刷新过程中会禁掉触摸事件
        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches while a refresh runs, so the list cannot be
                // scrolled or tapped until it ends.
                return mRefresh.isRefreshing();
            }
        });
    }

    @Override
    public void setLoadMore() {
        // Stops the refresh spinner and reopens scroll loading once a request finishes.
        if (mRefresh != null && mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int ye) {
        // Only a failure on page 1 swaps in the empty layout; a failed later page leaves the
        // loaded rows visible.
        if (ye == 1) {
            recruitmentRecl.setVisibility(View.GONE);
            layEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAddPage() {
        pageNum++;
    }

    @Override
    public void setFinally() {
        // Based on the adapter's count, so a deletion that empties the list also shows the empty
        // layout.
        if (adapter.getItemCount() == 0) {
            layEmpty.setVisibility(View.VISIBLE);
            recruitmentRecl.setVisibility(View.GONE);
        } else {
            layEmpty.setVisibility(View.GONE);
            recruitmentRecl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveData(MyBusinessCircleM data, int ye) {
        // Passes the page flag ye to the adapter together with the page's items.
        adapter.setListData(data.getObject().getList(), ye);
    }

    @Override
    public void saveDeleteData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Removes the row first so that setFinally sees the new count.
        adapter.deleteOne(index);
        setFinally();
    }

    MyPartnerAdapter.MyPartnershipAdapterListener listener = new MyPartnerAdapter.MyPartnershipAdapterListener() {
        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyPartnershipActivity.this, PartnerShipRemitXQActivity.class);
            intent.putExtra("Id", item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            pIndex = index;
            Intent intent = new Intent(MyPartnershipActivity.this, ReleasePartnershipActivity.class);
            intent.putExtra("isEdit", 1);
            intent.putExtra("id", item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void delete(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            // The dialog's doWork callback sends the delete request for this row; doBack does
            // nothing.
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyPartnershipActivity.this, 4, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                @Override
                public void doWork() {
                    presenter.deleteOne(MyPartnershipActivity.this, item.getBlockbusId(), index, "3");
                }

                @Override
                public void doBack() {
                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        if (message.type == Const.isPartnerShip) {
            // Replaces the row at pIndex, the row last opened for editing, with the event data.
            adapter.setItemChange(pIndex, message.data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, balancing the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
