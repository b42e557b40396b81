/*
 * Shows business circles as a row of tag filters (recycleType) and a result list (recycleList),
 * with a search box and pull-to-refresh. onCreate binds the views, init wires the adapters and
 * listeners, and then getLeftData fetches the tags. On success it selects the tag whose dicId
 * matches the "dicId" intent extra and calls getRightData for that tag's name. getRightData posts
 * the area, location, search text, Page and dicName, then replaces or appends to datalist
 * depending on Page. The tag click, the search action and refresh all share Page and dicName, and
 * each resets Page to 1 before refetching.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.BusinessResultM;
import model.BusinessTypeM;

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
import utils.MyUtils;

public class MoreBusinessCircleActivity extends BaseActivity {

    @BindView(R.id.ed_searchall)
    EditText edSearchall;
    @BindView(R.id.recycle_type)
    RecyclerView recycleType;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_business_null)
    TextView tvBusinessNull;

    /**
     * Tags shown by mAdapter. Each bean's check flag, where 1 means selected, decides its text
     * colour.
     */
    ArrayList<BusinessTypeM.ObjectBean.TagsBean> data_aa = new ArrayList<>();
    /**
     * Results shown by listAdapter. The list is cleared only when a response arrives while Page is
     * 1.
     */
    ArrayList<BusinessResultM.ObjectBean.CommerceListBean> datalist = new ArrayList<>();
    /**
     * Page number sent with each list request. Every caller here sets it to 1 first, so each
     * response replaces the list.
     */
    int Page = 1;
    /**
     * Name of the selected tag, reused by refresh and search so both keep the current tag filter.
     */
    String dicName;

    private SlimAdapter listAdapter;
    /**
     * Position in data_aa of the tag matching the "dicId" extra. It stays 0 when nothing matches,
     * so the first tag is selected.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_business_circle);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this);
        init();
        // Tags load first. The list request is only started from the tag response.
        getLeftData(false);
    }

    private void init() {
        LoadUtils.refresh(MoreBusinessCircleActivity.this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Resetting to page 1 makes the response clear datalist instead of appending to
                // it.
                Page = 1;
                getRightData(true, dicName);
            }
        });

        edSearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) edSearchall.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(baseContext.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // An empty box shows a prompt and sends nothing. Otherwise getRightData reads
                    // the search text straight from edSearchall.
                    if (MyUtils.IsEmpty(edSearchall)) {
                        toast("请输入搜索内容");
                    } else {
                        Page = 1;
                        getRightData(true, dicName);
                    }
                }
                return false;
            }
        });
        LoadUtils.loading(MoreBusinessCircleActivity.this, null, recycleType, false, null);
        LoadUtils.loading(MoreBusinessCircleActivity.this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {

            }
        });

        // Clicking a tag stores its name, restarts at page 1 and requests results. It then clears
        // every check flag and sets only the clicked one, so exactly one tag is highlighted.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_type, new SlimInjector<BusinessTypeM.ObjectBean.TagsBean>() {
                    @Override
                    public void onInject(final BusinessTypeM.ObjectBean.TagsBean data, IViewInjector injector) {
                        injector.text(R.id.tv_type, data.getDicName())
                                .clicked(R.id.tv_type,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dicName = data.getDicName();
                                Page = 1;
                                getRightData(true, data.getDicName());
                                // Example: tags A, B and C with B checked. Clicking C sets all
                                // three to 0, then C to 1. notifyDataSetChanged then redraws C in
                                // colorAccent and B in black.
                                for (BusinessTypeM.ObjectBean.TagsBean bean : data_aa) {
                                    bean.setCheck(0);
                                }
                                data.setCheck(1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }).with(R.id.tv_type, new IViewInjector.Action<TextView>() {
                            @Override
                            public void action(TextView view) {
                                if (data.getCheck() == 1){
                                    view.setTextColor(getResources().getColor(R.color.colorAccent));
                                } else {
                                    view.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                        });
                    }
                }).attachTo(recycleType);

        // Each result row shows the logo, title, distance, tag and member count. Tapping the row
        // opens BusinessCircleXQActivity with the circle's title and id.
        listAdapter = SlimAdapter.create()
                .register(R.layout.item_business_hot, new SlimInjector<BusinessResultM.ObjectBean.CommerceListBean>() {
                    @Override
                    public void onInject(final BusinessResultM.ObjectBean.CommerceListBean data, IViewInjector injector) {
                        injector.with(R.id.imv_sy_hot, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The image URL is the image base address followed by the logo
                                // path. The placeholder is used while loading and on error, and
                                // animation is turned off.
                                Glide.with(MoreBusinessCircleActivity.this)
                                        .load(HttpIP.Base_IpIMage + data.getLogo())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.imagedef)
                                                .error(R.mipmap.imagedef)
                                                .dontAnimate())
                                        .into(view);
                            }
                        });
                        // The member count gets the suffix 人, so 12 members shows as "12人".
                        injector.text(R.id.tv_sy_hottitle, data.getTitle())
                                .text(R.id.tv_sy_hotlocation, data.getDistance())
                                .text(R.id.tv_sy_hotmark, data.getTag())
                                .text(R.id.tv_sy_num, data.getMembers() + "人")
                                .clicked(R.id.li_hot, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(MoreBusinessCircleActivity.this, BusinessCircleXQActivity.class);
                                        in.putExtra("title", data.getTitle());
                                        in.putExtra("Id", data.getBlockbusId());
                                        startActivity(in);
                                    }
                                });
                    }
                }).attachTo(recycleList);
    }

    /**
     * 加载商圈标签数据
     **/
    public void getLeftData(Boolean showDialog) {
        // A POST with no parameters; the response lists all tags.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessType, Const.POST);

        CallServer.getRequestInstance().add(MoreBusinessCircleActivity.this, 0, mRequest, new CustomHttpListener
                <BusinessTypeM>(MoreBusinessCircleActivity.this, true, BusinessTypeM.class) {
            @Override
            public void doWork(BusinessTypeM model, boolean isOne) {

                // Clearing before adding keeps a repeated load from duplicating tags.
                data_aa.clear();
                data_aa.addAll(model.getObject().getTags());

                // Every tag is compared, so if several share the id the last match wins.
                for (int i = 0; i < model.getObject().getTags().size(); i++) {
                    if (getIntent().getStringExtra("dicId").equals(model.getObject().getTags().get(i).getDicId())) {
                        index = i;
                    }
                }

                // dicName is stored before the list request so later refresh and search use the
                // same tag. The first list request always shows the dialog.
                dicName = data_aa.get(index).getDicName();
                getRightData(true, data_aa.get(index).getDicName());
                data_aa.get(index).setCheck(1);

                // The check flag is set before the redraw, so the selected tag appears highlighted
                // at once.
                mAdapter.updateData(data_aa).notifyDataSetChanged();

            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Stops the refresh spinner and shows the server's info text for any code other
                // than "100".
                swipeRefresh.setRefreshing(false);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(MoreBusinessCircleActivity.this, obj.getString("info"));
                }

            }
        }, true, showDialog);
    }

    /**
     * 加载商圈列表数据
     **/
    public void getRightData(boolean showDialog, String dicName) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.BusinessResult, Const.POST);

        // Area and coordinates come from GetString; latitude is read under the key "lag".
        mRequest.add("areaId", GetString("areaId"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("searchKey", edSearchall.getText().toString());
        mRequest.add("page", Page);
        // The tag name is passed in, while the search text and Page come from the activity's
        // current state.
        mRequest.add("dicName", dicName);

        CallServer.getRequestInstance().add(MoreBusinessCircleActivity.this, 0, mRequest, new CustomHttpListener
                <BusinessResultM>(MoreBusinessCircleActivity.this, true, BusinessResultM.class) {
            @Override
            public void doWork(BusinessResultM model, boolean isOne) {

                // Page 1 replaces the list and other pages append. For example, 10 existing items
                // plus 10 new ones on Page 2 gives 20.
                if (Page == 1) {
                    datalist.clear();
                }
                datalist.addAll(model.getObject().getCommerceList());
                listAdapter.updateData(datalist).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                // The empty-state text replaces the list whenever datalist has no items after a
                // response. If a first-page request fails, the earlier results are not cleared and
                // stay visible.
                if (datalist.size() == 0) {
                    tvBusinessNull.setVisibility(View.VISIBLE);
                    recycleList.setVisibility(View.GONE);
                } else {
                    tvBusinessNull.setVisibility(View.GONE);
                    recycleList.setVisibility(View.VISIBLE);
                }
                // A code other than "100" shows the server's info text, alongside any results
                // already shown.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(MoreBusinessCircleActivity.this, obj.getString("info"));
                }

            }
        }, true, showDialog);
    }
}
