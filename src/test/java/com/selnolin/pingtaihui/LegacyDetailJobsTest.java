/*
 * Robolectric tests drive the older detail screens: the VIP center, my think-tank and partnership
 * lists, a person's page and their contacts, a team page and business circles. Each test signs in
 * with Backend.signIn and seeds backend stores with the Screens helpers before it builds the
 * activity. It then polls with Backend.waitFor until the asynchronous load shows up, taps views,
 * and asserts on toasts, on the intent the screen started, and on the stores themselves. The
 * stores are shared objects that the screens change, so tests read them directly (Publish.thinks,
 * Members.joined) to check what a tap did. The helpers joinCircle and confirmJoin must be called
 * in that order, because the first tap raises the dialog the second answers.
 */
package com.selnolin.pingtaihui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.Members;
import backend.Messages;
import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.item;
import static testutil.Screens.row;
import static testutil.Screens.scrollToEnd;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** Legacy detail pages (a person, a team, a business circle), my think-tank entries and partnerships, the VIP center. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDetailJobsTest {

    /**
     * Looks up the member list under the item's blockbusId and matches a member whose
     * accountInfoId equals the user's id; an item nobody has joined yet has no entry, so
     * getOrDefault gives an empty list and the answer is false rather than a null dereference.
     */
    private static boolean joined(Map<String, Object> item, User u) {
        return Members.joined.getOrDefault((String) item.get("blockbusId"), Collections.emptyList()).stream()
                .anyMatch(m -> u.id.equals(m.get("accountInfoId")));
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog, so it assumes the tap
     * just before has put a confirmation dialog on screen.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A gold member sees the tier, its expiry and its limits, the tiers side by side (more on a tap), and goes on to renew. */
    @Test
    @SuppressWarnings("unchecked")
    public void vipCenterShowsMyTierAndComparesTiers() {
        User me = Backend.signIn("13746000001");
        // The vipInfo map is changed in place after sign-in, so the screen built next reads the
        // tier and expiry set here.
        Map<String, Object> vip = (Map<String, Object>) me.get("vipInfo");
        // The assertions below show the screen must render code "2" as 黄金会员.
        vip.put("vipTypeCode", "2");
        vip.put("expiryDate", "2027-01-31");
        VipCenterActivity screen = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // The comparison table is filled asynchronously; five rows in layTop means it has finished
        // loading.
        Backend.waitFor(() -> screen.layTop.getChildCount() == 5);
        assertEquals("黄金会员", screen.tvHuangguan.getText().toString());
        assertEquals("到期时间：2027-01-31", screen.tvDate.getText().toString());
        // The limit shown for the current tier matches its column in the first comparison row:
        // that row holds 1, 3, 5, 10 for the four tiers, and the third column, 5, is the one for
        // this member.
        assertEquals("5", screen.tvCanBusnum.getText().toString());
        View first = screen.layTop.getChildAt(0);
        assertEquals("可创建商圈数", text(first, R.id.tv_title));
        assertEquals(Arrays.asList("1", "3", "5", "10"), Arrays.asList(text(first, R.id.tv_1), text(first, R.id.tv_2),
                text(first, R.id.tv_3), text(first, R.id.tv_4)));
        // Row index 3 is the visitors row, where some tiers show an icon instead of text, so the
        // text views are hidden there.
        View visitors = screen.layTop.getChildAt(3);
        assertEquals(View.GONE, visitors.findViewById(R.id.tv_1).getVisibility()); // a cross for the plain tier
        assertEquals(View.GONE, visitors.findViewById(R.id.tv_2).getVisibility()); // a tick for silver
        assertEquals("专属标识", text(screen.layBottom.getChildAt(0), R.id.tv_title));
        // The bottom bar opens the extra comparison rows that layBottom holds.
        screen.relBottom.performClick();
        assertEquals(View.VISIBLE, screen.layBottom.getVisibility());
        // Lets queued main-loop work run before the buy button is read and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("升级/续费", screen.btBuy.getText().toString());
        screen.btBuy.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again (later tests too)
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("黄金会员", buy.getStringExtra("name"));
        // isUp is true because the member already holds a tier, so the purchase screen treats the
        // visit as an upgrade or renewal.
        assertTrue(buy.getBooleanExtra("isUp", false));
    }

    /** My think-tank entries are listed; a row opens the entry, edit opens the form, delete (confirmed) removes it. */
    @Test
    public void myThinkTankEntriesAreOpenedEditedAndDeleted() {
        User me = Backend.signIn("13746000002");
        // Another user's entry is seeded so the count of 2 below proves the list keeps only the
        // signed-in user's entries.
        item(Publish.thinks, user("13746000003", "李四"), "title", "别人的智囊");
        Map<String, Object> old = item(Publish.thinks, me, "title", "财税顾问");
        // Created after the other entry, this one must appear first, as the top-row assertion
        // shows, which makes the list newest first.
        Map<String, Object> mine = item(Publish.thinks, me, "title", "法律顾问");
        MyThinkActivity screen = Robolectric.buildActivity(MyThinkActivity.class).setup().get();
        Backend.waitFor(() -> screen.recruitmentRecl.getAdapter().getItemCount() == 2);
        View top = row(screen.recruitmentRecl, 0);
        assertEquals("法律顾问", text(top, R.id.tv_title));
        top.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZhiNangRemitXQActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine.get("blockbusId"), open.getStringExtra("Id"));
        // Opening passes the id under "Id", while editing passes it under "id" together with
        // isEdit 1.
        top.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishThinkActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine.get("blockbusId"), edit.getStringExtra("id"));
        assertEquals(1, edit.getIntExtra("isEdit", 0));
        // Row 1 is the older entry, so deleting it should leave only the newer one.
        row(screen.recruitmentRecl, 1).findViewById(R.id.tv_delete).performClick();
        confirm();
        // Deletion goes through the backend asynchronously; the toast is the signal that the list
        // and store have been updated.
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.recruitmentRecl.getAdapter().getItemCount());
        assertFalse(Publish.thinks.contains(old));
        assertTrue(Publish.thinks.contains(mine));
    }

    /** Legacy: my partnerships are listed; edit opens the release form on the row. */
    @Test
    public void myPartnershipsAreListedAndEdited() {
        User me = Backend.signIn("13746000004");
        Map<String, Object> mine = item(Publish.partners, me, "title", "连锁加盟");
        MyPartnershipActivity screen = Robolectric.buildActivity(MyPartnershipActivity.class).setup().get();
        Backend.waitFor(() -> screen.recruitmentRecl.getAdapter().getItemCount() == 1);
        View top = row(screen.recruitmentRecl, 0);
        assertEquals("连锁加盟", text(top, R.id.tv_title));
        top.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReleasePartnershipActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine.get("blockbusId"), edit.getStringExtra("id"));
    }

    /** Legacy: a person's page shows their profile, strengths and skills; I follow them and open their contacts. */
    @Test
    public void personPageIsFollowed() {
        User me = Backend.signIn("13746000005");
        User p = user("13746000006", "王五");
        p.put("positionName", "经理");
        // goodAt is a comma-separated string, so these two values become the two cells counted in
        // gvPersonalArea.
        p.put("goodAt", "互联网,金融");
        p.put("abilities", Collections.singletonList(Collections.singletonMap("abilityName", "融资")));
        me.put("userName", "我");
        // Making the signed-in user a friend of this person puts "我" into the person's contacts
        // grid checked below.
        Messages.befriend(p.id, me.id);
        PersonalRemitXQActivity screen = Robolectric.buildActivity(PersonalRemitXQActivity.class,
                new Intent().putExtra("Id", p.id)).setup().get();
        Backend.waitFor(() -> "王五".equals(screen.tvName.getText().toString()));
        assertEquals("职务：经理", screen.tvJob.getText().toString());
        assertEquals(2, screen.gvPersonalArea.getAdapter().getCount());
        assertEquals("融资", text(screen.liPersonalSkills.getChildAt(0), R.id.tv_problemname));
        // Asks the grid's adapter to build its first cell directly rather than relying on laid-out
        // children.
        assertEquals("我", text(screen.gvPersonals.getAdapter().getView(0, null, screen.gvPersonals), R.id.tv_name));
        assertEquals("关注(0)", screen.tvFocusnum.getText().toString());
        screen.findViewById(R.id.li_focuse).performClick();
        // Following updates both the label and the count, from 关注(0) to 已关注(1), once the backend
        // call returns.
        Backend.waitFor(() -> "已关注(1)".equals(screen.tvFocusnum.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.li_allpeople).performClick();
        Intent all = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalAllPeopleActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(p.id, all.getStringExtra("Id"));
    }

    /** Legacy: a person's contacts come a page at a time; scrolling to the end adds the rest once. */
    @Test
    public void allContactsLoadAPageAtATime() {
        Backend.signIn("13746000031");
        User p = user("13746000032", "王五");
        // Twelve friends, each with a distinct new account, are two more than the first page of
        // ten holds.
        for (int i = 0; i < 12; i++) Messages.befriend(p.id, user("137460001" + (10 + i), "友" + i).id);
        PersonalAllPeopleActivity screen = Robolectric.buildActivity(PersonalAllPeopleActivity.class,
                new Intent().putExtra("Id", p.id)).setup().get();
        Backend.waitFor(() -> screen.recycleList.getAdapter().getItemCount() == 10);
        scrollToEnd(screen.recycleList);
        // Waits for any change from ten, then checks the total is exactly 12, so the remaining two
        // must arrive in a single page without duplicates.
        Backend.waitFor(() -> screen.recycleList.getAdapter().getItemCount() != 10);
        assertEquals(12, screen.recycleList.getAdapter().getItemCount());
    }

    /** Legacy: I may comment on a team only once I joined it; I join, comment, and quit. */
    @Test
    public void teamIsJoinedCommentedAndQuit() {
        User me = Backend.signIn("13746000007");
        // The team belongs to another user, so the signed-in user starts outside it and sees the
        // join label.
        Map<String, Object> team = item(Publish.teams, user("13746000008", "赵六"), "title", "设计团队", "brief", "品牌设计");
        TeamRemitXQActivity screen = Robolectric.buildActivity(TeamRemitXQActivity.class,
                new Intent().putExtra("Id", (String) team.get("blockbusId"))).setup().get();
        Backend.waitFor(() -> "申请加入".equals(screen.tvTeamApplay.getText().toString()));
        screen.findViewById(R.id.li_team_comment).performClick();
        // The refusal is checked right after the tap, with no wait, because it is decided from the
        // join state already on screen.
        assertEquals("请先加入团队~", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.li_team_applayjoin).performClick();
        Backend.waitFor(() -> "退出团队".equals(screen.tvTeamApplay.getText().toString()));
        // Checks membership in the store itself, not only the label on screen.
        assertTrue(joined(team, me));
        screen.findViewById(R.id.li_team_comment).performClick();
        // After joining, the comment tap opens a dialog with a text box and a send button.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.moments_hint)).setText("想加入");
        d.findViewById(R.id.moments_send).performClick();
        Backend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the comment tab of the first row reloads the list, which then has two rows with
        // the new comment in the second.
        row(screen.recycleList, 0).findViewById(R.id.rb_comment).performClick();
        Backend.waitFor(() -> screen.recycleList.getAdapter().getItemCount() == 2);
        assertEquals("想加入", text(row(screen.recycleList, 1), R.id.tv_comment_content));
        // The same join control quits once the user is a member, and the label goes back to 申请加入.
        screen.findViewById(R.id.li_team_applayjoin).performClick();
        Backend.waitFor(() -> "申请加入".equals(screen.tvTeamApplay.getText().toString()));
        assertEquals("已退出团队", ShadowToast.getTextOfLatestToast());
        assertFalse(joined(team, me));
    }

    /** Opens a circle of another user and taps the bottom bar ("发表话题": join first). */
    private static BusinessCircleXQActivity joinCircle(Map<String, Object> circle) {
        // The circle's id is passed under "Id", the key the detail screen reads.
        BusinessCircleXQActivity screen = Robolectric.buildActivity(BusinessCircleXQActivity.class,
                new Intent().putExtra("Id", (String) circle.get("blockbusId"))).setup().get();
        // The adapter is set only after the circle loads, so the null check keeps the wait from
        // failing while it is still missing.
        Backend.waitFor(() -> screen.recycleList.getAdapter() != null && screen.recycleList.getAdapter().getItemCount() == 1);
        // Tapping the bottom bar as a non-member asks to join instead of opening the topic form.
        screen.liBottom.performClick();
        return screen;
    }

    /** Waits for the join question (not the loading dialog), says yes; returns the question. */
    private static String confirmJoin() {
        // The latest AlertDialog may be the loading dialog, so this waits for one that is showing
        // and whose message mentions 加入.
        Backend.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains("加入");
        });
        // String.valueOf turns a missing message into the text "null" rather than throwing, so a
        // missing message still fails the callers' checks without an exception.
        String question = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        return question;
    }

    /** Legacy: a free circle is joined at once, then its topic form opens; a paid one costs its coins; one that checks takes an application. */
    @Test
    public void circlesAreJoinedFreePaidOrByApproval() {
        User me = Backend.signIn("13746000009");
        User owner = user("13746000010", "钱七");
        // Free (FR_0), no coins and no approval check (CH_0): joining should take effect straight
        // away.
        Map<String, Object> free = item(Store.circles, owner, "title", "创业圈", "isFree", "FR_0", "huiCoin", "0", "isCheck", "CH_0");
        BusinessCircleXQActivity screen = joinCircle(free);
        assertEquals("您还没有加入该商圈，确定要加入么？", confirmJoin());
        Backend.waitFor(() -> "您已成功加入该商圈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(joined(free, me));
        // Now that the user is a member, the same tap opens the topic form instead of the join
        // question.
        screen.liBottom.performClick();
        Intent topic = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessCirclePublishActivity.class.getName(), topic.getComponent().getClassName());

        // The balance is set to 20, enough for the 15-coin circle below.
        me.put("balance", "20");
        Map<String, Object> paid = item(Store.circles, owner, "title", "投资圈", "isFree", "FR_1", "huiCoin", "15", "isCheck", "CH_0");
        joinCircle(paid);
        // The question for a paid circle names its price.
        assertTrue(confirmJoin().contains("需要花费15汇币"));
        Backend.waitFor(() -> joined(paid, me) && "您已成功加入该商圈".equals(ShadowToast.getTextOfLatestToast()));
        // The price is taken from the balance: 20 minus 15 leaves 5, compared with a delta of 0.
        assertEquals(5, Double.parseDouble(me.s("balance")), 0);

        // CH_1 makes joining an application that waits for approval instead of immediate
        // membership.
        Map<String, Object> checked = item(Store.circles, owner, "title", "私董会", "isFree", "FR_0", "huiCoin", "0", "isCheck", "CH_1");
        BusinessCircleXQActivity apply = joinCircle(checked);
        confirmJoin();
        Backend.waitFor(() -> "您已成功提交申请，请耐心等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        apply.liBottom.performClick();
        // Tapping again while the application is pending gives a toast instead of a new question.
        assertEquals("您的加入申请正在审核中，请耐心等待审核通过。", ShadowToast.getTextOfLatestToast());
    }

    /** Legacy, a slip: a paid circle is not joined on a short balance; the circle is reported instead. */
    @Test
    public void paidCircleNeedsTheCoinsAndIsReported() {
        // No balance is set here, and the toast asserted below shows the signed-in user has fewer
        // than 10 coins.
        Backend.signIn("13746000011");
        Map<String, Object> paid = item(Store.circles, user("13746000012", "孙八"), "title", "高端圈", "isFree", "FR_1", "huiCoin", "10",
                "isCheck", "CH_0");
        BusinessCircleXQActivity screen = joinCircle(paid);
        // With too few coins the screen shows a toast instead of a join question, so no dialog is
        // confirmed here.
        Backend.waitFor(() -> "加入该商圈需要花费10汇币您的汇币余额不足!".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.li_bussiness_report).performClick();
        // Reporting asks for confirmation in a popup window; its confirm button starts the report
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(paid.get("blockbusId"), report.getStringExtra("id"));
        // The report carries the type "Commerce" together with the circle's id and title.
        assertEquals("Commerce", report.getStringExtra("type"));
        assertEquals("高端圈", report.getStringExtra("name"));
    }
}
