package com.selnolin.pingtaihui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Details;
import backend.Publish;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;

/** Legacy details and lists: an activity. */
@RunWith(RobolectricTestRunner.class)
public class LegacyXQJobsTest {

    private static TextView row(RecyclerView list, int id) {
        return list.getChildAt(0).findViewById(id);
    }

    private static ActivityRemitXQActivity activity(String id) {
        ActivityRemitXQActivity screen = Robolectric.buildActivity(ActivityRemitXQActivity.class,
                new Intent().putExtra("Id", id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.rb_pj).performClick(); // the comments tab
        return screen;
    }

    /** J46 (legacy): an activity is shown and collected; one signed up comments on it, the comment shows. */
    @Test
    public void activityIsCollectedAndCommented() {
        Map<String, Object> a = Publish.add(Publish.activities, Backend.signIn("13751000003"));
        a.put("title", "读书会");
        String id = (String) a.get("blockbusId");
        User me = Backend.signIn("13751000004");
        Map<String, Object> sign = me.pick("accountInfoId"); // a sign-up
        sign.put("activityId", id);
        Details.signs.add(sign);
        ActivityRemitXQActivity screen = activity(id);
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        assertEquals("读书会", row(list, R.id.tv_quality_name).getText().toString());
        list.getChildAt(0).findViewById(R.id.imv_collect).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.li_bottom).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.moments_hint)).setText("期待参加");
        input.findViewById(R.id.moments_send).performClick();
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("期待参加", row2(list, R.id.tv_comment_content));
        assertEquals(me.s("userName"), row2(list, R.id.tv_comment_name));
    }

    /** J46, a slip: one not signed up can't comment. */
    @Test
    public void activityCommentNeedsASignUp() {
        Map<String, Object> a = Publish.add(Publish.activities, Backend.signIn("13751000005"));
        Backend.signIn("13751000006");
        ActivityRemitXQActivity screen = activity((String) a.get("blockbusId"));
        screen.findViewById(R.id.li_bottom).performClick();
        assertEquals("请先报名参加活动~", ShadowToast.getTextOfLatestToast());
    }

    private static String row2(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(1).findViewById(id)).getText().toString();
    }
}
