/*
 * Robolectric tests of the social screens: finding and adding friends, accepting friend requests,
 * the QR card, a moment's detail, circle applicants and circle members. The contacts lookups are
 * fed by a content provider registered in the test. Scans and picked pictures are simulated:
 * answer hands a result back for the screen's last started activity, and scanned builds the
 * scanner's result extras. The tests seed users and records in the backend classes, open a screen,
 * poll with Backend.waitFor, and then check both the screen and the backend maps.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Members;
import backend.Messages;
import backend.Moments;
import backend.Publish;
import backend.Store;
import backend.User;
import share.HttpIP;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.row;
import static testutil.Screens.text;
import static testutil.Screens.user;

/** Finding and adding friends, friend requests, my QR card, a moment's detail, my circles' applicants. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    /** The screen a scan (or a pick) started, answered with this result. */
    private static void answer(Activity screen, Intent result) {
        // Takes the intent the screen started last and delivers RESULT_OK with the given data, as
        // if the scanner or picker had returned. It needs a started intent still pending, and it
        // removes that intent.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    private static Intent scanned(int type, String text) {
        // The screens read the scan outcome from "result_type" and "result_string". Type 1 with a
        // user id opens that user's page, and type 2 gives the failed-to-parse toast.
        return new Intent().putExtra("result_type", type).putExtra("result_string", text);
    }

    /** People I may know are added at once; a search finds one who approves; my contacts who are users; a scan. */
    @Test
    public void friendsAreFoundAndAdded() {
        User me = Backend.signIn("13745000101");
        // A shared goodAt value is what puts the peer in my people-I-may-know list, which holds
        // only that one person.
        me.put("goodAt", "钟表修理");
        User peer = user("13745000102", "张三");
        peer.put("goodAt", "钟表修理");
        User other = user("13745000103", "王五");
        // This user needs verification, so adding them leads to a request screen instead of adding
        // at once.
        other.put("addMeNeedVerify", "1");
        AddFriActivity screen = Robolectric.buildActivity(AddFriActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_mabyknows);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(list, 0), R.id.tv_fir_uname));
        // The peer needs no verification, so the add is done at once and the add button hides.
        row(list, 0).findViewById(R.id.li_fri_add).performClick();
        Backend.waitFor(() -> row(list, 0).findViewById(R.id.li_fri_add).getVisibility() == View.GONE);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Messages.friends.get(me.id).containsKey(peer.id));

        EditText search = screen.findViewById(R.id.ced_fri_search);
        search.setText("王五");
        // The search runs on the editor action, and the screen is given focus on the field first.
        shadowOf(screen).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> "王五".equals(text(row(list, 0), R.id.tv_fir_uname)));
        row(list, 0).performClick();
        // Tapping the search result opens that person's page with their id.
        assertEquals(other.id, shadowOf(screen).getNextStartedActivity().getStringExtra("id"));

        // The fake contacts provider answers every query with two numbers. The first is the
        // verified user's mobile written with a country prefix, spaces and dashes. The second
        // matches no user, so only one row may appear.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                // The cursor takes the requested columns and gives one value per row, so it
                // assumes a single-column query.
                MatrixCursor c = new MatrixCursor(columns);
                c.addRow(new Object[]{"+86 137-4500-0103"});
                c.addRow(new Object[]{"010 1234 5678"});
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        screen.findViewById(R.id.li_addfri_phonebook).performClick();
        MobileBookListActivity book = Robolectric.buildActivity(MobileBookListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView contacts = book.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> contacts.getAdapter().getItemCount() == 1);
        // Adding a contact who needs verification opens the request screen with the user id under
        // "Id".
        row(contacts, 0).findViewById(R.id.li_fri_add).performClick();
        Intent ask = shadowOf(book).getNextStartedActivity();
        assertEquals(AddFriSendMessActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(other.id, ask.getStringExtra("Id"));
        // AddFridentsActivity's address-book entry reads the same provider and must also find
        // exactly one user.
        AddFridentsActivity legacy = Robolectric.buildActivity(AddFridentsActivity.class).setup().get();
        legacy.findViewById(R.id.li_addfri_addressbook).performClick();
        RecyclerView legacyBook = Robolectric.buildActivity(AddAddressBookFridentActivity.class,
                shadowOf(legacy).getNextStartedActivity()).setup().get().findViewById(R.id.recycle_list);
        Backend.waitFor(() -> legacyBook.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.li_addfri_erweima).performClick();
        // peek leaves the scanner intent in place, because answer then consumes it.
        assertEquals(CaptureActivity.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        // A scan result of type 2 fails with a toast and opens nothing.
        answer(screen, scanned(2, ""));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.li_addfri_erweima).performClick();
        // A type 1 scan carrying a user id opens that person's page.
        answer(screen, scanned(1, peer.id));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerMessageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(peer.id, page.getStringExtra("id"));
    }

    /** A request to me is accepted (we are friends); mine waits for the other. */
    @Test
    public void friendRequestIsAccepted() {
        User me = Backend.signIn("13745000111");
        User asker = user("13745000112", "张三");
        user("13745000113", "李四");
        Messages.requests.add(request(asker.id, me.id, "我是张三"));
        // My own request goes to the third user, who has not answered it.
        Messages.requests.add(request(me.id, Store.byMobile("13745000113").id, "我是我"));
        NewFridentsActivity screen = Robolectric.buildActivity(NewFridentsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is my outgoing request, still waiting, and row 1 is the incoming one with its
        // verification message.
        assertEquals("等待通过", text(row(list, 0), R.id.tv_newfrimark));
        assertEquals("验证信息：我是张三", text(row(list, 1), R.id.tv_newfrimess));
        row(list, 1).findViewById(R.id.tv_newfriaccept).performClick();
        // Accepting relabels the row, shows a toast and adds the asker to my friends.
        Backend.waitFor(() -> "已接受".equals(text(row(list, 1), R.id.tv_newfrimark)));
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        assertTrue(Messages.friends.get(me.id).containsKey(asker.id));
    }

    /**
     * A request record keyed as the backend reads it: sender id, receiver id and verification
     * message.
     */
    private static Map<String, Object> request(String from, String to, String message) {
        Map<String, Object> q = new HashMap<>();
        q.put("from", from);
        q.put("to", to);
        q.put("verifyMsg", message);
        return q;
    }

    /** A moment is liked, replied to (not empty), its reply liked; its link copied; it is reported. */
    @Test
    public void momentIsLikedRepliedSharedAndReported() {
        User me = Backend.signIn("13745000121");
        me.put("userName", "我");
        User author = user("13745000122", "张三");
        // Moments.publish returns the moment record. Its "circleId" opens the detail screen and
        // its "thumbs" list collects the ids of users who liked it.
        Map<String, Object> m = Moments.publish(author, "新品发布", "");
        DynamicXQActivity screen = Robolectric.buildActivity(DynamicXQActivity.class,
                new Intent().putExtra("id", (String) m.get("circleId"))).setup().get();
        Backend.waitFor(() -> "新品发布".equals(text(screen.getWindow().getDecorView(), R.id.tv_dynamicxq_content)));
        screen.findViewById(R.id.li_dynamic_zan).performClick();
        Backend.waitFor(() -> "赞1".equals(text(screen.getWindow().getDecorView(), R.id.tv_dynamic_zan)));
        assertTrue(((List<?>) m.get("thumbs")).contains(me.id));

        screen.findViewById(R.id.li_newxq_pj).performClick();
        // The reply box is the latest dialog; its content root's first child holds the text field
        // at index 0 and the send button at index 1.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        EditText edit = (EditText) bar.getChildAt(0);
        View send = bar.getChildAt(1);
        // Sending while the field is empty is refused with a toast.
        send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        edit.setText("恭喜");
        send.performClick();
        RecyclerView replies = screen.findViewById(R.id.recycleview_dynamicxq);
        Backend.waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("恭喜", text(row(replies, 0), R.id.tv_sjpj_content));
        row(replies, 0).findViewById(R.id.li_zan).performClick();
        // The reply's like count is shown in its tv_llmessage_time view.
        Backend.waitFor(() -> "1".equals(text(row(replies, 0), R.id.tv_llmessage_time)));

        screen.findViewById(R.id.imv_ltitle_moreset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.li_business_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.li_business_sharecopy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copy puts HttpIP.ShareUrl on the clipboard.
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(HttpIP.ShareUrl, clip.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.imv_ltitle_moreset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.li_business_report).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // A moment is reported with type "Circle" and its author's name.
        assertEquals("Circle", report.getStringExtra("type"));
        assertEquals("张三", report.getStringExtra("name"));
    }

    /** My QR card shows my code and is saved; a scan, or a picked picture of a code, opens that person's page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCardIsShownSavedAndCodesOpenPages() throws Exception {
        User me = Backend.signIn("13745000131");
        User other = user("13745000132", "张三");
        // The card screen takes the code, name, position and sex as extras; the code is the user's
        // stored "qrode" value.
        ErWeiMaActivity screen = Robolectric.buildActivity(ErWeiMaActivity.class, new Intent().putExtra("qrode", me.s("qrode"))
                .putExtra("username", "我").putExtra("position", "经理").putExtra("sex", "1")).setup().get();
        assertEquals("我", text(screen.getWindow().getDecorView(), R.id.tv_erweima_uname));
        // The code image is drawn when the screen is created.
        assertNotNull(((ImageView) screen.findViewById(R.id.imv_erweima)).getDrawable());
        // Runs the main looper's pending tasks so the screen is settled before the menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.imv_ltitle_moreset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_addtophone).performClick();
        // Each poll also moves the main looper on by one second, so delayed tasks of the save can
        // run before the toast is checked.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "图片保存成功！".equals(ShadowToast.getTextOfLatestToast());
        });
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The picture is saved as the user's id with a .jpg ending, in a fixed folder under the
        // public Pictures directory.
        assertTrue(new File(pictures, "新建文件夹/" + me.id + ".jpg").isFile());

        screen.findViewById(R.id.imv_ltitle_moreset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_saomaio).performClick();
        // A scan from the card's menu opens the scanned person's page.
        answer(screen, scanned(1, other.id));
        assertEquals(other.id, shadowOf(screen).getNextStartedActivity().getStringExtra("id"));

        screen.findViewById(R.id.imv_ltitle_moreset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_saomaio).performClick();
        // After a scan result of type 4 the screen starts another activity, and the next answer is
        // delivered to it as a picked picture.
        answer(screen, scanned(4, ""));
        File code = File.createTempFile("code", ".png");
        // The other user's "qrode" is Base64 data; its decoded bytes are written as the image file
        // the screen must read the code from.
        Files.write(code.toPath(), Base64.getDecoder().decode(other.s("qrode")));
        // The picture comes back as a file Uri in the result's data.
        answer(screen, new Intent().setData(Uri.fromFile(code)));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerMessageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(other.id, page.getStringExtra("id"));
    }

    /** Those who applied to join my circle are let in or refused. */
    @Test
    public void circleApplicantsAreLetInOrRefused() {
        User me = Backend.signIn("13745000141");
        Map<String, Object> circle = Publish.add(Store.circles, me);
        circle.put("title", "咖啡");
        User a = user("13745000142", "张三"), b = user("13745000143", "李四");
        // A mutable ArrayList is needed, because the applicants are removed from this list as they
        // are handled; a list from Arrays.asList could not shrink.
        circle.put("applicants", new ArrayList<>(Arrays.asList(a.id, b.id)));
        ApplicationListActivity screen = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 names the circle's title in the request text.
        assertEquals("申请加入你的商圈“咖啡“", text(row(list, 0), R.id.tv_content));
        row(list, 0).findViewById(R.id.tv_agree).performClick();
        // Both agreeing and refusing need the confirmation dialog's OK before anything is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已同意加入", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.tv_refruse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("已拒绝加入", ShadowToast.getTextOfLatestToast());
        // Only the agreed applicant joins the circle, and the applicants list ends empty.
        List<Map<String, Object>> joined = Members.joined.get((String) circle.get("blockbusId"));
        assertEquals(1, joined.size());
        assertEquals(a.id, joined.get(0).get("accountInfoId"));
        assertTrue(((List<?>) circle.get("applicants")).isEmpty());
    }

    /** My circle's members are listed and searched; in edit mode I remove one (never myself). */
    @Test
    public void circleMembersAreSearchedAndRemoved() {
        User me = Backend.signIn("13745000151");
        String circle = (String) Publish.add(Store.circles, me).get("blockbusId");
        User a = user("13745000152", "张三");
        Members.join(circle, a);
        Members.join(circle, user("13745000153", "李四"));
        BusinessMembersActivity screen = Robolectric.buildActivity(BusinessMembersActivity.class,
                new Intent().putExtra("id", circle).putExtra("Masterid", me.id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        // The list counts three: the owner plus the two members who joined.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        EditText search = screen.findViewById(R.id.ced_search_member);
        search.setText("张");
        shadowOf(screen).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for the first character of a name keeps only the matching member.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(list, 0), R.id.tv_name));
        // Clearing the field brings back the full list without any editor action.
        search.setText("");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The title bar's right button switches the list into edit mode.
        screen.btRight.performClick();
        // Row 0 is the owner, who has no delete button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imv_del).getVisibility());
        // Row 1 is the first member who joined; deleting asks for confirmation.
        row(list, 1).findViewById(R.id.imv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The removed member is gone from the circle's joined records, not only from the screen.
        assertTrue(Members.joined.get(circle).stream().noneMatch(m -> a.id.equals(m.get("accountInfoId"))));
    }
}
