/*
 * Shows the user's published and joined business circle entries in one RecyclerView, with a
 * TabLayout switching between them. The presenter loads pages and reports back through saveData or
 * saveJoinData, setAddPage, setLoadMore, setFinally and setErrorData. State shared across these
 * callbacks is type (1 published, 2 joined) and the inherited pageNum and isLoadingMore. Page 1 of
 * either list re-attaches that tab's adapter and layout manager. EventBus registration in onCreate
 * pairs with unregister in onDestroy, and release events reload the published list.
 */
package com.selnolin.pingtaihui;

import IView.MyBusinessCircleIView;

import adapter.MyBusinessCircleAdapter;
import adapter.MyJoinBusinessAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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

import persenter.MyBusinessCirclePresenter;

import share.Const;

import utils.CommonUtil;
import utils.PopupWindowCommonUtils;

public class MyBusinessCircleActivity extends TBaseActivity<MyBusinessCircleIView, MyBusinessCirclePresenter> implements MyBusinessCircleIView{

    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    MyBusinessCircleAdapter adapter;
    MyJoinBusinessAdapter adapterJoin;

    /**
     * Both adapters are constructed with this same list instance.
     */
    private List<MyBusinessCircleM.ObjectBean.ListBean> list = new ArrayList<>();
    /**
     * Selects the tab whose data is shown (1 published, 2 joined). It stops duplicate reloads on
     * tab selection and picks the presenter call for refresh and load-more.
     */
    private int type = 1;
    /**
     * Position of the row last passed to edit or delete. onEventBus uses it to patch that row.
     */
    private int bIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_circle);
        ButterKnife.bind(this);
        // Must be paired with the unregister in onDestroy; only public @Subscribe methods such as
        // onEventBus receive events.
        EventBus.getDefault().register(this);

        // init dereferences the bound views, so it must run after ButterKnife.bind.
        init();

        // First load is the published tab, since type starts at 1. The flag is true here, on
        // pull-to-refresh and on tab switches, and false on load-more.
        pageNum = 1;
        presenter.getMyCircle(MyBusinessCircleActivity.this, pageNum, true);
    }

    @Override
    protected MyBusinessCirclePresenter initPresenter() {
        return new MyBusinessCirclePresenter();
    }

    /**
     * Callbacks from the published-list adapter: open the detail screen, open the publish screen
     * in edit mode, or delete after a dialog.
     */
    MyBusinessCircleAdapter.MyBusinessAdapterListener listener = new MyBusinessCircleAdapter.MyBusinessAdapterListener() {

        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyBusinessCircleActivity.this, BusinessCircleXQActivity.class);
            intent.putExtra("Id",item.getBlockbusId());
            intent.putExtra("title",item.getTitle());
            startActivity(intent);
        }

        @Override
        public void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            // Remembered so the release event sent after editing can patch this row in onEventBus.
            bIndex = index;
            Intent intent = new Intent(MyBusinessCircleActivity.this, PublishBusinessCircleActivity.class);
            intent.putExtra("isEdit",1);
            intent.putExtra("id", item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void delete(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            bIndex = index;
            // The delete request is sent only from doWork; doBack leaves the list untouched.
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyBusinessCircleActivity.this,
                    4, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork() {
                            // The reply comes back through saveDeleteData with the same index,
                            // which removes that row.
                            presenter.deleteOne(MyBusinessCircleActivity.this,item.getBlockbusId(),"1", index);
                        }

                        @Override
                        public void doBack() {

                        }
                    });
        }
    };

    /**
     * Callbacks from the joined-list adapter. delete does nothing here, and leaving a circle goes
     * through exitBusiness after a dialog.
     */
    MyJoinBusinessAdapter.MyJoinBusinessAdapterListener listenerJoin = new MyJoinBusinessAdapter.MyJoinBusinessAdapterListener() {

        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyBusinessCircleActivity.this, BusinessCircleXQActivity.class);
            intent.putExtra("Id",item.getBlockbusId());
            intent.putExtra("title",item.getTitle());
            startActivity(intent);
        }

        @Override
        public void delete(MyBusinessCircleM.ObjectBean.ListBean item, int index) {

        }

        @Override
        public void exit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyBusinessCircleActivity.this,
                    5, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork() {
                            // The reply comes back through saveExitData, which removes row index
                            // from adapterJoin.
                            presenter.exitBusiness(MyBusinessCircleActivity.this, item.getBlockbusId(), index);
                        }

                        @Override
                        public void doBack() {
                        }
                    });
        }
    };

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        tabLayout.setTabTextColors(getResources().getColor(R.color.Black), getResources().getColor(R.color.blue));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue));
        // The indicator height is 2 dp, converted to pixels for the current screen density.
        tabLayout.setSelectedTabIndicatorHeight(CommonUtil.dip2px(this, 2));

        tabLayout.addTab(tabLayout.newTab().setText("我发布的"));
        tabLayout.addTab(tabLayout.newTab().setText("我加入的"));

        // A reload happens only when the tab differs from type. For example, selecting position 1
        // while type is 1 sets type to 2 and pageNum to 1, then calls getJoinBusiness. Reselecting
        // the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {//我发布的
                    if (type != 1) {
                        type = 1;

                        pageNum = 1;
                        presenter.getMyCircle(MyBusinessCircleActivity.this, pageNum, true);
                    }
                } else {//我加入的
                    if (type != 2) {
                        type = 2;

                        pageNum = 1;
                        presenter.getJoinBusiness(MyBusinessCircleActivity.this, pageNum, true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // post queues this on the view's message queue, so setIndicator runs after the current
        // setup code finishes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.setIndicator(tabLayout, 45, 45);
            }
        });

        // One manager per tab. saveData and saveJoinData attach the matching one when page 1
        // arrives.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager2 = new LinearLayoutManager(this);

        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyBusinessCircleAdapter(this, R.layout.item_my_bcircle, list, listener);
        adapterJoin = new MyJoinBusinessAdapter(this, R.layout.item_my_bcircle, list, listenerJoin);

        // The published adapter is attached first; adapterJoin is attached only by saveJoinData on
        // page 1.
        recruitmentRecl.setAdapter(adapter);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts the current tab from page 1.
                mRefresh.setRefreshing(true);
                pageNum = 1;
                if (type == 1) {
                    presenter.getMyCircle(MyBusinessCircleActivity.this, pageNum, true);
                } else {
                    presenter.getJoinBusiness(MyBusinessCircleActivity.this, pageNum, true);
                }
            }
        });

        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // the list swaps layout managers between tabs, so ask the one currently attached
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Load-more triggers when the last item is visible and the scroll is downward.
                // With 10 items, last visible position 9 satisfies 9 >= 9 and dy > 0, so page
                // pageNum is requested. isLoadingMore then blocks repeat requests until
                // setLoadMore clears it.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if (isLoadingMore) {
                    } else {
                        isLoadingMore = true;
                        if (type == 1) {
                            presenter.getMyCircle(MyBusinessCircleActivity.this, pageNum, false);
                        } else {
                            presenter.getJoinBusiness(MyBusinessCircleActivity.this, pageNum, false);
                        }
                    }
                }
            }
        });

        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a refresh runs consumes the touch before the list handles
                // it, so the list cannot be scrolled or tapped mid-refresh.
                return mRefresh.isRefreshing();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // The published list is reloaded from page 1 while its tab is showing. Row bIndex is then
        // patched with the event data.
        if (message.type == Const.isBusinessRelease && type == 1) {
            pageNum = 1;
            presenter.getMyCircle(MyBusinessCircleActivity.this, pageNum, false);

            // bIndex is whichever position edit or delete received last.
            adapter.setItemChange(bIndex, message.data, message.logoPath, message.picPath);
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
    public void setError(String msg) {
        showToast(msg);
    }

    @Override
    public void setFinally() {
        // Shows the empty layout in place of the list when the current tab's adapter has no items.
        // Delete and exit also call this after removing a row.
        if (type == 1) {
            if (adapter.getItemCount() == 0) {
                layEmpty.setVisibility(View.VISIBLE);
                recruitmentRecl.setVisibility(View.GONE);
            } else {
                layEmpty.setVisibility(View.GONE);
                recruitmentRecl.setVisibility(View.VISIBLE);
            }
        } else {
            if (adapterJoin.getItemCount() == 0) {
                layEmpty.setVisibility(View.VISIBLE);
                recruitmentRecl.setVisibility(View.GONE);
            } else {
                layEmpty.setVisibility(View.GONE);
                recruitmentRecl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLoadMore() {
        // Clears both the pull-to-refresh spinner and the load-more lock, so the next scroll to
        // the bottom can request another page.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int ye) {
        // Only a failure on page 1 swaps in the empty layout; on later pages the rows already
        // shown stay visible.
        if (ye == 1) {
            recruitmentRecl.setVisibility(View.GONE);
            layEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAddPage() {
        // pageNum holds the next page to request, so load-more asks for the page after the last
        // one received.
        pageNum++;
    }

    @Override
    public void saveJoinData(MyBusinessCircleM data, int ye) {
        // Page 1 re-attaches the joined adapter with its own layout manager. Every page, including
        // later ones, goes to setListData along with ye.
        if (ye == 1) {
            recruitmentRecl.setLayoutManager(linearLayoutManager2);
            recruitmentRecl.setAdapter(adapterJoin);
        }
        adapterJoin.setListData(data.getObject().getList(), ye);
    }

    @Override
    public void saveExitData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // The row is removed first, so setFinally sees the reduced item count and can show the
        // empty layout.
        adapterJoin.deleteOne(index);
        setFinally();
    }

    @Override
    public void saveData(MyBusinessCircleM data, int ye) {
        // Page 1 switches the list back to the published adapter and its layout manager before the
        // data is passed on with ye.
        if (ye == 1) {
            recruitmentRecl.setLayoutManager(linearLayoutManager);
            recruitmentRecl.setAdapter(adapter);
        }
        adapter.setListData(data.getObject().getList(), ye);
    }

    @Override
    public void saveDeleteData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Same order as saveExitData: remove the row, then recheck whether the list is empty.
        adapter.deleteOne(index);
        setFinally();
    }
}
