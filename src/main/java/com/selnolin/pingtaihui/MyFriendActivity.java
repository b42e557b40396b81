/*
 * Lets the user pick a city from an alphabetically indexed list and saves the choice in
 * preferences. onCreate binds the views and sets up the list and its click handling in init, then
 * asks the presenter for cities using the saved "City" value. The presenter reports back through
 * saveData, which turns each returned area into a CityEntity and hands the list to the adapter.
 * Tapping a city stores either the normal location keys or the "plat" keys, depending on whether
 * the launching intent carried "Isplatform", then closes the screen and posts a "刷新区域" event.
 */
package com.selnolin.pingtaihui;

import IView.MyFriendIView;

import adapter.CityAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import model.CityEntity;
import model.GetCityM;
import model.LocationMessageEvent;

import org.greenrobot.eventbus.EventBus;

import persenter.MyFriendPresenter;

import utils.PreferencesUtils;

public class MyFriendActivity extends TBaseActivity<MyFriendIView, MyFriendPresenter> implements MyFriendIView {

    @BindView(R.id.my_sview)
    IndexableLayout indexableLayout;
    @BindView(R.id.tv_area_citu)
    TextView tvAreaCitu;
    private CityAdapter adapter;
    private List<CityEntity> mlist_cities = new ArrayList<>();
    private Activity baseContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        ButterKnife.bind(this);
        // Set before init, so the listeners created there can use it.
        baseContext = this;
        init();
        // Runs after init because saveData writes into the adapter created there.
        presenter.getListData(this, PreferencesUtils.getString(this, "City"));
    }


    @Override
    protected MyFriendPresenter initPresenter() {
        return new MyFriendPresenter();
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    public void setError(String msg) {
        showToast(msg);
    }

    @Override
    public void init() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        // Configures TinyPinyin with its Chinese city dictionary, used when city names are sorted
        // into letter groups.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        indexableLayout.setCompareMode(0);
        indexableLayout.showAllLetter(false);

        adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);

        indexableLayout.setOverlayStyle_Center();

        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                tvAreaCitu.setText(entity.getTitle());
                // An absent or empty "Isplatform" extra selects the normal location keys; any
                // other value writes the separate plat keys and leaves the normal ones untouched.
                if (TextUtils.isEmpty(getIntent().getStringExtra("Isplatform"))) {
                    putBoolean("IsLocation", true);
                    putString("City", entity.getTitle());
                    putString("areaId", entity.getNid());
                    putString("lag", entity.getLat());
                    putString("lng", entity.getLng());
                } else {
                    putString("platareaId", entity.getNid());
                    putString("platlag", entity.getLat());
                    putString("platlng", entity.getLng());
                    putString("platname", entity.getTitle());
                }
                // The event is posted after finish, so subscribers refresh using the values just
                // saved.
                finish();
                EventBus.getDefault().post(new LocationMessageEvent("刷新区域"));
            }

        });

        // Tapping a letter header does nothing.
        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
            }
        });
    }

    @Override
    public void saveData(GetCityM data) {
        // The server's current city overwrites the stored areaId before any city is picked.
        putString("areaId", data.getObject().getCurrentCity().getAreaId());
        tvAreaCitu.setText(data.getObject().getCurrentCity().getAreaName());
        for (int i = 0; i < data.getObject().getTotalCity().size(); i++) {
            CityEntity entity = new CityEntity();
            // The location is "lng,lat", so "116.4,39.9" gives lng "116.4" and lat "39.9"; a value
            // without a comma throws here.
            String[] str = data.getObject().getTotalCity().get(i).getLocation().split(",");
            entity.setLng(str[0]);
            entity.setLat(str[1]);
            entity.setNid(data.getObject().getTotalCity().get(i).getAreaId());
            entity.setTitle(data.getObject().getTotalCity().get(i).getAreaName());
            // Title and name both hold the area name.
            entity.setName(data.getObject().getTotalCity().get(i).getAreaName());
            mlist_cities.add(entity);
        }
        adapter.setDatas(mlist_cities);
    }
}
