/*
 * Shows the user's collected entries of target type "Connection" as a paged list of person cards,
 * with pull-to-refresh and load-more. onCreateView inflates the layout, binds the views, calls
 * init to wire refresh, load-more and the row adapter, and then requests page 1. getData posts the
 * page request. Its listener appends the rows to dataa, pushes them into mAdapter and switches
 * between the list and the empty view. pageNum and isLoadMore are shared between the load-more
 * callback and the listener. init must run before getData because the listener writes to mAdapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.PersonalXQActivity;
import com.selnolin.pingtaihui.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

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

public class PersonalFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned as the fragment's view.
     */
    private View fview;
    private Bundle bundle;
    private PopupWindow mCiclePop;

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the three bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    CollectListM model;
    SlimAdapter mAdapter;
    /**
     * Rows gathered across all loaded pages. The list is cleared only when a response arrives
     * while pageNum is 1.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    private ArrayList<String> list_tag = new ArrayList<>();

    /**
     * Page number sent with each request. Refresh resets it to 1, load-more raises it, and
     * onFinally lowers it again when a load-more response carries a code other than "100".
     */
    int pageNum = 1;
    /**
     * True while a load-more request is in flight, so further scroll triggers are ignored until
     * onFinally clears it.
     */
    boolean isLoadMore = false;

    public static PersonalFragment instantiation() {
        PersonalFragment fragment = new PersonalFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_list, null);
        // Binding has to come before init, because init hands swipeRefresh and recycleList to
        // LoadUtils.
        unbinder = ButterKnife.bind(this, fview);
        init();
        // The first load runs with pageNum reset to 1, so it starts from an empty list.
        pageNum = 1;
        getData(false);
        return fview;
    }

    private void init() {
        // Pull-to-refresh restarts from page 1. The listener then clears dataa before adding, so
        // the list is replaced rather than extended.
        LoadUtils.refresh(getActivity(), swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                pageNum = 1;
                getData(true);
            }
        });

        // Load-more asks for the next page only when none is pending. For example, with pageNum at
        // 2 the first trigger requests page 3, and repeated triggers do nothing until onFinally
        // resets isLoadMore.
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

        // Each CollectListBean is drawn with item_personal and the adapter is attached to
        // recycleList. Rows come from dataa through updateData in getData.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_personal, new SlimInjector<CollectListM.ObjectBean.CollectListBean>() {
                    @Override
                    public void onInject(final CollectListM.ObjectBean.CollectListBean data, IViewInjector injector) {
                        // Hides the add control, shows the divider and loads the user head into
                        // the rounded image. The userdef image is shown while loading and when the
                        // load fails.
                        injector
                                .gone(R.id.li_personal_add)
                                .visible(R.id.li_personal_line)
                                .with(R.id.imv_hotbusiness, new IViewInjector.Action<RoundedImageView>() {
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
                                .with(R.id.imv_hotbusiness_pjguan, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        // The second image is also driven by the user head value,
                                        // through ToolUtils rather than Glide.
                                        ToolUtils.SetdataWithImageview(data.getUserhead(), view);
                                    }
                                });


                        // Builds the intro line from position and company. Both present gives "A |
                        // B". Only one present shows that one alone. Neither present hides the
                        // line.
                        if (!TextUtils.isEmpty(data.getPositionName())
                                && !TextUtils.isEmpty(data.getCompanyName())) {

                            injector.visible(R.id.tv_personal_intro);
                            injector.text(R.id.tv_personal_intro, data.getPositionName() + " | " + data.getCompanyName());

                        } else if (TextUtils.isEmpty(data.getPositionName())
                                && !TextUtils.isEmpty(data.getCompanyName())) {
                            injector.text(R.id.tv_personal_intro, data.getCompanyName());
                            injector.visible(R.id.tv_personal_intro);
                        } else if (!TextUtils.isEmpty(data.getPositionName())
                                && TextUtils.isEmpty(data.getCompanyName())) {
                            injector.text(R.id.tv_personal_intro, data.getPositionName());
                            injector.visible(R.id.tv_personal_intro);
                        } else {
                            injector.gone(R.id.tv_personal_intro);
                        }
                        // Tapping the row opens PersonalXQActivity, passing the entry's blockbusId
                        // as the "id" extra.
                        injector.text(R.id.tv_personal_uname, data.getUserName())
                                .clicked(R.id.li_personal, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent  in = new Intent(getActivity(), PersonalXQActivity.class);
                                        in.putExtra("id", data.getBlockbusId());
                                        startActivity(in);
                                    }
                                });
                    }
                }).attachTo(recycleList);
    }

    /**
     * POSTs to MyCollectList with the stored token as a header, targetType "Connection" and the
     * current pageNum. The listener applies the result to the shared list state.
     */
    public void getData(final boolean isRefresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyCollectList, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("targetType", "Connection");
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, CollectListM.class) {
            @Override
            public void doWork(Object object, boolean isFromCache) {
                CollectListM model = (CollectListM) object;
                // Page 1 replaces the rows and later pages append. For example, 20 rows plus a
                // page-2 response of 10 rows gives 30.
                if (pageNum == 1) {
                    dataa.clear();
                }
                dataa.addAll(model.getObject().getCollectList());
                // The adapter is given the same dataa list each time and then told to redraw
                // everything.
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // The view fields become null once the view is destroyed and unbound. The
                // visibility switch is then skipped, while the adapter update above still runs.
                if (emptyView == null) {
                    return;
                }
                // An empty result after clearing, or no rows at all, shows the empty view in place
                // of the list.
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
                // Stops the spinner after either a refresh or a load-more. The null check covers a
                // response that arrives after the view is gone.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // Undoes the page increment of a failed load-more so that the next scroll asks for
                // the same page again. For example, a bump to 3 with a non-"100" code returns
                // pageNum to 2. optString yields an empty string when "code" is missing, which
                // also counts as a failure here.
                if (isLoadMore && pageNum > 1 && !"100".equals(object.optString("code"))) {
                    pageNum--;
                }
                // Cleared whatever the outcome, so load-more can fire again.
                isLoadMore = false;

                // getString throws JSONException if "code" or "info" is absent. Any code other
                // than "100" shows the server's info text as a toast.
                if (!"100".equals(object.getString("code"))) {
                    CommonUtils.showToask(getActivity(), object.getString("info"));
                }
            }
        }, true, isRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The listener's null checks depend on this for responses
        // that arrive later.
        unbinder.unbind();
    }
}
