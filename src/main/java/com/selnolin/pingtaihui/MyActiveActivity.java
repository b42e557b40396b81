/*
 * Shows the user's activities in one list under two tabs, published (type 1) and joined (type 2).
 * Pages are requested through the presenter, and results come back through the MyActiveIView
 * callbacks. The inherited pageNum and isLoadingMore fields coordinate refresh and scroll paging:
 * setAddPage advances the page, setLoadMore releases the paging lock and stops the spinner, and
 * setFinally swaps in the empty view when the current tab's adapter holds nothing. A loadType of 1
 * makes saveData or saveJoinData attach that tab's layout manager and adapter before filling it.
 * An EventBus subscription, registered in onCreate and removed in onDestroy, reloads the published
 * list when a release event arrives.
 */
package com.selnolin.pingtaihui;

import IView.MyActiveIView;

import adapter.MyActiveAdapter;
import adapter.MyJoinActiveAdapter;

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

import persenter.MyActivePresenter;

import share.Const;

import utils.CommonUtil;
import utils.PopupWindowCommonUtils;

public class MyActiveActivity extends TBaseActivity<MyActiveIView, MyActivePresenter> implements MyActiveIView {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * This same list instance is passed to both adapters in init.
     */
    private List<MyBusinessCircleM.ObjectBean.ListBean> list = new ArrayList<>();

    private int aIndex;
    private MyActiveAdapter adapter;
    private MyJoinActiveAdapter adapterJoin;
    /**
     * Holds the selected tab, 1 for published and 2 for joined. The tab listener, the refresh and
     * scroll listeners and setFinally all branch on it.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active);
        // Binding has to come before init, which uses every bound view at once.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        init();

        // The first load is the published tab, which matches type's starting value of 1.
        pageNum = 1;
        presenter.getMyActive(this, pageNum, true);
    }


    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new MyBusinessCircleM.ObjectBean.ListBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MyActivePresenter initPresenter() {
        return new MyActivePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // Only the release event is handled. It requests page 1 of the published list again.
        if (message.type == Const.isActiveRelease) {
            pageNum = 1;
            presenter.getMyActive(this, pageNum, false);
        }
    }

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);

        tabLayout.setTabTextColors(getResources().getColor(R.color.Black), getResources().getColor(R.color.blue));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue));
        tabLayout.setSelectedTabIndicatorHeight(CommonUtil.dip2px(this, 2)); //动态设置指示选中的高度
        tabLayout.addTab(tabLayout.newTab().setText("我发布的"));
        tabLayout.addTab(tabLayout.newTab().setText("我报名的"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch loads only when the tab changes type. If type already matches the
                // selected tab, no request is sent.
                if (tab.getPosition() == 0) {
                    if (type != 1) {
                        type = 1;
                        pageNum = 1;
                        presenter.getMyActive(MyActiveActivity.this, pageNum, true);
                    }
                } else {
                    if (type != 2) {
                        type = 2;
                        pageNum = 1;
                        presenter.getJoinBusiness(MyActiveActivity.this, pageNum, true);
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
        // Posted so that setIndicator runs later on the UI thread, after the tabs added above are
        // in place. The two 45s are passed to the presenter unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.setIndicator(tabLayout, 45, 45);
            }
        });

        // Each tab has its own layout manager, and saveData and saveJoinData attach the matching
        // one together with its adapter.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager2 = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyActiveAdapter(this, R.layout.item_myhuodong, list, listener);
        adapterJoin = new MyJoinActiveAdapter(this, R.layout.item_myhuodong, list, listenerJoin);
        // The published adapter is attached first, matching the initial type.
        recruitmentRecl.setAdapter(adapter);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                pageNum = 1;
                // A pull refresh restarts at page 1 of whichever tab type currently selects.
                if (type == 1) {
                    presenter.getMyActive(MyActiveActivity.this, pageNum, true);
                } else {
                    presenter.getJoinBusiness(MyActiveActivity.this, pageNum, true);
                }
            }
        });

        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // the join tab swaps in a second layout manager, so read the attached one
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = layoutManager.getItemCount();//获取总共条数
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();//获取屏幕中显示的最后一个条目位置
                // For example, with 10 items total - 1 is 9, so a downward scroll (dy > 0) that
                // shows position 9 sends one request for the current pageNum. isLoadingMore then
                // stays true until setLoadMore clears it, which blocks repeat requests. The page
                // number itself is advanced only by setAddPage.
                if (lastVisibleItem >= total - 1 && dy > 0 && !isLoadingMore) {  // 实现上拉加载
                    isLoadingMore = true;
                    if (type == 1) {
                        presenter.getMyActive(MyActiveActivity.this, pageNum, false);
                    } else {
                        presenter.getJoinBusiness(MyActiveActivity.this, pageNum, false);
                    }
                }
            }
        });

        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a refresh runs consumes the touch, so the list cannot be
                // scrolled or tapped until the refresh finishes.
                return mRefresh.isRefreshing();
            }
        });
    }

    MyActiveAdapter.MyActiveAdapterListener listener = new MyActiveAdapter.MyActiveAdapterListener() {
        @Override
        public void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            // Records the edited row, then opens the release screen in edit mode with the item's
            // id.
            aIndex = index;
            Intent intent = new Intent(MyActiveActivity.this, ReleaseActiveActivity.class);
            intent.putExtra("isEdit", 1);
            intent.putExtra("id", item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void deleter(final MyBusinessCircleM.ObjectBean.ListBean item, final int index) {
            // The delete waits for confirmation in the dialog. doWork hands the row index to the
            // presenter so that saveDeleteData can later drop that row.
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyActiveActivity.this, 4,
                    new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork() {
                            presenter.deleteOne(MyActiveActivity.this, item.getBlockbusId(), index, "5");
                        }

                        @Override
                        public void doBack() {
                        }
                    });
        }

        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyActiveActivity.this, ActivityRemitXQActivity.class);
            intent.putExtra("Id", item.getBlockbusId());
            startActivity(intent);
        }


    };

    MyJoinActiveAdapter.MyJoinActiveAdapterListener listenerJoin = new MyJoinActiveAdapter.MyJoinActiveAdapterListener() {
        @Override
        public void deleter(MyBusinessCircleM.ObjectBean.ListBean item, int index) {

        }


        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyActiveActivity.this, ActivityRemitXQActivity.class);
            intent.putExtra("Id", item.getBlockbusId());
            startActivity(intent);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate.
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
        // The spinner is stopped only if a pull refresh started it, and then scroll paging is
        // unlocked.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int loadType) {
        // Only a loadType of 1 swaps the list for the empty view. Any other loadType leaves the
        // rows already shown in place.
        if (loadType == 1) {
            recruitmentRecl.setVisibility(View.GONE);
            layEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAddPage() {
        // pageNum moves forward only through this callback, so the next scroll request asks for
        // the following page.
        pageNum++;
    }

    @Override
    public void saveJoinData(MyBusinessCircleM data, int loadType) {
        // A loadType of 1 re-attaches the joined tab's layout manager and adapter, and this is how
        // the list switches over after a tab change. loadType is then passed on to setListData.
        if (loadType == 1) {
            recruitmentRecl.setLayoutManager(linearLayoutManager2);
            recruitmentRecl.setAdapter(adapterJoin);
        }
        adapterJoin.setListData(data.getObject().getList(), loadType);
    }

    @Override
    public void setFinally() {
        // Checks the adapter of the selected tab. With zero items, the empty view replaces the
        // list.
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
    public void saveData(MyBusinessCircleM data, int loadType) {
        if (loadType == 1) {
            // A loadType of 1 puts the published layout manager and adapter back before the data
            // is set.
            recruitmentRecl.setLayoutManager(linearLayoutManager);
            recruitmentRecl.setAdapter(adapter);
        }
        adapter.setListData(data.getObject().getList(), loadType);
    }

    @Override
    public void saveDeleteData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Removal always goes to the published adapter, because only the published listener calls
        // deleteOne. The empty check is then rerun.
        adapter.deleteOne(index);
        setFinally();
    }
}
