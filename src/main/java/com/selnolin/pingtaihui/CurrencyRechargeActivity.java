/*
 * Lets the user pick or type an amount of currency, shows its price at a server-supplied exchange
 * rate, and starts a payment through Alipay or WeChat. onCreate binds the views, registers with
 * EventBus and asks the presenter for data. saveData stores the rate and fills the grid. After
 * that, the grid listener, the text watcher and onTextSend all write the shared amount field and
 * the two price labels. Tapping the pay layout sends amount and payType to the presenter, and
 * saveAliData or saveWxData launches the matching payment SDK with the order data it receives.
 */
package com.selnolin.pingtaihui;

import IView.CurrencyRechargeIView;

import adapter.CurrencyReAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.CurrencyRechargeM;
import model.MessageEvent;
import model.RechargeAliM;
import model.RechargeWxM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import persenter.CurrencyRechargePresenter;

import share.Const;

import views.InputTextMsgDialog;
import views.MyWatcher;

public class CurrencyRechargeActivity extends TBaseActivity<CurrencyRechargeIView, CurrencyRechargePresenter> implements CurrencyRechargeIView, InputTextMsgDialog.OnTextSendListener {

    /**
     * Message code that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_bao)
    ImageView ivBao;
    @BindView(R.id.tv_money_shi)
    TextView tvMoneyShi;
    @BindView(R.id.et_input)
    EditText etInput;

    /**
     * Either "WxPay" or "Alipay"; it is passed to the presenter and decides which recharge call
     * runs when the pay layout is tapped.
     */
    private String payType = "WxPay";
    private CurrencyReAdapter adapter;
    private List<CurrencyRechargeM.ObjectBean.DataBean> list = new ArrayList<>();
    private String money = "";
    /**
     * Exchange rate as text, set by saveData; every price calculation parses it, so those paths
     * need saveData to have run first.
     */
    private String rate;
    /**
     * Amount of currency to buy, as text; when it is empty, the pay layout shows a toast instead
     * of paying.
     */
    private String amount;
    private InputTextMsgDialog mInputTextMsgDialog;
    /**
     * 1 while a preset grid item is chosen, 2 while the custom input is shown.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_recharge);
        // Views must be bound before init, which attaches the adapter and watchers; init must also
        // run before getData, because saveData writes into the adapter that init creates.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        presenter.getData(this);
    }

    @Override
    protected CurrencyRechargePresenter initPresenter() {
        return new CurrencyRechargePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        // Either event type closes this screen.
        if (message.type == Const.isPayFinish) {
            finish();
        }
        if (message.type == Const.isFinish) {
            finish();
        }
    }

    @Override
    public void init() {
        Const.isBuyVip = false;

        adapter = new CurrencyReAdapter(this, listener);
        gridView.setAdapter(adapter);

        etInput.addTextChangedListener(new MyWatcher(8, 0));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // amount is cleared first, so an empty field or a field holding "0" leaves nothing
                // to pay. Example: rate "0.5" and input "30" give "¥15.00" and "15.00".
                amount = "";
                if (!TextUtils.isEmpty(etInput.getText().toString())) {
                    if (!etInput.getText().toString().equals("0")) {
                        amount = etInput.getText().toString();
                        tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(rate) * Double.valueOf(amount)));
                        tvMoneyShi.setText(String.format("%.2f", Double.valueOf(rate) * Double.valueOf(amount)));
                    } else {
                        tvMoney.setText("0.00");
                        tvMoneyShi.setText("0.00");
                    }
                } else {
                    tvMoney.setText("0.00");
                    tvMoneyShi.setText("0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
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
    public void saveData(CurrencyRechargeM data) {
        rate = data.getObject().getExchangeRate();
        // A blank entry with check 0 is appended after the server's items. The first item is then
        // marked checked and priced. Example: rate "1.5" and a first amount of "10" give "¥15.00"
        // on both labels, money "15.00" and amount "10".
        CurrencyRechargeM.ObjectBean.DataBean bean = new CurrencyRechargeM.ObjectBean.DataBean();
        bean.setCheck(0);
        bean.setRemark("");
        List<CurrencyRechargeM.ObjectBean.DataBean> beanList = new ArrayList<>();
        beanList.addAll(data.getObject().getData());
        beanList.add(bean);
        beanList.get(0).setCheck(1);
        adapter.addList(beanList);
        tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(rate) * Double.valueOf(beanList.get(0).getAmount())));
        tvMoneyShi.setText("¥" + String.format("%.2f", Double.valueOf(rate) * Double.valueOf(beanList.get(0).getAmount())));
        money = String.format("%.2f", Double.valueOf(rate) * Double.valueOf(beanList.get(0).getAmount()));
        amount = beanList.get(0).getAmount();
    }

    @OnClick({R.id.lay_weixin, R.id.lay_bao, R.id.lay_pay, R.id.lay_input})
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
            case R.id.lay_pay:
                // Only amount is checked here; a preset choice, the text watcher or onTextSend
                // must have filled it.
                if (TextUtils.isEmpty(amount)) {
                    showToast("请先输入要充值的汇币数量");
                } else {
                    // Any payType other than "Alipay" takes the WeChat path; both calls pass the
                    // fixed "BALANCE" tag.
                    if (payType.equals("Alipay")) {
                        presenter.recharge(this, payType, amount, "BALANCE");
                    } else {
                        presenter.rechargeWx(this, payType, amount, "BALANCE");
                    }
                }
                break;
        }
    }

    @Override
    public void saveAliData(RechargeAliM data) {
        payMoney(data.getObject());
    }

    private void payMoney(final String alipay_res) {
        // payV2 blocks while the payment runs, so it runs on a new thread, and its result map goes
        // to mHandler. An exception is only logged and nothing is posted, so no result screen
        // opens.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(CurrencyRechargeActivity.this);
                    Map<String, String> result = alipay.payV2(alipay_res, true);
                    Log.i("AliPay", result.toString());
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

    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper;
     * the UI calls and startActivity below depend on this.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, an isCurrencyChange event is posted, the result screen opens
                        // with type 1, and this screen closes.
                        EventBus.getDefault().post(new MessageEvent(Const.isCurrencyChange));
                        Intent intent = new Intent(CurrencyRechargeActivity.this, RechargeResultActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("from", "2");
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("已取消");
                            Intent intent = new Intent(CurrencyRechargeActivity.this, RechargeResultActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CurrencyRechargeActivity.this, RechargeResultActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void saveWxData(RechargeWxM data) {
        payByWx(data.getObject());
    }

    private void payByWx(RechargeWxM.ObjectBean wxpay_res) {
        // The API is created without an app id and registered with the id from the server
        // response, which is also copied into the request.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp(wxpay_res.getAppId());
        PayReq request = new PayReq();
        request.appId = wxpay_res.getAppId();
        request.partnerId = wxpay_res.getPartnerId();
        request.prepayId = wxpay_res.getPrepayId();
        request.packageValue = wxpay_res.getPackageValue();
        request.nonceStr = wxpay_res.getNonceStr();
        // Appending "" turns whatever getTimeStamp returns into the string field PayReq expects.
        request.timeStamp = wxpay_res.getTimeStamp() + "";
        request.sign = wxpay_res.getSign();
        try {
            // checkArgs is only logged; the request is sent whatever it returns. Any exception is
            // shown to the user as a toast.
            Log.i("CheckArgs", "Check=" + request.checkArgs());
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("e" + e.getMessage());
        }
    }

    /**
     * 显示键盘
     */
    private void showInputMsgDialog() {
        // Setting the window's soft input mode before show makes the keyboard open together with
        // the dialog.
        Window window = mInputTextMsgDialog.getWindow();
        mInputTextMsgDialog.setCancelable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        try {
            // Empty input is ignored. More than 160 UTF-8 bytes shows one toast and exactly "0"
            // shows another. Any other input becomes amount and is priced: "20" at rate "0.5"
            // gives "¥10.00" on both labels.
            if (msg.length() == 0) {
                return;
            }
            byte[] byte_num = msg.getBytes("utf8");
            if (byte_num.length > 160) {
                Toast.makeText(CurrencyRechargeActivity.this, "请输入要充值的汇币", Toast.LENGTH_SHORT).show();
            } else {
                if ("0".equals(msg)) {
                    showToast("充值的汇币必需大于0");
                } else {
                    amount = msg;
                    tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(msg) * Double.valueOf(rate)));
                    tvMoneyShi.setText("¥" + String.format("%.2f", Double.valueOf(msg) * Double.valueOf(rate)));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    CurrencyReAdapter.CurrencyReAdapterListener listener = new CurrencyReAdapter.CurrencyReAdapterListener() {
        @Override
        public void setShiValue(String amounta) {
            // Choosing a preset hides the custom input and takes its amount. For example, rate "2"
            // and amount "5" give "10.00", "¥10.00" and money "10.00".
            type = 1;
            etInput.setVisibility(View.GONE);
            amount = amounta;
            tvMoneyShi.setText(String.format("%.2f", Double.valueOf(rate) * Double.valueOf(amount)));
            tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(rate) * Double.valueOf(amount)));
            money = String.format("%.2f", Double.valueOf(rate) * Double.valueOf(amount));
        }

        @Override
        public void showSoftware() {
            // Switching to custom input clears amount and the field, so paying is refused until
            // the user enters a nonzero value.
            amount = "";
            etInput.setText("");
            type = 2;
            etInput.setVisibility(View.VISIBLE);
            tvMoney.setText("¥0.00");
            tvMoneyShi.setText("0.00");
        }
    };
}
