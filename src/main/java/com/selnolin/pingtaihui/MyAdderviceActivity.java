/*
 * Lists the user's advertisements in one paged list with pull-to-refresh and load-on-scroll,
 * sending requests through the presenter and taking results through the MyAdderviceIView
 * callbacks. The inherited pageNum and isLoadingMore fields gate paging: a scroll request sets the
 * lock, setLoadMore clears it, and setAddPage moves to the next page. Editing an item records its
 * row in aIndex, and a later advertise-change event on EventBus updates that row in place instead
 * of reloading. Deleting goes through a confirm dialog, and setFinally shows the empty view
 * whenever the adapter holds no items.
 */
package com.selnolin.pingtaihui;

import IView.MyAdderviceIView;

import adapter.MyAdderviceAdapter;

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

import persenter.MyAddervicePresenter;

import share.Const;

import utils.PopupWindowCommonUtils;

public class MyAdderviceActivity extends TBaseActivity<MyAdderviceIView, MyAddervicePresenter> implements MyAdderviceIView {

    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rl_message_refresh)
    SwipeRefreshLayout mRefresh;
    private List<MyBusinessCircleM.ObjectBean.ListBean> list = new ArrayList<>();

    /**
     * The row last opened for editing. onEventBus applies change events to this position.
     */
    private int aIndex;
    private MyAdderviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addervice);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        init();

        pageNum = 1;
        // The first request is for page 1, with the same true flag that a pull refresh uses.
        presenter.getMyAddvervice(this, pageNum, true);
    }

    private void setData() {
        for (int i = 0; i < 2; i++) {
            list.add(new MyBusinessCircleM.ObjectBean.ListBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MyAddervicePresenter initPresenter() {
        return new MyAddervicePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // Only advertise-change events are handled. The row at aIndex gets the new data, label,
        // logo path and picture path without a reload. Before any edit, aIndex is still 0.
        if (message.type == Const.isAdvertiseChange) {
            adapter.setItemChange(aIndex, message.advertiseM, message.label, message.logoPath, message.picPath);
        }
    }

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);

        // This single layout manager is also read by the scroll listener to decide when to page.
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAdderviceAdapter(this, R.layout.item_myadverse, list, listener);
        recruitmentRecl.setAdapter(adapter);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                // A pull refresh always restarts at page 1.
                pageNum = 1;
                presenter.getMyAddvervice(MyAdderviceActivity.this, pageNum, true);
            }
        });

        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();//获取总共条数
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//获取屏幕中显示的最后一个条目位置
                // For example, with 20 rows, a downward scroll that reveals position 19 sends one
                // request for the current pageNum. Further scrolls do nothing until setLoadMore
                // resets isLoadingMore.
                if (lastVisibleItem >= total - 1 && dy > 0 && !isLoadingMore) {  // 实现上拉加载
                    isLoadingMore = true;
                    presenter.getMyAddvervice(MyAdderviceActivity.this, pageNum, false);
                }
            }
        });

        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed while a refresh is running, so the list stays still until
                // it ends.
                return mRefresh.isRefreshing();
            }
        });
    }

    MyAdderviceAdapter.MyAdderviceAdapterListener listener = new MyAdderviceAdapter.MyAdderviceAdapterListener() {
        @Override
        public void edit(MyBusinessCircleM.ObjectBean.ListBean item, int index) {
            // aIndex is set before the edit screen opens, so that the change event can find this
            // row later.
            aIndex = index;
            Intent intent = new Intent(MyAdderviceActivity.this, AdvertiseActivity.class);
            intent.putExtra("isEdit", 1);
            intent.putExtra("id", item.getBlockbusId());
            startActivity(intent);
        }

        @Override
        public void delete(final MyBusinessCircleM.ObjectBean.ListBean item, final int index) {
            // The delete request is sent only from the dialog's confirm callback, and it carries
            // the row index on to saveDeleteData.
            PopupWindowCommonUtils.getInstance().getCommonDialog(MyAdderviceActivity.this, 4,
                    new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork() {
                            presenter.deleteOne(MyAdderviceActivity.this, item.getBlockbusId(), index, "7");
                        }

                        @Override
                        public void doBack() {
                        }
                    });
        }

        @Override
        public void jump(MyBusinessCircleM.ObjectBean.ListBean item) {
            Intent intent = new Intent(MyAdderviceActivity.this, AdvertisingRemitXQActivity.class);
            intent.putExtra("Id", item.getBlockbusId());
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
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
        // Runs after a load ends. It stops the spinner if a refresh started it and reopens scroll
        // paging.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
    }

    @Override
    public void setErrorData(int loadType) {
        // Only a loadType of 1 hides the list behind the empty view.
        if (loadType == 1) {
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
        // With zero items the empty view replaces the list. Otherwise the list is shown again.
        if (adapter.getItemCount() == 0) {
            layEmpty.setVisibility(View.VISIBLE);
            recruitmentRecl.setVisibility(View.GONE);
        } else {
            layEmpty.setVisibility(View.GONE);
            recruitmentRecl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveData(MyBusinessCircleM data, int loadType) {
        // The adapter stays attached, and loadType is passed straight on to setListData.
        adapter.setListData(data.getObject().getList(), loadType);
    }

    @Override
    public void saveDeleteData(CommonStringM data, int index) {
        showToast(data.getInfo());
        // Drops the deleted row and then rechecks whether the list is now empty.
        adapter.deleteOne(index);
        setFinally();
    }
}
