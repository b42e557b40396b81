package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The activities' and teams' homes of the backend stand-in, and the activity list with its filters. A home shows its
 * dictionary's first seven types and 更多 (which opens them all); the activities' banner is the pinned activities
 * (topMark "1"); teams are the companies (Lists.team), which nothing pins, so the teams' banner is empty.
 */
public class Sections {

    /** An activity as a row (ActivityListM, ActivityINdexM). */
    static Map<String, Object> activity(Map<String, Object> a) {
        Map<String, Object> row = Details.strings(a, "blockbusId cover title tag openDate createDate location");
        row.put("activityStatus", ActivityLists.status(a));
        return row;
    }

    /** A home's types: the first seven of the dictionary, then 更多. */
    static List<Object> types(BackendServer.Req r, String dicType) throws Exception {
        r.p.put("dicType", dicType);
        List<Object> all = (List<Object>) BackendServer.API.get("dic_list.rm").handle(r);
        List<Object> types = new ArrayList<>(all.subList(0, Math.min(7, all.size())));
        Map<String, Object> more = Social.object("dicName", "更多");
        more.put("dicIcon", "");
        types.add(more);
        return types;
    }

    static void init() {
        on("activity.rm", r -> { // ActivityINdexM: the pinned activities as the banner, the types, the ten latest activities
            List<Map<String, Object>> sliders = new ArrayList<>(), rows = new ArrayList<>();
            for (Map<String, Object> a : Publish.activities) {
                if ("1".equals(a.get("topMark"))) {
                    Map<String, Object> s = Social.object("jumpType", 1);
                    s.put("content", a.get("blockbusId"));
                    s.put("sliderImg", Pages.s(a, "cover"));
                    sliders.add(s);
                }
                if (rows.size() < 10) rows.add(activity(a));
            }
            Map<String, Object> o = Social.object("sliderList", sliders);
            o.put("types", types(r, "AT"));
            o.put("activityList", rows);
            return o;
        });
        on("team.rm", r -> { // TeamIndexM: the types, the ten latest teams
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.companies.values()) rows.add(0, Lists.team(c));
            Map<String, Object> o = Social.object("sliderList", new ArrayList<>());
            o.put("types", types(r, "TT"));
            o.put("teamList", rows.subList(0, Math.min(10, rows.size())));
            return o;
        });
        on("activity_list.rm", r -> { // ActivityListM: activities online or not (onLine), of a type (tag), in a city
            // (areaId), of a status (activityStatus; "2" or none all), holding keyword, within dates (openDate, closeDate:
            // the legacy search), in an order (sortType), paged by "page"
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> a : Publish.activities) {
                String open = ActivityLists.day(Pages.s(a, "openDate")), close = ActivityLists.day(Pages.s(a, "closeDate"));
                if ((r.p("onLine").isEmpty() || r.p("onLine").equals(a.get("onLine")))
                        && (r.p("tag").isEmpty() || r.p("tag").equals(a.get("tag")))
                        && (r.p("areaId").isEmpty() || r.p("areaId").equals(a.get("areaId")))
                        && (r.p("activityStatus").matches("2?") || r.p("activityStatus").equals(ActivityLists.status(a)))
                        && Pages.s(a, "title").contains(r.p("keyword"))
                        && (r.p("openDate").isEmpty() || !open.isEmpty() && open.compareTo(r.p("openDate")) >= 0)
                        && (r.p("closeDate").isEmpty() || !close.isEmpty() && close.compareTo(r.p("closeDate")) <= 0)) found.add(a);
            }
            if (r.p("sortType").equals("Hot")) { // the most signed up first
                found.sort(Comparator.comparingInt(a -> -Details.signed((String) a.get("blockbusId")).size()));
            } else if (!r.p("sortType").equals("New")) { // Default: the pinned first, each part the newest first
                found.sort(Comparator.comparing(a -> !"1".equals(a.get("topMark"))));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : found) rows.add(activity(a));
            r.p.put("pageNum", r.p("page"));
            return Social.object("activityList", Social.page(r, rows));
        });
    }
}
