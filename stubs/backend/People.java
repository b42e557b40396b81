package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * People endpoints of the backend stand-in: a user's page (legacy and connection page), their follows, fans, friends
 * and peers (same industry, goodAt), following (collecting a person), friend requests, people to meet; advert details.
 */
public class People {

    static User person(String id) {
        User u = Store.byId(id);
        if (u == null) throw new BackendServer.Refusal("用户不存在");
        return u;
    }

    static List<String> following(String id) {
        return Social.follows.computeIfAbsent(id, k -> new ArrayList<>());
    }

    static List<String> fans(String id) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, List<String>> f : Social.follows.entrySet()) if (f.getValue().contains(id)) fans.add(f.getKey());
        return fans;
    }

    static Map<String, Map<String, Object>> friends(String id) {
        return Messages.friends.getOrDefault(id, new HashMap<>());
    }

    /** Users of the same industry (goodAt), the user left out. */
    static List<String> peers(User p) {
        List<String> ids = new ArrayList<>();
        for (User u : Store.users.values()) {
            if (u != p && !p.s("goodAt").isEmpty() && p.s("goodAt").equals(u.s("goodAt"))) ids.add(u.id);
        }
        return ids;
    }

    /** Rows of people: id, name, head, company, position. */
    static List<Map<String, Object>> rows(Collection<String> ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) rows.add(person(id).pick("accountInfoId", "userName", "userhead", "companyName", "positionName"));
        return rows;
    }

    /** Footprints, oldest first: footprintId, from (the visitor), to (the user whose page was opened), targetType, createDate, deletedBy. */
    static final List<Map<String, Object>> footprints = new ArrayList<>();

    /** Records that a user opened another's page. */
    static void visit(User me, User p) {
        if (me == p) return;
        Map<String, Object> f = Social.object("footprintId", Store.newId());
        f.put("from", me.id);
        f.put("to", p.id);
        f.put("targetType", "Connection");
        f.put("createDate", Social.now());
        f.put("deletedBy", new ArrayList<String>());
        synchronized (Store.class) {
            footprints.add(f);
        }
    }

    static void init() {
        on("user_detail.rm", r -> { // PersonalRemitXQM: a user's page as I see it
            User me = r.user(), p = person(r.p("accountInfoId"));
            visit(me, p);
            Map<String, Object> o = p.pick("accountInfoId", "userName", "userhead", "sex", "companyName", "positionName",
                    "introduce", "addMeNeedVerify");
            o.put("gzNum", String.valueOf(following(p.id).size()));
            o.put("fansCount", String.valueOf(fans(p.id).size()));
            o.put("circleNum", String.valueOf(Moments.of(p.id).size()));
            o.put("isCollect", following(me.id).contains(p.id) ? 1 : 0);
            o.putAll(p.pick("areaName", "goodAt")); // the legacy page: strengths, skills, friends, followers
            o.put("brief", p.s("introduce"));
            o.put("abilities", p.getOrDefault("abilities", new ArrayList<>()));
            o.put("connections", rows(friends(p.id).keySet()));
            o.put("careMeCount", o.get("fansCount"));
            Map<String, Object> friend = friends(me.id).get(p.id);
            o.put("isMyFriend", friend == null ? "0" : "1");
            if (friend != null) {
                o.put("friendId", p.id);
                o.putAll(friend); // shareMyMoments, hideHisMoments
            }
            return o;
        });
        on("attention_fans_list.rm", r -> { // AttentionListM: whom the user follows (targetAtt) and who follows them (attTarget)
            User p = person(r.p("accountId"));
            Map<String, Object> o = Social.object("targetAtt", rows(following(p.id)));
            o.put("attTarget", rows(fans(p.id)));
            return o;
        });
        on("friend_apply_submit.rm", r -> { // AddFriM: friends at once, or a request where the other approves new friends
            User me = r.user(), p = person(r.p("friendUserId"));
            if (p == me) throw new BackendServer.Refusal("不能添加自己为好友");
            if (friends(me.id).containsKey(p.id)) throw new BackendServer.Refusal("对方已是您的好友");
            if (Messages.blocks.getOrDefault(p.id, new ArrayList<>()).contains(me.id)) {
                throw new BackendServer.Refusal("对方拒绝添加您为好友");
            }
            if ("1".equals(p.s("addMeNeedVerify"))) {
                Map<String, Object> q = Social.object("from", me.id);
                q.put("to", p.id);
                q.put("verifyMsg", r.p("verifyMsg"));
                q.put("createDate", Social.now());
                Messages.requests.add(q);
                r.info = "好友申请已发送";
                return Social.object("status", "0");
            }
            Messages.befriend(me.id, p.id);
            r.info = "添加成功";
            return Social.object("status", "1");
        });
        on("connections.rm", r -> { // PersonalListM: people to meet, of an industry (goodAt), my position ("1"), a city (areaId)
            User me = r.user(); // or my phone contacts (phoneBook, a JSON list of {userName, mobile}); paged by "page"
            List<String> book = new ArrayList<>();
            if (r.p.containsKey("phoneBook")) {
                for (Map<?, ?> c : BackendServer.GSON.fromJson(r.p("phoneBook"), Map[].class)) book.add(String.valueOf(c.get("mobile")));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User u : Store.users.values()) {
                boolean fits = u != me && (r.p("industry").isEmpty() || r.p("industry").equals(u.s("goodAt")))
                        && (!"1".equals(r.p("positionName")) || !me.s("positionName").isEmpty() && me.s("positionName").equals(u.s("positionName")))
                        && (r.p("areaId").isEmpty() || r.p("areaId").equals(u.s("areaId")))
                        && (!r.p.containsKey("phoneBook") || book.contains(u.mobile));
                if (!fits) continue;
                Map<String, Object> row = u.pick("accountInfoId", "userName", "positionName", "addMeNeedVerify");
                row.put("userhead", Pages.head(u));
                row.put("compName", u.s("companyName"));
                boolean asked = Messages.requests.stream().anyMatch(q -> me.id.equals(q.get("from")) && u.id.equals(q.get("to")));
                row.put("status", friends(me.id).containsKey(u.id) || asked ? "1" : "0");
                rows.add(row);
            }
            r.p.put("pageNum", r.p("page"));
            return Social.object("connections", Social.page(r, rows));
        });
        on("connections_detail.rm", r -> { // PersonalDetailsM: a connection's page with their friends and peers
            User me = r.user(), p = person(r.p("accountInfoId"));
            visit(me, p);
            Map<String, Object> d = p.pick("accountInfoId", "userName", "userhead", "positionName", "companyName", "telephone",
                    "addMeNeedVerify");
            d.put("brief", p.s("introduce"));
            d.put("status", friends(me.id).containsKey(p.id) ? "1" : "0");
            d.put("isCollect", following(me.id).contains(p.id) ? "1" : "0");
            Map<String, Object> o = Social.object("connectionDetail", d);
            o.put("hisFriends", rows(friends(p.id).keySet()));
            o.put("hisSameField", rows(peers(p)));
            return o;
        });
        on("connections_list.rm", r -> { // PersonalAboutListM: a user's friends (type Friends) or peers (SameField), paged by "page"
            User p = person(r.p("accountInfoId"));
            r.p.put("pageNum", r.p("page"));
            return Social.object("list", Social.page(r, rows("Friends".equals(r.p("type")) ? friends(p.id).keySet() : peers(p))));
        });
        on("friend_list.rm", r -> { // MyFrisListM: my friends by name, and the count of requests to me waiting
            User me = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : friends(me.id).keySet()) {
                User f = person(id);
                Map<String, Object> row = f.pick("userName", "userhead", "positionName");
                row.put("friendUserId", id);
                row.put("compName", f.s("companyName"));
                String first = f.s("userName").isEmpty() ? "#" : f.s("userName").substring(0, 1).toUpperCase();
                row.put("initials", first.matches("[A-Z]") ? first : "#");
                rows.add(row);
            }
            rows.sort((x, y) -> ((String) x.get("initials") + x.get("userName")).compareTo((String) y.get("initials") + y.get("userName")));
            long waiting = Messages.requests.stream().filter(q -> me.id.equals(q.get("to")) && !q.containsKey("accepted")).count();
            Map<String, Object> o = Social.object("countWaitingAgree", String.valueOf(waiting));
            o.put("dataList", rows);
            return o;
        });
        on("footprint_list.rm", r -> { // WhoSeeMeM: who opened my page (type whoSeeMe) or whose I opened (meSeeWho), newest first, paged by "page"
            User me = r.user();
            boolean mine = "meSeeWho".equals(r.p("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            int today = 0, all = 0;
            for (Map<String, Object> f : footprints) {
                if (!me.id.equals(f.get(mine ? "from" : "to")) || ((List<?>) f.get("deletedBy")).contains(me.id)) continue;
                User o = person((String) f.get(mine ? "to" : "from"));
                Map<String, Object> row = o.pick("accountInfoId", "userName", "userhead", "positionName");
                row.put("compName", o.s("companyName"));
                for (String k : new String[]{"footprintId", "createDate", "targetType"}) row.put(k, f.get(k));
                rows.add(0, row);
                all++;
                if (((String) f.get("createDate")).startsWith(Social.now().substring(0, 10))) today++;
            }
            r.p.put("pageNum", r.p("page"));
            Map<String, Object> o = Social.object("footPrints", Social.page(r, rows));
            o.put("todayVisitNum", String.valueOf(today));
            o.put("visitNum", String.valueOf(all));
            return o;
        });
        on("footprint_delete.rm", r -> { // drops a footprint from my lists
            User me = r.user();
            for (Map<String, Object> f : footprints) {
                if (f.get("footprintId").equals(r.p("footprintId")) && (me.id.equals(f.get("from")) || me.id.equals(f.get("to")))) {
                    @SuppressWarnings("unchecked") List<String> by = (List<String>) f.get("deletedBy");
                    by.add(me.id);
                    r.info = "删除成功";
                    return null;
                }
            }
            throw new BackendServer.Refusal("足迹不存在");
        });
    }
}
