package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/** Page endpoints of the backend stand-in: a user's homepage, a company's page with its employees (listed by Members). */
public class Pages {

    /** A user's head as the app reads it: "path?vip=<code>&auth=<authType>". */
    static String head(User u) {
        String path = u.s("userhead");
        Object vip = ((Map<?, ?>) u.get("vipInfo")).get("vipTypeCode");
        return (path.contains("?") ? path.substring(0, path.indexOf('?')) : path) + "?vip=" + vip + "&auth=" + u.s("authType");
    }

    static Map<String, Object> company(String id) {
        Map<String, Object> c = Store.companies.get(id);
        if (c == null) throw new BackendServer.Refusal("企业不存在");
        return c;
    }

    static String s(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    /** The users of a company (whose name has the keyword), as member rows. */
    static List<Map<String, Object>> members(String companyId, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : Store.users.values()) {
            if (companyId.equals(u.s("companyId")) && u.s("userName").contains(keyword)) {
                Map<String, Object> m = u.pick("accountInfoId", "userName", "positionName", "companyName");
                m.put("userhead", head(u));
                m.put("compName", u.s("companyName"));
                rows.add(m);
            }
        }
        return rows;
    }

    static void init() {
        on("user_homepage.rm", r -> { // PerIndexM: userId's page as myAccountId (the viewer's token) sees it
            User me = Store.byToken(r.p("myAccountId")), u = Store.byId(r.p("userId"));
            if (u == null) throw new BackendServer.Refusal("用户不存在");
            if (me != null) People.visit(me, u);
            Map<String, Object> o = new HashMap<>();
            for (String k : "accountInfoId userName positionName companyName goodAt introduce email qq wechat alipay authType addMeNeedVerify companyId".split(" ")) {
                o.put(k, u.s(k));
            }
            o.put("userhead", head(u));
            o.put("mobile", u.mobile);
            o.put("isFriend", me != null && Messages.friends.getOrDefault(me.id, new HashMap<>()).containsKey(u.id) ? "1" : "0");
            o.put("isCollect", me != null && Social.follows.getOrDefault(me.id, new ArrayList<>()).contains(u.id) ? "1" : "0");
            Map<String, Object> c = Store.companies.get(u.s("companyId"));
            if (c != null) {
                for (String k : "compName compLogo compStatus regCap registerDate".split(" ")) o.put(k, s(c, k));
            }
            return o;
        });
        on("team_detail.rm", r -> { // TeamXQM: the company, its employees, whether I own or collected it, its comments
            User me = r.user();
            Map<String, Object> c = company(r.p("companyId"));
            Map<String, Object> info = new HashMap<>();
            for (String k : "companyId compName compLogo compType compTel compEmail compService copmProfile beGootAt regCap registerDate".split(" ")) {
                info.put(k, s(c, k));
            }
            List<Map<String, Object>> members = members(r.p("companyId"), "");
            info.put("dicName", s(c, "compType")); // the type's name: the edit form sends its label
            info.put("members", String.valueOf(members.size()));
            info.put("isOwner", me.id.equals(c.get("ownerId")) ? "1" : "0");
            info.put("isCollect", Social.collected(me.id, "Team", r.p("companyId")) ? "1" : "0");
            Map<String, Object> row = Lists.team(c); // its city and collections, as its list row has them
            info.put("areaName", row.get("areaName"));
            info.put("collectNum", row.get("collectNum"));
            Map<String, Object> o = Social.object("companyInfo", info);
            o.put("membersList", members);
            o.put("replies", Details.comments(r, r.p("companyId"), me));
            return o;
        });
    }
}
