package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * The publish forms of the backend stand-in (a business circle, an activity, a business opportunity, each new or the
 * caller's own edited), the opportunity stages that the form reads (data/partner.json), the check before a circle is
 * published, and withdrawing an activity's sign-up. The circle that the edit form reads is Circles' commerce_detail.
 */
public class Forms {

    /** data/partner.json: stageList and fundList, each {code, text}. */
    static final Map<String, List<Map<String, Object>>> PARTNER = BackendServer.GSON.fromJson(BackendServer.data("partner.json"),
            new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
    /** data/city.json: {areaId, areaName, location}. */
    static final List<Map<String, Object>> CITIES = BackendServer.GSON.fromJson(BackendServer.data("city.json"),
            new TypeToken<List<Map<String, Object>>>() {}.getType());

    /**
     * A form sent (Publish.release: title and brief, the named fields, cover_file as cover): the item of the kind, new or
     * the caller's blockbusId; its city (area.areaId) as areaId and areaName.
     */
    static Object issue(BackendServer.Req r, List<Map<String, Object>> kind, String keys) {
        Map<?, ?> answer = (Map<?, ?>) Publish.release(r, kind, keys.split(" "));
        Map<String, Object> item = Publish.find(kind, (String) answer.get("blockbusId"));
        item.put("areaId", r.p("area.areaId"));
        item.put("areaName", "");
        for (Map<String, Object> c : CITIES) if (c.get("areaId").equals(r.p("area.areaId"))) item.put("areaName", c.get("areaName"));
        return answer;
    }

    /** A user may publish a circle once certified (a person or a company). */
    static void certified(User u) {
        if ("NoAuth".equals(u.s("authType"))) throw new BackendServer.Refusal("请先完成实名或企业认证");
    }

    /** Takes the user out of an item's members (Members.joined); refused when they are not among them. */
    static void leave(User u, String itemId, String notIn) {
        if (!Members.joined.getOrDefault(itemId, new ArrayList<>()).removeIf(m -> u.id.equals(m.get("accountInfoId")))) {
            throw new BackendServer.Refusal(notIn);
        }
    }

    static void init() {
        on("commerce_issue_auth.rm", r -> { // CommonWithObjectM: whether I may publish a circle
            certified(r.user());
            return null;
        });
        on("commerce_issue.rm", r -> { // SaveBusinessM: a circle (isFree "1" free, else money to join; isCheck "1" approval)
            if (r.p("blockbusId").isEmpty()) certified(r.user());
            return issue(r, Store.circles, "block tag title brief isFree isCheck topMark money");
        });
        on("activity_issue.rm", r -> issue(r, Publish.activities, // SaveBusinessM: an activity (onLine "1" online; isFree "1" free, else money)
                "block tag title brief topMark sponsor onLine openDate closeDate location signLimit isFree money contact"));
        on("activity_sign_out.rm", r -> { // CommonWithObjectM: I withdraw my sign-up for the activity activityId
            Map<String, Object> a = Publish.find(Publish.activities, r.p("activityId"));
            leave(r.user(), (String) a.get("blockbusId"), "您还没有报名该活动");
            r.info = "已退出活动";
            return null;
        });
        on("partner_shaixuan.rm", r -> { // ShangJiScreeningM: the stages and funds an opportunity is filed under
            Map<String, Object> o = Social.object("stageList", PARTNER.get("stageList"));
            o.put("fundList", PARTNER.get("fundList"));
            return o;
        });
        on("partner_issue.rm", r -> issue(r, Publish.partners, // SaveBusinessM: an opportunity (partnerType 1 investment, 2 project, 3 franchise)
                "block partnerType title tag needMoney joinMoney telephone email stage brief topMark"));
    }
}
