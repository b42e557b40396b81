/*
 * Robolectric tests that seed records in the shared backend classes, open real screens and poll
 * with Backend.waitFor until their asynchronous loads show the expected text. They cover three
 * flows: collections listed by type, changing the password, and unread likes on the messages tab.
 * The collect and tab helpers hold the steps the first test repeats: collecting an item from a
 * detail screen's menu, and reading one loaded row from a pager tab. Each test signs in a
 * different mobile number.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Publish;
import backend.Store;
import backend.User;
import fragment.MessFragment;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** My collections by type, changing my password, the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsPasswordMessagesJobsTest {

    /**
     * Starts the screen through create, start and resume, with the id as the "id" extra. The
     * Object parameter lets callers pass map values straight in, but the cast fails unless the
     * value is a String.
     */
    private static <T extends Activity> T open(Class<T> screen, Object id) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("id", (String) id)).setup().get();
    }

    /** Collects what a detail screen shows, from its menu. */
    private static void collect(Activity page) {
        // Clearing old toasts keeps the wait below from being met by the success toast of an
        // earlier collect.
        ShadowToast.reset();
        // The menu button opens a dialog, so the latest dialog is read only after this click.
        page.findViewById(R.id.imv_ltitle_moreset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.li_business_collect).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list of the collections' tab i, once made and loaded with one row. */
    private static RecyclerView tab(CollectionListActivity screen, int i) {
        // Switching the page first makes the pager build that tab's fragment and view, which the
        // poll below waits for.
        ViewPager pager = screen.findViewById(R.id.view_pagercollection);
        pager.setCurrentItem(i);
        // A one-slot array carries the list out of the lambda, which can only capture effectively
        // final locals.
        RecyclerView[] list = new RecyclerView[1];
        Backend.waitFor(() -> {
            // The fragment's view is null until the pager has created it, so the poll returns
            // false until then.
            View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            list[0] = page == null ? null : page.findViewById(R.id.recycle_list);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1;
        });
        // A RecyclerView only creates child rows in a layout pass, so without a measure and layout
        // with a real size getChildAt(0) would be null.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1000, 4000);
        return list[0];
    }

    /** An activity and an opportunity I collected show under their tabs; a row opens the item. */
    @Test
    public void collectionsAreListedByType() {
        Backend.signIn("13771000011");
        User host = user("13771000012", "李总");
        // Publish.add returns the live record the screens read, so its fields are set before any
        // screen opens.
        Map<String, Object> a = Publish.add(Publish.activities, host);
        a.put("title", "读书会");
        a.put("location", "图书馆");
        a.put("openDate", "2026-03-01 14:00");
        ActivityXQActivity activity = open(ActivityXQActivity.class, a.get("blockbusId"));
        // Waiting until the page reports "0", not yet collected, makes sure its state has loaded
        // before the menu is used.
        Backend.waitFor(() -> "0".equals(activity.isCollect()));
        collect(activity);
        Map<String, Object> p = Publish.add(Publish.partners, host);
        p.put("title", "连锁餐饮加盟");
        ShangJiXQActivity partner = open(ShangJiXQActivity.class, p.get("blockbusId"));
        // The opportunity page has loaded once its title shows the seeded one.
        Backend.waitFor(() -> "连锁餐饮加盟".equals(text(partner.getWindow().getDecorView(), R.id.tv_sjxq_title)));
        collect(partner);

        CollectionListActivity screen = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        // Tab 0 holds collected activities and tab 3 holds opportunities, as the rows checked
        // below show.
        View row = tab(screen, 0).getChildAt(0);
        assertEquals("读书会", text(row, R.id.tv_hotactivity_name));
        // The location row prefixes the stored place with a label and two spaces.
        assertEquals("地点  图书馆", text(row, R.id.tv_hotactivity_location));
        row = tab(screen, 3).getChildAt(0);
        assertEquals("连锁餐饮加盟", text(row, R.id.tv_sj_title));
        assertEquals("李总", text(row, R.id.tv_sj_uname));
        // Tapping the row must start the opportunity's detail screen with its blockbusId as the
        // "id" extra.
        row.findViewById(R.id.li_hotbusiness).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShangJiXQActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(p.get("blockbusId"), opened.getStringExtra("id"));
    }

    /** A wrong old password is refused; the right one changes it, and I log in with the new one. */
    @Test
    public void passwordIsChangedWithTheOldOne() {
        // The signed-in account's old password is "123456", as the later steps assume.
        User me = Backend.signIn("13771000021");
        ChangePswActivity screen = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ced_oldpsw)).setText("111111");
        ((EditText) screen.findViewById(R.id.ced_newpsw)).setText("654321");
        ((EditText) screen.findViewById(R.id.ced_newpsw_again)).setText("654321");
        // A wrong old password gets an error toast, and the screen must stay open.
        screen.findViewById(R.id.bt_sure).performClick();
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.ced_oldpsw)).setText("123456");
        screen.findViewById(R.id.bt_sure).performClick();
        // The screen finishes only on success, and the success toast is checked after that.
        Backend.waitFor(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password is the last check that it was stored.
        Store.login(me.mobile, "654321");
    }

    /** Harmless mistakes: no old password, a short new one, or two that differ are refused before any request. */
    @Test
    public void passwordFormIsChecked() {
        Backend.signIn("13771000031");
        ChangePswActivity screen = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        // Each row is the old password, the new one, the repeat and the expected toast: an empty
        // old one, a five-character new one, and two new ones that differ.
        String[][] cases = {{"", "654321", "654321", "请输入原密码"}, {"123456", "65432", "65432", "密码不能小于6位"},
                {"123456", "654321", "654322", "前后密码不一致"}};
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.ced_oldpsw)).setText(c[0]);
            ((EditText) screen.findViewById(R.id.ced_newpsw)).setText(c[1]);
            ((EditText) screen.findViewById(R.id.ced_newpsw_again)).setText(c[2]);
            screen.findViewById(R.id.bt_sure).performClick();
            // The toast is read right after the click with no wait, so these checks must run
            // before any request goes out.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits may close the screen.
        assertFalse(screen.isFinishing());
        // The original password still works after all three refusals.
        Store.login("13771000031", "123456");
    }

    /** A like on my topic shows on the messages tab, unread; its row opens the list, and then it is read. */
    @Test
    public void likesReceivedShowOnTheMessagesTab() {
        User me = Backend.signIn("13771000041");
        // The circle only gives the topic a list to live in, keyed by its blockbusId.
        String circle = (String) Publish.add(Store.circles, me).get("blockbusId");
        Map<String, Object> t = me.pick("accountInfoId");
        t.put("commerceTalkId", "talk-13771000041");
        t.put("createDate", "2026-01-05 10:00");
        t.put("talkContent", "周末聚会");
        t.put("talkImage", "");
        // computeIfAbsent creates the circle's topic list on its first topic.
        Publish.topics.computeIfAbsent(circle, k -> new ArrayList<>()).add(t);
        // A second account signs in and likes the topic; its name is the one the message row must
        // show.
        Backend.signIn("13771000042").put("userName", "李四");
        TopicXQActivity topic = open(TopicXQActivity.class, "talk-13771000041");
        Backend.waitFor(() -> "周末聚会".equals(text(topic.getWindow().getDecorView(), R.id.tv_topicxq_content)));
        topic.findViewById(R.id.li_topicxq_good).performClick();
        // The like count reads "1" once the like has been saved.
        Backend.waitFor(() -> "1".equals(text(topic.getWindow().getDecorView(), R.id.tv_topicxq_zannum)));

        // Putting the owner's id back under "token" makes the messages fragment load the owner's
        // messages, not the liker's.
        PreferencesUtils.putString(topic, "token", me.id);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // A bare activity hosts the fragment; commitNow attaches it at once, so its rows can be
        // found on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessFragment()).commitNow();
        View zan = host.get().findViewById(R.id.li_mess_zan);
        // An unread count of "1" on the likes row proves the like arrived unread.
        Backend.waitFor(() -> "1".equals(text(zan, R.id.tv_messrow_num)));
        assertEquals("赞和评论", text(zan, R.id.tv_messrow_name));
        assertEquals("李四 觉得很赞", text(zan, R.id.tv_messrow_title));
        // With no system messages, that row's count is hidden.
        assertEquals(View.GONE, host.get().findViewById(R.id.li_mess_system).findViewById(R.id.tv_messrow_num).getVisibility());

        zan.performClick();
        Intent list = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(GetZanListActivity.class.getName(), list.getComponent().getClassName());
        // Building the started list screen is what loads the likes and marks them read.
        GetZanListActivity page = Robolectric.buildActivity(GetZanListActivity.class, list).setup().get();
        RecyclerView rows = page.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Pausing and resuming the host makes the fragment reload, and the count then hides
        // because nothing is unread.
        host.pause().resume();
        Backend.waitFor(() -> zan.findViewById(R.id.tv_messrow_num).getVisibility() == View.GONE);
        // The resume must not start another screen.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}
