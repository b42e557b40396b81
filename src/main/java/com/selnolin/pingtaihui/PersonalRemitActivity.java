/*
 * Shows a paged, pull-to-refresh list of individual entries fetched by POST with the stored
 * longitude, latitude and area id. onCreate binds the views and calls init, which wires the
 * refresh and load-more callbacks and the list adapter, then onCreate loads page 1. getRemitData
 * sends the current pageNum; its listener replaces or extends Temp_list, and onFinally clears the
 * loading flags, steps pageNum back when a load-more page brings no data, and switches between the
 * list and the empty view. listVersion is raised on each refresh so that responses belonging to
 * the earlier list are dropped.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import model.PersonalRemitM;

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

public class PersonalRemitActivity extends BaseActivity {

    @BindView(R.id.imv_ltitle_search)
    ImageView imvLtitleSearch;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Holds every page accepted since the last page-1 response. It is the list handed to the
     * adapter, and its size decides whether the empty view shows.
     */
    ArrayList<PersonalRemitM.ObjectBean.IndividualListBean> Temp_list = new ArrayList<>();

    /** Raised on every pull-to-refresh; responses to requests sent before it are ignored. */
    private int listVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_remit);
        ButterKnife.bind(this);
        ChangLayLeftTitle("个人汇");
        init();
        getRemitData(true);
    }

    private void init() {
        emptyHint.setText("暂无内容");

        imvLtitleSearch.setVisibility(View.VISIBLE);

        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Page and version change before the request goes out, so any load-more response
                // still in flight for the old list fails the version check in doWork.
                pageNum = 1;
                listVersion++;
                getRemitData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore blocks a second scroll-triggered request while one is pending, and
                // onFinally clears it. Example: pageNum 2 becomes 3 and page 3 is requested once.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum += 1;
                    getRemitData(false);
                }
            }
        });

        // Each row shows the logo, name, distance, company and job, keeps the follower view
        // hidden, and opens the detail screen on click.
        mAdapter = SlimAdapter.create().register(R.layout.item_hotper, new SlimInjector<PersonalRemitM.ObjectBean.IndividualListBean>() {

            @Override
            public void onInject(final PersonalRemitM.ObjectBean.IndividualListBean data, IViewInjector injector) {

                injector.with(R.id.iv_itemhot_pic, new IViewInjector.Action<RoundedImageView>() {

                    @Override
                    public void action(RoundedImageView view) {
                        // The image URL is the base image prefix plus the logo path, and the same
                        // mipmap serves as both placeholder and error image.
                        Glide.with(baseContext)
                                .load(HttpIP.Base_IpIMage + data.getLogo())
                                .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                                .into(view);
                    }
                });

                injector.gone(R.id.tv_itemhot_focus);
                injector.text(R.id.tv_itemhot_name, data.getUserName());
                injector.text(R.id.tv_itemhot_distance, data.getDistance());
                injector.text(R.id.tv_itemhot_company, "公司：" + data.getCompanyName());
                injector.text(R.id.tv_itemhot_job, "职务：" + data.getPositionName());
                injector.text(R.id.tv_itemhot_focus, "粉丝：" + data.getCareMeCount());
                injector.with(R.id.li_personal, new IViewInjector.Action() {
                    @Override
                    public void action(View view) {
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                });
                injector.visible(R.id.view_line);
                injector.clicked(R.id.li_personal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(PersonalRemitActivity.this, PersonalRemitXQActivity.class);
                        // The detail screen receives the entry's account info id under the key
                        // "Id".
                        in.putExtra("Id", data.getAccountInfoId());
                        startActivity(in);
                    }
                });
            }
        }).attachTo(recycleList);

    }

    /**
     * isRefresh is only forwarded to CallServer; which page is replaced or appended is decided by
     * pageNum, not by this flag.
     */
    public void getRemitData(Boolean isRefresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PersonalRemit, Const.POST);
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page", pageNum);
        mRequest.add("areaId", GetString("areaId"));
        // Both values are captured at send time because pageNum and listVersion may change while
        // the request is in flight; the listener compares them later.
        final int page = pageNum;
        final int version = listVersion;
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, PersonalRemitM.class) {
            // Set only when doWork accepts data for the current version. onFinally reads it to
            // undo a page advance that produced nothing.
            private boolean loaded;

            @Override
            public void doWork(Object data, boolean isOne) {
                if (version != listVersion) {
                    return;
                }
                loaded = true;
                PersonalRemitM model = (PersonalRemitM) data;

                // The page number is the one sent with this request. A response from before
                // the latest refresh is dropped above.
                if (page == 1) {
                    // A page-1 response replaces the list. Example: after scrolling to page 3, a
                    // refresh clears all three pages before adding the new first page.
                    Temp_list.clear();
                }
                Temp_list.addAll(model.getObject().getIndividualList());
                mAdapter.updateData(Temp_list).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // These resets sit in onFinally, not doWork, so they also happen when doWork
                // dropped a stale response or received nothing.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // Example: a load-more raises pageNum from 2 to 3, and the page-3 request yields
                // no accepted data, so pageNum returns to 2 and the next scroll asks for page 3
                // again. No rollback happens after a refresh (version differs) or once a later
                // page was requested (pageNum differs).
                if (!loaded && version == listVersion && page > 1 && pageNum == page) {
                    pageNum = page - 1;
                }

                // Visibility follows Temp_list rather than this response, so a failed load-more
                // keeps the pages already shown.
                if (Temp_list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                }


                // Any code other than "100" shows the response's info text as a toast. A missing
                // key makes getString throw the JSONException this method declares.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, isRefresh);
    }

    @Override
    public void doClick(View v) {
        // The base class handles the click first. The search icon then opens SearchTypeActivity
        // with search type "8" and a display name.
        super.doClick(v);

        switch (v.getId()) {
            case R.id.imv_ltitle_search:
                Intent in = new Intent(baseContext, SearchTypeActivity.class);
                in.putExtra("searchType", "8");
                in.putExtra("searchName", "个人");
                startActivity(in);
                break;
        }
    }
}
