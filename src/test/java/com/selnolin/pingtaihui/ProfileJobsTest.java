/*
 * Drives the profile and certification forms through Robolectric. Each test signs in, builds a
 * screen, types into its EditTexts and presses its action view. It then checks the toast, the next
 * started activity, or the fields stored on the backend user, in Store or in preferences. Picture
 * picking is simulated: a file path is put in the picture.files system property, the picker intent
 * started by the form gets a RESULT_OK result with an empty intent, and the property is cleared
 * afterwards. The click helper idles the main looper after each press, so successive presses in
 * one test all register.
 */
package com.selnolin.pingtaihui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legacy profile and certification screens: identity and company certification, introduction, strengths, skills, card. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Peeks first so polling does not consume the intent, then takes it with
     * getNextStartedActivity, which removes it from the queue.
     */
    private static Intent waitForNext(Activity screen) {
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A missing name or a malformed ID number is refused on the form; a valid one is submitted for review. */
    @Test
    public void identityVerificationIsSubmitted() {
        User me = Backend.signIn("13800000101");
        BaseInfomationActivity screen = Robolectric.buildActivity(BaseInfomationActivity.class).setup().get();
        // Submitting the empty form stops at the name check.
        click(screen, R.id.tv_title_right);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_name, "张三");
        // Ten digits fails the length rule: only 15 or 18 characters are accepted.
        type(screen, R.id.et_icord, "1101051949");
        click(screen, R.id.tv_title_right);
        assertEquals("身份证号码长度应该为15位或18位", ShadowToast.getTextOfLatestToast());
        // Eighteen characters with a trailing X passes, and the form is submitted.
        type(screen, R.id.et_icord, "11010519491231002X");
        click(screen, R.id.tv_title_right);
        assertEquals(CertificationFinishActivity.class.getName(), waitForNext(screen).getComponent().getClassName());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The submission is written to the signed-in user's record as realName and idCard.
        assertEquals("张三", me.s("realName"));
        assertEquals("11010519491231002X", me.s("idCard"));
        assertTrue(screen.isFinishing());
        // The finish screen is built on its own, without an intent, just to check that its button
        // closes it.
        CertificationFinishActivity done = Robolectric.buildActivity(CertificationFinishActivity.class).setup().get();
        click(done, R.id.bt_certification_finish);
        assertTrue(done.isFinishing());
    }

    /** Legacy form: the licence picture is required; with it the company is stored for review. */
    @Test
    public void companyCertificationIsSubmitted() throws Exception {
        User me = Backend.signIn("13800000102");
        // A three-byte temp file serves as the licence picture; its bytes are compared with the
        // stored file later.
        File licence = File.createTempFile("licence", ".jpg");
        Files.write(licence.toPath(), new byte[]{1, 2, 3});
        System.setProperty("picture.files", licence.getPath());
        EnterpriseCertificationActivity screen = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
        type(screen, R.id.et_companyname, "示例科技");
        type(screen, R.id.et_address, "北京市");
        type(screen, R.id.et_person, "李四");
        type(screen, R.id.et_number, "91110000");
        // With every text field filled but no picture, submission stops at the licence check.
        click(screen, R.id.tv_title_right);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.iv_pic);
        // Delivers the picker result for the intent the picture view started. The picked file
        // comes from the property, not from the empty result intent.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        click(screen, R.id.tv_title_right);
        assertEquals(CertificationFinishActivity.class.getName(), waitForNext(screen).getComponent().getClassName());
        // The company record is found through the companyId the submission put on my user record.
        Map<String, Object> company = Store.companies.get(me.s("companyId"));
        assertEquals("示例科技", company.get("compName"));
        assertEquals("李四", company.get("legalMan"));
        assertArrayEquals(new byte[]{1, 2, 3}, Store.files.get(company.get("compLic")));
        // The company status in preferences reads "0" after submission.
        assertEquals("0", PreferencesUtils.getString(screen, "compStatus"));
        // Cleared so pickers opened later in the run don't pick up this file.
        System.clearProperty("picture.files");
    }

    /** Legacy forms: the introduction and the chosen strengths are saved to the profile. */
    @Test
    public void introductionAndStrengthsAreSaved() {
        User me = Backend.signIn("13800000103");
        // The introduction form is pre-filled from the "content" extra.
        EditExpriceActivity intro = Robolectric.buildActivity(EditExpriceActivity.class,
                new Intent().putExtra("content", "旧的简介")).setup().get();
        assertEquals("旧的简介", ((EditText) intro.findViewById(R.id.et_jianjie)).getText().toString());
        type(intro, R.id.et_jianjie, "十年产品经验");
        click(intro, R.id.bt_login);
        Backend.waitFor(intro::isFinishing);
        assertEquals("十年产品经验", me.s("introduce"));

        UserGoodAtActivity goodAt = Robolectric.buildActivity(UserGoodAtActivity.class).setup().get();
        ViewGroup tags = goodAt.findViewById(R.id.flowlayout);
        // The strength tags load asynchronously; the loop runs only once some are shown.
        Backend.waitFor(() -> tags.getChildCount() > 0);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.tv_name);
            // Only the two tags whose text matches are selected; all others stay unselected.
            if (Arrays.asList("金融", "教育").contains(tag.getText().toString())) tag.performClick();
        }
        click(goodAt, R.id.tv_ltitle_publish);
        Backend.waitFor(goodAt::isFinishing);
        // The chosen strengths are stored as one comma-joined string, 金融 before 教育.
        assertEquals("金融,教育", me.s("goodAt"));
    }

    /** Legacy form: skills are sent as cases, kept as abilities, and come back when the form opens again. */
    @Test
    public void skillsAreSavedAndShownAgain() {
        User me = Backend.signIn("13800000104");
        UserSkillsActivity screen = Robolectric.buildActivity(UserSkillsActivity.class).setup().get();
        // The skills container starts with one input row; the add button appends a second.
        ViewGroup rows = screen.findViewById(R.id.lay_jinneg);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_question)).setText("产品设计");
        click(screen, R.id.jinneg_add);
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_question)).setText("数据分析");
        click(screen, R.id.tv_ltitle_publish);
        Backend.waitFor(screen::isFinishing);
        // Each skill is kept as a map with the key abilityName, in the order entered.
        assertEquals("[{abilityName=产品设计}, {abilityName=数据分析}]", String.valueOf(me.get("abilities")));
        UserSkillsActivity again = Robolectric.buildActivity(UserSkillsActivity.class).setup().get();
        ViewGroup shown = again.findViewById(R.id.lay_jinneg);
        // Reopening rebuilds one input row per stored skill: two here.
        assertEquals(2, shown.getChildCount());
        assertEquals("数据分析", ((EditText) shown.getChildAt(1).findViewById(R.id.et_question)).getText().toString());
    }

    /** Legacy card: my card shows my profile; sharing it reaches the share service, which is absent here. */
    @Test
    public void myCardShowsProfileAndShares() {
        User me = Backend.signIn("13800000105");
        me.put("userName", "王五");
        me.put("companyName", "示例科技");
        MyCardActivity screen = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_cname);
        Backend.waitFor(() -> "王五".equals(name.getText().toString()));
        // The phone shown on the card is the number used to sign in.
        assertEquals("13800000105", ((TextView) screen.findViewById(R.id.tv_cphone)).getText().toString());
        assertEquals("示例科技", ((TextView) screen.findViewById(R.id.tv_ccompany)).getText().toString());
        // Storage permission is granted first, so the share path is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.li_share_wechat).performClick();
        // With the share service absent, choosing the chat target ends in this failure toast,
        // which starts with a space.
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
