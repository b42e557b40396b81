/*
 * Drives several settings and message screens under Robolectric against the backend test helpers.
 * Most tests sign in a user, build an activity from an intent, and act through view ids or visible
 * text. They then wait on asynchronous results and check toasts, started intents, user fields,
 * preferences, or the Messages stores for reports, messages and friends. The helpers keep no state
 * of their own. dialog() reads whichever dialog was shown last, so it must be called after the
 * click that opens that dialog.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Messages;
import backend.User;
import share.HttpIP;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Info pages, feedback, privacy, reports, system messages and moments settings for a friend. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    /** Clicks the view showing this text, or its nearest ancestor that takes clicks. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The click goes to the first ancestor with a listener, for example the container of a row
        // whose text view has no listener itself.
        v.performClick();
    }

    /**
     * Searches depth-first with parents before children and returns the first view whose whole
     * text equals the given text exactly, or null if none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View dialog() {
        // This is the decor view of the most recently shown dialog, so a tap inside it hits that
        // dialog's buttons.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * A RecyclerView creates its row views during layout, so the list is laid out here before find
     * or tap can see rows by their text.
     */
    private static void layout(View v) {
        // Measure specs of 0 mean an unspecified size of zero; the fixed bounds on the next line
        // are what give the rows room to be created.
        v.measure(0, 0);
        v.layout(0, 0, 1000, 2000);
    }

    /** The info pages load the backend's page of their type, under the caller's title. */
    @Test
    public void infoPagesLoadTheirPage() {
        // This one intent is reused for the second screen: putExtra replaces "type", and the title
        // extra stays.
        Intent in = new Intent().putExtra("type", "service").putExtra("title", "服务协议");
        Activity html = Robolectric.buildActivity(HtmlActivity.class, in).setup().get();
        assertEquals("服务协议", ((TextView) html.findViewById(R.id.tv_nav_title)).getText().toString());
        // The loaded URL is the backend's page address with the intent's type appended as a query.
        assertEquals(HttpIP.Html + "?type=service", shadowOf((WebView) html.findViewById(R.id.wv_web)).getLastLoadedUrl());
        Activity web = Robolectric.buildActivity(WebviewActivity.class, in.putExtra("type", "influence")).setup().get();
        assertEquals(HttpIP.Html + "?type=influence", shadowOf((WebView) web.findViewById(R.id.htmlwebview)).getLastLoadedUrl());
    }

    /** Feedback needs a text and a rating; then it is sent and the screen closes. */
    @Test
    public void feedbackIsSent() {
        Backend.signIn("13800000011");
        FeebBackActivity screen = Robolectric.buildActivity(FeebBackActivity.class).setup().get();
        // Nothing has been entered yet, so the text check fires first; the rating check only comes
        // up once a text is present.
        screen.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入您对软件的看法", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ced_feedback)).setText("很好用");
        screen.findViewById(R.id.bt_sure).performClick();
        assertEquals("请为软件评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) screen.findViewById(R.id.ratingBar1)).setRating(4.5f);
        screen.findViewById(R.id.bt_sure).performClick();
        // Sending is asynchronous; the screen finishes only after the backend accepts the
        // feedback.
        Backend.waitFor(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** Legacy: the rating screen sends the stars and the text. */
    @Test
    public void legacyEvaluateIsSent() {
        Backend.signIn("13800000012");
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        screen.findViewById(R.id.iv_3).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        ((EditText) screen.findViewById(R.id.et_jian)).setText("还可以");
        // Confirming sends the rating selected above together with the text.
        screen.findViewById(R.id.bt_queding).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** My settings show; a new moments scope is saved at once, keeping the others; the approval box on save. */
    @Test
    public void privacyIsShownAndSaved() {
        User me = Backend.signIn("13800000013");
        // The value is seeded before the screen is built, so its first load shows it as "仅好友"; the
        // moments scope is left unset and shows "所有人".
        me.put("dataScope", "FRIEND_ONLY");
        PrivacySetActivity screen = Robolectric.buildActivity(PrivacySetActivity.class).setup().get();
        TextView data = screen.findViewById(R.id.tv_wocansee);
        Backend.waitFor(() -> "仅好友".equals(data.getText().toString()));
        assertEquals("所有人", ((TextView) screen.findViewById(R.id.tv_privacy_frizong)).getText().toString());
        screen.findViewById(R.id.li_privacy_zong).performClick();
        // Choosing "隐藏" in the scope dialog saves SELF_ONLY straight away, without the finish
        // button.
        tap(dialog(), "隐藏");
        Backend.waitFor(() -> "SELF_ONLY".equals(me.get("circleScope")));
        // The data scope keeps its seeded value, so saving one scope does not reset the other.
        assertEquals("FRIEND_ONLY", me.get("dataScope"));
        ((CheckBox) screen.findViewById(R.id.cb_privacy_isfriregister)).setChecked(true);
        // The approval checkbox is only sent when the finish button is pressed, which stores it as
        // "1".
        screen.findViewById(R.id.tv_finish).performClick();
        Backend.waitFor(() -> "1".equals(me.get("addMeNeedVerify")));
    }

    /** Legacy: choosing "those I follow" for my moments is saved. */
    @Test
    public void legacyPrivacyIsSaved() {
        User me = Backend.signIn("13800000014");
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        screen.findViewById(R.id.lay_guanzhu).performClick();
        Backend.waitFor(() -> "Scope_Care".equals(me.get("circleScope")));
    }

    /** The first tap on the approval flag turns it on, and who sees my data stays as it was. */
    @Test
    public void approvalFlagKeepsDataScope() {
        User me = Backend.signIn("13800000019");
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        screen.findViewById(R.id.lay_isneedyz).performClick();
        // The preference is empty until the save returns, so the test waits on it rather than on
        // the user record.
        Backend.waitFor(() -> !PreferencesUtils.getString(screen, "addMeNeedVerify").isEmpty());
        assertEquals("1", me.get("addMeNeedVerify"));
        // canCheck was never set by the test, so Scope_All is the value the screen keeps for who
        // sees the data.
        assertEquals("Scope_All", PreferencesUtils.getString(screen, "canCheck"));
    }

    /** A report needs a reason or a text; with tags picked and confirmed it is sent and the screen closes. */
    @Test
    public void reportIsSent() {
        User me = Backend.signIn("13800000015");
        Intent in = new Intent().putExtra("id", "77").putExtra("type", "Dynamic").putExtra("name", "张三");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, in).setup().get();
        ViewGroup tags = screen.findViewById(R.id.flowlayout_level);
        // The report tags load asynchronously; six are expected before any can be tapped.
        Backend.waitFor(() -> tags.getChildCount() == 6);
        // With no tag picked and no text entered, the submit button only raises this toast.
        screen.btRight.performClick();
        assertEquals("请选择举报选项或输入举报内容", ShadowToast.getTextOfLatestToast());
        tap(tags, "广告骚扰");
        tap(tags, "诈骗信息");
        ((EditText) screen.findViewById(R.id.ced_report_content)).setText("发广告");
        screen.btRight.performClick();
        // Submitting asks for confirmation; the report is sent only after "确定" is tapped.
        tap(dialog(), "确定");
        Backend.waitFor(screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The newest report is the last one in the list.
        Map<String, Object> report = Messages.reports.get(Messages.reports.size() - 1);
        assertEquals(me.id, report.get("accountInfoId"));
        assertEquals("77", report.get("targetId"));
        // The tags are joined by commas in the order they were tapped.
        assertEquals("广告骚扰,诈骗信息", report.get("informTags"));
        assertEquals("发广告", report.get("informDescribe"));
    }

    /** My messages are listed newest first; one opens (and is read); clearing the read ones removes it. */
    @Test
    public void systemMessagesAreReadAndCleared() {
        User me = Backend.signIn("13800000016");
        Messages.send(me.id, "认证通过", "您的个人认证已通过");
        Messages.send(me.id, "会员到期", "您的会员将于三天后到期");
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The rows are laid out again so that their text can be found and tapped.
        layout(list);
        tap(list, "会员到期");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageXQActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the started intent, which checks that the intent carries
        // enough to load the message body.
        MessageXQActivity detail = Robolectric.buildActivity(MessageXQActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.tv_messxq_content);
        Backend.waitFor(() -> "您的会员将于三天后到期".equals(content.getText().toString()));
        // Opening the message above marked it as read, so clearing the read messages removes it
        // and leaves "认证通过".
        screen.tvRight.performClick();
        tap(dialog(), "确定");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(find(list, "认证通过") != null);
        assertEquals(1, Messages.messages.get(me.id).size());
    }

    /** Hiding my moments from a friend is saved at once; a non-friend is refused. */
    @Test
    public void momentsSettingForOneFriend() {
        User me = Backend.signIn("13800000017");
        // The second account must be registered and made a friend before its id is passed as
        // "FId".
        User friend = backend.Store.register("13800000018", "123456");
        Messages.befriend(me.id, friend.id);
        // The extras carry the current flags; with shareMyMoments at "1", the tap below turns it
        // to "0" in the friends store.
        Intent in = new Intent().putExtra("FId", friend.id).putExtra("shareMyMoments", "1").putExtra("hideHisMoments", "0");
        Activity screen = Robolectric.buildActivity(CircleofFridentsQXActivity.class, in).setup().get();
        screen.findViewById(R.id.iv_save_unablesee).performClick();
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Messages.friends.get(me.id).get(friend.id).get("shareMyMoments"));
        // The same intent is reused with an id that is not the user's friend, so the backend
        // refuses and the screen shows the refusal toast.
        Activity other = Robolectric.buildActivity(CircleofFridentsQXActivity.class, in.putExtra("FId", "999")).setup().get();
        other.findViewById(R.id.iv_cantsee).performClick();
        Backend.waitFor(() -> "对方不是您的好友".equals(ShadowToast.getTextOfLatestToast()));
    }
}
