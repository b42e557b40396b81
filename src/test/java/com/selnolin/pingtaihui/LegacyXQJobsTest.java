/*
 * Robolectric tests that seed the in-test backend, open the activity detail screen or the my-teams
 * list, tap their views and check rows, toasts, started intents and backend collections. Seeding
 * runs through Backend.signIn, Publish.add and Members.join before any screen is built, so each
 * screen's first load already sees the data. The helpers cut repetition: activity opens a detail
 * screen on its comments tab, while row and secondRowText read a text view from the list's first
 * or second child. Loading is awaited through Backend.waitFor on a row count or a toast text.
 */
package com.selnolin.pingtaihui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Details;
import backend.Members;
import backend.Publish;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legacy details and lists: an activity, my teams (published and joined). */
@RunWith(RobolectricTestRunner.class)
public class LegacyXQJobsTest {

    /**
     * Adds a team authored by the given user and gives it a title; callers read its "blockbusId"
     * to open or join it.
     */
    private static Map<String, Object> team(User author, String title) {
        Map<String, Object> t = Publish.add(Publish.teams, author);
        t.put("title", title);
        return t;
    }

    /**
     * Reads only from the list's first child, the header row; the id must name a TextView or the
     * assignment fails.
     */
    private static TextView row(RecyclerView list, int id) {
        return list.getChildAt(0).findViewById(id);
    }

    /**
     * Passes the activity id under the extra key "Id", then waits for the single first row before
     * tapping inside it, since rb_pj lives in that row and is absent until the list binds.
     */
    private static ActivityRemitXQActivity activity(String id) {
        ActivityRemitXQActivity screen = Robolectric.buildActivity(ActivityRemitXQActivity.class,
                new Intent().putExtra("Id", id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.rb_pj).performClick(); // the comments tab
        return screen;
    }

    /** Legacy: an activity is shown and collected; one signed up comments on it (the keyboard opens with each sheet), the comment shows. */
    @Test
    public void activityIsCollectedAndCommented() {
        // The author signs in first and the commenter second; the later sign-in is the one whose
        // name the new comment must show.
        Map<String, Object> a = Publish.add(Publish.activities, Backend.signIn("13751000003"));
        a.put("title", "读书会");
        String id = (String) a.get("blockbusId");
        User me = Backend.signIn("13751000004");
        Members.join(id, me); // a sign-up
        ActivityRemitXQActivity screen = activity(id);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        // The title set on the seeded map shows in the header row.
        assertEquals("读书会", row(list, R.id.tv_quality_name).getText().toString());
        list.getChildAt(0).findViewById(R.id.imv_collect).performClick();
        // Collecting is checked only by its toast text, not by a backend record.
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The first sheet is cancelled and a second one opened, so the keyboard check below covers
        // a sheet opened after one was closed unsent.
        screen.findViewById(R.id.li_bottom).performClick();
        // Idling the main looper runs posted work so the sheet and keyboard state are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel(); // closed unsent, the keyboard still up
        screen.findViewById(R.id.li_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.moments_hint)).setText("期待参加");
        input.findViewById(R.id.moments_send).performClick();
        // The sent comment becomes the list's second child, after the header row, so the wait is
        // on two children.
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("期待参加", secondRowText(list, R.id.tv_comment_content));
        // The comment's author is shown by the signed-in commenter's userName.
        assertEquals(me.s("userName"), secondRowText(list, R.id.tv_comment_name));
    }

    /** A slip: one not signed up can't comment. */
    @Test
    public void activityCommentNeedsASignUp() {
        // Two users sign in but no Members.join follows, so the current user has no sign-up.
        Map<String, Object> a = Publish.add(Publish.activities, Backend.signIn("13751000005"));
        Backend.signIn("13751000006");
        ActivityRemitXQActivity screen = activity((String) a.get("blockbusId"));
        screen.findViewById(R.id.li_bottom).performClick();
        // The refusal toast is read at once, without waiting, so it is raised synchronously on the
        // tap.
        assertEquals("请先报名参加活动~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Like row, but from the second child, where the first comment sits under the header.
     */
    private static String secondRowText(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(1).findViewById(id)).getText().toString();
    }

    /** My team opens, goes to its edit form and is deleted; a joined team is quit. */
    @Test
    public void myTeamsAreEditedDeletedAndQuit() {
        // The other user's team is created first and then joined by me, so the published tab holds
        // only my team and the joined tab only theirs.
        User other = Backend.signIn("13751000002");
        String joined = (String) team(other, "设计工作室").get("blockbusId");
        User me = Backend.signIn("13751000001");
        String mine = (String) team(me, "极客团队").get("blockbusId");
        Members.join(joined, me);
        // The screen opens on its first tab, my published teams; one row means the joined team is
        // not listed there.
        MyTeamActivity screen = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("极客团队", row(list, R.id.tv_title).getText().toString());
        // Tapping the row body opens the team detail with extra "Id", while the edit link below
        // opens the edit form with lowercase "id".
        list.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamRemitXQActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine, open.getStringExtra("Id"));
        row(list, R.id.tv_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReleaseTeamActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine, edit.getStringExtra("id"));
        // Delete asks for confirmation; the positive button is what removes the team from
        // Publish.teams.
        row(list, R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Publish.teams.stream().anyMatch(t -> mine.equals(t.get("blockbusId"))));

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> list.getChildCount() == 1 && "设计工作室".equals(row(list, R.id.tv_title).getText().toString()));
        assertEquals("退出", row(list, R.id.tv_delete).getText().toString());
        row(list, R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "已退出团队".equals(ShadowToast.getTextOfLatestToast()));
        // Idling lets the list's update run so the empty layout is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.lay_empty).isShown());
        assertTrue(Members.joined.get(joined).isEmpty());
    }
}
