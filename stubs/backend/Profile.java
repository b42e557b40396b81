package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.on;

/**
 * Profile, certification and company endpoints of the backend stand-in; dictionaries (data/dic.json), image uploads,
 * the business circle lists and home.
 */
public class Profile {

    /** Keeps an uploaded file, served at its path (Base_IpIMage + path), and returns the path. */
    public static String saveFile(byte[] bytes) {
        String name = Store.newId() + ".jpg";
        Store.files.put("upload/" + name, bytes);
        on(name, r -> new BackendServer.Raw("image/jpeg", bytes));
        return "upload/" + name;
    }

    /** The named file field of a request, saved; refused with info when it is missing. */
    static String file(BackendServer.Req r, String field, String info) {
        byte[] bytes = r.files.get(field);
        if (bytes == null || bytes.length == 0) throw new BackendServer.Refusal(info);
        return saveFile(bytes);
    }

    /** Copies the parameters sent (of those named) into a record. */
    static void copy(BackendServer.Req r, Map<String, Object> into, String keys) {
        for (String k : keys.split(" ")) if (r.p.containsKey(k)) into.put(k, r.p(k));
    }

    /** A circle as a list row (its row fields as text, "" when unset), with its count of members. */
    static Map<String, Object> circle(Map<String, Object> c) {
        Map<String, Object> row = new LinkedHashMap<>(c);
        row.putAll(Lists.item(c));
        row.put("members", String.valueOf(Members.members(c, true, "").size()));
        return row;
    }

    static void init() {
        // data/dic.json: each dictionary type's names, in order; entries {dicId, dicName, dicIcon}
        Map<String, List<String>> dic = BackendServer.GSON.fromJson(BackendServer.data("dic.json"),
                new TypeToken<Map<String, List<String>>>() {}.getType());
        BackendServer.Handler dicList = r -> {
            List<String> names = dic.get(r.p("dicType"));
            if (names == null) throw new BackendServer.Refusal("没有这个分类");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                Map<String, Object> row = Social.object("dicId", r.p("dicType") + (i + 1));
                row.put("dicName", names.get(i));
                row.put("dicIcon", "");
                rows.add(row);
            }
            return rows;
        };
        on("dic_list.rm", dicList); // TypeListM, IndustryDataM
        // data/city.json: the cities {areaId, areaName, location "lng,lat"}
        List<Map<String, Object>> cities = BackendServer.GSON.fromJson(BackendServer.data("city.json"),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        on("city_list3.rm", r -> { // CityListM: the city named (else the first) as the current one, all cities
            Map<String, Object> current = cities.get(0);
            for (Map<String, Object> c : cities) if (c.get("areaName").equals(r.p("cityName"))) current = c;
            Map<String, Object> o = Social.object("currentCity", current);
            o.put("totalCity", cities);
            o.put("districtList", new ArrayList<>());
            return o;
        });
        on("goodat_marks.rm", r -> { // GoodAtM: the strengths to choose from are the industries
            r.p.put("dicType", "RT");
            return Social.object("marks", dicList.handle(r));
        });
        on("commerce_types.rm", r -> { // BusinessTypeM: the circles' categories
            r.p.put("dicType", "CT");
            return Social.object("tags", dicList.handle(r));
        });
        on("accountinfo_update.rm", r -> { // UpdatePerMessM, ChangeEmailM: only the fields sent change
            User u = r.user();
            copy(r, u, "userName positionName companyName goodAt qq email wechat alipay realName introduce disturb");
            if (r.files.containsKey("userhead_file")) {
                String head = u.s("userhead");
                u.put("userhead", saveFile(r.files.get("userhead_file")) + (head.contains("?") ? head.substring(head.indexOf('?')) : ""));
            }
            r.info = "修改成功";
            return u.pick("userName", "userhead", "qq", "wechat");
        });
        on("ability_update.rm", r -> { // the skills as a JSON list of {caseTitle, caseDetail}, kept as abilities
            List<Map<String, Object>> cases = BackendServer.GSON.fromJson(r.p("cases"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            if (cases == null || cases.isEmpty()) throw new BackendServer.Refusal("请填写技能");
            List<Map<String, Object>> abilities = new ArrayList<>();
            for (Map<String, Object> c : cases) abilities.add(Social.object("abilityName", c.get("caseTitle")));
            r.user().put("abilities", abilities);
            return null;
        });
        on("my_card.rm", r -> r.user().pick("userName", "userhead", "telephone", "email", "introduce", "positionName",
                "companyName", "qq", "wechat")); // MyCardM
        on("identity_auth_sub.rm", r -> { // real name and ID number, kept for review
            User u = r.user();
            if (r.p("realName").isEmpty() || r.p("idCard").isEmpty()) throw new BackendServer.Refusal("请填写姓名和身份证号码");
            copy(r, u, "realName idCard");
            r.info = "提交成功，请等待审核";
            return null;
        });
        on("company_auth_sub.rm", r -> { // the user's company with its registration data and licence, for review
            User u = r.user();
            if (r.p("compName").isEmpty()) throw new BackendServer.Refusal("请填写公司名称");
            String licence = file(r, "copmLic_file", "请上传营业执照");
            Map<String, Object> c = Store.companies.get(u.s("companyId"));
            if (c == null) {
                c = Social.object("companyId", Store.newId());
                c.put("ownerId", u.id);
                Store.companies.put((String) c.get("companyId"), c);
            }
            copy(r, c, "compName address legalMan compCode");
            c.put("compLic", licence);
            c.put("compStatus", "0");
            u.put("companyId", c.get("companyId"));
            u.put("companyName", c.get("compName"));
            r.info = "提交成功，请等待审核";
            return null;
        });
        on("position_auth_sub.rm", r -> { // the position's proof picture, for review
            r.user().put("authPic", file(r, "authPic_file", "请上传认证图片"));
            r.info = "提交成功，请等待审核";
            return null;
        });
        on("company_update.rm", r -> { // UpdateCompanyMessM: only the fields sent change
            Map<String, Object> c = Store.companies.get(r.p("companyId"));
            if (c == null) throw new BackendServer.Refusal("企业不存在");
            copy(r, c, "beGootAt copmProfile compService compType compTel compEmail");
            if (r.files.containsKey("compLogo_file")) c.put("compLogo", saveFile(r.files.get("compLogo_file")));
            r.info = "修改成功";
            return null;
        });
        on("image_upload.rm", r -> { // ImageUploadM: the stored paths, in the order of the fields (test0_file, ...)
            if (r.files.isEmpty()) throw new BackendServer.Refusal("请选择图片");
            return Social.object("images", Publish.store(r.files));
        });
        on("commerce_list.rm", r -> { // CommerceIndexM, BusinessResultM: circles of a tag or dicName (all when empty)
            String tag = r.p("tag").isEmpty() ? r.p("dicName") : r.p("tag"); // whose title holds searchKey, paged
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.circles) {
                boolean found = String.valueOf(c.get("title")).contains(r.p("searchKey"));
                if (found && (tag.isEmpty() || tag.equals(c.get("tag")))) rows.add(circle(c));
            }
            if (!r.p("page").isEmpty()) r.p.put("pageNum", r.p("page"));
            return Social.object("commerceList", Social.page(r, rows));
        });
        on("commerce.rm", r -> { // CommerceIndexM: the circles' categories (CT) and "更多", the circles with most members first
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String name : dic.get("CT")) tags.add(Social.object("dicName", name));
            tags.add(Social.object("dicName", "更多"));
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> c : Store.circles) hot.add(circle(c));
            hot.sort((a, b) -> Integer.parseInt((String) b.get("members")) - Integer.parseInt((String) a.get("members")));
            Map<String, Object> o = Social.object("tags", tags);
            o.put("commerceList", hot.subList(0, Math.min(10, hot.size())));
            return o;
        });
    }
}
