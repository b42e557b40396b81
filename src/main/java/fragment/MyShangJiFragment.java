/*
 * Shows a paged, pull-to-refresh list of posts fetched for block "Partner" with the stored token,
 * with delete and edit actions on rows the user owns. onCreateView binds views, registers with
 * EventBus, and calls init to wire refresh, load-more and the row adapter, then requests page 1.
 * getData sends pageNum and either replaces or extends the shared dataa list. A delete or a
 * matching EventBus message resets pageNum to 1 and calls getData again. pageNum and isLoadMore
 * are shared by all these callbacks: isLoadMore blocks overlapping load-more requests, and
 * onFinally steps the page back when one fails.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.PublishShangJiActivity;
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.ShangJiXQActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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

import utils.CommonUtils;
import utils.LoadUtils;
import utils.PopupWindowNormalUtils;
import utils.PreferencesUtils;
import utils.ToolUtils;

public class MyShangJiFragment extends Fragment {
    /**
     * These three fields are set by the ViewBinder and set to null in onDestroyView, which is why
     * the network callbacks check them for null.
     */
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private View fview;
    Unbinder unbinder;
    CollectListM model;
    private PopupWindow mCiclePop;
    /**
     * Holds every row loaded so far across pages, and is cleared only when a page-1 response
     * arrives.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    /**
     * Every row's tag adapter reuses this list, and each row bind clears it and fills it again.
     */
    private ArrayList<String> list_tag = new ArrayList<>();
    private TagAdapter<String> adapter;
    /**
     * Pages are 1-based; onFinally steps pageNum back only when a load-more page fails.
     */
    int pageNum = 1;
    /**
     * Stays true from the moment a load-more request starts until its onFinally runs.
     */
    boolean isLoadMore = false;
    SlimAdapter mAdapter;
    private Bundle bundle;

    public MyShangJiFragment() {
    }

    public static MyShangJiFragment instantiation() {
        MyShangJiFragment fragment = new MyShangJiFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_list, null);
        unbinder = ButterKnife.bind(this, fview);
        // onCreateView runs again whenever the view is recreated, but the fragment stays
        // registered until onDestroy, and EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        // The first load runs without the refresh flag and starts again from page 1.
        pageNum = 1;
        getData(false);
        return fview;
    }

    private void init() {
        // Pull-to-refresh restarts at page 1 and passes true as the refresh flag, which getData
        // forwards to the request queue.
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
                // On page 2, for example, the first scroll-end sets the flag and requests page 3.
                // Later triggers are ignored until onFinally clears the flag.
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });
        // Rows are ListBean items. The adapter is attached once here and is fed later through
        // updateData.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_shangji, new SlimInjector<MyBusinesssListM.ObjectBean.ListBean>() {
                    @Override
                    public void onInject(final MyBusinesssListM.ObjectBean.ListBean data, IViewInjector injector) {
                        injector.visible(R.id.li_sahngji_line);
                        injector.gone(R.id.tv_sj_utime);
                        injector.visible(R.id.li_shangji_bottom);
                        injector.with(R.id.imv_sj, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(getActivity()).load(ToolUtils.getUrl(data.getCover()))
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate()).into(view);
                            }
                        });
                        injector.with(R.id.imv_sj_guan, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                ToolUtils.SetdataWithImageview(data.getUserhead(), view);
                            }
                        });
                        injector.text(R.id.tv_sj_title, data.getTitle());
                        injector.with(R.id.flowlayout_sj, new IViewInjector.Action<TagFlowLayout>() {
                            @Override
                            public void action(final TagFlowLayout view) {
                                // Only a non-empty tag and a non-empty area name are added, so a
                                // row shows zero, one or two tags.
                                list_tag.clear();
                                if (!TextUtils.isEmpty(data.getTag()))
                                    list_tag.add(data.getTag());
                                if (!TextUtils.isEmpty(data.getAreaName()))
                                    list_tag.add(data.getAreaName());
                                adapter = new TagAdapter<String>(list_tag) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        View v = getLayoutInflater().inflate(R.layout.item_hottag, null);
                                        final TextView tv = (TextView) v.findViewById(R.id.tv_name);
                                        tv.setText(list_tag.get(position));
                                        return v;
                                    }
                                };
                                view.setAdapter(adapter);
                            }
                        });
                        injector.with(R.id.imv_sj_upic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(getActivity()).load(ToolUtils.getUrl(data.getUserhead()))
                                        .apply(new RequestOptions().placeholder(R.mipmap.userdef).error(R.mipmap.userdef).dontAnimate()).into(view);
                            }
                        });
                        injector.text(R.id.tv_sj_uname, data.getUserName());
                        injector.text(R.id.tv_sj_ujob, data.getPositionName());
                        // Tapping a row opens the detail screen with the row's blockbusId.
                        injector.clicked(R.id.li_hotbusiness, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), ShangJiXQActivity.class);
                                in.putExtra("id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });
                        injector.clicked(R.id.li_collectdel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion runs only after the user confirms in the dialog.
                                PopupWindowNormalUtils.getInstance().getShareDialog(getActivity(), "确定要删除该商机？", "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                                    @Override
                                    public void doWork() {
                                        getDelData(data.getBlock(), data.getBlockbusId());
                                    }
                                });
                            }
                        });
                        injector.clicked(R.id.li_collectedit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The editor is opened with the same blockbusId extra that the
                                // detail screen receives.
                                Intent intent = new Intent(getActivity(), PublishShangJiActivity.class);
                                intent.putExtra("id",data.getBlockbusId());
                                startActivity(intent);
                            }
                        });
                        injector.with(R.id.li_collectedit, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                // The edit and delete buttons are shown only when isOwner is
                                // exactly "1". Any other value hides them.
                                if (data.getIsOwner().equals("1")){
                                    view.setVisibility(View.VISIBLE);
                                }else{
                                    view.setVisibility(View.GONE);
                                }

                            }
                        });
                        injector.with(R.id.li_collectdel, new IViewInjector.Action<LinearLayout>() {
                            @Override
                            public void action(LinearLayout view) {
                                if (data.getIsOwner().equals("1")){
                                    view.setVisibility(View.VISIBLE);
                                }else{
                                    view.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                }).attachTo(recycleList);
    }

    public void getData(boolean isRefresh) {
        // Posts the stored token as a header, with the fixed block "Partner" and the current
        // pageNum as the page.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyBusinesssList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("block", "Partner");
        mRequest.add("page", pageNum);

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, MyBusinesssListM.class) {
            @Override
            public void doWork(Object o, boolean isSuccess) {
                MyBusinesssListM model = (MyBusinesssListM) o;
                // A page-1 response replaces the list, and any later page appends to it. With 10
                // rows shown and 10 returned for page 2, the list holds 20.
                if (pageNum == 1) {
                    dataa.clear();
                }
                dataa.addAll(model.getObject().getList());
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // The view may be gone by the time the response arrives. The adapter data is
                // already updated, and only the visibility swap is skipped.
                if (emptyView == null) {
                    return;
                }
                // With no rows at all, the empty placeholder replaces the list, and otherwise the
                // list is shown.
                if (dataa.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinally(JSONObject jo) throws JSONException {
                super.onFinally(jo);
                // Stops the refresh spinner whatever the response was, unless the view is already
                // destroyed.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // Suppose a load-more for page 3 returns a code other than "100": pageNum drops
                // back to 2, so the next scroll asks for page 3 again. Page-1 loads are never
                // stepped back.
                if (isLoadMore && pageNum > 1 && !"100".equals(jo.optString("code"))) {
                    pageNum--;
                }
                // Clears the flag on every outcome so that the next scroll-end can load again.
                isLoadMore = false;
                // Any code other than "100" shows the server's info text as a toast.
                if (!"100".equals(jo.getString("code"))) {
                    CommonUtils.showToask(getActivity(), jo.getString("info"));
                }
            }
        }, true, isRefresh);
    }

    /**
     * Deletes one post and then reloads from page 1.
     */
    public void getDelData(String bid, String busid) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Del, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        // The block and blockbusId come from the row being deleted, not from the fixed "Partner"
        // block used for listing.
        mRequest.add("block", bid);
        mRequest.add("blockbusId", busid);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, CommonWithObjectM.class) {
            @Override
            public void doWork(Object o, boolean isSuccess) {
                CommonWithObjectM m = (CommonWithObjectM) o;
                // After a delete the list reloads from page 1, without the refresh flag.
                pageNum = 1;
                getData(false);
            }

            @Override
            public void onFinally(JSONObject jo) throws JSONException {
                super.onFinally(jo);
                // A failed delete only shows the server's message and leaves the list as it is.
                if (!"100".equals(jo.getString("code"))) {
                    CommonUtils.showToask(getActivity(), jo.getString("info"));
                }
            }
        }, true, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so any callback that arrives later sees them as null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, and stops event delivery for the fragment's
        // whole life.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Only this exact event string reloads from page 1. Any other string is ignored.
        if ("刷新商界".equals(event.str)) {
            pageNum = 1;
            getData(false);
        }
    }
}
