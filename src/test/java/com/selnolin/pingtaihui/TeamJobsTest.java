package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import backend.Publish;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a team in two steps (legacy). */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    /** Name, brief, a tag from the category screen, logo and cover, then a case; edited, it takes the new name. */
    @Test
    public void teamIsPublishedInTwoStepsAndEdited() throws Exception {
        // me.id is compared below with the published team's accountInfoId.
        User me = Backend.signIn("13723000011");
        // A real 20x20 PNG on external storage gives the picture pickers an existing file to hand
        // back.
        File picture = new File(Environment.getExternalStorageDirectory(), "team.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only around the two picture choices and cleared before the submit.
        System.setProperty("picture.files", picture.getPath());
        ReleaseTeamActivity form = Robolectric.buildActivity(ReleaseTeamActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_team_name)).setText("极客团队");
        ((EditText) form.findViewById(R.id.et_jianjie)).setText("做网站和小程序");
        // Tapping the tag row starts the category screen, whose intent builds that screen below.
        form.findViewById(R.id.lay_biaoqian).performClick();
        Intent toCategory = shadowOf(form).getNextStartedActivity();
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, toCategory).setup().get();
        TagFlowLayout tags = category.findViewById(R.id.flowlayout);
        // The tags are loaded from the backend, so the flow layout is empty until that answer is
        // handled.
        Backend.waitFor(() -> tags.getChildCount() > 0);
        String tag = ((TextView) tags.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        tags.getChildAt(0).findViewById(R.id.tv_name).performClick();
        category.findViewById(R.id.tv_title_right).performClick();
        // No result is delivered by hand, yet the form's tv_tab must show the tag once the
        // category screen confirms.
        assertEquals(tag, ((TextView) form.findViewById(R.id.tv_tab)).getText().toString());
        // Logo first, then cover: each click starts a picker, which is answered with RESULT_OK and
        // an empty Intent.
        for (int id : new int[]{R.id.iv_logo, R.id.iv_pic}) {
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
            form.findViewById(id).performClick();
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("picture.files");
        form.findViewById(R.id.tv_title_right).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] next = new Intent[1];
        // The first step starts the second only after the backend answers its submit.
        Backend.waitFor(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        ReleaseTeamNActivity cases = Robolectric.buildActivity(ReleaseTeamNActivity.class, next[0]).setup().get();
        // The first child of the first case row is the case title field.
        LinearLayout row = (LinearLayout) ((LinearLayout) cases.findViewById(R.id.lay_wenti)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("某商城网站");
        cases.findViewById(R.id.tv_title_right).performClick();
        Backend.waitFor(cases::isFinishing);
        assertTrue(form.isFinishing()); // the first step closes with the second
        // Index 0 is the team this test published.
        Map<String, Object> team = Publish.teams.get(0);
        assertEquals(me.id, team.get("accountInfoId"));
        // The id handed to the second step is the stored team's blockbusId.
        assertEquals(next[0].getStringExtra("id"), team.get("blockbusId"));
        assertEquals("极客团队", team.get("title"));
        assertEquals(tag, team.get("tag"));
        assertEquals("某商城网站", ((Map<?, ?>) ((List<?>) team.get("cases")).get(0)).get("caseTitle"));
        // Kept to show that editing sends the logo again.
        Object logo = team.get("logo");

        // isEdit 1 with the team's id opens the form on the saved team.
        ReleaseTeamActivity edit = Robolectric.buildActivity(ReleaseTeamActivity.class,
                new Intent().putExtra("isEdit", 1).putExtra("id", (String) team.get("blockbusId"))).setup().get();
        EditText name = edit.findViewById(R.id.et_team_name);
        // The form loads the saved team from the backend, so the name appears later.
        Backend.waitFor(() -> "极客团队".equals(name.getText().toString()));
        File logos = new File(Environment.getExternalStorageDirectory(), "com.selnolin.pingtaihui");
        File covers = new File(Environment.getExternalStorageDirectory(), "PTH");
        // The edit form downloads the saved logo and cover, one file into each folder.
        Backend.waitFor(() -> logos.list() != null && logos.list().length == 1 && covers.list() != null
                && covers.list().length == 1);
        Thread.sleep(1000); // the pictures come back to be sent again
        name.setText("极客工作室");
        edit.findViewById(R.id.tv_title_right).performClick();
        Backend.waitFor(() -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);
        // Edit mode and the same id carry over to the second step.
        assertEquals(1, next[0].getIntExtra("isEdit", -1));
        assertEquals(team.get("blockbusId"), next[0].getStringExtra("id"));
        // The first step of an edit already stores the new name, before the second step is
        // submitted.
        assertEquals("极客工作室", team.get("title"));
        // The re-sent logo gets a new value, so it differs from the first one.
        assertNotEquals(logo, team.get("logo"));
    }

    /** A slip: a team with no name is refused. */
    @Test
    public void teamNeedsAName() {
        Backend.signIn("13723000012");
        ReleaseTeamActivity form = Robolectric.buildActivity(ReleaseTeamActivity.class).setup().get();
        // Submits with every field left empty.
        form.findViewById(R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
        assertEquals("团队名称不能为空", ShadowToast.getTextOfLatestToast());
        // After the refusal, the form stays open.
        assertFalse(form.isFinishing());
    }
}
