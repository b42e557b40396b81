/*
 * Robolectric tests that seed the backend with activities or companies, open the activity and team
 * home screens, and drive them the way a user would. Each test taps the home header's 更多 entry,
 * picks a type on the all-types screen, filters the resulting list by city (and, for activities,
 * by status) through popup windows, and opens a row's detail. Every later screen is built from the
 * Intent the previous screen started, and open checks that Intent first, so the tests follow the
 * app's own chain of Intents. Helpers lay out RecyclerViews by hand so their rows exist as
 * children, and they poll with Backend.waitFor until the expected rows appear or disappear.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The activities' and teams' homes: browsing by type, online or offline, city and status, and opening an item. */
@RunWith(RobolectricTestRunner.class)
public class SectionHomesJobsTest {

    /** The child of a view group (a laid-out list, a row of views) showing the text in its view id, or null. */
    private static View row(ViewGroup group, int id, String text) {
        // A RecyclerView only has child views for rows that fit its laid-out size. Measuring and
        // laying it out at exactly 1000x8000 binds those rows so that getChildAt can see them.
        // Rows past 8000 pixels stay unbound and cannot be matched. Other view groups, such as a
        // popup's list or a header row, are scanned as they are.
        if (group instanceof RecyclerView) {
            group.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            group.layout(0, 0, 1000, 8000);
        }
        // Only direct children are tried, but findViewById searches each child's whole subtree for
        // the id. The first child whose TextView text equals text exactly is returned, and
        // children without that id are skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView t = group.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return group.getChildAt(i);
        }
        return null;
    }

    /**
     * Reruns row until it returns a match. The one-element array lets the lambda hand the found
     * view back, since a lambda cannot assign a local variable.
     */
    private static View waitRow(ViewGroup list, int id, String text) {
        View[] found = new View[1];
        Backend.waitFor(() -> (found[0] = row(list, id, text)) != null);
        return found[0];
    }

    /**
     * Asserts that the Intent names the expected class before building the screen, so a click that
     * started some other screen fails here. setup() then drives the activity through its lifecycle
     * to resumed.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent in) {
        assertEquals(screen.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    /** The popup that shows a list (listId) once it is up: taps the row showing the text (textId). */
    private static View pick(int listId, int textId, String text) {
        // Waits until the app's latest popup window exists and its content holds listId, clicks
        // the row showing text, and returns the popup's root view. Callers use that root view to
        // reach controls outside the list, such as the city confirm button.
        View[] pop = new View[1];
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(listId)) != null);
        // The view found by listId must be a ViewGroup. If no row shows text, row returns null and
        // the click throws.
        row((ViewGroup) pop[0], textId, text).performClick();
        return pop[0].getRootView();
    }

    /**
     * Publish.add supplies the stored map, including the blockbusId that the detail assertion
     * later reads. This helper only overwrites the listed fields, with dates written as
     * "yyyy-MM-dd HH:mm".
     */
    private static Map<String, Object> activity(User host, String title, String tag, String onLine, String areaId,
                                                String open, String close) {
        Map<String, Object> a = Publish.add(Publish.activities, host);
        a.put("title", title);
        a.put("tag", tag);
        a.put("onLine", onLine);
        a.put("areaId", areaId);
        a.put("openDate", open);
        a.put("closeDate", close);
        return a;
    }

    /**
     * The city is set only on the owner's areaId; the company map itself carries no area. The
     * company is stored in Store.companies under id, which the detail Intent must later carry.
     */
    private static void team(String id, String mobile, String areaId, String name, String type) {
        User owner = Store.register(mobile, "123456");
        owner.put("areaId", areaId);
        Map<String, Object> c = new HashMap<>();
        c.put("companyId", id);
        c.put("ownerId", owner.id);
        c.put("compName", name);
        c.put("compType", type);
        Store.companies.put(id, c);
    }

    /** The home's 更多 opens all types, a type its activities; by city one is opened; by status none; online ones. */
    @Test
    public void activitiesAreBrowsedByTypeOnlineCityAndStatus() {
        Backend.start();
        User host = Store.register("13776000011", "123456");
        // Three activities: a Xi'an salon open from 2000 to 2999, a Beijing salon that closed on
        // 2000-01-02, and an online Xi'an lecture starting in 2999. Only the two salons match the
        // 沙龙 type, and only the first one survives the city filter.
        Map<String, Object> here = activity(host, "西安茶话沙龙", "沙龙", "0", "610100", "2000-01-01 09:00", "2999-01-01 18:00");
        activity(host, "北京旧沙龙", "沙龙", "0", "110100", "2000-01-01 09:00", "2000-01-02 18:00");
        activity(host, "西安线上讲座", "讲座", "1", "610100", "2999-01-01 09:00", "2999-01-02 18:00");
        ActivityActivity home = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        RecyclerView homeList = home.findViewById(R.id.recycle_list);
        // The online lecture showing in the home list signals that the home list has loaded.
        waitRow(homeList, R.id.tv_hotactivity_name, "西安线上讲座");
        // Child 0 of the home list is the header that holds the type row and the online entry.
        ViewGroup header = (ViewGroup) homeList.getChildAt(0);
        row(header.findViewById(R.id.li_activity_type), R.id.tv_name, "更多").performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        // "AT" asks the all-types screen for activity types; the team test expects "TT".
        assertEquals("AT", all.getStringExtra("dicType"));
        TeamAllTypeActivity types = open(TeamAllTypeActivity.class, all);
        waitRow(types.findViewById(R.id.recycle_list), R.id.tv_name, "沙龙").performClick();

        ActivityListActivity list = open(ActivityListActivity.class, shadowOf(types).getNextStartedActivity());
        assertEquals("沙龙活动列表", ((TextView) list.findViewById(R.id.btLeftTitlr)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        waitRow(rows, R.id.tv_hotactivity_name, "北京旧沙龙");
        assertNotNull(row(rows, R.id.tv_hotactivity_name, "西安茶话沙龙"));
        // The type list ignores city and date at first: both salons show, whatever their city, and
        // the lecture does not.
        assertNull(row(rows, R.id.tv_hotactivity_name, "西安线上讲座"));
        list.findViewById(R.id.li_activitylist_area).performClick();
        // After 西安市 is chosen in the popup list, the popup's separate confirm button applies the
        // filter.
        pick(R.id.lv_area_list, R.id.tv_brand_item_title, "西安市").findViewById(R.id.tv_city_sure).performClick();
        // The list reloads, so the test waits for the areaId 110100 salon to go rather than
        // asserting at once.
        Backend.waitFor(() -> row(rows, R.id.tv_hotactivity_name, "北京旧沙龙") == null);
        assertEquals("西安市", ((TextView) list.findViewById(R.id.tv_activitylist_area)).getText().toString());
        row(rows, R.id.tv_hotactivity_name, "西安茶话沙龙").findViewById(R.id.li_activity).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityXQActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the blockbusId that Publish.add gave the Xi'an salon.
        assertEquals(here.get("blockbusId"), detail.getStringExtra("id"));
        list.findViewById(R.id.li_activitylist_statue).performClick();
        // The city filter still holds, and the only remaining salon closes in 2999, so 已结束 leaves
        // nothing and the empty view shows.
        pick(R.id.recyckle_zonghe, R.id.tv_pop_class, "已结束");
        Backend.waitFor(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        // The header's online entry starts a list Intent with onLine "1", which shows the lecture
        // but not the offline salon.
        header.findViewById(R.id.li_activity_up).performClick();
        Intent up = shadowOf(home).getNextStartedActivity();
        assertEquals("1", up.getStringExtra("onLine"));
        RecyclerView online = open(ActivityListActivity.class, up).findViewById(R.id.recycle_list);
        waitRow(online, R.id.tv_hotactivity_name, "西安线上讲座");
        assertNull(row(online, R.id.tv_hotactivity_name, "西安茶话沙龙"));
    }

    /** The home's 更多 opens all types, a type its teams; by city one is left and opened. */
    @Test
    public void teamsAreBrowsedByTypeAndCity() {
        Backend.start();
        // Both teams share the type 技术 and differ only in their owners' areaId.
        team("13777-a", "13777000011", "610100", "西安极客工坊", "技术");
        team("13777-b", "13777000012", "110100", "北京代码之家", "技术");
        TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
        RecyclerView homeList = home.findViewById(R.id.recycle_list);
        waitRow(homeList, R.id.tv_sj_title, "北京代码之家");
        row(homeList.getChildAt(0).findViewById(R.id.li_team_type), R.id.tv_name, "更多").performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        // "TT" asks the all-types screen for team types.
        assertEquals("TT", all.getStringExtra("dicType"));
        TeamAllTypeActivity types = open(TeamAllTypeActivity.class, all);
        waitRow(types.findViewById(R.id.recycle_list), R.id.tv_name, "技术").performClick();

        TeamListActivity list = open(TeamListActivity.class, shadowOf(types).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        waitRow(rows, R.id.tv_sj_title, "西安极客工坊");
        // Before the city filter, the 技术 list holds both teams.
        assertNotNull(row(rows, R.id.tv_sj_title, "北京代码之家"));
        list.findViewById(R.id.li_team_area).performClick();
        pick(R.id.lv_area_list, R.id.tv_brand_item_title, "西安市").findViewById(R.id.tv_city_sure).performClick();
        Backend.waitFor(() -> row(rows, R.id.tv_sj_title, "北京代码之家") == null);
        // The click goes to li_hotbusiness inside the row, and the detail Intent carries the
        // companyId given to team.
        row(rows, R.id.tv_sj_title, "西安极客工坊").findViewById(R.id.li_hotbusiness).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TeamXQActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13777-a", detail.getStringExtra("id"));
    }
}
