package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/** Moments (the circle of friends) of the backend stand-in: what users publish there, with its likes and replies. */
public class Moments {

    /**
     * All moments, oldest first: circleId, accountInfoId (the author), cricleContent, cricleImages (paths joined by
     * ","), createDate; thumbs (ids of the users who like it, in order); replies, oldest first: cricleReplyId,
     * replyAccountInfoId, replyToAccountInfoId, replyContent, createDate, likers (ids, once liked).
     */
    public static final List<Map<String, Object>> all = new ArrayList<>();

    /** A new moment of the user's. */
    public static Map<String, Object> publish(User u, String content, String images) {
        synchronized (Store.class) {
            Map<String, Object> m = Social.object("circleId", Store.newId());
            m.put("accountInfoId", u.id);
            m.put("cricleContent", content);
            m.put("cricleImages", images);
            m.put("createDate", Social.now());
            m.put("thumbs", new ArrayList<String>());
            m.put("replies", new ArrayList<Map<String, Object>>());
            all.add(m);
            return m;
        }
    }

    /** A user's moments, newest first. */
    static List<Map<String, Object>> of(String userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : all) if (userId.equals(m.get("accountInfoId"))) mine.add(0, m);
        return mine;
    }

    static Map<String, Object> byId(String circleId) {
        for (Map<String, Object> m : all) if (m.get("circleId").equals(circleId)) return m;
        throw new BackendServer.Refusal("该动态已删除");
    }

    @SuppressWarnings("unchecked")
    static List<String> thumbs(Map<String, Object> m) {
        return (List<String>) m.get("thumbs");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> replies(Map<String, Object> m) {
        return (List<Map<String, Object>>) m.get("replies");
    }

    /** Likes the moment, or takes the like back; true when it is now liked. A like is a praise of the author. */
    static boolean like(User u, Map<String, Object> m) {
        boolean now = !thumbs(m).remove(u.id);
        if (now) {
            thumbs(m).add(u.id);
            Map<String, Object> t = Social.object("from", u.id);
            t.put("to", m.get("accountInfoId"));
            t.put("time", Social.now());
            t.put("circleId", m.get("circleId"));
            Social.thumbs.add(t);
        } else {
            Social.thumbs.removeIf(t -> u.id.equals(t.get("from")) && m.get("circleId").equals(t.get("circleId")));
        }
        return now;
    }

    /** A reply of the user's under the moment, to the one they answer (to the author: a comment). */
    public static void reply(User u, Map<String, Object> m, String toId, String content) {
        synchronized (Store.class) {
            Map<String, Object> q = Social.object("cricleReplyId", Store.newId());
            q.put("replyAccountInfoId", u.id);
            q.put("replyToAccountInfoId", toId);
            q.put("replyContent", content);
            q.put("createDate", Social.now());
            replies(m).add(q);
        }
    }

    /** Who wrote a moment or a reply: id, name, head, position, company (compName). */
    static Map<String, Object> person(User u) {
        Map<String, Object> p = u.pick("accountInfoId", "userName", "userhead", "positionName");
        p.put("compName", u.s("companyName"));
        return p;
    }

    /** A moment as the legacy list shows it to a viewer (PerCircleM.RowsBean). */
    static Map<String, Object> row(Map<String, Object> m, User viewer) {
        Map<String, Object> row = Social.object("circleId", m.get("circleId"));
        for (String k : new String[]{"accountInfoId", "cricleContent", "cricleImages", "createDate"}) row.put(k, m.get(k));
        row.put("thumbs", thumbs(m).contains(viewer.id) ? "1" : "0");
        row.put("thumbsList", likers(m));
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> q : replies(m)) {
            Map<String, Object> reply = new LinkedHashMap<>(q);
            reply.put("replyUserName", Store.byId((String) q.get("replyAccountInfoId")).s("userName"));
            reply.put("replyToUserName", Store.byId((String) q.get("replyToAccountInfoId")).s("userName"));
            replies.add(reply);
        }
        row.put("circleReplyList", replies);
        return row;
    }

    /** common_reply.rm on a moment (targetType Circle): replyType 1 likes it (or its reply parentId), else comments on it. */
    @SuppressWarnings("unchecked")
    static Object commonReply(BackendServer.Req r) {
        User me = r.user();
        Map<String, Object> m = byId(r.p("targetId"));
        if (!"1".equals(r.p("replyType"))) {
            if (r.p("replyContent").trim().isEmpty()) throw new BackendServer.Refusal("请输入内容");
            reply(me, m, (String) m.get("accountInfoId"), r.p("replyContent"));
            r.info = "评论成功";
            return null;
        }
        boolean now = true;
        if (r.p("parentId").isEmpty()) now = like(me, m);
        for (Map<String, Object> q : replies(m)) {
            if (!q.get("cricleReplyId").equals(r.p("parentId"))) continue;
            List<String> likers = (List<String>) q.computeIfAbsent("likers", k -> new ArrayList<String>());
            now = !likers.remove(me.id);
            if (now) likers.add(me.id);
        }
        r.info = now ? "点赞成功" : "已取消点赞";
        return Social.object("thumbsMark", now ? "1" : "0");
    }

    /** Whether the viewer may see the moment: its author always, others by its scope (empty: anyone). */
    static boolean visible(Map<String, Object> m, User viewer) {
        String author = (String) m.get("accountInfoId");
        if (viewer.id.equals(author)) return true;
        switch (String.valueOf(m.get("scope"))) {
            case "SELF_ONLY": return false;
            case "FRIEND_ONLY": return People.friends(author).containsKey(viewer.id);
            case "AUTH_ONLY": return !"NoAuth".equals(viewer.s("authType"));
            default: return true;
        }
    }

    /** The moment's date, its counts of likes, replies and shares, and whether the viewer liked it, put on its row. */
    static void counts(Map<String, Object> row, Map<String, Object> m, User viewer) {
        row.put("showDate", m.get("createDate"));
        row.put("isThumb", thumbs(m).contains(viewer.id) ? "1" : "0");
        row.put("thumbsNum", String.valueOf(thumbs(m).size()));
        row.put("replyNum", String.valueOf(replies(m).size()));
        row.put("shareNum", m.getOrDefault("shareNum", "0"));
    }

    /** Who liked the moment. */
    static List<Map<String, Object>> likers(Map<String, Object> m) {
        List<Map<String, Object>> likes = new ArrayList<>();
        for (String id : thumbs(m)) likes.add(Store.byId(id).pick("accountInfoId", "userName"));
        return likes;
    }

    /** A moment as the moments tab shows it to a viewer (DynamicListM.CircleListBean). */
    static Map<String, Object> feedRow(Map<String, Object> m, User viewer) {
        User author = Store.byId((String) m.get("accountInfoId"));
        Map<String, Object> row = person(author);
        row.put("userhead", Pages.head(author));
        for (String k : new String[]{"circleId", "cricleContent", "cricleImages"}) row.put(k, m.get(k));
        counts(row, m, viewer);
        row.put("thumbsList", likers(m));
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> q : replies(m)) {
            Map<String, Object> reply = Store.byId((String) q.get("replyAccountInfoId")).pick("accountInfoId", "userName");
            reply.put("replyContent", q.get("replyContent"));
            replies.add(reply);
        }
        row.put("replyList", replies);
        return row;
    }

    static void init() {
        on("circle_list.rm", r -> { // DynamicListM: the moments I may see, everyone's or (scope FRIEND) my friends', newest first, paged by "page"
            User me = r.user();
            List<Map<String, Object>> shown = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> m = all.get(i);
                boolean friend = People.friends(me.id).containsKey(m.get("accountInfoId"));
                if (visible(m, me) && (friend || !"FRIEND".equals(r.p("scope")))) shown.add(m);
            }
            r.p.put("pageNum", r.p("page"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : Social.page(r, shown)) rows.add(feedRow(m, me));
            return Social.object("circleList", rows);
        });
        on("sharenum_update.rm", r -> { // a moment circleId was shared once more
            r.user();
            Map<String, Object> m = byId(r.p("circleId"));
            m.put("shareNum", String.valueOf(Integer.parseInt((String) m.getOrDefault("shareNum", "0")) + 1));
            return null;
        });
        on("circle_detail.rm", r -> { // DynamicXQM: a moment, who liked it, its replies (each with its likes) as I see them
            User me = r.user();
            Map<String, Object> m = byId(r.p("circleId"));
            Map<String, Object> d = person(Store.byId((String) m.get("accountInfoId")));
            for (String k : new String[]{"circleId", "cricleContent", "cricleImages", "createDate"}) d.put(k, m.get(k));
            counts(d, m, me);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> q : replies(m)) {
                Map<String, Object> row = person(Store.byId((String) q.get("replyAccountInfoId")));
                List<?> likers = (List<?>) q.getOrDefault("likers", new ArrayList<>());
                row.put("blockReplyId", q.get("cricleReplyId"));
                row.put("replyContent", q.get("replyContent"));
                row.put("createDate", q.get("createDate"));
                row.put("thumbsNum", String.valueOf(likers.size()));
                row.put("isThumb", likers.contains(me.id) ? "1" : "0");
                replies.add(row);
            }
            Map<String, Object> o = Social.object("circleDetail", d);
            o.put("thumbsList", likers(m));
            o.put("replies", replies);
            return o;
        });
        on("circle_add.rm", r -> { // a new moment of mine: its text and pictures (cricleImages0_file, ...), city, scope
            User me = r.user();
            if (r.p("cricleContent").trim().isEmpty() && r.files.isEmpty()) {
                throw new BackendServer.Refusal("请输入内容");
            }
            Map<String, Object> m = publish(me, r.p("cricleContent"), String.join(",", Publish.store(r.files)));
            m.put("location", r.p("location")); // the city shown with it
            m.put("scope", r.p("scope")); // who may see it (see visible)
            r.info = "发表成功";
            return null;
        });
        on("circle_user_list.rm", r -> { // PerCircleM: one user's moments, newest first, paged by "page"
            User me = r.user(), p = People.person(r.p("accountInfoId"));
            r.p.put("pageNum", r.p("page"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : Social.page(r, of(p.id))) rows.add(row(m, me));
            Map<String, Object> o = Social.object("params", p.pick("userName", "userhead", "album"));
            o.put("rows", rows);
            return o;
        });
        on("circle_thumbs.rm", r -> { // ThumbM: like a moment, or take the like back
            boolean liked = like(r.user(), byId(r.p("cricleId")));
            r.info = liked ? "点赞成功" : "已取消点赞";
            return Social.object("thumbsMark", liked ? "1" : "0");
        });
        on("circle_reply.rm", r -> { // a comment on a moment (to its author) or a reply to one who commented
            User me = r.user();
            Map<String, Object> m = byId(r.p("cricleId"));
            if (r.p("replyContent").trim().isEmpty()) throw new BackendServer.Refusal("请输入内容");
            String to = r.p("replyToAccountInfoId");
            reply(me, m, to.isEmpty() ? (String) m.get("accountInfoId") : People.person(to).id, r.p("replyContent"));
            r.info = "评论成功";
            return null;
        });
        on("circle_delete.rm", r -> { // the author deletes a moment
            Map<String, Object> m = byId(r.p("circleId"));
            if (!r.user().id.equals(m.get("accountInfoId"))) throw new BackendServer.Refusal("只能删除自己的动态");
            all.remove(m);
            Social.thumbs.removeIf(t -> m.get("circleId").equals(t.get("circleId")));
            r.info = "删除成功";
            return null;
        });
        on("circle_reply_delete.rm", r -> { // the one who wrote a reply deletes it
            for (Map<String, Object> m : all) {
                for (Map<String, Object> q : replies(m)) {
                    if (q.get("cricleReplyId").equals(r.p("circleReplyId"))) {
                        if (!r.user().id.equals(q.get("replyAccountInfoId"))) {
                            throw new BackendServer.Refusal("只能删除自己的回复");
                        }
                        replies(m).remove(q);
                        r.info = "删除成功";
                        return null;
                    }
                }
            }
            throw new BackendServer.Refusal("该回复已删除");
        });
    }
}
