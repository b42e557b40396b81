// Stand-in for the Alipay billing service: no payment service is present, so every payment answers unpaid (6001).
package com.alipay.sdk.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Context context) {}

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "no payment service on this device: not paid");
        result.put("result", "");
        return result;
    }
}
