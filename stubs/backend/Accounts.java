package backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.on;

/** Account endpoints of the backend stand-in: SMS code, register, login, password reset, init data, html pages. */
class Accounts {

    static void init() {
        // data/init.json: the platform's phone and share texts
        Map<String, Object> init = BackendServer.GSON.fromJson(BackendServer.data("init.json"),
                new TypeToken<Map<String, Object>>() {}.getType());

        on("get_smscode.rm", r -> { // GetYZMM: object is the code, which the app checks the typed one against
            String mobile = r.p("mobile");
            if (mobile.isEmpty()) throw new BackendServer.Refusal("请输入手机号");
            boolean known = Store.byMobile(mobile) != null;
            if ("true".equals(r.p("isReg")) && known) throw new BackendServer.Refusal("该手机号已注册");
            if ("false".equals(r.p("isReg")) && !known) throw new BackendServer.Refusal("该手机号未注册");
            r.info = "验证码已发送";
            return Store.sendSmsCode(mobile);
        });
        on("account_reg.rm", r -> {
            if (Store.byMobile(r.p("accountName")) != null) throw new BackendServer.Refusal("该手机号已注册");
            Store.useSmsCode(r.p("accountName"), r.p("smscode"));
            Store.register(r.p("accountName"), r.p("password"));
            r.info = "注册成功";
            return null;
        });
        on("account_login.rm", r -> { // LoginM: the user's fields plus token; verifyType 2 signs in with an SMS code
            User known = "2".equals(r.p("verifyType")) ? Store.byMobile(r.p("accountName")) : null;
            if (known != null) Store.useSmsCode(known.mobile, r.p("smscode"));
            String token = Store.login(r.p("accountName"), known != null ? known.password : r.p("password"));
            User u = Store.byToken(token);
            u.put("lastLoginDevice", r.p("uniqueDeviceId"));
            Map<String, Object> o = new LinkedHashMap<>(u);
            o.put("token", token);
            o.put("platformphone", init.get("platformphone"));
            return o;
        });
        on("update_pwd.rm", r -> {
            User u = Store.byMobile(r.p("mobile"));
            if (u == null) throw new BackendServer.Refusal("该手机号未注册");
            Store.useSmsCode(u.mobile, r.p("smscode"));
            u.password = r.p("newpwd");
            r.info = "密码修改成功";
            return null;
        });
        on("data_init.rm", r -> { // DataInitM: the location sent, when sent, is kept as the user's
            User u = r.user();
            if (!r.p("latitude").isEmpty()) {
                u.put("userLat", r.p("latitude"));
                u.put("userLng", r.p("longitude"));
            }
            Map<String, Object> o = u.pick("accountInfoId", "areaId", "lastLoginDevice", "rongToken", "userName", "userhead", "vipInfo");
            o.put("areaInfo", u.pick("areaId", "areaName", "userLat", "userLng"));
            Map<String, Object> friends = new LinkedHashMap<>(); // no friends endpoint yet
            friends.put("friendCount", "0");
            friends.put("waitingCount", "0");
            o.put("friendInfo", friends);
            o.put("isPerfectInfo", u.s("userName").isEmpty() ? "0" : "1");
            o.put("newDeviceVerify", "0");
            o.put("platformphone", init.get("platformphone"));
            Map<String, Object> privacy = u.pick("addMeNeedVerify", "circleScope", "dataScope");
            privacy.put("privacySetId", u.id);
            o.put("privacySet", privacy);
            o.put("shareInfo", init.get("shareInfo"));
            return o;
        });
        on("html.rm", r -> { // a page per type: data/html/<type>.html
            String page = BackendServer.DATA.get("html/" + r.p("type") + ".html");
            if (page == null) throw new BackendServer.Refusal("没有这个页面");
            return new BackendServer.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
