/*
 * Lets the user pick a city from an alphabetically sectioned list and records the choice. onCreate
 * requests the city list using the stored City value. The response fills the current-city label
 * and turns each city into a CityInfo with a sort letter taken from its pinyin. It then sorts
 * these entries and attaches a SectionAdapter whose headers come from the letters. Touching a
 * letter in the side bar scrolls to the first city with that letter. Tapping a city stores its id,
 * name and coordinates under one of two key sets and posts a LocationMessageEvent whose label
 * depends on which intent extra was supplied.
 */
package com.selnolin.pingtaihui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cityselector.CityModel;
import cityselector.sort.CharacterParser;
import cityselector.sort.PinyinComparator;
import cityselector.sort.SideBar;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.support.SectionAdapter;
import com.zhy.base.adapter.recyclerview.support.SectionSupport;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.CityListM;
import model.GetCityM;
import model.LocationMessageEvent;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;

/**
 * 选择城市
 */
public class AreaActivity extends BaseActivity {

    private static SVProgressHUD progress;

    @BindView(R.id.lv_area_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_area_dialog)
    TextView tv_dialog;
    @BindView(R.id.sb_area_sidebar)
    SideBar mSideBar;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.tv_area_citu)
    TextView tvAreaCitu;
    @BindView(R.id.imv_choose)
    ImageView imvChoose;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private CityAdapter adapter;


    /**
     * Holds the raw cities from the latest response; it is cleared and refilled on each response.
     */
    private List<CityListM.ObjectBean.TotalCityBean> list = new ArrayList<>();
    /**
     * The display list handed to CityAdapter and scanned by getPositionForSection; seperateLists
     * only ever appends to it.
     */
    private List<CityModel.CityInfo> mAllLists = new ArrayList<>();
    private TagAdapter<GetCityM.ObjectBean.DistrictListBean> tadapter;

    /**
     * Holds the districts of the current city, refilled on each response.
     */
    private List<CityListM.ObjectBean.DistrictListBean> mQuLiust = new ArrayList<>();
    /**
     * getTitle returns the sort letter, so the section headers follow the letter groups that
     * seperateLists produces in sorted order.
     */
    SectionSupport<CityModel.CityInfo> sectionSupport = new SectionSupport<CityModel.CityInfo>() {
        @Override
        public int sectionHeaderLayoutId() {
            return R.layout.sort_header;
        }

        @Override
        public int sectionTitleTextViewId() {
            return R.id.tv_sort_head_hint;
        }

        @Override
        public String getTitle(CityModel.CityInfo customer) {
            return customer.getSortLetters();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);

        init_Lefttitle("选择城市", "");

        // The stored City string is sent to the server as cityName.
        getCityData(GetString("City"));


    }

    @Override
    public void init_title() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // This guards touches that arrive before a response has created the adapter, and
                // -1 from either path means no scroll. For example, touching M when no city sorts
                // under M leaves the list where it is.
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });

        // seperateLists relies on characterParser and pinyinComparator, so both must be set before
        // the city response is handled.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the touched letter in tv_dialog.
        mSideBar.setTextView(tv_dialog);
        final LayoutInflater mInflater = LayoutInflater.from(this);


    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from a child activity is forwarded to this screen's caller with the
        // same data, and then the screen closes. When data is null, the screen stays open.
        if (resultCode == 200) {
            if (data != null) {
                setResult(200, data);
                onBackPressed();
            }

        }
    }

    private void seperateLists(List<CityListM.ObjectBean.TotalCityBean> mlist) {

        // Null or empty input adds nothing to mAllLists.
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                // Location is read as "a,b": the first part is stored as longitude and the second
                // as latitude.
                String[] str = mlist.get(i).getLocation().split(",");
                CityModel.CityInfo entity = new CityModel.CityInfo();
                entity.setNid(mlist.get(i).getAreaId());
                entity.setTitle(mlist.get(i).getAreaName());
                entity.setLng(str[0]);
                entity.setLat(str[1]);

                String pinyin = characterParser.getSelling(mlist.get(i).getAreaName());
                // Only the first pinyin character decides the section, and anything outside A to Z
                // falls into "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    // This single city name is fixed to C, whatever the parser returns for it.
                    if (TextUtils.equals("重庆市", mlist.get(i).getAreaName())) {
                        entity.setSortLetters("C");
                    } else {
                        entity.setSortLetters(sortString.toUpperCase());
                    }

                } else {
                    entity.setSortLetters("#");
                }

                mAllLists.add(entity);
                // Sorting after each insert keeps mAllLists in pinyinComparator order, which
                // getPositionForSection relies on to find the first city for a letter.
                Collections.sort(mAllLists, pinyinComparator);
            }

        }

    }

    private void getCityData(String city) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.CityList, Const.POST);
        mRequest.add("cityName", city);
        mRequest.add("isGroup", "0");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener(this, true, CityListM.class) {

            @Override
            public void doWork(Object o, boolean isFromCache) {
                CityListM model = (CityListM) o;
                // The server's current-city id overwrites the stored areaId on every response.
                putString("areaId", model.getObject().getCurrentCity().getAreaId());
                list.clear();
                tvAreaCitu.setText(model.getObject().getCurrentCity().getAreaName());
                list.addAll(model.getObject().getTotalCity());
                seperateLists(list);

                mQuLiust.clear();
                mQuLiust.addAll(model.getObject().getDistrictList());

                // A new adapter is built for each response, so the side-bar lookup always uses the
                // latest one.
                adapter = new CityAdapter(baseContext, R.layout.item_area_list, mAllLists, sectionSupport);
                mRecyclerView.setAdapter(adapter);

            }

            @Override
            public void onFinally(JSONObject jsonObject) throws JSONException {
                super.onFinally(jsonObject);
            }
        }, true, true);
    }


    private class CityAdapter extends SectionAdapter<CityModel.CityInfo> {
        public CityAdapter(Context mContext, int itemLayoutId, List<CityModel.CityInfo> mDatas,
                           SectionSupport<CityModel.CityInfo> sectionSupport) {
            super(mContext, itemLayoutId, mDatas, sectionSupport);
        }

        @Override
        public void convert(ViewHolder holder, final CityModel.CityInfo cityInfo) {

            holder.setText(R.id.tv_brand_item_title, cityInfo.getTitle());
            holder.setVisible(R.id.imv_classchoose, false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvAreaCitu.setText(cityInfo.getTitle());
                    // Without an Isplatform extra, the chosen city becomes the app location: City,
                    // areaId, lag and lng are stored and IsLocation is set to true. With the
                    // extra, only the plat keys change and the location keys stay untouched.
                    if (TextUtils.isEmpty(getIntent().getStringExtra("Isplatform"))) {
                        putBoolean("IsLocation", true);
                        putString("City", cityInfo.getTitle());
                        putString("areaId", cityInfo.getNid());
                        putString("lag", cityInfo.getLat());
                        putString("lng", cityInfo.getLng());
                    } else {
                        putString("platareaId", cityInfo.getNid());
                        putString("platlag", cityInfo.getLat());
                        putString("platlng", cityInfo.getLng());
                        putString("platname", cityInfo.getTitle());
                    }

                    ActivityStack.getScreenManager().popActivities(AreaActivity.class);

                    // The extras are checked in the order SJ, Ac, Dy, and the first one present
                    // chooses the event label. If none is present, the business-circle label is
                    // sent. Every event carries the city name and id.
                    if (getIntent().getStringExtra("SJ") != null) {
                        EventBus.getDefault().post(new LocationMessageEvent("更新商机区域", cityInfo.getTitle(), cityInfo.getNid()));
                    } else if (getIntent().getStringExtra("Ac") != null) {
                        EventBus.getDefault().post(new LocationMessageEvent("更新活动区域", cityInfo.getTitle(), cityInfo.getNid()));
                    } else if (getIntent().getStringExtra("Dy") != null) {
                        EventBus.getDefault().post(new LocationMessageEvent("更新动态区域", cityInfo.getTitle(), cityInfo.getNid()));
                    } else {
                        EventBus.getDefault().post(new LocationMessageEvent("更新商圈区域", cityInfo.getTitle(), cityInfo.getNid()));
                    }

                }
            });

        }

        /**
         * A linear scan that returns the index of the first city whose sort letter matches, or -1.
         * For example, with sorted letters [A, B, B, C], section B returns 1.
         */
        public int getPositionForSection(char section) {
            for (int i = 0; i < mAllLists.size(); i++) {
                String sortStr = mAllLists.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }
    }


}
