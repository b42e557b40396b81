/*
 * Drives the account screens under Robolectric against the test backend. Most tests sign a user in
 * and then check labels, started screens, stored user fields and saved preferences. Clicks are
 * plain performClick calls with no looper idling, and waits go through Backend.waitFor wherever a
 * backend answer is involved. Several flows pass from screen to screen through intents taken by
 * next, which are then opened by hand.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;

/** Account jobs: linking QQ/WeChat, the certification, the bound phone, the password (changed or forgotten). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The next screen that a, or the answer it waits for, starts. */
    private static Intent next(Activity a) {
        // Polls until a start is recorded and then takes it, so each call returns the next screen
        // in order.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The bindings show; with no sign-in service a tap changes nothing; an authorized id binds, then unbinds. */
    @Test
    public void accountBindShowsAndTogglesBindings() {
        User me = Backend.signIn("13900000101");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Mobile", me.mobile);
        AccountBindActivity screen = open(AccountBindActivity.class, null);
        // Waiting on tv_bind_qqstatue covers the load of the bindings, and the phone and second
        // status are checked after it.
        Backend.waitFor(() -> text(screen, R.id.tv_bind_qqstatue).equals("未绑定"));
        assertEquals(me.mobile, text(screen, R.id.tv_bind_tel));
        assertEquals("未绑定", text(screen, R.id.tv_bind_wechatstatue));
        screen.findViewById(R.id.li_bind_qq).performClick();
        // Without the sign-in service the tap cannot bind anything, so the stored id stays empty.
        assertEquals("", me.s("qqBindId"));
        screen.setLoginType("QQ"); // what the sign-in service's answer sets
        screen.setOpenid("qq-open-1");
        // With the type and id set as the service's answer would set them, this call binds; the
        // same call made again below unbinds.
        screen.getCancelData();
        Backend.waitFor(() -> text(screen, R.id.tv_bind_qqstatue).equals("已绑定"));
        assertEquals("qq-open-1", me.s("qqBindId"));
        screen.getCancelData();
        Backend.waitFor(() -> text(screen, R.id.tv_bind_qqstatue).equals("未绑定"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", me.s("qqBindId"));
    }

    /** My company certification shows; changing it offers the forms, each given the current one. */
    @Test
    public void myCertificationLeadsToChangingIt() {
        User me = Backend.signIn("13900000201");
        // The screen reads the keys compName, regCap and registerDate here, and the id c201 is
        // linked through the user's companyId.
        Map<String, Object> company = new HashMap<>(); // as the company certification stores it
        company.put("compName", "示例科技");
        company.put("regCap", "100万");
        company.put("registerDate", "2018-01-01");
        Store.companies.put("c201", company);
        me.put("companyId", "c201");
        me.put("authType", "Company");
        me.put("authPic", "upload/logo.png");
        MyRegisterActivity screen = open(MyRegisterActivity.class, null);
        Backend.waitFor(() -> text(screen, R.id.tv_register_companyname).equals("示例科技"));
        // The registered capital is shown after a label and two spaces.
        assertEquals("注册资本  100万", text(screen, R.id.tv_per_registercost));
        screen.findViewById(R.id.tv_register_change).performClick();
        Intent change = next(screen);
        assertEquals(ChangeRegisterActivity.class.getName(), change.getComponent().getClassName());
        ChangeRegisterActivity choose = open(ChangeRegisterActivity.class, change);
        choose.findViewById(R.id.li_changeregister_company).performClick();
        Intent form = next(choose);
        // Compared as a class-name string; the form gets the auth type, and it gets the user's
        // authPic as compLogo.
        assertEquals("com.selnolin.pingtaihui.CompanyRegisterActivity", form.getComponent().getClassName());
        assertEquals("Company", form.getStringExtra("authType"));
        assertEquals("upload/logo.png", form.getStringExtra("compLogo"));
    }

    /** The current phone shows; a new one gets a code, and with it becomes the account's phone. */
    @Test
    public void changeTheBoundPhone() {
        User me = Backend.signIn("13900000301");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Mobile", me.mobile);
        BindPhoneActivity bind = open(BindPhoneActivity.class, null);
        // The current phone is shown in the field named ced_bind_email.
        assertEquals("13900000301", text(bind, R.id.ced_bind_email));
        bind.findViewById(R.id.bt_change).performClick();
        BindNewPhoneActivity newPhone = open(BindNewPhoneActivity.class, next(bind));
        type(newPhone, R.id.ced_bind_newphone, "13900000302");
        newPhone.findViewById(R.id.bt_next).performClick();
        BindPhoneGetYZMActivity code = open(BindPhoneGetYZMActivity.class, next(newPhone));
        // The code screen receives the new number from the screen before it.
        assertEquals("13900000302", text(code, R.id.tv_bind_newphone));
        // This is the code the backend recorded for the new number, not for the old one.
        type(code, R.id.ced_yzm, Backend.smsCode("13900000302"));
        code.findViewById(R.id.bt_sure).performClick();
        Backend.waitFor(code::isFinishing);
        assertSame(me, Store.byMobile("13900000302"));
        assertNull(Store.byMobile("13900000301"));
        // The saved Mobile preference now holds the new number.
        assertEquals("13900000302", PreferencesUtils.getString(code, "Mobile"));
    }

    /** The legacy path: a code to my phone, sent again after the countdown, the new code, a new password twice; I log in with it. */
    @Test
    public void changeThePasswordWithAnSmsCode() {
        User me = Backend.signIn("13900000401");
        // Saved under telephone, unlike the Mobile key that the other flows use.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "telephone", me.mobile);
        ChangePswMobileActivity phone = open(ChangePswMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePswMobileActivity.class).putExtra("phone", me.mobile));
        phone.findViewById(R.id.bt_login).performClick();
        ChangePassActivity code = open(ChangePassActivity.class, next(phone));
        // Advances the main looper by 60 s. The number row must then be hidden, and tapping tv_get
        // sends a new code and shows the row again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.GONE, code.findViewById(R.id.lay_number).getVisibility());
        code.findViewById(R.id.tv_get).performClick();
        Backend.waitFor(() -> code.findViewById(R.id.lay_number).getVisibility() == View.VISIBLE);
        // Typing the code alone starts the password screen; no button is pressed.
        type(code, R.id.ppe_pwd, Backend.smsCode(me.mobile));
        ChangePassNextActivity pass = open(ChangePassNextActivity.class, next(code));
        type(pass, R.id.et_pass, "654321");
        type(pass, R.id.et_pass_again, "654321");
        pass.findViewById(R.id.bt_login).performClick();
        Backend.waitFor(pass::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password is the final check, and it has no assertion of its own.
        Store.login(me.mobile, "654321");
    }

    /** A code to my phone, the code and a new password; the screen closes and the password works. */
    @Test
    public void resetAForgottenPassword() {
        User me = Backend.signIn("13900000501");
        ForgetActivity screen = open(ForgetActivity.class, null);
        type(screen, R.id.ced_registerphone, me.mobile);
        screen.findViewById(R.id.tv_getyzm).performClick();
        // getYZM holds the code the screen got back, so once it is non-empty the request has been
        // answered.
        Backend.waitFor(() -> !screen.getYZM().isEmpty());
        type(screen, R.id.ced_registeryzm, Backend.smsCode(me.mobile));
        type(screen, R.id.ced_registerpsw, "abcdef");
        screen.findViewById(R.id.bt_register).performClick();
        Backend.waitFor(screen::isFinishing);
        Store.login(me.mobile, "abcdef");
    }

    /** Harmless mistakes: no new phone, or a wrong SMS code, is refused with a hint and changes nothing. */
    @Test
    public void emptyPhoneOrWrongCodeIsRefused() {
        // Opened with no intent and with no user signed in.
        BindNewPhoneActivity newPhone = open(BindNewPhoneActivity.class, null);
        newPhone.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(newPhone).getNextStartedActivity());
        // The expected code arrives in the YZM extra. The typed 4321 differs from it, so the
        // wrong-code toast must appear and the screen must stay open.
        BindPhoneGetYZMActivity code = open(BindPhoneGetYZMActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BindPhoneGetYZMActivity.class).putExtra("newPhone", "13900000602").putExtra("YZM", "1234"));
        type(code, R.id.ced_yzm, "4321");
        code.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(false, code.isFinishing());
    }
}
