/*
 * Shows the user's collected entries of target type "Partner" as a paged list of cards, with
 * pull-to-refresh and load-more. onCreateView inflates and binds the views, runs init to set up
 * refresh, load-more and the row adapter, and then asks for page 1. getData posts the request, and
 * its listener merges the rows into dataa, refreshes mAdapter and switches between the list and
 * the empty view. pageNum and isLoadMore are shared by the load-more callback and the listener. A
 * load-more page is undone only when no parsed result arrived, which the listener tracks in its
 * own loaded flag.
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
import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.ShangJiXQActivity;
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

public class ShangJiFragment extends Fragment {
    /**
     * Root view inflated in onCreateView, bound by ButterKnife and returned to the fragment
     * manager.
     */
    private View fview;
    private Bundle bundle;
    private PopupWindow mCiclePop;

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    /**
     * Handle from ButterKnife.bind, released in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    CollectListM model;
    SlimAdapter mAdapter;
    /**
     * Rows accumulated over the loaded pages. The list is cleared only by a response that arrives
     * while pageNum is 1.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    /**
     * Scratch list of tag labels, cleared and refilled each time a row's tag layout is bound.
     */
    private ArrayList<String> list_tag = new ArrayList<>();
    private TagAdapter<String> adapter;

    /**
     * Page sent with each request. Refresh sets it to 1, load-more raises it, and onFinally lowers
     * it when a load-more produced no result.
     */
    int pageNum = 1;
    /**
     * Marks a pending load-more so that repeated scroll triggers cannot skip pages.
     */
    boolean isLoadMore = false;

    public static ShangJiFragment instantiation() {
        ShangJiFragment fragment = new ShangJiFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_list, null);
        // Must run before init, which passes the bound swipeRefresh and recycleList to LoadUtils.
        unbinder = ButterKnife.bind(this, fview);
        init();
        // The first load runs with pageNum reset to 1, so it starts from an empty list.
        pageNum = 1;
        getData(false);
        return fview;
    }

    private void init() {
        // Refresh resets to page 1, so the response clears dataa and replaces the rows.
        LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum = 1;
                getData(true);
            }
        });

        // Requests the next page only when none is pending. For example, pageNum 1 becomes 2 on
        // the first trigger, and later triggers wait until onFinally clears isLoadMore.
        LoadUtils.loading(getActivity(), swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });

        // Binds each CollectListBean into item_shangji and attaches the adapter to recycleList.
        // getData supplies the rows through updateData.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_shangji, new SlimInjector<CollectListM.ObjectBean.CollectListBean>() {
                    @Override
                    public void onInject(final CollectListM.ObjectBean.CollectListBean data, IViewInjector injector) {
                        // Shows the divider, hides the time label and loads the cover into the
                        // main image, using imagedef as the placeholder and error image.
                        injector
                                .visible(R.id.li_sahngji_line)
                                .gone(R.id.tv_sj_utime)
                                .with(R.id.imv_sj, new IViewInjector.Action<RoundedImageView>() {
                                    @Override
                                    public void action(RoundedImageView view) {
                                        Glide.with(getActivity())
                                                .load(ToolUtils.getUrl(data.getCover()))
                                                .apply(new RequestOptions()
                                                        .placeholder(R.mipmap.imagedef)
                                                        .error(R.mipmap.imagedef)
                                                        .dontAnimate())
                                                .into(view);
                                    }
                                }).with(R.id.imv_sj_guan, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                // A second image is set from the user head through ToolUtils.
                                ToolUtils.SetdataWithImageview(data.getUserhead(), view);
                            }
                        })
                                .text(R.id.tv_sj_title, data.getTitle())
                                .with(R.id.flowlayout_sj, new IViewInjector.Action<TagFlowLayout>() {
                                    @Override
                                    public void action(TagFlowLayout view) {
                                        // Up to two tags are collected: the tag, then the area
                                        // name. Empty values are skipped, so a row with neither
                                        // gets an empty tag layout.
                                        list_tag.clear();
                                        if (!TextUtils.isEmpty(data.getTag())) {
                                            list_tag.add(data.getTag());
                                        }
                                        if (!TextUtils.isEmpty(data.getAreaName())) {
                                            list_tag.add(data.getAreaName());
                                        }

                                        // A new TagAdapter over list_tag is set on each bind.
                                        // getView inflates item_hottag and takes its text from
                                        // list_tag by position rather than from its string
                                        // parameter.
                                        view.setAdapter(new TagAdapter<String>(list_tag) {
                                            @Override
                                            public View getView(FlowLayout parent, int position, String o) {
                                                View v = getLayoutInflater().inflate(R.layout.item_hottag, null);
                                                TextView tv = (TextView) v.findViewById(R.id.tv_name);
                                                tv.setText(list_tag.get(position));

                                                return v;
                                            }
                                        });
                                    }
                                })
                                .with(R.id.imv_sj_upic, new IViewInjector.Action<RoundedImageView>() {
                                    @Override
                                    public void action(RoundedImageView view) {
                                        Glide.with(getActivity())
                                                .load(ToolUtils.getUrl(data.getUserhead()))
                                                .apply(new RequestOptions()
                                                        .placeholder(R.mipmap.userdef)
                                                        .error(R.mipmap.userdef)
                                                        .dontAnimate())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_sj_uname, data.getUserName())
                                .text(R.id.tv_sj_ujob, data.getPositionName())
                                .clicked(R.id.li_hotbusiness, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(getActivity(), ShangJiXQActivity.class);
                                        in.putExtra("id", data.getBlockbusId());
                                        startActivity(in);
                                    }
                                });
                    }
                }).attachTo(recycleList);
    }

    /**
     * POSTs to MyCollectList with the stored token header, targetType "Partner" and the current
     * pageNum.
     */
    public void getData(final boolean isRefresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyCollectList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("targetType", "Partner");
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, CollectListM.class) {
            // Set only when doWork runs, meaning a parsed result was delivered. onFinally reads it
            // to decide whether to undo a load-more page.
            boolean loaded = false;

            @Override
            public void doWork(Object object, boolean isFromCache) {
                loaded = true;
                CollectListM model = (CollectListM) object;
                // Page 1 replaces the rows and other pages append. For example, 20 existing rows
                // plus a page-2 result of 10 rows gives 30.
                if (pageNum == 1) {
                    dataa.clear();
                }
                dataa.addAll(model.getObject().getCollectList());
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // Either view may already be null after onDestroyView, so the visibility switch is
                // skipped. The adapter has still been updated above.
                if (emptyView == null || recycleList == null) {
                    return;
                }
                // No rows shows the empty view and hides the list. Otherwise the reverse applies.
                if (dataa.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinally(JSONObject object) throws JSONException {
                super.onFinally(object);
                // Steps back a load-more page only when no result reached doWork. For example, a
                // bump to 3 followed by no result returns pageNum to 2. Unlike a check of the
                // response code, a delivered result keeps the page even when its code is not
                // "100".
                if (isLoadMore && !loaded && pageNum > 1) {
                    pageNum--;
                }
                if (swipeRefresh != null) {
                    // Ends the refresh spinner for both refresh and load-more. The null check
                    // covers a response that arrives after the view is destroyed.
                    swipeRefresh.setRefreshing(false);
                }
                // Cleared on every outcome so that load-more can fire again.
                isLoadMore = false;

                // getString throws JSONException if "code" or "info" is missing. Any code other
                // than "100" shows info as a toast.
                if (!"100".equals(object.getString("code"))) {
                    CommonUtils.showToask(getActivity(), object.getString("info"));
                }
            }
        }, true, isRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the listener checks them for null before use.
        unbinder.unbind();
    }
}
