package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The legacy "block" items of the backend stand-in (adverts, block 7; platforms, block 6), by blockbusId, and the
 * lists of my own items.
 */
public class Blocks {

    public static final Map<String, Map<String, Object>> items = new LinkedHashMap<>();

    /** The item of a block named by a request parameter. */
    static Map<String, Object> item(BackendServer.Req r, String idParam, String block) {
        Map<String, Object> it = items.get(r.p(idParam));
        if (it == null || !block.equals(it.get("block"))) throw new BackendServer.Refusal("内容不存在");
        return it;
    }

    /**
     * The items of a block, newest first: circles (1, or Commerce) are Store's; think tank (2), partnerships (3, or
     * Partner), teams (4) and activities (5, or Activity) are Publish's.
     */
    static List<Map<String, Object>> of(String block) {
        switch (block) {
            case "1": case "Commerce": return Store.circles;
            case "2": return Publish.thinks;
            case "3": case "Partner": return Publish.partners;
            case "4": return Publish.teams;
            case "5": case "Activity": return Publish.activities;
            default:
                List<Map<String, Object>> kind = new ArrayList<>();
                for (Map<String, Object> it : items.values()) if (block.equals(it.get("block"))) kind.add(0, it);
                return kind;
        }
    }

    /** An item's details as its detail answer has them: object.detail, object.issuePrice (free). */
    static Map<String, Object> detail(Map<String, Object> detail) {
        Map<String, Object> o = Social.object("detail", detail);
        o.put("issuePrice", Social.object("huiCoin", "0"));
        return o;
    }

    /** A new item of the block by the caller, or the caller's item blockbusId edited: the fields sent of those named, logo_file and cover_file. */
    static void issue(BackendServer.Req r, String block, String... keys) {
        User u = r.user();
        Map<String, Object> it;
        if (r.p("blockbusId").isEmpty()) {
            it = Social.object("blockbusId", Store.newId());
            it.put("block", block);
            it.put("accountInfoId", u.id);
            it.put("createDate", Social.now());
            it.put("viewNum", "0");
            it.put("topMark", "0");
            items.put((String) it.get("blockbusId"), it);
        } else {
            it = item(r, "blockbusId", block);
            if (!u.id.equals(it.get("accountInfoId"))) throw new BackendServer.Refusal("只能修改自己发布的内容");
        }
        for (String k : keys) if (r.p.containsKey(k)) it.put(k, r.p(k));
        if (r.files.containsKey("logo_file")) it.put("logo", Profile.saveFile(r.files.get("logo_file")));
        if (r.files.containsKey("cover_file")) it.put("cover", Profile.saveFile(r.files.get("cover_file")));
        r.info = r.p("blockbusId").isEmpty() ? "发布成功" : "修改成功";
    }

    static void init() {
        on("advertising_issue.rm", r -> { // a new advert, or the user's advert blockbusId edited
            if (r.p("title").trim().isEmpty() || r.p("brief").trim().isEmpty()) throw new BackendServer.Refusal("请填写广告标题和简介");
            issue(r, "7", "title", "company", "brief", "topMark");
            return null;
        });
        on("platform_issue.rm", r -> { // PlatformM: a new shared platform, or the user's platform blockbusId edited
            if (r.p("title").trim().isEmpty() || r.p("website").trim().isEmpty()) throw new BackendServer.Refusal("请填写平台名称和链接");
            issue(r, "6", "title", "website", "company", "areaId", "areaName", "brief", "topMark");
            return null;
        });
        on("my_issue.rm", r -> { // MyBusinessCircleM, MyBusinesssListM: my items of a block (isOwner "1"), the activities I
            User me = r.user(); // signed up for and the circles (Commerce) I joined ("0"), newest first, with their block,
            List<Map<String, Object>> mine = new ArrayList<>(); // author and members, paged by "page"
            for (Map<String, Object> it : of(r.p("block"))) {
                boolean own = me.id.equals(it.get("accountInfoId"));
                boolean in = "Activity".equals(r.p("block")) ? Details.signed((String) it.get("blockbusId")).contains(me.id)
                        : "Commerce".equals(r.p("block")) && Circles.member(it, me);
                if (!own && !in) continue;
                Map<String, Object> row = new LinkedHashMap<>(it);
                Details.author(row, it.get("accountInfoId"));
                row.put("members", String.valueOf(Members.members(it, true, "").size()));
                row.put("block", r.p("block"));
                row.put("isOwner", own ? "1" : "0");
                mine.add(row);
            }
            r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
            return Social.object("list", Social.page(r, mine));
        });
        on("my_issue_del.rm", r -> { // deletes my item blockbusId of a block
            List<Map<String, Object>> kind = of(r.p("block"));
            Map<String, Object> it = Publish.find(kind, r.p("blockbusId"));
            if (!r.user().id.equals(it.get("accountInfoId"))) throw new BackendServer.Refusal("只能删除自己发布的内容");
            kind.remove(it);
            items.remove(r.p("blockbusId"));
            r.info = "删除成功";
            return null;
        });
        on("advertising_detail.rm", r -> { // AdvertisingRemitXQM: one more view of the advert
            Map<String, Object> ad = item(r, "advertisingId", "7");
            ad.put("viewNum", String.valueOf(Integer.parseInt((String) ad.get("viewNum")) + 1));
            return detail(ad);
        });
        on("platform_detail.rm", r -> { // PlatformRemitXQM, with the owner's name and whether I collected it
            Map<String, Object> d = new LinkedHashMap<>(item(r, "platformId", "6"));
            d.put("userName", Store.byId((String) d.get("accountInfoId")).s("userName"));
            d.put("isCollect", Social.collected(r.user().id, "Platform", r.p("platformId")) ? "1" : "0");
            return detail(d);
        });
    }
}
