/*
 * Robolectric tests for the visitor page, a search limited to one section, and the list of likes
 * and comments a user has received. The received data is made through real screens: a second
 * signed-in user opens my profile, or likes and comments on my topic. signInAs then puts my id
 * back as the stored token before the page under test is built. Lists are polled with
 * Backend.waitFor and laid out by hand before their rows are read.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;

/** Who visited me, a search within one section, the likes and comments I received. */
@RunWith(RobolectricTestRunner.class)
public class SectionJobsTest {

    /**
     * The width spec is exactly 1000 and the height spec 0 is UNSPECIFIED. Layout at 1000x4000
     * then binds the rows that fit. getChildAt counts visible children from the top, so it returns
     * null for an index past them.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(i);
    }

    /**
     * Overwrites the "token" preference with the user's id, which these tests use as the signed-in
     * identity.
     */
    private static void signInAs(User u) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", u.id);
    }

    /** The view in a row that a swipe menu's item is (it carries its bridge). */
    private static View menuItem(View v) {
        if (v.getTag() instanceof SwipeMenuBridge) return v;
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = menuItem(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A visit to my page shows with today's and all visits; whom I visited opens; the visit is swiped away. */
    @Test
    public void visitorsAreShownAndDeleted() {
        User me = Backend.signIn("13757000011");
        me.put("userName", "我");
        // The last user signed in is the visitor, so opening my profile next records a visit from
        // 访客.
        Backend.signIn("13757000012").put("userName", "访客");
        Activity visit = Robolectric.buildActivity(PerMessageActivity.class, new Intent().putExtra("id", me.id)).setup().get();
        // Waiting for my name ensures the profile loaded and the visit was made before the token
        // is switched back to me.
        Backend.waitFor(() -> "我".equals(text(visit.getWindow().getDecorView(), R.id.tv_per_uname)));
        signInAs(me);
        VisitorActivity page = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The visitor page shows one visit: today's count 1 and total 1.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", text(page.getWindow().getDecorView(), R.id.tv_visitor_todaynum));
        assertEquals("(总访问量 1 )", text(page.getWindow().getDecorView(), R.id.tv_visitor_allnum));
        assertEquals("访客", text(row(list, 0), R.id.tv_visitor_uname));

        page.findViewById(R.id.tv_nav_right).performClick();
        assertEquals(VisitListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        View item = menuItem(row(list, 0));
        // Scrolling the row by the menu item's width reveals the menu as a swipe would. Tapping
        // the item then deletes the visit, so the empty view shows and today's count drops to 0.
        row(list, 0).scrollTo(item.getWidth(), 0); // swiped open
        item.performClick();
        Backend.waitFor(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("0", text(page.getWindow().getDecorView(), R.id.tv_visitor_todaynum));
    }

    /** Circles are searched by a word of their name; a result opens the circle. */
    @Test
    public void circlesAreSearchedAndOpened() {
        Backend.signIn("13757000021");
        User owner = Store.register("13757000022", "123456");
        // Two circles by the same owner; only 甲圈 contains "J60甲", so the search must drop 乙圈.
        Map<String, Object> found = Publish.add(Store.circles, owner);
        found.put("title", "J60甲圈");
        found.put("tag", "互联网");
        Publish.add(Store.circles, owner).put("title", "J60乙圈");
        SearchSingleTypeActivity page = Robolectric.buildActivity(SearchSingleTypeActivity.class,
                new Intent().putExtra("searchType", "Commerce").putExtra("name", "商圈")).setup().get();
        EditText box = page.findViewById(R.id.ced_search);
        assertEquals("点击搜索热门商圈", box.getHint().toString());
        RecyclerView list = page.findViewById(R.id.recycle_list);
        // Results are nested: list row 0 holds li_search_list, whose children are the result rows.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        box.setText("J60甲");
        page.findViewById(R.id.tv_search).performClick();
        // Waits until exactly one result row, J60甲圈, is left.
        Backend.waitFor(() -> ((ViewGroup) row(list, 0).findViewById(R.id.li_search_list)).getChildCount() == 1);
        View result = ((ViewGroup) row(list, 0).findViewById(R.id.li_search_list)).getChildAt(0);
        assertEquals("J60甲圈", text(result, R.id.tv_name));
        result.findViewById(R.id.li_person).performClick();
        Intent circle = shadowOf(page).getNextStartedActivity();
        assertEquals(BusinessXQActivity.class.getName(), circle.getComponent().getClassName());
        // The result opens the circle's page with the blockbusId that Publish.add gave it.
        assertEquals(found.get("blockbusId"), circle.getStringExtra("id"));
    }

    /** A like and a comment on my topic show with who made them; a row opens the topic. */
    @Test
    public void likesAndCommentsReceivedAreListed() {
        User me = Backend.signIn("13757000031");
        String circle = (String) Publish.add(Store.circles, me).get("blockbusId");
        Map<String, Object> t = me.pick("accountInfoId");
        t.put("commerceTalkId", "talk-13757000031");
        t.put("createDate", "2026-01-05 10:00");
        t.put("talkContent", "周末聚会");
        t.put("talkImage", "");
        // The topic is stored under my circle's id; computeIfAbsent creates the list on first use.
        Publish.topics.computeIfAbsent(circle, k -> new ArrayList<>()).add(t);
        // 李四 is signed in last, so the like and the comment below are made by 李四.
        Backend.signIn("13757000032").put("userName", "李四");
        TopicXQActivity topic = Robolectric.buildActivity(TopicXQActivity.class,
                new Intent().putExtra("id", "talk-13757000031")).setup().get();
        Backend.waitFor(() -> "周末聚会".equals(text(topic.getWindow().getDecorView(), R.id.tv_topicxq_content)));
        topic.findViewById(R.id.li_topicxq_good).performClick();
        Backend.waitFor(() -> "1".equals(text(topic.getWindow().getDecorView(), R.id.tv_topicxq_zannum)));
        topic.findViewById(R.id.li_pj).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The comment dialog's content view holds a box whose child 0 is the text field and child
        // 1 the send button; this depends on that layout.
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText("我也去");
        box.getChildAt(1).performClick();
        RecyclerView comments = topic.findViewById(R.id.recyclerview_pj);
        Backend.waitFor(() -> comments.getAdapter().getItemCount() == 1);

        signInAs(me);
        GetZanListActivity page = Robolectric.buildActivity(GetZanListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycle_list);
        // My received list must hold two entries, both by 李四. Their order is not fixed, so the
        // kinds are collected and checked by containment.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ArrayList<String> what = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            assertEquals("李四", text(row(list, i), R.id.tv_zan_uname));
            what.add(text(row(list, i), R.id.tv_zan_isregister));
        }
        assertTrue(what.contains("觉得很赞") && what.contains("发表评论"));
        row(list, 0).findViewById(R.id.li_itemzan).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicXQActivity.class.getName(), opened.getComponent().getClassName());
        // A row opens the topic it refers to, keyed by its commerceTalkId.
        assertEquals("talk-13757000031", opened.getStringExtra("id"));
    }
}
