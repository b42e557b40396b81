/*
 * Shows a screen with two tabs, the users this account follows and the users following it, in one
 * list. onCreate binds the views, registers for EventBus, builds the list and tabs in init, then
 * asks the presenter for type "1". The view callbacks saveAttentionData and setFinally replace the
 * rows and switch between the list and the empty layout. The field type (1 or 2) is shared by the
 * tab listener, the event handler and the adapter, which hides the follow button on the second
 * tab. Tapping that button posts a follow or unfollow request and flips the check flag of matching
 * rows.
 */
package com.selnolin.pingtaihui;

import IView.MyAttentionIView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.TBaseActivity;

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

import model.CollectM;
import model.MessageEvent;
import model.MyAttentionM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import persenter.MyAttentionPresenter;

import share.Const;
import share.HttpIP;

import utils.CommonUtil;
import utils.CommonUtils;
import utils.PreferencesUtils;

public class MyAttentionActivity extends TBaseActivity<MyAttentionIView, MyAttentionPresenter> implements MyAttentionIView {

    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * The same list instance is handed to the adapter in init, so edits made here by getFocusData
     * show up after notifyDataSetChanged.
     */
    private List<MyAttentionM.ObjectBean.RowsBean> list = new ArrayList();
    private MyAttentionAdapter adapter;
    private String Id;
    /**
     * 1 for the first tab, 2 for the second; sent to the presenter as a string and read by the
     * adapter for each row it renders.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the bus keeps a reference to each registered
        // subscriber until it is unregistered.
        EventBus.getDefault().register(this);
        Id = getIntent().getStringExtra("Id");
        init();
        // The first load always asks for "1", matching type's starting value and the first tab,
        // which is selected when it is added.
        presenter.getMyAttention(this,"1");
    }

    @Override
    protected MyAttentionPresenter initPresenter() {
        return new MyAttentionPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // When a follow is cancelled (an event of type Const.isAttentionCancle), the list is
        // reloaded for whichever tab type currently holds.
        if (message.type == Const.isAttentionCancle) {
            presenter.getMyAttention(this,""+type);
        }
    }

    @Override
    public void init() {
        // linearLayoutManager and pageNum are not declared in this class, so they are fields
        // inherited from TBaseActivity.
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        //添加动画
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAttentionAdapter(this, R.layout.item_guanzhu, list);
        recruitmentRecl.setAdapter(adapter);

        tabLayout.setTabTextColors(getResources().getColor(R.color.Black), getResources().getColor(R.color.blue));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue));
        // dip2px turns 2 dp into pixels for the indicator height.
        tabLayout.setSelectedTabIndicatorHeight((int) CommonUtil.dip2px(this, 2));

        tabLayout.addTab(tabLayout.newTab().setText("我关注的"));
        tabLayout.addTab(tabLayout.newTab().setText("关注我的"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the tab that already matches type returns early; otherwise type
                // switches, paging resets to 1 and the list reloads. For example, tapping the
                // second tab while type is 1 sets type to 2 and requests "2".
                if (tab.getPosition() == 0) {
                    if (type == 1) {
                        return;
                    }
                    type = 1;
                    pageNum = 1;
                } else {
                    if (type == 2) {
                        return;
                    }
                    type = 2;
                    pageNum = 1;
                }
                presenter.getMyAttention(MyAttentionActivity.this,""+type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Deferred with post so setIndicator runs on a later pass of the main thread, once the tab
        // views have been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                presenter.setIndicator(tabLayout, 45, 45);
            }
        });
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String msg) {
        // Errors only raise a toast; switching between the list and the empty view is left to
        // setFinally.
        showToast(msg);
    }

    @Override
    public void setFinally() {
        // Skips the check if the adapter does not exist yet; an empty adapter hides the list and
        // shows layEmpty, otherwise the reverse.
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                recruitmentRecl.setVisibility(View.GONE);
                layEmpty.setVisibility(View.VISIBLE);
            } else {
                recruitmentRecl.setVisibility(View.VISIBLE);
                layEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * -----------------------------------------关注 or 取消-------------------------------------------
     */
    public void getFocusData(final String id) {
        // One POST to the same endpoint both follows and unfollows; it carries the stored token as
        // a header and the target id with type "Individual".
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Focus, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("targetId", id);
        mRequest.add("targetType", "Individual");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CollectM>(this, true, CollectM.class) {
            @Override
            public void doWork(CollectM modelaa, boolean isOne) {
                showToast(modelaa.getInfo());
                // Every row whose account id equals id is updated: isCollect "1" sets check to 0,
                // so the button reads 取消, and any other value sets check to 1, so it reads 关注.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAccountInfoId().equals(id)) {
                        if ("1".equals(modelaa.getObject().getIsCollect())) {
                            list.get(i).setCheck(0);
                        } else {
                            list.get(i).setCheck(1);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // Any response whose code is not "100" shows its info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(MyAttentionActivity.this, obj.getString("info"));
                }
            }
        }, true, true);
    }

    /**
     * -----------------------------------------关注列表-------------------------------------------
     */
    @Override
    public void saveAttentionData(MyAttentionM data) {
        // The rows replace the current ones rather than being appended, because addData clears the
        // shared list first.
        adapter.addData(data.getObject().getRows());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class MyAttentionAdapter extends CommonAdapter<MyAttentionM.ObjectBean.RowsBean> {
        /**
         * This initial list is overwritten in the constructor by datas, so the adapter and the
         * activity share one list object.
         */
        private List<MyAttentionM.ObjectBean.RowsBean> list = new ArrayList();

        public MyAttentionAdapter(Context context, int layoutId, List<MyAttentionM.ObjectBean.RowsBean> datas) {
            super(context, layoutId, datas);
            list = datas;
        }

        public void addData(List<MyAttentionM.ObjectBean.RowsBean> data) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, final MyAttentionM.ObjectBean.RowsBean item) {
            ImageView iv_Pic = holder.getView(R.id.iv_pic);
            TextView tv_Title = holder.getView(R.id.tv_title);
            TextView tv_Create = holder.getView(R.id.tv_creater);
            TextView tv_Mark = holder.getView(R.id.tv_mark);
            TextView tv_exit = holder.getView(R.id.tv_exit);

            // On the second tab the follow button is hidden, so rows there cannot be toggled from
            // this screen.
            if (type == 2) {
                tv_exit.setVisibility(View.GONE);
            } else {
                tv_exit.setVisibility(View.VISIBLE);
            }

            // check 1 shows the follow label and any other value shows the cancel label;
            // getFocusData sets these values after each toggle.
            if (item.getCheck() == 1) {
                tv_exit.setText("关注");
            } else {
                tv_exit.setText("取消");
            }

            Glide.with(mContext).load(HttpIP.Base_IpIMage + item.getUserhead())
                    .apply(new RequestOptions().placeholder(R.mipmap.usercircle)
                            .error(R.mipmap.usercircle)
                            .dontAnimate())
                    .into(iv_Pic);

            // The avatar and the whole row both open PerMessActivity, passing the row's account id
            // as "Id".
            iv_Pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PerMessActivity.class);
                    intent.putExtra("Id", item.getAccountInfoId());
                    mContext.startActivity(intent);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PerMessActivity.class);
                    intent.putExtra("Id", item.getAccountInfoId());
                    mContext.startActivity(intent);
                }
            });

            tv_Title.setText(item.getUserName());
            tv_Create.setText("公司：" + item.getCompanyName());
            tv_Mark.setText("职务：" + item.getPositionName());

            // The label does not change on tap; it changes only once the response handler in
            // getFocusData updates check and refreshes the list.
            tv_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFocusData(item.getAccountInfoId());
                }
            });
        }
    }
}
