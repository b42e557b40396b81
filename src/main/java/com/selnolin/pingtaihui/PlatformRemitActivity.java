/*
 * Shows a paged, pull-to-refresh list of platforms with a featured section and a platform list
 * section, and each entry opens a detail screen with its id. getRemitData posts the stored
 * location, area and page number. Its reply handler rebuilds the row list on page 1 or appends to
 * it on later pages, then pushes the list to the SlimAdapter. The row list mixes a String marker,
 * top-list items, a Double marker and platform items, and the adapter picks a row layout by each
 * item's class. refreshGen, pageNum and isLoadingMore are shared by the refresh and load-more
 * callbacks and the reply handler, so replies sent before the latest refresh are dropped and a
 * failed load-more page is requested again.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.PlatformRemitM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.CommonUtils;
import utils.DensityUtils;
import utils.LoadUtils;

public class PlatformRemitActivity extends BaseActivity {


    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imv_ctitle_search)
    ImageView imvCtitleSearch;
    /**
     * Holds the most recently accepted reply and is replaced by each one.
     */
    private PlatformRemitM model;

    /**
     * Rows handed to the adapter, in display order: the String header, top-list items, the Double
     * header, then platform items from every page loaded since the last refresh.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    /**
     * Platform items only, across pages; the second header reads its size to decide whether to
     * show the empty hint.
     */
    ArrayList<PlatformRemitM.ObjectBean.PlatformListBean> Temp_List = new ArrayList<>();

    /**
     * Counts page-1 requests, so replies to requests sent before the latest refresh are ignored.
     */
    private int refreshGen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_remit);
        // Binding must run before init, which uses imvCtitleSearch and the other bound views.
        ButterKnife.bind(this);
        ChangLayCenterTitle("平台汇");
        // init creates the adapter that the reply handler updates, so it has to run before the
        // first request is sent.
        init();
        getRemitData(true);
    }

    private void init() {

        imvCtitleSearch.setVisibility(View.VISIBLE);

        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Resetting to page 1 makes getRemitData start a new refresh generation and makes
                // the reply replace the rows instead of appending to them.
                pageNum = 1;
                getRemitData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // The flag stays set until onFinally, so repeated scroll callbacks while a page is
                // in flight do not skip page numbers.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getRemitData(false);
                }
            }
        });

        // SlimAdapter picks an injector by the runtime class of each row item; the two headers
        // share one layout and are told apart by being a String or a Double.
        mAdapter = SlimAdapter.create()


                 .register(R.layout.layout_huititle, new SlimInjector<String>() {


                    // Featured header: sets a fixed background image and the featured title on the
                    // String row.
                    @Override
                    public void onInject(String data, IViewInjector injector) {
                        injector.with(R.id.imv_hui, new IViewInjector.Action() {
                            @Override
                            public void action(View view) {
                                view.setBackgroundResource(R.mipmap.demon);
                            }
                        });
                        injector.text(R.id.tv_hui, "精品平台");
                    }
                })


                .register(R.layout.item_platform, new SlimInjector<PlatformRemitM.ObjectBean.TopListBean>() {


                    @Override
                    public void onInject(final PlatformRemitM.ObjectBean.TopListBean data, IViewInjector injector) {

                        // Tapping the row opens the detail screen with the item's blockbusId under
                        // the "Id" extra.
                        injector.clicked(R.id.li_platform, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(PlatformRemitActivity.this, PlatformRemitXQActivity.class);
                                in.putExtra("Id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });

                        injector.with(R.id.rel_top, new IViewInjector.Action<RelativeLayout>() {
                            @Override
                            public void action(RelativeLayout view) {
                                // Height is three fifths of the screen width minus 20dp, with
                                // integer division before the multiply: if width is 1080 and
                                // dip2px returns 60, then (1080-60)/5*3 = 204*3 = 612 px.
                                int width = new DensityUtils(baseContext).getScreenWidth();
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        (width - CommonUtil.dip2px(baseContext, 20)) / 5 * 3);
                                view.setLayoutParams(params);
                            }
                        });

                        injector.with(R.id.iv_quality_pic, new IViewInjector.Action<RoundedImageView>()

                        {
                            @Override
                            public void action(RoundedImageView view) {
                                // Image paths are relative and get the HttpIP.Base_IpIMage prefix;
                                // the same placeholder is shown while loading and on error.
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getCover())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.bannedef)
                                                .error(R.mipmap.bannedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        }).with(R.id.iv_quality_npic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getLogo())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.logodef)
                                                .error(R.mipmap.logodef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        }).text(R.id.tv_quality_name, data.getTitle()).text(R.id.tv_quality_company, "所属公司：" + data.getCompany());

                    }
                })

                .register(R.layout.layout_huititle, new SlimInjector<Double>() {

                    @Override
                    public void onInject(Double data, IViewInjector injector) {

                        // Second header hides the image and shows the platform list title.
                        injector.text(R.id.tv_hui, "平台列表").
                                gone(R.id.imv_hui);

                        // Temp_List is read at bind time, and notifyDataSetChanged after each
                        // reply rebinds this row with the current count, so the hint shows only
                        // while no platform items are loaded.
                        if (Temp_List.size() > 0) {

                            injector.gone(R.id.empty_hint);

                        } else {

                            injector.visible(R.id.empty_hint);

                        }

                    }
                })


                .register(R.layout.item_platform, new SlimInjector<PlatformRemitM.ObjectBean.PlatformListBean>() {


                    // Same row layout, sizing and click target as the top-list rows, but with
                    // different fallback images for the cover and the logo.
                    @Override
                    public void onInject(final PlatformRemitM.ObjectBean.PlatformListBean data, IViewInjector injector) {


                        injector.clicked(R.id.li_platform, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(PlatformRemitActivity.this, PlatformRemitXQActivity.class);
                                in.putExtra("Id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });

                        injector.with(R.id.rel_top, new IViewInjector.Action<RelativeLayout>() {
                            @Override
                            public void action(RelativeLayout view) {
                                int width = new DensityUtils(baseContext).getScreenWidth();
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        (width - CommonUtil.dip2px(baseContext, 20)) / 5 * 3);
                                view.setLayoutParams(params);
                            }
                        });

                        injector.with(R.id.iv_quality_pic, new IViewInjector.Action<RoundedImageView>()

                        {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getCover())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        }).with(R.id.iv_quality_npic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getLogo())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.usercircle)
                                                .error(R.mipmap.usercircle)
                                                .dontAnimate())
                                        .into(view);
                            }
                        }).text(R.id.tv_quality_name, data.getTitle()).text(R.id.tv_quality_company, "所属公司：" + data.getCompany());

                    }
                })
                .attachTo(recycleList);
    }

    public void getRemitData(boolean showDialog) {
        // Posts the user's stored coordinates, the area and the current page; each call sends
        // whatever pageNum holds when it is made.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PlatformRemit, Const.POST);
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page", pageNum);
        mRequest.add("areaId", GetString("areaId"));
        // Only page-1 requests start a new generation, so a refresh makes every reply still
        // outstanding stale, load-more pages included.
        if (pageNum == 1) {
            refreshGen++;
        }
        // Generation and page are captured at send time, so the handler compares against the state
        // when the request went out rather than when the reply comes back.
        final int requestGen = refreshGen;
        final int requestPage = pageNum;
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, PlatformRemitM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                // Example: page 2 is in flight under generation 3 and the user pulls to refresh,
                // which makes it generation 4; the page-2 reply sees 3 != 4 and returns without
                // touching the rows.
                if (requestGen != refreshGen) {
                    return;
                }
                model = (PlatformRemitM) data;

                // Page 1 replaces all rows and rebuilds the headers and top list; later pages only
                // append platform items after the existing ones.
                if (requestPage == 1) {


                    data_aa.clear();
                    Temp_List.clear();

                    // the String and Double entries select the two section header layouts
                    data_aa.add("");
                    data_aa.addAll(model.getObject().getTopList());
                    data_aa.add(1D);

                }
                // Both lists get the same platform items, so the row list and the empty-hint count
                // stay in step.
                Temp_List.addAll(model.getObject().getPlatformList());

                data_aa.addAll(model.getObject().getPlatformList());
                mAdapter.updateData(data_aa).notifyDataSetChanged();


            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // No generation test guards these lines, so the spinner and the load-more guard
                // are cleared for stale replies as well.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // Any code other than "100" shows the server's info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    // Rolls back only the latest load-more page of the current refresh, so the
                    // next scroll asks for that page again: page 3 fails while pageNum is 3,
                    // pageNum becomes 2, and the next load-more raises it back to 3. Page 1 and
                    // superseded pages are left alone.
                    if (requestGen == refreshGen && requestPage > 1 && requestPage == pageNum) {
                        pageNum--;
                    }
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }

            }
        }, true, showDialog);


    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        // The base handler runs first; here only the search icon id is acted on.
        switch (v.getId()) {

            case R.id.imv_ctitle_search:

                Intent in = new Intent(baseContext, SearchTypeActivity.class);
                // Opens the search screen with search type "6" and the platforms label as its
                // name.
                in.putExtra("searchType", "6");
                in.putExtra("searchName", "平台");
                startActivity(in);
                break;

        }
    }
}
