/*
 * Drives the home screen: one vertical list whose rows come from a single mixed list of objects,
 * drawn by type as a header (banner carousel, shortcut buttons, news marquee), one row per hot
 * business item, and a footer holding a horizontal people list. onCreateView binds the views,
 * registers with EventBus, builds the adapter in init and then requests the index data. Each
 * response refills the shared lists and the mixed list and redraws every row. Swipe-to-refresh and
 * a matching EventBus message request the data again. onResume fetches init data that fills static
 * share texts in Const, and list scrolling slides the add button out and back.
 */
package fragment;

import adapter.HorizontalAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.ActivityActivity;
import com.selnolin.pingtaihui.ActivityXQActivity;
import com.selnolin.pingtaihui.BusinessCircleActivity;
import com.selnolin.pingtaihui.BusinessListActivity;
import com.selnolin.pingtaihui.BusinessXQActivity;
import com.selnolin.pingtaihui.InfluenceAwardActivity;
import com.selnolin.pingtaihui.PersonalActivity;
import com.selnolin.pingtaihui.PersonalXQActivity;
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.SearchActivity;
import com.selnolin.pingtaihui.ShangJiActivity;
import com.selnolin.pingtaihui.ShangJiXQActivity;
import com.selnolin.pingtaihui.SliderWebviewActivity;
import com.selnolin.pingtaihui.TeamActivity;
import com.selnolin.pingtaihui.TeamXQActivity;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import model.ComplexItemEntity;
import model.ComplexViewMF;
import model.DataInitM;
import model.IndexM;
import model.LocationMessageEvent;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;
import nohttp.CustomHttpListenerT;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.DensityUtils;
import utils.FabScrollListener;
import utils.LoadUtils;
import utils.MultiGapDecoration;
import utils.PopupWindowPublishUtils;
import utils.PreferencesUtils;
import utils.ToolUtils;

/**
 * Acts as its own click handler for the add button and the influence entry, and as the hide/show
 * target of the list's FabScrollListener.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, FabScrollListener.HideScrollListener {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imv_sy_add)
    ImageView imvSyAdd;
    @BindView(R.id.li_sy_influence)
    LinearLayout liSyInfluence;

    private View fview;
    private int distance;
    Unbinder unbinder;
    Boolean First = true;

    /**
     * Shared between the response callback, which refills them, and the row injectors, which read
     * them on every bind; the banner, marquee and footer read these lists, not their row's data
     * item.
     */
    ArrayList<IndexM.ObjectBean.SliderListBean> listSlider = new ArrayList<>();
    ArrayList<IndexM.ObjectBean.InformationBean> listNews = new ArrayList<>();
    ArrayList<String> listTag = new ArrayList<>();
    ArrayList<IndexM.ObjectBean.ConnectionsBean> List_Recommend = new ArrayList<>();
    /**
     * Mixed row list handed to the adapter. An Integer selects the header layout, each
     * CommerceListBean a hot business row, and a Double the footer, matching the three register
     * calls in init.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    private boolean visible = true;

    public HomeFragment() {
        super();
    }

    public static HomeFragment instantiation() {
        HomeFragment fragment1 = new HomeFragment();
        return fragment1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, fview);
        // The check is needed because onCreateView can run again on the same instance when its
        // view is recreated, while unregister happens only in onDestroy; EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init must run before the request so that mAdapter exists when the response callback
        // calls updateData on it.
        init();

        getIndexData(true);
        return fview;
    }

    SlimAdapter mAdapter;
    TagAdapter tagadapter;

    private void init() {
        // Pulling down reloads the index data; the spinner is turned off in getIndexData's
        // onFinally.
        LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                //自动下拉刷新
                getIndexData(true);
            }
        });

        LoadUtils.loading(getActivity(), swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {

            }
        });

        // Scroll events on the list reach onHide and onShow below, which slide imvSyAdd out and
        // back.
        recycleList.addOnScrollListener(new FabScrollListener(this));

        mAdapter = SlimAdapter.create()
                .register(R.layout.sy_header, new SlimInjector<Integer>() {
                    @Override
                    public void onInject(Integer data, IViewInjector injector) {
                        injector.with(R.id.first_banner, new IViewInjector.Action<RollPagerView>() {
                            @Override
                            public void action(final RollPagerView view) {
                                int width = new DensityUtils(getActivity()).getScreenWidth();
                                // The banner height is two fifths of the screen width plus 20, in
                                // integer steps: a 1080-pixel screen gives 1080 / 5 = 216, times 2
                                // = 432, plus 20 = 452.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 5 * 2 + 20);
                                view.setLayoutParams(params);
                                LoopAdapter mLoopAdapter = new LoopAdapter(getActivity(), view);
                                view.setAdapter(mLoopAdapter);
                                // setImgs keeps a reference to listSlider itself, so the adapter
                                // reads whatever that list holds when pages are drawn.
                                mLoopAdapter.setImgs(listSlider);

                                // With zero or one slide the carousel is paused so it does not
                                // cycle; with two or more it resumes auto-play.
                                if (listSlider.size() <= 1) {
                                    view.pause();
                                } else {
                                    view.resume();
                                }

                                view.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // jumpType picks the target screen. 0 opens a web view
                                        // with the content as its url, 1 to 5 open detail screens
                                        // with the content passed as an id, and any other value
                                        // does nothing. For example, jumpType 3 with content "42"
                                        // starts TeamXQActivity with extra id "42".
                                        if(listSlider.get(position).getJumpType() == 0){
                                            Intent in = new Intent(getActivity(), SliderWebviewActivity.class);
                                            in.putExtra("url",listSlider.get(position).getContent());
                                            startActivity(in);
                                        }else if(1 == listSlider.get(position).getJumpType()){
                                            Intent in = new Intent(getActivity(), BusinessXQActivity.class);
                                            in.putExtra("id",listSlider.get(position).getContent());
                                            startActivity(in);
                                        }else if(2 == listSlider.get(position).getJumpType()){
                                            Intent in = new Intent(getActivity(), ShangJiXQActivity.class);
                                            in.putExtra("id",listSlider.get(position).getContent());
                                            startActivity(in);
                                        }else if(3 == listSlider.get(position).getJumpType()){
                                            Intent in = new Intent(getActivity(), TeamXQActivity.class);
                                            in.putExtra("id",listSlider.get(position).getContent());
                                            startActivity(in);
                                        }else if(4 == listSlider.get(position).getJumpType()){
                                            Intent in = new Intent(getActivity(), ActivityXQActivity.class);
                                            in.putExtra("id",listSlider.get(position).getContent());
                                            startActivity(in);
                                        }else if(5 == listSlider.get(position).getJumpType()){
                                            Intent in = new Intent(getActivity(), PersonalXQActivity.class);
                                            in.putExtra("id",listSlider.get(position).getContent());
                                            startActivity(in);
                                        }

                                    }
                                });
                            }
                        });

                        //************ 搜索
                        injector.clicked(R.id.li_search, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), SearchActivity.class);
                                in.putExtra("searchType", "");
                                startActivity(in);
                            }
                        });

                        //************ 商圈
                        injector.clicked(R.id.li_sy_business, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), BusinessCircleActivity.class);
                                startActivity(in);
                            }
                        });

                        //************ 商机
                        injector.clicked(R.id.li_sy_sahngji, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), ShangJiActivity.class);
                                startActivity(in);
                            }
                        });

                        //************ 团队

                        injector.clicked(R.id.li_sy_team, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), TeamActivity.class);
                                startActivity(in);
                            }
                        });

                        //************ 活动
                        injector.clicked(R.id.li_sy_activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), ActivityActivity.class);
                                startActivity(in);
                            }
                        });

                        //************ 人脉
                        injector.clicked(R.id.li_sy_renmai, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), PersonalActivity.class);
                                startActivity(in);
                            }
                        });

                        //************** 热门推荐
                        injector.clicked(R.id.li_index_hotbusiness, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), BusinessListActivity.class);
                                intent.putExtra("title","热门商圈列表");
                                intent.putExtra("dicName", "");
                                intent.putExtra("dicType", "CT");
                                startActivity(intent);
                            }
                        });

                        // The marquee gets a new factory on each header bind and starts flipping
                        // only after its entries are set.
                        injector.with(R.id.marqueeView4, new IViewInjector.Action<MarqueeView>() {
                            @Override
                            public void action(MarqueeView view) {
                                // Each news item becomes one marquee entry of its title and show
                                // date, in listNews order, so the click position below indexes
                                // listNews directly.
                                List<ComplexItemEntity> complexDatas = new ArrayList<>();
                                for (int i = 0; i < listNews.size(); i++) {
                                    complexDatas.add(new ComplexItemEntity(listNews.get(i).getTitle(), listNews.get(i).getShowDate()));
                                }

                                MarqueeFactory<RelativeLayout, ComplexItemEntity> marqueeFactory = new ComplexViewMF(getActivity());
                                marqueeFactory.setData(complexDatas);
                                // A tapped entry opens the web view with a fixed title and that
                                // news item's brief passed as the url.
                                view.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener<RelativeLayout, ComplexItemEntity>() {
                                    @Override
                                    public void onItemClickListener(RelativeLayout mView, ComplexItemEntity mData, int mPosition) {
                                        Intent in = new Intent(getActivity(), SliderWebviewActivity.class);
                                        in.putExtra("title", "资讯详情");
                                        in.putExtra("url", listNews.get(mPosition).getBrief());
                                        startActivity(in);
                                    }
                                });
                                view.setInAndOutAnim(com.gongwen.marqueen.R.anim.in_top, com.gongwen.marqueen.R.anim.out_bottom);
                                view.setMarqueeFactory(marqueeFactory);
                                view.startFlipping();


                            }
                        });
                    }
                })

                .register(R.layout.item_hotbusiness, new SlimInjector<IndexM.ObjectBean.CommerceListBean>() {
                    @Override
                    public void onInject(final IndexM.ObjectBean.CommerceListBean data, IViewInjector injector) {
                        injector.with(R.id.flowlayout_hot, new IViewInjector.Action<TagFlowLayout>() {
                            @Override
                            public void action(TagFlowLayout view) {
                                // listTag is one fragment-wide list, cleared and refilled on each
                                // row bind with up to two tags, the tag and the area name, each
                                // added only when non-empty. A row with both empty shows no tags.
                                listTag.clear();
                                if (!TextUtils.isEmpty(data.getTag())) {
                                    listTag.add(data.getTag());
                                }
                                if (!TextUtils.isEmpty(data.getAreaName())) {
                                    listTag.add(data.getAreaName());
                                }

                                TagAdapter tagadapter = new TagAdapter(listTag) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, Object o) {
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hottag, null);
                                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                        tv_name.setText(listTag.get(position));
                                        return view;
                                    }
                                };

                                view.setAdapter(tagadapter);
                            }
                        });
                        // Tapping the row opens the business detail screen for this item's id.
                        injector.clicked(R.id.li_hotbusiness, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), BusinessXQActivity.class);
                                intent.putExtra("id", data.getBlockbusId());
                                startActivity(intent);
                            }
                        });

                        injector.with(R.id.imv_hotbusiness, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The cover loads center-cropped, with a default image shown while
                                // loading and on error, and no fade animation.
                                Glide.with(getActivity())
                                        .load(ToolUtils.getUrl(ToolUtils.getUrl(data.getCover())))
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef).centerCrop().error(R.mipmap.imagedef).dontAnimate())
                                        .into(view);
                            }
                        });
                        injector.text(R.id.tv_hot_title, data.getTitle());
                        // The member count is appended to a fixed label.
                        injector.text(R.id.tv_hot_num, "人数：" + data.getMembers());

                    }
                })


                .register(R.layout.sy_bottom, new SlimInjector<Double>() {
                    @Override
                    public void onInject(Double data, IViewInjector injector) {
                        injector.with(R.id.rv_sy_people, new IViewInjector.Action<MultiSnapRecyclerView>() {
                            @Override
                            public void action(MultiSnapRecyclerView view) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                view.setLayoutManager(layoutManager);
                                // The tag on the view records that the 10-unit gap decoration was
                                // already added. Without this check every rebind would stack
                                // another decoration and widen the gaps.
                                if (view.getTag(R.id.rv_sy_people) == null) {
                                    view.addItemDecoration(new MultiGapDecoration(10)); // 设置分隔符
                                    view.setTag(R.id.rv_sy_people, Boolean.TRUE);
                                }

                                // A new HorizontalAdapter over List_Recommend is set on each bind,
                                // so the footer shows the people from the latest response.
                                HorizontalAdapter adapter = new HorizontalAdapter(getActivity(), List_Recommend);
                                view.setAdapter(adapter);
                            }
                        });


                        injector.clicked(R.id.li_recommentpeople, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), PersonalActivity.class);
                                startActivity(in);
                            }
                        });

                    }
                }).attachTo(recycleList);
        // dataa is still empty here, so the list shows no rows until the first index response
        // fills it.
        mAdapter.updateData(dataa).notifyDataSetChanged();

        // Both views route to onClick below, which tells them apart by id.
        imvSyAdd.setOnClickListener(this);
        liSyInfluence.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. That is why the response callbacks check
        // recycleList and swipeRefresh for null before using them.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in init reach this handler; any other id matches no case and
        // does nothing.
        switch (v.getId()) {
            case R.id.imv_sy_add:
                PopupWindowPublishUtils.getInstance().getShareDialog(getActivity(), new PopupWindowPublishUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork() {

                    }
                });

                break;

            case R.id.li_sy_influence:
                Intent in = new Intent(getActivity(), InfluenceAwardActivity.class);
                startActivity(in);
                break;
        }
    }

    /**
     * b is passed unchanged as the last argument of the request call. View creation and
     * pull-to-refresh pass true, and the EventBus refresh passes false.
     */
    public void getIndexData(final boolean b) {
        final Request<String> mRequest = NoHttp.createStringRequest(HttpIP.index, Const.POST);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, IndexM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                // The listener hands over the parsed response as an Object, cast here to IndexM.
                final IndexM model1 = (IndexM) data;

                // dataa is rebuilt in row order: the header marker 1, then every commerce item,
                // then the footer marker 1d. With three commerce items it becomes [1, c1, c2, c3,
                // 1.0], five rows in all.
                dataa.clear();
                dataa.add(1);

                // The shared lists are refilled before updateData, so the header and footer
                // injectors read the new content when the rows rebind.
                listSlider.clear();
                listSlider.addAll(model1.getObject().getSliderList());

                listNews.clear();
                listNews.addAll(model1.getObject().getInformation());

                dataa.addAll(model1.getObject().getCommerceList());

                dataa.add(1d);

                List_Recommend.clear();
                List_Recommend.addAll(model1.getObject().getConnections());

                mAdapter.updateData(dataa).notifyDataSetChanged();
                // recycleList is null if the response arrives after onDestroyView. Otherwise the
                // list scrolls back to the header after each reload.
                if (recycleList != null) {
                    recycleList.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // The spinner is stopped here for every response that reaches onFinally, and any
                // code other than "100" shows the response's info text as a toast.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }

                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, b);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Init data is fetched again on every resume, so returning to this screen refreshes the
        // share texts.
        getInitData();
    }

    private void getInitData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.get_initdata, Const.POST);
        // The token stored in preferences is sent as a request header.
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListenerT<DataInitM>(getActivity(), true, DataInitM.class) {
            @Override
            public void doWork(DataInitM data, String code) {
                // All four static texts in Const are replaced only when the download text is
                // non-empty; otherwise their previous values stay.
                if (!TextUtils.isEmpty(data.getObject().getShareInfo().getDownloadText())) {
                    Const.downTitle = data.getObject().getShareInfo().getDownloadTitle();
                    Const.downContent = data.getObject().getShareInfo().getDownloadText();

                    Const.shareTitle = data.getObject().getShareInfo().getRegisterTitle();
                    Const.shareContent = data.getObject().getShareInfo().getRegisterTexts();
                }
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);

                // The code is read only when a body arrived; a JSONException from a missing code
                // is printed and not rethrown.
                if (obj != null) {
                    try {
                        obj.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onCreateView, so events stop only when the
        // fragment itself is destroyed, not when just its view is.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Only an event carrying exactly this string reloads the index data, with false as the
        // passed flag; any other string is ignored.
        if ("刷新首页".equals(event.str)) {
            getIndexData(false);
        }
    }

    /**
     * Banner pager adapter. getRealCount reports the number of real slides to the looping base
     * class, and getView draws the slide for a given position.
     */
    public class LoopAdapter extends LoopPagerAdapter {

        private List<IndexM.ObjectBean.SliderListBean> imgs = new ArrayList<>();
        private Context context;

        public LoopAdapter(Context context, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
        }

        /**
         * Stores the given list itself, not a copy, and redraws the pager.
         */
        public void setImgs(List<IndexM.ObjectBean.SliderListBean> imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each page inflates a fresh view and loads its slide image center-cropped, with the
            // banner default shown while loading and on error.
            View view = View.inflate(context, R.layout.item_banner_img, null);
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_banner_img);
            Glide.with(context)
                    .load(ToolUtils.getUrl(imgs.get(position).getSliderImg()))
                    .apply(new RequestOptions().placeholder(R.mipmap.bannerdef).error(R.mipmap.bannerdef).centerCrop().dontAnimate())
                    .into(iv_img);

            return view;
        }

        @Override
        public int getRealCount() {
            return imgs.size();
        }
    }


    /**
     * 首页竖列表的滚动监听
     */
    @Override
    public void onHide() {
        // The cast requires imvSyAdd to sit in a RelativeLayout. The button slides right by its
        // height plus its right margin, with acceleration: a 56-pixel height and a 16-pixel margin
        // move it 72 pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvSyAdd.getLayoutParams();
        imvSyAdd.animate().translationX(imvSyAdd.getHeight() + layoutParams .rightMargin).setInterpolator(new AccelerateInterpolator(5f));
    }

    @Override
    public void onShow() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvSyAdd.getLayoutParams();
        // Translation 0 returns the button to its laid-out position, with deceleration.
        imvSyAdd.animate().translationX(0).setInterpolator(new DecelerateInterpolator(5f));
    }
}
