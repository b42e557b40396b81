/*
 * Shows a VIP plan and pays for it through WeChat Pay or Alipay. init reads the plan from Intent
 * extras and displays its name and price. Tapping either pay row sets payType and swaps the
 * selection icons, and the confirm tap asks the presenter for an order of that type. Order data
 * arrives through the view callbacks saveAliData or saveWxData. Alipay's result comes back through
 * mHandler, which opens RechargeResultActivity, and EventBus events of type isPayFinish or
 * isFinish close the screen.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import model.LocationMessageEvent;
import model.MessageEvent;
import model.RechargeAliM;
import model.RechargeWxM;
import model.VipPayIView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import share.Const;

import utils.VipPayPresenter;

public class VipPayActivity extends TBaseActivity<VipPayIView, VipPayPresenter> implements VipPayIView {

    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_bao)
    ImageView ivBao;
    @BindView(R.id.tv_viptype)
    TextView tvViptype;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Defaults to "WxPay", so confirming without tapping a pay row takes the vipBuyWx path.
     */
    private String payType = "WxPay";
    /**
     * Filled from Intent extras in init, and a missing extra leaves null. vipPrice must be present
     * and numeric, because init parses it with Double.valueOf.
     */
    private String vipTypeId = "", vipPriceId = "", vipPrice = "", vipPriceName = "", vipTypeName = "", vipType = "";

    /**
     * Tag on the Message that payMoney posts, letting handleMessage recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created without a Looper argument during activity construction, so it runs on the main
     * thread. That lets the worker thread's payV2 result be handled where UI and activity calls
     * are allowed.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // Status "9000" is the success path: it posts the currency-change and location
                    // events, opens the result screen with type 1 and finishes this activity.
                    // Every other status opens the result screen with type 2 and leaves this
                    // activity open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new MessageEvent(Const.isCurrencyChange));
                        EventBus.getDefault().post(new LocationMessageEvent("购买会员"));

                        Intent intent = new Intent(VipPayActivity.this, RechargeResultActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("from", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        // "6001" differs from the remaining statuses only by the cancel toast, and
                        // both branches send the same extras.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("已取消");
                            Intent intent = new Intent(VipPayActivity.this, RechargeResultActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("from", "1");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(VipPayActivity.this, RechargeResultActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("from", "1");
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void init() {
        Const.isBuyVip = true;
        vipPrice = getIntent().getStringExtra("vipPrice");
        vipPriceId = getIntent().getStringExtra("vipPriceId");
        vipPriceName = getIntent().getStringExtra("vipPriceName");
        vipTypeName = getIntent().getStringExtra("vipTypeName");
        vipTypeId = getIntent().getStringExtra("vipTypeId");
        vipType = getIntent().getStringExtra("vipType");
        // For example, vipTypeName "Gold" and vipType "Year" display as "Gold（Year）".
        tvViptype.setText(vipTypeName + "（" + vipType + "）");
        // For example, "99" displays as "¥99.00". String.format uses the default locale here, so
        // some locales show a comma as the decimal separator.
        tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(vipPrice)));
    }


    /**
     * MAIN thread mode makes finish run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // The two checks are independent, and only isPayFinish also posts a LocationMessageEvent
        // before finishing.
        if (message.type == Const.isPayFinish) {
            EventBus.getDefault().post(new LocationMessageEvent("购买会员"));
            finish();
        }
        if (message.type == Const.isFinish) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LocationMessageEvent message) {
    }


    @Override
    protected VipPayPresenter initPresenter() {
        return new VipPayPresenter();
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    /**
     * These ids match the three listeners attached in the ViewBinder, and the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.lay_weixin, R.id.lay_bao, R.id.tv_cer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_weixin:
                payType = "WxPay";
                ivBao.setImageResource(R.mipmap.paychoose);
                ivWeixin.setImageResource(R.mipmap.paychoosxuan);
                break;
            case R.id.lay_bao:
                payType = "Alipay";
                ivBao.setImageResource(R.mipmap.paychoosxuan);
                ivWeixin.setImageResource(R.mipmap.paychoose);
                break;
            case R.id.tv_cer:
                // Any payType other than "Alipay" goes to WeChat. Both calls pass the label "VIP"
                // and the plan ids and price read in init.
                if (payType.equals("Alipay")) {
                    presenter.vipBuy(this, payType, "VIP", vipTypeId, vipPriceId, vipPrice);
                } else {
                    presenter.vipBuyWx(this, payType, "VIP", vipTypeId, vipPriceId, vipPrice);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in onCreate, so until destruction the activity still receives
        // finish events while in the background.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setError(String info) {
        showToast(info);
    }

    @Override
    public void saveAliData(RechargeAliM data) {
        // getObject() is the order string that payMoney hands unchanged to PayTask.payV2.
        payMoney(data.getObject());
    }


    private void payMoney(final String orderInfo2) {
        // 支付宝支付需在子线程中调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(VipPayActivity.this);
                    // payV2 blocks this worker thread until the payment UI returns. The true
                    // argument asks the SDK to show its loading indicator.
                    final Map<String, String> result = alipay.payV2(orderInfo2, true);
                    Log.i("AliPay", result.toString());
                    // The Message carries the raw result map, which handleMessage casts back to
                    // Map<String, String>.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Log.i("AlipayError", e.toString());
                    e.printStackTrace();
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void saveWxData(RechargeWxM data) {
        payByWx(data.getObject());
    }

    private void payByWx(RechargeWxM.ObjectBean wxpay_res) {
        Const.form = "1";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(VipPayActivity.this, null);
        // Registers the app id from the order response before sending, so the request and
        // registration use the same appId.
        msgApi.registerApp(wxpay_res.getAppId());

        PayReq request = new PayReq();
        request.appId = wxpay_res.getAppId();
        request.partnerId = wxpay_res.getPartnerId();
        request.prepayId = wxpay_res.getPrepayId();
        request.packageValue = wxpay_res.getPackageValue();
        request.nonceStr = wxpay_res.getNonceStr();
        // Concatenating with "" turns the timestamp into the String form PayReq expects.
        request.timeStamp = wxpay_res.getTimeStamp() + "";
        request.sign = wxpay_res.getSign();
        try {
            // The checkArgs result is only logged, and sendReq runs whatever it returns.
            Log.i("CheckArgs", "Check=" + request.checkArgs());
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast text is the exception message prefixed with "e".
            showToast("e" + e.getMessage());
        }
    }
}
