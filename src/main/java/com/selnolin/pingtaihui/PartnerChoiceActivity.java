/*
 * Shows a selectable list of partner rows, or an empty layout when there are none. onCreate binds
 * the views, builds the list in init and asks PartnerChoicePresenter for the data once. The rows
 * arrive through saveAttentionData, which hands them to the adapter, and setFinally picks the list
 * or the empty layout from the adapter's item count. The row callback, setChoiceChange, currently
 * does nothing here, and showLoadding and hideLoadding leave the screen unchanged.
 */
package com.selnolin.pingtaihui;

import IView.PartnerChoiceIView;

import adapter.PartnerChoiceAdapter;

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

import model.MyAttentionM;

import persenter.PartnerChoicePresenter;

public class PartnerChoiceActivity extends TBaseActivity<PartnerChoiceIView, PartnerChoicePresenter> implements PartnerChoiceIView {

    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;

    PartnerChoiceAdapter adapter;
    private List<MyAttentionM.ObjectBean.RowsBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_choice);
        // Has to run before init, which configures recruitmentRecl.
        ButterKnife.bind(this);

        init();
        // Called after init so the adapter exists when results come back.
        presenter.getPartnerChoice(this);
    }

    @Override
    protected PartnerChoicePresenter initPresenter() {
        return new PartnerChoicePresenter();
    }

    @Override
    public void init() {
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the shared list and the listener field, which is already set because
        // field initialisers run before onCreate.
        adapter = new PartnerChoiceAdapter(this, R.layout.item_partner_choice, list, listener);
        recruitmentRecl.setAdapter(adapter);
    }

    PartnerChoiceAdapter.PartnerChoiceListener listener = new PartnerChoiceAdapter.PartnerChoiceListener() {
        @Override
        public void setChoiceChange() {
        }
    };

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {
    }

    @Override
    public void setError(String info) {
        showToast(info);
    }

    @Override
    public void setFinally() {
        // The adapter null check covers a call made before init has run; with zero items the list
        // is hidden and layEmpty shown.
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

    @Override
    public void saveAttentionData(MyAttentionM data) {
        // Passes the response rows to the adapter's addData; visibility is left to setFinally.
        adapter.addData(data.getObject().getRows());
    }

}
