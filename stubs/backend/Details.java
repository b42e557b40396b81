package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Detail endpoints of the backend stand-in: an activity (and signing up for it), a business opportunity (partner), a
 * news article (platform content: data/information.json) and a circle topic as the topic screen reads it. Comments
 * and likes of an item or of a comment are Topics.replies / Topics.likes by its id.
 */
public class Details {

    /** News articles: blockbusId, title, issuer, tag, block, brief, cover, createDate, viewNum. */
    public static final List<Map<String, Object>> news = BackendServer.GSON.fromJson(BackendServer.data("information.json"),
            new TypeToken<List<Map<String, Object>>>() {}.getType());

    /** The named fields as text ("" when missing). */
    static Map<String, Object> strings(Map<String, ?> from, String keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys.split(" ")) m.put(k, from.get(k) == null ? "" : from.get(k).toString());
        return m;
    }

    /** The author's name, position and head, into an item's fields. */
    static void author(Map<String, Object> d, Object id) {
        User a = Store.byId((String) id);
        d.put("userName", a.s("userName"));
        d.put("positionName", a.s("positionName"));
        d.put("userhead", Pages.head(a));
    }

    static List<String> likes(Object id) {
        return Topics.likes.getOrDefault(id, new ArrayList<>());
    }

    static String count(String id) {
        return String.valueOf(Topics.replies.getOrDefault(id, new ArrayList<>()).size());
    }

    /** A page ("page") of the item's comments, newest first, as I see them: likes, and the answers to each (replies2). */
    static List<Map<String, Object>> comments(BackendServer.Req r, String id, User me) {
        List<Map<String, Object>> all = Topics.replies.getOrDefault(id, new ArrayList<>()), top = new ArrayList<>();
        for (Map<String, Object> c : all) if (!c.containsKey("parentId")) top.add(c);
        r.p.put("pageNum", r.p("page"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Social.page(r, top)) {
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("thumbsNum", String.valueOf(likes(c.get("blockReplyId")).size()));
            row.put("isThumb", likes(c.get("blockReplyId")).contains(me.id) ? "1" : "0");
            row.put("compName", Store.byId((String) c.get("accountInfoId")).s("companyName"));
            row.put("showDate", c.get("createDate"));
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Map<String, Object> a : all) if (c.get("blockReplyId").equals(a.get("parentId"))) answers.add(0, a);
            row.put("replies2", answers);
            rows.add(row);
        }
        return rows;
    }

    /** The fields of a topic that the topic screen reads (TopicXQM.ObjectBean), beside the legacy screen's data. */
    static Map<String, Object> topic(BackendServer.Req r, Map<String, Object> t, User me) {
        String id = (String) t.get("commerceTalkId");
        Map<String, Object> o = strings(t, "accountInfoId createDate talkContent talkImage");
        author(o, t.get("accountInfoId"));
        List<Map<String, Object>> likers = new ArrayList<>();
        for (String u : likes(id)) likers.add(Store.byId(u).pick("accountInfoId", "userName"));
        o.put("thumbList", likers);
        o.put("thumbsNum", String.valueOf(likers.size()));
        o.put("isThumb", likes(id).contains(me.id) ? "1" : "0");
        o.put("repliesNum", count(id));
        o.put("replies", comments(r, id, me));
        return o;
    }

    static boolean free(Map<String, Object> a) { // "1" from the release form, "FR_0" from the legacy one
        return "1".equals(a.get("isFree")) || "FR_0".equals(a.get("isFree"));
    }

    static String price(Map<String, Object> a) {
        return Pages.s(a, Pages.s(a, "money").isEmpty() ? "huiCoin" : "money");
    }

    static List<String> signed(String activityId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> s : Members.joined.getOrDefault(activityId, new ArrayList<>())) ids.add((String) s.get("accountInfoId"));
        return ids;
    }

    /** The activity, when I may sign up for it (not yet signed up, places left). */
    static Map<String, Object> signable(User me, String activityId) {
        Map<String, Object> a = Publish.find(Publish.activities, activityId);
        List<String> in = signed(activityId);
        if (in.contains(me.id)) throw new BackendServer.Refusal("您已报名该活动");
        if (Pages.s(a, "signLimit").matches("\\d+") && in.size() >= Integer.parseInt(Pages.s(a, "signLimit"))) {
            throw new BackendServer.Refusal("报名人数已满");
        }
        return a;
    }

    /** Signs me up for the activity (one entry among its members) with the form's fields. */
    static void sign(User me, BackendServer.Req r, Object activityId) {
        Members.join((String) activityId, me).putAll(strings(r.p, "userName signMobile signEmail signPosition userCompany"));
    }

    static void init() {
        on("activity_detail.rm", r -> { // ActivityXqM: the activity as I see it, a page of its comments, my balance (amount)
            User me = r.user();
            Map<String, Object> a = Publish.find(Publish.activities, r.p("activityId"));
            String id = (String) a.get("blockbusId");
            Map<String, Object> d = strings(a, "accountInfoId blockbusId title cover brief tag sponsor location contact openDate"
                    + " closeDate signLimit onLine areaName areaId topMark");
            author(d, a.get("accountInfoId"));
            d.put("activityId", id);
            d.put("isFree", free(a) ? "1" : "0");
            d.put("money", price(a));
            d.put("applycount", String.valueOf(signed(id).size()));
            d.put("isSign", signed(id).contains(me.id) ? "1" : "0");
            d.put("isCollect", Social.collected(me.id, "Activity", id) ? "1" : "0");
            d.put("repliesNum", count(id));
            Map<String, Object> o = Social.object("activityDetail", d);
            o.put("amount", AccountSettings.balance(me).toPlainString());
            o.put("replies", comments(r, id, me));
            return o;
        });
        on("activity_sign.rm", r -> { // a free activity's sign-up; a paid one's is made when its order is paid (Money)
            User me = r.user();
            Map<String, Object> a = signable(me, r.p("activity.activityId"));
            if (!free(a)) throw new BackendServer.Refusal("该活动需付费报名");
            sign(me, r, a.get("blockbusId"));
            r.info = "报名成功";
            return null;
        });
        on("partner_detail.rm", r -> { // ShangJiXQM: the business opportunity as I see it, a page of its comments
            User me = r.user();
            Map<String, Object> p = Publish.find(Publish.partners, r.p("partnerId"));
            String id = (String) p.get("blockbusId");
            Map<String, Object> d = strings(p, "accountInfoId blockbusId title tag brief telephone areaName createDate"
                    + " partnerType areaId needMoney joinMoney email stage cover topMark");
            author(d, p.get("accountInfoId"));
            d.put("isCollect", Social.collected(me.id, "Partner", id) ? "1" : "0");
            d.put("repliesNum", count(id));
            Map<String, Object> o = Social.object("partnerDetail", d);
            o.put("replies", comments(r, id, me));
            return o;
        });
        on("information_detail.rm", r -> { // NewsXQM: the article, read once more; my like and collection; a page of its comments
            User me = r.user();
            Map<String, Object> n = Publish.find(news, r.p("blockbusId"));
            String id = (String) n.get("blockbusId");
            n.put("viewNum", String.valueOf(Integer.parseInt(Pages.s(n, "viewNum")) + 1));
            Map<String, Object> d = strings(n, "blockbusId title issuer tag block brief createDate viewNum");
            d.put("thumbNum", String.valueOf(likes(id).size()));
            d.put("isThumb", likes(id).contains(me.id) ? "1" : "0");
            d.put("repliesNum", count(id));
            Map<String, Object> o = Social.object("informationDetail", d);
            o.put("isCollect", Social.collected(me.id, "Information", id) ? "1" : "0");
            o.put("replies", comments(r, id, me));
            return o;
        });
    }
}
