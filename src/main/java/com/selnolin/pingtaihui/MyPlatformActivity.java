/*
 * Shows the user's own platform entries in a paged, pull-to-refresh list whose rows can be
 * deleted, edited or opened. onCreate binds views, registers with EventBus, wires the list in init
 * and requests page 1. The MyPlatformIView callbacks then fill the adapter, advance pageNum and
 * toggle the empty layout. pIndex links the edit action to the later change event.
 */
package com.selnolin.pingtaihui;

import IView.MyPlatformIView;

import adapter.MyPlatformAdapter;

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

import persenter.MyPlatformPresenter;

import share.Const;

import utils.PopupWindowCommonUtils;

public class MyPlatformActivity extends TBaseActivity<MyPlatformIView,MyPlatformPresenter> implements MyPlatformIView {
    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    private MyPlatformAdapter adapter;
    List<MyBusinessCircleM.ObjectBean.ListBean> list = new ArrayList<>();
    /**
     * Position of the row last opened for editing; read when a platform-change event arrives.
     */
    private int pIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, and init runs after binding because it
        // configures the bound views and creates the adapter the first request will fill.
        setContentView(R.layout.activity_my_platform);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        // pageNum is inherited from the base activity; page 1 with true is the same request the
        // pull-to-refresh makes.
        pageNum = 1 ;
        presenter.getMyPlatform(this, pageNum,true);
    }

    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new MyBusinessCircleM.ObjectBean.ListBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MyPlatformPresenter initPresenter() {
        return new MyPlatformPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
            // Only the platform-change event is handled; it replaces the row at pIndex with the
            // edited data and picture path carried in the event.
            if (message.type == Const.isPlatformChange) {
                adapter.setItemChange(pIndex,message.platformM,message.picPath);

            }
    }

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyPlatformAdapter(this, R.layout.item_my_pintai, list,listener);
        recruitmentRecl.setAdapter(adapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNum to 1 makes later load-more requests count up again from the
                // first page.
                mRefresh.setRefreshing(true);
                pageNum = 1;
                presenter.getMyPlatform(MyPlatformActivity.this, pageNum,true);
            }

        });
        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Fires when the last item is visible while scrolling down, e.g. with 20 items,
                // position 19 shown and dy of 5; dy > 0 keeps upward scrolls from firing, and the
                // flag blocks repeats until setLoadMore clears it.
                if (lastVisibleItem >= total - 1 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    presenter.getMyPlatform(MyPlatformActivity.this, pageNum,false);
                }
            }
        });
        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled while the
                // refresh spinner is showing.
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
        // Stops the spinner if a refresh was showing and re-enables load-more for the scroll
        // listener.
        if (mRefresh!=null&&mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int ye) {
        // Only a ye of 1 swaps the list for the empty layout; other values leave the rows already
        // shown.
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
    public void setFinally() {
        // Chooses list or empty layout from the adapter's current count, so it also restores the
        // list once rows come back.
        if (adapter.getItemCount() == 0) {
            layEmpty.setVisibility(View.VISIBLE);
            recruitmentRecl.setVisibility(View.GONE);
        } else {
            layEmpty.setVisibility(View.GONE);
            recruitmentRecl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveData(MyBusinessCircleM data,int ye) {
        adapter.setListData(data.getObject().getList(),ye);
    }

    @Override
    public void saveDeleteData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Removes the row locally, then re-checks emptiness so deleting the last row shows the
        // empty layout.
        adapter.deleteOne(index);
        setFinally();
    }

    MyPlatformAdapter.MyPlatformAdapterListener listener = new MyPlatformAdapter.MyPlatformAdapterListener() {
        @Override
        public void delete(final MyBusinessCircleM.ObjectBean.ListBean item, final int index) {
            // Dialog style 4 asks for confirmation; only doWork issues the delete, with the row's
            // id, its position and the type code "6", and doBack leaves the list unchanged.
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyPlatformActivity.this, 4, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                @Override
                public void doWork() {
                    presenter.deleteOne(MyPlatformActivity.this,item.getBlockbusId(),index,"6");
                }
                @Override
                public void doBack() {

                }
            });
        }

        @Override
        public void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            // Saved so the later platform-change event updates this row; the editor is opened with
            // isEdit 1 and the lowercase "id" key.
            pIndex = index;
            Intent intent = new Intent(MyPlatformActivity.this,SharingPlatformActivity.class);
            intent.putExtra("isEdit",1);
            intent.putExtra("id",item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyPlatformActivity.this,PlatformRemitXQActivity.class);
            intent.putExtra("Id",item.getBlockbusId());
            startActivity(intent);
        }
    };
}
