package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Business circle endpoints of the backend stand-in (the current screens): a circle as I see it with its topics and
 * members, quitting it, and its owner pinning or deleting its topics. Joining: Topics (free), Money (paid).
 */
public class Circles {

    static boolean member(Map<String, Object> c, User me) {
        return me.id.equals(c.get("accountInfoId")) || Members.joined.getOrDefault((String) c.get("blockbusId"), new ArrayList<>())
                .stream().anyMatch(m -> me.id.equals(m.get("accountInfoId")));
    }

    /** Whether joining waits for the owner's approval ("1" from the current form, "CH_1" from the legacy one). */
    static boolean checks(Map<String, Object> c) {
        return "1".equals(c.get("isCheck")) || "CH_1".equals(c.get("isCheck"));
    }

    /** The circle id, when I may join it (not in it, not waiting). */
    static Map<String, Object> joinable(User me, String id) {
        Map<String, Object> c = Publish.find(Store.circles, id);
        if (member(c, me)) throw new BackendServer.Refusal("您已加入该商圈");
        if (Topics.list(c, "applicants").contains(me.id)) throw new BackendServer.Refusal("您的加入申请正在审核中");
        return c;
    }

    /** I join the circle, or apply where it checks. */
    static void enter(Map<String, Object> c, User me) {
        if (checks(c)) Topics.list(c, "applicants").add(me.id);
        else Members.join((String) c.get("blockbusId"), me);
    }

    /** The circle holding a topic. */
    static Map<String, Object> of(String talkId) {
        for (Map.Entry<String, List<Map<String, Object>>> e : Publish.topics.entrySet()) {
            for (Map<String, Object> t : e.getValue()) {
                if (talkId.equals(t.get("commerceTalkId"))) return Publish.find(Store.circles, e.getKey());
            }
        }
        throw new BackendServer.Refusal("该话题不存在");
    }

    static void init() {
        on("commerce_detail.rm", r -> { // CommerceXQM: the circle commerceId as I see it, its topics (pinned first), members; my balance
            User me = r.user();
            Map<String, Object> c = Publish.find(Store.circles, r.p("commerceId"));
            String id = (String) c.get("blockbusId");
            Map<String, Object> d = Details.strings(c, "blockbusId accountInfoId title tag brief cover areaId areaName topMark");
            Details.author(d, c.get("accountInfoId"));
            List<Map<String, Object>> members = Members.members(c, true, "");
            d.put("members", String.valueOf(members.size()));
            d.put("memberList", members);
            d.put("money", Details.price(c));
            d.put("isFree", Details.free(c) ? "1" : "0");
            d.put("isCheck", checks(c) ? "1" : "0");
            d.put("isCollect", Social.collected(me.id, "Commerce", id) ? "1" : "0");
            d.put("joinStatus", member(c, me) ? "1" : Topics.list(c, "applicants").contains(me.id) ? "2" : "0");
            d.put("qrCode", User.qr(id));
            List<Map<String, Object>> talks = new ArrayList<>();
            for (Map<String, Object> t : Publish.topics.getOrDefault(id, new ArrayList<>())) {
                Map<String, Object> row = Details.strings(t, "commerceTalkId accountInfoId talkContent talkImage isTop");
                Details.author(row, t.get("accountInfoId"));
                row.put("showDate", t.get("createDate"));
                row.put("isHot", "0");
                talks.add(row);
            }
            talks.sort((a, b) -> b.get("isTop").toString().compareTo(a.get("isTop").toString()));
            d.put("talkList", talks);
            Map<String, Object> o = Social.object("commerceDetail", d);
            o.put("amount", AccountSettings.balance(me).toPlainString());
            return o;
        });
        on("commerce_quit.rm", r -> { // I leave the circle commerceId (or take back my application); its owner can't
            User me = r.user();
            Map<String, Object> c = Publish.find(Store.circles, r.p("commerceId"));
            if (me.id.equals(c.get("accountInfoId"))) throw new BackendServer.Refusal("您是圈主，不能退出");
            boolean left = Members.joined.getOrDefault((String) c.get("blockbusId"), new ArrayList<>())
                    .removeIf(m -> me.id.equals(m.get("accountInfoId")));
            if (!left && !Topics.list(c, "applicants").remove(me.id)) throw new BackendServer.Refusal("您还没有加入该商圈");
            r.info = "已退出商圈";
            return null;
        });
        on("commerce_talk_settop.rm", r -> { // the circle's owner pins the topic commerceTalkId (it comes first)
            Map<String, Object> t = Topics.topic(r.p("commerceTalkId")), c = of(r.p("commerceTalkId"));
            if (!r.user().id.equals(c.get("accountInfoId"))) throw new BackendServer.Refusal("只有圈主可以置顶话题");
            List<Map<String, Object>> talks = Publish.topics.get((String) c.get("blockbusId"));
            talks.remove(t);
            talks.add(0, t);
            t.put("isTop", "1");
            r.info = "置顶成功";
            return null;
        });
        on("commerce_talk_delete.rm", r -> { // the circle's owner (or the topic's author) deletes the topic commerceTalkId
            Map<String, Object> t = Topics.topic(r.p("commerceTalkId")), c = of(r.p("commerceTalkId"));
            User me = r.user();
            if (!me.id.equals(c.get("accountInfoId")) && !me.id.equals(t.get("accountInfoId"))) {
                throw new BackendServer.Refusal("只有圈主可以删除话题");
            }
            Publish.topics.get((String) c.get("blockbusId")).remove(t);
            r.info = "删除成功";
            return null;
        });
    }
}
