package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Blocks;
import backend.Members;
import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;

/** The legacy hubs (adverts, platforms, think tank, circles, people, partnerships, teams) and the search in one of them. */
@RunWith(RobolectricTestRunner.class)
public class RemitHubsJobsTest {

    private static User user(String mobile, String name) {
        Backend.start();
        User u = Store.register(mobile, "123456");
        u.put("userName", name);
        return u;
    }

    /** An item published by a user, with the given fields. */
    private static String item(List<Map<String, Object>> kind, User author, String... fields) {
        return (String) Screens.item(kind, author, fields).get("blockbusId");
    }

    /** An advert (7) or a platform (6) of a user. */
    private static String block(String block, User author, String title, String topMark) {
        Map<String, Object> it = author.pick("accountInfoId");
        String id = title + author.id;
        it.put("blockbusId", id);
        it.put("block", block);
        it.put("title", title);
        it.put("company", "汇通公司");
        it.put("topMark", topMark);
        it.put("viewNum", "0");
        Blocks.items.put(id, it);
        return id;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The rows of a list (laid out in full) that hold the view id, and the text each shows there. */
    private static List<View> rows(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Waits until a row shows the text under the id; returns it. */
    private static View row(RecyclerView list, int id, String shown) {
        View[] found = new View[1];
        Backend.waitFor(() -> {
            for (View r : rows(list, id)) if (text(r, id).equals(shown)) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the view and returns the screen it opens, checking its class and its "Id". */
    private static Intent opens(Activity from, View tap, Class<?> next, String id) {
        tap.performClick();
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), in.getComponent().getClassName());
        assertEquals(id, in.getStringExtra("Id"));
        return in;
    }

    /** The adverts show, a pinned one marked and in the banner; one opens, its details show, and it is reported. */
    @Test
    public void advertsAreBrowsedAndOneIsViewed() {
        String id = block("7", user("13784000001", "广告主"), "新品发布会", "1");
        AdvertisingRemitActivity screen = open(AdvertisingRemitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        View row = row(list, R.id.tv_adverse_name, "新品发布会");
        assertEquals("汇通公司", text(row, R.id.tv_adverse_company));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_adverse_isjing).getVisibility());
        RollPagerView banner = list.getChildAt(0).findViewById(R.id.first_banner);
        assertTrue(((LoopPagerAdapter) banner.getAdapter()).getRealCount() >= 1);
        Intent in = opens(screen, row.findViewById(R.id.li_adversting), AdvertisingRemitXQActivity.class, id);
        AdvertisingRemitXQActivity detail = Robolectric.buildActivity(AdvertisingRemitXQActivity.class, in).setup().get();
        Backend.waitFor(() -> "新品发布会".equals(text(detail.getWindow().getDecorView(), R.id.tv_advertising_title)));
        assertEquals("浏览量   1", text(detail.getWindow().getDecorView(), R.id.tv_advertising_num));
        detail.findViewById(R.id.li_adversting_report).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        assertEquals("新品发布会", shadowOf(detail).getNextStartedActivity().getStringExtra("name")); // the report names it
    }

    /** A pinned platform is among the choice ones, another in the list; a row opens the platform. */
    @Test
    public void platformsAreBrowsedAndOneIsOpened() {
        User owner = user("13784000002", "平台主");
        block("6", owner, "精品商城", "1");
        String id = block("6", owner, "企业服务平台", "0");
        PlatformRemitActivity screen = open(PlatformRemitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        View row = row(list, R.id.tv_quality_name, "企业服务平台");
        List<View> rows = rows(list, R.id.tv_quality_name);
        assertEquals("精品平台", text(list.getChildAt(0), R.id.tv_hui));
        assertTrue(rows.indexOf(row(list, R.id.tv_quality_name, "精品商城")) < rows.indexOf(row));
        assertEquals("所属公司：汇通公司", text(row, R.id.tv_quality_company));
        opens(screen, row.findViewById(R.id.li_platform), PlatformRemitXQActivity.class, id);
    }

    /** The pinned experts show in the strip, the others in the list with their publisher; both open the expert. */
    @Test
    public void thinkTankExpertsAreBrowsedAndOpened() {
        User expert = user("13784000003", "王顾问");
        String top = item(Publish.thinks, expert, "title", "资深财税专家", "topMark", "1");
        String id = item(Publish.thinks, expert, "title", "法律咨询", "topMark", "0");
        ZhiNangRemitActivity screen = open(ZhiNangRemitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        View row = row(list, R.id.tv_znh_title, "法律咨询");
        assertEquals("发布者：王顾问", text(row, R.id.tv_znh_company));
        assertEquals("职    务：暂无", text(row, R.id.tv_znh_job));
        opens(screen, row.findViewById(R.id.li_znh), ZhiNangRemitXQActivity.class, id);
        RecyclerView strip = list.getChildAt(0).findViewById(R.id.rv_sy_quality);
        View star = row(strip, R.id.tv_title, "资深财税专家");
        opens(screen, star, ZhiNangRemitXQActivity.class, top);
    }

    /** Legacy: the circles' categories and the circles with their members; a category and a circle open. */
    @Test
    public void businessCirclesAreBrowsedByCategory() {
        User owner = user("13784000004", "圈主");
        String id = item(Store.circles, owner, "title", "餐饮老板圈", "tag", "餐饮");
        Members.join(id, user("13784000005", "会员"));
        BusinessCircleRemitActivity screen = open(BusinessCircleRemitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        View row = row(list, R.id.tv_sy_hottitle, "餐饮老板圈");
        assertEquals("人数  2人", text(row, R.id.tv_sy_num));
        assertEquals("餐饮", text(row, R.id.tv_sy_hotmark));
        GridView tags = list.getChildAt(0).findViewById(R.id.gv_business_hot);
        assertEquals("科技", text(tags.getAdapter().getView(1, null, tags), R.id.tv_name));
        tags.performItemClick(null, 1, 1);
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreBusinessCircleActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("CT2", more.getStringExtra("dicId"));
        Intent in = opens(screen, row.findViewById(R.id.li_hot), BusinessCircleXQActivity.class, id);
        assertEquals("餐饮老板圈", in.getStringExtra("title"));
    }

    /** Legacy: people are listed, the newest first, with company and position; one opens. */
    @Test
    public void peopleAreListedAndOneOpens() {
        User p = user("13784000006", "赵经理");
        p.put("companyName", "星辰科技");
        p.put("positionName", "销售总监");
        PersonalRemitActivity screen = open(PersonalRemitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        View row = row(list, R.id.tv_itemhot_name, "赵经理");
        assertEquals("公司：星辰科技", text(row, R.id.tv_itemhot_company));
        assertEquals("职务：销售总监", text(row, R.id.tv_itemhot_job));
        opens(screen, row.findViewById(R.id.li_personal), PersonalRemitXQActivity.class, p.id);
    }

    /** Legacy: a pinned partnership on top, another among the projects with its creator; one opens. */
    @Test
    public void partnershipsAreBrowsed() {
        User author = user("13784000007", "合伙人");
        item(Publish.partners, author, "title", "全国连锁合伙", "topMark", "1", "issuer", "张总");
        String id = item(Publish.partners, author, "title", "餐饮合伙", "topMark", "0", "tag", "合作"); // as the current form: no issuer
        PartnerShipRemitActivity screen = open(PartnerShipRemitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        View row = row(list, R.id.tv_superpartner_title, "餐饮合伙");
        List<View> rows = rows(list, R.id.tv_superpartner_title), heads = rows(list, R.id.tv_hui);
        assertTrue(rows.indexOf(row(list, R.id.tv_superpartner_title, "全国连锁合伙")) < rows.indexOf(row));
        assertEquals("合伙项目", text(heads.get(1), R.id.tv_hui));
        row = row(list, R.id.tv_superpartner_title, "餐饮合伙"); // found again: a list laid out anew binds its rows anew
        assertEquals("创建者：合伙人", text(row, R.id.tv_superpartner_creater));
        assertEquals("合作", text(row, R.id.tv_superpartner_mark));
        opens(screen, row.findViewById(R.id.li_superpartner), PartnerShipRemitXQActivity.class, id);
    }

    /** Legacy: a pinned team among the stars, another in the list with its members; one opens. */
    @Test
    public void teamsAreBrowsed() {
        User author = user("13784000008", "队长");
        item(Publish.teams, author, "title", "明星战队", "topMark", "1");
        String id = item(Publish.teams, author, "title", "设计小组", "topMark", "0", "tag", "设计");
        Members.join(id, user("13784000009", "队员"));
        TeamRemitActivity screen = open(TeamRemitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        View row = row(list, R.id.tv_sy_hottitle, "设计小组");
        List<View> rows = rows(list, R.id.tv_sy_hottitle);
        assertTrue(rows.indexOf(row(list, R.id.tv_sy_hottitle, "明星战队")) < rows.indexOf(row));
        assertEquals("明星团队", text(list.getChildAt(0), R.id.tv_hui));
        assertEquals("人数  2人", text(row, R.id.tv_sy_num));
        opens(screen, row.findViewById(R.id.li_hot), TeamRemitXQActivity.class, id);
    }

    /** Legacy: from the teams hub's search, a keyword finds nothing, then the team, which opens. */
    @Test
    public void searchWithinTeamsFindsAndOpens() {
        String id = item(Publish.teams, user("13784000010", "作者"), "title", "搜索测试战队");
        TeamRemitActivity hub = open(TeamRemitActivity.class);
        hub.findViewById(R.id.imv_ctitle_search).performClick();
        Intent in = shadowOf(hub).getNextStartedActivity();
        SearchTypeActivity screen = Robolectric.buildActivity(SearchTypeActivity.class, in).setup().get();
        EditText box = screen.findViewById(R.id.ed_searchall);
        assertEquals("搜索团队", box.getHint().toString());
        shadowOf(screen).setCurrentFocus(box);
        box.setText("没有这个");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无内容！", text(screen.findViewById(R.id.empty_view), R.id.empty_hint));
        box.setText("搜索测试");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView count = screen.findViewById(R.id.tv_result_mark);
        Backend.waitFor(() -> "搜索团队结果(1)".equals(count.getText().toString()));
        View row = row(screen.findViewById(R.id.recycle_list), R.id.tv_search_title, "搜索测试战队");
        opens(screen, row.findViewById(R.id.li_search), TeamRemitXQActivity.class, id);
    }
}
