package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Endpoints of the legacy screens in the backend stand-in: a business circle's details with its members and topics,
 * a team's details for its viewer (see Publish's team_remit_detail.rm), joining and quitting a team (its members in
 * Members.joined).
 */
public class Legacy {

    /** Who joined an item (its author first), as avatars: accountInfoId, userhead. */
    static List<Map<String, Object>> members(Map<String, Object> item) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : Members.members(item, true, "")) {
            rows.add(Store.byId((String) m.get("accountInfoId")).pick("accountInfoId", "userhead"));
        }
        return rows;
    }

    /** "1" a member (or the author), "0" applied (circles that check: their applicants), "2" neither. */
    static String joinStatus(Map<String, Object> item, User me) {
        for (Map<String, Object> m : members(item)) if (me.id.equals(m.get("accountInfoId"))) return "1";
        return ((List<?>) item.getOrDefault("applicants", new ArrayList<>())).contains(me.id) ? "0" : "2";
    }

    /** The legacy team detail (TeamRemitXQM) as I see it: joined or not, its members, collected or not, a page of comments. */
    static void team(BackendServer.Req r, Map<String, Object> o) {
        User me = r.user();
        String id = (String) o.get("blockbusId");
        List<Map<String, Object>> users = members(o);
        o.put("joinStatus", joinStatus(o, me));
        o.put("users", users);
        o.put("members", users.size());
        o.put("areaName", Store.byId((String) o.get("accountInfoId")).s("areaName"));
        o.put("distance", "");
        o.put("isCollect", Social.collected(me.id, "Team", id) ? 1 : 0);
        o.put("replies", Details.comments(r, id, me));
    }

    static void init() {
        on("commerce_remit_detail.rm", r -> { // BusinessXQM: the circle commerceId, its members, a page of its topics
            User me = r.user();
            Map<String, Object> c = Publish.find(Store.circles, r.p("commerceId"));
            String id = (String) c.get("blockbusId");
            User owner = Store.byId((String) c.get("accountInfoId"));
            Map<String, Object> d = Social.object("blockbusId", id);
            for (String k : "accountInfoId title cover tag brief huiCoin isFree isCheck".split(" ")) d.put(k, c.get(k));
            d.putAll(owner.pick("userhead", "positionName"));
            d.put("issuer", owner.s("userName"));
            d.put("distance", "");
            d.put("isCollect", Social.collected(me.id, "Commerce", id) ? "1" : "0");
            d.put("joinStatus", joinStatus(c, me));
            List<Map<String, Object>> members = members(c);
            d.put("members", members);
            d.put("membersNo", members.size());
            List<Map<String, Object>> talks = new ArrayList<>();
            for (Map<String, Object> t : Publish.topics.getOrDefault(id, new ArrayList<>())) {
                Map<String, Object> row = Store.byId((String) t.get("accountInfoId")).pick("userName", "userhead");
                row.putAll(t);
                talks.add(row);
            }
            r.p.put("pageNum", r.p("page"));
            d.put("talks", Social.page(r, talks));
            return Social.object("commerceDetail", d);
        });
        on("team_join.rm", r -> { // TeamJoinM: I join the team teamId
            User me = r.user();
            Map<String, Object> t = Publish.find(Publish.teams, r.p("teamId"));
            if ("1".equals(joinStatus(t, me))) throw new BackendServer.Refusal("您已加入该团队");
            Members.join(r.p("teamId"), me);
            r.info = "加入成功";
            return Social.object("joinStatus", "1");
        });
        on("team_quit.rm", r -> { // I leave the team teamId; its author can't
            User me = r.user();
            Map<String, Object> t = Publish.find(Publish.teams, r.p("teamId"));
            if (me.id.equals(t.get("accountInfoId"))) throw new BackendServer.Refusal("您是团队的创建者，不能退出");
            if (!Members.joined.getOrDefault(r.p("teamId"), new ArrayList<>()).removeIf(m -> me.id.equals(m.get("accountInfoId")))) {
                throw new BackendServer.Refusal("您还没有加入该团队");
            }
            r.info = "已退出团队";
            return null;
        });
    }
}
