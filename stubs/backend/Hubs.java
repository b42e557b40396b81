package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The legacy hubs of the backend stand-in (adverts, circles, partnerships, people, platforms, teams, think tank): what
 * users published, the pinned ones (topMark "1") on top, the rest paged by "page"; and the search within a block. Places
 * are not kept, so distances are empty.
 */
public class Hubs {

    /** A row of the item with the named fields; logo falls back to the cover (a circle has only a cover). */
    static Map<String, Object> row(Map<String, Object> item, String... keys) {
        Map<String, Object> row = Social.object("blockbusId", item.get("blockbusId"));
        for (String k : keys) row.put(k, item.get(k));
        if (row.get("logo") == null) row.put("logo", item.get("cover"));
        row.put("distance", "");
        return row;
    }

    /** The pinned items (top) or the others (a page of them), as rows with the named fields. */
    static List<Map<String, Object>> rows(BackendServer.Req r, List<Map<String, Object>> kind, boolean top, String... keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> it : kind) if (top == "1".equals(it.get("topMark"))) rows.add(row(it, keys));
        if (top) return rows;
        r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
        return Social.page(r, rows);
    }

    /** Teams and circles with their number of members (the author too). */
    static List<Map<String, Object>> withMembers(List<Map<String, Object>> rows, List<Map<String, Object>> kind) {
        for (Map<String, Object> row : rows) {
            row.put("members", String.valueOf(Legacy.members(Publish.find(kind, (String) row.get("blockbusId"))).size()));
        }
        return rows;
    }

    /** Partnership rows without an issuer (the current form sends none) get their publisher's name. */
    static List<Map<String, Object>> issued(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            if (row.get("issuer") == null || row.get("issuer").toString().isEmpty()) {
                row.put("issuer", Store.byId((String) Publish.find(Publish.partners, (String) row.get("blockbusId")).get("accountInfoId")).s("userName"));
            }
        }
        return rows;
    }

    static void init() {
        on("advertising.rm", r -> { // AdvertisingRemitM: the pinned adverts' covers as the banner, a page of all adverts
            List<Map<String, Object>> ads = Blocks.of("7"), sliders = new ArrayList<>(), rows = new ArrayList<>();
            for (Map<String, Object> ad : ads) {
                if ("1".equals(ad.get("topMark"))) sliders.add(Social.object("sliderImg", ad.get("cover")));
                Map<String, Object> row = row(ad, "cover", "logo", "title", "topMark");
                row.put("issuer", ad.get("company"));
                rows.add(row);
            }
            r.p.put("pageNum", r.p("page"));
            Map<String, Object> o = Social.object("sliderList", sliders);
            o.put("advertisingList", Social.page(r, rows));
            return o;
        });
        on("commerce_remit.rm", r -> { // BusinessRemitM: the circles' categories (as commerce_types.rm), a page of circles
            Map<String, Object> o = Social.object("tags", ((Map<?, ?>) BackendServer.API.get("commerce_types.rm").handle(r)).get("tags"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.circles) rows.add(row(c, "title", "logo", "tag"));
            r.p.put("pageNum", r.p("page"));
            o.put("commerceList", withMembers(Social.page(r, rows), Store.circles));
            return o;
        });
        on("partnership.rm", r -> { // PartnerRemitM: issuer as the legacy form named it, else the publisher's name
            Map<String, Object> o = Social.object("topList", issued(rows(r, Publish.partners, true, "logo", "title", "tag", "issuer")));
            o.put("partnerList", issued(rows(r, Publish.partners, false, "logo", "title", "tag", "issuer")));
            return o;
        });
        on("platform.rm", r -> { // PlatformRemitM
            Map<String, Object> o = Social.object("topList", rows(r, Blocks.of("6"), true, "title", "company", "cover", "logo"));
            o.put("platformList", rows(r, Blocks.of("6"), false, "title", "company", "cover", "logo"));
            return o;
        });
        on("team_remit.rm", r -> { // TeamRemitM
            Map<String, Object> o = Social.object("topList", withMembers(rows(r, Publish.teams, true, "title", "logo", "tag"), Publish.teams));
            o.put("teamList", withMembers(rows(r, Publish.teams, false, "title", "logo", "tag"), Publish.teams));
            return o;
        });
        on("idea.rm", r -> { // ZhiNangRemitM: think-tank profiles, with their author's name and position
            Map<String, Object> o = Social.object("topList", rows(r, Publish.thinks, true, "title", "logo"));
            List<Map<String, Object>> ideas = rows(r, Publish.thinks, false, "title", "logo");
            for (Map<String, Object> row : ideas) {
                String author = (String) Publish.find(Publish.thinks, (String) row.get("blockbusId")).get("accountInfoId");
                row.putAll(Store.byId(author).pick("userName", "positionName"));
            }
            o.put("ideaList", ideas);
            return o;
        });
        on("individual.rm", r -> { // PersonalRemitM: the users, the newest first, paged
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User u : Store.users.values()) {
                Map<String, Object> row = u.pick("accountInfoId", "userName", "companyName", "positionName");
                row.put("logo", u.get("userhead"));
                row.put("distance", "");
                row.put("careMeCount", String.valueOf(People.fans(u.id).size()));
                rows.add(0, row);
            }
            r.p.put("pageNum", r.p("page"));
            return Social.object("individualList", Social.page(r, rows));
        });
        on("block_search.rm", r -> { // SearchAllM: what a block (searchType, all when empty) holds whose title has the keyword
            // (a page of it when pageNum is sent)
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int block = 1; block <= 8; block++) {
                if (!r.p("searchType").isEmpty() && !r.p("searchType").equals(String.valueOf(block))) continue;
                if (block == 8) {
                    for (User u : Store.users.values()) {
                        if (!u.s("userName").isEmpty() && u.s("userName").contains(r.p("keyword"))) {
                            Map<String, Object> row = Social.object("block", 8);
                            row.put("blockbusId", u.id);
                            row.put("title", u.s("userName"));
                            row.put("logo", u.get("userhead"));
                            rows.add(row);
                        }
                    }
                    continue;
                }
                for (Map<String, Object> it : Blocks.of(String.valueOf(block))) {
                    if (Pages.s(it, "title").contains(r.p("keyword"))) {
                        Map<String, Object> row = row(it, "title", "logo", "isFree");
                        row.put("block", block);
                        rows.add(row);
                    }
                }
            }
            return Social.object("list", r.p("pageNum").isEmpty() ? rows : Social.page(r, rows));
        });
    }
}
