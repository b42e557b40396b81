/*
 * Searches activities by keyword, start date and end date and shows the matches in a paged
 * pull-to-refresh list. init wires the refresh and load-more callbacks, the row adapter and the
 * keyboard search key, and the date pickers in doClick also start searches. These triggers call
 * getData, which posts the current criteria with pageNum and fills Temp_List from the response. A
 * page-1 request clears the rows and starts a new searchGeneration, while later pages append. The
 * inherited pageNum, isLoadingMore and mAdapter are shared state that these callbacks read and
 * change.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Calendar;

import model.ActivityListM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.AnimationHelper;
import utils.CommonUtils;
import utils.DialogHelper;
import utils.LoadUtils;
import utils.MyUtils;

import views.ClearEditText;

public class ActivitySearchActivity extends BaseActivity {

    @BindView(R.id.iv_activity_starttime)
    ImageView ivActivityStarttime;
    @BindView(R.id.iv_activity_endtime)
    ImageView ivActivityEndtime;
    @BindView(R.id.iv_activity_location)
    ImageView ivActivityLocation;
    @BindView(R.id.tv_activity_starttime)
    TextView tvActivityStarttime;
    @BindView(R.id.tv_activity_endtime)
    TextView tvActivityEndtime;
    @BindView(R.id.tv_activity_location)
    TextView tvActivityLocation;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ed_searchall)
    ClearEditText edSearchall;

    /**
     * Holds the rows from every page loaded so far. The adapter displays this list, and onFinally
     * checks it to choose between the list and the empty view.
     */
    ArrayList<ActivityListM.ObjectBean.ActivityListBean> Temp_List = new ArrayList<>();

    /** Bumped each time a page-1 request starts, so responses from an older search are dropped. */
    private int searchGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Sets the empty-state message ("no content yet") shown when a search has no rows.
        emptyHint.setText("暂无内容");

        LoadUtils.refresh(baseContext, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Each date label shows its placeholder text until a date is picked. Both
                // placeholders plus an empty keyword box therefore mean no criterion is set, so a
                // refresh only shows a prompt and stops the spinner.
                if (MyUtils.IsEmpty(edSearchall) && "开始日期".equals(tvActivityStarttime.getText().toString())
                        && "结束日期".equals(tvActivityEndtime.getText().toString())) {
                    toast("请选择搜索条件");
                    swipeRefresh.setRefreshing(false);
                } else {
                    // Restarting at page 1 makes getData clear the old rows and begin a new search
                    // generation.
                    pageNum = 1;
                    getData(true);
                }
            }
        });

        LoadUtils.loading(baseContext, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore stops repeated scroll callbacks from requesting the next page
                // twice; onFinally clears it once the response is handled.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    // pageNum is advanced before the call, so getData sends the next page number
                    // and, because it is not 1, appends rows.
                    pageNum++;
                    getData(false);
                }
            }
        });

        mAdapter = SlimAdapter.create()
                .register(R.layout.item_hotactivity, new SlimInjector<ActivityListM.ObjectBean.ActivityListBean>() {
                    @Override
                    public void onInject(final ActivityListM.ObjectBean.ActivityListBean data, IViewInjector injector) {

                        injector.visible(R.id.view_line);
                        injector.with(R.id.li_activity, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });

                        injector.clicked(R.id.li_activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row's blockbus id is passed under the key "Id" to the detail
                                // screen.
                                Intent in = new Intent(baseContext, ActivityRemitXQActivity.class);
                                in.putExtra("Id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });

                        injector.with(R.id.item_hotactivity_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The cover path is appended to the image base URL. The default
                                // image shows while loading and on failure.
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getCover())
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef).dontAnimate())
                                        .into(view);
                            }
                        });

                        String activityStatus = data.getActivityStatus();
                        injector.with(R.id.tv_activity_mark, new IViewInjector.Action<TextView>() {
                            @Override
                            public void action(TextView view) {
                                // Status "1" shows in progress on black, "0" not started on gray,
                                // and "-1" ended on red. Any other value, null included, leaves
                                // the label's text and background as they were.
                                if ("1".equals(activityStatus)) {
                                    view.setText("进行中");
                                    view.setBackgroundColor(getResources().getColor(R.color.Black_bt));
                                } else if ("0".equals(activityStatus)) {
                                    view.setText("未开始");
                                    view.setBackgroundColor(getResources().getColor(R.color.Gray_bt));
                                } else if ("-1".equals(activityStatus)) {
                                    view.setText("已结束");
                                    view.setBackgroundColor(getResources().getColor(R.color.Red_bt));
                                }
                            }
                        });

                        injector.text(R.id.tv_hotactivity_name, data.getTitle());
                        injector.text(R.id.tv_hotactivity_mark, data.getTag());
                        injector.text(R.id.tv_hotactivity_time, "时间  " + data.getOpenDate());
                        injector.text(R.id.tv_hotactivity_location, "地点    " + data.getLocation());
                    }
                })
                .attachTo(recycleList);

        edSearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the criteria check, so it closes even when the
                    // prompt is shown.
                    InputMethodManager imm = (InputMethodManager) edSearchall.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(baseContext.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (MyUtils.IsEmpty(edSearchall) && "开始日期".equals(tvActivityStarttime.getText().toString())
                            && "结束日期".equals(tvActivityEndtime.getText().toString())) {
                        toast("请选择搜索条件");
                    } else {
                        pageNum = 1;
                        getData(true);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void doClick(View v) {
        int year_now = Calendar.getInstance().get(Calendar.YEAR);

        super.doClick(v);
        switch (v.getId()) {

            case R.id.activity_starttime:
                // The arrow turns from 0 to 180 degrees when the picker opens and turns back in
                // dismissDialog.
                AnimationHelper.startRotateAnimator(ivActivityStarttime, 0, 180);
                DialogHelper.showDateDialog(baseContext, 2018, year_now, 3, true, false, new DialogHelper.DateAllCallBack() {
                    @Override
                    public void doWork(int year, int month, int day, int hour, int minute, String choose) {
                        // The picked string replaces the placeholder, so getData sends it as
                        // openDate. The search restarts at page 1 without the empty-criteria
                        // check, because a date is now set.
                        tvActivityStarttime.setText(choose);
                        pageNum = 1;
                        getData(true);
                    }

                    @Override
                    public void dismissDialog() {
                        AnimationHelper.startRotateAnimator(ivActivityStarttime, 180, 0);
                    }
                });
                break;

            case R.id.li_activity_endtime:
                AnimationHelper.startRotateAnimator(ivActivityEndtime, 0, 180);
                DialogHelper.showDateDialog(baseContext, 2018, year_now, 3, true, false, new DialogHelper.DateAllCallBack() {
                    @Override
                    public void doWork(int year, int month, int day, int hour, int minute, String choose) {
                        // Follows the same flow for the end date, which is sent as closeDate.
                        tvActivityEndtime.setText(choose);
                        pageNum = 1;
                        getData(true);
                    }

                    @Override
                    public void dismissDialog() {
                        AnimationHelper.startRotateAnimator(ivActivityEndtime, 180, 0);
                    }
                });
                break;

            case R.id.li_activity_location:
                AnimationHelper.startRotateAnimator(ivActivityLocation, 0, 180);
                break;

            default:
                break;
        }
    }

    /**
     * Builds a POST from the visible criteria. b is passed unchanged as the last argument to
     * CallServer's add.
     */
    public void getData(Boolean b) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ActivityList, Const.POST);
        // A date label still showing its placeholder counts as unset, so its parameter is omitted.
        // The keyword is always sent, and it is empty when the box is blank.
        if (!"开始日期".equals(tvActivityStarttime.getText().toString())) {
            mRequest.add("openDate", tvActivityStarttime.getText().toString());
        }
        if (!"结束日期".equals(tvActivityEndtime.getText().toString())) {
            mRequest.add("closeDate", tvActivityEndtime.getText().toString());
        }
        mRequest.add("keyword", edSearchall.getText().toString());
        mRequest.add("page", pageNum);
        mRequest.add("onLine", getIntent().getStringExtra("onLine"));
        mRequest.add("areaId", GetString("areaId"));
        // Only page 1 starts a new generation, so later pages share the generation of the search
        // that began them.
        if (pageNum == 1)
            searchGeneration++;
        // Generation and page are copied into finals because the fields may change before the
        // response arrives. For example, a keyword search is generation 1 and a scroll sends page
        // 2 under generation 1. A new start date then resets to page 1 as generation 2, so when
        // page 2 answers, 1 != 2 and its rows are discarded.
        final int requestGeneration = searchGeneration;
        final int requestPage = pageNum;
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ActivityListM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                ActivityListM model = (ActivityListM) data;

                // Page 1 replaces the rows and any later page appends. A response from an older
                // search is dropped so it cannot touch the current results.
                if (requestGeneration != searchGeneration)
                    return;
                // Uses the page captured at send time, not pageNum, which a later load-more may
                // already have advanced.
                if (requestPage == 1)
                    Temp_List.clear();
                Temp_List.addAll(model.getObject().getActivityList());
                mAdapter.updateData(Temp_List).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // onFinally has no generation check, so a discarded response also stops the
                // spinner and clears isLoadingMore.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;

                // The check looks at all of Temp_List, so a later page that adds nothing still
                // leaves the earlier rows visible.
                if (Temp_List.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.VISIBLE);
                }

                // Code "100" counts as success, and any other code shows the server's info text.
                // getString throws JSONException if either key is missing.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, b);
    }

}
