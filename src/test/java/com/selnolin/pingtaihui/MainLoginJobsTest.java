/*
 * Robolectric tests for the main screen's five tab pages, the login routes (password, SMS code, QQ
 * with a bound phone and a first password) and the settings screen, each run against the in-test
 * backend. Tests seed users and records through Store, Backend, Messages, Moments, Social and
 * Publish, build a screen with Robolectric, tap its views and check texts, toasts, started
 * intents, stored preferences and backend state. Main screens are opened through open or main,
 * which record their controllers in mains so closeMainScreens can destroy them after each test.
 * Because Robolectric only records started activities, opens returns the intent a tap started and
 * a test builds the next screen from it by hand. Rows are read through row, which forces a measure
 * and layout so the RecyclerView has children.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.gongwen.marqueen.MarqueeView;
import com.jude.rollviewpager.RollPagerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Details;
import backend.Messages;
import backend.Moments;
import backend.Publish;
import backend.Social;
import backend.Store;
import backend.User;
import fragment.DynamicFragment;
import fragment.HomeFragment;
import fragment.MessFragment;
import fragment.MineFragment;
import fragment.NewsFragment;
import model.LocationMessageEvent;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its five tabs, login (password, SMS code, QQ/WeChat with a phone bound), settings, log-out. */
@RunWith(RobolectricTestRunner.class)
public class MainLoginJobsTest {

    /**
     * Throws a ClassCastException when the view is not a TextView, such as a whole row.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Signs the user in and gives them a name; profileIsCompletedWhenPrompted instead signs in
     * without one, which is when the profile prompt shows.
     */
    private static User named(String mobile, String name) {
        User me = Backend.signIn(mobile);
        me.put("userName", name);
        return me;
    }

    /**
     * The five tab page classes, matched by exact class in shown.
     */
    private static final List<Class<?>> TABS = Arrays.asList(HomeFragment.class, DynamicFragment.class, MessFragment.class,
            NewsFragment.class, MineFragment.class);

    /** The main screens opened, destroyed after each test: their tabs listen to the app's events. */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /**
     * Runs after each test, stepping each recorded controller through pause, stop and destroy in
     * lifecycle order.
     */
    @After
    public void closeMainScreens() {
        for (ActivityController<MainActivity> c : mains) c.pause().stop().destroy();
    }

    /**
     * Runs create, start and resume and records the controller for closeMainScreens; a test
     * expecting a dialog at start calls this directly instead of main.
     */
    private MainActivity open() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        return c.get();
    }

    /**
     * Returns only once the home page is the one tab page shown, the state each tab-switching test
     * starts from.
     */
    private MainActivity main() {
        MainActivity main = open();
        Backend.waitFor(() -> shown(main) instanceof HomeFragment);
        return main;
    }

    /** The tab's page that shows, when one alone does. */
    private static Fragment shown(MainActivity main) {
        // A page counts only when its class is in TABS, it is not hidden and it has a view; with
        // zero or two or more matches null is returned, so callers waiting on it keep waiting
        // until exactly one page passes.
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (TABS.contains(f.getClass()) && !f.isHidden() && f.getView() != null) shown.add(f);
        }
        return shown.size() == 1 ? shown.get(0) : null;
    }

    /** Switches to a tab and waits until its page alone shows. */
    private static View tab(MainActivity main, int button, Class<? extends Fragment> page) {
        main.findViewById(button).performClick();
        Backend.waitFor(() -> page.isInstance(shown(main)));
        // Asks shown again after the wait, which only ended once it returned a page of that class.
        return shown(main).getView();
    }

    private static View row(RecyclerView list, int i) {
        // Measuring and laying out in a 1000 by 8000 box makes the RecyclerView attach rows under
        // Robolectric; getChildAt then returns null past the last laid-out row, which
        // homeSectionsOpen's scan uses as its end.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        return list.getChildAt(i);
    }

    /** Taps the view and returns the screen it starts, checking its class. */
    private static Intent opens(Activity from, View tap, Class<?> screen) {
        tap.performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what this tap
        // started; if nothing started, next is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Confirms the open two-button sheet (PopupWindowNormalUtils). */
    private static void confirm() {
        // Taps the OK view of the latest dialog; with no dialog shown the lookup fails.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
    }

    /** Home shows first; moments, messages (with its unread badge), news and me switch in and back. */
    @Test
    public void fiveTabsAreSwitched() {
        User me = named("13773000011", "张三");
        User asker = Store.register("13773000012", "123456");
        // A pending request from another user to me is added straight to Messages.requests; it is
        // the one item the badge counts.
        Map<String, Object> ask = new java.util.HashMap<>();
        ask.put("from", asker.id);
        ask.put("to", me.id);
        ask.put("createDate", "2026-01-05 10:00");
        Messages.requests.add(ask);
        MainActivity main = main();
        TextView badge = main.findViewById(R.id.tv_mess_num);
        // The badge is filled after the main screen loads, so the test waits for it to become
        // visible before reading it.
        Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", text(badge));
        // Each switch waits for its page alone to show before the next tap; the order ends back on
        // home.
        tab(main, R.id.rb_dynamic, DynamicFragment.class);
        tab(main, R.id.rb_mess, MessFragment.class);
        tab(main, R.id.rb_news, NewsFragment.class);
        View mine = tab(main, R.id.rb_wode, MineFragment.class);
        // The me page's name fills in after the tab shows, so it is awaited separately.
        Backend.waitFor(() -> "张三".equals(text(mine.findViewById(R.id.tv_mine_name))));
        tab(main, R.id.rb_sy, HomeFragment.class);
    }

    /** A location fix is sent, kept as the user's, and stays the app's own. */
    @Test
    public void locationFixIsKept() {
        User me = named("13773000013", "李四");
        MainActivity main = main();
        // The stored name is blanked first so the wait below ends only once the reply to the fix
        // has stored the name again.
        PreferencesUtils.putString(main, "userName", "");
        AMapLocation fix = new AMapLocation("gps");
        // An error code of 0 marks the fix as a good one; the listener is called directly rather
        // than through a location client.
        fix.setErrorCode(0);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        main.mLocationListener.onLocationChanged(fix);
        Backend.waitFor(() -> "李四".equals(PreferencesUtils.getString(main, "userName"))); // the answer is in
        // The coordinates are kept as strings on the user record and in preferences under "lag"
        // and "lng".
        assertEquals(Arrays.asList("30.66", "104.06"), Arrays.asList(me.s("userLat"), me.s("userLng")));
        assertEquals(Arrays.asList("30.66", "104.06"), Arrays.asList(PreferencesUtils.getString(main, "lag"), PreferencesUtils.getString(main, "lng")));
    }

    /** With no name yet the profile prompt shows; its industry opens the list, whose pick fills it; done saves it. */
    @Test
    public void profileIsCompletedWhenPrompted() {
        User me = Backend.signIn("13773000021");
        // open, not main, because the prompt shows over the screen and the test must not wait for
        // the home page.
        MainActivity main = open();
        // The prompt comes after the screen is up, so the wait is on an alert dialog both present
        // and showing.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("完善资料", shadowOf(prompt).getTitle().toString());
        // The dialog's custom view holds one group whose children are, in order, name, position,
        // company and the industry field; the indices below depend on that order.
        ViewGroup form = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("王五");
        ((EditText) form.getChildAt(1)).setText("经理");
        ((EditText) form.getChildAt(2)).setText("汇通公司");
        // Tapping the industry field starts the industry list, which is then built from that same
        // intent.
        Intent pick = opens(main, form.getChildAt(3), IndustryActivity.class);
        IndustryActivity industries = Robolectric.buildActivity(IndustryActivity.class, pick).setup().get();
        RecyclerView list = industries.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        String industry = text(row(list, 0).findViewById(R.id.tv_pop_class));
        // Picking a row finishes the list and writes the picked text into the prompt's industry
        // field.
        row(list, 0).findViewById(R.id.li_class).performClick();
        assertTrue(industries.isFinishing());
        assertEquals(industry, text(form.getChildAt(3)));
        // Saving sends all four fields; the stored userName changing marks the reply.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "王五".equals(PreferencesUtils.getString(main, "userName")));
        // The picked industry is saved on the user as goodAt.
        assertEquals(Arrays.asList("王五", "经理", "汇通公司", industry),
                Arrays.asList(me.s("userName"), me.s("positionName"), me.s("companyName"), me.s("goodAt")));
    }

    /** The home page's banner, ticker, tiles, search, hot circles and people open their screens. */
    @Test
    public void homeSectionsOpen() {
        User me = named("13773000031", "赵总");
        // A topMark of "1" pins the activity, which the test then expects among the banner slides.
        Map<String, Object> pinned = Publish.add(Publish.activities, me);
        pinned.put("title", "年度峰会");
        pinned.put("topMark", "1");
        Map<String, Object> circle = Publish.add(Store.circles, me);
        circle.put("title", "首页茶友会");
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.recycle_list);
        // More than two items covers the header, at least one hot circle row and the bottom people
        // row.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 2);
        View head = row(list, 0);
        RollPagerView banner = head.findViewById(R.id.first_banner);
        // The banner's first child is the slide group; every slide is tapped and its "id" extra
        // collected.
        ViewGroup slides = (ViewGroup) banner.getChildAt(0);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < slides.getChildCount(); i++) {
            opened.add(opens(main, slides.getChildAt(i), ActivityXQActivity.class).getStringExtra("id"));
        }
        assertTrue(opened.contains(pinned.get("blockbusId")));
        MarqueeView<?, ?> ticker = head.findViewById(R.id.marqueeView4);
        Intent news = opens(main, ticker.getChildAt(0), SliderWebviewActivity.class);
        // The ticker's first item opens the web view with the first news item's brief as its url.
        assertEquals(Details.news.get(0).get("brief"), news.getStringExtra("url"));
        // Each pair is a header view id and the screen class its tap must start.
        Object[][] tiles = {{R.id.li_sy_business, BusinessCircleActivity.class}, {R.id.li_sy_sahngji, ShangJiActivity.class},
                {R.id.li_sy_team, TeamActivity.class}, {R.id.li_sy_activity, ActivityActivity.class},
                {R.id.li_sy_renmai, PersonalActivity.class}, {R.id.li_search, SearchActivity.class},
                {R.id.li_index_hotbusiness, BusinessListActivity.class}};
        for (Object[] t : tiles) opens(main, head.findViewById((Integer) t[0]), (Class<?>) t[1]);
        View hot = null;
        // The scan starts after the header and stops when the next row is absent, so the last row,
        // the people section, is never taken as a hot circle; if no title matches, hot stays null
        // and the tap below throws.
        for (int i = 1; hot == null && row(list, i + 1) != null; i++) {
            if ("首页茶友会".equals(text(row(list, i).findViewById(R.id.tv_hot_title)))) hot = row(list, i);
        }
        assertEquals(circle.get("blockbusId"), opens(main, hot.findViewById(R.id.li_hotbusiness), BusinessXQActivity.class).getStringExtra("id"));
        // The last adapter position holds the people section.
        View bottom = row(list, list.getAdapter().getItemCount() - 1);
        opens(main, bottom.findViewById(R.id.li_recommentpeople), PersonalActivity.class);
        RecyclerView people = bottom.findViewById(R.id.rv_sy_people);
        // The first recommended person is the signed-in user, whose detail opens with their id.
        assertEquals("赵总", text(row(people, 0).findViewById(R.id.tv_recommend_name)));
        assertEquals(me.id, opens(main, row(people, 0).findViewById(R.id.li_people), PersonalXQActivity.class).getStringExtra("id"));
    }

    /** The moments tab: I like another's moment, delete my own, and copy the share link. */
    @Test
    public void momentsAreLikedDeletedAndShared() {
        User me = named("13773000041", "钱七");
        User other = Store.register("13773000042", "123456");
        other.put("userName", "孙八");
        // Their moment is published before mine, yet mine is expected in the first row, newest on
        // top.
        Map<String, Object> theirs = Moments.publish(other, "今天签了大单", "");
        Map<String, Object> mine = Moments.publish(me, "周末去爬山", "");
        MainActivity main = main();
        RecyclerView list = tab(main, R.id.rb_dynamic, DynamicFragment.class).findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("周末去爬山", text(row(list, 0).findViewById(R.id.tv_dynamic_content)));
        // Only my own moment shows the delete view.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_dynamic_del).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_dynamic_del).getVisibility());

        // Liking their moment puts my id in its thumbs list and sets its count text to 1.
        row(list, 1).findViewById(R.id.re_dynamic_zan).performClick();
        Backend.waitFor(() -> "1".equals(text(row(list, 1).findViewById(R.id.imv_dynamic_zannum))));
        assertEquals(Arrays.asList(me.id), theirs.get("thumbs"));

        // The count is taken before deleting so the wait can expect exactly one fewer.
        int before = list.getAdapter().getItemCount();
        row(list, 0).findViewById(R.id.tv_dynamic_del).performClick();
        // Deleting asks through the two-button sheet.
        confirm();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == before - 1);
        assertFalse(Moments.all.contains(mine));
        // With mine gone, theirs moves up to the first row.
        assertEquals("今天签了大单", text(row(list, 0).findViewById(R.id.tv_dynamic_content)));

        row(list, 0).findViewById(R.id.re_dynamic_share).performClick();
        // The share sheet's copy option puts the share url on the clipboard and toasts at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.li_business_sharecopy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share.HttpIP.ShareUrl, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The moments tab: after scrolling to page 2, a published moment reloads page 1 in place of the list. */
    @Test
    public void publishedMomentReloadsTheFirstPage() {
        User me = named("13773000043", "钱七");
        // Twelve moments fill the first page of ten and leave more for page two.
        for (int i = 0; i < 12; i++) Moments.publish(me, "动态" + i, "");
        MainActivity main = main();
        RecyclerView list = tab(main, R.id.rb_dynamic, DynamicFragment.class).findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the end loads page two, appended after the first ten.
        testutil.Screens.scrollToEnd(list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 10); // other tests' moments may show too
        int loaded = list.getAdapter().getItemCount();
        Moments.publish(me, "新动态", "");
        // Publishing alone leaves the list as it is; posting this event on the default EventBus is
        // what makes the tab reload.
        EventBus.getDefault().post(new LocationMessageEvent("刷新动态"));
        // The wait is on any change of count, after which it must be 10: page one replaced the
        // loaded pages rather than adding to them, e.g. 12 or more shown becomes 10.
        Backend.waitFor(() -> list.getAdapter().getItemCount() != loaded);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("新动态", text(row(list, 0).findViewById(R.id.tv_dynamic_content)));
    }

    /** The news tab within the main screen shows the first tag's news (the tags themselves: SearchNewsJobsTest). */
    @Test
    public void newsTabShowsTheNews() {
        named("13773000051", "周九");
        MainActivity main = main();
        RecyclerView list = tab(main, R.id.rb_news, NewsFragment.class).findViewById(R.id.recycle_list);
        // The adapter may still be null when the tab first shows, hence the null check.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(Details.news.get(0).get("title"), text(row(list, 0).findViewById(R.id.tv_news_title)));
    }

    /** My dashboard shows my card and counts; each row opens its screen. */
    @Test
    public void dashboardRowsOpenTheirScreens() {
        User me = named("13773000061", "吴十");
        me.put("positionName", "经理");
        me.put("companyName", "汇通公司");
        User friend = Store.register("13773000062", "123456");
        // One friendship gives a friend count of 1; nothing seeds influence, so that count reads
        // 0.
        Messages.befriend(me.id, friend.id);
        MainActivity main = main();
        View page = tab(main, R.id.rb_wode, MineFragment.class);
        Backend.waitFor(() -> "吴十".equals(text(page.findViewById(R.id.tv_mine_name))));
        // The job line joins position and company with " | ".
        assertEquals("经理 | 汇通公司", text(page.findViewById(R.id.tv_mine_job)));
        assertEquals("1", text(page.findViewById(R.id.tv_mine_frinum)));
        assertEquals("0", text(page.findViewById(R.id.tv_mine_influencenum)));
        // The card row passes my id; the QR view passes my "qrode" value.
        assertEquals(me.id, opens(main, page.findViewById(R.id.li_mine_per), PerMessageActivity.class).getStringExtra("id"));
        assertEquals(me.s("qrode"), opens(main, page.findViewById(R.id.imv_mine_erweima), ErWeiMaActivity.class).getStringExtra("qrode"));
        // Each pair is a view id on the page and the screen its tap must start.
        Object[][] rows = {{R.id.li_mine_set, SetActivity.class}, {R.id.li_mine_visitor, VisitorActivity.class},
                {R.id.tv_mine_account, MyWalletActivity.class}, {R.id.tv_mine_business, MyBusinessActivity.class},
                {R.id.tv_mine_vip, VipCenterActivity.class}, {R.id.tv_mine_register, ChangeRegisterActivity.class},
                {R.id.li_mine_fri, MyFriActivity.class}, {R.id.li_mine_influence, InfluenceAwardActivity.class},
                {R.id.li_mine_yaoqing, InvitationActivity.class}, {R.id.li_mine_company, CompanyRegisterActivity.class},
                {R.id.li_mine_erweima, com.uuzuche.lib_zxing.activity.CaptureActivity.class}};
        for (Object[] r : rows) opens(main, page.findViewById((Integer) r[0]), (Class<?>) r[1]);
    }

    /** The people I follow count among my collections; the row opens my collections. */
    @Test
    public void collectionsOpenFromTheDashboard() {
        User me = named("13773000071", "郑一");
        // Following one other user gives a collection count of 1.
        Social.follow(me.id, Store.register("13773000072", "123456").id);
        MainActivity main = main();
        View page = tab(main, R.id.rb_wode, MineFragment.class);
        Backend.waitFor(() -> "1".equals(text(page.findViewById(R.id.tv_mine_collectnum))));
        opens(main, page.findViewById(R.id.li_mine_collect), CollectionListActivity.class);
    }

    /** A wrong password is refused; the right one logs in to the main screen, the session kept. */
    @Test
    public void loginWithPhoneAndPassword() {
        User me = Store.register("13773000081", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button stays disabled until both phone and password hold text.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.ced_loginphone, me.mobile);
        type(login, R.id.ced_loginpsw, "654321");
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
        login.findViewById(R.id.bt_login).performClick();
        // A wrong password only toasts; the screen stays open.
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.ced_loginpsw, "123456");
        login.findViewById(R.id.bt_login).performClick();
        Backend.waitFor(login::isFinishing);
        // Success finishes login, starts the main screen and stores my id as the token, IsLogin 1
        // and my mobile.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(me.id, PreferencesUtils.getString(login, "token"));
        assertEquals(1, PreferencesUtils.getInt(login, "IsLogin"));
        assertEquals(me.mobile, PreferencesUtils.getString(login, "Mobile"));
    }

    /** Harmless mistake: a malformed phone is refused before any request. */
    @Test
    public void loginChecksThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit number; the toast is read without waiting and nothing starts, so the check
        // runs before any request.
        type(login, R.id.ced_loginphone, "1377300");
        type(login, R.id.ced_loginpsw, "123456");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** From login to the SMS screen; a code to my phone; a wrong code is refused, the right one logs me in. */
    @Test
    public void loginWithAnSmsCode() {
        User me = Store.register("13773000091", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The SMS screen is built from the intent the login button started, so login stays open
        // under it.
        Intent sms = opens(login, login.findViewById(R.id.bt_loginuseyzm), LoginSMSActivity.class);
        LoginSMSActivity screen = Robolectric.buildActivity(LoginSMSActivity.class, sms).setup().get();
        type(screen, R.id.ced_loginphone, me.mobile);
        screen.findViewById(R.id.tv_getyzm).performClick();
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = Backend.smsCode(me.mobile);
        // The wrong code is 1000 unless that is the real one, then 1001, so it always differs from
        // the code sent.
        type(screen, R.id.ced_loginyzm, code.equals("1000") ? "1001" : "1000");
        screen.findViewById(R.id.bt_login).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.ced_loginyzm, code);
        screen.findViewById(R.id.bt_login).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(me.id, PreferencesUtils.getString(screen, "token"));
        // The SMS login also finishes the login screen below it.
        assertTrue(login.isFinishing());
    }

    /** Harmless mistakes: a malformed phone, then no code, are refused before any request. */
    @Test
    public void smsLoginChecksItsFields() {
        LoginSMSActivity screen = Robolectric.buildActivity(LoginSMSActivity.class).setup().get();
        // Asking for a code with the phone field empty is refused as a malformed phone.
        screen.findViewById(R.id.tv_getyzm).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // With a valid phone but no code, login is refused for the missing code.
        type(screen, R.id.ced_loginphone, "13773000101");
        screen.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    /** QQ sign-in never completes here, so login stays; binding a phone with its code leads to a first password,
     *  which logs me in with the QQ bound. */
    @Test
    public void qqSignInBindsAPhoneAndSetsAPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both third-party buttons are tapped; neither completes under Robolectric.
        login.findViewById(R.id.imv_login_qq).performClick();
        login.findViewById(R.id.imv_login_wechat).performClick();
        // An always-true wait lets pending work run once before checking that nothing started.
        Backend.waitFor(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // The bind screen is built directly with the extras a QQ sign-in passes: the login type
        // and the QQ identifier.
        Intent bind = new Intent().putExtra("loginType", "QQ").putExtra("identifier", "qq-openid-95");
        LoginOtherBindPhoneActivity phone = Robolectric.buildActivity(LoginOtherBindPhoneActivity.class, bind).setup().get();
        type(phone, R.id.ced_loginphone, "13773000111");
        // The licence box must be ticked, or the next step is refused, as bindPhoneChecksItsFields
        // shows.
        phone.findViewById(R.id.cb_user_protocol).performClick();
        phone.findViewById(R.id.bt_bind_next).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        Backend.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        Intent codeScreen = shadowOf(phone).getNextStartedActivity();
        assertEquals(LoginBindPhoneGetYZMActivity.class.getName(), codeScreen.getComponent().getClassName());
        LoginBindPhoneGetYZMActivity code = Robolectric.buildActivity(LoginBindPhoneGetYZMActivity.class, codeScreen).setup().get();
        assertEquals("13773000111", text(code.findViewById(R.id.tv_bind_newphone)));
        // The code typed is the one the backend sent to that phone.
        type(code, R.id.ced_yzm, Backend.smsCode("13773000111"));
        code.findViewById(R.id.bt_sure).performClick();
        Backend.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent first = shadowOf(code).getNextStartedActivity();
        assertEquals(RegisterPswActivity.class.getName(), first.getComponent().getClassName());
        // Once the code is accepted, the phone's user exists in the store with the QQ identifier
        // bound.
        User me = Store.byMobile("13773000111");
        assertEquals("qq-openid-95", me.s("qqBindId"));

        RegisterPswActivity psw = Robolectric.buildActivity(RegisterPswActivity.class, first).setup().get();
        // Two matching six-character passwords pass every check firstPasswordIsChecked covers.
        type(psw, R.id.ced_register_psw, "135790");
        type(psw, R.id.ced_register_repsw, "135790");
        psw.findViewById(R.id.bt_register_psw).performClick();
        Backend.waitFor(() -> shadowOf(psw).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(psw).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferencesUtils.getInt(psw, "IsLogin"));
        // Setting the password finishes this screen and the earlier login screen.
        assertTrue(psw.isFinishing() && login.isFinishing());
        // Signs in to the store with the password just set.
        Store.login("13773000111", "135790");
    }

    /** Harmless mistakes on the bind-phone screen: no phone, a malformed one, the licence not agreed. */
    @Test
    public void bindPhoneChecksItsFields() {
        LoginOtherBindPhoneActivity screen = Robolectric.buildActivity(LoginOtherBindPhoneActivity.class).setup().get();
        // Each case is the phone typed and the toast expected; the licence box is never ticked, so
        // a well-formed phone fails on the agreement.
        String[][] cases = {{"", "请输入手机号码"}, {"1377300", "请输入正确的手机号码"}, {"13773000121", "请阅读并同意《服务许可协议》"}};
        for (String[] c : cases) {
            type(screen, R.id.ced_loginphone, c[0]);
            screen.findViewById(R.id.bt_bind_next).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No case got past the checks, so nothing started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Harmless mistakes on the code screen: no code, a code other than the one sent. */
    @Test
    public void bindCodeIsChecked() {
        // The phone and the sent code ("YZM") arrive as extras; the typed code is compared with
        // that extra.
        Intent in = new Intent().putExtra("mobile", "13773000131").putExtra("YZM", "2468");
        LoginBindPhoneGetYZMActivity screen = Robolectric.buildActivity(LoginBindPhoneGetYZMActivity.class, in).setup().get();
        screen.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // A code other than the extra's is refused.
        type(screen, R.id.ced_yzm, "1357");
        screen.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Harmless mistakes on the first password: none, too short, no repeat, two that differ; going back is none. */
    @Test
    public void firstPasswordIsChecked() {
        RegisterPswActivity screen = Robolectric.buildActivity(RegisterPswActivity.class).setup().get();
        // Each case is password, repeat and expected toast: empty, five characters, no repeat, two
        // that differ.
        String[][] cases = {{"", "", "请输入登录密码"}, {"12345", "", "请输入至少6位的登录密码"}, {"123456", "", "请再次输入登录密码"},
                {"123456", "123457", "两次密码输入不一致"}};
        for (String[] c : cases) {
            type(screen, R.id.ced_register_psw, c[0]);
            type(screen, R.id.ced_register_repsw, c[1]);
            screen.findViewById(R.id.bt_register_psw).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Toasts are reset so the null check below shows that going back raised none.
        ShadowToast.reset();
        type(screen, R.id.ced_register_psw, "");
        screen.findViewById(R.id.imv_title_back).performClick(); // going back checks and sends nothing
        assertTrue(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Settings' password row opens the password change. */
    @Test
    public void settingsOpenThePasswordChange() {
        Backend.signIn("13773000141");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        opens(set, set.findViewById(R.id.li_set_psw), ChangePswActivity.class);
    }

    /** The image cache is measured and cleared; the update check answers up to date; do-not-disturb goes to my
     *  account and back. */
    @Test
    public void settingsClearCacheCheckUpdateAndDisturb() throws Exception {
        User me = Backend.signIn("13773000151");
        // A 2048-byte file in the image cache directory makes the shown size 2048 / 1024 = 2.00KB.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        Files.write(new File(cache, "a.0").toPath(), new byte[2048]);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.tv_huancun);
        assertEquals("2.00KB", text(size));
        set.findViewById(R.id.li_set_clear).performClick();
        // Clearing asks through the two-button sheet; once confirmed the size reads 0KB.
        confirm();
        assertEquals("0KB", text(size));

        set.findViewById(R.id.li_set_nowversion).performClick();
        // The update check answers with a toast.
        Backend.waitFor(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        // Each tap flips do-not-disturb, stored as "isWR" in preferences and "disturb" on my
        // record, "1" when on and "0" when off.
        set.findViewById(R.id.cb_nodisturb).performClick();
        Backend.waitFor(() -> "1".equals(PreferencesUtils.getString(set, "isWR")));
        assertEquals("1", me.s("disturb"));
        set.findViewById(R.id.cb_nodisturb).performClick();
        Backend.waitFor(() -> "0".equals(PreferencesUtils.getString(set, "isWR")));
        assertEquals("0", me.s("disturb"));
    }

    /** Log out from settings: the other screens close, the session is cleared, login opens. */
    @Test
    public void logOutClearsTheSession() {
        named("13773000161", "冯二");
        MainActivity main = main();
        View page = tab(main, R.id.rb_wode, MineFragment.class);
        // Settings open from the me page so the main screen is still running when log-out closes
        // the other screens.
        Intent settings = opens(main, page.findViewById(R.id.li_mine_set), SetActivity.class);
        SetActivity set = Robolectric.buildActivity(SetActivity.class, settings).setup().get();
        set.findViewById(R.id.tv_out).performClick();
        confirm();
        // Confirming log-out finishes both the main screen and settings and starts login.
        assertTrue(main.isFinishing() && set.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The stored token and the login flag are both cleared.
        assertEquals("", PreferencesUtils.getString(set, "token"));
        assertEquals(0, PreferencesUtils.getInt(set, "IsLogin"));
    }
}
