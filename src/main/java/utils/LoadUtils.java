/*
 * Sets up RecyclerViews for pull-to-refresh and load-more paging. loading and loadingasGridview
 * install a linear or grid layout manager, call callBack.doWork when a downward scroll reaches the
 * last item, and swallow touches while the SwipeRefreshLayout is refreshing. refresh connects the
 * pull gesture to a callback of its own. The static layoutManager fields are overwritten on every
 * call, so each scroll listener reads a final local copy and keeps the manager of its own list.
 * Passing a null callBack or swiperefresh to loading skips the matching listener.
 */
package utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.selnolin.pingtaihui.R;

public class LoadUtils {

    private static LinearLayoutManager layoutManager;
    private static GridLayoutManager layoutManager_gv;

    private boolean isLoading = false;

    public static void loading(Context context, final SwipeRefreshLayout swiperefresh, RecyclerView recycle, boolean ishorizon, final WindowCallBack callBack) {
        if (ishorizon){
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recycle.setLayoutManager(layoutManager);
        }else {
            layoutManager = new LinearLayoutManager(context);
            recycle.setLayoutManager(layoutManager);
        }
        // 每个列表使用自己的布局管理器
        final LinearLayoutManager manager = layoutManager;

        if (null != callBack) {
            recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // doWork fires when the last visible position reaches the final index and the
                    // list moved down. With 20 items, position 19 visible and dy > 0 triggers it.
                    // Each further downward scroll event at the end triggers it again, so the
                    // callback can be called several times.
                    int total = manager.getItemCount();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();

                    if (lastVisibleItem >= total - 1 && dy > 0) {
                       callBack.doWork();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:// 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2 
                            break;
                    }
                }

            });
        }


        // 这里防止刷新时多点列表
        if (null != swiperefresh) {
            recycle.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so items ignore taps and scrolls while a
                    // refresh is running; returning false lets RecyclerView handle the event
                    // normally.
                    if (swiperefresh.isRefreshing()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }


    /**
     * Uses the same wiring as loading but with a GridLayoutManager of num columns.
     * GridLayoutManager rejects a span count below 1, so num must be at least 1.
     */
    public static void loadingasGridview(Context context, final SwipeRefreshLayout swiperefresh, RecyclerView recycle,int num, final WindowCallBack callBack) {
            layoutManager_gv = new GridLayoutManager(context, num);
            recycle.setLayoutManager(layoutManager_gv);
        // 每个列表使用自己的布局管理器
        final GridLayoutManager manager = layoutManager_gv;

        if (null != callBack) {
            recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // getItemCount counts items, not rows. With 3 columns and 10 items, doWork
                    // fires once position 9 is visible and dy > 0.
                    int total = manager.getItemCount();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();

                    if (lastVisibleItem >= total - 1 && dy > 0) {
                        callBack.doWork();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:// 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2
                            break;
                    }
                }

            });
        }


        // 这里防止刷新时多点列表
        if (null != swiperefresh) {
            recycle.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (swiperefresh.isRefreshing()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }


    /**
     * 刷新
     */
    public static void refresh(Context context, SwipeRefreshLayout swiperefresh, final WindowCallBack callBack) {
        // Sets the spinner colour from colorAccent and runs callBack on every pull. Unlike
        // loading, there is no null check here, so callBack must not be null.
        swiperefresh.setColorSchemeColors(context.getResources().getColor(R.color.colorAccent));
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                    callBack.doWork();


            }
        });
    }



    /**
     * A single action, used by loading for load-more and by refresh for pull-to-refresh.
     */
    public  interface WindowCallBack {
        void doWork();
    }

}
