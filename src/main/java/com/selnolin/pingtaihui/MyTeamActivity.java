/*
 * Shows two paged team lists under tabs, published and joined, in one RecyclerView with
 * pull-to-refresh. The field type records the selected tab and decides which request refresh,
 * load-more and events make and which adapter setFinally checks. Both adapters are built on the
 * same list, and saveData and saveJoinData swap the matching adapter and layout manager in when
 * page 1 arrives. Deleting a published team or exiting a joined one needs dialog confirmation
 * first.
 */
package com.selnolin.pingtaihui;

import IView.MyTeamIView;

import adapter.MyTeamAdapter;
import adapter.MyTeamJoinAdapter;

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

import persenter.MyTeamPresenter;

import share.Const;

import utils.CommonUtil;
import utils.PopupWindowCommonUtils;

public class MyTeamActivity extends TBaseActivity<MyTeamIView,MyTeamPresenter> implements MyTeamIView {
    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private MyTeamAdapter adapter;
    private MyTeamJoinAdapter adapterJoin;
    private List<MyBusinessCircleM.ObjectBean.ListBean> list = new ArrayList<>();
    private int type = 1; //1 => 我发布的 , 2 => 我加入的
    private int tIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        // The activity opens on the published tab (type 1), so the first request is page 1 of that
        // list.
        pageNum = 1 ;
        presenter.getMyTeam(this, pageNum,true);
    }

    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new MyBusinessCircleM.ObjectBean.ListBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MyTeamPresenter initPresenter() {
        return new MyTeamPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
            // Events act only when they match the visible tab: isTeam reloads page 1 of published
            // teams with false, isTeamChange reloads page 1 of joined teams with true, and events
            // for the hidden tab are ignored.
            if (message.type == Const.isTeam && type == 1) {
                pageNum = 1;
                presenter.getMyTeam(MyTeamActivity.this, pageNum, false);
            }
            if (message.type == Const.isTeamChange && type == 2) {
                pageNum = 1;
                presenter.getJoinTeam(this, pageNum, true);
            }
    }

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        tabLayout.setTabTextColors(getResources().getColor(R.color.Black), getResources().getColor(R.color.blue));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue));
        tabLayout.setSelectedTabIndicatorHeight(CommonUtil.dip2px(this, 2));
        tabLayout.addTab(tabLayout.newTab().setText("我发布的"));
        tabLayout.addTab(tabLayout.newTab().setText("我加入的"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reacts only to a real change of type, so selecting a tab whose type is already
                // set sends nothing; pageNum restarts at 1 for the new list.
                if (tab.getPosition() == 0) {
                    if (type != 1) {
                        type = 1;
                        pageNum = 1;
                        presenter.getMyTeam(MyTeamActivity.this, pageNum,true);
                    }
                } else {
                    if (type != 2) {
                        type = 2;
                        pageNum = 1;
                        presenter.getJoinTeam(MyTeamActivity.this, pageNum,true);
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
        // setIndicator is deferred with post so it runs on the UI thread after init and onCreate
        // have returned, rather than while the tabs are still being added.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.setIndicator(tabLayout, 45, 45);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        // A second layout manager is kept for the joined list; saveJoinData installs it when
        // switching to adapterJoin.
        linearLayoutManager2 = new LinearLayoutManager(this);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyTeamAdapter(this, R.layout.item_my_bcircle, list,listener);
        adapterJoin = new MyTeamJoinAdapter(this, R.layout.item_my_bcircle, list,listenerJoin);
        recruitmentRecl.setAdapter(adapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                pageNum = 1;
                if (type==1){
                    presenter.getMyTeam(MyTeamActivity.this, pageNum,true);
                }else {
                    presenter.getJoinTeam(MyTeamActivity.this, pageNum,true);
                }
            }

        });
        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reads the manager currently attached, since saveData and saveJoinData swap
                // between linearLayoutManager and linearLayoutManager2.
                LinearLayoutManager attached = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = attached.getItemCount();
                int lastVisibleItem = attached.findLastVisibleItemPosition();

                // Fires when scrolling down reaches the end, e.g. 10 items with position 9 visible
                // and dy of 3; isLoadingMore stays set until setLoadMore, so only one load-more
                // for the current tab's list goes out at a time.
                if (lastVisibleItem >= total - 1 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    if (type==1){
                        presenter.getMyTeam(MyTeamActivity.this, pageNum,false);
                    }else {
                        presenter.getJoinTeam(MyTeamActivity.this, pageNum,false);
                    }

                }
            }
        });
        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches while refreshing keeps the list from scrolling until the
                // spinner stops.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void setError(String msg) {
        showToast(msg);
    }

    @Override
    public void setLoadMore() {
        // Stops the spinner if a refresh was showing and releases the load-more guard the scroll
        // listener set.
        if (mRefresh!=null&&mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int ye) {
        // Only a ye of 1 hides the list behind the empty layout; other values change nothing.
        if (ye==1){
            recruitmentRecl.setVisibility(View.GONE);
            layEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAddPage() {
        pageNum++;
    }

    @Override
    public void saveJoinData(MyBusinessCircleM data,int ye) {
        // On page 1 the joined adapter and its layout manager are installed before data is set,
        // which is how the list switches over from the published view; later pages only pass data
        // to the adapter.
        if (ye==1) {
            recruitmentRecl.setLayoutManager(linearLayoutManager2);
            recruitmentRecl.setAdapter(adapterJoin);
        }
        adapterJoin.setListData(data.getObject().getList(),ye);
    }

    @Override
    public void saveExitData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Removes the exited team's row and re-checks emptiness, so exiting the last joined team
        // shows the empty layout.
        adapterJoin.deleteOne(index);
        setFinally();
    }

    @Override
    public void setFinally() {
        // Emptiness is judged by the current tab's adapter, so the other adapter's rows never
        // affect what is shown.
        if (type==1){
            if (adapter.getItemCount() == 0) {
                layEmpty.setVisibility(View.VISIBLE);
                recruitmentRecl.setVisibility(View.GONE);
            } else {
                layEmpty.setVisibility(View.GONE);
                recruitmentRecl.setVisibility(View.VISIBLE);
            }
        }else {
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
    public void saveData(MyBusinessCircleM data,int ye) {
        // Mirror of saveJoinData for the published list: page 1 reinstalls linearLayoutManager and
        // adapter, switching back from the joined view.
        if (ye==1) {
            recruitmentRecl.setLayoutManager(linearLayoutManager);
            recruitmentRecl.setAdapter(adapter);
        }
        adapter.setListData(data.getObject().getList(),ye);
    }

    @Override
    public void saveDeleteData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Removes the deleted row from the published adapter, then updates the empty layout.
        adapter.deleteOne(index);
        setFinally();
    }

    MyTeamJoinAdapter.MyTeamJoinAdapterListener listenerJoin = new MyTeamJoinAdapter.MyTeamJoinAdapterListener() {
        @Override
        public void delete(final MyBusinessCircleM.ObjectBean.ListBean item, final int index) {
            // Dialog style 6 confirms leaving a joined team; doWork sends exitTeam with the team
            // id and row index, while doBack does nothing.
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyTeamActivity.this, 6, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                @Override
                public void doWork() {
                    presenter.exitTeam(MyTeamActivity.this,item.getBlockbusId(),index);
                }
                @Override
                public void doBack() {

                }
            });
        }

        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyTeamActivity.this, TeamRemitXQActivity.class);
            intent.putExtra("Id",item.getBlockbusId());
            startActivity(intent);
        }

    };

    MyTeamAdapter.MyTeamAdapterListener listener = new MyTeamAdapter.MyTeamAdapterListener() {
        @Override
        public void delete(final MyBusinessCircleM.ObjectBean.ListBean item, final int index) {
            // Dialog style 4 confirms the delete; doWork sends the id, index and the type code
            // "4", where the platform screen sends "6".
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyTeamActivity.this, 4, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                @Override
                public void doWork() {
                    presenter.deleteOne(MyTeamActivity.this,item.getBlockbusId(),index,"4");
                }
                @Override
                public void doBack() {

                }
            });
        }

        @Override
        public void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            tIndex = index;
            Intent intent = new Intent(MyTeamActivity.this,ReleaseTeamActivity.class);
            intent.putExtra("isEdit",1);
            intent.putExtra("id",item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            // Both listeners open the same detail screen with the id under "Id", so published and
            // joined rows share one detail view.
            Intent intent = new Intent(MyTeamActivity.this, TeamRemitXQActivity.class);
            intent.putExtra("Id",item.getBlockbusId());
            startActivity(intent);
        }
    };
}
