package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * List endpoints of the backend stand-in: teams (the current screens' teams are the companies, Store.companies), a
 * search within one section or all, the news by tag, my collections, the likes and comments I
 * received, and the business opportunities' home and lists.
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

    /** CollectListM: my collected teams, circles, activities, opportunities (Partner) or news (Information), the latest
     *  first; people collected are those I follow (Members). */
    static Object collected(BackendServer.Req r) {
        String type = r.p("targetType");
        List<Map<String, Object>> kind = type.equals("Activity") ? Publish.activities : type.equals("Partner") ? Publish.partners
                : type.equals("Information") ? Details.news : null;
        if (!type.equals("Team") && !type.equals("Commerce") && kind == null) throw new BackendServer.Refusal("暂不支持该类型");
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
            if (kind != null) {
                Map<String, Object> it = Publish.find(kind, k[2]), row = item(it);
                row.put("openDate", Pages.s(it, "openDate"));
                row.put("showDate", Pages.s(it, "createDate"));
                if (kind == Publish.activities) row.put("areaName", Pages.s(it, "location")); // an activity's place
                if (kind == Publish.partners) Details.author(row, it.get("accountInfoId"));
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

    /** The rows of one section (searchType) whose title or name holds the keyword. */
    static List<Map<String, Object>> section(String type, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        switch (type) {
            case "Commerce": return titled(Store.circles, key);
            case "Partner": return titled(Publish.partners, key);
            case "Activity": return titled(Publish.activities, key);
            case "Information": return titled(Details.news, key);
            case "Team":
                for (Map<String, Object> c : Store.companies.values()) if (Pages.s(c, "compName").contains(key)) rows.add(team(c));
                return rows;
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
                return rows;
            default: throw new BackendServer.Refusal("请选择搜索类型");
        }
    }

    /**
     * IndexSearchM: every section under the keyword, and my friends and my collections (people I follow, and the
     * teams, circles, opportunities and activities I collected) among them.
     */
    static Map<String, Object> everything(User me, String key) {
        Map<String, Object> o = new LinkedHashMap<>();
        List<Map<String, Object>> friends = new ArrayList<>(), collects = new ArrayList<>();
        for (String id : People.friends(me.id).keySet()) {
            User u = Store.byId(id);
            if (!u.s("userName").contains(key)) continue;
            Map<String, Object> row = u.pick("userName", "positionName");
            row.put("friendUserId", u.id);
            row.put("userhead", Pages.head(u));
            row.put("compName", u.s("companyName"));
            friends.add(row);
        }
        o.put("friends", friends);
        o.put("collects", collects);
        o.put("information", section("Information", key));
        for (String type : new String[]{"Commerce", "Team", "Partner", "Activity", "Connection"}) {
            List<Map<String, Object>> rows = section(type, key);
            o.put(type.toLowerCase(), rows);
            for (Map<String, Object> row : rows) {
                String id = (String) row.get("blockbusId");
                if (type.equals("Connection") ? !Social.follows.getOrDefault(me.id, new ArrayList<>()).contains(id)
                        : !Social.collected(me.id, type, id)) continue;
                Map<String, Object> c = Social.object("targetId", id);
                c.put("targetType", type);
                c.put("keyWord", row.get("title"));
                c.put("cover", row.get("cover"));
                collects.add(c);
            }
        }
        return o;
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

    /** The likes and comments I received, as GetZanListActivity's rows, newest first. */
    static List<Map<String, Object>> received(User me) {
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
        return rows;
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
        on("search.rm", r -> { // SearchSingleTypeListM: what one section (searchType) holds under the keyword; all: IndexSearchM
            if (r.p("searchType").isEmpty()) return everything(r.user(), r.p("keyword"));
            return Social.object("list", section(r.p("searchType"), r.p("keyword")));
        });
        on("information.rm", r -> { // NewsIndexM: the news tags; a page ("page") of the news of a tag (dicName; the first when empty)
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map<String, Object> n : Details.news) {
                if (tags.stream().noneMatch(t -> t.get("dicName").equals(n.get("tag")))) {
                    Map<String, Object> t = Social.object("dicId", "NT" + (tags.size() + 1));
                    t.put("dicName", n.get("tag"));
                    tags.add(t);
                }
            }
            String tag = r.p("dicName").isEmpty() && !tags.isEmpty() ? (String) tags.get(0).get("dicName") : r.p("dicName");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : Details.news) {
                if (!tag.equals(n.get("tag"))) continue;
                Map<String, Object> row = item(n);
                row.put("showDate", n.get("createDate"));
                rows.add(row);
            }
            r.p.put("pageNum", r.p("page"));
            Map<String, Object> o = Social.object("tags", tags);
            o.put("informationList", Social.page(r, rows));
            return o;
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
            List<Map<String, Object>> rows = received(r.user());
            r.user().put("replySeen", String.valueOf(rows.size())); // all are read now (Messages' message_refresh.rm)
            r.p.put("pageNum", r.p("page"));
            return Social.object("receive", Social.page(r, rows));
        });
    }
}
