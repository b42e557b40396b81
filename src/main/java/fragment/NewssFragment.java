/*
 * Fragment that lists the user's collected news items page by page, sending the stored token with
 * each request. onCreateView binds views, sets up refresh, load-more and the row adapter in init,
 * then requests page 1. getData reads the shared pageNum. Load-more increments pageNum before its
 * request, and onFinally rolls it back if that load failed; isLoadMore blocks a second load-more
 * until then. onDestroyView unbinds the views, and the callbacks check for null views before using
 * them.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.NewXQActivity;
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
import utils.Tools;

public class NewssFragment extends Fragment {
    private Bundle bundle;
    Unbinder unbinder;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private View fview;
    SlimAdapter mAdapter;
    CollectListM model;

    public static NewssFragment instantiation() {
        NewssFragment fragment = new NewssFragment();
        return fragment;
    }

    /**
     * Rows from all loaded pages, holding CollectListBean items; cleared when page 1 arrives.
     */
    ArrayList<Object> dataa = new ArrayList<>();
    private ArrayList<String> list_tag = new ArrayList<>();

    /**
     * Page last requested. Refresh resets it to 1, and load-more increments it before sending.
     */
    int pageNum = 1;
    /**
     * True from a load-more request until its onFinally runs, which stops load-more requests from
     * overlapping.
     */
    boolean isLoadMore = false;
    private PopupWindow mCiclePop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_list, null);
        unbinder = ButterKnife.bind(this, fview);
        init();
        pageNum = 1;
        getData(false);
        return fview;
    }


    private void init() {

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
                // For example, reaching the end twice quickly sends only one request, for page 2;
                // the second callback sees isLoadMore set and does nothing.
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageNum++;
                    getData(false);
                }
            }
        });
        // Rows reuse the news item layout. Tapping a row opens NewXQActivity with getBlockbusId as
        // the id extra.
        mAdapter = SlimAdapter.create().register(R.layout.item_news, new SlimInjector<CollectListM.ObjectBean.CollectListBean>() {
            @Override
            public void onInject(final CollectListM.ObjectBean.CollectListBean  data, IViewInjector injector) {
                injector.text(R.id.tv_news_title,  data.getTitle());
                injector.text(R.id.tv_news_seenum,  data.getViewNum());
                injector.text(R.id.tv_news_time, data.getShowDate());
                injector.with(R.id.imv_news, new IViewInjector.Action<RoundedImageView>() {
                    @Override
                    public void action(RoundedImageView view) {
                        Glide.with(getActivity()).load(Tools.getUrl(data.getCover()))
                                .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate()).into(view);
                    }
                });
                injector.clicked(R.id.li_news, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivity(), NewXQActivity.class);
                        in.putExtra("id", data.getBlockbusId());
                        startActivity(in);
                    }
                });
            }
        }).attachTo(recycleList);
    }


    public void getData(boolean b) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MyCollectList, Const.POST);
        // Sends the stored token as a header, with targetType Information and the current pageNum.
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("targetType", "Information");
        mRequest.add("page", pageNum);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener(getActivity(), true, CollectListM.class) {
            @Override
            public void doWork(Object o, boolean isFromCache) {
                CollectListM model = (CollectListM) o;
                // Page 1 replaces the rows; later pages append to them.
                if (pageNum == 1)
                    dataa.clear();
                dataa.addAll(model.getObject().getCollectList());
                mAdapter.updateData(dataa).notifyDataSetChanged();
                // After onDestroyView has unbound the fragment, the views are null, so a late
                // response stops here. The adapter has already been updated above.
                if (emptyView == null)
                    return;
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
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
                // A failed load-more undoes its increment. For example, a failure on page 3 sets
                // pageNum back to 2, so the next attempt asks for page 3 again. optString gives an
                // empty string when code is missing, so a missing code also counts as a failure.
                if (isLoadMore && pageNum > 1 && !"100".equals(obj.optString("code")))
                    pageNum--;
                // Reset here, before getString, which throws when code is absent, so a missing
                // code does not leave load-more blocked.
                isLoadMore = false;
                String code = obj.getString("code");
                if (!"100".equals(code))
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
            }
        }, true, b);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; calling unbind a second time would throw.
        unbinder.unbind();
    }
}
