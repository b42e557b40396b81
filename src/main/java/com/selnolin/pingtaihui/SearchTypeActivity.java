/*
 * Shows search results for one category, set by the "searchType" and "searchName" intent extras.
 * Pull-to-refresh and the keyboard's search action both send the typed keyword, the category, the
 * stored token and the area id to the server. The response fills data_aa, which the SlimAdapter
 * draws as rows with a logo, a title and an optional free or paid badge. Tapping a row opens a
 * detail screen chosen by the row's block number. After each request the screen shows either the
 * list or the empty view, depending on whether data_aa holds anything. ShowTiShi is a separate
 * popup anchored under viewTop.
 */
package com.selnolin.pingtaihui;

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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class SearchTypeActivity extends BaseActivity {

    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.ed_searchall)
    EditText edSearchall;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_result_mark)
    TextView tvResultMark;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refreshtype)
    SwipeRefreshLayout swipeRefresh;
    SlimAdapter mAdapter;
    /**
     * The one list shared by the response callback and the adapter. It is cleared only when
     * pageNum is 1; otherwise new results are appended to it.
     */
    ArrayList<Object> data_aa = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        // Binding must happen before init, because init uses edSearchall, swipeRefresh and the
        // other bound fields at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        edSearchall.setHint("搜索" + getIntent().getStringExtra("searchName"));
        emptyHint.setText("暂无内容！");
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Resetting pageNum to 1 before the request makes the response replace data_aa
                // instead of appending to it.
                pageNum = 1;
                getSearchTypeData(edSearchall.getText().toString(), true);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
            }
        });

        // Each row is bound from one SearchAllM.ObjectBean.ListBean, and the adapter is attached
        // to recycleList here.
        mAdapter = SlimAdapter.create().register(R.layout.item_search, new SlimInjector<SearchAllM.ObjectBean.ListBean>() {
            @Override
            public void onInject(final SearchAllM.ObjectBean.ListBean data, IViewInjector injector) {

                injector.with(R.id.iv_search_name, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        // The image URL is the fixed image base plus the row's logo path. imagedef
                        // shows both while loading and when loading fails.
                        Glide.with(baseContext)
                                .load(HttpIP.Base_IpIMage + data.getLogo())
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.imagedef)
                                        .error(R.mipmap.imagedef)
                                        .dontAnimate())
                                .into(view);
                    }
                });

                injector.clicked(R.id.li_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = null;
                        // The block numbers 1 to 8 each pick a detail activity. Whichever one is
                        // chosen receives the row's blockbusId under the "Id" extra.
                        if (data.getBlock() == 1) { //商圈汇
                            in = new Intent(baseContext, BusinessCircleXQActivity.class);
                        } else if (data.getBlock() == 2) { //资讯汇
                            in = new Intent(baseContext, ZhiNangRemitXQActivity.class);
                        } else if (data.getBlock() == 3) { //合伙人名录
                            in = new Intent(baseContext, PartnerShipRemitXQActivity.class);
                        }
                        else if (data.getBlock() == 4) { //战队汇
                            in = new Intent(baseContext, TeamRemitXQActivity.class);
                        } else if (data.getBlock() == 5) { //活动赛事
                            in = new Intent(baseContext, ActivityRemitXQActivity.class);
                        } else if (data.getBlock() == 6) { //平台活动
                            in = new Intent(baseContext, PlatformRemitXQActivity.class);
                        }else if (data.getBlock() == 7) {
                            in = new Intent(baseContext, AdvertisingRemitXQActivity.class);
                        }else if (data.getBlock() == 8) {
                            in = new Intent(baseContext, PersonalRemitXQActivity.class);
                        }
                        in.putExtra("Id", data.getBlockbusId());
                        startActivity(in);
                    }
                });

                injector.text(R.id.tv_search_title, data.getTitle());
                injector.with(R.id.tv_search_isfree, new IViewInjector.Action<TextView>() {
                    @Override
                    public void action(TextView view) {
                        // The badge depends on both the screen's searchType extra and the row. It
                        // is hidden when the extra is empty or equals "8". Otherwise "FR_1" shows
                        // the paid label in MainYellow, "FR_0" shows the free label in LightGray,
                        // and any other value hides it. For example, searchType "2" with isFree
                        // "FR_0" gives a visible gray free label.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("searchType"))) {
                            if ("8".equals(getIntent().getStringExtra("searchType"))){
                                view.setVisibility(View.GONE);
                            }else  if ("FR_1".equals(data.getIsFree())) {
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
                        }else {
                            view.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }).attachTo(recycleList);

        edSearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘搜索监听
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    ((InputMethodManager) edSearchall.getContext().getSystemService(INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(baseContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // pageNum is not reset here, so data_aa is replaced only if pageNum already
                    // equals 1 and is appended to otherwise.
                    getSearchTypeData(edSearchall.getText().toString(), true);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search starts.
                return false;
            }
        });
    }

    /**
     * Sends a POST to HttpIP.SYSearch with the stored token as a header, plus the keyword, the
     * category from the intent and the stored areaId. showLoading is passed on to CallServer,
     * together with the fixed request id 0.
     */
    public void getSearchTypeData(String keyword, boolean showLoading) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.SYSearch, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("keyword", keyword);
        mRequest.add("searchType", getIntent().getStringExtra("searchType"));
        mRequest.add("areaId", GetString("areaId"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, SearchAllM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                SearchAllM model = (SearchAllM) data;
                // pageNum decides between a fresh list and a further page: at 1 the old rows are
                // dropped, at any other value the new ones are added after them.
                if (pageNum == 1) data_aa.clear();

                data_aa.addAll(model.getObject().getList());
                tvResultMark.setVisibility(View.VISIBLE);
                // The count is the size of the accumulated list, not of this response. For
                // example, 10 earlier rows plus 5 new ones on a later page show 15.
                tvResultMark.setText("搜索" + getIntent().getStringExtra("searchName") + "结果(" + data_aa.size() + ")");

                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // The spinner is stopped here for every response that reaches onFinally, whether
                // or not doWork added rows.
                swipeRefresh.setRefreshing(false);
                // With no rows at all, the whole swipe layout is hidden and the empty view is
                // shown in its place; any rows bring the list back.
                if (data_aa.size() == 0) {
                    swipeRefresh.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    swipeRefresh.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // Any code other than "100" shows the server's "info" text as a toast. The
                // visibility changes above still run first.
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(baseContext, obj.getString("info"));
            }
        }, true, showLoading);

    }

    /**
     * Inflates pop_join into a full-screen PopupWindow whose OK text only dismisses it.
     */
    public void ShowTiShi() {

        final View view = LayoutInflater.from(this).inflate(R.layout.pop_join, null);
        TextView tv_pop_ok = (TextView) view.findViewById(R.id.tv_pop_ok);

        // 声明一个弹出框
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        pop.setFocusable(true);
        // A background drawable is set together with outside-touchable, so touches outside the
        // content can dismiss the popup on platform versions that require a background for this.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        // On API 24 and later the popup is placed at an absolute window position: y is viewTop's
        // top in the window plus its height. For example, a top of 120 and a height of 48 put the
        // popup at y = 168. Older versions place it with showAsDropDown on viewTop.
        if (Build.VERSION.SDK_INT >= 24) {//兼容安卓7.0
            int[] location = new int[2];
            //获取view在窗口的位置
            viewTop.getLocationInWindow(location);
            pop.showAtLocation(
                    getWindow().getDecorView(),
                    Gravity.NO_GRAVITY,
                    0,
                    location[1] + viewTop.getHeight()

            );
        } else {
            pop.showAsDropDown(viewTop);
        }


        tv_pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });


    }
}
