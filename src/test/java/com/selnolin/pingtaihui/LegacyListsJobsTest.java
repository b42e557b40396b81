/*
 * Robolectric tests cover the older search screens, the activity lists, my activities and my
 * platforms, and the shared platform form. Tests seed backend stores through the Screens helpers,
 * or build platforms directly into Blocks.items with stored pictures. Each test builds a screen,
 * waits with Backend.waitFor for the asynchronous lists, then follows the flow by building the
 * next activity from the intent the previous one started. The helper started reads the next intent
 * the screen started and checks its target class, so calls must follow the order in which the
 * screen started activities. Preferences set in a test (City, areaId) supply the form's default
 * area.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Blocks;
import backend.Members;
import backend.Profile;
import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.item;
import static testutil.Screens.row;
import static testutil.Screens.scrollToEnd;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** The legacy searches, activity lists, my activities and my platforms, and the shared platform form. */
@RunWith(RobolectricTestRunner.class)
public class LegacyListsJobsTest {

    /** A shared platform (block 6) of a user, with a stored logo and cover. */
    private static Map<String, Object> platform(User author, String title) {
        // Passing a fresh list means the platform joins no Publish list; it is registered only in
        // Blocks.items, under its blockbusId, a few lines below.
        Map<String, Object> it = item(new java.util.ArrayList<>(), author, "title", title, "block", "6", "website", "http://a.example",
                "company", "某公司", "brief", "简介", "topMark", "0");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One 20 by 20 PNG is encoded once, and its bytes are saved twice to give separate logo
        // and cover references.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        it.put("logo", Profile.saveFile(png.toByteArray()));
        it.put("cover", Profile.saveFile(png.toByteArray()));
        Blocks.items.put((String) it.get("blockbusId"), it);
        return it;
    }

    private static Intent started(Activity screen, Class<?> next) {
        // Reads the screen's next started intent, checks it targets the expected class, and
        // returns it so callers can read its extras or build the next screen from it.
        Intent in = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), in.getComponent().getClassName());
        return in;
    }

    private static void search(Activity screen, EditText box) {
        // The box gets focus first, then receives the keyboard's search action, as if the search
        // key had been pressed.
        shadowOf(screen).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog; callers tap a delete first so
        // that dialog is showing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Legacy: a keyword finds a circle, a platform and a person, each under its section; the keyword is kept to search again. */
    @Test
    public void everythingIsSearchedAndTheKeywordKept() {
        User me = Backend.signIn("13786000001");
        // FR_1 marks the circle as paid, which the result row shows as 付费.
        item(Store.circles, me, "title", "绿茶创业圈", "isFree", "FR_1");
        platform(me, "绿茶平台");
        User person = user("13786000002", "绿茶");
        // This team's title lacks the keyword, so three results are expected, not four.
        item(Publish.teams, me, "title", "红茶团队");
        SearchAllActivity screen = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        screen.edSearchall.setText("绿茶");
        search(screen, screen.edSearchall);
        Backend.waitFor(() -> screen.recycleList.getAdapter().getItemCount() == 3);
        // The history panel is hidden while results are shown.
        assertEquals(View.GONE, screen.liSearchallHistory.getVisibility());
        // Results come out grouped by section: circle first, then platform, then person, each
        // labelled by tv_search_join.
        View circle = row(screen.recycleList, 0);
        assertEquals("绿茶创业圈", text(circle, R.id.tv_search_title));
        assertEquals("商圈汇", text(circle, R.id.tv_search_join));
        assertEquals("付费", text(circle, R.id.tv_search_isfree));
        assertEquals("平台汇", text(row(screen.recycleList, 1), R.id.tv_search_join));
        assertEquals("个人汇", text(row(screen.recycleList, 2), R.id.tv_search_join));
        row(screen.recycleList, 2).performClick();
        assertEquals(person.id, started(screen, PersonalRemitXQActivity.class).getStringExtra("Id"));

        // A fresh search screen lists the keyword just used as its single history entry.
        SearchAllActivity again = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        assertEquals(1, again.rvHistory.getAdapter().getItemCount());
        // Tapping a history entry fills the box and runs the search again.
        row(again.rvHistory, 0).findViewById(R.id.tv_tv).performClick();
        Backend.waitFor(() -> again.recycleList.getAdapter().getItemCount() == 3);
        assertEquals("绿茶", again.edSearchall.getText().toString());
    }

    /** Legacy: results come a page at a time; scrolling to the end adds the next page, and a new search starts at page 1. */
    @Test
    public void searchResultsLoadAPageAtATime() {
        User me = Backend.signIn("13786000031");
        // Twelve matching circles exceed one page of ten by two.
        for (int i = 0; i < 12; i++) item(Store.circles, me, "title", "普洱圈" + i);
        SearchAllActivity screen = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        screen.edSearchall.setText("普洱");
        search(screen, screen.edSearchall);
        Backend.waitFor(() -> screen.recycleList.getAdapter().getItemCount() == 10);
        scrollToEnd(screen.recycleList);
        Backend.waitFor(() -> screen.recycleList.getAdapter().getItemCount() == 12);
        // Newest first: the first circle created, 普洱圈0, ends up last, at index 11.
        assertEquals("普洱圈0", text(row(screen.recycleList, 11), R.id.tv_search_title)); // newest first
        // Searching again resets paging, so the list drops back to the first ten.
        search(screen, screen.edSearchall);
        Backend.waitFor(() -> screen.recycleList.getAdapter().getItemCount() == 10);
    }

    /** Legacy, a slip: searching with no keyword is refused. */
    @Test
    public void searchNeedsAKeyword() {
        Backend.signIn("13786000003");
        SearchAllActivity screen = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // The box is left empty, so the search is refused with a toast and the results section
        // stays hidden.
        search(screen, screen.edSearchall);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.liSearResult.getVisibility());
    }

    /** Legacy: online activities by keyword, then from a start date on; each shows its own time and status. */
    @Test
    public void activitiesAreSearchedByKeywordAndDate() {
        User me = Backend.signIn("13786000004");
        // This online activity is already over, the next one has not started, and the third is
        // offline.
        item(Publish.activities, me, "title", "周末读书会", "onLine", "1", "openDate", "2020-05-01 09:00", "closeDate", "2020-05-01 18:00");
        item(Publish.activities, me, "title", "年度读书会", "onLine", "1", "openDate", "2099-05-01 09:00", "closeDate", "2099-05-02 18:00");
        item(Publish.activities, me, "title", "线下读书会", "onLine", "0", "openDate", "2099-05-01 09:00");
        ActivitySearchActivity screen = Robolectric.buildActivity(ActivitySearchActivity.class,
                new Intent().putExtra("onLine", "1")).setup().get();
        RecyclerView list = screen.recycleList;
        // Only a box named edSearchall is used here; the ced_search view is absent from this
        // layout.
        assertNull(screen.findViewById(R.id.ced_search)); // the current search's box is not here
        screen.edSearchall.setText("读书会");
        search(screen, screen.edSearchall);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The activity still to come is listed first and shows the 未开始 status.
        View coming = row(list, 0);
        assertEquals("年度读书会", text(coming, R.id.tv_hotactivity_name));
        assertEquals("时间  2099-05-01 09:00", text(coming, R.id.tv_hotactivity_time));
        assertEquals("未开始", text(coming, R.id.tv_activity_mark));
        assertEquals("已结束", text(row(list, 1), R.id.tv_activity_mark));

        screen.findViewById(R.id.activity_starttime).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // today
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The chosen start date is shown in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), screen.tvActivityStarttime.getText().toString());
        assertEquals("年度读书会", text(row(list, 0), R.id.tv_hotactivity_name));
    }

    /** Legacy, a slip: a search with no keyword and no dates is refused. */
    @Test
    public void activitySearchNeedsACondition() {
        Backend.signIn("13786000005");
        ActivitySearchActivity screen = Robolectric.buildActivity(ActivitySearchActivity.class).setup().get();
        // Neither keyword nor dates are given, so the search is refused.
        search(screen, screen.edSearchall);
        assertEquals("请选择搜索条件", ShadowToast.getTextOfLatestToast());
    }

    /** Legacy: the hub lists activities; its "更多" opens the types; a type lists its activities with their status;
     *  the hub's online ones can be searched. */
    @Test
    public void activitiesAreBrowsedByType() {
        User me = Backend.signIn("13786000006");
        // Opened in the past and closing in the future, this lecture is in progress (进行中) by the
        // time of the test.
        Map<String, Object> lecture = item(Publish.activities, me, "title", "AI 讲座", "tag", "讲座", "onLine", "1",
                "openDate", "2020-01-01 10:00", "closeDate", "2099-01-01 10:00", "location", "杭州");
        item(Publish.activities, me, "title", "茶话会", "tag", "聚会", "onLine", "0");
        ActivityRemitActivity hub = Robolectric.buildActivity(ActivityRemitActivity.class).setup().get();
        RecyclerView hubList = hub.findViewById(R.id.recycle_list);
        // The hub's first row is a header holding the type grid, so two activities give at least
        // three rows.
        Backend.waitFor(() -> hubList.getAdapter().getItemCount() >= 3); // the header and both activities
        // The activity created later comes right after the header.
        assertEquals("茶话会", text(row(hubList, 1), R.id.tv_hotactivity_name));
        GridView grid = row(hubList, 0).findViewById(R.id.gv_activity);
        // The grid's last cell is 更多, which opens the full list of types.
        grid.performItemClick(null, grid.getCount() - 1, 0); // 更多
        ActivityTypeActivity types = Robolectric.buildActivity(ActivityTypeActivity.class,
                started(hub, ActivityTypeActivity.class)).setup().get();
        // Five types are listed; the second is the lecture tag used below.
        Backend.waitFor(() -> types.recycleList.getAdapter().getItemCount() == 5);
        View cell = row(types.recycleList, 1);
        assertEquals("讲座", text(cell, R.id.tv_name));
        cell.findViewById(R.id.li_hmap).performClick();
        Intent down = started(types, ActivityDownActivity.class);
        // The chosen type travels to the list screen as the "tag" extra.
        assertEquals("讲座", down.getStringExtra("tag"));

        ActivityDownActivity list = Robolectric.buildActivity(ActivityDownActivity.class, down).setup().get();
        Backend.waitFor(() -> list.recycleList.getAdapter().getItemCount() == 1);
        // The type's name is the title of the list screen, looked up in the window's decor view.
        assertEquals("讲座", text(list.getWindow().getDecorView(), R.id.tv_ctitle_title));
        // A list filtered by type has no search icon.
        assertEquals(View.GONE, list.imvCtitleSearch.getVisibility());
        View first = row(list.recycleList, 0);
        assertEquals("进行中", text(first, R.id.tv_activity_mark));
        assertEquals("地点    杭州", text(first, R.id.tv_hotactivity_location));
        first.findViewById(R.id.li_activity).performClick();
        assertEquals(lecture.get("blockbusId"), started(list, ActivityRemitXQActivity.class).getStringExtra("Id"));

        // The header's online entry opens an activity list that, unlike the type list, can be
        // searched.
        row(hubList, 0).findViewById(R.id.li_activity_up).performClick();
        ActivityDownActivity online = Robolectric.buildActivity(ActivityDownActivity.class,
                started(hub, ActivityDownActivity.class)).setup().get();
        Backend.waitFor(() -> online.recycleList.getAdapter().getItemCount() > 0);
        online.imvCtitleSearch.performClick();
        // Its search passes onLine "1" on to the search screen.
        assertEquals("1", started(online, ActivitySearchActivity.class).getStringExtra("onLine"));
    }

    /** Legacy: my activities open, go to the release form and are deleted (confirmed); the second tab lists my sign-ups. */
    @Test
    public void myActivitiesAreManaged() {
        User me = Backend.signIn("13786000007");
        Map<String, Object> old = item(Publish.activities, me, "title", "旧活动");
        Map<String, Object> mine = item(Publish.activities, me, "title", "新活动");
        Map<String, Object> theirs = item(Publish.activities, user("13786000008", "主办人甲"), "title", "别人的活动");
        // Joining another user's activity gives the second tab one sign-up to list.
        Members.join((String) theirs.get("blockbusId"), me);
        MyActiveActivity screen = Robolectric.buildActivity(MyActiveActivity.class).setup().get();
        RecyclerView list = screen.recruitmentRecl;
        // Only the two activities the user published appear on the first tab.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View top = row(list, 0);
        assertEquals("新活动", text(top, R.id.tv_title));
        top.performClick();
        assertEquals(mine.get("blockbusId"), started(screen, ActivityRemitXQActivity.class).getStringExtra("Id"));
        top.findViewById(R.id.tv_edit).performClick();
        Intent edit = started(screen, ReleaseActiveActivity.class);
        assertEquals(mine.get("blockbusId"), edit.getStringExtra("id"));
        assertEquals(1, edit.getIntExtra("isEdit", 0));
        // Row 1 is the older activity, the one deleted here.
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        confirm();
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(Publish.activities.contains(old));

        // The second tab reuses the same RecyclerView, so the wait checks both the count and the
        // title.
        screen.tabLayout.getTabAt(1).select();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && "别人的活动".equals(text(row(list, 0), R.id.tv_title)));
        // For a sign-up, the delete control reads 退出, for leaving the activity.
        assertEquals("退出", text(row(list, 0), R.id.tv_delete));
    }

    /** A free platform is published with its logo and picture, in the app's city unless another area is picked. */
    @Test
    public void platformIsPublished() throws Exception {
        User me = Backend.signIn("13786000009");
        // These preferences supply the form's default area when none is picked.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "City", "杭州市");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "areaId", "330100");
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SharingPlatformActivity screen = Robolectric.buildActivity(SharingPlatformActivity.class,
                new Intent().putExtra("price", "0")).setup().get();
        assertEquals(View.VISIBLE, screen.tvFree.getVisibility());
        // With no area picked, the form shows the City preference.
        assertEquals("杭州市", screen.tvArea.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
        // Picking an area opens MyFriendActivity with Isplatform "1".
        screen.findViewById(R.id.li_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", started(screen, MyFriendActivity.class).getStringExtra("Isplatform"));

        screen.etName.setText("汇聚平台");
        screen.etUrl.setText("http://hui.example");
        screen.etcompany.setText("汇聚公司");
        screen.etJianjie.setText("资源共享");
        // The property holds the picture's path during both picks and is cleared before
        // publishing.
        System.setProperty("picture.files", picture.getPath());
        for (int id : new int[]{R.id.iv_logo, R.id.iv_pic}) {
            screen.findViewById(id).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.clearProperty("picture.files");
        screen.findViewById(R.id.tv_title_right).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = null;
        for (Map<String, Object> it : Blocks.items.values()) if (me.id.equals(it.get("accountInfoId"))) saved = it;
        // Shared platforms are stored with block "6".
        assertEquals("6", saved.get("block"));
        assertEquals("http://hui.example", saved.get("website"));
        // Area name and id come from the preferences, since no other area was picked.
        assertEquals("杭州市", saved.get("areaName"));
        assertEquals("330100", saved.get("areaId"));
        // Pictures sent with the form are stored under the "upload/" prefix.
        assertTrue(((String) saved.get("logo")).startsWith("upload/"));
        assertTrue(((String) saved.get("cover")).startsWith("upload/"));
    }

    /** A slip: a platform with no name is refused. */
    @Test
    public void platformNeedsAName() {
        Backend.signIn("13786000010");
        // No price extra and no name: publishing should be refused.
        SharingPlatformActivity screen = Robolectric.buildActivity(SharingPlatformActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again (later tests too)
        assertEquals("平台名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** My platforms open; one is edited on the form (its row takes the new picture, it keeps its area), another deleted (confirmed). */
    @Test
    public void myPlatformsAreEditedAndDeleted() throws Exception {
        User me = Backend.signIn("13786000011");
        // The app's city differs from the platform's own area set below, so keeping that area
        // shows the edit did not fall back to the preference.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "City", "杭州市");
        Map<String, Object> old = platform(me, "旧平台");
        Map<String, Object> mine = platform(me, "新平台");
        mine.put("areaId", "110100");
        mine.put("areaName", "北京市");
        // Another user's platform is seeded so the count of 2 proves the list keeps only the
        // user's own.
        platform(user("13786000012", "平台主乙"), "别人的平台");
        MyPlatformActivity screen = Robolectric.buildActivity(MyPlatformActivity.class).setup().get();
        RecyclerView list = screen.recruitmentRecl;
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View top = row(list, 0);
        assertEquals("新平台", text(top, R.id.tv_title));
        top.performClick();
        assertEquals(mine.get("blockbusId"), started(screen, PlatformRemitXQActivity.class).getStringExtra("Id"));

        top.findViewById(R.id.tv_edit).performClick();
        // The form is built from the intent the list started, so it opens in edit mode for the
        // chosen platform.
        SharingPlatformActivity form = Robolectric.buildActivity(SharingPlatformActivity.class,
                started(screen, SharingPlatformActivity.class)).setup().get();
        // The form fills its fields from the stored platform asynchronously.
        Backend.waitFor(() -> "新平台".equals(form.etName.getText().toString()));
        assertEquals("http://a.example", form.etUrl.getText().toString());
        File kept = new File(Environment.getExternalStorageDirectory(), "com.selnolin.pingtaihui");
        Backend.waitFor(() -> kept.list() != null && kept.list().length == 2); // the pictures come back to be sent again
        Thread.sleep(1000);
        form.etName.setText("新平台二");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_title_right).performClick();
        Backend.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新平台二", mine.get("title"));
        assertEquals("北京市", mine.get("areaName")); // its own area, not the app's city
        // The list's first entry now points its logo at the local copy under the app folder,
        // showing the row took the new picture.
        assertTrue(screen.list.get(0).getLogo().startsWith(kept.getPath()));

        // Row 1 is the older platform; once confirmed, it is removed from Blocks.items.
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        confirm();
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(Blocks.items.containsKey(old.get("blockbusId")));
    }
}
