package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * List endpoints of the backend stand-in: teams (the current screens' teams are the companies, Store.companies), a
 * search within one section, my collected teams and circles, the likes and comments I received, and the business
 * opportunities' home and lists.
 */
public class Lists {

    /** A company as a team row (TeamListM, SearchSingleTypeListM, CollectListM): its owner's city, staff, collections. */
    static Map<String, Object> team(Map<String, Object> c) {
        String id = (String) c.get("companyId");
        Map<String, Object> row = Social.object("blockbusId", id);
        row.put("title", Pages.s(c, "compName"));
        row.put("cover", Pages.s(c, "compLogo"));
        row.put("tag", Pages.s(c, "compType"));
        row.put("areaName", Store.byId((String) c.get("ownerId")).s("areaName"));
        row.put("members", String.valueOf(Pages.members(id, "").size()));
        row.put("collectNum", String.valueOf(Social.collects.stream().filter(k -> k.endsWith(" Team " + id)).count()));
        return row;
    }

    /** A published item (circle, opportunity, activity, news) as a list row. */
    static Map<String, Object> item(Map<String, Object> c) {
        return Details.strings(c, "blockbusId title cover tag areaName brief viewNum");
    }

    /** Items whose title holds the keyword, as rows. */
    static List<Map<String, Object>> titled(Collection<Map<String, Object>> items, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> it : items) if (Pages.s(it, "title").contains(keyword)) rows.add(item(it));
        return rows;
    }

    /** CollectListM: my collected teams or circles, the latest first; people collected are those I follow (Members). */
    static Object collected(BackendServer.Req r) {
        String type = r.p("targetType");
        if (!type.equals("Team") && !type.equals("Commerce")) throw new BackendServer.Refusal("暂不支持该类型");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String key : Social.collects) {
            String[] k = key.split(" ");
            if (!k[0].equals(r.user().id) || !k[1].equals(type)) continue;
            if (type.equals("Team") && Store.companies.containsKey(k[2])) rows.add(0, team(Store.companies.get(k[2])));
            if (type.equals("Commerce")) {
                Map<String, Object> c = Publish.find(Store.circles, k[2]), row = item(c);
                row.put("members", String.valueOf(Members.members(c, true, "").size()));
                rows.add(0, row);
            }
        }
        r.p.put("pageNum", r.p("page"));
        return Social.object("collectList", Social.page(r, rows));
    }

    /** A like or comment I received, as GetZanListActivity's row: who, on what, when. */
    static Map<String, Object> received(Object from, String replyType, Object targetType, Object targetId, Object time) {
        User u = Store.byId((String) from);
        Map<String, Object> row = u.pick("userName", "positionName", "companyName");
        row.put("userhead", Pages.head(u));
        row.put("replyType", replyType);
        row.put("targetType", targetType == null ? "" : targetType);
        row.put("targetId", targetId == null ? "" : targetId);
        row.put("image", "");
        row.put("time", time);
        return row;
    }

    /** A business opportunity (one with a partnerType, from the current form) as a list row, with its author. */
    static Map<String, Object> partner(Map<String, Object> p) {
        Map<String, Object> row = item(p);
        Details.author(row, p.get("accountInfoId"));
        row.put("showDate", p.get("createDate"));
        return row;
    }

    /** Whether an amount (in 10 000 yuan) is in a fund range of data/partner.json: 1 under 10, 2 10-50, 3 50-100, 4 over 100. */
    static boolean inFund(Object amount, String code) {
        double[] from = {0, 10, 50, 100}, to = {10, 50, 100, Double.MAX_VALUE};
        int i = Integer.parseInt(code) - 1;
        String text = amount == null ? "" : amount.toString();
        double v = text.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(text) : -1;
        return v >= from[i] && v < to[i];
    }

    static void init() {
        on("team_list.rm", r -> { // TeamListM: teams of a type (tag) in a city (areaId), all when empty; paged by "page"
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.companies.values()) {
                User owner = Store.byId((String) c.get("ownerId"));
                if ((r.p("tag").isEmpty() || r.p("tag").equals(c.get("compType")))
                        && (r.p("areaId").isEmpty() || r.p("areaId").equals(owner.s("areaId")))) rows.add(team(c));
            }
            r.p.put("pageNum", r.p("page"));
            return Social.object("teamList", Social.page(r, rows));
        });
        on("search.rm", r -> { // SearchSingleTypeListM: what one section (searchType) holds under the keyword
            String key = r.p("keyword");
            List<Map<String, Object>> rows = new ArrayList<>();
            switch (r.p("searchType")) {
                case "Commerce": rows = titled(Store.circles, key); break;
                case "Partner": rows = titled(Publish.partners, key); break;
                case "Activity": rows = titled(Publish.activities, key); break;
                case "Information": rows = titled(Details.news, key); break;
                case "Team":
                    for (Map<String, Object> c : Store.companies.values()) if (Pages.s(c, "compName").contains(key)) rows.add(team(c));
                    break;
                case "Connection":
                    for (User u : Store.users.values()) {
                        if (!u.s("userName").contains(key)) continue;
                        Map<String, Object> row = u.pick("positionName", "areaName");
                        row.put("blockbusId", u.id);
                        row.put("title", u.s("userName"));
                        row.put("cover", Pages.head(u));
                        row.put("compName", u.s("companyName"));
                        rows.add(row);
                    }
                    break;
                default: throw new BackendServer.Refusal("请选择搜索类型");
            }
            return Social.object("list", rows);
        });
        on("partner.rm", r -> { // ShangJiIndexM: the recommended opportunities (topMark "1") as slides, the 10 latest
            List<Map<String, Object>> slides = new ArrayList<>(), latest = new ArrayList<>();
            for (Map<String, Object> p : Publish.partners) {
                if (!p.containsKey("partnerType")) continue;
                if ("1".equals(p.get("topMark"))) {
                    Map<String, Object> slide = Social.object("sliderImg", Pages.s(p, "cover"));
                    slide.put("jumpType", "2"); // an opportunity
                    slide.put("content", p.get("blockbusId"));
                    slides.add(slide);
                }
                if (latest.size() < 10) latest.add(partner(p));
            }
            Map<String, Object> o = Social.object("sliderList", slides);
            o.put("partnerList", latest);
            return o;
        });
        on("partner_list.rm", r -> { // ShangJiListM: opportunities of a partnerType, tag (dicName), city, stage and fund code,
            List<Map<String, Object>> found = new ArrayList<>(); // newest first (sortType New), most commented (Hot) or
            for (Map<String, Object> p : Publish.partners) { // recommended first (Default); paged by "page"
                if (p.containsKey("partnerType") && p.get("partnerType").equals(r.p("partnerType"))
                        && (r.p("dicName").isEmpty() || r.p("dicName").equals(p.get("tag")))
                        && (r.p("areaId").isEmpty() || r.p("areaId").equals(p.get("areaId")))
                        && (r.p("stage").isEmpty() || r.p("stage").equals(p.get("stage")))
                        && (r.p("fund").isEmpty() || inFund(p.get("needMoney"), r.p("fund")))) found.add(p);
            }
            if ("Hot".equals(r.p("sortType"))) found.sort((a, b) -> Integer.parseInt(Details.count((String) b.get("blockbusId")))
                    - Integer.parseInt(Details.count((String) a.get("blockbusId"))));
            if ("Default".equals(r.p("sortType"))) found.sort((a, b) -> Pages.s(b, "topMark").compareTo(Pages.s(a, "topMark")));
            List<Map<String, Object>> rows = new ArrayList<>();
            r.p.put("pageNum", r.p("page"));
            for (Map<String, Object> p : Social.page(r, found)) rows.add(partner(p));
            return Social.object("partnerList", rows);
        });
        on("common_reply_receive.rm", r -> { // ZanAngPjM: likes (replyType 1) and comments (2) on my things, newest first, paged
            User me = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : Social.thumbs) {
                if (!me.id.equals(t.get("to")) || me.id.equals(t.get("from"))) continue;
                boolean moment = t.containsKey("circleId");
                rows.add(received(t.get("from"), "1", moment ? "Circle" : t.get("targetType"),
                        moment ? t.get("circleId") : t.get("targetId"), t.get("time")));
            }
            for (List<Map<String, Object>> list : Topics.replies.values()) {
                for (Map<String, Object> c : list) {
                    Object to = Pages.s(c, "receiver").isEmpty() && "Team".equals(c.get("targetType"))
                            ? Pages.s(Store.companies.getOrDefault(Pages.s(c, "targetId"), Social.object("ownerId", "")), "ownerId")
                            : c.get("receiver");
                    if (me.id.equals(to) && !me.id.equals(c.get("accountInfoId"))) {
                        rows.add(received(c.get("accountInfoId"), "2", c.get("targetType"), c.get("targetId"), c.get("createDate")));
                    }
                }
            }
            for (Map<String, Object> m : Moments.all) {
                for (Map<String, Object> q : Moments.replies(m)) {
                    if (me.id.equals(q.get("replyToAccountInfoId")) && !me.id.equals(q.get("replyAccountInfoId"))) {
                        rows.add(received(q.get("replyAccountInfoId"), "2", "Circle", m.get("circleId"), q.get("createDate")));
                    }
                }
            }
            rows.sort((a, b) -> b.get("time").toString().compareTo(a.get("time").toString()));
            r.p.put("pageNum", r.p("page"));
            return Social.object("receive", Social.page(r, rows));
        });
    }
}
