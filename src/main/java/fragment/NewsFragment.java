/*
 * Fragment that shows a paged news list filtered by category tabs, with a side drawer for picking
 * a category. onCreateView binds the views, wires the listeners in init and requests page 1. On
 * the first accepted response, the getIndexData callback builds the tab titles, the pager and the
 * drawer fragment; on every accepted response it rebuilds the tag list and then replaces or
 * appends list rows. pageNum and dicname are shared by the tab listener, refresh, load-more, the
 * drawer event handler and the response callback, and the callback ignores any response whose page
 * or category no longer matches them. EventBus delivers drawer events only between onStart and
 * onStop.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.SearchSingleTypeActivity;
import com.selnolin.pingtaihui.SliderWebviewActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.LocationMessageEvent;
import model.NewsIndexM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.LoadUtils;
import utils.Tools;

public class NewsFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;
    @BindView(R.id.li_news_search)
    LinearLayout liNewsSearch;
    @BindView(R.id.tab_news)
    SlidingTabLayout tabNews;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.li_news_screen)
    LinearLayout liNewsScreen;
    @BindView(R.id.drawer_typecontent)
    FrameLayout drawerTypecontent;
    @BindView(R.id.drawer_typelayout)
    DrawerLayout drawerTypelayout;
    private View fview;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    public static NewsFragment instantiation() {
        NewsFragment fragment = new NewsFragment();
        return fragment;
    }

    SlimAdapter mAdapter;
    /**
     * Rows from every loaded page of the current category; a page 1 response clears it first.
     */
    ArrayList<NewsIndexM.ObjectBean.InformationListBean> dataa = new ArrayList<>();
    /**
     * Tag list rebuilt from every accepted response; a tab position is used as an index into it to
     * find that tab's dicname.
     */
    ArrayList<NewsIndexM.ObjectBean.TagsBean> List_type = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Empty until the first accepted response. Its zero length is what triggers building the tabs
     * and pager, so they are built only once.
     */
    private String[] mTitles = {};
    private MyPagerAdapter Adapter;
    /**
     * Next page to request. It is set to 1 on refresh, tab change or drawer pick, and to the
     * loaded page plus one after each accepted response.
     */
    private int pageNum = 1;
    private View mDecorView;
    /**
     * Category sent as dicName. It stays null until the first response or a selection sets it.
     */
    String dicname;
    private FragmentManager fragmentManager;
    /**
     * Drawer content fragment, created on the first accepted response; the shown code assigns it
     * only while it is null.
     */
    TypeFragment fragment_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.fragment_news, null);
        unbinder = ButterKnife.bind(this, fview);
        init();
        // The first request goes out with dicname null; the callback then adopts the first
        // returned tag as dicname.
        getIndexData(true, pageNum);
        return fview;
    }


    private void init() {
        liNewsSearch.setOnClickListener(this);
        tabNews.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reads the tag at the tapped position, which relies on List_type keeping the
                // order the tabs were built from, and restarts at page 1.
                dicname = List_type.get(position).getDicName();
                pageNum = 1;
                getIndexData(false, pageNum);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Pull-to-refresh reloads page 1 of the current category.
        LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum = 1;
                getIndexData(true, pageNum);
            }
        });
        // Load-more requests pageNum, which already points past the last loaded page. For example,
        // after page 1 arrives, pageNum is 2.
        LoadUtils.loading(getActivity(), swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                getIndexData(false, pageNum);
            }
        });
        // Each row shows the title, view count, date and cover. Tapping a row opens the item's
        // brief value as the url extra in SliderWebviewActivity.
        mAdapter = SlimAdapter.create().register(R.layout.item_news, new SlimInjector<NewsIndexM.ObjectBean.InformationListBean>() {
            @Override
            public void onInject(final NewsIndexM.ObjectBean.InformationListBean data, IViewInjector injector) {
                injector.text(R.id.tv_news_title,  data.getTitle());
                injector.text(R.id.tv_news_seenum,  data.getViewNum());
                injector.text(R.id.tv_news_time, data.getShowDate());
                injector.with(R.id.imv_news, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        // Glide shows the default image while loading and on failure,
                        // center-cropped into the view.
                        Glide.with(getActivity()).load(Tools.getUrl(data.getCover()))
                                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef) .centerCrop()).into(view);
                    }
                });
                injector.clicked(R.id.li_news,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivity(), SliderWebviewActivity.class);
                        in.putExtra("title", "资讯详情");
                        in.putExtra("url", data.getBrief());
                        startActivity(in);
                    }
                });
            }
        }).attachTo(recycleList);

        liNewsScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_news_search:
                Intent in = new Intent(getActivity(), SearchSingleTypeActivity.class);
                in.putExtra("searchType", "Information");
                in.putExtra("name", "资讯");
                startActivity(in);
                break;
            case R.id.li_news_screen:
                // The filter button opens the drawer that holds the TypeFragment category list.
                drawerTypelayout.openDrawer(drawerTypecontent);
                break;
        }
    }

    /**
     * mFragments and mTitles are filled together in the response callback, so getCount and
     * getPageTitle agree on length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, so drawer events posted while it is
        // stopped are not received here.
        EventBus.getDefault().register(this); // 订阅
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);// 取消订阅
    }

    public void getIndexData(boolean b, final int i) {
        // Captures the category at send time. Together with i, this lets the callback drop
        // responses made stale by a later tab switch, refresh or drawer pick.
        final String requestName = dicname;
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.NewsIndex, Const.POST);
        mRequest.add("dicName", dicname);
        mRequest.add("page", i);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, NewsIndexM.class) {
            @Override
            public void doWork(Object o, boolean isFromCache) {
                // For example, a page 2 load is in flight when the user switches tab; pageNum
                // becomes 1 and dicname changes, so the page 2 response returns here without
                // touching the list.
                if (i != pageNum || !TextUtils.equals(requestName, dicname))
                    return;
                NewsIndexM model = (NewsIndexM) o;
                List_type.clear();
                List_type.addAll(model.getObject().getTags());
                // The first request carries no category, so the first returned tag becomes the
                // current one.
                if (List_type.size() > 0 && TextUtils.isEmpty(dicname)) {
                    dicname = List_type.get(0).getDicName();
                }
                // Tabs and pager are built only on the first accepted response. Later responses
                // refresh List_type but leave the titles as they were.
                if (mTitles.length == 0) {
                    mTitles = new String[List_type.size()];
                    for (int j = 0; j < model.getObject().getTags().size(); j++) {
                        mTitles[j] = model.getObject().getTags().get(j).getDicName();
                    }
                    mFragments.clear();
                    for (String title : mTitles) {
                        mFragments.add(SimpleCardFragment.getInstance(title));
                    }
                    Adapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
                    vp.setAdapter(Adapter);
                    tabNews.setViewPager(vp);
                }
                // Page 1 replaces the list; other pages append to it.
                if (i == 1)
                    dataa.clear();
                dataa.addAll(model.getObject().getInformationList());
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // Advances to the page after the one just shown; for example, 1 becomes 2.
                pageNum = i + 1;
                if (dataa.size() == 0) {
                    recycleList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recycleList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            // The drawer fragment receives the tag list and the current category once, through its
            // arguments.
            if (fragment_2 == null) {
                fragment_2 = new TypeFragment();
                fragmentManager = getActivity().getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putSerializable("List_type", List_type);
                bundle.putString("dicname", dicname);

                fragment_2.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .replace(R.id.drawer_typecontent, fragment_2).commit();
            }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Stops the refresh spinner. Any code other than "100" shows the server's info
                // message as a toast.
                swipeRefresh.setRefreshing(false);
                String code = obj.getString("code");
                if (!"100".equals(code))
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
            }
        }, true, b);
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // A category picked in the drawer closes the drawer, selects the tab whose name matches
        // and reloads page 1 of that category.
        if("选择类型".equals(event.str))
                {
                    drawerTypelayout.closeDrawer(drawerTypecontent);
                        dicname=event.name;
                    for(int i=0;i<List_type.size();i++)
                    {
                        // If no tag matches, the selected tab stays where it was, but dicname
                        // still changes and the reload below uses it.
                        if(dicname.equals(List_type.get(i).getDicName()))
                        {
                            tabNews.setCurrentTab(i);
                        }
                    }
                    pageNum = 1;
                    getIndexData(false, pageNum);

                }else if("抽屉消失".equals(event.str)){
                    // The other event only closes the drawer.
                    drawerTypelayout.closeDrawer(drawerTypecontent);
        }
    }
}
