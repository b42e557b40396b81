package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The home page and my dashboard of the backend stand-in, a QQ/WeChat sign-in and its first password, and the pages
 * that the app's share links open. The home's banner is the pinned activities (topMark "1"), its ticker the news, its
 * hot circles those of the circles' home (commerce.rm), its people the users who named themselves, newest first.
 */
class Home {

    @SuppressWarnings("unchecked")
    static void init() {
        Map<String, Object> init = (Map<String, Object>) BackendServer.GSON.fromJson(BackendServer.data("init.json"), Map.class);
        Map<String, Object> share = (Map<String, Object>) init.get("shareInfo");

        on("index.rm", r -> { // IndexM
            List<Map<String, Object>> sliders = new ArrayList<>(), news = new ArrayList<>(), people = new ArrayList<>();
            for (Map<String, Object> a : Publish.activities) {
                if (!"1".equals(a.get("topMark"))) continue;
                Map<String, Object> s = Social.object("jumpType", 4); // 4: an activity's page
                s.put("content", a.get("blockbusId"));
                s.put("sliderImg", Pages.s(a, "cover"));
                sliders.add(s);
            }
            for (Map<String, Object> n : Details.news) {
                Map<String, Object> row = Details.strings(n, "title brief");
                row.put("showDate", Pages.s(n, "createDate"));
                if (news.size() < 5) news.add(row);
            }
            for (User u : Store.users.values()) {
                if (u.s("userName").isEmpty()) continue;
                Map<String, Object> p = u.pick("accountInfoId", "userName", "companyName", "positionName");
                p.put("userhead", Pages.head(u));
                people.add(0, p);
            }
            Map<String, Object> o = Social.object("sliderList", sliders);
            o.put("information", news);
            o.put("commerceList", ((Map<String, Object>) BackendServer.API.get("commerce.rm").handle(r)).get("commerceList"));
            o.put("connections", people.subList(0, Math.min(10, people.size())));
            return o;
        });
        on("user_center.rm", r -> { // MineM: my card, my counts, my influence (as influence.rm counts it), my bindings
            User me = r.user();
            Map<String, Object> o = me.pick("accountInfoId", "userName", "sex", "age", "positionName", "companyName",
                    "companyId", "authType", "qrode");
            o.put("userhead", Pages.head(me));
            Map<String, Object> vip = new LinkedHashMap<>((Map<String, Object>) me.get("vipInfo"));
            vip.put("vipLeavel", vip.get("vipTypeCode")); // the tier as a number (0 none), as viptype_list.rm gives it
            o.put("vipInfo", vip);
            int visits = 0, waiting = 0, collected = 0;
            for (Map<String, Object> f : People.footprints) {
                if (me.id.equals(f.get("to")) && !((List<?>) f.get("deletedBy")).contains(me.id)) visits++;
            }
            for (Map<String, Object> q : Messages.requests) if (me.id.equals(q.get("to")) && !q.containsKey("accepted")) waiting++;
            for (String key : Social.collects) if (key.startsWith(me.id + " ")) collected++;
            int following = Social.follows.getOrDefault(me.id, new ArrayList<>()).size();
            o.put("visitNum", String.valueOf(visits));
            o.put("scNum", String.valueOf(collected + following)); // people collected are those I follow
            o.put("gzNum", String.valueOf(following));
            Map<String, Object> friends = Social.object("friendCount", String.valueOf(People.friends(me.id).size()));
            friends.put("waitingCount", String.valueOf(waiting));
            o.put("friendInfo", friends);
            Map<String, Object> influence = (Map<String, Object>) BackendServer.API.get("influence.rm").handle(r);
            Map<String, Object> today = (Map<String, Object>) influence.get("todayTask"), data = new LinkedHashMap<>();
            data.putAll((Map<String, Object>) influence.get("basicData"));
            data.put("today", String.valueOf(Influence.SIGN * Integer.parseInt((String) today.get("isSign"))
                    + Influence.CIRCLE * Integer.parseInt((String) today.get("isCircle"))));
            o.put("influenceData", data);
            Map<String, Object> bind = AccountSettings.bindings(me);
            bind.put("isqqBind", me.s("qqBindId").isEmpty() ? "2" : "1");
            bind.put("isWechatBind", me.s("wechatBindId").isEmpty() ? "2" : "1");
            o.put("bindInfo", bind);
            return o;
        });
        on("third_login.rm", r -> { // LoginOtherM: the account this QQ/WeChat (identifier) is bound to, signed in; else
            String key = "QQ".equals(r.p("loginType")) ? "qqBindId" : "wechatBindId"; // needBindPhone "yes"
            for (User u : Store.users.values()) {
                if (r.p("identifier").isEmpty() || !r.p("identifier").equals(u.s(key))) continue;
                Map<String, Object> o = new LinkedHashMap<>(u);
                o.put("token", Store.login(u.mobile, u.password));
                o.put("needBindPhone", "no");
                o.put("platformphone", init.get("platformphone"));
                return o;
            }
            return Social.object("needBindPhone", "yes");
        });
        on("third_login_initpwd.rm", r -> { // the first password of an account made by a QQ/WeChat sign-in
            User u = r.user();
            if (r.p("password").length() < 6) throw new BackendServer.Refusal("请输入至少6位的登录密码");
            u.password = r.p("password");
            u.put("initPassword", "0");
            r.info = "设置成功";
            return null;
        });
        on("share_download.rm", r -> page(share.get("downloadTitle"), share.get("downloadText")));
        on("share_register.rm", r -> { // the link a user shares: "share_register.rm?<their token>"
            User from = r.p.isEmpty() ? null : Store.byToken(r.p.keySet().iterator().next());
            return page(share.get("registerTitle"), share.get("registerTexts")
                    + (from == null ? "" : "</p><p>" + from.s("userName") + "邀请您加入，注册时填写邀请码：" + from.mobile));
        });
    }

    private static BackendServer.Raw page(Object title, Object text) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        return new BackendServer.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
