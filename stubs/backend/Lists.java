package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The legacy lists and searches of the backend stand-in: everything searched by a keyword (blocks 1 to 8), the
 * activities by type, online or offline, keyword and dates, and the activity types. Activities keep no area.
 */
public class Lists {

    /** Whether now (yyyy-MM-dd HH:mm) is before (-1), within (0) or after (1) a date, to the date's own precision. */
    static int now(String date) {
        String now = Social.now();
        return Integer.signum(now.substring(0, Math.min(now.length(), date.length())).compareTo(date));
    }

    /** "0" not started, "1" going on, "-1" ended. */
    static String status(Map<String, Object> a) {
        String open = Pages.s(a, "openDate");
        String close = Pages.s(a, "closeDate");
        if (!open.isEmpty() && now(open) < 0) return "0";
        return !close.isEmpty() && now(close) > 0 ? "-1" : "1";
    }

    /** The day (yyyy-MM-dd) of a date with or without its time. */
    static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    static boolean has(Map<String, Object> item, String key, String text) {
        return Pages.s(item, key).contains(text);
    }

    static void init() {
        on("search_all.rm", r -> { // SearchAllM: what holds the keyword in its title (blocks 1-7) or name (8, people)
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int block = 1; block <= 7; block++) {
                for (Map<String, Object> it : Blocks.of(String.valueOf(block))) {
                    if (!has(it, "title", r.p("keyword"))) continue;
                    Map<String, Object> row = Social.object("block", block);
                    row.put("blockbusId", it.get("blockbusId"));
                    row.put("title", it.get("title"));
                    row.put("logo", Pages.s(it, "logo").isEmpty() ? it.get("cover") : it.get("logo"));
                    row.put("isFree", it.get("isFree"));
                    rows.add(row);
                }
            }
            for (User u : Store.users.values()) {
                if (!has(u, "userName", r.p("keyword"))) continue;
                Map<String, Object> row = Social.object("block", 8);
                row.put("blockbusId", u.id);
                row.put("title", u.s("userName"));
                row.put("logo", u.s("userhead"));
                rows.add(row);
            }
            return Social.object("list", rows);
        });
        on("activity_list.rm", r -> { // ActivityListM: activities of a tag, online ("1") or not, holding keyword, within dates; paged
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : Publish.activities) {
                if (!r.p("tag").isEmpty() && !r.p("tag").equals(a.get("tag"))) continue;
                if (!r.p("onLine").isEmpty() && !r.p("onLine").equals(a.get("onLine"))) continue;
                if (!has(a, "title", r.p("keyword"))) continue;
                String open = day(Pages.s(a, "openDate"));
                String close = day(Pages.s(a, "closeDate"));
                if (!r.p("openDate").isEmpty() && (open.isEmpty() || open.compareTo(r.p("openDate")) < 0)) continue;
                if (!r.p("closeDate").isEmpty() && (close.isEmpty() || close.compareTo(r.p("closeDate")) > 0)) continue;
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("activityStatus", status(a));
                rows.add(row);
            }
            r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
            return Social.object("activityList", Social.page(r, rows));
        });
        on("activity_types.rm", r -> { // ActivityTypeM: the activity types (dictionary AT)
            r.p.put("dicType", "AT");
            return Social.object("types", BackendServer.API.get("dic_list.rm").handle(r));
        });
    }
}
