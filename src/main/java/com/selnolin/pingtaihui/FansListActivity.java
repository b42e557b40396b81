/*
 * Shows the fans of the account whose id arrives in the intent extra "Id". onCreate binds the
 * views, init sets up pull-to-refresh and a SlimAdapter on the RecyclerView, and only then does
 * getData post the request, so the adapter exists before any reply comes back. Each reply replaces
 * fanslist with the server's attTarget list and pushes it to the adapter, and pull-to-refresh
 * repeats the same request. Tapping a row opens PerMessActivity for that person.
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

public class FansListActivity extends BaseActivity {

    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private SlimAdapter maAdapter;

    /**
     * The adapter's backing list; each response clears and refills it, so a refresh never
     * duplicates rows.
     */
    ArrayList<AttentionListM.ObjectBean.AttTargetBean> fanslist = new ArrayList<AttentionListM.ObjectBean.AttTargetBean>();
    ArrayList<AttentionListM.ObjectBean.TargetAttBean> attentions = new ArrayList<AttentionListM.ObjectBean.TargetAttBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list);

        ButterKnife.bind(this);
        ChangLayLeftTitle("粉丝");

        init();
        getData();
    }

    private void init() {
        // The callback given here is empty, so only the setup done inside LoadUtils.loading takes
        // effect.
        LoadUtils.loading(baseContext, swipeRefresh, recycleList, false, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {

            }
        });
        // Pull-to-refresh reruns getData, and the spinner is stopped again in onFinally.
        LoadUtils.refresh(baseContext, swipeRefresh, new LoadUtils.WindowCallBack() {
            @Override
            public void doWork() {
                getData();
            }
        });

        // Only AttTargetBean items are registered with a row layout.
        maAdapter = SlimAdapter.create()
                .register(R.layout.item_guanzhu, new SlimInjector<AttentionListM.ObjectBean.AttTargetBean>() {
                    @Override
                    public void onInject(final AttentionListM.ObjectBean.AttTargetBean data, IViewInjector injector) {
                        injector.with(R.id.iv_pic, new IViewInjector.Action<RoundedImageView>() {
                            @Override
                            public void action(RoundedImageView view) {
                                // The avatar URL is the image base address followed by the user's
                                // head path; usercircle is shown while loading and on failure, and
                                // dontAnimate skips the fade-in.
                                Glide.with(baseContext).load(HttpIP.Base_IpIMage + data.getUserhead())
                                        .apply(new RequestOptions().placeholder(R.mipmap.usercircle).error(R.mipmap.usercircle).dontAnimate())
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
                                        // Passes the row's account id under the same "Id" key this
                                        // screen reads, so PerMessActivity opens for the person
                                        // tapped.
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
        // Reads the account id from the launching intent on every call, refreshes included.
        mRequest.add("accountId", getIntent().getStringExtra("Id"));

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener(baseContext, true, AttentionListM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                AttentionListM model = (AttentionListM) data;
                fanslist.clear();
                fanslist.addAll(model.getObject().getAttTarget());
                // updateData receives the same list instance each time, and notifyDataSetChanged
                // redraws every row.
                maAdapter.updateData(fanslist).notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // The spinner is cleared first; then any code other than "100" is shown as a toast
                // with the server's info text.
                swipeRefresh.setRefreshing(false);
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(baseContext, obj.getString("info"));
                }
            }
        }, true, true);
    }
}
