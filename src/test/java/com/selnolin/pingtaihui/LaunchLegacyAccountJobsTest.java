package com.selnolin.pingtaihui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.takwolf.android.lock9.Lock9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;

/** The launch routing, the legacy register / forgotten-password / new-device SMS screens, the legacy settings. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLegacyAccountJobsTest {

    private static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap on a view whose click ButterKnife debounces: it takes the next tap once the frame is done. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity screen, Class<?> expected) {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void toast(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The launcher, the permissions granted; the screen it opens once its 2 s are up. */
    private static Intent launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QiDongActivity screen = Robolectric.buildActivity(QiDongActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(true, screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The legacy phone screen in a mode ("1" forgotten password, "2" register), the phone typed. */
    private static REgisterPhoneActivity phoneScreen(String mode, String phone) {
        REgisterPhoneActivity screen = Robolectric.buildActivity(REgisterPhoneActivity.class,
                new Intent().putExtra("IsForget", mode)).setup().get();
        type(screen, R.id.ced_loginphone, phone);
        return screen;
    }

    /** The SMS code screen that the phone screen opens, once the code is sent. */
    private static RegisterYZMActivity codeScreen(REgisterPhoneActivity phone) {
        phone.findViewById(R.id.bt_register_next).performClick();
        return Robolectric.buildActivity(RegisterYZMActivity.class, next(phone, RegisterYZMActivity.class)).setup().get();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a pattern over the nodes (1-9, row by row) of a gesture lock. */
    private static void draw(Activity screen, int... nodes) {
        Lock9View lock = screen.findViewById(R.id.lock_9_view);
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= nodes.length; i++) {
            int n = nodes[Math.min(i, nodes.length - 1)] - 1;
            float x = (lock.getWidth() - 3 * cell) / 2 + cell * (n % 3 + 0.5f);
            float y = (lock.getHeight() - 3 * cell) / 2 + cell * (n / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    /** A first run opens the intro; its last page records that it was seen and opens the login screen. */
    @Test
    public void firstRunShowsTheIntroThenLogin() {
        Intent intro = launch();
        assertEquals(WelcomeActivity.class.getName(), intro.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intro).setup().get();
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.re_page3).performClick();
        next(welcome, LoginActivity.class);
        assertEquals(1, PreferencesUtils.getInt(welcome, "first_come"));
        assertEquals(true, welcome.isFinishing());
    }

    /** After the intro, a user who is not logged in gets the login screen. */
    @Test
    public void newUserIsSentToLogin() {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "first_come", 1);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** A logged-in user goes straight home. */
    @Test
    public void loggedInUserGoesHome() {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "first_come", 1);
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "IsLogin", 1);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Legacy: the agreement opens; a new phone gets an SMS code; the right code leads on to setting the password. */
    @Test
    public void legacyRegisterSendsACodeThenAsksForAPassword() {
        Backend.start();
        REgisterPhoneActivity phone = phoneScreen("2", "15811000001");
        assertEquals("注册", text(phone, R.id.tv_ctitle_title));
        phone.findViewById(R.id.tv_serviceagreement).performClick();
        assertEquals("service", next(phone, WebviewActivity.class).getStringExtra("type"));
        type(phone, R.id.ced_yqm, "INV88");
        RegisterYZMActivity code = codeScreen(phone);
        assertEquals("15811000001", text(code, R.id.tv_registeryzm_phone));
        type(code, R.id.ppe_pwd, Backend.smsCode("15811000001"));
        Intent psw = next(code, RegisterPswActivity.class);
        assertEquals("15811000001", psw.getStringExtra("Phone"));
        assertEquals(Backend.smsCode("15811000001"), psw.getStringExtra("YZM"));
        assertEquals("INV88", psw.getStringExtra("ced_yqm"));
    }

    /** Legacy: a registered phone's SMS code lets its owner set a new password, which logs in. */
    @Test
    public void legacyForgottenPasswordIsResetByCode() {
        Backend.newUser("15811000002", "123456");
        REgisterPhoneActivity phone = phoneScreen("1", "15811000002");
        assertEquals(View.GONE, phone.findViewById(R.id.li_register_agreement).getVisibility());
        RegisterYZMActivity code = codeScreen(phone);
        type(code, R.id.ppe_pwd, Backend.smsCode("15811000002"));
        ForgetPswActivity reset = Robolectric.buildActivity(ForgetPswActivity.class,
                next(code, ForgetPswActivity.class)).setup().get();
        type(reset, R.id.et_pass, "654321");
        type(reset, R.id.et_pass_again, "654321");
        tap(reset, R.id.bt_login);
        toast("密码修改成功");
        assertEquals(true, reset.isFinishing());
        assertEquals("15811000002", pref("telephone"));
        Store.login("15811000002", "654321");
    }

    /** A new device is verified by the SMS code sent to the phone, and the user is logged in. */
    @Test
    public void newDeviceIsVerifiedBySms() {
        String token = Backend.newUser("15811000003", "123456");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", token);
        NewDeviceYZMActivity screen = Robolectric.buildActivity(NewDeviceYZMActivity.class,
                new Intent().putExtra("Phone", "15811000003")).setup().get();
        toast("验证码已发送");
        type(screen, R.id.ppe_pwd, Backend.smsCode("15811000003"));
        toast("登录成功");
        next(screen, MainActivity.class);
        assertEquals(1, PreferencesUtils.getInt(screen, "IsLogin"));
        assertEquals(false, Store.byToken(token).s("lastLoginDevice").isEmpty());
    }

    /** Legacy: the settings clear the image cache, find the app up to date, turn do-not-disturb on, show "about us". */
    @Test
    public void legacySettingsClearTheCacheAndCheckTheVersion() throws Exception {
        Backend.signIn("15811000004");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        Files.write(new File(cache, "picture").toPath(), new byte[4096]);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.00KB", text(screen, R.id.tv_huancun));
        assertEquals("V2.0.0", text(screen, R.id.tv_banben));
        tap(screen, R.id.lay_huancun);
        confirm();
        assertEquals("0KB", text(screen, R.id.tv_huancun));
        tap(screen, R.id.lay_banben);
        toast("最新版本");
        tap(screen, R.id.li_nodisturb);
        assertEquals("1", pref("isWR"));
        tap(screen, R.id.lay_us);
        assertEquals("platform", next(screen, WebviewActivity.class).getStringExtra("type"));
    }

    /** Legacy: logging out from the settings clears the session and opens the login screen. */
    @Test
    public void legacySettingsLogOut() {
        Backend.signIn("15811000005");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(screen, R.id.tv_exit);
        confirm();
        next(screen, LoginActivity.class);
        assertEquals(0, PreferencesUtils.getInt(screen, "IsLogin"));
        assertEquals("", pref("token"));
    }

    /** A gesture password drawn twice is kept; then the gesture-lock login is turned on. */
    @Test
    public void gestureLockIsSetThenTurnedOn() {
        User me = Backend.signIn("15811000006");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("已关闭", text(screen, R.id.tv_save_sslogin));
        tap(screen, R.id.iv_save_sslogin);
        Activity first = Robolectric.buildActivity(PasswordlockscreenActivity.class,
                next(screen, PasswordlockscreenActivity.class)).setup().get();
        draw(first, 1, 2, 3, 6);
        Activity again = Robolectric.buildActivity(PasswordlockscreenAgainActivity.class,
                next(first, PasswordlockscreenAgainActivity.class)).setup().get();
        draw(again, 1, 2, 3, 6);
        toast("手势密码设置成功");
        assertEquals("1236", me.s("gesturepwd"));
        assertEquals("1236", pref("SSPsw"));
        tap(screen, R.id.iv_save_sslogin);
        Backend.waitFor(() -> "已开启".equals(text(screen, R.id.tv_save_sslogin)));
        assertEquals("1", me.s("gesture"));
        assertEquals("1", pref("SSisOpen"));
    }

    /** A second gesture that differs from the first is refused. */
    @Test
    public void differingGestureIsRefused() {
        Activity again = Robolectric.buildActivity(PasswordlockscreenAgainActivity.class,
                new Intent().putExtra("sspsw", "1236")).setup().get();
        draw(again, 1, 2, 3);
        assertEquals("两次手势密码不一致", ShadowToast.getTextOfLatestToast());
    }

    /** Harmless mistakes on the phone screen: no phone, not a mobile number, the agreement unchecked. */
    @Test
    public void phoneFormIsChecked() {
        REgisterPhoneActivity phone = phoneScreen("2", "");
        String[][] cases = {{"", "请输入手机号"}, {"1581100", "请输入正确的手机号"}, {"15811000007", "请阅读并同意《服务许可协议》"}};
        phone.findViewById(R.id.li_register_agreement).performClick();
        for (String[] c : cases) {
            type(phone, R.id.ced_loginphone, c[0]);
            phone.findViewById(R.id.bt_register_next).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    /** A wrong SMS code is refused. */
    @Test
    public void wrongSmsCodeIsRefused() {
        Backend.start();
        RegisterYZMActivity code = codeScreen(phoneScreen("2", "15811000008"));
        String wrong = Backend.smsCode("15811000008").equals("1111") ? "2222" : "1111";
        type(code, R.id.ppe_pwd, wrong);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    /** The new-device screen refuses a wrong SMS code too. */
    @Test
    public void wrongNewDeviceCodeIsRefused() {
        Backend.newUser("15811000009", "123456");
        NewDeviceYZMActivity screen = Robolectric.buildActivity(NewDeviceYZMActivity.class,
                new Intent().putExtra("Phone", "15811000009")).setup().get();
        toast("验证码已发送");
        String wrong = Backend.smsCode("15811000009").equals("1111") ? "2222" : "1111";
        type(screen, R.id.ppe_pwd, wrong);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferencesUtils.getInt(screen, "IsLogin"));
    }

    /** Harmless mistakes on the new password: empty, shorter than 6, typed twice differently. */
    @Test
    public void newPasswordFormIsChecked() {
        ForgetPswActivity reset = Robolectric.buildActivity(ForgetPswActivity.class,
                new Intent().putExtra("Phone", "15811000010").putExtra("YZM", "1234")).setup().get();
        String[][] cases = {{"", "", "密码不能为空"}, {"12345", "12345", "密码不能小于6位"}, {"123456", "654321", "前后密码不一致"}};
        for (String[] c : cases) {
            type(reset, R.id.et_pass, c[0]);
            type(reset, R.id.et_pass_again, c[1]);
            tap(reset, R.id.bt_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(false, reset.isFinishing());
    }
}
