package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.on;

/** Settings and social endpoints of the backend stand-in: feedback, privacy, follows, praises received. */
public class Social {

    /** Feedback sent by users: user id, content, score. */
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Follows: a user's id to the ids of the users they follow, in order. */
    static final Map<String, List<String>> follows = new LinkedHashMap<>();
    /** Praises (likes) given: who (user), to whom (the liked content's owner id), when. */
    static final List<Map<String, Object>> thumbs = new ArrayList<>();

    /** Collections: "userId targetType targetId". */
    static final Set<String> collects = new LinkedHashSet<>();

    static boolean collected(String userId, String targetType, String targetId) {
        return collects.contains(userId + " " + targetType + " " + targetId);
    }

    /** A follows another (a collected person). */
    public static void follow(String userId, String otherId) {
        synchronized (Store.class) {
            List<String> mine = follows.computeIfAbsent(userId, k -> new ArrayList<>());
            if (!mine.contains(otherId)) mine.add(otherId);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** One page (pageNum from 1, 10 rows) of a list. */
    static <T> List<T> page(BackendServer.Req r, List<T> all) {
        int pageNum = r.p("pageNum").isEmpty() ? 1 : Integer.parseInt(r.p("pageNum"));
        int from = Math.min(Math.max(pageNum - 1, 0) * 10, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + 10, all.size())));
    }

    static Map<String, Object> object(String key, Object value) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put(key, value);
        return o;
    }

    static void init() {
        on("feedback_sub.rm", r -> {
            if (r.p("content").trim().isEmpty()) throw new BackendServer.Refusal("请输入反馈内容");
            Map<String, Object> f = r.user().pick("accountInfoId");
            f.put("content", r.p("content"));
            f.put("score", r.p("score"));
            feedback.add(f);
            r.info = "感谢您的反馈";
            return null;
        });
        on("privacy_set.rm", r -> { // only the settings sent change
            User u = r.user();
            for (String k : new String[]{"circleScope", "dataScope", "addMeNeedVerify"}) {
                if (r.p.containsKey(k)) u.put(k, r.p(k));
            }
            r.info = "设置成功";
            return null;
        });
        on("collecon_sc_sub.rm", r -> { // CollectM: collects the target, or drops it when collected; a person is followed
            User me = r.user();
            boolean now;
            if (r.p("targetType").matches("Individual|Connection")) {
                if (Store.byId(r.p("targetId")) == null) throw new BackendServer.Refusal("该用户不存在");
                if (me.id.equals(r.p("targetId"))) throw new BackendServer.Refusal("不能关注自己");
                List<String> mine = follows.computeIfAbsent(me.id, k -> new ArrayList<>());
                now = !mine.remove(r.p("targetId"));
                if (now) mine.add(r.p("targetId"));
                r.info = now ? "关注成功" : "已取消关注";
            } else {
                String key = me.id + " " + r.p("targetType") + " " + r.p("targetId");
                now = collects.add(key);
                if (!now) collects.remove(key);
                r.info = now ? "收藏成功" : "已取消收藏";
            }
            return object("isCollect", now ? "1" : "0");
        });
        on("attention_list.rm", r -> object("rows", People.rows("2".equals(r.p("type")) // MyAttentionM: whom I follow, or (type 2) my fans
                ? People.fans(r.user().id) : follows.getOrDefault(r.user().id, new ArrayList<>()))));
        on("thumbs_receive.rm", r -> { // PraiseReceivedM: praises of my content, newest first, paged
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> t : thumbs) {
                if (r.user().id.equals(t.get("to"))) {
                    Map<String, Object> row = Store.byId((String) t.get("from")).pick("userName", "userhead");
                    row.put("createTime", t.get("time"));
                    mine.add(0, row);
                }
            }
            return object("thumbs", page(r, mine));
        });
    }
}
