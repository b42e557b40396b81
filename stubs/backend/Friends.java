package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.on;

/** Friend endpoints of the backend stand-in: people I may know, my phone contacts who are users, new friends. */
public class Friends {

    /** Rows of people to add (MaybeKnowsFriM): status 1 when already my friend. */
    static Object rows(User me, Collection<String> ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> row = Store.byId(id).pick("accountInfoId", "userName", "userhead", "positionName", "companyName",
                    "authType", "addMeNeedVerify");
            row.put("status", People.friends(me.id).containsKey(id) ? "1" : "0");
            rows.add(row);
        }
        return Social.object("dataList", rows);
    }

    static void init() {
        on("friend_list_perhaps_konw.rm", r -> { // people by name or phone; else my friends' friends and my peers
            User me = r.user();
            String q = r.p("searchContent").trim();
            Set<String> ids = new LinkedHashSet<>();
            if (q.isEmpty()) {
                for (String f : People.friends(me.id).keySet()) ids.addAll(People.friends(f).keySet());
                ids.addAll(People.peers(me));
            } else {
                for (User u : Store.users.values()) if (q.equals(u.mobile) || u.s("userName").contains(q)) ids.add(u.id);
            }
            ids.remove(me.id);
            return rows(me, ids);
        });
        on("friend_list_phone_book.rm", r -> { // the users among my contacts' numbers ("phones", joined by commas)
            User me = r.user();
            Set<String> ids = new LinkedHashSet<>();
            for (String phone : r.p("phones").split(",")) {
                String digits = phone.replaceAll("\\D", "");
                for (User u : Store.users.values()) if (u != me && digits.length() >= 11 && digits.endsWith(u.mobile)) ids.add(u.id);
            }
            return rows(me, ids);
        });
        on("friend_list_new_friend.rm", r -> { // NewFriListM: requests to me (mark 1) and mine (2), newest first; 3 accepted
            User me = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : Messages.requests) {
                boolean toMe = me.id.equals(q.get("to"));
                if (!toMe && !me.id.equals(q.get("from"))) continue;
                Map<String, Object> row = Store.byId((String) q.get(toMe ? "from" : "to")).pick("accountInfoId", "userName", "userhead");
                row.put("friendId", row.get("accountInfoId"));
                row.put("verifyMsg", q.get("verifyMsg"));
                row.put("mark", q.containsKey("accepted") ? "3" : toMe ? "1" : "2");
                rows.add(0, row);
            }
            return Social.object("dataList", rows);
        });
        on("friend_apply_operation.rm", r -> { // accepts the requests of friendId to me
            User me = r.user();
            boolean found = false;
            for (Map<String, Object> q : Messages.requests) {
                if (me.id.equals(q.get("to")) && r.p("friendId").equals(q.get("from")) && q.put("accepted", "1") == null) found = true;
            }
            if (!found) throw new BackendServer.Refusal("该好友申请不存在");
            Messages.befriend(me.id, r.p("friendId"));
            r.info = "已添加为好友";
            return null;
        });
    }
}
