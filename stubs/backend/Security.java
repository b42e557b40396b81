package backend;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Sign-in and security endpoints of the backend stand-in: changing my password, a phone bound to a QQ/WeChat sign-in,
 * a new device verified, the gesture lock switched, the app's latest version (data/version.json).
 */
class Security {

    static void init() {
        Map<String, Object> version = BackendServer.GSON.fromJson(BackendServer.data("version.json"),
                new TypeToken<Map<String, Object>>() {}.getType());

        on("update_pwd2.rm", r -> { // my password, the old one given
            User u = r.user();
            if (!u.password.equals(r.p("oldpwd"))) throw new BackendServer.Refusal("原密码错误");
            u.password = r.p("newpwd");
            r.info = "密码修改成功";
            return null;
        });
        on("third_bind_mobile.rm", r -> { // LoginM: the QQ/WeChat sign-in (identifier) goes to the phone's account, made
            String mobile = r.p("mobile");                                      // with no password yet (initPassword "1")
            Store.useSmsCode(mobile, r.p("smscode"));
            String key = "QQ".equals(r.p("loginType")) ? "qqBindId" : "wechatBindId";
            User u = Store.byMobile(mobile);
            if (u == null) {
                u = Store.register(mobile, "");
                u.put("initPassword", "1");
            }
            for (User other : Store.users.values()) if (r.p("identifier").equals(other.s(key))) other.put(key, "");
            u.put(key, r.p("identifier"));
            Map<String, Object> o = new LinkedHashMap<>(u);
            o.put("token", Store.login(mobile, u.password));
            return o;
        });
        on("new_device_verify.rm", r -> { // the device, verified by an SMS code, is the user's own now
            Store.useSmsCode(r.user().mobile, r.p("smscode"));
            r.user().put("lastLoginDevice", r.p("uniqueDeviceId"));
            r.info = "验证成功";
            return null;
        });
        on("gesture_open.rm", r -> { // type 1 turns the gesture lock on, 0 off
            r.user().put("gesture", "1".equals(r.p("type")) ? "1" : "0");
            r.info = "设置成功";
            return null;
        });
        on("version.rm", r -> version); // VersionM
    }
}
