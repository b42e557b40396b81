package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The legacy activities' hub and activity types of the backend stand-in, and the status of an activity (the activity
 * list, with the legacy search's filters, is Sections').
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

    static void init() {
        on("activity_remit.rm", r -> { // ActivityRemitM: pinned activities' covers as the banner, the first types and "更多", a page of activities
            List<Map<String, Object>> sliders = new ArrayList<>(), rows = new ArrayList<>();
            for (Map<String, Object> a : Publish.activities) {
                if ("1".equals(a.get("topMark"))) sliders.add(Social.object("sliderImg", a.get("cover")));
                rows.add(Sections.activity(a));
            }
            r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
            Map<String, Object> o = Social.object("sliderList", sliders);
            o.put("types", Sections.types(r, "AT"));
            o.put("activityList", Social.page(r, rows));
            return o;
        });
        on("activity_types.rm", r -> { // ActivityTypeM: the activity types (dictionary AT)
            r.p.put("dicType", "AT");
            return Social.object("types", BackendServer.API.get("dic_list.rm").handle(r));
        });
    }
}
