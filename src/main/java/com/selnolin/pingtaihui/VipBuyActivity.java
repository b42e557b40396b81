/*
 * Screen for choosing a VIP tier and a price within it, then handing the chosen ids, names, price
 * and unit to VipPayActivity. Two adapters drive it: the grid of tiers reports a tier pick through
 * listener, which reloads the price list, and the price list reports a price pick through
 * listenerMoney. Both overwrite the same six selection fields and the displayed amount. saveData
 * seeds that state from fetched VipInfoM, preselecting by the tier name passed in the intent, and
 * a currency-change event closes the screen.
 */
package com.selnolin.pingtaihui;

import adapter.VipBuyMoneyAdapter;
import adapter.VipTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import model.MessageEvent;
import model.VipBuyIView;
import model.VipInfoM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import share.Const;

import utils.PreferencesUtils;
import utils.VipBuyPresenter;

public class VipBuyActivity extends TBaseActivity<VipBuyIView, VipBuyPresenter> implements VipBuyIView {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.recycle)
    RecyclerView recruitmentRecl;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    private VipTypeAdapter adapter;
    private List<VipInfoM.ObjectBean.VipPriceBean> list = new ArrayList<>();
    private List<VipInfoM.ObjectBean.VipPriceBean.VipPricesBean> listMoney = new ArrayList<>();
    VipBuyMoneyAdapter adapterMoney;

    /**
     * Tier name from the intent "name" extra; stays empty when the extra is absent or empty, which
     * makes saveData preselect the first tier.
     */
    String vipTypeName = "";

    boolean isUpdate = false;
    private String vipTypeId = "";
    private String vipPriceId = "";
    private String vipPrice = "";
    private String vipPriceName = "";
    /**
     * Default unit until a price is chosen or seeded by saveData.
     */
    private String vipType = "月度";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        // The presenter is given this activity, which implements VipBuyIView.
        presenter.getVipInfo(this);
    }

    @Override
    protected VipBuyPresenter initPresenter() {
        return new VipBuyPresenter();
    }

    //Eventbus接受
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        int type = message.type;
        // Only the currency-change type closes the screen; ThreadMode.MAIN delivers it on the main
        // thread so finish is called there.
        if (type == Const.isCurrencyChange) {
            finish();
        }
    }

    @Override
    public void init() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            vipTypeName = getIntent().getStringExtra("name");
        }
        isUpdate = getIntent().getBooleanExtra("isUp", false);

        tvPhone.setText(PreferencesUtils.getString(this, "Mobile"));
        adapter = new VipTypeAdapter(this, listener, isUpdate, vipTypeName);
        gridView.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        // listMoney starts empty; prices appear once setData is called from saveData or a tier
        // pick.
        adapterMoney = new VipBuyMoneyAdapter(this, R.layout.item_vip_time, listMoney, listenerMoney);
        recruitmentRecl.setAdapter(adapterMoney);
    }

    VipBuyMoneyAdapter.VipBuyMoneyAdapterListener listenerMoney = new VipBuyMoneyAdapter.VipBuyMoneyAdapterListener() {
        @Override
        public void setPrice(VipInfoM.ObjectBean.VipPriceBean.VipPricesBean item) {
            // A price pick keeps the tier name from the last tier pick or saveData; only the
            // price-level fields change.
            vipPriceId = item.getVippriceId();
            vipTypeId = item.getVipTypeId();
            vipPrice = item.getPrice();
            vipType = item.getPriceUnit();
            vipPriceName = item.getDonate();

            // Example: a price string of "12.5" shows as ¥12.50; a non-numeric price throws
            // NumberFormatException here.
            tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(item.getPrice())));

        }
    };

    VipTypeAdapter.VipTypeAdapterListener listener = new VipTypeAdapter.VipTypeAdapterListener() {
        @Override
        public void showSoftware() {

        }

        @Override
        public void setShiValue(VipInfoM.ObjectBean.VipPriceBean item, int position) {
            // The tier's first price becomes the selection until the user picks another; get(0)
            // needs the tier to have at least one price.
            adapterMoney.setData(item.getVipPrices());
            vipTypeId = item.getVipPrices().get(0).getVipTypeId();
            vipType = item.getVipPrices().get(0).getPriceUnit();
            vipPriceId = item.getVipPrices().get(0).getVippriceId();
            vipPrice = item.getVipPrices().get(0).getPrice();
            vipPriceName = item.getVipPrices().get(0).getDonate();

            vipTypeName = item.getVipTypeName();
            tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(item.getVipPrices().get(0).getPrice())));
        }
    };

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setError(String info) {
        showToast(info);
    }

    @Override
    public void saveData(VipInfoM data) {
        // Any failure, such as an empty tier list or a non-numeric price, is printed and skipped,
        // leaving the grid without the new tiers since addData comes last.
        try {
            if (!TextUtils.isEmpty(vipTypeName)) {
                // preselect the tier after the current one, or the current one if it is the last
                int index = 0;
                // Example with three tiers: a name matching tier 1 marks it current and checks
                // tier 2; a match on tier 2, the last, marks and checks that same tier. With no
                // match index stays 0 and nothing is flagged, though tier 0 is still used for the
                // selection below.
                for (int i = 0; i < data.getObject().getVipPrice().size(); i++) {
                    if (!vipTypeName.equals(data.getObject().getVipPrice().get(i).getVipTypeName())) {
                        continue;
                    }
                    if (i == data.getObject().getVipPrice().size() - 1) {
                        index = i;
                    } else {
                        index = i + 1;
                    }

                    data.getObject().getVipPrice().get(i).setCurrentVip(1);
                    data.getObject().getVipPrice().get(index).setCheck(1);
                    break;

                }
                vipTypeId = data.getObject().getVipPrice().get(index).getVipTypeId();
                vipPriceId = data.getObject().getVipPrice().get(index).getVipPrices().get(0).getVippriceId();
                vipTypeName = data.getObject().getVipPrice().get(index).getVipTypeName();
                vipPrice = data.getObject().getVipPrice().get(index).getVipPrices().get(0).getPrice();
                vipPriceName = data.getObject().getVipPrice().get(index).getVipPrices().get(0).getDonate();
                vipType = data.getObject().getVipPrice().get(index).getVipPrices().get(0).getPriceUnit();

                tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(data.getObject().getVipPrice().get(index).getVipPrices().get(0).getPrice())));

                adapterMoney.setData(data.getObject().getVipPrice().get(index).getVipPrices());

            } else {
                adapterMoney.setData(data.getObject().getVipPrice().get(0).getVipPrices());
                vipTypeId = data.getObject().getVipPrice().get(0).getVipTypeId();
                vipTypeName = data.getObject().getVipPrice().get(0).getVipTypeName();
                vipPriceId = data.getObject().getVipPrice().get(0).getVipPrices().get(0).getVippriceId();
                vipPrice = data.getObject().getVipPrice().get(0).getVipPrices().get(0).getPrice();
                vipPriceName = data.getObject().getVipPrice().get(0).getVipPrices().get(0).getDonate();
                vipType = data.getObject().getVipPrice().get(0).getVipPrices().get(0).getPriceUnit();
                tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(data.getObject().getVipPrice().get(0).getVipPrices().get(0).getPrice())));
                // Without a name, the first tier and its first price form the selection and that
                // tier is checked.
                data.getObject().getVipPrice().get(0).setCheck(1);
            }

            // Runs after the current and check flags are set, so the tier grid receives the tiers
            // already marked.
            adapter.addData(data.getObject().getVipPrice());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.tv_cer)
    public void onViewClicked() {
        // Both branches start VipPayActivity with the same six extras taken from the current
        // selection fields.
        if (isUpdate) {
            Intent intent = new Intent(this, VipPayActivity.class);
            intent.putExtra("vipTypeId", vipTypeId);
            intent.putExtra("vipTypeName", vipTypeName);
            intent.putExtra("vipPriceId", vipPriceId);
            intent.putExtra("vipPriceName", vipPriceName);
            intent.putExtra("vipPrice", vipPrice);
            intent.putExtra("vipType", vipType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VipPayActivity.class);
            intent.putExtra("vipTypeId", vipTypeId);
            intent.putExtra("vipTypeName", vipTypeName);
            intent.putExtra("vipPriceId", vipPriceId);
            intent.putExtra("vipPriceName", vipPriceName);
            intent.putExtra("vipPrice", vipPrice);
            intent.putExtra("vipType", vipType);
            startActivity(intent);
        }
    }
}
