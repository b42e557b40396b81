/*
 * Drives a signed-in user through another user's pages against an in-process backend. Each test
 * seeds data directly through the backend classes, then builds a screen with an intent carrying
 * the other user's id. When a screen navigates, the test takes the intent from the shadow's queue
 * of started activities and builds the next screen from it. Loads are asynchronous, so every check
 * that depends on fetched data polls with Backend.waitFor. Assertions cover both what the views
 * and toasts show and the backend collections the UI was meant to change.
 */
package com.selnolin.pingtaihui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;
import java.util.Map;

import backend.Messages;
import backend.Moments;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.row;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** A user's page, their follows and fans, their moments; a connection's page, friends and friend requests. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /** Types into the latest input dialog and sends. */
    private static void send(String text) {
        // Works on whatever dialog was shown last, so the comment input must have been opened just
        // before. If another dialog appeared in between, the lookups would hit the wrong dialog or
        // return null.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.moments_hint)).setText(text);
        // Sending is asynchronous; callers poll the list or the toast afterwards rather than
        // asserting at once.
        d.findViewById(R.id.moments_send).performClick();
    }

    /** From a user's page to their moments; like one, comment (not empty), answer a comment, delete my comment. */
    @Test
    public void momentsAreLikedCommentedAndAnswered() {
        // Each test signs in under its own number, so the users it creates don't share records
        // with other tests.
        User me = Backend.signIn("13799000201");
        // My display name is set both in the app's preferences and on my backend record, so reply
        // lines render as 我回复… whichever source the screen reads.
        utils.PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userName", "我");
        me.put("userName", "我");
        User other = user("13799000202", "张三");
        // Seeds one moment with no pictures, and a comment by its own author. The moment therefore
        // starts with one comment, and the count becomes 2 after mine.
        Map<String, Object> m = Moments.publish(other, "今天天气好", "");
        Moments.reply(other, m, other.id, "欢迎评论");
        // The replies list is read once and held, so later size checks see how the backend changed
        // this same list.
        List<?> replies = (List<?>) m.get("replies");
        // This page takes the user id under the extra "Id", while the connection page below uses
        // "id".
        PerMessActivity page = Robolectric.buildActivity(PerMessActivity.class, new Intent().putExtra("Id", other.id)).setup().get();
        // The moments counter reaching 1 shows the profile has loaded before its moments entry is
        // clicked.
        Backend.waitFor(() -> "1".equals(page.tvPermessDynamic.getText().toString()));
        page.findViewById(R.id.li_per_dynamic).performClick();
        Intent in = shadowOf(page).getNextStartedActivity();
        DynamicActivity screen = Robolectric.buildActivity(DynamicActivity.class, in).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        // Two adapter items: the author's header at index 0 and the single moment at index 1.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(row(list, 0), R.id.tv_dynamic_name));
        assertEquals("今天天气好", text(row(list, 1), R.id.tv_dynamic_content));

        row(list, 1).findViewById(R.id.li_dynamic_prise).performClick();
        // The like counter on the moment row goes from empty to 1 once the backend accepted the
        // like.
        Backend.waitFor(() -> "1".equals(text(row(list, 1), R.id.tv_dynamic_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Besides the counter, the backend's thumbs list for the moment must now hold my id.
        assertTrue(((List<?>) m.get("thumbs")).contains(me.id));

        row(list, 1).findViewById(R.id.li_dynamic_tocomment).performClick();
        // A single space counts as empty and gives the 请输入内容 toast, so nothing is sent.
        send(" ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send("赞同");
        // The comment count reaches 2: the seeded comment plus mine.
        Backend.waitFor(() -> "2".equals(text(row(list, 1), R.id.tv_dynamic_comment)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        ViewGroup comments = row(list, 1).findViewById(R.id.li_dynamic_comment);
        TextView first = comments.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("张三:欢迎评论", first.getText().toString());
        // The test expects at least two clickable spans in the comment text: the writer's name,
        // then the text after it.
        ClickableSpan[] spans = ((Spanned) first.getText()).getSpans(0, first.length(), ClickableSpan.class);
        spans[1].onClick(first); // the text after the name answers its writer
        send("谢谢");
        // The row is looked up again on every poll, rather than reusing the earlier comments
        // reference, so a rebind after the reply does not leave the check reading an outdated
        // view.
        Backend.waitFor(() -> ((ViewGroup) row(list, 1).findViewById(R.id.li_dynamic_comment)).getChildCount() == 3);
        // Three backend replies: the seed, my comment and my answer.
        assertEquals(3, replies.size());
        ViewGroup shown = row(list, 1).findViewById(R.id.li_dynamic_comment);
        // The newest reply is shown last, at child index 2.
        assertEquals("我回复张三:谢谢", ((TextView) shown.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());

        TextView mine = shown.getChildAt(1).findViewById(R.id.tv_content);
        // Even a plain comment on a moment is rendered as a reply to the moment's author.
        assertEquals("我回复张三:赞同", mine.getText().toString());
        // A long press on my own comment opens a confirmation dialog; its positive button deletes
        // the comment.
        mine.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion the backend list is back to the seed and my answer.
        assertEquals(2, replies.size());
    }

    /** Following a user from their page makes me one of their fans; their follows are listed; again unfollows. */
    @Test
    public void followsAndFansAreListed() {
        // My name is set so the fans list has a title to show for me.
        User me = Backend.signIn("13799000211");
        me.put("userName", "我");
        User other = user("13799000212", "张三");
        // The other user follows a third user, giving them exactly one follow before the page
        // opens.
        backend.Social.follow(other.id, user("13799000213", "李四").id);
        PerMessActivity page = Robolectric.buildActivity(PerMessActivity.class, new Intent().putExtra("Id", other.id)).setup().get();
        // Waiting for the name shows the page's data has loaded before the follow toggle is
        // pressed.
        Backend.waitFor(() -> "张三".equals(page.tvPermessName.getText().toString()));
        // The same view toggles. The first press follows and gives 关注成功; the second press, later
        // on, unfollows.
        page.findViewById(R.id.li_permess_collect).performClick();
        Backend.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.li_fans).performClick();
        // getNextStartedActivity consumes the intent, so each click's intent is taken in the order
        // the clicks happened.
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> fanList.getAdapter().getItemCount() == 1);
        assertEquals("我", text(row(fanList, 0), R.id.tv_title));
        page.findViewById(R.id.li_attetion).performClick();
        AttentionListActivity follows = Robolectric.buildActivity(AttentionListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView followList = follows.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> followList.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(followList, 0), R.id.tv_title));

        page.findViewById(R.id.li_permess_collect).performClick();
        Backend.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // The fans screen is reloaded by hand after the unfollow; the test then expects it to
        // become empty.
        fans.getData();
        Backend.waitFor(() -> fanList.getAdapter().getItemCount() == 0);
    }

    /** A connection's page shows their friends and peers; asking one who approves sends a request, else adds. */
    @Test
    public void connectionPageListsFriendsAndAddsFriend() {
        User me = Backend.signIn("13799000221");
        User other = user("13799000222", "张三");
        // A strength is set on the other user, and a third user shares it, so that third user
        // appears as a peer on the page.
        other.put("goodAt", "互联网");
        // With verification required ("1"), adding a friend goes through the request form instead
        // of adding at once.
        other.put("addMeNeedVerify", "1");
        // One friendship for the other user, so their friends list holds exactly one entry.
        Messages.befriend(other.id, user("13799000223", "李四").id);
        user("13799000224", "王五").put("goodAt", "互联网");
        PersonalXQActivity screen = Robolectric.buildActivity(PersonalXQActivity.class, new Intent().putExtra("id", other.id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleper_list);
        // Four rows: the profile header first and the peer with the shared strength last; the row
        // at index 1 carries the friends entry.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("张三", text(row(list, 0), R.id.tv_personal_uname));
        assertEquals("王五", text(row(list, 3), R.id.tv_personal_uname));
        row(list, 1).findViewById(R.id.li_personalxq_fri).performClick();
        PersonalAboutListActivity friends = Robolectric.buildActivity(PersonalAboutListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView friendList = friends.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> friendList.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(friendList, 0), R.id.tv_personal_uname));

        screen.findViewById(R.id.li_personalxq_addfri).performClick();
        AddFriSendMessActivity ask = Robolectric.buildActivity(AddFriSendMessActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(R.id.ced_addfri_mess)).setText("我是同行");
        // The title bar's right text sends the request; the form then finishes.
        ask.tvRight.performClick();
        Backend.waitFor(ask::isFinishing);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
        // The newest request is the last element of Messages.requests.
        Map<String, Object> request = Messages.requests.get(Messages.requests.size() - 1);
        assertEquals("我是同行", request.get("verifyMsg"));
        assertEquals(me.id, request.get("from"));

        // Verification is switched off on the backend, and the page reloads. The test waits for
        // the page's copy to read "0", since pressing earlier would still open the request form.
        other.put("addMeNeedVerify", "0");
        screen.getData(false);
        Backend.waitFor(() -> "0".equals(screen.getAddMeNeedVerify()));
        screen.findViewById(R.id.li_personalxq_addfri).performClick();
        // With no verification, the button label turns to 发消息 and the backend friends map gains
        // the pair directly.
        Backend.waitFor(() -> "发消息".equals(text(screen.getWindow().getDecorView(), R.id.tv_personalxq_addfri)));
        assertTrue(Messages.friends.get(me.id).containsKey(other.id));
    }
}
