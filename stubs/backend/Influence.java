package backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.on;

/**
 * Influence endpoints of the backend stand-in: my score and rank with today's tasks and the further ones
 * (InfluenceIndexM), the daily check-in (once a day), and the invite page. The score is counted from the store: each day
 * checked in and each day with a moment published earn their points, and so does each further task done.
 */
public class Influence {

    static final int SIGN = 5, CIRCLE = 5, SHARE = 5, FRIEND = 20, USER_DATA = 20, INVITE = 30, AUTH = 50;
    /** The days (yyyy-MM-dd) each user checked in, by user id. */
    static final Map<String, Set<String>> signed = new HashMap<>();
    /** The profile fields that make it complete. */
    static final String[] PROFILE = "userName userhead sex positionName companyName areaName introduce goodAt".split(" ");

    static String today() {
        return Social.now().substring(0, 10);
    }

    static Set<String> momentDays(User u) {
        Set<String> days = new HashSet<>();
        for (Map<String, Object> m : Moments.of(u.id)) days.add(m.get("createDate").toString().substring(0, 10));
        return days;
    }

    static int profilePercent(User u) {
        int filled = 0;
        for (String k : PROFILE) if (!u.s(k).isEmpty()) filled++;
        return filled * 100 / PROFILE.length;
    }

    static int score(User u) {
        return SIGN * signed.getOrDefault(u.id, new HashSet<>()).size() + CIRCLE * momentDays(u).size()
                + (People.friends(u.id).size() >= 30 ? FRIEND : 0) + (profilePercent(u) == 100 ? USER_DATA : 0)
                + ("NoAuth".equals(u.s("authType")) ? 0 : AUTH);
    }

    static Map<String, Object> strings(Object... keysAndValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        return m;
    }

    static void init() {
        on("influence.rm", r -> { // InfluenceIndexM: my score, the share of the others below it (rankPercent), the tasks
            User me = r.user();
            int mine = score(me), below = 0;
            for (User u : Store.users.values()) if (u != me && score(u) < mine) below++;
            Map<String, Object> o = Social.object("basicData", strings("total", mine,
                    "rankPercent", Store.users.size() < 2 ? 100 : below * 100 / (Store.users.size() - 1)));
            o.put("todayTask", strings("isSign", signed.getOrDefault(me.id, new HashSet<>()).contains(today()) ? 1 : 0,
                    "scoreSign", SIGN, "isCircle", momentDays(me).contains(today()) ? 1 : 0, "scoreCircle", CIRCLE,
                    "isShare", 0, "scoreShare", SHARE)); // the share service is a stand-in: nothing is ever shared
            int friends = People.friends(me.id).size(), percent = profilePercent(me);
            o.put("moreTask", strings("processFriendCount", friends, "taskFriend", friends >= 30 ? 1 : 0, "scoreTaskFriend", FRIEND,
                    "processUserDataPercent", percent, "taskUserData", percent == 100 ? 1 : 0, "scoreTaskUserData", USER_DATA,
                    "processShareCount", 0, "taskShare", 0, "scoreTaskShare", INVITE, // no sign-up in the app names an inviter
                    "taskAuth", "NoAuth".equals(me.s("authType")) ? 0 : 1, "scoreTaskAuth", AUTH));
            return o;
        });
        on("sign_sub.rm", r -> { // QianDaoM: today's check-in, once a day, and the points it earned
            User me = r.user();
            if (!signed.computeIfAbsent(me.id, k -> new HashSet<>()).add(today())) throw new BackendServer.Refusal("今天已经签到过了");
            r.info = "签到成功";
            return Social.object("typeScore", String.valueOf(SIGN));
        });
        on("invite_center.rm", r -> { // the invite page of the user accountId (the app's token is the account id)
            User me = People.person(r.p("accountId"));
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head>\n<body><h3>邀请好友</h3>"
                    + "<p>" + me.s("userName") + "邀请您加入，注册时填写邀请码：" + me.mobile + "</p></body></html>";
            return new BackendServer.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
