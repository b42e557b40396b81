package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * List endpoints of the backend stand-in: teams (the current screens' teams are the companies, Store.companies), a
 * search within one section, my collected teams and circles, and the likes and comments I received.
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
        on("common_reply_receive.rm", r -> { // ZanAngPjM: likes (replyType 1) and comments (2) on my things, newest first, paged
            List<Map<String, Object>> rows = received(r.user());
            r.user().put("replySeen", String.valueOf(rows.size())); // all are read now (Messages' message_refresh.rm)
            r.p.put("pageNum", r.p("page"));
            return Social.object("receive", Social.page(r, rows));
        });
    }
}
