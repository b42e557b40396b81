/*
 * Shows a refreshable, paged list of advertising entries below a header row that holds an image
 * carousel and an empty-state hint. onCreate binds the views, builds the adapter in init and loads
 * page 1. Pull-to-refresh resets pageNum to 1, and the load-more callback asks for the next page.
 * getRemitData posts the location, area and page, and its listener merges each response into
 * data_aa and Temp_Slider, which the header and item injectors read when rows are bound. Tapping
 * an entry opens AdvertisingRemitXQActivity, and the search icon opens SearchTypeActivity.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import model.AdvertisingRemitM;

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

public class AdvertisingRemitActivity extends BaseActivity {

    @BindView(R.id.imv_ltitle_search)
    ImageView imvLtitleSearch;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private AdvertisingRemitM model;
    /**
     * Carousel images from the latest accepted response. The same list object is handed to each
     * LoopAdapter, so clearing and refilling it here changes what the carousel shows.
     */
    ArrayList<AdvertisingRemitM.ObjectBean.SliderListBean> Temp_Slider = new ArrayList<>();
    /**
     * Adapter rows. An empty string at index 0 selects the header layout, because SlimAdapter
     * picks the injector by the item's type. It is followed by AdvertisingListBean entries
     * appended page after page.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        ButterKnife.bind(this);

        ChangLayLeftTitle("广告汇");
        init();
        getRemitData(true);
    }

    private void init() {
        imvLtitleSearch.setVisibility(View.VISIBLE);

        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // A refresh always restarts from the first page, which also makes the response
                // listener rebuild data_aa rather than append to it.
                pageNum = 1;
                getRemitData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Skips the request while a next-page load is pending or a refresh is running, so
                // pageNum is not advanced twice before a reply. The flag is cleared again in the
                // request's onFinally.
                if (!isLoadingMore && !swipeRefresh.isRefreshing()) {
                isLoadingMore = true;
                pageNum += 1;
                getRemitData(false);
                }
            }
        });

        mAdapter = SlimAdapter.create().register(R.layout.layout_advertising_header, new SlimInjector<String>() {
            @Override
            public void onInject(final String data, final IViewInjector injector) {

                injector.with(R.id.first_banner, new IViewInjector.Action<RollPagerView>() {
                    @Override
                    public void action(final RollPagerView view) {

                        // A fresh LoopAdapter is built each time the header row is bound, so the
                        // carousel takes Temp_Slider as it stands at that bind.
                        LoopAdapter mLoopAdapter = new LoopAdapter(AdvertisingRemitActivity.this, view);
                        view.setAdapter(mLoopAdapter);

                        mLoopAdapter.setImgs(Temp_Slider);
                        // a single image neither auto-plays nor shows page hints
                        if (Temp_Slider.size() <= 1) {
                            view.pause();
                            view.setHintViewVisibility(false);
                        } else {
                            view.resume();
                            view.setHintViewVisibility(true);
                        }

                        view.setOnItemClickListener(new OnItemClickListener(){

                            @Override
                            public void onItemClick(int position) {

                            }
                        });
                    }
                });

                // the header itself is the first entry, so more than one means there are items
                if (data_aa.size() > 1) {
                    injector.gone(R.id.empty_hint);
                }else {
                    injector.visible(R.id.empty_hint);
                }
            }
        })
                .register(R.layout.item_recommendadverse, new SlimInjector<AdvertisingRemitM.ObjectBean.AdvertisingListBean>() {
            @Override
            public void onInject(final AdvertisingRemitM.ObjectBean.AdvertisingListBean data, final IViewInjector injector) {
                injector.with(R.id.item_hotactivity_pic, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getCover())
                                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                                .into(view);
                    }
                });

                // Only a topMark of exactly "1" shows the tv_adverse_isjing label; null or any
                // other value hides it.
                if("1".equals(data.getTopMark())){
                    injector.visible(R.id.tv_adverse_isjing);
                }else{
                    injector.gone(R.id.tv_adverse_isjing);
                }
                injector.with(R.id.imv_adverse_logo, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getLogo())
                                .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                                .into(view);
                    }
                });
                injector.text(R.id.tv_adverse_name,data.getTitle());
                injector.text(R.id.tv_adverse_company,data.getIssuer());
                injector.clicked(R.id.li_adversting,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(AdvertisingRemitActivity.this,AdvertisingRemitXQActivity.class);
                        // The detail screen receives the entry's blockbus id under the "Id" extra.
                        in.putExtra("Id",data.getBlockbusId());
                        startActivity(in);
                    }
                });

            }
        }).attachTo(recycleList);
    }

    public void getRemitData(Boolean isShowDialog) {
        // The page number is captured when the request is built. If a refresh or another load
        // changes pageNum before the reply arrives, doWork drops the stale result instead of
        // mixing pages.
        final int page = pageNum;
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.AdvertisingRemit, Const.POST);
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page", page);
        mRequest.add("areaId", GetString("areaId"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, AdvertisingRemitM.class) {
            private boolean loaded;

            @Override
            public void doWork(Object data, boolean isOne) {
                if (page != pageNum) {
                    return;
                }
                loaded = true;
                model = (AdvertisingRemitM) data;
                // Page 1 starts the row list over with the header placeholder, so a refreshed list
                // with 10 entries ends up as 11 rows: the header plus 10 items. Later pages only
                // append.
                if (page == 1) {
                    data_aa.clear();
                    data_aa.add("");
                }
                // Slider images are replaced, not appended, on every accepted response, including
                // later pages.
                Temp_Slider.clear();
                Temp_Slider.addAll(model.getObject().getSliderList());
                data_aa.addAll(model.getObject().getAdvertisingList());
                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // Rolls back a page number whose load produced no data. With pageNum at 3, a
                // failed page 3 request sets it to 2, so the next load-more asks for page 3 again.
                // A failed page 1 is not rolled back, and a stale reply leaves the newer pageNum
                // alone.
                if (!loaded && page > 1 && page == pageNum) {
                    pageNum = page - 1;
                }
                // Any response code other than "100" shows the server's info text as a toast,
                // whether or not data was loaded.
                if(!"100".equals(obj.getString("code"))){
                    CommonUtils.showToask(baseContext,obj.getString("info"));
                }
            }
        }, true, isShowDialog);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ltitle_search:
                Intent in = new Intent(baseContext, SearchTypeActivity.class);
                in.putExtra("searchType", "7");
                in.putExtra("searchName", "广告");
                startActivity(in);
                break;
        }
    }
    class LoopAdapter extends LoopPagerAdapter {
        private List<AdvertisingRemitM.ObjectBean.SliderListBean> imgs;
        private Context context;

        public LoopAdapter(Context context, RollPagerView viewPager) {
            super(viewPager);
            imgs = new ArrayList<AdvertisingRemitM.ObjectBean.SliderListBean>();
            this.context = context;
        }

        public void setImgs(List<AdvertisingRemitM.ObjectBean.SliderListBean> imgs) {
            // Keeps the caller's list itself rather than a copy, so getRealCount and getView
            // follow later changes to Temp_Slider.
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_banner_img,null);
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_banner_img);
            Glide.with(context)
                    .load(HttpIP.Base_IpIMage + imgs.get(position).getSliderImg())
                    .apply(new RequestOptions().placeholder(R.mipmap.bannedef).error(R.mipmap.bannedef).dontAnimate())
                    .into(iv_img);
            return view;
        }

        @Override
        public int getRealCount() {
            // Reports how many slider images imgs holds; an empty list gives 0.
            return imgs.size();
        }
    }
}
