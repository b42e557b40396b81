/*
 * Drives the publish forms for a business circle, an activity, a moment and a business
 * opportunity, plus the my-circles list. Shared helpers work the popup sheets: tags come from the
 * recycle_bank list and choices from the li_pop_class rows. The city is picked in the AreaActivity
 * that the form started. Pictures are picked by writing real PNGs into a TemporaryFolder and
 * passing their paths through the picture.files property. Most tests fill a form, press
 * btn_nav_right, wait for the form to finish, then read the stored record from Store, Publish or
 * Moments. The validation tests instead check the toast and that the form stayed open.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Members;
import backend.Moments;
import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PopupWindowPublishUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.item;
import static testutil.Screens.text;

/** The publish forms: a business circle, an activity, a moment, a business opportunity; my circles (legacy). */
@RunWith(RobolectricTestRunner.class)
public class PublishFormsJobsTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so picture files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first loads have been started.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Under Robolectric a RecyclerView attaches no rows until it is measured and laid out. The
     * unspecified measure and a 1000 by 4000 frame attach every row that fits. The index is a
     * child index, so it matches the adapter position only while the list is at its top.
     */
    private static View laidOut(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(i);
    }

    /** The tag sheet (PopupWindowMarkUtils) once its tags came: picks the i-th. */
    private static void pickTag(int i) {
        // Polls until the latest dialog is the tag sheet; an earlier dialog without recycle_bank
        // would make the lookup return null.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycle_bank) != null);
        laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.recycle_bank), i).findViewById(R.id.li_class).performClick();
    }

    /** The choice sheet (PopupWindowchooseclassUtils, PopupWindowchooseTypeUtils): picks the row showing the text. */
    private static void pickRow(String text) {
        // Every row whose text matches is clicked, so duplicate labels would each be chosen.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.li_pop_class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.tv_pop_class);
            if (text.equals(t.getText().toString())) rows.getChildAt(i).findViewById(R.id.li_class).performClick();
        }
    }

    /** The city picker that the form started: the city is picked there. */
    private static void pickCity(Activity form, String city) {
        // The form's next started intent must be the area picker, so this call has to come right
        // after the click that opens it.
        AreaActivity area = open(AreaActivity.class, shadowOf(form).getNextStartedActivity());
        RecyclerView list = area.findViewById(R.id.lv_area_list);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Only called to attach the rows; the returned child is not used.
        laidOut(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_brand_item_title);
            // Rows without a title view are skipped, as are rows whose title differs.
            if (t != null && city.equals(t.getText().toString())) list.getChildAt(i).performClick();
        }
        assertTrue(area.isFinishing());
    }

    /** The gallery hands back the named pictures when the view asks for them. */
    private void pickPictures(Activity form, View button, String... names) throws Exception {
        // Paths are comma-joined; for two names the property holds the two absolute paths
        // separated by a single comma.
        StringBuilder files = new StringBuilder();
        for (String name : names) {
            File f = tmp.newFile(name);
            // Each file is a real 4 by 4 RGB PNG, so code that decodes the picture gets a valid
            // image.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
            files.append(files.length() == 0 ? "" : ",").append(f.getAbsolutePath());
        }
        // The property is set only around the press and the result delivery, then cleared, so the
        // next pick in the same test sees only its own files.
        System.setProperty("picture.files", files.toString());
        button.performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        System.clearProperty("picture.files");
    }

    /**
     * Returns the most recently shown dialog; it is stale if the click just made showed none.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A certified user opens the circle form from the publish sheet and publishes a circle with its tag, city, cover and logo. */
    @Test
    public void circleIsPublishedFromTheSheet() throws Exception {
        User me = Backend.signIn("13761000001");
        me.put("authType", "Person"); // certified: the review is the backend's
        // A bare activity hosts the publish sheet; the callback does nothing.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindowPublishUtils.getInstance().getShareDialog(host, () -> { });
        dialog().findViewById(R.id.li_publish_business).performClick();
        // The form starts only after the sheet's certification check; the uncertified case below
        // shows that check by its toast instead.
        Backend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        PublishBusinessCircleActivity form = open(PublishBusinessCircleActivity.class, shadowOf(host).getNextStartedActivity());
        type(form, R.id.ced_business_name, "杭州茶商会");
        click(form, R.id.li_business_mark);
        // The tag at index 1 is stored as 科技.
        pickTag(1);
        click(form, R.id.li_business_city);
        pickCity(form, "成都市");
        assertEquals("成都市", text(form, R.id.tv_business_city));
        type(form, R.id.ced_business_intro, "品茶论道");
        // The counter shows four characters of the 500 allowed.
        assertEquals("4/500", text(form, R.id.tv_business_intronum));
        pickPictures(form, form.findViewById(R.id.li_business_cover), "cover.png");
        pickPictures(form, form.findViewById(R.id.li_business_logo), "logo.png");
        click(form, R.id.btn_nav_right);
        Backend.waitFor(form::isFinishing);
        Map<String, Object> c = Store.circles.get(0);
        assertEquals(me.id, c.get("accountInfoId"));
        assertEquals("杭州茶商会", c.get("title"));
        assertEquals("科技", c.get("tag"));
        assertEquals("成都市", c.get("areaName"));
        // isFree is "1" although no fee was entered.
        assertEquals("1", c.get("isFree"));
        // Cover and logo are stored as file ids that resolve to non-empty bytes.
        assertTrue(Store.files.get(c.get("cover")).length > 0);
        assertTrue(Store.files.get(c.get("logo")).length > 0);
    }

    /** The sheet's check: an uncertified user is told so and the form does not open. */
    @Test
    public void uncertifiedUserGetsNoCircleForm() {
        Backend.signIn("13761000002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindowPublishUtils.getInstance().getShareDialog(host, () -> { });
        dialog().findViewById(R.id.li_publish_business).performClick();
        Backend.waitFor(() -> "请先完成实名或企业认证".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the queue is empty and returns null.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The form checks: a circle without a name, then without a cover, is not sent. */
    @Test
    public void circleFormAsksForNameAndCover() {
        Backend.signIn("13761000003");
        PublishBusinessCircleActivity form = open(PublishBusinessCircleActivity.class, new Intent());
        click(form, R.id.btn_nav_right);
        assertEquals("请输入商圈名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ced_business_name, "读书会");
        click(form, R.id.li_business_mark);
        pickTag(0);
        click(form, R.id.li_business_city);
        pickCity(form, "北京市");
        type(form, R.id.ced_business_intro, "每周一书");
        click(form, R.id.btn_nav_right);
        // The name, tag, city and introduction are all filled, so the cover is the check that
        // stops this submission.
        assertEquals("请上传平台封面", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Legacy, with the current form's edit: my circle is opened and edited; a joined circle is quit; my circle is deleted. */
    @Test
    public void myCirclesAreEditedQuitAndDeleted() throws Exception {
        User other = Backend.signIn("13761000004");
        Map<String, Object> joined = Publish.add(Store.circles, other);
        joined.put("title", "设计圈");
        User me = Backend.signIn("13761000005");
        Members.join((String) joined.get("blockbusId"), me);
        Map<String, Object> mine = Publish.add(Store.circles, me);
        mine.put("title", "茶友会");
        mine.put("brief", "喝茶");
        mine.put("tag", "餐饮");
        mine.put("isFree", "1");
        mine.put("areaId", "110100");
        mine.put("areaName", "北京市");
        // The cover is saved as a backend file, so the edit form has a picture to load.
        mine.put("cover", backend.Profile.saveFile(new byte[]{1, 2, 3}));
        MyBusinessCircleActivity screen = open(MyBusinessCircleActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("茶友会", ((TextView) laidOut(list, 0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        PublishBusinessCircleActivity form = open(PublishBusinessCircleActivity.class, shadowOf(screen).getNextStartedActivity());
        // Waits for both the name and the cover string, since the cover is loaded asynchronously;
        // saving earlier would hit the cover check.
        Backend.waitFor(() -> "茶友会".equals(text(form, R.id.ced_business_name)) && !form.getCover_picstr().isEmpty());
        assertEquals("北京市", text(form, R.id.tv_business_city));
        type(form, R.id.ced_business_name, "茶友之家");
        click(form, R.id.btn_nav_right);
        Backend.waitFor(form::isFinishing);
        assertEquals("茶友之家", mine.get("title"));
        // Fields left untouched, such as the city, keep their stored values after the edit.
        assertEquals("北京市", mine.get("areaName"));

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The second tab lists joined circles; pressing delete there quits the circle instead of
        // deleting it.
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> list.getChildCount() == 1 && "设计圈".equals(((TextView) laidOut(list, 0).findViewById(R.id.tv_title)).getText().toString()));
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "已退出商圈".equals(ShadowToast.getTextOfLatestToast()));
        // Quitting empties the member list of the joined circle.
        assertTrue(Members.joined.get(joined.get("blockbusId")).isEmpty());

        tabs.getTabAt(0).select();
        // A visible edit view marks a row of my own circles, so the poll does not act on a row
        // still left from the joined tab.
        Backend.waitFor(() -> list.getChildCount() == 1 && laidOut(list, 0).findViewById(R.id.tv_edit).isShown());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Store.circles.contains(mine));
    }

    /** An activity is published with its tag, kind, city, times, place, fee, cover and its details written in the editor. */
    @Test
    public void activityIsPublished() throws Exception {
        User me = Backend.signIn("13761000006");
        PublishActivityActivity form = open(PublishActivityActivity.class, new Intent());
        type(form, R.id.ced_activity_name, "春季茶会");
        type(form, R.id.ced_activity_zbf, "茶友会");
        click(form, R.id.li_activity_mark);
        // The tag at index 2 is stored as 聚会.
        pickTag(2);
        click(form, R.id.li_activity_type);
        // 线下 is stored as onLine "0".
        pickRow("线下");
        click(form, R.id.li_publishac_city);
        pickCity(form, "杭州市");
        click(form, R.id.li_activity_starttime);
        // The time sheet's confirm accepts its preset time; the start is then compared with the
        // stored openDate.
        dialog().findViewById(R.id.tv_time_popu_sure).performClick();
        click(form, R.id.li_activity_endtime);
        dialog().findViewById(R.id.tv_time_popu_sure).performClick();
        type(form, R.id.ced_activity_address, "西湖边");
        type(form, R.id.ced_activity_num, "30");
        type(form, R.id.ced_activity_mobile, "13761000006");
        // A cost of 50 makes the activity paid: isFree "0" and money "50".
        type(form, R.id.ced_activity_cost, "50");
        pickPictures(form, form.findViewById(R.id.gv_activity_pic_good), "a.png");
        click(form, R.id.tv_textwithpic);
        NewActivityNoteActivity note = open(NewActivityNoteActivity.class, shadowOf(form).getNextStartedActivity());
        // The editor's first child holds the content parts; the last part is the editable text
        // block.
        ViewGroup parts = (ViewGroup) ((ViewGroup) note.findViewById(R.id.et_new_content)).getChildAt(0);
        ((EditText) parts.getChildAt(parts.getChildCount() - 1)).setText("品茶、赏景");
        click(note, R.id.tv_nav_right);
        assertTrue(note.isFinishing());
        click(form, R.id.btn_nav_right);
        Backend.waitFor(form::isFinishing);
        Map<String, Object> a = Publish.activities.get(0);
        assertEquals(me.id, a.get("accountInfoId"));
        assertEquals("春季茶会", a.get("title"));
        assertEquals("聚会", a.get("tag"));
        assertEquals("0", a.get("onLine"));
        assertEquals("杭州市", a.get("areaName"));
        assertEquals("0", a.get("isFree"));
        assertEquals("50", a.get("money"));
        assertEquals(text(form, R.id.tv_activity_starttime), a.get("openDate"));
        // Checks with contains, so any markup the editor wraps around the text does not matter.
        assertTrue(((String) a.get("brief")).contains("品茶、赏景"));
        assertTrue(Store.files.get(a.get("cover")).length > 0);
    }

    /** Edit: my activity's form is filled from it; a changed title is saved to the same activity. */
    @Test
    public void activityIsEdited() {
        User me = Backend.signIn("13761000007");
        // Publish.add creates a record for me with a blockbusId; the loop then fills its fields.
        Map<String, Object> a = Publish.add(Publish.activities, me);
        for (String[] kv : new String[][]{{"title", "读书沙龙"}, {"sponsor", "书友会"}, {"tag", "沙龙"}, {"onLine", "1"},
                {"openDate", "2030-01-01 10:00"}, {"closeDate", "2030-01-01 12:00"}, {"signLimit", "20"},
                {"contact", "13761000007"}, {"isFree", "1"}, {"topMark", "0"}, {"brief", "<p>共读一本书</p>"},
                {"areaId", "110100"}, {"areaName", "北京市"}}) {
            a.put(kv[0], kv[1]);
        }
        a.put("cover", backend.Profile.saveFile(new byte[]{1, 2, 3}));
        // The count is recorded to prove that saving the edit adds no new record.
        int count = Publish.activities.size();
        PublishActivityActivity form = open(PublishActivityActivity.class, new Intent().putExtra("id", (String) a.get("blockbusId")));
        Backend.waitFor(() -> "读书沙龙".equals(text(form, R.id.ced_activity_name)) && !form.getCover_picstr().isEmpty());
        assertEquals("线上", text(form, R.id.tv_activity_type));
        // The online kind shows 线上, and with isFree "1" the money row is hidden.
        assertFalse(form.findViewById(R.id.li_publish_activitymoney).isShown());
        type(form, R.id.ced_activity_name, "读书沙龙第二期");
        click(form, R.id.btn_nav_right);
        Backend.waitFor(form::isFinishing);
        assertEquals(count, Publish.activities.size());
        assertEquals("读书沙龙第二期", a.get("title"));
        // Fields the form did not change, such as the HTML brief and isFree, keep their stored
        // values.
        assertEquals("<p>共读一本书</p>", a.get("brief"));
        assertEquals("1", a.get("isFree"));
    }

    /** The form checks: no name, then (everything else filled but the kind) the kind is asked for. */
    @Test
    public void activityFormAsksForNameAndKind() {
        Backend.signIn("13761000008");
        PublishActivityActivity form = open(PublishActivityActivity.class, new Intent());
        click(form, R.id.btn_nav_right);
        assertEquals("请输入活动主题", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ced_activity_name, "茶会");
        type(form, R.id.ced_activity_zbf, "茶友会");
        click(form, R.id.li_activity_mark);
        pickTag(0);
        // The city, times and other fields are still empty, yet the kind is what gets asked for,
        // so the form checks the kind before those fields.
        click(form, R.id.btn_nav_right);
        assertEquals("请选择活动类型", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** A moment with two pictures, a city and friends-only visibility is published. */
    @Test
    public void momentIsPublished() throws Exception {
        User me = Backend.signIn("13761000009");
        PublishDynamicActivity form = open(PublishDynamicActivity.class, new Intent());
        type(form, R.id.ced_dynamic, "今天的茶不错");
        RecyclerView pics = form.findViewById(R.id.publish_imgs);
        // While the list is empty, the first row is the add slot; its picture view opens the
        // picker.
        pickPictures(form, laidOut(pics, 0).findViewById(R.id.imv_dynamic_pic), "a.png", "b.png");
        assertEquals(3, pics.getAdapter().getItemCount()); // two pictures and the add slot
        click(form, R.id.li_dynamic_city);
        pickCity(form, "成都市");
        click(form, R.id.li_dynamic_whocansee);
        WhoCanSeeActivity who = open(WhoCanSeeActivity.class, shadowOf(form).getNextStartedActivity());
        // Choosing friends-only on the visibility screen shows up in the form's label at once.
        click(who, R.id.li_whocansee_onlyfri);
        assertEquals("好友可见", text(form, R.id.tv_pudy_whocansee));
        click(form, R.id.btn_nav_right);
        Backend.waitFor(form::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The newest moment is the last in Moments.all.
        Map<String, Object> m = Moments.all.get(Moments.all.size() - 1);
        assertEquals(me.id, m.get("accountInfoId"));
        assertEquals("今天的茶不错", m.get("cricleContent"));
        // The two pictures are stored as one comma-separated string of two entries.
        assertEquals(2, ((String) m.get("cricleImages")).split(",").length);
        assertEquals("成都市", m.get("location"));
        assertEquals("FRIEND_ONLY", m.get("scope"));
    }

    /** The form check: an empty moment is not sent. */
    @Test
    public void emptyMomentIsRefused() {
        Backend.signIn("13761000010");
        int before = Moments.all.size();
        PublishDynamicActivity form = open(PublishDynamicActivity.class, new Intent());
        click(form, R.id.btn_nav_right);
        // The looper is idled so the work posted by the click runs before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("填写动态内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Moments.all.size());
    }

    /** A venture-investment opportunity is published with its tag, city, amount, stage and cover, then edited. */
    @Test
    public void opportunityIsPublishedAndEdited() throws Exception {
        User me = Backend.signIn("13761000011");
        PublishShangJiActivity form = open(PublishShangJiActivity.class, new Intent());
        click(form, R.id.li_sj_type);
        // Choosing 创业投资 reveals the venture section, whose fields the following steps fill.
        pickRow("创业投资");
        assertTrue(form.findViewById(R.id.li_cytz).isShown());
        type(form, R.id.ced_cytz_name, "智能茶具");
        click(form, R.id.li_cytz_mark); // the tags are fetched, then the sheet opens
        pickTag(0);
        // The tag at index 0 is shown as 投资.
        assertEquals("投资", text(form, R.id.tv_cytz_mark));
        click(form, R.id.li_cytz_city);
        pickCity(form, "深圳市");
        type(form, R.id.ced_cytz_cost, "100万");
        type(form, R.id.ced_cytz_mobile, "13761000011");
        type(form, R.id.ced_cytz_email, "tea@example.com");
        type(form, R.id.ced_cytz_intro, "寻找天使投资");
        // The stage is loaded asynchronously; submitting before it arrives would not store stage
        // "1".
        Backend.waitFor(() -> !form.getStage().isEmpty());
        pickPictures(form, form.findViewById(R.id.iv_cytz_cover), "c.png");
        click(form, R.id.btn_nav_right);
        Backend.waitFor(form::isFinishing);
        Map<String, Object> p = Publish.partners.get(0);
        assertEquals(me.id, p.get("accountInfoId"));
        // A venture opportunity is stored with partnerType "1".
        assertEquals("1", p.get("partnerType"));
        assertEquals("投资", p.get("tag"));
        assertEquals("深圳市", p.get("areaName"));
        assertEquals("100万", p.get("needMoney"));
        assertEquals("1", p.get("stage"));

        PublishShangJiActivity edit = open(PublishShangJiActivity.class, new Intent().putExtra("id", (String) p.get("blockbusId")));
        Backend.waitFor(() -> "智能茶具".equals(text(edit, R.id.ced_cytz_name)) && !edit.getCover_picstr().isEmpty());
        // When editing, the type label is rebuilt from the stored partnerType.
        assertEquals("创业投资", text(edit, R.id.tv_sj_mark));
        assertEquals("100万", text(edit, R.id.ced_cytz_cost));
        type(edit, R.id.ced_cytz_name, "智能茶具二代");
        click(edit, R.id.btn_nav_right);
        Backend.waitFor(edit::isFinishing);
        // Saving the edit updates the same record in place.
        assertEquals("智能茶具二代", p.get("title"));
        assertEquals("深圳市", p.get("areaName"));
    }

    /** An edited franchise, then a project, gets each stored amount back in its own field. */
    @Test
    public void opportunityAmountsComeBackToTheirFields() {
        User me = Backend.signIn("13761000013");
        // partnerType "3" fills the franchise fields: joinMoney into the cost field and needMoney
        // into the investment field.
        Map<String, Object> franchise = item(Publish.partners, me, "partnerType", "3", "title", "茶饮连锁",
                "joinMoney", "5万", "needMoney", "30万");
        // partnerType "2" fills the project fields, where needMoney goes into that section's
        // investment field.
        Map<String, Object> project = item(Publish.partners, me, "partnerType", "2", "title", "茶园合作", "needMoney", "80万");
        PublishShangJiActivity edit = open(PublishShangJiActivity.class, new Intent().putExtra("id", (String) franchise.get("blockbusId")));
        Backend.waitFor(() -> "茶饮连锁".equals(text(edit, R.id.ced_sjdl_name)));
        assertEquals("5万", text(edit, R.id.ced_sjdl_cost));
        assertEquals("30万", text(edit, R.id.ced_sjdl_tzmoney));
        PublishShangJiActivity other = open(PublishShangJiActivity.class, new Intent().putExtra("id", (String) project.get("blockbusId")));
        Backend.waitFor(() -> "茶园合作".equals(text(other, R.id.ced_sjxm_name)));
        assertEquals("80万", text(other, R.id.ced_sjxm_tzmoney));
    }

    /** The form checks: a franchise without a brand name, then with a wrong phone number, is not sent. */
    @Test
    public void opportunityFormAsksForNameAndPhone() {
        Backend.signIn("13761000012");
        PublishShangJiActivity form = open(PublishShangJiActivity.class, new Intent());
        // With no type picked, the form starts on the franchise section, whose brand name is
        // checked first.
        click(form, R.id.btn_nav_right);
        assertEquals("请输入品牌名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ced_sjdl_name, "茶饮连锁");
        click(form, R.id.li_sj_dijmmark);
        pickTag(3);
        click(form, R.id.li_dijm_city);
        pickCity(form, "上海市");
        type(form, R.id.ced_sjdl_cost, "5万");
        type(form, R.id.ced_sjdl_tzmoney, "30万");
        // A five-digit number fails the phone check even though every other field is filled.
        type(form, R.id.ced_sjdl_mobile, "12345");
        click(form, R.id.btn_nav_right);
        assertEquals("请输入正确的咨询电话", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
