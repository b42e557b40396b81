/*
 * Robolectric tests for the three tabs of MyBusinessActivity: circles, opportunities and
 * activities. Each test seeds items owned by the signed-in user and, for circles and activities,
 * one owned by another user that the signed-in user has joined. The test then checks each row's
 * text, the screens that its taps open and its delete or quit action. The helpers share one
 * pattern: tab() pages the ViewPager and waits for the fragment's view, opens() checks the started
 * intent, remove() confirms a delete or quit and waits for the new row count, and in() reads
 * Members.joined.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Members;
import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.item;
import static testutil.Screens.row;
import static testutil.Screens.text;

/** My business (MyBusinessActivity): its tabs of my circles, opportunities and activities. */
@RunWith(RobolectricTestRunner.class)
public class MyBusinessJobsTest {

    private static User user(String mobile) {
        // Creates another user with a fixed password; these users only own items and are never
        // acted as.
        return Store.register(mobile, "123456");
    }

    /** A tab of my business, once its fragment is made. */
    private static View tab(MyBusinessActivity page, int i) {
        ViewPager pager = page.findViewById(R.id.view_pagerbusiness);
        // Paging to the tab makes the pager build and attach its fragment.
        pager.setCurrentItem(i);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // The wait polls getItem(i)'s view, so it relies on the adapter handing back the same
        // fragment the pager shows.
        Backend.waitFor(() -> tabs.getItem(i).getView() != null);
        return tabs.getItem(i).getView();
    }

    /** Taps the view and checks the screen it opens with the item's id. */
    private static void opens(Activity page, View tap, Class<?> next, Map<String, Object> item) {
        tap.performClick();
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // intent from its own tap.
        Intent in = shadowOf(page).getNextStartedActivity();
        assertEquals(next.getName(), in.getComponent().getClassName());
        // Every kind of item passes its blockbusId as the "id" extra, both to its details screen
        // and to its edit form.
        assertEquals(item.get("blockbusId"), in.getStringExtra("id"));
    }

    /** Taps delete (or quit) on a row and confirms; waits until the list holds the rows left. */
    private static void remove(RecyclerView list, int i, int left) {
        // One button serves both cases: quit on a joined item, delete on one of my own.
        row(list, i).findViewById(R.id.li_collectdel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
        // The wait is on the adapter count, not the children, so it holds even when no rows are
        // left to draw.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == left);
    }

    private static boolean in(Map<String, Object> item, User u) {
        // getOrDefault with an empty list makes an item nobody has joined count as not joined,
        // without a null check.
        return Members.joined.getOrDefault((String) item.get("blockbusId"), new ArrayList<>()).stream()
                .anyMatch(m -> u.id.equals(m.get("accountInfoId")));
    }

    private static MyBusinessActivity open() {
        return Robolectric.buildActivity(MyBusinessActivity.class).setup().get();
    }

    /** A circle I joined is quit; mine is opened, edited and deleted. */
    @Test
    public void myCirclesAreOpenedEditedQuitAndDeleted() {
        User me = Backend.signIn("13790000001");
        Map<String, Object> mine = item(Store.circles, me, "title", "我的商圈");
        Map<String, Object> theirs = item(Store.circles, user("13790000002"), "title", "别人的商圈");
        // Joining the other user's circle makes it show in my list next to my own.
        Members.join((String) theirs.get("blockbusId"), me);
        MyBusinessActivity page = open();
        View tab = tab(page, 0);
        RecyclerView list = tab.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The joined circle sorts before my own, in row 0.
        assertEquals("别人的商圈", text(row(list, 0), R.id.tv_hot_title));
        // The count of 2 is the owner plus me.
        assertEquals("人数：2", text(row(list, 0), R.id.tv_hot_num));
        assertEquals("退出", text(row(list, 0), R.id.tv_left));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.li_collectedit).getVisibility());
        assertEquals("删除", text(row(list, 1), R.id.tv_left));
        opens(page, row(list, 1).findViewById(R.id.li_collect), BusinessXQActivity.class, mine);
        opens(page, row(list, 1).findViewById(R.id.li_collectedit), PublishBusinessCircleActivity.class, mine);

        // Quitting row 0 leaves my own circle, which then moves up to row 0 for the delete.
        remove(list, 0, 1);
        assertEquals("已退出商圈", ShadowToast.getTextOfLatestToast());
        assertFalse(in(theirs, me));
        remove(list, 0, 0);
        assertFalse(Store.circles.contains(mine));
        // With no rows left, the tab shows its empty view.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    /** My opportunity is opened, edited and deleted. */
    @Test
    public void myOpportunityIsOpenedEditedAndDeleted() {
        User me = Backend.signIn("13790000011");
        Map<String, Object> mine = item(Publish.partners, me, "title", "智能茶具");
        MyBusinessActivity page = open();
        // Tab 1 lists opportunities, which are kept in Publish.partners.
        RecyclerView list = tab(page, 1).findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("智能茶具", text(row(list, 0), R.id.tv_sj_title));
        opens(page, row(list, 0).findViewById(R.id.li_hotbusiness), ShangJiXQActivity.class, mine);
        opens(page, row(list, 0).findViewById(R.id.li_collectedit), PublishShangJiActivity.class, mine);
        remove(list, 0, 0);
        assertFalse(Publish.partners.contains(mine));
    }

    /** A sign-up is withdrawn; my activity is opened, edited and deleted. */
    @Test
    public void myActivitiesAreOpenedEditedWithdrawnAndDeleted() {
        User me = Backend.signIn("13790000021");
        Map<String, Object> mine = item(Publish.activities, me, "title", "品茶会");
        Map<String, Object> theirs = item(Publish.activities, user("13790000022"), "title", "读书会");
        Members.join((String) theirs.get("blockbusId"), me);
        MyBusinessActivity page = open();
        // Tab 2 lists activities, kept in Publish.activities.
        RecyclerView list = tab(page, 2).findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("读书会", text(row(list, 0), R.id.tv_hotactivity_name));
        assertEquals("退出", text(row(list, 0), R.id.tv_left));
        remove(list, 0, 1);
        assertEquals("已退出活动", ShadowToast.getTextOfLatestToast());
        assertFalse(in(theirs, me));

        // After the quit, my own activity moves up to row 0.
        assertEquals("删除", text(row(list, 0), R.id.tv_left));
        opens(page, row(list, 0).findViewById(R.id.li_activity), ActivityXQActivity.class, mine);
        opens(page, row(list, 0).findViewById(R.id.li_collectedit), PublishActivityActivity.class, mine);
        remove(list, 0, 0);
        assertFalse(Publish.activities.contains(mine));
    }
}
