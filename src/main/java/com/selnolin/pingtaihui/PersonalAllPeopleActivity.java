/*
 * Shows a person's connections as a paged list, fetched by POST with the account id taken from the
 * launching intent's "Id" extra. onCreate binds the views, calls init and loads page 1. init wires
 * three things: pull-to-refresh, which goes back to page 1; load-more on scroll, which asks for
 * the next page; and a SlimAdapter on recycleList. getData sends the request. Its doWork fills
 * Temp_List, and its onFinally switches between the list and the empty view, clears the loading
 * flags and shows the server's info text. pageNum, isLoadingMore and mAdapter are not declared
 * here, so they come from BaseActivity.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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

import model.PersonalAllModel;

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

public class PersonalAllPeopleActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Holds the rows of every page loaded so far. Page 1 clears the list first, and later pages
     * append to it.
     */
    ArrayList<PersonalAllModel.ObjectBean.ConnectionsBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_all_people);
        // This must run after setContentView so that the bound ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        ChangLayLeftTitle("全部人脉");
        init();
        // The first load passes true, so the progress indicator is shown.
        getData(true);
    }

    private void init() {
        emptyHint.setText("暂无内容");

        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Going back to page 1 makes doWork clear Temp_List, so a refresh replaces the
                // rows instead of adding to them.
                pageNum = 1;
                getData(true);
            }
        });

        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // The flag drops scroll callbacks that arrive while a page is still loading, so
                // pages are not skipped. onFinally clears it again.
                if (!isLoadingMore) {
                    isLoadingMore = true;

                    // For example, if page 1 is shown, the load-more request asks for page 2.
                    pageNum++;
                    // Load-more passes false, so no progress indicator is shown.
                    getData(false);
                }
            }
        });

        mAdapter = SlimAdapter.create()
                .register(R.layout.item_guanzhu, new SlimInjector<PersonalAllModel.ObjectBean.ConnectionsBean>() {
                    @Override
                    public void onInject(final PersonalAllModel.ObjectBean.ConnectionsBean data, IViewInjector injector) {
                        injector
                                .with(R.id.iv_pic, new IViewInjector.Action<RoundedImageView>() {
                                    @Override
                                    public void action(RoundedImageView view) {
                                        // The image URL is Base_IpIMage plus the user's head path.
                                        // If the image is loading or fails, usercircle is shown.
                                        Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getUserhead())
                                                .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                                                .into(view);

                                    }
                                })
                                .text(R.id.tv_title, data.getUserName())
                                .text(R.id.tv_creater, "公司：" + data.getCompanyName())
                                .text(R.id.tv_mark, "职务：" + data.getPositionName())
                                .clicked(R.id.li_per, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping a row opens PerMessActivity and passes that
                                        // row's account id as "Id".
                                        Intent in = new Intent(baseContext, PerMessActivity.class);
                                        in.putExtra("Id", data.getAccountInfoId());
                                        startActivity(in);
                                    }
                                });
                    }
                })
                .attachTo(recycleList);
    }


    /**
     * showProgress is passed as the last argument of the request call.
     */
    public void getData(boolean showProgress){
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PersonalMembers, Const.POST);
        mRequest.add("accountInfoId", getIntent().getStringExtra("Id"));
        mRequest.add("pageNum", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, PersonalAllModel.class) {

                    @Override
                    public void doWork(Object data, boolean isOne) {
                        PersonalAllModel model = (PersonalAllModel) data;
                        // Only page 1 clears the list, so a later page adds to the rows already
                        // shown.
                        if (pageNum == 1) {
                            Temp_List.clear();
                        }

                        Temp_List.addAll(model.getObject().getConnections());
                        // The same Temp_List instance is passed to the adapter each time, and then
                        // the whole list is redrawn.
                        mAdapter.updateData(Temp_List).notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);

                        // The choice depends on the total size of Temp_List. An empty later page
                        // keeps the earlier rows on screen; the empty view appears only when
                        // nothing has loaded.
                        if (Temp_List.size() == 0) {
                            recycleList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recycleList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }

                        // Both the load-more guard and the refresh spinner are reset here, so the
                        // next scroll or pull can start a new request.
                        isLoadingMore = false;
                        swipeRefresh.setRefreshing(false);

                        // Any code other than "100" shows the response's info text as a toast.
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(baseContext, obj.getString("info"));
                        }
                    }
                }, true, showProgress);
    }
}
