/*
 * Shows the user's list of entries with pull-to-refresh, paging on scroll, and open, edit and
 * delete actions on each row. onCreate binds the views, registers with EventBus, wires the list in
 * init and then asks MyThinkPresenter for page 1; results come back through the MyThinkIView
 * methods at the end of the class. pageNum and isLoadingMore are shared by the refresh listener,
 * the scroll listener, the EventBus handler and those callbacks: refresh and events reset pageNum
 * to 1, setAddPage advances it, and setLoadMore releases the load-more guard. The EventBus
 * registration in onCreate is matched by unregister in onDestroy.
 */
package com.selnolin.pingtaihui;

import IView.MyThinkIView;

import adapter.MyThinkAdapter;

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

import persenter.MyThinkPresenter;

import share.Const;

import utils.PopupWindowCommonUtils;

public class MyThinkActivity extends TBaseActivity<MyThinkIView, MyThinkPresenter> implements MyThinkIView {

    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;

    MyThinkAdapter adapter;
    /**
     * Backing list handed to the adapter in init; setData appends to it directly and then notifies
     * the adapter.
     */
    private List<MyBusinessCircleM.ObjectBean.ListBean> list = new ArrayList<>();

    /**
     * Row index passed to the most recent edit call.
     */
    private int tIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_think);
        // Must run before init, which dereferences mRefresh and recruitmentRecl.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        init();
        pageNum = 1;
        // The initial load passes true, as pull-to-refresh does; load-more and the EventBus reload
        // pass false.
        presenter.getThink(this, pageNum, true);
    }

    /**
     * Appends two empty ListBean rows to the shared list and redraws the adapter.
     */
    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new MyBusinessCircleM.ObjectBean.ListBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MyThinkPresenter initPresenter() {
        return new MyThinkPresenter();
    }

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the shared list and the row listener, so listener must already be
        // initialised; field initialisers run before onCreate, so it is.
        adapter = new MyThinkAdapter(this, R.layout.item_my_zhinang, list, listener);
        recruitmentRecl.setAdapter(adapter);

        // 刷新
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNum to 1 makes the presenter fetch the first page again rather
                // than the next one.
                mRefresh.setRefreshing(true);
                pageNum = 1;
                presenter.getThink(MyThinkActivity.this, pageNum, true);
            }
        });
        // 加载更多
        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name, visibleItemCount holds the last visible adapter position. With
                // 10 items, position 9 passes the test (9 >= 9) but position 8 does not; dy > 0
                // limits this to downward scrolls.
                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = linearLayoutManager.findLastVisibleItemPosition();
                if (visibleItemCount >= totalItemCount - 1 && dy > 0 && !isLoadingMore) {
                    // Set before the request so later scroll events don't send duplicate requests;
                    // setLoadMore clears it.
                    isLoadingMore = true;
                    presenter.getThink(MyThinkActivity.this, pageNum, false);
                }
            }
        });
        // 解决SwipeRefreshLayout和RecyclerView 滑动冲突
        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the list while the refresh spinner is
                // showing, so the list cannot be dragged mid-refresh; false leaves normal handling
                // in place.
                return mRefresh.isRefreshing();
            }
        });
    }

    /**
     * Row callbacks invoked by MyThinkAdapter with the tapped item and, for edit and delete, its
     * position.
     */
    MyThinkAdapter.MyThinkAdapterListener listener = new MyThinkAdapter.MyThinkAdapterListener() {
        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyThinkActivity.this, ZhiNangRemitXQActivity.class);
            // Opens the detail screen under the key "Id"; edit below sends the same id under "id"
            // together with isEdit set to 1.
            intent.putExtra("Id", item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            tIndex = index;
            Intent intent = new Intent(MyThinkActivity.this, PublishThinkActivity.class);
            intent.putExtra("id", item.getBlockbusId());
            intent.putExtra("isEdit", 1);
            startActivity(intent);
        }

        @Override
        public void delete(final MyBusinessCircleM.ObjectBean.ListBean item, final int index) {
            // Nothing is deleted until the dialog calls doWork; doBack is empty, so dismissing the
            // dialog leaves the row in place. The index travels to the presenter so saveDeleteData
            // can remove the same row.
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyThinkActivity.this,
                    4,
                    new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork() {
                            presenter.deleteOne(MyThinkActivity.this, item.getBlockbusId(), index, "2");
                        }

                        @Override
                        public void doBack() {
                        }
                    });
        }
    };

    /**
     * Delivered on the main thread, so the presenter call and any view updates it leads to start
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // Only events whose type equals Const.isThinK reload; any other MessageEvent is ignored.
        if (message.type == Const.isThinK) {
            pageNum = 1;
            presenter.getThink(this, pageNum, false);
        }
    }

    @Override
    public void showLoadding() {
    }

    @Override
    public void hideLoadding() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setError(String info) {
        showToast(info);
    }

    @Override
    public void setLoadMore() {
        // The null check covers callbacks that arrive after the views were unbound; clearing
        // isLoadingMore re-enables the scroll listener's load-more request.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int isDown) {
        // Only isDown == 1 swaps the list for the empty layout; any other value leaves visibility
        // unchanged.
        if (isDown == 1) {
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
        // Decides visibility from the adapter's count, not from the shared list, so rows the
        // adapter holds through setListData are counted too.
        if (adapter.getItemCount() == 0) {
            layEmpty.setVisibility(View.VISIBLE);
            recruitmentRecl.setVisibility(View.GONE);
        } else {
            layEmpty.setVisibility(View.GONE);
            recruitmentRecl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveData(MyBusinessCircleM data, int isDown) {
        // Forwards the page's rows together with the isDown flag unchanged; the adapter's
        // setListData decides how they are merged.
        adapter.setListData(data.getObject().getList(), isDown);
    }

    @Override
    public void saveDeleteData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Removes the row first so setFinally sees the new count; deleting the last row shows
        // layEmpty.
        adapter.deleteOne(index);
        setFinally();
    }
}
