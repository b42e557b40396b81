package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Topic endpoints of the backend stand-in: a circle topic's details, comments and likes on any item (by its id), joining
 * a business circle (its members in Members.joined, those waiting for approval in its "applicants").
 */
public class Topics {

    /** Comments on an item (topic, activity, team, ...) by its id, newest first. */
    public static final Map<String, List<Map<String, Object>>> replies = new java.util.HashMap<>();
    /** Who liked an item, by its id, in order. */
    public static final Map<String, List<String>> likes = new java.util.HashMap<>();

    static List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> m, String id) {
        return m.computeIfAbsent(id, k -> new ArrayList<>());
    }

    static Map<String, Object> topic(String id) {
        for (List<Map<String, Object>> list : Publish.topics.values()) {
            for (Map<String, Object> t : list) if (id.equals(t.get("commerceTalkId"))) return t;
        }
        throw new BackendServer.Refusal("该话题不存在");
    }

    @SuppressWarnings("unchecked")
    static List<String> list(Map<String, Object> circle, String key) {
        return (List<String>) circle.computeIfAbsent(key, k -> new ArrayList<String>());
    }

    /** Likes the item or comment id (of its author, receiver), or takes the like back (PriseM, ReplayAndZanM). */
    static Object thumb(BackendServer.Req r, User me, String id) {
        List<String> liked = likes.computeIfAbsent(id, k -> new ArrayList<>());
        boolean now = !liked.remove(me.id);
        Social.thumbs.removeIf(t -> me.id.equals(t.get("from")) && id.equals(t.get("target")));
        if (now) {
            liked.add(me.id);
            Map<String, Object> t = Social.object("from", me.id);
            t.put("to", r.p("receiver"));
            t.put("target", id);
            t.put("time", Social.now());
            t.put("targetType", r.p("targetType")); // what was liked, for the likes received
            t.put("targetId", r.p("targetId"));
            Social.thumbs.add(t);
        }
        r.info = now ? "点赞成功" : "已取消点赞";
        return Social.object("thumbsMark", now ? "1" : "0");
    }

    static void init() {
        on("commerce_talk_detail.rm", r -> { // TopicXQM (object.data): the topic, its likers, a page of its comments
            User me = r.user();
            Map<String, Object> t = topic(r.p("commerceTalkId"));
            Map<String, Object> d = new java.util.HashMap<>(t);
            d.putAll(Store.byId((String) t.get("accountInfoId")).pick("userName"));
            d.put("userhead", Pages.head(Store.byId((String) t.get("accountInfoId"))));
            List<String> liked = likes.getOrDefault(r.p("commerceTalkId"), new ArrayList<>());
            List<Map<String, Object>> thumbers = new ArrayList<>();
            for (String id : liked) {
                Map<String, Object> th = Social.object("operator", id);
                th.put("userName", Store.byId(id).s("userName"));
                thumbers.add(th);
            }
            d.put("thumbers", thumbers);
            d.put("thumbsMark", liked.contains(me.id) ? 1 : 0);
            List<Map<String, Object>> all = replies.getOrDefault(r.p("commerceTalkId"), new ArrayList<>());
            d.put("repliesNum", String.valueOf(all.size()));
            r.p.put("pageNum", r.p("page"));
            d.put("replies", Social.page(r, all));
            Map<String, Object> o = Details.topic(r, t, me); // the topic screen's fields
            o.put("data", d);
            return o;
        });
        // A comment on the item targetId (to its author, receiver) or an answer to its comment parentId;
        // replyType 1: a like of the item or of the comment.
        on("common_reply.rm", r -> {
            if ("Circle".equals(r.p("targetType"))) return Moments.commonReply(r); // a moment keeps its own likes and replies
            User me = r.user();
            if ("1".equals(r.p("replyType"))) return thumb(r, me, r.p(r.p("parentId").isEmpty() ? "targetId" : "parentId"));
            if (r.p("replyContent").trim().isEmpty()) throw new BackendServer.Refusal("请输入内容");
            Map<String, Object> c = me.pick("accountInfoId", "userName", "positionName");
            c.put("blockReplyId", Store.newId());
            c.put("userhead", Pages.head(me));
            c.put("replyContent", r.p("replyContent"));
            c.put("receiver", r.p("receiver"));
            c.put("targetType", r.p("targetType")); // what was commented, for the comments received
            c.put("targetId", r.p("targetId"));
            c.put("createDate", Social.now());
            if (!r.p("parentId").isEmpty()) c.put("parentId", r.p("parentId"));
            of(replies, r.p("targetId")).add(0, c);
            r.info = "评论成功";
            return null;
        });
        on("common_thumbs.rm", r -> thumb(r, r.user(), r.p("targetId"))); // PriseM
        on("commerce_join.rm", r -> { // JoinBusinessM: joins the circle commerceId, paying its coins if not free; or applies where it checks
            User me = r.user();
            Map<String, Object> c = Circles.joinable(me, r.p("commerceId"));
            if ("FR_1".equals(c.get("isFree"))) {
                BigDecimal coins = new BigDecimal(Pages.s(c, "huiCoin").isEmpty() ? "0" : Pages.s(c, "huiCoin"));
                if (coins.compareTo(AccountSettings.balance(me)) > 0) throw new BackendServer.Refusal("汇币余额不足");
                AccountSettings.spend(me, coins, "2", "加入商圈");
            }
            boolean check = Circles.checks(c);
            Circles.enter(c, me);
            r.info = check ? "申请已提交，请等待审核" : "加入成功";
            return null;
        });
    }
}
