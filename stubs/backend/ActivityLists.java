package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The legacy activity lists of the backend stand-in: the activities' hub, the activities by type, online or offline,
 * keyword and dates, and the activity types. Activities keep no area.
 */
public class ActivityLists {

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
        on("activity_remit.rm", r -> { // ActivityRemitM: pinned activities' covers as the banner, the first types and "更多", a page of activities
            List<Map<String, Object>> sliders = new ArrayList<>(), rows = new ArrayList<>();
            for (Map<String, Object> a : Publish.activities) {
                if ("1".equals(a.get("topMark"))) sliders.add(Social.object("sliderImg", a.get("cover")));
                Map<String, Object> row = Details.strings(a, "blockbusId cover title tag openDate location");
                row.put("activityStatus", status(a));
                rows.add(row);
            }
            r.p.put("dicType", "AT");
            List<Map<String, Object>> types = new ArrayList<>((List<Map<String, Object>>) BackendServer.API.get("dic_list.rm").handle(r));
            types = new ArrayList<>(types.subList(0, Math.min(7, types.size())));
            types.add(Social.object("dicName", "更多"));
            r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
            Map<String, Object> o = Social.object("sliderList", sliders);
            o.put("types", types);
            o.put("activityList", Social.page(r, rows));
            return o;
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
