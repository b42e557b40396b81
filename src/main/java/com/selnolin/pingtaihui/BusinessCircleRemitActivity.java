/*
 * Shows the hot business-circle screen: a header cell with a grid of tag icons, followed by a
 * paged list of nearby commerce entries. Both come from one POST per page. data_aa is the
 * adapter's mixed list, with a String at index 0 standing for the header and CommerceListBean
 * items after it, and SlimAdapter picks the layout by item type. Pull-to-refresh resets page to 1
 * and reloads, while reaching the end loads the next page guarded by isLoadingMore. onFinally
 * rolls page back when a load-more request fails. Tag taps open MoreBusinessCircleActivity, and
 * entry taps open BusinessCircleXQActivity.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import java.util.List;

import model.BusinessRemitM;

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

import views.CustomGridView;

/**
 * 商圈热门
 */

public class BusinessCircleRemitActivity extends BaseActivity {
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    /**
     * Adapter data: index 0 is an empty String for the header, followed by commerce entries from
     * every page loaded so far.
     */
    ArrayList<Object> data_aa = new ArrayList<>();

    /**
     * Tags from the latest response only; each successful response clears and refills it.
     */
    ArrayList<BusinessRemitM.ObjectBean.TagsBean> Temp_list = new ArrayList<>();
    /**
     * One-based page sent to the server; refresh resets it to 1 and load more raises it.
     */
    private int page = 1;
    private BusinessRemitM model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_remit);
        ButterKnife.bind(this);
        ChangLayCenterTitle("商圈汇");
        ShowLasearch();
        init();
        // First load shows the progress dialog; page is still 1, so the header cell is added.
        getRemitData(true);
    }

    private void init() {

        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                page = 1;
                getRemitData(true);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // isLoadingMore, cleared in onFinally, stops another scroll event from starting a
                // second request while one is still running.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    page++;
                    getRemitData(false);
                }
            }
        });
        // Two item types: a String item bound to the header layout and CommerceListBean items
        // bound to item_sy_hot.
        mAdapter = SlimAdapter.create().register(R.layout.layout_businesscircletop, new SlimInjector<String>() {
            @Override
            public void onInject(final String data, IViewInjector injector) {

                injector.with(R.id.gv_business_hot, new IViewInjector.Action<CustomGridView>() {
                    @Override
                    public void action(CustomGridView view) {
                        // The grid adapter is rebuilt each time the header binds, reading
                        // Temp_list as it is at that moment.
                        StarsAdapter starsadapter = new StarsAdapter(Temp_list);
                        view.setAdapter(starsadapter);
                        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent in = new Intent(BusinessCircleRemitActivity.this, MoreBusinessCircleActivity.class);
                                // position indexes Temp_list directly because the grid shows that
                                // list in order.
                                in.putExtra("dicId", Temp_list.get(position).getDicId());
                                startActivity(in);
                            }
                        });
                    }
                });
                // A size above one means at least one entry after the header; with only the
                // header, e.g. size 1, the empty hint shows.
                if (data_aa.size()>1) {
                    injector.gone(R.id.empty_hint);
                }else{
                    injector.visible(R.id.empty_hint);
                }
            }
        })
                .register(R.layout.item_sy_hot, new SlimInjector<BusinessRemitM.ObjectBean.CommerceListBean>() {
                    @Override
                    public void onInject(final BusinessRemitM.ObjectBean.CommerceListBean data, IViewInjector injector) {
                        injector.with(R.id.li_hot, new IViewInjector.Action() {
                            @Override
                            public void action(View view) {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });
                        injector.clicked(R.id.li_hot, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(BusinessCircleRemitActivity.this, BusinessCircleXQActivity.class);
                                in.putExtra("title", data.getTitle());
                                in.putExtra("Id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });
                        injector.with(R.id.imv_sy_hot, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(BusinessCircleRemitActivity.this)
                                        .load(HttpIP.Base_IpIMage + data.getLogo())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate()
                                        )
                                        .into(view);
                            }
                        });

                        injector.text(R.id.tv_sy_hottitle, data.getTitle());
                        injector.text(R.id.tv_sy_hotlocation, data.getDistance());
                        // The tag label is hidden when the entry has no tag.
                        if (!TextUtils.isEmpty(data.getTag())) {
                            injector.visible(R.id.tv_sy_hotmark);
                        } else {
                            injector.gone(R.id.tv_sy_hotmark);
                        }
                        injector.text(R.id.tv_sy_hotmark, data.getTag());
                        // e.g. an entry with 12 members reads "人数  12人".
                        injector.text(R.id.tv_sy_num, "人数  " + data.getMembers() + "人");
                        injector.visible(R.id.view_syhot_line);
                    }
                })
                .attachTo(recycleList);
    }

    public void getRemitData(boolean showDialog) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessRemit, Const.POST);
        // Location and area are read through GetString under the keys "lng", "lag" and "areaId".
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page", page);
        // Records the page this request was sent for, so onFinally can compare it with the current
        // page.
        final int requestPage = page;
        mRequest.add("areaId", GetString("areaId"));
        CallServer.getRequestInstance().add(BusinessCircleRemitActivity.this, 0, mRequest, new CustomHttpListener(this, true, BusinessRemitM.class) {

            private boolean succeeded = false;

            @Override
            public void doWork(Object response, boolean isRecall) {
                model = (BusinessRemitM) response;
                succeeded = true;
                // A first-page response clears the old entries and puts back the header
                // placeholder before appending.
                if (page == 1) {
                    data_aa.clear();
                    data_aa.add("");
                }
                Temp_list.clear();
                Temp_list.addAll(model.getObject().getTags());
                data_aa.addAll(model.getObject().getCommerceList());
                // A later page that returns nothing skips the redraw; page 1 always redraws, so an
                // empty result still shows the header and the hint.
                if (page <= 1 || model.getObject().getCommerceList().size() != 0) {
                    mAdapter.updateData(data_aa).notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                // Rolls back a failed load more, e.g. page 3 failing sets page back to 2 so the
                // next scroll retries 3. The page == requestPage check skips this when a refresh
                // has already reset page.
                if (!succeeded && requestPage > 1 && page == requestPage) {
                    page--;
                }
                // Cleared on every outcome so that load more can fire again.
                isLoadingMore = false;
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(BusinessCircleRemitActivity.this, obj.getString("info"));
            }
        }, true, showDialog);
    }

    @Override
    public void doClick(View view) {
        super.doClick(view);
        switch (view.getId()) {
            case R.id.imv_ctitle_search:
                // Opens the search screen preset to search type "1" with the label "商圈".
                Intent in = new Intent(baseContext, SearchTypeActivity.class);
                in.putExtra("searchType", "1");
                in.putExtra("searchName", "商圈");
                startActivity(in);
                break;
        }

    }

    /**
     * Grid adapter for the header's tag icons; it keeps a reference to the list it is given, not a
     * copy.
     */
    class StarsAdapter extends BaseAdapter {
        private List<BusinessRemitM.ObjectBean.TagsBean> list;

        public StarsAdapter(List<BusinessRemitM.ObjectBean.TagsBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // Each cell shows the tag icon, loaded from Base_IpIMage plus its path with imagedef
            // as placeholder and error image, and the tag name beneath it.
            final View view = getLayoutInflater().inflate(R.layout.item_sy_huimap, null);
            RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.imv_pic);
            TextView tv_item_zt = (TextView) view.findViewById(R.id.tv_name);
            Glide.with(BusinessCircleRemitActivity.this)
                    .load(HttpIP.Base_IpIMage + list.get(position).getDicIcon())
                    .apply(new RequestOptions() //图片加载出来前，显示的图片
                            .placeholder(R.mipmap.imagedef) //图片加载失败后，显示的图片
                            .error(R.mipmap.imagedef).dontAnimate())
                    .into(iv);
            tv_item_zt.setText(list.get(position).getDicName());
            return view;
        }
    }
}
