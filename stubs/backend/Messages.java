package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Message and friend-setting endpoints of the backend stand-in: system messages, reports, dictionaries, moments
 * settings for one friend, blocking or deleting a friend, the gesture password, the reward rules page.
 */
public class Messages {

    /** System messages by user id, oldest first: messageId, title, content, createDate, readStatus (0 unread). */
    public static final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** Reports received: who (accountInfoId), targetId, targetType, informTags, informDescribe. */
    public static final List<Map<String, Object>> reports = new ArrayList<>();
    /** Friends: a user's id to each friend's id and the user's settings for that friend. */
    public static final Map<String, Map<String, Map<String, Object>>> friends = new HashMap<>();
    /** Friend requests, oldest first: from, to (user ids), verifyMsg, createDate; accepted once approved. */
    public static final List<Map<String, Object>> requests = new ArrayList<>();
    /** Blocks: a user's id to the ids of the users they blocked. */
    public static final Map<String, List<String>> blocks = new HashMap<>();

    /** Sends a system message to a user. */
    public static void send(String userId, String title, String content) {
        synchronized (Store.class) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageId", Store.newId());
            m.put("title", title);
            m.put("content", content);
            m.put("createDate", Social.now());
            m.put("readStatus", 0);
            messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(m);
        }
    }

    /** Makes two users friends: each shares their moments with the other and hides none of the other's. */
    public static void befriend(String a, String b) {
        synchronized (Store.class) {
            for (String[] p : new String[][]{{a, b}, {b, a}}) {
                Map<String, Object> s = new HashMap<>();
                s.put("shareMyMoments", "1");
                s.put("hideHisMoments", "0");
                friends.computeIfAbsent(p[0], k -> new HashMap<>()).put(p[1], s);
            }
        }
    }

    /** A row's latest item into the answer: its title as <row>Title and its date as <row>Time ("" with none). */
    private static void latest(Map<String, Object> o, String row, Map<String, Object> item, String title, String date) {
        o.put(row + "Title", item == null ? "" : item.get(title));
        o.put(row + "Time", item == null ? "" : item.get(date));
    }

    static void init() {
        on("message_list.rm", r -> { // SystemMessListM: newest first, paged by "page"
            List<Map<String, Object>> mine = new ArrayList<>(messages.getOrDefault(r.user().id, new ArrayList<>()));
            Collections.reverse(mine);
            r.p.put("pageNum", r.p("page"));
            return Social.object("messageList", Social.page(r, mine));
        });
        on("message_details.rm", r -> { // MessageXQM; the message is now read
            for (Map<String, Object> m : messages.getOrDefault(r.user().id, new ArrayList<>())) {
                if (m.get("messageId").equals(r.p("messageId"))) {
                    m.put("readStatus", 1);
                    return m;
                }
            }
            throw new BackendServer.Refusal("消息不存在");
        });
        on("clear_read.rm", r -> { // one message by its id, or with no id all read ones
            String id = r.p("messageId");
            messages.getOrDefault(r.user().id, new ArrayList<>()).removeIf(m -> id.isEmpty()
                    ? Integer.valueOf(1).equals(m.get("readStatus")) : id.equals(m.get("messageId")));
            r.info = "删除成功";
            return null;
        });
        on("message_refresh.rm", r -> { // MessRefreshM: the messages tab's rows, each with its unread count and latest one
            User me = r.user();
            Map<String, Object> o = new LinkedHashMap<>();
            List<Map<String, Object>> mine = messages.getOrDefault(me.id, new ArrayList<>());
            o.put("msgNoRead", String.valueOf(mine.stream().filter(m -> Integer.valueOf(0).equals(m.get("readStatus"))).count()));
            latest(o, "msg", mine.isEmpty() ? null : mine.get(mine.size() - 1), "title", "createDate");
            List<Map<String, Object>> received = Lists.received(me); // newest first; replySeen of them were listed
            int seen = me.s("replySeen").isEmpty() ? 0 : Integer.parseInt(me.s("replySeen"));
            o.put("replyNoRead", String.valueOf(Math.max(received.size() - seen, 0)));
            Map<String, Object> last = received.isEmpty() ? null : new LinkedHashMap<>(received.get(0));
            if (last != null) last.put("title", last.get("userName") + ("1".equals(last.get("replyType")) ? " 觉得很赞" : " 发表评论"));
            latest(o, "reply", last, "title", "time");
            int applies = 0;
            Map<String, Object> apply = null; // applications keep no date
            for (Map<String, Object> c : Store.circles) {
                if (!me.id.equals(c.get("accountInfoId"))) continue;
                for (String id : Topics.list(c, "applicants")) {
                    if (applies++ == 0) apply = Social.object("title", Store.byId(id).s("userName") + " 申请加入" + c.get("title"));
                }
            }
            o.put("commerceApplyNum", String.valueOf(applies));
            latest(o, "commerceApply", apply, "title", "createDate");
            Map<String, Object> request = null;
            int waiting = 0;
            for (Map<String, Object> q : requests) {
                if (!me.id.equals(q.get("to")) || q.containsKey("accepted")) continue;
                waiting++;
                request = new LinkedHashMap<>(q);
                request.put("title", Store.byId((String) q.get("from")).s("userName") + " 请求添加您为好友");
            }
            o.put("waitingAgree", String.valueOf(waiting));
            latest(o, "friend", request, "title", "createDate");
            return o;
        });
        on("common_inform.rm", r -> {
            User u = r.user();
            if (r.p("informTags").isEmpty() && r.p("informDescribe").trim().isEmpty()) {
                throw new BackendServer.Refusal("请选择举报选项或输入举报内容");
            }
            Map<String, Object> report = u.pick("accountInfoId");
            for (String k : "targetId targetType informTags informDescribe".split(" ")) report.put(k, r.p(k));
            reports.add(report);
            send(u.id, "举报已受理", "您的举报已收到，我们会尽快核实处理。");
            r.info = "举报成功";
            return null;
        });
        on("friend_operation.rm", r -> { // operation 2 blocks the friend, 3 deletes; else my moments settings for one friend (only those sent change)
            String me = r.user().id, other = r.p("friendId");
            Map<String, Object> s = friends.getOrDefault(me, new HashMap<>()).get(other);
            if (s == null) throw new BackendServer.Refusal("对方不是您的好友");
            if (r.p("operation").matches("[23]")) {
                friends.get(me).remove(other);
                friends.getOrDefault(other, new HashMap<>()).remove(me);
                if ("2".equals(r.p("operation"))) blocks.computeIfAbsent(me, k -> new ArrayList<>()).add(other);
                r.info = "2".equals(r.p("operation")) ? "已拉黑" : "删除成功";
                return null;
            }
            for (String k : new String[]{"shareMyMoments", "hideHisMoments"}) {
                if (r.p.containsKey(k)) s.put(k, r.p(k));
            }
            r.info = "设置成功";
            return null;
        });
        on("gesture_pwd_set.rm", r -> {
            r.user().put("gesturepwd", r.p("gesturepwd"));
            r.info = "手势密码设置成功";
            return null;
        });
        on("reward_rules.rm", r -> new BackendServer.Raw("text/html;charset=utf-8",
                BackendServer.data("html/reward.html").getBytes(StandardCharsets.UTF_8)));
    }
}
