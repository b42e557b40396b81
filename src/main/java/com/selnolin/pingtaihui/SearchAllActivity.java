/*
 * Provides a search screen that shows past keywords, sends the typed keyword to the search
 * endpoint page by page, and lists the results. init loads the stored comma-joined history into
 * rvHistory, attaches adapters to both lists and wires the search key, pull-to-refresh and
 * load-more to getSearchAllData. Every path into getSearchAllData first sets the inherited pageNum
 * counter, because the request sends it and the response handler reads it again to choose between
 * replacing data_aa and adding to it. A successful response appends the keyword to the stored
 * history and switches the screen from the history panel to the results panel.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import model.SearchAllM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.LoadUtils;
import utils.MyUtils;

import views.ClearEditText;

public class SearchAllActivity extends BaseActivity {

    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    //清空
    @BindView(R.id.li_searchall_clearall)
    LinearLayout liSearchallClearall;
    @BindView(R.id.li_searchall_history)
    LinearLayout liSearchallHistory;

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ed_searchall)
    ClearEditText edSearchall;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.li_sear_result)
    LinearLayout liSearResult;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private String Balance;
    /**
     * Result rows from every page loaded so far for the current keyword, shared by the response
     * callback and mAdapter.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    SlimAdapter mAdapter;
    /**
     * Keywords shown in rvHistory, newest first; filled only once, in init.
     */
    ArrayList<String> List_History = new ArrayList<>();
    private SlimAdapter mHistoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Keywords are saved as previous value + "," + keyword, so the stored string can begin
        // with an empty entry.
        String history = GetString("SearchHistory");
        if (!TextUtils.isEmpty(history)) {
            String[] str = history.split(",");
            // Walks backward so the newest keyword comes first and stops before index 0; for
            // example ",a,b" splits to ["", "a", "b"] and the list becomes [b, a].
            for (int i = str.length-1; i>0; i--) {
                if (!TextUtils.isEmpty(str[i])) {
                    List_History.add(str[i]);
                }
            }

        } else {
            liSearchallHistory.setVisibility(View.GONE);
        }

        //历史搜索

        LoadUtils.loading(this, null, rvHistory, false, null);

        // Each history row fills the search box with its keyword and starts a search from page 1,
        // showing the results panel right away.
        mHistoryAdapter = SlimAdapter.create().register(R.layout.item_text, new SlimInjector<String>() {
            @Override
            public void onInject(final String data, IViewInjector injector) {
                injector.text(R.id.tv_tv, data);

                injector.clicked(R.id.tv_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edSearchall.setText(data);
                        pageNum = 1;
                        getSearchAllData(data,true);
                        liSearchallHistory.setVisibility(View.GONE);
                        liSearResult.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).attachTo(rvHistory);
        mHistoryAdapter.updateData(List_History).notifyDataSetChanged();

        emptyHint.setText("暂无内容！");
        // Pull-to-refresh repeats the current box text from page 1; the load-more callback below
        // requests the next page of the same text.
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum=1;
                getSearchAllData(edSearchall.getText().toString(), true);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum++;
                getSearchAllData(edSearchall.getText().toString(), false);
            }
        });

        mAdapter = SlimAdapter.create().register(R.layout.item_search, new SlimInjector<SearchAllM.ObjectBean.ListBean>() {
            @Override
            public void onInject(final SearchAllM.ObjectBean.ListBean data, IViewInjector injector) {

                // Maps the block code 1 to 8 to a section label; the click handler below maps the
                // same codes to detail screens, so both chains must be kept in step.
                if (data.getBlock() == 1) {
                    injector.text(R.id.tv_search_join, "商圈汇");
                } else if (data.getBlock() == 2) {
                    injector.text(R.id.tv_search_join, "智囊汇");
                } else if (data.getBlock() == 3) {
                    injector.text(R.id.tv_search_join, "合伙汇");
                } else if (data.getBlock() == 4) {
                    injector.text(R.id.tv_search_join, "团队汇");
                } else if (data.getBlock() == 5) {
                    injector.text(R.id.tv_search_join, "活动汇");
                } else if (data.getBlock() == 6) {
                    injector.text(R.id.tv_search_join, "平台汇");
                } else if (data.getBlock() == 7) {
                    injector.text(R.id.tv_search_join, "广告汇");
                } else if (data.getBlock() == 8) {
                    injector.text(R.id.tv_search_join, "个人汇");
                }
                injector.clicked(R.id.li_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = null;
                        if (data.getBlock() == 1) {
                            in = new Intent(baseContext, BusinessCircleXQActivity.class);
                        } else if (data.getBlock() == 2) {
                            in = new Intent(baseContext, ZhiNangRemitXQActivity.class);
                        } else if (data.getBlock() == 3) {
                            in = new Intent(baseContext, PartnerShipRemitXQActivity.class);
                        } else if (data.getBlock() == 4) {
                            in = new Intent(baseContext, TeamRemitXQActivity.class);
                        } else if (data.getBlock() == 5) {
                            in = new Intent(baseContext, ActivityRemitXQActivity.class);
                        } else if (data.getBlock() == 6) {
                            in = new Intent(baseContext, PlatformRemitXQActivity.class);
                        } else if (data.getBlock() == 7) {
                            in = new Intent(baseContext, AdvertisingRemitXQActivity.class);
                        }else if (data.getBlock() == 8) {
                            in = new Intent(baseContext, PersonalRemitXQActivity.class);
                        }
                        // The detail screen gets the row's block id under the extra key "Id".
                        in.putExtra("Id", data.getBlockbusId());
                        startActivity(in);

                    }
                });

                injector.with(R.id.iv_search_name, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        // The logo path is appended to the image base address; the default image
                        // is used while loading and on failure.
                        Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getLogo())
                                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                                .into(view);
                    }
                });
                injector.text(R.id.tv_search_title, data.getTitle());
                injector.with(R.id.tv_search_isfree, new IViewInjector.Action<TextView>() {
                    @Override
                    public void action(TextView view) {
                        // "FR_1" shows a yellow paid label, "FR_0" a grey free label, and any
                        // other value hides the view.
                        if ("FR_1".equals(data.getIsFree())) {
                            view.setVisibility(View.VISIBLE);
                            view.setText("付费");
                            view.setTextColor(getResources().getColor(R.color.MainYellow));
                        } else if ("FR_0".equals(data.getIsFree())) {
                            view.setText("免费");
                            view.setVisibility(View.VISIBLE);
                            view.setTextColor(getResources().getColor(R.color.LightGray));

                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }).attachTo(recycleList);


        edSearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled: it hides the keyboard, rejects an
                // empty box with a toast, and otherwise searches from page 1. Returning false does
                // not mark the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edSearchall.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (MyUtils.IsEmpty(edSearchall)) {
                        toast("请输入搜索内容");
                    } else {
                        pageNum = 1;
                        getSearchAllData(edSearchall.getText().toString(), true);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Posts keyword, areaId and the current pageNum with the stored token to the search endpoint.
     * isLoading is forwarded as the last argument to the request queue: new searches and refreshes
     * pass true, load-more passes false.
     */
    public void getSearchAllData(final String keyword, boolean isLoading) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.SYSearch, Const.POST);

        mRequest.addHeader("token", GetString("token"));
        mRequest.add("keyword", keyword);
        mRequest.add("areaId", GetString("areaId"));
        mRequest.add("pageNum", pageNum);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener(this, true, SearchAllM.class) {

            @Override
            public void doWork(Object model, boolean isNetData) {
                // The stored string is wrapped in commas so that only a whole entry equal to the
                // keyword counts as already stored.
                if (!("," + GetString("SearchHistory") + ",").contains("," + keyword + ",")){
                // Appends with a leading comma, so starting from "" the value becomes ",kw", which
                // matches what init expects when it reads entries from index 1.
                putString("SearchHistory", GetString("SearchHistory") + "," + keyword);
                }
                liSearchallHistory.setVisibility(View.GONE);
                liSearResult.setVisibility(View.VISIBLE);

                SearchAllM model1 = (SearchAllM) model;
                // Page 1 replaces the whole list; a later page adds to it.
                if (pageNum == 1) data_aa.clear();
                // With pageNum 1 and ten rows the list holds ten; loading page 2 with ten more
                // leaves twenty.
                data_aa.addAll(model1.getObject().getList());
                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject j) throws JSONException {
                // Runs after the response, whatever it contained: it stops the refresh spinner,
                // then shows either the list or the empty view depending on whether data_aa has
                // any rows.
                super.onFinally(j);
                swipeRefresh.setRefreshing(false);
                if (data_aa.size() == 0) {
                    recycleList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recycleList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // Any response code other than "100" shows the server's info text as a toast.
                if (!"100".equals(j.getString("code"))) {
                    CommonUtils.showToask(SearchAllActivity.this, j.getString("info"));
                }
            }
        }, true, isLoading);
    }

    /**
     * Shows a full-screen popup from the pop_join layout that closes when its OK view is tapped.
     */
    public void ShowTiShi() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_join, null);
        TextView tv_pop_ok = (TextView) view.findViewById(R.id.tv_pop_ok);
        final PopupWindow pop = new PopupWindow(view,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        // On API 24 and later the popup is placed at the bottom edge of viewTop in window
        // coordinates; for example, viewTop at y 120 with height 96 puts it at y 216. Earlier
        // versions anchor it below viewTop with showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) {
            int location[] = new int[2];
            viewTop.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            pop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + viewTop.getHeight());
        } else {
            pop.showAsDropDown(viewTop);
        }

        tv_pop_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });
    }


    @Override
    public void doClick(View v) {
        super.doClick(v);
        // Clearing writes an empty history string and hides the history panel. The next saved
        // keyword then makes the value ",kw".
        switch (v.getId()) {
            case R.id.li_searchall_clearall:
                putString("SearchHistory", "");
                liSearchallHistory.setVisibility(View.GONE);
                break;
        }
    }
}
