package backend;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Money endpoints of the backend stand-in: VIP tiers and prices (data/vip.json), the recharge page and payments
 * (pay_sub.rm). Billing is a service: an Alipay or WeChat Pay order is made and stays unpaid, as no payment service
 * answers; only a balance payment is settled here, from the user's balance (AccountSettings), refused when it is short.
 */
public class Money {

    /** Orders: id, accountInfoId, busType, payType, amount, businessId, vippriceId, status "unpaid" or "paid". */
    public static final List<Map<String, Object>> orders = new ArrayList<>();
    private static final Map<String, String> TITLES = new HashMap<>();

    @SuppressWarnings("unchecked")
    static void init() {
        Map<String, Object> vip = BackendServer.GSON.fromJson(BackendServer.data("vip.json"),
                new TypeToken<Map<String, Object>>() {}.getType());
        List<String> configNames = (List<String>) vip.get("configNames");
        List<Map<String, Object>> tiers = (List<Map<String, Object>>) vip.get("tiers");
        TITLES.put("VIP", "购买会员");
        TITLES.put("ACTIVITY", "活动报名");
        TITLES.put("COMMERCE", "加入商圈");

        on("viptype_list.rm", r -> { // VipIntroduceM: my tier's limits, and each tier's configs in the same order
            Map<String, Object> mine = (Map<String, Object>) r.user().get("vipInfo");
            Map<String, Object> tier = tiers.get(Integer.parseInt(mine.get("vipTypeCode").toString()));
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("vipLeavel", tier.get("code"));
            params.put("vipTip", tier.get("name"));
            params.put("expiryDate", mine.get("expiryDate"));
            for (String k : new String[]{"commerceCount", "focusLimit", "commer_join_count"}) params.put(k, tier.get(k));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : tiers) {
                List<Object> configs = new ArrayList<>();
                List<List<String>> vals = (List<List<String>>) t.get("configs");
                for (int i = 0; i < configNames.size(); i++) {
                    Map<String, Object> c = Social.object("configName", configNames.get(i));
                    c.put("configVal", vals.get(i).get(0));
                    c.put("configSwitch", vals.get(i).get(1));
                    configs.add(c);
                }
                rows.add(Social.object("vipConfigs", configs));
            }
            Map<String, Object> o = Social.object("params", params);
            o.put("rows", rows);
            return o;
        });
        on("vip_info.rm", r -> { // VipInfoM: the tiers on sale with their prices
            r.user();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : tiers) {
                if (!t.containsKey("prices")) continue;
                List<Object> prices = new ArrayList<>();
                for (Map<String, Object> p : (List<Map<String, Object>>) t.get("prices")) {
                    Map<String, Object> price = new LinkedHashMap<>(p);
                    price.remove("months");
                    price.put("vipTypeId", t.get("code"));
                    prices.add(price);
                }
                Map<String, Object> type = Social.object("vipTypeId", t.get("code"));
                type.put("vipTypeName", t.get("name"));
                type.put("vipPrices", prices);
                list.add(type);
            }
            return Social.object("vipPrice", list);
        });
        on("charge_page.rm", r -> { // MywalletM: the balance; CurrencyRechargeM: rate and presets (data/recharge.json)
            Map<String, Object> o = BackendServer.GSON.fromJson(BackendServer.data("recharge.json"),
                    new TypeToken<Map<String, Object>>() {}.getType());
            o.put("balance", AccountSettings.balance(r.user()).setScale(2).toPlainString());
            return o;
        });
        on("pay_sub.rm", r -> { // RechargeAliM (object: the order for the Alipay SDK) or RechargeWxM
            User u = r.user();
            String bus = r.p("busType");
            Map<String, Object> tier = null, price = null;
            if ("VIP".equals(bus)) {
                for (Map<String, Object> t : tiers) {
                    for (Map<String, Object> p : (List<Map<String, Object>>) t.getOrDefault("prices", new ArrayList<>())) {
                        if (p.get("vippriceId").equals(r.p("vippriceId"))) {
                            tier = t;
                            price = p;
                        }
                    }
                }
                if (price == null) throw new BackendServer.Refusal("请选择会员套餐");
            }
            Map<String, Object> activity = "ACTIVITY".equals(bus) ? Details.signable(u, r.p("businessId")) : null;
            Map<String, Object> circle = "COMMERCE".equals(bus) ? Circles.joinable(u, r.p("businessId")) : null;
            BigDecimal amount;
            try {
                amount = new BigDecimal(price != null ? (String) price.get("price")
                        : activity != null ? Details.price(activity)
                        : circle != null ? Details.price(circle) : r.p("amount"));
            } catch (NumberFormatException e) {
                throw new BackendServer.Refusal("金额有误");
            }
            if (amount.signum() <= 0) throw new BackendServer.Refusal("金额有误");
            String pay = r.p("payType");
            if (!pay.equals("Alipay") && !pay.equals("WxPay") && !pay.equals("Balance")) throw new BackendServer.Refusal("请选择支付方式");
            if (pay.equals("Balance") && AccountSettings.balance(u).compareTo(amount) < 0) throw new BackendServer.Refusal("余额不足");
            Map<String, Object> order = Social.object("id", Store.newId());
            order.put("accountInfoId", u.id);
            order.put("busType", bus);
            order.put("payType", pay);
            order.put("amount", amount.toPlainString());
            order.put("businessId", r.p("businessId"));
            order.put("vippriceId", r.p("vippriceId"));
            order.put("status", "unpaid");
            orders.add(order);
            // The order string has only out_trade_no and total_amount. The Alipay app SDK expects
            // an order string signed by the merchant server, with fields such as app_id and sign.
            if (pay.equals("Alipay")) return "out_trade_no=" + order.get("id") + "&total_amount=" + amount.toPlainString();
            if (pay.equals("WxPay")) {
                // These WeChat Pay fields are fixed or made from the order id, and sign is
                // "unsigned". In the WeChat Pay app flow, prepayId comes from WeChat Pay's unified
                // order call and the server signs the payment request.
                Map<String, Object> wx = Social.object("appId", "wx-stand-in");
                wx.put("partnerId", "stand-in");
                wx.put("prepayId", "prepay-" + order.get("id"));
                wx.put("packageValue", "Sign=WXPay");
                wx.put("nonceStr", order.get("id"));
                wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("sign", "unsigned");
                return wx;
            }
            AccountSettings.spend(u, amount, "2", TITLES.getOrDefault(bus, bus));
            order.put("status", "paid");
            if (tier != null) { // the tier from now (or from a later expiry of the same tier) for the months bought
                Map<String, Object> mine = (Map<String, Object>) u.get("vipInfo");
                Calendar until = Calendar.getInstance();
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                if (tier.get("code").equals(mine.get("vipTypeCode")) && mine.get("expiryDate") != null) {
                    until.setTime(day.parse((String) mine.get("expiryDate")));
                }
                until.add(Calendar.MONTH, ((Number) price.get("months")).intValue());
                mine.put("vipTypeCode", tier.get("code"));
                mine.put("vipTypeName", tier.get("name"));
                mine.put("vipLeavel", tier.get("name"));
                mine.put("expiryDate", day.format(until.getTime()));
            }
            if (activity != null) Details.sign(u, r, activity.get("blockbusId")); // a paid sign-up
            if (circle != null) Circles.enter(circle, u); // a paid join
            r.info = "支付成功";
            return null;
        });
    }
}
