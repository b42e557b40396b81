/*
 * Robolectric tests for a team's page (TeamXQActivity) and a business circle's page
 * (BusinessXQActivity). They seed companies, circles and topics straight into the backend stores,
 * open a page with an "id" extra, and work it through its confirm dialogs, more menu, payment
 * choices and topic popups. The pages follow a click-then-dialog order: a tap shows a dialog, and
 * dialog() acts on the most recent one, so each confirm step must come right after the tap that
 * opened it. Assertions check both on-screen text and the stores Members.joined, Money.orders and
 * Publish.topics.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Members;
import backend.Money;
import backend.Publish;
import backend.Store;
import backend.User;
import share.HttpIP;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.row;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** A team's page (a company), a business circle's page with its topics and details. */
@RunWith(RobolectricTestRunner.class)
public class TeamCircleJobsTest {

    /**
     * id is typed Object so map values such as c.get("blockbusId") can be passed. A non-String
     * value throws ClassCastException.
     */
    private static <T extends Activity> T open(Class<T> screen, Object id) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("id", (String) id)).setup().get();
    }

    /**
     * Looks only in the most recently shown dialog. With no dialog shown, the call throws.
     */
    private static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Opens the more menu and taps an item of it. */
    private static void more(Activity page, int item) {
        page.findViewById(R.id.imv_ltitle_moreset).performClick();
        dialog(item).performClick();
    }

    /**
     * getNextStartedActivity removes the Intent it returns. Polling until one appears catches
     * starts that happen after a delay, and a second call for the same start returns nothing.
     */
    private static Intent next(Activity a) {
        Intent[] in = new Intent[1];
        Backend.waitFor(() -> (in[0] = shadowOf(a).getNextStartedActivity()) != null);
        return in[0];
    }

    /**
     * beGootAt holds two comma-separated items, which the page is expected to show as two children
     * of li_team_goodat. The owner's companyId ties the owner to this company.
     */
    private static Map<String, Object> company(String id, User owner, String name, String tel) {
        Map<String, Object> c = new HashMap<>();
        c.put("companyId", id);
        c.put("ownerId", owner.id);
        c.put("compName", name);
        c.put("compTel", tel);
        c.put("beGootAt", "设计,开发");
        Store.companies.put(id, c);
        owner.put("companyId", id);
        return c;
    }

    /**
     * isFree "1" makes a free circle, and "0" a paid one at money yuan. isCheck "1" makes joining
     * wait for the owner's approval. The brief is title + "的简介", which the details tab must show.
     */
    private static Map<String, Object> circle(User owner, String title, String isFree, String money, String isCheck) {
        Map<String, Object> c = Publish.add(Store.circles, owner);
        c.put("title", title);
        c.put("brief", title + "的简介");
        c.put("isFree", isFree);
        c.put("money", money);
        c.put("isCheck", isCheck);
        return c;
    }

    /** The view of a tab of the circle's pager (topics, details), once it is made. */
    private static View tab(BusinessXQActivity page, int i) {
        // Returns null until the pager has an adapter with more than i pages. After that, it
        // returns the view of the fragment that getItem(i) gives, which is null until that
        // fragment's view exists.
        PagerAdapter tabs = ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter();
        return tabs == null || tabs.getCount() <= i ? null : ((FragmentPagerAdapter) tabs).getItem(i).getView();
    }

    private static boolean joined(Map<String, Object> circle, User u) {
        // Members are stored by the circle's blockbusId; a missing entry counts as an empty list,
        // so the answer is false.
        return Members.joined.getOrDefault((String) circle.get("blockbusId"), new ArrayList<>()).stream()
                .anyMatch(m -> u.id.equals(m.get("accountInfoId")));
    }

    /** A team is commented, its comment liked, collected, called (the dialer), reported and its link copied. */
    @Test
    public void teamIsCommentedLikedCollectedCalledReportedShared() {
        Backend.signIn("13747000011").put("userName", "我");
        company("13747-co", user("13747000012", "赵总"), "极客团队", "02088886666");
        TeamXQActivity page = open(TeamXQActivity.class, "13747-co");
        Backend.waitFor(() -> "极客团队".equals(text(page, R.id.tv_teamxq_title)));
        assertEquals("人数：1", text(page, R.id.tv_teamxq_uname));
        // One child for each of the two beGootAt items.
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.li_team_goodat)).getChildCount());

        page.findViewById(R.id.li_pj).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText("想合作");
        box.getChildAt(1).performClick();
        // The comment count reaches 评论(1), row 0 shows my name, and liking that comment sets its
        // count to 1.
        Backend.waitFor(() -> "评论(1)".equals(text(page, R.id.tv_teamxq_num)));
        RecyclerView list = page.findViewById(R.id.recycle_listteam);
        assertEquals("我", text(row(list, 0), R.id.tv_sjpj_name));
        row(list, 0).findViewById(R.id.li_zan).performClick();
        Backend.waitFor(() -> "1".equals(text(row(list, 0), R.id.tv_topiczannum)));

        more(page, R.id.li_business_collect);
        Backend.waitFor(() -> "1".equals(text(page, R.id.tv_teamxq_collcctnum)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The call button asks for confirmation first; the confirm then starts ACTION_DIAL with
        // "tel:" plus compTel.
        page.findViewById(R.id.li_teamxq_call).performClick();
        dialog(R.id.tv_pop_ok).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02088886666", dial.getDataString());

        more(page, R.id.li_business_report);
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Reports from a team page carry type "Team"; the circle test expects "Commerce".
        assertEquals("Team", report.getStringExtra("type"));
        assertEquals("13747-co", report.getStringExtra("id"));
        assertEquals("极客团队", report.getStringExtra("name"));

        more(page, R.id.li_business_share);
        dialog(R.id.li_business_sharecopy).performClick();
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share menu's copy item puts HttpIP.ShareUrl on the clipboard.
        assertEquals(HttpIP.ShareUrl, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A slip: a team without a phone is not called. */
    @Test
    public void teamWithoutPhoneIsNotCalled() {
        Backend.signIn("13747000021");
        company("13747-co2", user("13747000022", "钱总"), "设计工作室", "");
        TeamXQActivity page = open(TeamXQActivity.class, "13747-co2");
        Backend.waitFor(() -> "设计工作室".equals(text(page, R.id.tv_teamxq_title)));
        // With compTel empty, li_teamxq_tel shows a toast and starts no activity.
        page.findViewById(R.id.li_teamxq_tel).performClick();
        assertEquals("暂无联系方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A free circle is joined, its details shown, its group chat opened, collected, reported and quit. */
    @Test
    public void freeCircleIsJoinedChattedCollectedReportedQuit() {
        User me = Backend.signIn("13747000031");
        // A free circle with no approval step: isFree "1", no money, isCheck "0".
        Map<String, Object> c = circle(user("13747000032", "圈主"), "创业圈", "1", "", "0");
        BusinessXQActivity page = open(BusinessXQActivity.class, c.get("blockbusId"));
        Backend.waitFor(() -> "加入商圈".equals(text(page, R.id.tv_joinbusiness)));
        assertEquals("创业圈", text(page, R.id.tv_businessxq_title));
        assertEquals("圈主", text(page, R.id.tv_businessxq_uname));
        page.findViewById(R.id.tv_joinbusiness).performClick();
        dialog(R.id.tv_pop_ok).performClick();
        Backend.waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // Joining rebuilds the tabs, so the test waits for the details tab to exist again before
        // reading it.
        Backend.waitFor(() -> tab(page, 1) != null); // the tabs are made again
        assertEquals("发表话题", text(page, R.id.tv_joinbusiness));
        assertTrue(joined(c, me));
        RecyclerView details = tab(page, 1).findViewById(R.id.recyclerview_xq);
        assertEquals("创业圈的简介", text(row(details, 0), R.id.tv_businessxq_intro));
        assertEquals("2人", text(row(details, 0), R.id.tv_business_xqnum));

        page.findViewById(R.id.tv_businessxq_joinql).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat Intent's URI has "chatroom" as its second path segment and the circle's id as
        // targetId.
        assertEquals("chatroom", chat.getData().getPathSegments().get(1));
        assertEquals(c.get("blockbusId"), chat.getData().getQueryParameter("targetId"));

        more(page, R.id.li_business_collect);
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        more(page, R.id.li_business_report);
        // next() is used because the report start may come after a delay.
        Intent report = next(page);
        assertEquals("Commerce", report.getStringExtra("type"));
        assertEquals(c.get("blockbusId"), report.getStringExtra("id"));
        more(page, R.id.li_business_backout);
        dialog(R.id.tv_pop_ok).performClick();
        // Quitting needs a confirm. The button then returns to 加入商圈, and the member entry is gone
        // from Members.joined.
        Backend.waitFor(() -> "已退出商圈".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> "加入商圈".equals(text(page, R.id.tv_joinbusiness)));
        assertFalse(joined(c, me));
    }

    /** A circle that checks leaves me waiting; a paid one stays unjoined when Alipay answers unpaid, and is joined
     *  when paid by balance. */
    @Test
    public void circlesAreJoinedByApprovalOrPaid() {
        User me = Backend.signIn("13747000041");
        me.put("balance", "50");
        User owner = user("13747000042", "圈主");
        Map<String, Object> asks = circle(owner, "私董会", "1", "", "1");
        BusinessXQActivity checked = open(BusinessXQActivity.class, asks.get("blockbusId"));
        Backend.waitFor(() -> "加入商圈".equals(text(checked, R.id.tv_joinbusiness)));
        checked.findViewById(R.id.tv_joinbusiness).performClick();
        dialog(R.id.tv_pop_ok).performClick();
        Backend.waitFor(() -> "等待审核".equals(text(checked, R.id.tv_joinbusiness)));
        checked.findViewById(R.id.tv_joinbusiness).performClick();
        assertEquals("圈主正在审核中...", ShadowToast.getTextOfLatestToast());
        assertFalse(joined(asks, me));

        // A paid circle at 30 with no approval; my balance of 50 covers it.
        Map<String, Object> c = circle(owner, "投资圈", "0", "30", "0");
        BusinessXQActivity page = open(BusinessXQActivity.class, c.get("blockbusId"));
        Backend.waitFor(() -> "加入商圈".equals(text(page, R.id.tv_joinbusiness)));
        page.findViewById(R.id.tv_joinbusiness).performClick();
        assertEquals("加入该商圈需要30元，确定要加入该商圈？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv));
        dialog(R.id.tv_pop_ok).performClick();
        dialog(R.id.li_pay_apliy).performClick();
        dialog(R.id.tv_pay).performClick();
        assertEquals(2, next(page).getIntExtra("type", 0));
        assertEquals("unpaid", Money.orders.get(Money.orders.size() - 1).get("status"));
        assertFalse(joined(c, me));

        page.findViewById(R.id.tv_joinbusiness).performClick();
        dialog(R.id.tv_pop_ok).performClick();
        dialog(R.id.tv_pay).performClick(); // the balance is enough: it is chosen
        Intent result = next(page);
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals("3", result.getStringExtra("from"));
        assertEquals("20", me.s("balance"));
        assertTrue(joined(c, me));
    }

    /** A slip: the group chat is not opened before joining. */
    @Test
    public void groupChatNeedsJoining() {
        Backend.signIn("13747000051");
        BusinessXQActivity page = open(BusinessXQActivity.class,
                circle(user("13747000052", "圈主"), "读书圈", "1", "", "0").get("blockbusId"));
        Backend.waitFor(() -> "加入商圈".equals(text(page, R.id.tv_joinbusiness)));
        page.findViewById(R.id.tv_businessxq_joinql).performClick();
        assertEquals("请先加入商圈再和大家聊天吧", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static Map<String, Object> topic(User author, String circleId, String content) {
        // The topic id is "talk-" plus content. Each topic is inserted at index 0, so after three
        // calls the store order is 广告, 第二个话题, 第一个话题.
        Map<String, Object> t = author.pick("accountInfoId");
        t.put("commerceTalkId", "talk-" + content);
        t.put("createDate", "2026-01-05 10:00");
        t.put("talkContent", content);
        t.put("talkImage", "");
        Publish.topics.computeIfAbsent(circleId, k -> new ArrayList<>()).add(0, t);
        return t;
    }

    /** Taps the more button of a topic row, an item of its menu, and confirms. */
    private static void onTopic(View topicRow, int item) {
        // The topic's more button opens a popup menu, and the chosen item then asks for a confirm
        // in a dialog.
        topicRow.findViewById(R.id.li_topic_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        dialog(R.id.tv_pop_ok).performClick();
    }

    /** The owner pins a topic of the circle (it comes first, marked) and deletes another. */
    @Test
    public void ownerPinsAndDeletesTopics() {
        User me = Backend.signIn("13747000061");
        String id = (String) circle(me, "我的圈", "1", "", "0").get("blockbusId");
        User member = user("13747000062", "成员");
        topic(member, id, "第一个话题");
        topic(member, id, "第二个话题");
        topic(member, id, "广告");
        BusinessXQActivity page = open(BusinessXQActivity.class, id);
        Backend.waitFor(() -> "发表话题".equals(text(page, R.id.tv_joinbusiness)));
        Backend.waitFor(() -> tab(page, 0) != null);
        RecyclerView topics = tab(page, 0).findViewById(R.id.recycle_topic);
        assertEquals(4, topics.getAdapter().getItemCount()); // the header and three topics
        // Adapter row 0 is the header, so rows 1–3 show the store order and 第一个话题 is row 3.
        assertEquals("第一个话题", text(row(topics, 3), R.id.tv_topic_content));
        onTopic(row(topics, 3), R.id.lay_top);
        Backend.waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("第一个话题", text(row(topics, 1), R.id.tv_topic_content));
        // Pinning moves the topic to the first topic row with its top marker shown, and to index 0
        // of the store with isTop "1".
        assertEquals(View.VISIBLE, row(topics, 1).findViewById(R.id.imv_topic_top).getVisibility());
        List<Map<String, Object>> held = Publish.topics.get(id);
        assertEquals("第一个话题", held.get(0).get("talkContent"));
        assertEquals("1", held.get(0).get("isTop"));

        // After the pin, the order is header, 第一个话题, 广告, 第二个话题, so 广告 sits in row 2.
        assertEquals("广告", text(row(topics, 2), R.id.tv_topic_content));
        onTopic(row(topics, 2), R.id.lay_delete);
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, topics.getAdapter().getItemCount());
        // Deleting removes 广告 from the adapter (4 items to 3) and from the stored list (3 topics
        // to 2).
        assertEquals(2, held.size());
        assertFalse(held.stream().anyMatch(t -> "广告".equals(t.get("talkContent"))));
    }
}
