/*
 * Robolectric tests of the detail screens: signing up for free and paid activities, liking,
 * commenting on and answering a circle topic, and calling, commenting on, collecting, reporting
 * and sharing a business opportunity and a news article. The helpers wrap repeated steps. open
 * starts a screen with an "id" extra, dialog and send act on the newest dialog, next polls for the
 * screen an activity starts, activity seeds an activity record, and fill submits the sign-up form.
 * The tests seed records in the backend classes, then check both what the screens show and what
 * those classes hold afterwards.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Details;
import backend.Members;
import backend.Money;
import backend.Publish;
import backend.Store;
import backend.Topics;
import backend.User;
import share.HttpIP;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.row;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** Detail screens: an activity and signing up for it, a circle topic, a business opportunity, a news article. */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    /**
     * The id is cast to String for the "id" extra, so any non-String value fails here.
     */
    private static <T extends Activity> T open(Class<T> screen, Object id) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("id", (String) id)).setup().get();
    }

    /**
     * Looks the view up in whichever dialog opened last, so each call follows the dialog the
     * previous click opened.
     */
    private static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Types into the comment box (the latest dialog) and sends. */
    private static void send(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The comment box is assumed to be a dialog whose content root has one ViewGroup child,
        // holding the text field at index 0 and the send button at index 1.
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(text);
        box.getChildAt(1).performClick();
    }

    /** The next screen the activity starts, once it does. */
    private static Intent next(Activity a) {
        Intent[] in = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the poll keeps it in the array
        // for the caller.
        Backend.waitFor(() -> (in[0] = shadowOf(a).getNextStartedActivity()) != null);
        return in[0];
    }

    /**
     * isFree "1" makes the activity free and "0" makes it paid at the given money. The sign-up
     * limit of 10 is what the "1/10" count below depends on.
     */
    private static Object activity(User host, String title, String isFree, String money) {
        Map<String, Object> a = Publish.add(Publish.activities, host);
        a.put("title", title);
        a.put("isFree", isFree);
        a.put("money", money);
        a.put("signLimit", "10");
        return a.get("blockbusId");
    }

    private static void fill(Activity apply) {
        ((EditText) apply.findViewById(R.id.ced_applay_name)).setText("王五");
        ((EditText) apply.findViewById(R.id.ced_applay_tel)).setText("13744000011");
        // The title bar's right button submits the form.
        apply.findViewById(R.id.btn_nav_right).performClick();
    }

    /** A free activity is signed up for at once (a name is needed); a paid one stays unsigned when Alipay answers
     *  unpaid, and is signed up when paid by balance. */
    @Test
    public void signUpForFreeAndPaidActivities() {
        User me = Backend.signIn("13744000011");
        // A balance of 50 covers the paid activity's fee of 30.
        me.put("balance", "50");
        User host = user("13744000012", "主办人");
        Object free = activity(host, "读书会", "1", ""), paid = activity(host, "年会", "0", "30");
        ActivityXQActivity page = open(ActivityXQActivity.class, free);
        // The sign-up bar shows only once the page has loaded and the user has not signed up.
        Backend.waitFor(() -> page.findViewById(R.id.li_apply).getVisibility() == View.VISIBLE);
        RecyclerView list = page.findViewById(R.id.recycle_ac_pj);
        // The price and head count sit in row 0 of the page's list.
        assertEquals("价格：免费", text(row(list, 0), R.id.tv_acxq_price));
        page.findViewById(R.id.tv_activityxq_apply).performClick();
        ActivityApplyActivity apply = Robolectric.buildActivity(ActivityApplyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Submitting with an empty name is refused with a toast, and no screen starts.
        apply.findViewById(R.id.btn_nav_right).performClick();
        assertEquals("请输入你的姓名", ShadowToast.getTextOfLatestToast());
        fill(apply);
        ActivityApplyResultActivity result = Robolectric.buildActivity(ActivityApplyResultActivity.class, next(apply)).setup().get();
        assertEquals("报名成功!", text(result, R.id.tv_applayresult_mess));
        // The still-open detail page hides its sign-up bar once the sign-up is saved.
        Backend.waitFor(() -> page.findViewById(R.id.li_apply).getVisibility() == View.GONE);
        assertEquals("人数：1/10人", text(row(list, 0), R.id.tv_acxq_num));
        // The members screen takes its id under "Id", with a capital I, unlike the detail screens.
        ActivityMemberActivity members = Robolectric.buildActivity(ActivityMemberActivity.class,
                new Intent().putExtra("Id", (String) free)).setup().get();
        RecyclerView signed = members.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> signed.getAdapter().getItemCount() == 1);
        assertEquals("活动成员(1)", text(members, R.id.tv_nav_title));
        assertEquals("姓名：王五", text(row(signed, 0), R.id.tv_title));
        assertEquals("电话：13744000011", text(row(signed, 0), R.id.tv_phone));

        ActivityXQActivity paidPage = open(ActivityXQActivity.class, paid);
        Backend.waitFor(() -> paidPage.findViewById(R.id.li_apply).getVisibility() == View.VISIBLE);
        paidPage.findViewById(R.id.tv_activityxq_apply).performClick();
        ActivityApplyActivity pay = Robolectric.buildActivity(ActivityApplyActivity.class,
                shadowOf(paidPage).getNextStartedActivity()).setup().get();
        fill(pay);
        // A paid sign-up first asks for confirmation and then shows a payment dialog, where Alipay
        // is chosen.
        dialog(R.id.tv_pop_ok).performClick();
        dialog(R.id.li_pay_apliy).performClick();
        dialog(R.id.tv_pay).performClick();
        // The result screen gets type 2 when Alipay reports the order unpaid.
        assertEquals(2, next(pay).getIntExtra("type", 0));
        Map<String, Object> order = Money.orders.get(Money.orders.size() - 1);
        assertEquals("unpaid", order.get("status"));
        // getOrDefault returns an empty list when nobody has joined, so the size is 0 rather than
        // a null access.
        assertEquals(0, Members.joined.getOrDefault((String) paid, new ArrayList<>()).size());

        fill(pay);
        dialog(R.id.tv_pop_ok).performClick();
        // A fresh try: confirming, then paying without choosing a method.
        dialog(R.id.tv_pay).performClick(); // the balance is enough: it is chosen
        assertEquals(1, next(pay).getIntExtra("type", 0));
        // The balance drops from 50 by the fee of 30 to 20, and type 1 marks a successful payment.
        assertEquals("20", me.s("balance"));
        assertEquals(me.id, Members.joined.get((String) paid).get(0).get("accountInfoId"));
    }

    /** A member likes a circle topic, comments on it (not empty), answers a comment and likes it. */
    @Test
    public void topicIsLikedCommentedAndAnswered() {
        User me = Backend.signIn("13744000021");
        me.put("userName", "我");
        User owner = user("13744000022", "圈主");
        Map<String, Object> t = owner.pick("accountInfoId");
        t.put("commerceTalkId", "topic-13744000022");
        t.put("createDate", "2026-01-05 10:00");
        t.put("talkContent", "周末聚会");
        t.put("talkImage", "");
        // The topic is stored under the list of a new circle owned by its author.
        Publish.topics.computeIfAbsent((String) Publish.add(Store.circles, owner).get("blockbusId"), k -> new ArrayList<>()).add(t);
        // Topic pages are opened by commerceTalkId, not by blockbusId.
        TopicXQActivity page = open(TopicXQActivity.class, t.get("commerceTalkId"));
        Backend.waitFor(() -> "周末聚会".equals(text(page, R.id.tv_topicxq_content)));
        assertEquals("圈主", text(page, R.id.tv_topicxq_name));
        page.findViewById(R.id.li_topicxq_good).performClick();
        Backend.waitFor(() -> "1".equals(text(page, R.id.tv_topicxq_zannum)));
        // Topics.likes maps a topic id to the ids of the users who liked it.
        assertTrue(Topics.likes.get("topic-13744000022").contains(me.id));

        page.findViewById(R.id.li_pj).performClick();
        // A comment of only a space counts as empty and is refused.
        send(" ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send("几点开始？");
        RecyclerView list = page.findViewById(R.id.recyclerview_pj);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我", text(row(list, 0), R.id.tv_sjpj_name));
        // Tapping a comment's text opens the reply box for that comment.
        row(list, 0).findViewById(R.id.tv_sjpj_content).performClick();
        send("十点");
        // The answer appears as one child view in the comment's reply area.
        Backend.waitFor(() -> ((ViewGroup) row(list, 0).findViewById(R.id.li_topicxq_seconedpj)).getChildCount() == 1);
        // An answer shows as the replier's name, a colon and the text.
        assertEquals("我:十点", text(row(list, 0), R.id.tv_content));
        // The comment's own like button sits in the same row.
        row(list, 0).findViewById(R.id.li_zan).performClick();
        Backend.waitFor(() -> "1".equals(text(row(list, 0), R.id.tv_sjxq_zannum)));
    }

    /** A business opportunity is called (the dialer), commented, its comment liked; collected, reported and shared. */
    @Test
    public void opportunityIsCalledCommentedCollectedReportedShared() {
        User me = Backend.signIn("13744000031");
        Map<String, Object> p = Publish.add(Publish.partners, user("13744000032", "李总"));
        p.put("title", "连锁餐饮加盟");
        p.put("telephone", "13744000032");
        ShangJiXQActivity page = open(ShangJiXQActivity.class, p.get("blockbusId"));
        Backend.waitFor(() -> "连锁餐饮加盟".equals(text(page, R.id.tv_sjxq_title)));
        // Contacting first asks for confirmation; its OK button starts a dial intent for the
        // stored telephone.
        page.findViewById(R.id.li_sj_conact).performClick();
        dialog(R.id.tv_pop_ok).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13744000032", dial.getDataString());

        page.findViewById(R.id.li_pj).performClick();
        send("有兴趣");
        RecyclerView list = page.findViewById(R.id.recycle_sj_pj);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The comment counter is the page title's text, updated after the comment is sent.
        assertEquals("评价(1)", text(page, R.id.tv_pjnum));
        row(list, 0).findViewById(R.id.li_zan).performClick();
        Backend.waitFor(() -> "1".equals(text(row(list, 0), R.id.tv_pjzannum)));

        // Each menu action needs the menu opened again, as each choice closes the dialog.
        page.findViewById(R.id.imv_ltitle_moreset).performClick();
        dialog(R.id.li_business_collect).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.imv_ltitle_moreset).performClick();
        dialog(R.id.li_business_report).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // A report is tagged "Partner" and carries the opportunity's blockbusId.
        assertEquals("Partner", report.getStringExtra("type"));
        assertEquals(p.get("blockbusId"), report.getStringExtra("id"));
        page.findViewById(R.id.imv_ltitle_moreset).performClick();
        dialog(R.id.li_business_share).performClick();
        dialog(R.id.li_business_sharewchat).performClick(); // no share service: nothing opens
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A news article is collected; read again it shows as collected, and is liked, commented and its link copied. */
    @Test
    public void collectedNewsIsLikedCommentedShared() {
        Backend.signIn("13744000041");
        // The first preset article in Details.news is used.
        Object id = Details.news.get(0).get("blockbusId");
        NewXQActivity first = open(NewXQActivity.class, id);
        // The title is empty until the article has loaded.
        Backend.waitFor(() -> !text(first, R.id.tv_newsxq_title).isEmpty());
        first.findViewById(R.id.imv_ltitle_moreset).performClick();
        dialog(R.id.li_business_collect).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opening the same article a second time gives a page that knows it is already collected.
        NewXQActivity page = open(NewXQActivity.class, id);
        // The read count shows 2 on this second opening.
        Backend.waitFor(() -> "2".equals(text(page, R.id.tv_newxq_readnum)));
        page.findViewById(R.id.imv_ltitle_moreset).performClick();
        // The menu's collect entry now reads as already collected.
        assertEquals("已收藏", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_pop_collect));
        // The dialog is closed without choosing anything before the page is used again.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.li_newxq_zan).performClick();
        // The like count is shown with a text prefix, as "赞1".
        Backend.waitFor(() -> "赞1".equals(text(page, R.id.tv_newxq_zannum)));
        page.findViewById(R.id.li_newxq_pj).performClick();
        send("好文章");
        Backend.waitFor(() -> "评论(1)".equals(text(page, R.id.tv_newsxq_num)));
        RecyclerView list = page.findViewById(R.id.recycle_newxq);
        assertEquals("好文章", text(row(list, 0), R.id.tv_newxq_content));

        page.findViewById(R.id.imv_ltitle_moreset).performClick();
        dialog(R.id.li_business_share).performClick();
        // Copy puts HttpIP.ShareUrl on the clipboard and shows a toast.
        dialog(R.id.li_business_sharecopy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(HttpIP.ShareUrl, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
