package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.on;

/**
 * Publishing endpoints of the backend stand-in: topics in business circles, image uploads, and the two steps of the
 * legacy release forms. What users publish is kept here for the lists and details to read: each item a map by the keys
 * of the app's models, with its id (blockbusId), its author (accountInfoId) and its time (createDate).
 */
public class Publish {

    /** Published items by kind, newest first (business circles: Store.circles). */
    public static final List<Map<String, Object>> activities = new ArrayList<>();
    public static final List<Map<String, Object>> teams = new ArrayList<>();
    public static final List<Map<String, Object>> thinks = new ArrayList<>();
    public static final List<Map<String, Object>> partners = new ArrayList<>(); // partnerships (block 3)
    /** Topics of each circle (by its blockbusId), newest first. */
    public static final Map<String, List<Map<String, Object>>> topics = new LinkedHashMap<>();

    /** A new item of a kind by its author, first in its list (the first step of a release makes it). */
    public static Map<String, Object> add(List<Map<String, Object>> kind, User author) {
        synchronized (Store.class) {
            Map<String, Object> item = author.pick("accountInfoId");
            item.put("blockbusId", Store.newId());
            item.put("createDate", Social.now());
            kind.add(0, item);
            return item;
        }
    }

    static Map<String, Object> find(List<Map<String, Object>> kind, String id) {
        for (Map<String, Object> item : kind) if (item.get("blockbusId").equals(id)) return item;
        throw new BackendServer.Refusal("该内容不存在");
    }

    /** The caller's own item of a kind. */
    static Map<String, Object> own(BackendServer.Req r, List<Map<String, Object>> kind, String id) {
        Map<String, Object> item = find(kind, id);
        if (!r.user().id.equals(item.get("accountInfoId"))) {
            throw new BackendServer.Refusal("只能修改自己发布的内容");
        }
        return item;
    }

    /**
     * The first step of a legacy release form (ReleaseDataM): a new item of the kind, or the caller's item blockbusId
     * edited; the named fields sent and the pictures (logo_file, cover_file as logo, cover) are kept.
     */
    static Object release(BackendServer.Req r, List<Map<String, Object>> kind, String... keys) {
        if (r.p("title").trim().isEmpty() || r.p("brief").trim().isEmpty()) {
            throw new BackendServer.Refusal("请填写标题和简介");
        }
        boolean isNew = r.p("blockbusId").isEmpty();
        Map<String, Object> item = isNew ? add(kind, r.user()) : own(r, kind, r.p("blockbusId"));
        if (isNew) item.put("topMark", "0");
        for (String k : keys) if (r.p.containsKey(k)) item.put(k, r.p(k));
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            item.put(f.getKey().replace("_file", ""), Profile.saveFile(f.getValue()));
        }
        r.info = isNew ? "发布成功" : "修改成功";
        return Social.object("blockbusId", item.get("blockbusId"));
    }

    /** Keeps the request's files in the order of the index in their names (talkImage0_file, ...); returns their paths. */
    static List<String> store(Map<String, byte[]> sent) {
        Map<String, byte[]> sorted = new TreeMap<>(Comparator.comparing((String k) -> Integer.parseInt("0" + k.replaceAll("\\D", ""))));
        sorted.putAll(sent);
        List<String> paths = new ArrayList<>();
        for (byte[] data : sorted.values()) paths.add(Profile.saveFile(data));
        return paths;
    }

    /** The second step of a release: sets the named fields of the caller's own item; cases, careers, patterns are JSON lists. */
    static Object set(BackendServer.Req r, List<Map<String, Object>> kind, String... keys) {
        Map<String, Object> item = own(r, kind, r.p("blockbusId"));
        for (String k : keys) {
            item.put(k, Arrays.asList("cases", "careers", "patterns").contains(k) ? BackendServer.GSON.fromJson(r.p(k), List.class) : r.p(k));
        }
        r.info = "发布成功";
        return null;
    }

    static void init() {
        on("commerce_talk_add.rm", r -> { // a topic in the circle commerceId, with up to 3 images
            User u = r.user();
            String circle = (String) find(Store.circles, r.p("commerceId")).get("blockbusId");
            if (r.p("talkContent").trim().isEmpty()) throw new BackendServer.Refusal("请输入内容");
            Map<String, Object> t = u.pick("accountInfoId");
            t.put("commerceTalkId", Store.newId());
            t.put("createDate", Social.now());
            t.put("talkContent", r.p("talkContent"));
            t.put("talkImage", String.join(",", store(r.files)));
            t.put("isTop", "0");
            topics.computeIfAbsent(circle, k -> new ArrayList<>()).add(0, t);
            r.info = "发布成功";
            return null;
        });
        on("commerce_issue_join.rm", r -> set(r, Store.circles, "isFree", "huiCoin", "isCheck"));
        on("activity_issue_detail.rm", r -> set(r, activities, "sponsor", "location", "signLimit", "contact", "huiCoin",
                "openDate", "closeDate", "onLine", "isFree"));
        on("team_issue_case.rm", r -> set(r, teams, "cases"));
        on("think_issue.rm", r -> release(r, thinks, "title", "brief", "type", "topMark")); // ReleaseThinkM
        on("think_issue_detail.rm", r -> set(r, thinks, "cases", "careers", "patterns"));
        on("idea_detail.rm", r -> { // ZhiNangRemitXQM: a think-tank profile (its cases as "case"), its author, whether I collected it
            Map<String, Object> d = new LinkedHashMap<>(find(thinks, r.p("ideaId")));
            d.putAll(Store.byId((String) d.get("accountInfoId")).pick("userName", "positionName", "areaName"));
            d.put("case", d.getOrDefault("cases", new ArrayList<>())); // none before the second step
            d.putIfAbsent("careers", new ArrayList<>());
            d.putIfAbsent("patterns", new ArrayList<>());
            d.put("isCollect", Social.collected(r.user().id, "Idea", r.p("ideaId")) ? 1 : 0);
            d.put("issuePrice", Social.object("huiCoin", "0"));
            return d;
        });
        on("activity_remit_issue.rm", r -> release(r, activities, "title", "brief", "tag", "topMark"));
        on("team_remit_issue.rm", r -> release(r, teams, "title", "brief", "tag", "topMark"));
        on("partnership_issue.rm", r -> release(r, partners, "title", "issuer", "brief", "tag", "block", "topMark"));
        on("activity_remit_detail.rm", r -> { // ActivityRemitXqM: the activity as I see it, a page of its comments
            User me = r.user();
            Map<String, Object> d = new LinkedHashMap<>(find(activities, r.p("activityId")));
            String id = (String) d.get("blockbusId");
            d.put("activityId", id);
            d.put("userName", Store.byId((String) d.get("accountInfoId")).s("userName"));
            d.put("isCollect", Social.collected(me.id, "Activity", id) ? "1" : "0");
            Map<String, Object> o = Blocks.detail(d);
            o.put("applycount", String.valueOf(Details.signed(id).size()));
            o.put("isSign", Details.signed(id).contains(me.id) ? "1" : "0");
            r.p.put("pageNum", r.p("page")); // Social.page reads pageNum
            o.put("replies", Social.page(r, Topics.replies.getOrDefault(id, new ArrayList<>())));
            return o;
        });
        on("partnership_detail.rm", r -> { // PartnerRemitXQM, with its author's name and whether I collected it
            Map<String, Object> d = new LinkedHashMap<>(find(partners, r.p("partnerId")));
            d.put("userName", Store.byId((String) d.get("accountInfoId")).s("userName"));
            d.put("isCollect", Social.collected(r.user().id, "Partner", r.p("partnerId")) ? "1" : "0");
            return Blocks.detail(d);
        });
        on("team_remit_detail.rm", r -> { // TeamRemitXQM: the team's fields, its cases as abilities, its price (free)
            Map<String, Object> o = new LinkedHashMap<>(find(teams, r.p("teamId")));
            List<Object> abilities = new ArrayList<>();
            for (Object c : (List<?>) o.getOrDefault("cases", new ArrayList<>())) {
                abilities.add(Social.object("abilityName", ((Map<?, ?>) c).get("caseTitle")));
            }
            o.put("abilities", abilities);
            o.put("issuePrice", Social.object("huiCoin", "0"));
            Legacy.team(r, o);
            return o;
        });
    }
}
