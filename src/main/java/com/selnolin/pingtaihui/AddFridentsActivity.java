/*
 * Entry screen for adding friends. It sets its layout and the "添加好友" title, binds recycleList,
 * then sends taps on to the next screens. doClick opens the user search screen for li_search and
 * the address-book screen for li_addfri_addressbook.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AddFridentsActivity extends BaseActivity {
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fridents);
        ButterKnife.bind(this);

        ChangLayLeftTitle("添加好友");

        init();
    }

    private void init() {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void doClick(View v) {
        // Ids matched by neither case get only the handling in super.doClick.
        super.doClick(v);
        switch (v.getId()) {
            case R.id.li_search:
                Intent in_search = new Intent(this, AddFriSearchActivity.class);
                startActivity(in_search);
                break;
            case R.id.li_addfri_addressbook:
                Intent in_address = new Intent(this, AddAddressBookFridentActivity.class);
                startActivity(in_address);
                break;
        }
    }
}
