/*
 * Shows a list of requests to join, where the user can approve or reject each request or open the
 * applicant's profile. onCreate binds the views, wires the RecyclerView to an adapter over the
 * list field, and then asks the presenter for the data. The view-interface methods
 * saveApplicationData, change, setError and setFinally handle the results. Approve and reject both
 * open a confirmation dialog before calling the presenter, and change removes the affected row by
 * its index. setFinally switches between the list and the empty layout depending on the adapter's
 * item count.
 */
package com.selnolin.pingtaihui;

import adapter.ApplicctionListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import model.ApplicationListDataM;
import model.ApplicationListIView;
import model.CommonWithObjectM;

import utils.ApplicationListPresenter;
import utils.PopupWindowNormalUtils;

/**
 * 申请入群列表
 */
public class ApplicationListActivity extends TBaseActivity<ApplicationListIView, ApplicationListPresenter> implements ApplicationListIView {
    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    private List<ApplicationListDataM.ObjectBean.ApplyListBean> list = new ArrayList<>();
    ApplicctionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_list);
        // Binding has to happen before init, which dereferences recruitmentRecl.
        ButterKnife.bind(this);
        init();

        // Requested after init so that the adapter already exists when saveApplicationData adds
        // rows.
        presenter.getMyApplication(this);
    }

    /**
     * As a field initializer this runs before onCreate, so the listener exists when init passes it
     * to the adapter.
     */
    ApplicctionListAdapter.ApplicationListAdapterListener listener = new ApplicctionListAdapter.ApplicationListAdapterListener() {
        @Override
        public void agree(final ApplicationListDataM.ObjectBean.ApplyListBean item, final int index) {
            // The dialog text embeds the applicant's user name, and the presenter call runs only
            // inside the dialog callback.
            PopupWindowNormalUtils.getInstance().getShareDialog(ApplicationListActivity.this, "确定同意“" + item.getUserName() + "“加入该商圈吗？", "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                @Override
                public void doWork() {
                    // The row index is passed through so that change can later remove the same
                    // row.
                    presenter.agreeBus(ApplicationListActivity.this, item.getRecordId(), index);

                }
            });

        }

        @Override
        public void refruse(final ApplicationListDataM.ObjectBean.ApplyListBean item, final int index) {
            PopupWindowNormalUtils.getInstance().getShareDialog(ApplicationListActivity.this, "确定拒绝“" + item.getUserName() + "“加入该商圈吗？", "取消", "确定", new PopupWindowNormalUtils.PopupYearWindowCallBack() {
                @Override
                public void doWork() {
                    presenter.refruseBus(ApplicationListActivity.this, item.getRecordId(), index);
                }
            });
        }

        @Override
        public void jump(ApplicationListDataM.ObjectBean.ApplyListBean item) {
            // Opens PerMessageActivity with the applicant's account id under the extra key "id".
            Intent intent = new Intent(ApplicationListActivity.this, PerMessageActivity.class);
            intent.putExtra("id", item.getAccountInfoId());
            startActivity(intent);
        }
    };

    @Override
    public void init() {
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new ApplicctionListAdapter(this, R.layout.item_myapplication, list, listener);
        recruitmentRecl.setAdapter(adapter);
    }

    @Override
    protected ApplicationListPresenter initPresenter() {
        return new ApplicationListPresenter();
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void change(CommonWithObjectM data, int index) {
        showToast(data.getInfo());
        // Removes the row at the index captured when agree or refruse was tapped, after showing
        // the server's info text.
        adapter.itemRemove(index);
    }

    @Override
    public void setError(String info) {
        showToast(info);
    }

    @Override
    public void saveApplicationData(ApplicationListDataM data) {
        // Appends the apply list from the response to the adapter; the empty-layout toggle is left
        // to setFinally.
        adapter.addData(data.getObject().getApplyList());
    }

    @Override
    public void setFinally() {
        // The null check covers a call that arrives before init has created the adapter. For
        // example, zero rows hide the RecyclerView and show layEmpty, while one or more rows do
        // the reverse.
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
}
