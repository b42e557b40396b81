/*
 * Shows the user's collected business entries ("Commerce") as a paged list of cards with
 * pull-to-refresh and load-more. onCreateView binds the views and runs init to set up the refresh
 * callback, the load-more callback and the row adapter. It then loads page 1 with isRefresh set to
 * true. getData's listener replaces or appends to dataa, updates the adapter and switches between
 * the list and the empty view. onFinally clears isLoadMore and stops the spinner. When a request
 * that was not a refresh fails past page 1, it also steps pageNum back.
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
import com.selnolin.pingtaihui.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import model.CollectListM;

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
import utils.PreferencesUtils;
import utils.ToolUtils;

public class BusinessFragment extends Fragment {
    /**
     * The adapter's backing list. A page-1 response replaces its contents and later pages append
     * to it.
     */
    ArrayList<Object> dataa = new ArrayList<>();

    SlimAdapter mAdapter;
    private View fview;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    CollectListM model;
    private Bundle bundle;
    private PopupWindow mCiclePop;
    /**
     * A scratch list reused for each row's tags. It is cleared and refilled every time a row is
     * bound.
     */
    private ArrayList<String> list_tag = new ArrayList<>();

    /**
     * The page sent with the next request. Refresh resets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    int pageNum = 1;
    /**
     * Set by the load-more callback and reset by onFinally. While it is true, further load-more
     * callbacks are ignored.
     */
    boolean isLoadMore = false;

    public static BusinessFragment instantiation() {
        BusinessFragment fragment = new BusinessFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_list, null);
        unbinder = ButterKnife.bind(this, fview);

        // init runs before the page reset. pageNum is read only later, when getData builds the
        // request.
        init();
        // dataa is not cleared here. Because pageNum is 1, doWork clears it when the response
        // arrives.
        pageNum = 1;
        getData(true);
        return fview;
    }

    private void init() {
        LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                //refresh data here
                pageNum = 1;
                // Only the page number is reset. The current rows stay visible until doWork
                // replaces them with the page-1 response.
                getData(true);
            }
        });

        LoadUtils.loading(getActivity(), swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                //loadmore data here
                if (!isLoadMore) {
                    // The flag is raised before the page is advanced, so further scroll callbacks
                    // are ignored until onFinally resets it.
                    isLoadMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });

        mAdapter = SlimAdapter.create()
                .register(R.layout.item_colleat, new SlimInjector<CollectListM.ObjectBean.CollectListBean>() {
                    @Override
                    public void onInject(final CollectListM.ObjectBean.CollectListBean data, IViewInjector injector) {

                        injector.with(R.id.imv_hotbusiness, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {

                                // The cover URL goes through ToolUtils.getUrl. The same default
                                // image is used as the placeholder and on error, with no
                                // animation.
                                Glide.with(getActivity())
                                        .load(ToolUtils.getUrl(data.getCover()))
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef).dontAnimate())
                                        .into(view);

                            }
                        });

                        injector.text(R.id.tv_hot_title, data.getTitle());
                        injector.with(R.id.flowlayout_hot, new IViewInjector.Action<TagFlowLayout>() {
                            @Override
                            public void action(TagFlowLayout view) {
                                // Builds up to two tags: the tag first, then the area name. Each
                                // one is skipped if it is null or empty. For example, a tag with
                                // an empty area name gives a single chip.
                                list_tag.clear();

                                if (!TextUtils.isEmpty(data.getTag())) {
                                    list_tag.add(data.getTag());
                                }
                                if (!TextUtils.isEmpty(data.getAreaName())) {
                                    list_tag.add(data.getAreaName());
                                }
                                // TagFlowLayout asks the adapter for one view per list entry.
                                view.setAdapter(new TagAdapter<String>(list_tag) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        // Each chip is inflated from item_hottag, and its text is
                                        // the tag at that position.
                                        View v = getLayoutInflater().inflate(R.layout.item_hottag, null);
                                        TextView tv = (TextView) v.findViewById(R.id.tv_name);
                                        tv.setText(list_tag.get(position));
                                        return v;
                                    }
                                });
                            }
                        });

                        // The members count follows a fixed text label.
                        injector.text(R.id.tv_hot_num, "人数：" + data.getMembers());

                        injector.clicked(R.id.li_collect, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the business detail screen and passes the entry's blockbus
                                // id as the "id" extra.
                                Intent in = new Intent(getActivity(), BusinessXQActivity.class);
                                in.putExtra("id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });

                    }
                }).attachTo(recycleList);
    }

    /**
     * isRefresh is final because onFinally in the anonymous listener reads it to decide whether to
     * step the page back.
     */
    public void getData(final boolean isRefresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyCollectList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        // Same endpoint as ActivityFragment. targetType "Commerce" picks business entries.
        mRequest.add("targetType", "Commerce");
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<CollectListM>(getActivity(), true, CollectListM.class) {
                    @Override
                    public void doWork(CollectListM result, boolean isNetLoading) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (pageNum == 1) {
                            dataa.clear();
                        }
                        dataa.addAll(result.getObject().getCollectList());
                        // The adapter is updated before the null check. Only the visibility switch
                        // below is skipped once onDestroyView has cleared the views.
                        mAdapter.updateData(dataa).notifyDataSetChanged();
                        if (emptyView == null) {
                            return;
                        }

                        // An empty first page shows the empty view and hides the list. Any
                        // non-empty result shows the list.
                        if (dataa.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recycleList.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            recycleList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinally(JSONObject s) throws JSONException {
                        super.onFinally(s);
                        // swipeRefresh is null after onDestroyView, so the spinner is stopped only
                        // while the views are still bound.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        isLoadMore = false;
                        if (!"100".equals(s.getString("code"))) {
                            // Only a request that was not a refresh, past page 1, is rolled back.
                            // For example, a load-more for page 3 that returns a code other than
                            // "100" sets pageNum to 2, so the next load-more asks for page 3
                            // again. A failed refresh leaves pageNum at 1.
                            if (!isRefresh && pageNum > 1) {
                                pageNum--;
                            }
                            // Any code other than "100" shows the server's info text as a toast.
                            CommonUtils.showToask(getActivity(), s.getString("info"));
                        }
                    }
                }, true, isRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null. The listener checks emptyView and swipeRefresh to skip
        // views after this.
        unbinder.unbind();
    }
}
