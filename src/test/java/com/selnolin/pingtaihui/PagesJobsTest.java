/*
 * Robolectric tests for detail pages: another user's homepage and the legacy version of it, a
 * company's page with its employees, my own homepage and company in edit mode, a legacy circle
 * topic, and legacy partnership and think-tank details. Users, companies, circles, topics and
 * profiles are seeded into the static backend stores before the page is built. The tests then act
 * through the page's dialogs and popup windows and wait for toasts or label changes. They check
 * results in Messages.friends and blocks, Topics.likes, Members.joined, Store.companies, the user
 * maps and the intents the pages start. The layout helper must run before any lookup inside a
 * RecyclerView.
 */
package com.selnolin.pingtaihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Members;
import backend.Messages;
import backend.Publish;
import backend.Store;
import backend.Topics;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;

/** A user's homepage, a company's page and its employees, a circle topic (legacy), partnership and think-tank details. */
@RunWith(RobolectricTestRunner.class)
public class PagesJobsTest {

    private static User user(String mobile, String name) {
        // The token from Backend.newUser is resolved to the User map, and the display name is set
        // for the pages to show.
        User u = Store.byToken(Backend.newUser(mobile, "123456"));
        u.put("userName", name);
        return u;
    }

    private static View dialog(int id) {
        // Views of a dialog are reached through its window's decor view.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    private static void layout(View v) {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0 for both sides; the fixed 1000x4000 box
        // then gives the list room to lay out its rows so findViewById can reach them.
        v.measure(0, 0);
        v.layout(0, 0, 1000, 4000);
    }

    /** Another user's homepage: add them as a friend, chat, follow, report, then delete the friend. */
    @Test
    public void homepageAddChatFollowReportDelete() {
        User me = Backend.signIn("13732000001");
        User other = user("13732000002", "李四");
        other.put("positionName", "经理");
        // The newer homepage takes the user id as "id"; the legacy page takes it as "Id".
        PerMessageActivity screen = Robolectric.buildActivity(PerMessageActivity.class, new Intent().putExtra("id", other.id)).setup().get();
        TextView add = screen.findViewById(R.id.tv_personalmess_addfri);
        Backend.waitFor(() -> "李四".equals(text(screen.getWindow().getDecorView(), R.id.tv_per_uname)));
        assertEquals("加好友", add.getText().toString());
        assertEquals("13732000002", text(screen.getWindow().getDecorView(), R.id.tv_per_tel));
        // The same button first adds the friend; its label then changes and a second tap opens a
        // chat.
        screen.findViewById(R.id.li_personalmess_addfri).performClick();
        Backend.waitFor(() -> "发消息".equals(add.getText().toString()));
        assertTrue(Messages.friends.get(me.id).containsKey(other.id));
        screen.findViewById(R.id.li_personalmess_addfri).performClick();
        // The chat intent's data URI carries the other user's id as the targetId query parameter.
        assertEquals(other.id, shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("targetId"));

        // The more menu is opened afresh before each of its choices.
        screen.findViewById(R.id.imv_per_more).performClick();
        dialog(R.id.li_business_collect).performClick();
        Backend.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.imv_per_more).performClick();
        dialog(R.id.li_business_report).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(other.id, report.getStringExtra("id"));
        assertEquals("李四", report.getStringExtra("name"));
        // The report screen receives the user's id, name and the type "Individual".
        assertEquals("Individual", report.getStringExtra("type"));
        screen.findViewById(R.id.imv_per_more).performClick();
        dialog(R.id.li_per_delete).performClick();
        // Deleting the friend puts the add label back.
        Backend.waitFor(() -> "加好友".equals(add.getText().toString()));
        assertFalse(Messages.friends.get(me.id).containsKey(other.id));
    }

    /** Legacy page: adding a user who needs no approval makes us friends; opened again, the friend is blocked. */
    @Test
    public void legacyHomepageAddThenBlock() {
        User me = Backend.signIn("13732000051");
        User other = user("13732000052", "赵六");
        // The same intent is used to build the page twice.
        Intent page = new Intent().putExtra("Id", other.id);
        PerMessActivity screen = Robolectric.buildActivity(PerMessActivity.class, page).setup().get();
        View add = screen.findViewById(R.id.li_permess_addfri);
        Backend.waitFor(() -> "赵六".equals(text(screen.getWindow().getDecorView(), R.id.tv_permess_name)));
        add.performClick();
        // On the legacy page a successful add hides the add button instead of relabelling it.
        Backend.waitFor(() -> add.getVisibility() == View.GONE);
        assertEquals("您已成功添加赵六为好友", ShadowToast.getTextOfLatestToast());
        assertTrue(Messages.friends.get(me.id).containsKey(other.id));

        // The second page loads with the friendship in place, so the friend menu is visible this
        // time.
        PerMessActivity again = Robolectric.buildActivity(PerMessActivity.class, page).setup().get();
        View friend = again.findViewById(R.id.li_ltitle_per);
        Backend.waitFor(() -> friend.getVisibility() == View.VISIBLE);
        friend.performClick();
        // The friend menu is a PopupWindow, found through the application shadow rather than a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.li_per_lahei).performClick();
        Backend.waitFor(again::isFinishing);
        // Blocking both records the block and removes the friendship.
        assertTrue(Messages.blocks.get(me.id).contains(other.id));
        assertFalse(Messages.friends.get(me.id).containsKey(other.id));
    }

    /** A company's page lists its employees (opening the full list), collects the company and dials its phone. */
    @Test
    public void companyPageEmployeesCollectCall() {
        User me = Backend.signIn("13732000011");
        User boss = user("13732000012", "王总"), staff = user("13732000013", "小李");
        // The company is seeded straight into Store.companies; setting companyId on both users
        // makes them its two employees.
        Map<String, Object> company = new HashMap<>();
        company.put("companyId", "13732-co");
        company.put("ownerId", boss.id);
        company.put("compName", "苹苔科技");
        company.put("compTel", "02088886666");
        company.put("beGootAt", "设计,开发");
        Store.companies.put("13732-co", company);
        boss.put("companyId", "13732-co");
        staff.put("companyId", "13732-co");
        CompanyMessActivity screen = Robolectric.buildActivity(CompanyMessActivity.class, new Intent().putExtra("id", "13732-co")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4); // header, two employees, footer
        // The list must be laid out again before rows are looked up after it changes.
        layout(list);
        assertEquals("苹苔科技", text(list, R.id.tv_companymess_name));
        // The count shows the two users who carry this companyId.
        assertEquals("2人", text(list, R.id.tv_commess_pbnum));
        list.findViewById(R.id.li_commess_num).performClick();
        Intent employees = shadowOf(screen).getNextStartedActivity();
        // The employee list is built from the intent the count row started and shows the same two
        // users.
        TeamMembersActivity all = Robolectric.buildActivity(TeamMembersActivity.class, employees).setup().get();
        RecyclerView members = all.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> members.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.imv_ltitle_moreset).performClick();
        dialog(R.id.li_business_collect).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.imv_ltitle_moreset).performClick();
        // Reopening the menu after collecting shows the collected label.
        assertEquals("已收藏", ((TextView) dialog(R.id.tv_pop_collect)).getText().toString());
        dialog(R.id.view_dis).performClick();
        layout(list);
        list.findViewById(R.id.li_company_tel).performClick();
        // Calling asks for confirmation first; the intent is checked only after the dialog's ok.
        dialog(R.id.tv_pop_ok).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled URI is built from compTel.
        assertEquals("tel:02088886666", dial.getDataString());
    }

    /** My own homepage in edit mode opens the contacts form; what I save shows when the page reloads. */
    @Test
    public void ownHomepageEditsContacts() {
        User me = Backend.signIn("13732000031");
        // Opening my own id shows the edit icon instead of the add and chat controls.
        PerMessageActivity screen = Robolectric.buildActivity(PerMessageActivity.class, new Intent().putExtra("id", me.id)).setup().get();
        View edit = screen.findViewById(R.id.imv_per_edit);
        Backend.waitFor(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        screen.findViewById(R.id.li_permess_edit).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditBasicMessActivity.class.getName(), form.getComponent().getClassName());
        EditBasicMessActivity contacts = Robolectric.buildActivity(EditBasicMessActivity.class, form).setup().get();
        ((EditText) contacts.findViewById(R.id.ced_editbasic_qq)).setText("10001");
        contacts.findViewById(R.id.btn_nav_right).performClick();
        // The wait is on the homepage, not the form, so it proves the homepage reloaded what was
        // saved.
        Backend.waitFor(() -> "10001".equals(text(screen.getWindow().getDecorView(), R.id.tv_per_qq)));
        // The saved QQ number reached the user's map as well.
        assertEquals("10001", me.s("qq"));
    }

    /** The owner edits the company's services from its page (an empty text is refused); the page shows the new text. */
    @Test
    public void ownerEditsCompanyService() {
        User me = Backend.signIn("13732000041");
        Map<String, Object> company = new HashMap<>();
        company.put("companyId", "13732-co2");
        // Owning the company is what makes the page's edit icon appear.
        company.put("ownerId", me.id);
        company.put("compType", "互联网");
        Store.companies.put("13732-co2", company);
        CompanyMessActivity screen = Robolectric.buildActivity(CompanyMessActivity.class, new Intent().putExtra("id", "13732-co2")).setup().get();
        View edit = screen.findViewById(R.id.imv_edit);
        Backend.waitFor(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        layout(list);
        // compType is shown in the company's mark field.
        assertEquals("互联网", text(list, R.id.tv_companymess_mark));
        list.findViewById(R.id.li_companyservice_edit).performClick();
        EditCompanyServiceMessActivity form = Robolectric.buildActivity(EditCompanyServiceMessActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.btn_nav_right).performClick();
        // Saving with an empty text is refused with a toast and nothing is stored.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ed_editc_service)).setText("软件开发");
        form.findViewById(R.id.btn_nav_right).performClick();
        Backend.waitFor(() -> {
            // The list is laid out again on every poll, because the updated service row only
            // becomes findable after a fresh layout.
            layout(list);
            return "软件开发".equals(text(list, R.id.tv_commess_service));
        });
        // The seeded map itself holds the new compService, so the page updated it in place.
        assertEquals("软件开发", company.get("compService"));
    }

    private static String topic(User owner, String circle) {
        Map<String, Object> t = new HashMap<>();
        // The topic id is the circle id plus "-t", which the helper returns.
        t.put("commerceTalkId", circle + "-t");
        t.put("accountInfoId", owner.id);
        t.put("talkContent", "第一个话题");
        t.put("talkImage", "");
        // computeIfAbsent creates the circle's topic list on its first topic.
        Publish.topics.computeIfAbsent(circle, k -> new ArrayList<>()).add(t);
        return circle + "-t";
    }

    /** Legacy: a member likes a topic and comments on it; an empty comment is refused on the spot. */
    @Test
    public void legacyTopicLikeAndComment() {
        User me = Backend.signIn("13732000021");
        User owner = user("13732000022", "圈主");
        // Publish.add creates a circle owned by owner; its blockbusId is used both as the circle
        // id and for the topic.
        String circle = (String) Publish.add(Store.circles, owner).get("blockbusId"), id = topic(owner, circle);
        TopicXqActivity screen = Robolectric.buildActivity(TopicXqActivity.class,
                new Intent().putExtra("cId", id).putExtra("Id", circle).putExtra("joinStatus", "1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        // The list starts with the topic as its only item.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("第一个话题", text(list, R.id.tv_topic_content));
        screen.findViewById(R.id.li_li_topic_prise).performClick();
        Backend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Topics.likes.get(id).contains(me.id));

        screen.findViewById(R.id.li_li_topic_comment_comment).performClick();
        // The comment box is a dialog; sending it empty is refused at once with a toast.
        dialog(R.id.moments_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog(R.id.moments_hint)).setText("说得好");
        dialog(R.id.moments_send).performClick();
        // The new comment adds a second list item below the topic.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("说得好", text(list, R.id.tv_comment_content));
        // The topic's comment count goes up to 1.
        assertEquals("评论(1)", text(list, R.id.tv_topic_pjnum));
    }

    /** Legacy: a partnership's details show; it is collected, reported (after confirming) and its author contacted. */
    @Test
    public void legacyPartnershipCollectReportChat() {
        Backend.signIn("13732000071");
        User author = user("13732000072", "合伙人");
        // The partnership is added through Publish.add, so it gets a blockbusId and the author as
        // owner.
        Map<String, Object> p = Publish.add(Publish.partners, author);
        p.put("title", "开店合伙");
        p.put("issuer", "合伙人");
        PartnerShipRemitXQActivity screen = Robolectric.buildActivity(PartnerShipRemitXQActivity.class,
                new Intent().putExtra("Id", (String) p.get("blockbusId"))).setup().get();
        View page = screen.getWindow().getDecorView();
        Backend.waitFor(() -> "开店合伙".equals(text(page, R.id.tv_partner_title)));
        assertEquals("发布者：合伙人", text(page, R.id.tv_partner_editor));
        screen.findViewById(R.id.li_partner_collect).performClick();
        Backend.waitFor(() -> "已收藏".equals(text(page, R.id.tv_partner_collect)));
        screen.findViewById(R.id.li_sy_report).performClick();
        // Reporting asks for confirmation in a popup window first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Partner", report.getStringExtra("type"));
        assertEquals("开店合伙", report.getStringExtra("name"));
        // The bottom bar opens a chat with the author, identified by targetId.
        screen.findViewById(R.id.li_bottom).performClick();
        assertEquals(author.id, shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    /** Legacy: joining the circle from a topic costs its coins; with too few the user is told so, with enough they join. */
    @Test
    public void legacyTopicJoinsCircleForCoins() {
        User me = Backend.signIn("13732000061");
        // A balance of 5 is below the circle's cost of 10.
        me.put("balance", "5");
        Map<String, Object> circle = Publish.add(Store.circles, user("13732000062", "圈主"));
        // The topic owner is looked up from the circle's accountInfoId, so the topic belongs to
        // the circle's creator.
        String id = (String) circle.get("blockbusId"), talk = topic(Store.byId((String) circle.get("accountInfoId")), id);
        // The circle's isFree and huiCoin in the store match the extras passed to the page.
        circle.put("isFree", "FR_1");
        circle.put("huiCoin", "10");
        TopicXqActivity screen = Robolectric.buildActivity(TopicXqActivity.class, new Intent().putExtra("cId", talk).putExtra("Id", id)
                .putExtra("joinStatus", "2").putExtra("huiCoin", "10").putExtra("isFree", "FR_1").putExtra("isCheck", "CH_0")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.li_li_topic_prise).performClick();
        // The like is refused because joining costs 10 and the balance is 5.
        Backend.waitFor(() -> "您还没加入该商圈，加入该商圈需要花费10汇币您的汇币余额不足!".equals(ShadowToast.getTextOfLatestToast()));
        me.put("balance", "15");
        // Without this reset the wait below would pass at once on the earlier dialog.
        ShadowAlertDialog.reset(); // the loading one
        screen.findViewById(R.id.li_li_topic_prise).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With a balance of 15 the page asks to join, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "您已成功加入该商圈".equals(ShadowToast.getTextOfLatestToast()));
        // Joining takes the 10 coins: 15 minus 10 leaves "5".
        assertEquals("5", me.s("balance"));
        assertEquals(me.id, Members.joined.get(id).get(0).get("accountInfoId"));
    }

    /** Legacy: an expert's profile lists cases, careers and services; it is collected, reported and the expert contacted. */
    @Test
    public void legacyThinkTankCollectReportContact() {
        Backend.signIn("13732000081");
        User expert = user("13732000082", "张教授");
        Map<String, Object> t = Publish.add(Publish.thinks, expert);
        t.put("title", "财税顾问");
        // Cases, careers and services are each seeded as a one-item list of a one-field map.
        t.put("cases", Collections.singletonList(Collections.singletonMap("caseTitle", "节税")));
        t.put("careers", Collections.singletonList(Collections.singletonMap("periodContent", "会计师事务所")));
        t.put("patterns", Collections.singletonList(Collections.singletonMap("patternName", "咨询")));
        String id = (String) t.get("blockbusId");
        ZhiNangRemitXQActivity screen = Robolectric.buildActivity(ZhiNangRemitXQActivity.class, new Intent().putExtra("Id", id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 6); // header, a case, a title, a career, a title, a service
        layout(list);
        assertEquals("财税顾问", text(list, R.id.tv_title));
        assertEquals("张教授", text(list, R.id.tv_name));
        screen.findViewById(R.id.li_collect).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.li_report).performClick();
        // Reporting, as on the partnership page, goes through a confirming popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(id, report.getStringExtra("id"));
        // A think-tank profile is reported with the type "Idea" and its title as the name.
        assertEquals("Idea", report.getStringExtra("type"));
        assertEquals("财税顾问", report.getStringExtra("name"));
        screen.findViewById(R.id.li_li_contact).performClick();
        // Contacting opens a chat with the expert, whose id is the targetId.
        assertEquals(expert.id, shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }
}
