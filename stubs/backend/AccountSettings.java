package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Account settings endpoints of the backend stand-in: QQ/WeChat bindings, changing the bound phone, profile fields,
 * the certification, and the wallet's withdrawals to Alipay with the balance log.
 */
class AccountSettings {

    /** Balance log of all users: accountInfoId, type ("5" a withdrawal), title, amount, createDate, showDate. */
    static final List<Map<String, Object>> balanceLog = new ArrayList<>();

    static BigDecimal balance(User u) {
        return new BigDecimal(u.s("balance").isEmpty() ? "0" : u.s("balance"));
    }

    /** Takes amount from the user's balance and logs it first under title (type "2" a payment, "5" a withdrawal). */
    static void spend(User u, BigDecimal amount, String type, String title) {
        u.put("balance", balance(u).subtract(amount).toPlainString());
        Map<String, Object> log = u.pick("accountInfoId");
        log.put("type", type);
        log.put("title", title);
        log.put("amount", amount.toPlainString());
        log.put("createDate", Social.now());
        log.put("showDate", Social.now());
        balanceLog.add(0, log);
    }

    /** My log, newest first, of one type if given; paged by "page". */
    static List<Map<String, Object>> log(BackendServer.Req r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> log : balanceLog) {
            if (r.user().id.equals(log.get("accountInfoId")) && (r.p("type").isEmpty() || r.p("type").equals(log.get("type"))))
                mine.add(log);
        }
        r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
        return Social.page(r, mine);
    }

    static Map<String, Object> bindings(User u) { // BindAccoundMessM
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("qqBindId", u.s("qqBindId"));
        o.put("wechatBindId", u.s("wechatBindId"));
        return o;
    }

    static void init() {
        on("set_account_bind.rm", r -> bindings(r.user()));
        on("third_login_operate.rm", r -> { // binds the authorized QQ/WeChat to me (taking it from another account), or unbinds it if mine
            User u = r.user();
            String key = "QQ".equals(r.p("loginType")) ? "qqBindId" : "wechatBindId";
            String openId = r.p("openId");
            if (openId.isEmpty() || "null".equals(openId)) throw new BackendServer.Refusal("授权失败");
            if (openId.equals(u.s(key))) {
                u.put(key, "");
                r.info = "解绑成功";
            } else {
                for (User other : Store.users.values()) if (openId.equals(other.s(key))) other.put(key, "");
                u.put(key, openId);
                r.info = "绑定成功";
            }
            return bindings(u);
        });
        on("mobile_update.rm", r -> { // the phone of old_mobile becomes new_mobile, with the code sent to new_mobile
            User u = Store.byMobile(r.p("old_mobile"));
            String mobile = r.p("new_mobile");
            if (u == null) throw new BackendServer.Refusal("原手机号未注册");
            if (mobile.isEmpty()) throw new BackendServer.Refusal("请输入手机号");
            if (Store.byMobile(mobile) != null) throw new BackendServer.Refusal("该手机号已注册");
            Store.useSmsCode(mobile, r.p("new_vercode"));
            Store.users.remove(u.mobile);
            u.mobile = mobile;
            u.put("telephone", mobile);
            Store.users.put(mobile, u);
            r.info = "手机号修改成功";
            return null;
        });
        on("my_auth.rm", r -> { // MyAuthM; companyInfo as the company certification stored it, its licence as compLogo
            User u = r.user();
            Map<String, Object> o = u.pick("authType");
            o.put("authPic", u.s("authPic"));
            Map<String, Object> c = Store.companies.get(u.s("companyId")), company = new LinkedHashMap<>();
            for (String k : "compName compCode compLic regCap registerDate address legalMan".split(" "))
                company.put(k.equals("compLic") ? "compLogo" : k, c == null || c.get(k) == null ? "" : c.get(k));
            o.put("companyInfo", company);
            return o;
        });
        on("withdraw_page.rm", r -> { // WithDrawMessM
            User u = r.user();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("alipay", u.s("alipay"));
            o.put("realName", u.s("realName"));
            o.put("ableAmount", balance(u).setScale(2).toPlainString());
            return o;
        });
        on("withdraw_deposit.rm", r -> { // moves the amount out of the balance to the user's Alipay account
            User u = r.user();
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.p("amount")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                throw new BackendServer.Refusal("请输入提现金额");
            }
            if (amount.signum() <= 0) throw new BackendServer.Refusal("请输入提现金额");
            if (u.s("alipay").isEmpty()) throw new BackendServer.Refusal("请先设置支付宝账号");
            if (amount.compareTo(balance(u)) > 0) throw new BackendServer.Refusal("可提现余额不足");
            spend(u, amount, "5", "提现到支付宝 " + u.s("alipay"));
            r.info = "提现申请已提交";
            return null;
        });
        on("balance_log.rm", AccountSettings::log); // WithdrawDetailsM
        on("my_balance.rm", r -> { // MywalletM, MyCurrencyM, MyBalanceM: my balance, what I may withdraw, a page of my log
            Map<String, Object> o = Social.object("balance", balance(r.user()).setScale(2).toPlainString());
            o.put("ableAmount", o.get("balance"));
            o.put("balanceLog", log(r));
            return o;
        });
    }
}
