package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Member endpoints of the backend stand-in: who is in a business circle or a team (its author first, then those who
 * joined), who signed up for an activity, a person's connections (friends), people to add as friends,
 * the people I collected; removing circle members, letting applicants in.
 */
public class Members {

    /** Who joined each circle or team, or signed up for an activity (by its blockbusId), in order: accountInfoId,
     *  showDate and, for an activity, what the sign-up gave (signMobile, signPosition, signEmail). */
    public static final Map<String, List<Map<String, Object>>> joined = new HashMap<>();

    /** A user joins an item (once); returns their entry, where a sign-up puts what it gives. */
    public static Map<String, Object> join(String itemId, User u) {
        synchronized (Store.class) {
            List<Map<String, Object>> all = joined.computeIfAbsent(itemId, k -> new ArrayList<>());
            for (Map<String, Object> m : all) if (u.id.equals(m.get("accountInfoId"))) return m;
            Map<String, Object> m = u.pick("accountInfoId");
            m.put("showDate", Social.now());
            all.add(m);
            return m;
        }
    }

    /** An item's members whose name holds the keyword: id, name, head, position (and the entry's own fields). */
    static List<Map<String, Object>> members(Map<String, Object> item, boolean withAuthor, String keyword) {
        List<Map<String, Object>> entries = new ArrayList<>();
        if (withAuthor) entries.add(Social.object("accountInfoId", item.get("accountInfoId")));
        entries.addAll(joined.getOrDefault((String) item.get("blockbusId"), new ArrayList<>()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : entries) {
            User u = Store.byId((String) e.get("accountInfoId"));
            if (!u.s("userName").contains(keyword)) continue;
            Map<String, Object> row = u.pick("accountInfoId", "userName", "userhead", "positionName");
            row.putAll(e);
            rows.add(row);
        }
        return rows;
    }

    /** {key: {membersNo, members}} */
    static Map<String, Object> detail(String key, List<Map<String, Object>> rows) {
        Map<String, Object> d = Social.object("membersNo", String.valueOf(rows.size()));
        d.put("members", rows);
        return Social.object(key, d);
    }

    static void init() {
        on("activity_members.rm", r -> detail("activityDetail", // ActivityMemberM
                members(Publish.find(Publish.activities, r.p("activityId")), false, r.p("keyword"))));
        on("commerce_members.rm", r -> { // BusinessMembersM (legacy), BusinessMemberM (membersList)
            List<Map<String, Object>> rows = members(Publish.find(Store.circles, r.p("commerceId")), true, r.p("keyword"));
            Map<String, Object> o = detail("commerceDetail", rows);
            o.put("membersList", rows);
            return o;
        });
        on("team_members.rm", r -> Store.companies.containsKey(r.p("teamId")) // TeamMemberM: a company's staff (Pages)
                ? Social.object("membersList", Pages.members(r.p("teamId"), r.p("keyword")))
                : detail("teamDetail", members(Publish.find(Publish.teams, r.p("teamId")), true, r.p("keyword")))); // TeamMembersM
        on("commerce_members_delete.rm", r -> { // removes members (accountInfoId(s): ids joined by commas); the app offers it
            Map<String, Object> circle = Publish.find(Store.circles, r.p("commerceId")); // to the author only and sends no token
            List<String> ids = Arrays.asList((r.p("accountInfoId") + "," + r.p("accountInfoIds")).split(","));
            joined.getOrDefault((String) circle.get("blockbusId"), new ArrayList<>()).removeIf(m -> ids.contains(m.get("accountInfoId")));
            r.info = "删除成功";
            return null;
        });
        on("apply_waiting_check.rm", r -> { // ApplicationListDataM: who applied to join my circles; recordId "circle:user"
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.circles) {
                if (!r.user().id.equals(c.get("accountInfoId"))) continue;
                for (String id : Topics.list(c, "applicants")) {
                    Map<String, Object> row = Store.byId(id).pick("accountInfoId", "userName", "userhead");
                    row.put("recordId", c.get("blockbusId") + ":" + id);
                    row.put("title", c.get("title"));
                    rows.add(row);
                }
            }
            return Social.object("applyList", rows);
        });
        on("commerce_check_operate.rm", r -> { // the circle's author lets an applicant in (operate 1) or not
            String[] record = r.p("commerceUserId").split(":");
            Map<String, Object> c = Publish.find(Store.circles, record[0]);
            if (!r.user().id.equals(c.get("accountInfoId"))) throw new BackendServer.Refusal("只有圈主可以审核");
            if (record.length < 2 || !Topics.list(c, "applicants").remove(record[1])) throw new BackendServer.Refusal("该申请已处理");
            if ("1".equals(r.p("operate"))) join(record[0], Store.byId(record[1]));
            r.info = "1".equals(r.p("operate")) ? "已同意加入" : "已拒绝加入";
            return null;
        });
        on("connections_all.rm", r -> { // PersonalMembersM: a person's connections (friends), a page when pageNum is sent
            List<Map<String, Object>> rows = People.rows(People.friends(People.person(r.p("accountInfoId")).id).keySet());
            return Social.object("connections", r.p("pageNum").isEmpty() ? rows : Social.page(r, rows));
        });
        on("friend_search.rm", r -> { // FeiSearchM: people by phone or name; status 1 a friend, 0 asked, 3 to add
            User me = r.user();
            String q = r.p("searchContent").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User u : Store.users.values()) {
                if (u == me || q.isEmpty() || !(q.equals(u.mobile) || u.s("userName").contains(q))) continue;
                Map<String, Object> row = u.pick("accountInfoId", "userName", "userhead", "addMeNeedVerify");
                boolean asked = Messages.requests.stream().anyMatch(m -> me.id.equals(m.get("from")) && u.id.equals(m.get("to")));
                row.put("status", People.friends(me.id).containsKey(u.id) ? "1" : asked ? "0" : "3");
                rows.add(row);
            }
            return Social.object("dataList", rows);
        });
        on("collecon_sc_blocks.rm", r -> { // CollectListM: my collections of a type, paged by "page"; people collected are those I follow
            if (!"Connection".equals(r.p("targetType"))) return Lists.collected(r); // teams and circles
            List<Map<String, Object>> rows = People.rows(People.following(r.user().id));
            for (Map<String, Object> row : rows) row.put("blockbusId", row.get("accountInfoId"));
            r.p.put("pageNum", r.p("page"));
            return Social.object("collectList", Social.page(r, rows));
        });
    }
}
