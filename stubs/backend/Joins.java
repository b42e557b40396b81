package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/** What I joined (legacy "my ..." lists, joined tab): the circles, teams or activities I am a member of but did not publish. */
public class Joins {

    static void init() {
        on("my_join.rm", r -> { // MyBusinessCircleM: the items of the block (1 circles, 4 teams, 5 activities) I joined, the latest first, paged by "page"
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : Blocks.of(r.p("block"))) {
                for (Map<String, Object> m : Members.joined.getOrDefault((String) t.get("blockbusId"), new ArrayList<>())) {
                    if (r.user().id.equals(m.get("accountInfoId")) && !r.user().id.equals(t.get("accountInfoId"))) rows.add(t);
                }
            }
            r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
            return Social.object("list", Social.page(r, rows));
        });
    }
}
