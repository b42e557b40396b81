/*
 * Shows a person's connections in a grid, paging through the same POST endpoint with the account
 * id from the intent's "Id" extra. init wires pull-to-refresh back to page 1 and grid load-more
 * for the next page. It also puts a GridViewAdapter on recycleList, built over data_aa. getData
 * overrides the base class method. Its doWork adds rows to data_aa and redraws, and its onFinally
 * stops the spinner, clears the load-more flag and shows the server's info text.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import model.PersonalMembersM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.LoadUtils;

public class PersonalMemberActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private GridViewAdapter madapter;
    /**
     * The adapter is built over this very instance, so the rows must only be changed through clear
     * and addAll.
     */
    ArrayList<PersonalMembersM.ObjectBean.ConnectionsBean> data_aa = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_member);
        ButterKnife.bind(this);

        ChangLayLeftTitle("全部人脉");
        init();
        // The first load uses whatever pageNum the base class starts with.
        getData();
    }

    private void init() {
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Page 1 replaces data_aa whole, so a refresh shows only the latest response.
                pageNum = 1;
                getData();
            }
        });

        LoadUtils.loadingasGridview(this, swipeRefresh, recycleList, 4, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // The flag drops scroll callbacks that arrive while a page is still loading.
                // onFinally clears it again.
                if (!isLoadingMore) {
                    isLoadingMore = true;

                    pageNum++;
                    getData();
                }
            }
        });

        // The adapter is created after data_aa exists and shares it, so changes to data_aa show up
        // after notifyDataSetChanged.
        madapter = new GridViewAdapter(this, R.layout.item_sy_huimap, data_aa);
        recycleList.setAdapter(madapter);
    }

    @Override
    public void getData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PersonalMembers, Const.POST);
        mRequest.add("accountInfoId",getIntent().getStringExtra("Id"));
        mRequest.add("pageNum", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest,
                new CustomHttpListener(baseContext, true, PersonalMembersM.class) {
                    @Override
                    public void doWork(Object data, boolean isOne) {
                        PersonalMembersM model = (PersonalMembersM) data;
                        // clear then addAll keeps the list the adapter holds. Assigning a new list
                        // would leave the adapter showing the old one. Only page 1 clears.
                        if (pageNum == 1) data_aa.clear();
                        data_aa.addAll(model.getObject().getConnections());
                        madapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject obj) throws JSONException {
                        super.onFinally(obj);
                        // Stopping the spinner here ends both a pull-to-refresh and a load-more.
                        swipeRefresh.setRefreshing(false);
                        isLoadingMore = false;
                        // Any code other than "100" shows the response's info text as a toast.
                        if (!"100".equals(obj.getString("code"))) {
                            CommonUtils.showToask(baseContext, obj.getString("info"));
                        }
                    }
                }, true, true);
    }


    /**
     * CommonAdapter calls convert once for each cell it binds, passing that cell's row.
     */
    private class GridViewAdapter extends CommonAdapter<PersonalMembersM.ObjectBean.ConnectionsBean> {

        public GridViewAdapter(Context context, int layoutId, List<PersonalMembersM.ObjectBean.ConnectionsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder,final PersonalMembersM.ObjectBean.ConnectionsBean info) {
            LinearLayout li_hmap = holder.getView(R.id.li_hmap);
            ImageView imv_news = holder.getView(R.id.imv_pic);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_job = holder.getView(R.id.tv_job);

            // The job line is made visible for every cell in this grid.
            tv_job.setVisibility(View.VISIBLE);
            tv_name.setText(info.getUserName());
            tv_job.setText(info.getPositionName());

            // The image URL is Base_IpIMage plus the user's head path. If the image is loading or
            // fails, usercircle is shown.
            Glide.with(baseContext).load(HttpIP.Base_IpIMage + info.getUserhead())
                    .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
                    .into(imv_news);

            // The listener is set again on each bind, so a reused cell opens the account of the
            // row it now shows.
            li_hmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a cell opens PerMessActivity with that row's account id as "Id".
                    Intent in = new Intent(PersonalMemberActivity.this, PerMessActivity.class);
                    in.putExtra("Id", info.getAccountInfoId());
                    startActivity(in);
                }
            });
        }
    }
}
