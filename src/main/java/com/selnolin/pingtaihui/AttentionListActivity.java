/*
 * Shows the getTargetAtt entries returned for the account whose id arrives as the "Id" intent
 * extra. init sets up loading and pull-to-refresh on the list and attaches a SlimAdapter that
 * renders each TargetAttBean as an item_guanzhu row. getData posts the id, replaces the contents
 * of attentions with the reply's entries and hands that list to the adapter. Pull-to-refresh calls
 * getData again, and every reply stops the refresh spinner. Tapping a row opens PerMessActivity
 * for that row's account.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.AttentionListM;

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

/**
 * 关注
 */
public class AttentionListActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private SlimAdapter maAdapter;
    ArrayList<AttentionListM.ObjectBean.AttTargetBean> fanslist = new ArrayList<>();
    /**
     * Backing list for the adapter; getData clears and refills this same instance and passes it to
     * updateData.
     */
    ArrayList<AttentionListM.ObjectBean.TargetAttBean> attentions = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list);
        ButterKnife.bind(this);

        ChangLayLeftTitle("关注");
        init();
        getData();
    }

    private void init(){
        // The loading callback here does nothing; the list reloads only through the refresh
        // callback, which calls getData.
        LoadUtils.loading(baseContext, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
            }
        });
        LoadUtils.refresh(baseContext, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                getData();
            }
        });
        // The adapter is attached once, in init; later replies only replace its data, so the
        // RecyclerView keeps the same adapter.
        maAdapter = SlimAdapter.create()
                .register(R.layout.item_guanzhu, new SlimInjector<AttentionListM.ObjectBean.TargetAttBean>() {
                    @Override
                    public void onInject(final AttentionListM.ObjectBean.TargetAttBean data, IViewInjector injector) {
                        // Each row loads the avatar, then sets name, company and position (the
                        // last two with label prefixes) and hides tv_exit.
                        injector.with(R.id.iv_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // Avatars are relative paths joined to Base_IpIMage, with
                                // usercircle shown while loading and when loading fails.
                                Glide.with(baseContext)
                                        .load(HttpIP.Base_IpIMage + data.getUserhead())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.usercircle)
                                                .error(R.mipmap.usercircle)
                                                .dontAnimate())
                                        .into(view);
                            }
                        })
                                .text(R.id.tv_title, data.getUserName())
                                .text(R.id.tv_creater, "公司：" + data.getCompanyName())
                                .text(R.id.tv_mark, "职务：" + data.getPositionName())
                                .gone(R.id.tv_exit)
                                .clicked(R.id.li_per, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent in = new Intent(baseContext, PerMessActivity.class);
                                        // The row's account id is passed under "Id", the same key
                                        // this screen reads its own account id from.
                                        in.putExtra("Id", data.getAccountInfoId());
                                        startActivity(in);
                                    }
                                });
                    }
                })
                .attachTo(recycleList);
    }

    @Override
    public void getData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.PerAttentionList, Const.POST);
        // The account id from the "Id" extra is sent as accountId.
        mRequest.add("accountId", getIntent().getStringExtra("Id"));
        CallServer.getRequestInstance().add(baseContext, 0,  mRequest, new CustomHttpListener<AttentionListM>(baseContext, true, AttentionListM.class) {


            @Override
            public void doWork(AttentionListM data, boolean isOne) {
                AttentionListM model1 = data;

                // Clearing before addAll makes a refresh replace the rows instead of adding the
                // same entries again.
                attentions.clear();
                attentions.addAll(model1.getObject().getTargetAtt());

                maAdapter.updateData(attentions).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // The spinner is stopped after every reply, success or not, so a failed refresh
                // does not leave it spinning.
                swipeRefresh.setRefreshing(false);
                // Any code other than "100" shows the reply's info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }
}
