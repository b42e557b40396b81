package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * People endpoints of the backend stand-in: a user's page (legacy and connection page), their follows, fans, friends
 * and peers (same industry, goodAt), following (collecting a person), friend requests; advert details.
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

    static void init() {
        on("user_detail.rm", r -> { // PersonalRemitXQM: a user's page as I see it
            User me = r.user(), p = person(r.p("accountInfoId"));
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
        on("connections_detail.rm", r -> { // PersonalDetailsM: a connection's page with their friends and peers
            User me = r.user(), p = person(r.p("accountInfoId"));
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
    }
}
