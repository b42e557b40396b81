/*
 * Shows a paged list of the user's business circles, with pull-to-refresh, load-more on scroll and
 * per-item delete, leave and edit actions. onCreateView binds the views, registers for events,
 * wires the adapter in init and requests page 1. Every network reply passes through getData's
 * doWork, which appends to or replaces dataa, and through onFinally, which ends the refresh
 * spinner and rolls back a failed page step. pageNum and isLoadMore are shared by the refresh,
 * scroll, delete, leave and event paths, and each of them resets or advances pageNum before
 * calling getData.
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
import com.selnolin.pingtaihui.BusinessXQActivity;
import com.selnolin.pingtaihui.PublishBusinessCircleActivity;
import com.selnolin.pingtaihui.R;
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

import utils.CommonUtil;
import utils.CommonUtils;
import utils.LoadUtils;
import utils.PopupWindowNormalUtils;
import utils.PreferencesUtils;
import utils.ToolUtils;

public class MyBusinessFragment extends Fragment {
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private View fview;
    Unbinder unbinder;
    SlimAdapter mAdapter;
    /**
     * Backing list for the adapter; page 1 replaces its contents and later pages append to it.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    private PopupWindow mCiclePop;
    /**
     * Reused by every item's tag row and rebuilt for each item as it is bound, holding zero to two
     * entries.
     */
    private ArrayList<String> list_tag = new ArrayList<>();
    CollectListM model;
    /**
     * Page sent with the next list request; 1 means a full reload that clears dataa when the reply
     * arrives.
     */
    int pageNum = 1;
    private Bundle bundle;
    /**
     * True while a load-more request is in flight, so further scroll triggers are ignored until
     * onFinally clears it.
     */
    boolean isLoadMore = false;

    public static MyBusinessFragment instantiation() {
        MyBusinessFragment fragment = new MyBusinessFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params of the root come from the layout file's
        // defaults only.
        fview = inflater.inflate(R.layout.layout_list, null);
        unbinder = ButterKnife.bind(this, fview);
        // Registration happens here but unregistering only in onDestroy, so a recreated view would
        // register twice without this guard, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        // Forces a fresh first page each time the view is created, even if the fragment instance
        // kept a higher page from before.
        pageNum = 1;
        getData(true);
        return fview;
    }

    private void init() {
        // Pull-to-refresh restarts from page 1, so the reply replaces the whole list.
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
                // Example: pageNum 2 with a request pending; a second scroll trigger is dropped
                // here, so page 3 is not requested twice.
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });

        // Rows are bound from the list beans in dataa; each bind sets the cover, title, tags,
        // member count and the owner-dependent actions.
        this.mAdapter = SlimAdapter.create()
                .register(R.layout.item_colleat, new SlimInjector<MyBusinesssListM.ObjectBean.ListBean>() {
                    @Override
                    public void onInject(final MyBusinesssListM.ObjectBean.ListBean data, IViewInjector injector) {
                        // The bottom action bar of the shared item layout is shown only for this
                        // screen.
                        injector.visible(R.id.li_collect_bottom);
                        injector.with(R.id.imv_hotbusiness, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The placeholder also serves as the error image, so a failed or
                                // empty cover URL still shows a picture.
                                Glide.with(MyBusinessFragment.this.getActivity())
                                        .load(ToolUtils.getUrl(data.getCover()))
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        }).text(R.id.tv_hot_title, data.getTitle())
                                .with(R.id.flowlayout_hot, new IViewInjector.Action<TagFlowLayout>() {
                                    @Override
                                    public void action(TagFlowLayout view) {
                                        // Empty tag or area values are skipped, so an item with
                                        // neither gets an empty tag row.
                                        list_tag.clear();
                                        if (!TextUtils.isEmpty(data.getTag())) {
                                            list_tag.add(data.getTag());
                                        }
                                        if (!TextUtils.isEmpty(data.getAreaName())) {
                                            list_tag.add(data.getAreaName());
                                        }
                                        view.setAdapter(new TagAdapter<String>(list_tag) {

                                            @Override
                                            public View getView(FlowLayout parent, int position, String s) {
                                                // Each tag chip is inflated fresh from its own small
                                                // layout and labelled from list_tag at that
                                                // position.
                                                View v = MyBusinessFragment.this.getLayoutInflater().inflate(R.layout.item_hottag, null);
                                                TextView tv = (TextView) v.findViewById(R.id.tv_name);
                                                tv.setText(list_tag.get(position));
                                                return v;
                                            }
                                        });
                                    }
                                })
                                .text(R.id.tv_hot_num, "人数：" + data.getMembers())
                                .clicked(R.id.li_collect, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the row opens the circle's detail screen with
                                        // its id.
                                        Intent in = new Intent(getActivity(), BusinessXQActivity.class);
                                        in.putExtra("id", data.getBlockbusId());
                                        startActivity(in);
                                    }
                                })
                                .clicked(R.id.li_collectdel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An isOwner value of "1" turns the action into delete
                                        // after a confirmation dialog; any other value makes it a
                                        // leave request.
                                        if (data.getIsOwner().equals("1")) {
                                            PopupWindowNormalUtils.getInstance().getShareDialog(getActivity(), "确定要删除该商圈？", "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                                                @Override
                                                public void doWork() {
                                                    getDelData(data.getBlock(), data.getBlockbusId());
                                                }
                                            });
                                        } else {
                                            PopupWindowNormalUtils.getInstance().getShareDialog(getActivity(), "确定要退出该商圈？", "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                                                @Override
                                                public void doWork() {
                                                    getOutData(data.getBlock(), data.getBlockbusId());
                                                }
                                            });
                                        }
                                    }
                                })
                                .clicked(R.id.li_collectedit, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), PublishBusinessCircleActivity.class);
                                        intent.putExtra("id", data.getBlockbusId());
                                        startActivity(intent);
                                    }
                                })
                                .with(R.id.tv_left, new IViewInjector.Action<TextView>() {
                                    @Override
                                    public void action(TextView view) {
                                        // The label follows the same owner test as the click
                                        // handler, so the text matches what the tap will do.
                                        if (data.getIsOwner().equals("1")) {
                                            view.setText("删除");
                                        } else {
                                            view.setText("退出");
                                        }
                                    }
                                })
                                .with(R.id.li_collectedit, new IViewInjector.Action<LinearLayout>() {
                                    @Override
                                    public void action(LinearLayout view) {
                                        // Editing is offered to owners only; for others the edit
                                        // button is removed from layout, not just hidden.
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

    /**
     * The flag b is passed through to the request call unchanged; callers use true for the first
     * load and refresh, false for load-more and reloads after actions.
     */
    public void getData(boolean b) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyBusinesssList, Const.POST);
        // The saved login token goes in a header on every request made here.
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("block", "Commerce");
        // pageNum is read when the request is built, so callers must set it before calling.
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, MyBusinesssListM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                MyBusinesssListM model = (MyBusinesssListM) data;
                // Page 1 clears old rows only once the reply arrives, so the list stays visible
                // while reloading.
                if (pageNum == 1) {
                    dataa.clear();
                }
                dataa.addAll(model.getObject().getList());
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // After onDestroyView the bound views are nulled, so a late reply stops here
                // instead of touching them.
                if (emptyView == null) return;

                // The empty placeholder and the list are shown alternately, depending on whether
                // any rows exist after this page.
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
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                // A failed load-more steps the page back. Example: page 3 fails, pageNum returns
                // to 2, and the next scroll asks for 3 again.
                if (isLoadMore && pageNum > 1 && !"100".equals(obj.optString("code")))
                    pageNum--;
                isLoadMore = false;
                // Any code other than "100" shows the server's info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, b);
    }

    /**
     * Sends both the block and the circle id; on success the list reloads and other screens are
     * told to refresh.
     */
    public void getDelData(String bid, String busid) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Del, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("block", bid);
        mRequest.add("blockbusId", busid);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, CommonWithObjectM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithObjectM m = (CommonWithObjectM) data;
                // Reloads from page 1, so the list is cleared first.
                pageNum = 1;
                getData(false);
                // This string differs from the one onMessageEvent accepts, so the post does not
                // trigger a second reload here.
                EventBus.getDefault().post(new LocationMessageEvent("刷新首页"));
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

    /**
     * Only the circle id is sent, under the name commerceId; the block argument is not part of
     * this request.
     */
    public void getOutData(String bid,String busid) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.OutBusiness, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("commerceId", busid);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, CommonWithObjectM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithObjectM model = (CommonWithObjectM) data;
                // On success the server's info message is shown before the list reloads from page
                // 1.
                CommonUtil.showToask(getActivity(), model.getInfo());
                pageNum = 1;
                getData(false);
                EventBus.getDefault().post(new LocationMessageEvent("刷新首页"));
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
        // Clears the bound view fields, which the async callbacks check for null before using
        // them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreateView, so events keep arriving while the
        // fragment lives without a view.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMessageEvent(LocationMessageEvent event) {
        // Only this exact event string triggers a reload from page 1; any other
        // LocationMessageEvent is ignored.
        if ("刷新商界".equals(event.str)) {
            pageNum = 1;
            getData(false);
        }
    }

}
