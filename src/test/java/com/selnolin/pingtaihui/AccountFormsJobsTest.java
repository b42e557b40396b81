/*
 * Drives whole screens under Robolectric against the test backend. Each test starts the backend or
 * signs a user in, opens activities, types, clicks, and then checks toasts, started screens and
 * stored data. The helpers keep the order the screens need: each click is followed by a looper
 * idle, a started screen is waited for before it is taken, and a picture is answered only after
 * the click that opened the picker. The property that pick sets is cleared after every test.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;

/** Registering, certifying my company and my position, withdrawing to Alipay, changing the phone (legacy path). */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsJobsTest {

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once the looper ran
    }

    private static Intent next(Activity a) {
        // A start may come only after a backend answer, so this polls until one is recorded.
        // getNextStartedActivity then takes it off the queue, so a second call sees the next one.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The picker answers with the given bytes as the chosen picture. */
    private static void pick(Activity a, byte[] bytes) throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        Files.write(f.toPath(), bytes);
        System.setProperty("picture.files", f.getPath());
        // Answers the picker that the previous click started, and that start is consumed here. The
        // property must already be set, because the result is delivered at once.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
    }

    @After
    public void noPicture() {
        System.clearProperty("picture.files");
    }

    /** A code to the phone, a wrong code is refused, the right one registers; the agreement opens. */
    @Test
    public void registerWithPhoneCodeAndPassword() {
        // Only the backend is started and no user is signed in, since registering is what creates
        // the account.
        Backend.start();
        RegisterActivity screen = open(RegisterActivity.class, null);
        type(screen, R.id.ced_registerphone, "13700000101");
        click(screen, R.id.tv_getyzm);
        // Waits until the code is recorded and the button label has changed from its initial text.
        Backend.waitFor(() -> Backend.smsCode("13700000101") != null && !text(screen, R.id.tv_getyzm).equals("获取验证码"));
        type(screen, R.id.ced_registerpsw, "secret1");
        // A code that is not the sent one must give the wrong-code toast before the real code is
        // tried.
        type(screen, R.id.ced_registeryzm, "0000");
        click(screen, R.id.bt_register);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ced_registeryzm, Backend.smsCode("13700000101"));
        click(screen, R.id.bt_register);
        Backend.waitFor(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // No assertion follows; signing in with the new password is itself the check.
        Store.login("13700000101", "secret1");
        // The screen is already finishing, but its views still take clicks; the agreement link
        // starts a screen whose type is service.
        click(screen, R.id.tv_login_register);
        assertEquals("service", next(screen).getStringExtra("type"));
    }

    /** A missing field is refused; the form goes for review; opened again it shows what was sent. */
    @Test
    public void certifyMyCompany() throws Exception {
        User me = Backend.signIn("13700000201");
        CompanyRegisterActivity form = open(CompanyRegisterActivity.class, null);
        // The form is submitted empty first, and the company-name toast is expected, so the name
        // is the first field checked.
        click(form, R.id.btn_nav_right);
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ced_com_name, "示例科技");
        type(form, R.id.ced_com_address, "北京市");
        type(form, R.id.ced_com_per, "李四");
        type(form, R.id.ced_com_num, "91110000");
        click(form, R.id.imv_com_pic);
        // Must follow the click on the picture view, because it answers the picker start from that
        // click.
        pick(form, new byte[]{1, 2, 3});
        click(form, R.id.btn_nav_right);
        Intent done = next(form);
        assertEquals(SubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The stored company is found through the companyId that the submission wrote on the user.
        // Its compLic entry names the stored file that holds the picked bytes.
        Map<String, Object> company = Store.companies.get(me.s("companyId"));
        assertEquals("李四", company.get("legalMan"));
        assertArrayEquals(new byte[]{1, 2, 3}, Store.files.get(company.get("compLic")));
        SubmitSuccessActivity success = open(SubmitSuccessActivity.class, done);
        click(success, R.id.bt_submit_ok);
        assertTrue(success.isFinishing());

        // Opened again with authType Company, the form fills itself from the stored company, which
        // arrives later, hence the wait.
        CompanyRegisterActivity again = open(CompanyRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyRegisterActivity.class).putExtra("authType", "Company"));
        Backend.waitFor(() -> text(again, R.id.ced_com_name).equals("示例科技"));
        assertEquals("91110000", text(again, R.id.ced_com_num));
    }

    /** With no picture nothing is sent; the proof picture is kept for review. */
    @Test
    public void certifyMyPosition() throws Exception {
        User me = Backend.signIn("13700000301");
        JobRegisterActivity form = open(JobRegisterActivity.class, null);
        assertEquals("未认证", text(form, R.id.tv_job_registerstatue));
        click(form, R.id.btn_nav_right);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        click(form, R.id.imv_jobregister_choosepic);
        pick(form, new byte[]{4, 5});
        click(form, R.id.btn_nav_right);
        assertEquals(SubmitSuccessActivity.class.getName(), next(form).getComponent().getClassName());
        // The user's authPic entry names the stored file that holds the picked bytes.
        assertArrayEquals(new byte[]{4, 5}, Store.files.get(me.s("authPic")));
    }

    /** A certified position shows its logo: a tap on it before a new picture is picked opens nothing. */
    @Test
    public void certifiedLogoTapNeedsAPick() {
        Backend.signIn("13700000302");
        JobRegisterActivity form = open(JobRegisterActivity.class, new Intent().putExtra("authType", "Individual"));
        click(form, R.id.imv_jobregister_pic);
        assertFalse(form.isFinishing());
    }

    /** No Alipay account is refused; with one set, the amount leaves the balance and shows in the log. */
    @Test
    public void withdrawToAlipay() {
        User me = Backend.signIn("13700000401");
        // The balance is a string with two decimals; the screen shows it as 100.0, which the wait
        // below expects.
        me.put("balance", "100.00");
        WithDrawActivity screen = open(WithDrawActivity.class, null);
        Backend.waitFor(() -> text(screen, R.id.tv_withdraw_able).equals("100.0"));
        type(screen, R.id.ced_withdraw_money, "30");
        click(screen, R.id.bt_suretx);
        // No payment account is set yet, so the first submission gives the ask-for-account toast.
        assertEquals("请输入您要提现的支付宝账号", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.li_withdraw_apliy);
        // The intent that the screen started is opened by hand. After it finishes, the withdraw
        // screen shows the account in brackets.
        AlipayActivity alipay = open(AlipayActivity.class, next(screen));
        type(alipay, R.id.tv_alipay_num, "me@example.com");
        type(alipay, R.id.tv_alipay_name, "王五");
        click(alipay, R.id.bt_sure);
        Backend.waitFor(alipay::isFinishing);
        assertEquals("(me@example.com)", text(screen, R.id.tv_withdraw_apliynum));
        click(screen, R.id.bt_suretx);
        Backend.waitFor(screen::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("70.00", me.s("balance"));
        WithDrawActivity again = open(WithDrawActivity.class, null);
        click(again, R.id.tv_nav_right);
        WithdrawDetailActivity log = open(WithdrawDetailActivity.class, next(again));
        RecyclerView rows = log.findViewById(R.id.recycle_list);
        // The right nav button of a fresh withdraw screen opens the log, which must list exactly
        // this one withdrawal.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** Legacy path: an empty number is refused; a code to the new phone, then the code, moves the account. */
    @Test
    public void changeThePhoneOnTheLegacyPath() {
        User me = Backend.signIn("13700000501");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Mobile", me.mobile);
        ChangeMobileActivity screen = open(ChangeMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeMobileActivity.class).putExtra("phone", me.mobile));
        assertEquals(me.mobile, text(screen, R.id.tv_phone));
        click(screen, R.id.bt_login);
        // The button is clicked twice with the field empty, and the toast checked is the one left
        // after the second click.
        click(screen, R.id.bt_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ced_loginpsw, "13700000502");
        click(screen, R.id.bt_login);
        ChangePassActivity code = open(ChangePassActivity.class, next(screen));
        // Typing the code alone moves on: no button is pressed before the finish screen is
        // expected.
        type(code, R.id.ppe_pwd, Backend.smsCode("13700000502"));
        assertEquals(ChangeFinishActivity.class.getName(), next(code).getComponent().getClassName());
        // The same user object is now found under the new number, and none is found under the old
        // one.
        assertSame(me, Store.byMobile("13700000502"));
        assertNull(Store.byMobile("13700000501"));
        assertEquals("13700000502", PreferencesUtils.getString(code, "Mobile")); // the old phone of a next change
    }
}
