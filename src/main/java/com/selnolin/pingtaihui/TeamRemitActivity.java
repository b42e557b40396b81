/*
 * Builds the team home screen, where one RecyclerView mixes a star-teams header, the top teams, a
 * team-list header and a paged team list. onCreate binds the views, shows the search icon,
 * registers refresh and load-more callbacks and a SlimAdapter, then requests page 1. getRemitData
 * sends location, area and pageNum. On page 1 it rebuilds data_aa from scratch, and on every page
 * it appends team items to both data_aa and Temp_List. The refresh, load-more and response
 * callbacks share pageNum, and onFinally rolls it back after a failed later page.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.TeamRemitM;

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

// 团队汇主页
public class TeamRemitActivity extends BaseActivity {
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imv_ctitle_search)
    ImageView imvCtitleSearch;

    private TeamRemitM model;
    /**
     * The empty string "" and the Double 1.0 are marker items that the adapter renders as the two
     * section headers. The bean objects render as team rows.
     */
    ArrayList<Object> data_aa = new ArrayList<>();
    /**
     * Holds only the team-list beans across pages, so the second header can tell whether the list
     * is empty without scanning data_aa.
     */
    ArrayList<TeamRemitM.ObjectBean.TeamListBean> Temp_List = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_ship_remit);
        ButterKnife.bind(this);
        ChangLayCenterTitle("团队汇");
        init();
        getRemitData(true);
    }

    private void init() {
        imvCtitleSearch.setVisibility(View.VISIBLE);

        LoadUtils.refresh(this, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Refresh restarts at page 1, which makes the response handler rebuild the headers
                // and the top list.
                pageNum = 1;
                getRemitData(true);
            }
        });
        LoadUtils.loading(this, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                // Each load-more advances pageNum before requesting, and onFinally takes it back
                // if that page fails.
                pageNum++;
                getRemitData(false);
            }
        });

        // SlimAdapter picks an injector by the item's class, so two injectors can share
        // layout_huititle or item_sy_hot as long as their data types differ. String gets the
        // star-teams header, TopListBean the top rows, Double the team-list header, and
        // TeamListBean the team rows.
        mAdapter = SlimAdapter.create()
                .register(R.layout.layout_huititle, new SlimInjector<String>() {
                    @Override
                    public void onInject(String data, IViewInjector injector) {
                        injector.with(R.id.imv_hui, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                view.setBackgroundResource(R.mipmap.popule);
                            }
                        });

                        injector.text(R.id.tv_hui, "明星团队");
                    }
                })
                .register(R.layout.item_sy_hot, new SlimInjector<TeamRemitM.ObjectBean.TopListBean>() {
                    @Override
                    public void onInject(final TeamRemitM.ObjectBean.TopListBean data, IViewInjector injector) {
                        injector.with(R.id.li_hot, new IViewInjector.Action() {
                            @Override
                            public void action(View view) {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });

                        injector.clicked(R.id.li_hot, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(TeamRemitActivity.this, TeamRemitXQActivity.class);
                                in.putExtra("Id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });

                        injector.with(R.id.imv_sy_hot, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getLogo())
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                                        .into(view);
                            }
                        });

                        injector.text(R.id.tv_sy_hottitle, data.getTitle());
                        injector.text(R.id.tv_sy_hotmark, data.getTag());
                        injector.text(R.id.tv_sy_hotlocation, data.getDistance());
                        injector.text(R.id.tv_sy_num, "人数  " + data.getMembers() + "人");
                    }
                })
                .register(R.layout.layout_huititle, new SlimInjector<Double>() {
                    @Override
                    public void onInject(Double data, IViewInjector injector) {
                        injector.gone(R.id.imv_hui);
                        injector.text(R.id.tv_hui, "团队列表");
                        injector.visible(R.id.li_line);

                        // This is checked at bind time, and doWork fills Temp_List before
                        // notifyDataSetChanged. So the hint shows only when no team items have
                        // arrived, for example when page 1 returns an empty team list.
                        if (Temp_List.size() > 0) {
                            injector.gone(R.id.empty_hint);
                        } else {
                            injector.visible(R.id.empty_hint);
                        }
                    }
                })
                .register(R.layout.item_sy_hot, new SlimInjector<TeamRemitM.ObjectBean.TeamListBean>() {

                    @Override
                    public void onInject(final TeamRemitM.ObjectBean.TeamListBean data, IViewInjector injector) {
                        // Uses the same row binding as the top-list injector, but for
                        // TeamListBean. Both open TeamRemitXQActivity with the item's BlockbusId
                        // as the "Id" extra.
                        injector.with(R.id.li_hot, new IViewInjector.Action() {
                            @Override
                            public void action(View view) {
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });

                        injector.clicked(R.id.li_hot, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(TeamRemitActivity.this, TeamRemitXQActivity.class);
                                in.putExtra("Id", data.getBlockbusId());
                                startActivity(in);
                            }
                        });

                        injector.with(R.id.imv_sy_hot, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getLogo())
                                        .apply(new RequestOptions().placeholder(R.mipmap.imagedef).error(R.mipmap.imagedef).dontAnimate())
                                        .into(view);
                            }
                        });

                        injector.text(R.id.tv_sy_hottitle, data.getTitle());
                        injector.text(R.id.tv_sy_hotmark, data.getTag());
                        injector.text(R.id.tv_sy_hotlocation, data.getDistance());
                        injector.text(R.id.tv_sy_num, "人数  " + data.getMembers() + "人");
                    }
                })
                .attachTo(recycleList);
    }


    public void getRemitData(Boolean isRefresh) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.TeamRemit, Const.POST);
        // The coordinates and area come from GetString under the keys "lng", "lag" and "areaId".
        mRequest.add("userLng", GetString("lng"));
        mRequest.add("userLat", GetString("lag"));
        mRequest.add("page", pageNum);
        mRequest.add("areaId", GetString("areaId"));
        // The requested page is captured because pageNum can change before the response arrives,
        // and onFinally compares the two.
        final int page = pageNum;
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, TeamRemitM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                TeamRemitActivity.this.model = (TeamRemitM) data;

                // Branches on the current pageNum, not the captured page. On page 1, data_aa
                // becomes "", the top list, 1.0, then the team items, so 2 top teams and 10 teams
                // give 14 items. Later pages only append teams.
                if (pageNum == 1) {
                    data_aa.clear();
                    data_aa.add("");
                    data_aa.addAll(TeamRemitActivity.this.model.getObject().getTopList());
                    data_aa.add(1.0);

                    Temp_List.clear();
                }
                Temp_List.addAll(TeamRemitActivity.this.model.getObject().getTeamList());
                data_aa.addAll(TeamRemitActivity.this.model.getObject().getTeamList());
                // updateData passes the same data_aa instance to the adapter before the full
                // rebind.
                mAdapter.updateData(data_aa).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                swipeRefresh.setRefreshing(false);
                // A failed further page is asked for again on the next load-more.
                if (page > 1 && page == pageNum && !"100".equals(obj.optString("code"))) {
                    pageNum--;
                }

                // Any code other than "100" shows the server's info text.
                if(!"100".equals(obj.getString("code"))){
                    CommonUtils.showToask(baseContext,obj.getString("info"));
                }
            }
        }, true, isRefresh);
    }


    /**
     * super.doClick runs first, so the base class still handles its own clicks. The search icon
     * opens SearchTypeActivity with searchType "4" and searchName set to the team label.
     */
    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.imv_ctitle_search: // 搜索
                Intent in = new Intent(baseContext, SearchTypeActivity.class);
                in.putExtra("searchType", "4");
                in.putExtra("searchName","团队");
                startActivity(in);
                break;
        }
    }
}
