/*
 * Shows a paged, pull-to-refresh list of teams fetched from the MyCollectList endpoint with
 * targetType "Team". onCreateView binds the views, calls init to set up the refresh and load-more
 * callbacks and the adapter, then requests page 1. getData posts the token and page number; its
 * listener either replaces or appends to dataa, then onFinally stops the refresh spinner, rolls
 * back a failed load-more and shows server errors. pageNum and isLoadMore are shared by the
 * callbacks and the listener. Tapping an item opens TeamXQActivity with that item's id.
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
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.TeamXQActivity;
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

public class TeamFragment extends Fragment {

    private View fview;
    Unbinder unbinder;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    SlimAdapter mAdapter;
    CollectListM model;
    ArrayList<Object> dataa = new ArrayList<>();
    private Bundle bundle;
    private PopupWindow mCiclePop;
    private ArrayList<String> list_tag = new ArrayList<>();

    public TeamFragment() {
        // Required empty public constructor
    }

    public static TeamFragment instantiation() {
        TeamFragment fragment = new TeamFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fview = inflater.inflate(R.layout.layout_list, null);
        // Binding must come before init, which uses swipeRefresh and recycleList; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, fview);
        init();
        // Resetting to page 1 makes the first response replace dataa rather than append to it,
        // even when the view is recreated on the same fragment instance.
        pageNum = 1;
        getData(false);
        return fview;
    }

    /**
     * The page number sent as "page"; 1 means the response replaces the list, and anything higher
     * appends to it.
     */
    int pageNum = 1;
    /**
     * Set while a load-more request is in flight so repeated triggers are ignored; onFinally
     * clears it whether the request succeeded or failed.
     */
    boolean isLoadMore = false;

    private void init() {
        LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // A pull-to-refresh always goes back to page 1, so the existing items are cleared
                // when the response arrives.
                pageNum = 1;
                getData(true);
            }
        });

        LoadUtils.loading(getActivity(), swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // If load-more fires twice before a response, only the first call moves pageNum,
                // for example from 1 to 2, and only one request is sent.
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });

        // Every element in dataa is a CollectListBean rendered with item_team; the adapter is
        // attached once and refreshed through updateData.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_team, new SlimInjector<CollectListM.ObjectBean.CollectListBean>() {

                    @Override
                    public void onInject(final CollectListM.ObjectBean.CollectListBean data, IViewInjector injector) {
                        // Shows the line view and hides the collect count for each row.
                        injector.visible(R.id.li_team_line).gone(R.id.li_team_collectnum);
                        injector.with(R.id.imv_sj, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(getActivity())
                                        .load(ToolUtils.getUrl(data.getCover()))
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                                        .into(view);
                            }
                        })
                                .text(R.id.tv_sj_title, data.getTitle())
                                .with(R.id.flowlayout_team, new IViewInjector.Action<TagFlowLayout>() {
                                    @Override
                                    public void action(final TagFlowLayout view) {
                                        // list_tag is one field shared by all rows and is rebuilt
                                        // on each bind. It ends up with at most two chips, the tag
                                        // first and then the area name, each added only if
                                        // non-empty. For example, an empty tag and an area "A"
                                        // give one chip, "A".
                                        list_tag.clear();
                                        if (!TextUtils.isEmpty(data.getTag())) {
                                            list_tag.add(data.getTag());
                                        }
                                        if (!TextUtils.isEmpty(data.getAreaName())) {
                                            list_tag.add(data.getAreaName());
                                        }
                                        view.setAdapter(new TagAdapter<String>(list_tag) {
                                            @Override
                                            public View getView(FlowLayout parent, int position, String attriBean) {
                                                // Each chip is inflated from item_hottag, and its
                                                // tv_name shows the string at that position in
                                                // list_tag.
                                                View v = getLayoutInflater().inflate(R.layout.item_hottag, null);
                                                TextView tv = (TextView) v.findViewById(R.id.tv_name);
                                                tv.setText(list_tag.get(position));
                                                return v;
                                            }
                                        });
                                    }
                                })
                                .text(R.id.tv_sj_uname, "人数：" + data.getMembers())
                                .clicked(R.id.li_hotbusiness, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(getActivity(), TeamXQActivity.class);
                                        // The detail screen receives the item's blockbusId under
                                        // the "id" extra.
                                        in.putExtra("id", data.getBlockbusId());
                                        startActivity(in);

                                    }
                                });

                    }

                })
                .attachTo(recycleList);
    }

    /**
     * isRefresh is passed as the last argument to CallServer.add. pageNum chooses the page, so
     * callers set it before calling.
     */
    public void getData(final boolean isRefresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyCollectList, Const.POST);
        // The token is read from preferences and sent as a header.
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("targetType", "Team");
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, CollectListM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CollectListM collectListM = (CollectListM) data;
                // Page 1 replaces the list and later pages append. For example, page 2's items
                // follow page 1's.
                if (pageNum == 1) {
                    dataa.clear();
                }
                dataa.addAll(collectListM.getObject().getCollectList());
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // After onDestroyView the bound fields are null, so a late response stops here
                // instead of touching views that are gone.
                if (emptyView == null) {
                    return;
                }
                // An empty result shows emptyView in place of the list.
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
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // Undoes the increment from a failed load-more. For example, if pageNum went from
                // 2 to 3 and the code is not "100", it returns to 2, so the next scroll retries
                // page 3.
                if (isLoadMore && pageNum > 1 && !"100".equals(obj.optString("code"))) {
                    pageNum--;
                }
                isLoadMore = false;
                // Any code other than "100" shows the server's info text as a toast. getString
                // throws JSONException if the key is missing.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, isRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recycleList, emptyView and swipeRefresh; the async callbacks check for those
        // nulls.
        unbinder.unbind();
    }
}
