/*
 * Robolectric tests that drive the home page's tile screens (business circles, people,
 * opportunities, influence and invitations) against the test backend. Each test first seeds data
 * with Backend.signIn, Screens.user and the circle or opportunity helpers. It then opens the
 * screens with open and uses Backend.waitFor to poll until their lists or labels show the result.
 * The row and tap helpers lay out a RecyclerView at a fixed size so its rows exist as children
 * before they are searched or clicked. The opens helper and the direct getNextStartedActivity
 * calls both consume the shadow's queue of started intents, so each intent can be read only once.
 * phoneHolds must run before a screen reads the contacts, since it registers the providers that
 * answer those queries.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.Members;
import backend.Messages;
import backend.Publish;
import backend.Store;
import backend.User;
import share.HttpIP;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** The home page's tiles: business circles, connections, opportunities, influence and invitations. */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesJobsTest {

    /**
     * setup() runs the activity through create, start, resume and visible, so its views are
     * inflated and attached when it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Measuring and laying out a 1000 by 8000 pixel area makes the list bind the rows that fit in
     * it; getChildAt returns null once i passes the last bound row, which ends callers' loops.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        return list.getChildAt(i);
    }

    /** The row of a list whose text view shows the text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // The list is laid out again on each call, so rows that arrived since the last poll are
        // seen; the search stops at the first missing child.
        for (int i = 0; row(list, i) != null; i++) {
            View t = row(list, i).findViewById(id);
            if (t != null && text.equals(((TextView) t).getText().toString())) return row(list, i);
        }
        return null;
    }

    /** Taps the view (a list laid out first) that shows the text, in a popup, a sheet or a row. */
    private static void tap(View root, String text) {
        // The result is discarded; the call only lays the list out so its rows exist as children
        // before the recursion below looks for the text.
        if (root instanceof RecyclerView) row((RecyclerView) root, 0);
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // Walks up from the matching text to the nearest ancestor with a click listener, since
            // rows usually take the click on a container rather than on the text itself; if none
            // has one, nothing is clicked here.
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * Polls until the application shadow has recorded a popup window, then returns the content of
     * the latest one recorded.
     */
    private static View popup() {
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The screen the tap opens, checked by class. */
    private static Intent opens(Activity from, View tap, Class<?> next) {
        // If the tap started nothing, the intent is null and the dereference below fails the test.
        tap.performClick();
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), in.getComponent().getClassName());
        return in;
    }

    /**
     * The title and tag are set on the map Publish.add returns for the new circle, owned by the
     * given user.
     */
    private static Map<String, Object> circle(User owner, String title, String tag) {
        Map<String, Object> c = Publish.add(Store.circles, owner);
        c.put("title", title);
        c.put("tag", tag);
        return c;
    }

    private static Map<String, Object> opportunity(User me, String title, String type, String stage) {
        Map<String, Object> p = Publish.add(Publish.partners, me);
        p.put("title", title);
        p.put("partnerType", type);
        p.put("stage", stage);
        // Every opportunity made here is marked this way, which is what lets the banner check in
        // opportunitiesAreBrowsedByTypeAndFilters expect at least three entries.
        p.put("topMark", "1");
        return p;
    }

    /** The scanner's answer to a screen: what the camera stand-in hands back. */
    private static void scan(Activity screen) {
        // The scan icon must start the capture screen; that screen is then built from the same
        // intent and must finish itself at once.
        screen.findViewById(R.id.imv_ltitle_erweima).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
        CaptureActivity camera = open(CaptureActivity.class, asked);
        assertTrue(camera.isFinishing());
        // Hands the capture screen's result code and data back to the screen as the answer to its
        // request, which runs its result handling.
        shadowOf(screen).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** The categories show; one is chosen among all, and its circles are listed and opened. */
    @Test
    public void circlesAreBrowsedByCategory() {
        Backend.signIn("13791000001");
        User owner = user("13791000002", "圈主");
        Map<String, Object> tea = circle(owner, "茶友圈", "旅游");
        // Joins three members (i = 3, 4, 5); with the owner, that gives the count of 4 asserted
        // below.
        for (int i = 3; i <= 5; i++) Members.join((String) tea.get("blockbusId"), user("1379100000" + i, "会员"));
        circle(owner, "极客圈", "科技");
        BusinessCircleActivity home = open(BusinessCircleActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.recycle_list);
        // The list fills only after the screen's data arrives, so the test polls for the circle's
        // row rather than checking right after opening.
        Backend.waitFor(() -> row(list, R.id.tv_hot_title, "茶友圈") != null);
        assertEquals("人数：4", text(row(list, R.id.tv_hot_title, "茶友圈"), R.id.tv_hot_num));
        // Row 0 is the header that holds the nested category list and the link to all categories.
        RecyclerView categories = row(list, 0).findViewById(R.id.rv_business_hot);
        assertEquals(7, categories.getAdapter().getItemCount()); // the 6 categories and "更多"
        Intent all = opens(home, row(list, 0).findViewById(R.id.li_business_more), AllTypeActivity.class);
        assertEquals("CT", all.getStringExtra("dicType"));

        AllTypeActivity types = open(AllTypeActivity.class, all);
        RecyclerView typeList = types.findViewById(R.id.recycle_list);
        // The full category screen lists six entries, without the extra "more" item that the home
        // header adds.
        Backend.waitFor(() -> typeList.getAdapter().getItemCount() == 6);
        tap(typeList, "旅游");
        Intent kind = shadowOf(types).getNextStartedActivity();
        assertEquals("旅游", kind.getStringExtra("dicName"));
        BusinessListActivity circles = open(BusinessListActivity.class, kind);
        // The list's title is the chosen category name followed by a suffix.
        assertEquals("旅游商圈", text(circles, R.id.tv_nav_title));
        RecyclerView found = circles.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> found.getAdapter().getItemCount() > 0);
        assertEquals("茶友圈", text(row(found, 0), R.id.tv_business_title));
        row(found, 0).findViewById(R.id.li_business).performClick();
        // Opening a circle passes its blockbusId as the "id" extra.
        assertEquals(tea.get("blockbusId"), shadowOf(circles).getNextStartedActivity().getStringExtra("id"));
    }

    /** The scanner (a camera stand-in) comes back with nothing scanned, and no circle is opened. */
    @Test
    public void scanningWithoutCameraOpensNothing() {
        Backend.signIn("13791000011");
        BusinessCircleActivity home = open(BusinessCircleActivity.class, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imv_ltitle_erweima).getVisibility());
        scan(home);
        // Neither a started screen nor a toast shows that the empty result was silently ignored.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /** A slip: a code that decodes to nothing opens no circle or person. */
    @Test
    public void emptyScanIsReported() {
        Backend.signIn("13791000012");
        // Registers contact and SIM providers with no rows, so PersonalActivity's contact lookup
        // finds nothing.
        phoneHolds(null, null);
        // A hand-made scan result whose "result_string" is empty, fed to both screens without
        // opening the capture screen.
        Intent empty = new Intent().putExtra("result_type", 1).putExtra("result_string", "");
        for (Activity screen : new Activity[]{open(BusinessCircleActivity.class, new Intent()), open(PersonalActivity.class, new Intent())}) {
            screen.findViewById(R.id.imv_ltitle_erweima).performClick();
            // Popping the started scanner intent both clears the queue and supplies the request
            // that the result answers.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, empty);
            assertEquals("解析二维码为空", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /** People of an industry are added (at once, or by a request), of my position, then my contacts. */
    @Test
    public void peopleAreRecommendedAndAdded() {
        User me = Backend.signIn("13791000021");
        me.put("positionName", "茶艺师");
        User doctor = user("13791000022", "张医生");
        doctor.put("goodAt", "医疗");
        User nurse = user("13791000023", "李护士");
        nurse.put("goodAt", "医疗");
        nurse.put("addMeNeedVerify", "1");
        user("13791000024", "王茶师").put("positionName", "茶艺师");
        user("13791000025", "赵六");
        // One contact with id "1" and a phone flag of 1, and one number row (data1 with spaces,
        // data2 of 2); tab 4 must list exactly this person.
        phoneHolds(new Object[]{"1", "赵六", 1}, new Object[]{"137 9100 0025", 2});
        PersonalActivity screen = open(PersonalActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        TabLayout tabs = screen.findViewById(R.id.tabs);

        // Tab 1 opens a popup of industries; choosing the one both seeded users share must list
        // exactly those two.
        tabs.getTabAt(1).select();
        tap(popup(), "医疗");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, R.id.tv_personal_uname, "李护士") != null);
        row(list, R.id.tv_personal_uname, "张医生").findViewById(R.id.li_personal_add).performClick();
        // The doctor has no verification flag, so the add completes at once, its button hides, a
        // toast shows and the friend map records him.
        Backend.waitFor(() -> row(list, R.id.tv_personal_uname, "张医生").findViewById(R.id.li_personal_add).getVisibility() == View.GONE);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Messages.friends.get(me.id).containsKey(doctor.id));
        // The nurse's addMeNeedVerify of "1" sends the add to the request screen instead, with her
        // id as the "Id" extra.
        Intent ask = opens(screen, row(list, R.id.tv_personal_uname, "李护士").findViewById(R.id.li_personal_add),
                AddFriSendMessActivity.class);
        assertEquals(nurse.id, ask.getStringExtra("Id"));

        // Tab 2 matches my positionName; only the other tea master is listed, so the signed-in
        // user is not counted.
        tabs.getTabAt(2).select();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, R.id.tv_personal_uname, "王茶师") != null);
        tabs.getTabAt(4).select();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, R.id.tv_personal_uname, "赵六") != null);
    }

    /** The latest opportunities show; a type's list is filtered by its stage. */
    @Test
    public void opportunitiesAreBrowsedByTypeAndFilters() {
        User me = Backend.signIn("13791000031");
        // Two opportunities of type "1" with different stages and one of type "3" without a stage,
        // added in this order.
        Map<String, Object> angel = opportunity(me, "茶园投资", "1", "2");
        opportunity(me, "茶饮加盟", "3", "");
        opportunity(me, "茶具众筹", "1", "3");
        ShangJiActivity home = open(ShangJiActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.recycle_list);
        // More than three items means the banner header plus all three opportunities.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 3);
        // Rows come newest first after the header: the last one added is row 1.
        assertEquals("茶具众筹", text(row(list, 1), R.id.tv_sj_title));
        assertEquals("茶饮加盟", text(row(list, 2), R.id.tv_sj_title));
        RollPagerView banner = row(list, 0).findViewById(R.id.first_banner);
        // The banner carries the marked opportunities.
        assertTrue(((LoopPagerAdapter) banner.getAdapter()).getRealCount() >= 3); // the recommended ones
        Intent type = opens(home, row(list, 0).findViewById(R.id.li_sj_cytz), ShangJiListActivity.class);
        assertEquals("1", type.getStringExtra("partnerType"));

        ShangJiListActivity investments = open(ShangJiListActivity.class, type);
        assertEquals("创业投资", text(investments, R.id.tv_nav_title));
        RecyclerView found = investments.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> found.getAdapter().getItemCount() > 1);
        // The type "1" list holds only the two type "1" opportunities, again newest first.
        assertEquals("茶具众筹", text(row(found, 0), R.id.tv_sj_title));
        assertEquals("茶园投资", text(row(found, 1), R.id.tv_sj_title));
        investments.findViewById(R.id.li_businesslist_shuaixuan).performClick();
        // The filter sheet opens as a dialog, so the test waits until the latest dialog has its
        // confirm button.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_city_sure) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // After confirming this stage, only 茶园投资 needs to reach the top for the filter to count as
        // applied.
        tap(sheet.findViewById(R.id.flowlayout_stage), "天使轮");
        sheet.findViewById(R.id.tv_city_sure).performClick();
        Backend.waitFor(() -> "茶园投资".equals(text(row(found, 0), R.id.tv_sj_title)));
        row(found, 0).findViewById(R.id.li_hotbusiness).performClick();
        assertEquals(angel.get("blockbusId"), shadowOf(investments).getNextStartedActivity().getStringExtra("id"));

        // another type's list (no stages) confirmed untouched: the stage picked in the first list is not sent
        ShangJiListActivity franchises = open(ShangJiListActivity.class, new Intent(type).putExtra("partnerType", "3"));
        RecyclerView shown = franchises.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> shown.getAdapter().getItemCount() == 1);
        // Added after the list loaded one item, so a count of 2 after confirming proves the sheet
        // reloads the list with no stage carried over from the other screen.
        opportunity(me, "茶叶加盟", "3", "");
        // Keeps the earlier sheet so the wait below can tell when a new dialog has opened.
        Dialog first = ShadowDialog.getLatestDialog();
        franchises.findViewById(R.id.li_businesslist_shuaixuan).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().findViewById(R.id.tv_city_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_city_sure).performClick();
        Backend.waitFor(() -> shown.getAdapter().getItemCount() == 2);
    }

    /** My score; a check-in once a day; publishing a moment does today's task; the tasks and rules open. */
    @Test
    public void influenceIsEarnedByCheckInAndTasks() {
        Backend.signIn("13791000041");
        InfluenceAwardActivity page = open(InfluenceAwardActivity.class, new Intent());
        // A new user starts at 0, with the check-in label, the friends task at 0 of 30 and
        // verification not done.
        Backend.waitFor(() -> "0".equals(text(page, R.id.tv_influence_num)));
        assertEquals("影响力+5", text(page, R.id.tv_influence_qdnum));
        assertEquals("0/30", text(page, R.id.tv_influence_addfri));
        assertEquals("未认证", text(page, R.id.tv_influence_finishregister));
        // A check-in raises the score to 5, and its dialog shows the same 5.
        page.findViewById(R.id.li_influence_qiandao).performClick();
        Backend.waitFor(() -> "5".equals(text(page, R.id.tv_influence_num)));
        assertEquals("5", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_qdnum));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_influence_qdfinish).getVisibility());
        // A second check-in on the same day is refused with a toast.
        page.findViewById(R.id.li_influence_qiandao).performClick();
        Backend.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // The publishing screen is built from the intent the dynamic task tile started.
        PublishDynamicActivity moment = open(PublishDynamicActivity.class, opens(page, page.findViewById(R.id.li_influence_dynamic),
                PublishDynamicActivity.class));
        ((TextView) moment.findViewById(R.id.ced_dynamic)).setText("今天签到了");
        moment.findViewById(R.id.btn_nav_right).performClick();
        // Publishing moves the score from 5 to 10 and marks today's publishing task done.
        Backend.waitFor(() -> "10".equals(text(page, R.id.tv_influence_num)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_influence_publishfinish).getVisibility());

        opens(page, page.findViewById(R.id.li_influence_addfri), PersonalActivity.class);
        opens(page, page.findViewById(R.id.li_influence_finishregister), ChangeRegisterActivity.class);
        Intent rules = opens(page, page.findViewById(R.id.imv_intro), WebviewActivity.class);
        WebView web = open(WebviewActivity.class, rules).findViewById(R.id.htmlwebview);
        // The rules page loads the shared HTML address with type=influence.
        assertEquals(HttpIP.Html + "?type=influence", shadowOf(web).getLastLoadedUrl());
    }

    /** The invite task opens the invite page, where the stand-in gives my invite code. */
    @Test
    public void friendsAreInvited() throws Exception {
        User me = Backend.signIn("13791000051");
        me.put("userName", "邀请人");
        InfluenceAwardActivity page = open(InfluenceAwardActivity.class, new Intent());
        InvitationActivity invite = open(InvitationActivity.class, opens(page, page.findViewById(R.id.li_influence_invite),
                InvitationActivity.class));
        // The invite page's address is the invitation base followed by the signed-in user's id.
        String url = shadowOf((WebView) invite.findViewById(R.id.wv_web)).getLastLoadedUrl();
        assertEquals(HttpIP.Invitation + me.id, url);
        // The page at that address is read in full as UTF-8 and must name the inviter and give
        // their phone number as the invite code.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("邀请人邀请您加入，注册时填写邀请码：13791000051"));
        }
    }

    /** The phone holds the contact (id, name, has a phone) with the mobile number (number, type), or none; its SIM none. */
    private static void phoneHolds(Object[] contact, Object[] mobile) {
        // The contacts authority answers with the given contact and number rows.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts(new String[]{"_id", "display_name",
                "has_phone_number"}, contact, new String[]{"data1", "data2"}, mobile));
        // The "icc" authority has no rows, so any SIM lookup comes back empty.
        ShadowContentResolver.registerProviderInternal("icc", new Contacts(new String[]{"name", "number"}, null, null, null));
    }

    /** The phone's contacts (or SIM) as the contacts provider hands them: one contact, and their phone numbers. */
    private static class Contacts extends ContentProvider {
        /**
         * Column names and a single row for each table; a null row means that table is empty.
         */
        private final String[] contactColumns, phoneColumns;
        private final Object[] contact, phone;

        Contacts(String[] contactColumns, Object[] contact, String[] phoneColumns, Object[] phone) {
            this.contactColumns = contactColumns;
            this.contact = contact;
            this.phoneColumns = phoneColumns;
            this.phone = phone;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Paths under /data, such as the phone number table, get the number columns; any other
            // path gets the contact columns.
            boolean phones = uri.getPath().startsWith("/data");
            MatrixCursor c = new MatrixCursor(phones ? phoneColumns : contactColumns);
            // At most one row is returned, and the projection, selection and order are ignored, so
            // every query on a table sees the same row.
            if ((phones ? phone : contact) != null) c.addRow(phones ? phone : contact);
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
