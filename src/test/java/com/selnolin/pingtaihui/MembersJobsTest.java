/*
 * Seeds a signed-in user's activity with two members through the backend helpers, then opens the
 * member screen for it under Robolectric. The test checks the count in the title and the phone on
 * the first row. It then checks that an empty search is refused, that a keyword narrows the list,
 * and that tapping a row opens the member's profile. The members are joined before the screen is
 * built, so its first load already sees both.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Members;
import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.row;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** Member lists. */
@RunWith(RobolectricTestRunner.class)
public class MembersJobsTest {

    /** An activity's sign-ups are listed with what they gave; an empty keyword is refused, a name narrows them. */
    @Test
    public void activitySignUpsAreListedAndSearched() {
        User me = Backend.signIn("13731000001");
        // Publish.add returns a map whose "blockbusId" is the activity id that the screen later
        // receives as its "Id" extra.
        String activity = (String) Publish.add(Publish.activities, me).get("blockbusId");
        // The field set on the returned member record is what row 0 shows after the "电话：" prefix.
        Members.join(activity, user("13731000002", "张三")).put("signMobile", "13731000002");
        // This position is shown as "职务：经理" once the search leaves only this member.
        Members.join(activity, user("13731000003", "李四")).put("signPosition", "经理");
        ActivityMemberActivity screen = Robolectric.buildActivity(ActivityMemberActivity.class,
                new Intent().putExtra("Id", activity)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        // The list fills asynchronously, so the test waits for both rows before reading the title
        // or any row.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("活动成员(2)", text(screen.getWindow().getDecorView(), R.id.tv_nav_title));
        assertEquals("电话：13731000002", text(row(list, 0), R.id.tv_phone));
        EditText search = screen.findViewById(R.id.ed_searchmember);
        shadowOf(screen).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search field is still empty here, so the search action only raises this toast.
        assertEquals("输入成员关键字", ShadowToast.getTextOfLatestToast());
        // "李" matches just the second member's name, so the count drops from 2 to 1.
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("职务：经理", text(row(list, 0), R.id.tv_mark));
        row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerMessActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the member's store id, not the mobile number that was used to find it.
        assertEquals(Store.byMobile("13731000003").id, next.getStringExtra("Id"));
    }
}
