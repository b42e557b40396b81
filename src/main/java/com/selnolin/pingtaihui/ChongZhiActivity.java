/*
 * Loads the balance on open. On the button it checks the amount, lets the pay popup pick a method,
 * and asks the server for an order in that method. An Alipay order string goes to the Alipay SDK
 * on a worker thread, and the result comes back through mHandler, which opens the result page. A
 * WeChat order becomes a PayReq handed to the WeChat SDK.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import base.BaseActivity;
import model.MywalletM;
import model.RechargeAliM;
import model.RechargeWxM;
import nohttp.CallServer;
import nohttp.CustomHttpListener;
import share.Const;
import share.HttpIP;
import utils.PopupWindowczPayUtils;

/**
 * 充值: shows the balance, takes an amount and pays it by Alipay or WeChat Pay (busType BALANCE); the
 * outcome opens RechargeResultActivity with "from" 2, which closes this screen.
 */
public class ChongZhiActivity extends BaseActivity {

    /**
     * The what tag of the Alipay result message; mHandler ignores any other tag.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView tvBalance;
    private EditText etMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        tvBalance = findViewById(R.id.tv_chongzhi_balance);
        etMoney = findViewById(R.id.et_chongzhi_money);
        init_Lefttitle("充值", "");
        getData();
    }

    @Override
    public void getData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.recharge_page, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<MywalletM>(baseContext, true, MywalletM.class) {
            @Override
            public void doWork(MywalletM data, boolean isOne) {
                // The balance is shown as the server sends it, with a yuan sign in front and no
                // formatting.
                tvBalance.setText("¥" + data.getObject().getBalance());
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                // A code other than "100" shows the server's info text, and the balance view keeps
                // its layout text.
                if (!"100".equals(obj.getString("code"))) showToast(obj.getString("info"));
            }
        }, true, true);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        if (v.getId() != R.id.bt_chongzhi) return;
        final String money = etMoney.getText().toString().trim();
        // The amount must be digits with an optional one or two decimals and be above zero: "10"
        // and "0.5" pass, while "0.00" (matches but equals zero), "1.234", ".5" and "-3" are
        // refused.
        if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.valueOf(money) <= 0) {
            showToast("请输入充值金额");
            return;
        }
        // No balance row: the balance can't pay for itself.
        PopupWindowczPayUtils.getInstance().getShareDialog(baseContext, Double.valueOf(money), false, 0.0, new PopupWindowczPayUtils.PopupYearWindowCallBack() {
            @Override
            public void doWork(String type) {
                // The method name chosen in the popup is sent unchanged as payType.
                pay(type, money);
            }
        });
    }

    private void pay(String type, String money) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.coin_recharge, Const.POST);
        mRequest.addHeader("token", GetString("token"));
        mRequest.add("busType", "BALANCE");
        mRequest.add("payType", type);
        mRequest.add("amount", money);
        // The response model follows the chosen type. "Alipay" parses as RechargeAliM and anything
        // else as RechargeWxM, and doWork branches on the class that was parsed.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<Object>(baseContext, true,
                "Alipay".equals(type) ? RechargeAliM.class : RechargeWxM.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                if (data instanceof RechargeAliM) payMoney(((RechargeAliM) data).getObject());
                else payByWx(((RechargeWxM) data).getObject());
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                if (!"100".equals(obj.getString("code"))) showToast(obj.getString("info"));
            }
        }, true, true);
    }

    /** payV2 blocks, so it runs on a worker thread; its result comes back through mHandler. */
    private void payMoney(final String order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The true flag asks the SDK to show its own loading view; payV2 returns a map,
                // which handleMessage reads back.
                msg.obj = new PayTask(ChongZhiActivity.this).payV2(order, true);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) return;
            @SuppressWarnings("unchecked")
            String status = ((Map<String, String>) msg.obj).get("resultStatus");
            // "9000" is paid; "6001" the user cancelled
            if (TextUtils.equals(status, "6001")) showToast("已取消");
            startActivity(new Intent(baseContext, RechargeResultActivity.class)
                    .putExtra("type", TextUtils.equals(status, "9000") ? 1 : 2).putExtra("from", "2"));
        }
    };

    private void payByWx(RechargeWxM.ObjectBean order) {
        // Set before the request is sent; it is the same "2" that the Alipay path passes as
        // "from".
        Const.form = "2";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // The app is registered with the appId from the server's order before the request goes
        // out.
        msgApi.registerApp(order.getAppId());
        PayReq request = new PayReq();
        // Every PayReq field, the sign included, is copied from the server's order as is; nothing
        // is computed on the device.
        request.appId = order.getAppId();
        request.partnerId = order.getPartnerId();
        request.prepayId = order.getPrepayId();
        request.packageValue = order.getPackageValue();
        request.nonceStr = order.getNonceStr();
        request.timeStamp = order.getTimeStamp();
        request.sign = order.getSign();
        msgApi.sendReq(request);
    }
}
