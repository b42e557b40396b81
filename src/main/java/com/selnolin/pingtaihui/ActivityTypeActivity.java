/*
 * Shows activity categories as a grid of icon-and-name cells and opens ActivityDownActivity for
 * the tapped one. onCreate binds the views, sets the title, wires pull-to-refresh and the grid in
 * init, then loads once, and each refresh repeats the same request. getData refills Temp_Type in
 * place with the server's types and notifies madapter, which renders each cell through convert.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import model.ActivityTypeM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.CommonUtils;
import utils.DensityUtils;
import utils.LoadUtils;

public class ActivityTypeActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imv_ltitle_search)
    ImageView imvLtitleSearch;

    /**
     * getData fills this list, and init hands it to the adapter. It is cleared and refilled rather
     * than replaced, so the list object given to the adapter stays the one being updated.
     */
    ArrayList<ActivityTypeM.ObjectBean.TypesBean> Temp_Type = new ArrayList<>();
    private GridViewAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        ButterKnife.bind(this);
        ChangLayLeftTitle("活动分类");
        // init must run before getData so that madapter exists when the response calls
        // notifyDataSetChanged.
        init();
        getData(true);
    }

    private void init() {
        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                getData(true);
            }
        });

        LoadUtils.loadingasGridview(this, swipeRefresh, recycleList, 4, null);

        madapter = new GridViewAdapter(this, R.layout.item_sy_huimap, Temp_Type);
        recycleList.setAdapter(madapter);
    }

    public void getData(Boolean b) {
        // The request has no parameters, so every refresh fetches the same full category list.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.ActivityType, Const.POST);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, ActivityTypeM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                ActivityTypeM model = (ActivityTypeM) data;
                // Clearing first makes a refresh replace the old cells instead of duplicating
                // them.
                Temp_Type.clear();
                Temp_Type.addAll(model.getObject().getTypes());
                madapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);

                // Any code other than "100" shows the server's info text, and the spinner has
                // already been stopped either way.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, b);
    }

    @Override
    public void doClick(View v) {
        // The switch has no cases of its own, so only the base class handles clicks.
        super.doClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    private class GridViewAdapter extends CommonAdapter<ActivityTypeM.ObjectBean.TypesBean> {

        public GridViewAdapter(Context context, int layoutId,
                               ArrayList<ActivityTypeM.ObjectBean.TypesBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final ActivityTypeM.ObjectBean.TypesBean info) {
            LinearLayout li_hmap = holder.getView(R.id.li_hmap);
            ImageView imv_news = holder.getView(R.id.imv_pic);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_job = holder.getView(R.id.tv_job);
            RelativeLayout view = holder.getView(R.id.rel_top);

            // The cell layout's job line is always hidden on this screen.
            tv_job.setVisibility(View.GONE);

            li_hmap.setBackgroundColor(getResources().getColor(R.color.white));
            // Each cell is a quarter of the screen width and its height follows the content. For
            // example, a screen 1080 px wide gives 270 px cells.
            int width = new DensityUtils(baseContext).getScreenWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            li_hmap.setLayoutParams(params);

            li_hmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category name is sent as both the title and the tag extra.
                    Intent in = new Intent(baseContext, ActivityDownActivity.class);
                    in.putExtra("title", info.getDicName());
                    in.putExtra("tag", info.getDicName());
                    startActivity(in);
                }
            });

            // The icon path is appended to the image base URL, and the default image shows while
            // loading and on error.
            Glide.with(baseContext).load(HttpIP.Base_IpIMage + info.getDicIcon())
                    .apply(new RequestOptions().placeholder(R.mipmap.imagedef)
                            .error(R.mipmap.imagedef).dontAnimate())
                    .into(imv_news);
            tv_name.setText(info.getDicName());
        }
    }

}
