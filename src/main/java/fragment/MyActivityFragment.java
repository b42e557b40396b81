/*
 * Shows the user's own activities in a paged, pull-to-refresh list, using the token kept in
 * preferences. onCreateView binds the views, registers for EventBus events, wires the refresh and
 * load-more callbacks and the row adapter, then loads page 1. getData posts the current page; its
 * listener replaces or extends the shared dataa list and toggles the empty view, while pageNum and
 * isLoadMore keep paging in order. Row buttons either delete an activity (owner) or leave it
 * (non-owner), and both then reload from page 1. An incoming "刷新商界" event does the same.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.ActivityXQActivity;
import com.selnolin.pingtaihui.PublishActivityActivity;
import com.selnolin.pingtaihui.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.CollectListM;
import model.CommonWithObjectM;
import model.LocationMessageEvent;
import model.MyBusinesssListM;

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

import utils.CommonUtil;
import utils.CommonUtils;
import utils.LoadUtils;
import utils.PopupWindowNormalUtils;
import utils.PreferencesUtils;
import utils.ToolUtils;

/**
 * A simple {@link Fragment} subclass.
 * 我的活动
 */
public class MyActivityFragment extends Fragment {
    private Bundle bundle;
    private View fview;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;
    SlimAdapter mAdapter;
    /**
     * Rows from every page loaded so far; the same list is handed to the adapter on each update.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    CollectListM model;
    private PopupWindow mCiclePop;
    private ArrayList<String> list_tag = new ArrayList<>();
    /**
     * One-based page most recently requested; reset to 1 by refresh, delete, leave and the
     * EventBus event.
     */
    int pageNum = 1;

    /**
     * True while a load-more request is in flight, so further scroll triggers are ignored until
     * onFinally clears it.
     */
    boolean isLoadMore = false;

    public MyActivityFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are set, so the fragment needs nothing from a Bundle.
     */
    public static MyActivityFragment instantiation() {
        MyActivityFragment fragment1 = new MyActivityFragment();
        return fragment1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_list, null);
        // Must run before init, which hands swipeRefresh and recycleList to LoadUtils and the
        // adapter.
        unbinder = ButterKnife.bind(this, fview);
        // onCreateView runs again whenever the view is rebuilt, but unregistering only happens in
        // onDestroy, so without this check EventBus would reject a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        // Fields survive a view rebuild, so paging restarts at 1 and the first reply clears any
        // old rows.
        pageNum = 1;
        getData(false);
        return fview;
    }

    private void init() {
            // Pull-to-refresh restarts at page 1, so the reply replaces the list rather than
            // appending to it.
            LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
                @Override
                public void doWork() {
                    pageNum = 1;
                    getData(true);
                }
            });

        LoadUtils.loading(getActivity(), swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Only one page is fetched per burst of scroll triggers: pageNum goes from 2 to 3
                // once, and later triggers are dropped until the reply arrives.
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });

        // Every row is a MyBusinesssListM.ObjectBean.ListBean rendered with the item_activity
        // layout.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_activity, new SlimInjector<MyBusinesssListM.ObjectBean.ListBean>() {
                    @Override
                    public void onInject(final MyBusinesssListM.ObjectBean.ListBean data, IViewInjector injector) {
                        injector.visible(R.id.li_activity_line);
                        injector.visible(R.id.li_activity_bottom);
                        injector.with(R.id.item_activity_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(getActivity())
                                        .load(ToolUtils.getUrl(data.getCover()))
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate()).into(view);
                            }
                        });
                        // TextUtils.isEmpty treats null and "" alike, so a row without a tag hides
                        // the label.
                        if (!TextUtils.isEmpty(data.getTag())) {
                            injector.visible(R.id.tv_activity_type);
                            injector.text(R.id.tv_activity_type, data.getTag());
                        } else {
                            injector.gone(R.id.tv_activity_type);
                        }
                        injector.text(R.id.tv_hotactivity_name, data.getTitle());
                        injector.text(R.id.tv_hotactivity_time, "时间  " + data.getOpenDate());
                        injector.text(R.id.tv_hotactivity_location, "地点  " + data.getAreaName());

                        // Tapping the row opens the detail screen, passing blockbusId under the
                        // key "id".
                        injector.clicked(R.id.li_activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), ActivityXQActivity.class);
                                in.putExtra("id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });

                        injector.clicked(R.id.li_collectdel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // An isOwner value of "1" makes this button delete the activity;
                                // any other value makes it leave the activity instead.
                                if (data.getIsOwner().equals("1")) {
                                    PopupWindowNormalUtils.getInstance().getShareDialog(getActivity()
                                            , "确定要删除该活动？"
                                            , "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                                                @Override
                                                public void doWork() {
                                                    getDelData(data.getBlock(), data.getBlockbusId());
                                                }
                                            });
                                } else {
                                    final PopupWindowNormalUtils dialogTips = PopupWindowNormalUtils.getInstance();
                                    dialogTips.getShareDialog(getActivity()
                                            , "确定要退出该活动？"
                                            , "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                                                @Override
                                                public void doWork() {
                                                    getOutData(data.getBlock(), data.getBlockbusId());
                                                }
                                            });
                                }

                            }
                        });
                        // Edit opens the publish screen with the same id; the button is shown only
                        // to owners, as set further down.
                        injector.clicked(R.id.li_collectedit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 Intent intent = new Intent(getActivity(), PublishActivityActivity.class);
                                    intent.putExtra("id", data.getBlockbusId());
                                    startActivity(intent);
                            }
                        });

                        // The label tracks the same isOwner test as the click handler, so it reads
                        // 删除 when the tap deletes and 退出 when it leaves.
                        injector.with(R.id.tv_left, new IViewInjector.Action<TextView>() {
                            @Override
                            public void action(TextView view) {
                                if (data.getIsOwner().equals("1")) {
                                    view.setText("删除");
                                } else {
                                    view.setText("退出");
                                }

                            }
                        });

                        injector.with(R.id.li_collectedit, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                if (data.getIsOwner().equals("1")) {
                                    view.setVisibility(View.VISIBLE);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                })
                .attachTo(recycleList);
    }

    // 获取我的活动列表
    public void getData(boolean isShowDialog) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyBusinesssList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("block", "Activity");
        mRequest.add("page", pageNum);
        // Captured because pageNum may change before the reply arrives, for example when a refresh
        // resets it to 1.
        final int requestedPage = pageNum;
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<MyBusinesssListM>
                (getActivity(), true, MyBusinesssListM.class) {
            // Set only when doWork runs, so onFinally can tell whether this request produced data.
            boolean loaded = false;

            @Override
            public void doWork(MyBusinesssListM data, boolean isOne) {
                loaded = true;
                MyBusinesssListM model = data;
                // This reads the live pageNum field, so page 1 drops the earlier rows and later
                // pages append to them.
                if (pageNum == 1) {
                    dataa.clear();
                }
                dataa.addAll(model.getObject().getList());
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // A reply can arrive after onDestroyView has nulled the bound views; the method
                // stops before touching them.
                if (emptyView == null) return;
                // An empty result on page 1 shows the empty view in place of the list.
                if (dataa.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // The spinner is stopped whether the call succeeded or not; the null check covers
                // a destroyed view.
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                // If page 3 fails, pageNum drops back to 2 so the next scroll asks for page 3
                // again. Nothing changes for page 1, or if a refresh has already changed pageNum
                // since the request was sent.
                if (!loaded && requestedPage > 1 && requestedPage == pageNum) {
                    pageNum--;
                }
                // Cleared on every outcome so load-more can fire again.
                isLoadMore = false;
                // A code of "100" counts as success; any other code shows the server's info text.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, isShowDialog);
    }

    //退出活动
    public void getOutData(String bid, String busid) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.OutActive, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        // Only the activity id is sent; the block argument is not part of this request.
        mRequest.add("activityId", busid);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<CommonWithObjectM>
                (getActivity(), true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM data, boolean isOne) {
                CommonWithObjectM model = data;
                // Shows the server's info message on success, before the reload.
                CommonUtil.showToask(getActivity(), model.getInfo());
                // Reloads from page 1, so the list is cleared before the new rows are added.
                pageNum = 1;
                getData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, false);
    }

    //  删除
    public void getDelData(String bid, String busid) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Del, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("block", bid);
        mRequest.add("blockbusId", busid);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<CommonWithObjectM>
                (getActivity(), true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM data, boolean isOne) {
                CommonWithObjectM m = data;
                // A successful delete reloads page 1 without a toast, unlike leaving an activity.
                pageNum = 1;
                getData(false);
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null checks in the request listeners rely on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Kept in onDestroy rather than onDestroyView so the registration lasts across view
        // rebuilds, matching the isRegistered guard.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // While no view exists the reload is skipped, since there is no visible list to refresh.
        if ("刷新商界".equals(event.str) && getView() != null) {
            pageNum = 1;
            getData(false);
        }
    }
}
