/*
 * Shows a paged list of activities in a RecyclerView whose first row is a header holding a banner,
 * a type grid and online/offline entries, with pull-to-refresh and load-more. getRemitData posts
 * location, area and page number to the server. Its listener copies the slider, type and activity
 * lists into the Temp_ lists and data_aa, and the header's adapters and the SlimAdapter read from
 * those lists. pageNum and isLoadingMore are shared by the refresh and load-more callbacks and the
 * response listener, which clears the flag and rolls the page back when a later page fails. init
 * must build mAdapter before any response reaches doWork.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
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
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import model.ActivityRemitM;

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

public class ActivityRemitActivity extends BaseActivity {

    @BindView(R.id.imv_ctitle_search)
    ImageView imvCtitleSearch;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Holds the most recently parsed response; only its slider, type and activity lists are read.
     */
    private ActivityRemitM model;
    /**
     * After a first-page load, index 0 holds the empty string that the SlimAdapter maps to the
     * header layout, and activity beans follow it.
     */
    ArrayList<Object> data_aa = new ArrayList<>();// adapter的数据源
    /**
     * The three Temp_ lists hold only the latest response's slices and are cleared and refilled on
     * every response. The header's adapters keep references to these list objects, so they never
     * see stale copies.
     */
    ArrayList<ActivityRemitM.ObjectBean.SliderListBean> Temp_Slider = new ArrayList<>();
    ArrayList<ActivityRemitM.ObjectBean.TypesBean> Temp_Type = new ArrayList<>();
    ArrayList<ActivityRemitM.ObjectBean.ActivityListBean> Temp_Activitys = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report2);
        // Binding has to follow setContentView, otherwise the annotated ids would not be found in
        // the view tree.
        ButterKnife.bind(this);

        ChangLayCenterTitle("活动汇");
        init();
        // The first load passes true as the refresh argument and uses whatever value pageNum holds
        // at this point.
        getRemitData(true);

    }


    private void init() {
        imvCtitleSearch.setVisibility(View.VISIBLE);

        // Pull-to-refresh goes back to page 1, which makes doWork clear data_aa and add the header
        // placeholder again.
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            public void doWork() {
                pageNum = 1;
                getRemitData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            public void doWork() {
                // Without this guard, a second load-more trigger before onFinally clears the flag
                // would increment pageNum again and skip a page.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getRemitData(false);
                }
            }
        });

        // SlimAdapter picks a layout by item class: String items get the header layout and
        // ActivityListBean items get the activity row.
        mAdapter = SlimAdapter.create()
                .register(R.layout.layout_activityremit_header, new SlimInjector<String>() {
                    @Override
                    public void onInject(String data, IViewInjector injector) {

                        injector.with(R.id.gv_activity, new IViewInjector.Action<CustomGridView>() {
                            @Override
                            public void action(CustomGridView view) {

                                // The grid adapter wraps Temp_Type itself and is recreated each
                                // time the header binds, so it shows the newest types.
                                StarsAdapter starsadapter = new StarsAdapter(Temp_Type);
                                view.setAdapter(starsadapter);
                                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The type named "更多" opens the full type list. Any other
                                        // type opens ActivityDownActivity and passes its name as
                                        // both title and tag.
                                        if ("更多".equals(Temp_Type.get(position).getDicName())) {
                                            Intent in = new Intent(ActivityRemitActivity.this, ActivityTypeActivity.class);
                                            startActivity(in);
                                        } else {
                                            Intent in = new Intent(ActivityRemitActivity.this, ActivityDownActivity.class);
                                            in.putExtra("title", Temp_Type.get(position).getDicName());
                                            in.putExtra("tag", Temp_Type.get(position).getDicName());
                                            startActivity(in);
                                        }

                                    }
                                });
                            }
                        });

                        injector.with(R.id.first_banner, new IViewInjector.Action<RollPagerView>() {
                            @Override
                            public void action(RollPagerView view) {

                                // A new LoopAdapter is created every time the header row binds.
                                LoopAdapter mLoopAdapter = new LoopAdapter(baseContext, view);
                                view.setAdapter(mLoopAdapter);
                                mLoopAdapter.setImgs(Temp_Slider);
                                // With zero or one slide, autoplay pauses and the indicator is
                                // hidden; with two or more slides, both are turned back on.
                                if (Temp_Slider.size() <= 1) {
                                    view.pause();
                                    view.setHintViewVisibility(false);
                                } else {
                                    view.resume();
                                    view.setHintViewVisibility(true);
                                }

                                view.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Only slides with jump type "1" respond to a click,
                                        // opening their content as a URL in a web view; other
                                        // slides ignore the click.
                                        if ("1".equals(Temp_Slider.get(position).getJumpType())) {
                                            Intent in = new Intent(baseContext, SliderWebviewActivity.class);
                                            in.putExtra("url", Temp_Slider.get(position).getContent());
                                            startActivity(in);
                                        }
                                    }
                                });
                            }
                        });

                        injector.clicked(R.id.li_activity_down, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This entry and the one below differ only in their title and
                                // their onLine extra, "0" here and "1" there.
                                Intent in = new Intent(ActivityRemitActivity.this, ActivityDownActivity.class);
                                in.putExtra("title", "线下活动");
                                in.putExtra("onLine", "0");
                                startActivity(in);
                            }
                        });

                        injector.clicked(R.id.li_activity_up, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(ActivityRemitActivity.this, ActivityDownActivity.class);
                                in.putExtra("title", "线上活动");
                                in.putExtra("onLine", "1");
                                startActivity(in);
                            }
                        });

                        // Because index 0 is the header placeholder, a size above 1 means at least
                        // one activity is present. For example, a first page with no activities
                        // leaves the size at 1 and shows the empty hint.
                        if (data_aa.size() > 1) {
                            injector.gone(R.id.empty_hint);
                        } else {
                            injector.visible(R.id.empty_hint);
                        }

                    }
                })
                .register(R.layout.item_hotactivity, new SlimInjector<ActivityRemitM.ObjectBean.ActivityListBean>() {
                    @Override
                    public void onInject(ActivityRemitM.ObjectBean.ActivityListBean data, IViewInjector injector) {
                        injector.with(R.id.item_hotactivity_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {

                                // The cover path is appended to the image base address, and the
                                // placeholder image is shown both while loading and on error.
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getCover())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        });
                        injector.text(R.id.tv_hotactivity_name, data.getTitle());
                        injector.text(R.id.tv_hotactivity_time, "时间  " + data.getOpenDate());
                        injector.text(R.id.tv_hotactivity_location, "地点  " + data.getLocation());

                        // The status is copied into a final local so the inner Action can read it.
                        final String activityStatus = data.getActivityStatus();
                        injector.with(R.id.tv_activity_mark, new IViewInjector.Action<TextView>() {
                            @Override
                            public void action(TextView view) {
                                // Status "1", "0" and "-1" each set their own label and background
                                // color; any other value leaves the label untouched.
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

                        // The tag label is hidden when the tag is null or empty, and its text is
                        // set in both cases.
                        if (TextUtils.isEmpty(data.getTag())) {
                            injector.gone(R.id.tv_hotactivity_mark);
                        } else {
                            injector.visible(R.id.tv_hotactivity_mark);
                        }
                        injector.text(R.id.tv_hotactivity_mark, data.getTag());

                        injector.with(R.id.li_activity, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                // The row background is set to white again on every bind.
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });

                        injector.clicked(R.id.li_activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen receives the activity's blockbusId under the
                                // "Id" extra.
                                Intent in = new Intent(ActivityRemitActivity.this, ActivityRemitXQActivity.class);
                                in.putExtra("Id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });


                    }
                })

                .attachTo(recycleList);

    }


    /**
     * Builds a POST request to HttpIP.ActivityRemit and passes refresh on to CallServer. The
     * listener below applies the response to the shared lists and page state.
     */
    public void getRemitData(Boolean refresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ActivityRemit, Const.POST);
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page", pageNum);
        // Records the page this request asked for, so onFinally can tell whether pageNum has moved
        // on since the request was sent.
        final int requestPage = pageNum;
        mRequest.add("areaId", GetString("areaId"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ActivityRemitM.class) {
            // Each request gets its own listener, so this flag only shows whether this response
            // was parsed.
            private boolean loaded;

            @Override
            public void doWork(Object data, boolean isOne) {
                model = (ActivityRemitM) data;
                loaded = true;
                // This check reads pageNum when the response arrives: page 1 rebuilds data_aa from
                // the header placeholder, and any later page appends to it.
                if (pageNum == 1) {
                    data_aa.clear();
                    data_aa.add("");
                }
                // Slider and type lists are replaced by every response, including later pages, so
                // the header reflects the newest page.
                Temp_Slider.clear();
                Temp_Slider.addAll(model.getObject().getSliderList());
                Temp_Type.clear();
                Temp_Type.addAll(model.getObject().getTypes());

                Temp_Activitys.clear();
                Temp_Activitys.addAll(model.getObject().getActivityList());

                data_aa.addAll(Temp_Activitys);
                // notifyDataSetChanged also rebinds the header, so the empty hint is checked again
                // against the new size.
                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Every response stops the refresh spinner and allows the next load-more.
                swipeRefresh.setRefreshing(false);
                isLoadingMore = false;
                // If a later page was not loaded and no newer request has changed pageNum, the
                // page is stepped back. For example, a failed load of page 3 resets pageNum to 2,
                // so the next load-more asks for page 3 again.
                if (!loaded && requestPage > 1 && pageNum == requestPage) {
                    pageNum--;
                }

                // Any response code other than "100" shows the server's info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, refresh);
    }


    @Override
    public void doClick(View v) {
        // The base class handles its own clicks first; this screen adds only the search icon.
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ctitle_search:
                Intent in=new Intent(baseContext, SearchTypeActivity.class);
                // The search screen is opened with search type "5" and a display name for the
                // activity category.
                in.putExtra("searchType","5");
                in.putExtra("searchName","活动");
                startActivity(in);
                break;

        }
    }


    // RollPagerView适配器
    class LoopAdapter extends LoopPagerAdapter {
        private List<ActivityRemitM.ObjectBean.SliderListBean> imgs = new ArrayList<>();
        private Context context;

        public LoopAdapter(Context context, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to Temp_Slider appear after
         * the next notify.
         */
        public void setImgs(List<ActivityRemitM.ObjectBean.SliderListBean> list) {
            imgs = list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each page inflates a new banner view.
            View view = View.inflate(context, R.layout.item_banner_img, null);
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_banner_img);

            Glide.with(context)
                    .load(HttpIP.Base_IpIMage + imgs.get(position).getSliderImg())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.bannedef)
                            .error(R.mipmap.bannedef)
                            .dontAnimate())
                    .into(iv_img);

            return view;
        }

        @Override
        public int getRealCount() {
            // Returns the number of actual slides, which is zero when the response had none.
            return imgs.size();
        }
    }

    //自定义GridView的适配器
    class StarsAdapter extends BaseAdapter {
        /**
         * When built in the header, this is the same list object as Temp_Type.
         */
        private List<ActivityRemitM.ObjectBean.TypesBean> list;

        public StarsAdapter(List<ActivityRemitM.ObjectBean.TypesBean> list) {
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
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Each call inflates a new cell and does not reuse v.
            View view = getLayoutInflater().inflate(R.layout.item_sy_huimap, null);


            RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.imv_pic);
            TextView tv_item_zt = (TextView) view.findViewById(R.id.tv_name);


            Glide.with(baseContext)
                    .load(HttpIP.Base_IpIMage + list.get(position).getDicIcon())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.imagedef)
                            .error(R.mipmap.imagedef)
                            .dontAnimate())
                    .into(iv);

            // Each cell shows the type's icon and its name taken from the same list entry.
            tv_item_zt.setText(list.get(position).getDicName());

            return view;
        }
    }


}
