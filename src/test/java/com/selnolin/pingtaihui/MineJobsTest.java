/*
 * Robolectric tests for the signed-in user's own screens: the advert list with delete, edit and
 * view, the two-step think-tank profile (publish, then edit), the missing-title check, wallet
 * withdrawal and log, and a VIP upgrade order. Each test signs in under its own mobile number and
 * seeds the static backend collections directly (Blocks.items, Publish.thinks, Money.orders, the
 * User map). It then builds activities with setup(), clicks views and waits for asynchronous
 * results. The assertions read on-screen text, the intents the screens start, and the same backend
 * collections the screens wrote to.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import backend.Blocks;
import backend.Money;
import backend.Publish;
import backend.User;
import model.ZhiNangRemitXQM;
import testutil.Backend;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The legacy "mine" screens: my adverts, my think-tank profile. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** My adverts are listed newest first; one is deleted after a confirmation, another opened for editing and viewing. */
    @Test
    public void myAdvertsAreListedEditedAndDeleted() {
        // A distinct number per test gives each test its own user id, which every seeded item and
        // assertion is keyed on.
        User me = Backend.signIn("13733000001");
        // The two adverts are seeded oldest first; the list is expected to show the later one in
        // row 0, which is the row deleted below.
        for (String title : new String[]{"旧广告", "新广告"}) {
            // Each advert map starts from the user's accountInfoId, which ties it to the signed-in
            // user.
            Map<String, Object> ad = me.pick("accountInfoId");
            // The store key and blockbusId are title plus user id, so assertions rebuild ids such
            // as "旧广告" + me.id without reading them back from the list.
            ad.put("blockbusId", title + me.id);
            ad.put("block", "7");
            ad.put("title", title);
            Blocks.items.put(title + me.id, ad);
        }
        MyAdderviceActivity screen = Robolectric.buildActivity(MyAdderviceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Both rows must be laid out before row 0's buttons can be found and clicked.
        Backend.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting needs confirmation; only the dialog's positive button carries the delete
        // through.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 held the newer advert, so its absence from the store proves both the delete and
        // the newest-first order.
        assertFalse(Blocks.items.containsKey("新广告" + me.id));

        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdvertiseActivity.class.getName(), edit.getComponent().getClassName());
        // The default of 0 makes the check fail if the isEdit extra is missing altogether.
        assertEquals(1, edit.getIntExtra("isEdit", 0));
        assertEquals("旧广告" + me.id, edit.getStringExtra("id"));
        list.getChildAt(0).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdvertisingRemitXQActivity.class.getName(), view.getComponent().getClassName());
        // The details screen takes its key as "Id" with a capital I, unlike the edit screen's
        // "id".
        assertEquals("旧广告" + me.id, view.getStringExtra("Id"));
    }

    /** A personal think-tank profile is published in two steps, then its first step is edited. */
    @Test
    public void thinkTankProfileInTwoSteps() throws Exception {
        User me = Backend.signIn("13733000002");
        // A 20x20 PNG on external storage serves as the logo the picker hands back.
        File picture = new File(Environment.getExternalStorageDirectory(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file path is published through the picture.files system property only until the
        // picker result has been delivered.
        System.setProperty("picture.files", picture.getPath());
        PublishThinkActivity first = Robolectric.buildActivity(PublishThinkActivity.class, new Intent().putExtra("price", "0")).setup().get();
        ((EditText) first.findViewById(R.id.et_title)).setText("财税顾问");
        ((EditText) first.findViewById(R.id.et_jian)).setText("十年财税经验");
        first.findViewById(R.id.iv_logo).performClick();
        // Feeds RESULT_OK, with an empty data intent, back for the intent the logo tap started.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        System.clearProperty("picture.files");
        // Runs the queued main-looper work so the returned logo is handled before the form is
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.tv_title_right).performClick();
        // Submitting is asynchronous; peek leaves the started intent queued so the next call can
        // take it.
        Backend.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        // Index 0 assumes Publish.thinks held nothing before this publish.
        Map<String, Object> think = Publish.thinks.get(0);
        assertEquals(me.id, think.get("accountInfoId"));
        assertEquals("2", think.get("type"));
        // The second step is addressed by the new profile's blockbusId, passed as "id".
        assertEquals(think.get("blockbusId"), next.getStringExtra("id"));

        // Built from the intent the first step started, so it carries that id.
        ReleaseThinkNActivity second = Robolectric.buildActivity(ReleaseThinkNActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.et_question)).setText("企业节税");
        // Each time picker is opened and confirmed with its sure button, which accepts the time it
        // shows.
        for (int id : new int[]{R.id.tv_starttime, R.id.tv_endtime}) {
            second.findViewById(id).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_popu_sure).performClick();
        }
        ((EditText) second.findViewById(R.id.et_career)).setText("会计师事务所");
        ((EditText) second.findViewById(R.id.et_leixing)).setText("咨询");
        ((EditText) second.findViewById(R.id.et_price)).setText("100");
        ((EditText) second.findViewById(R.id.et_detail)).setText("一小时");
        second.findViewById(R.id.tv_title_right).performClick();
        // The second step finishes its activity once publishing succeeds.
        Backend.waitFor(second::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The casts walk the stored profile: its "cases" list, then the first case map, then
        // caseTitle.
        assertEquals("企业节税", ((Map<?, ?>) ((List<?>) think.get("cases")).get(0)).get("caseTitle"));

        // Reopening the first step with isEdit 1 and the id loads the saved profile instead of an
        // empty form.
        PublishThinkActivity edit = Robolectric.buildActivity(PublishThinkActivity.class,
                new Intent().putExtra("isEdit", 1).putExtra("id", (String) think.get("blockbusId"))).setup().get();
        EditText title = edit.findViewById(R.id.et_title);
        Backend.waitFor(() -> "财税顾问".equals(title.getText().toString()));
        File saved = new File(Environment.getExternalStorageDirectory(), "com.selnolin.pingtaihui");
        // The directory is named after the app package under external storage; exactly one file
        // means the logo has been saved.
        Backend.waitFor(() -> saved.list() != null && saved.list().length == 1); // the logo comes back to be sent again
        Thread.sleep(1000);
        title.setText("资深财税顾问");
        edit.findViewById(R.id.tv_title_right).performClick();
        Backend.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent again = shadowOf(edit).getNextStartedActivity();
        assertEquals(1, again.getIntExtra("isEdit", 0));
        // The next step gets the loaded profile as the Serializable "bean", whose case list still
        // holds the case from the second step.
        assertEquals("企业节税", ((ZhiNangRemitXQM) again.getSerializableExtra("bean")).getObject().getCaseX().get(0).getCaseTitle());
        // The map reference taken before the edit now shows the new title, so the profile was
        // updated in place and not replaced.
        assertEquals("资深财税顾问", think.get("title"));
    }

    /** A slip: a profile with no title is refused and the form stays. */
    @Test
    public void thinkTankNeedsATitle() {
        Backend.signIn("13733000003");
        PublishThinkActivity screen = Robolectric.buildActivity(PublishThinkActivity.class).setup().get();
        screen.findViewById(R.id.tv_title_right).performClick();
        // The title is left empty, so submitting must stop at the title check.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
        assertEquals("智囊标题不能为空", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no activity was started, so the form stayed
        // open.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** Legacy: my balance and its log, here after a withdrawal; recharging starts from there. */
    @Test
    public void walletShowsBalanceAndLog() {
        User me = Backend.signIn("13733000004");
        // The balance, Alipay account and real name are put straight into the user map for the
        // withdraw screen to load.
        me.put("balance", "100.00");
        me.put("alipay", "me@example.com");
        me.put("realName", "王五");
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // The stored "100.00" is shown as "100.0" on the withdraw screen, and waiting for it
        // confirms the load is done.
        Backend.waitFor(() -> "100.0".equals(((TextView) withdraw.findViewById(R.id.tv_withdraw_able)).getText().toString()));
        ((EditText) withdraw.findViewById(R.id.ced_withdraw_money)).setText("30");
        withdraw.findViewById(R.id.bt_suretx).performClick();
        // A successful withdrawal finishes the activity.
        Backend.waitFor(withdraw::isFinishing);

        MyCurrencyActivity wallet = Robolectric.buildActivity(MyCurrencyActivity.class).setup().get();
        RecyclerView rows = wallet.findViewById(R.id.message_recl);
        Backend.waitFor(() -> rows.getChildCount() == 2); // the balance header and one record
        // 100.00 minus the 30 withdrawn leaves 70.00, shown with two decimals in the wallet.
        assertEquals("70.00", ((TextView) wallet.findViewById(R.id.tv_currency)).getText().toString());
        // Row 0 is the balance header, so row 1 is the withdrawal record; its title carries the
        // Alipay account.
        assertEquals("提现到支付宝 me@example.com", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("30.00", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_amount)).getText().toString());
        // The recharge entry opens CurrencyRechargeActivity synchronously, so no wait is needed.
        wallet.findViewById(R.id.lay_chongzi).performClick();
        assertEquals(CurrencyRechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** A silver member upgrades: gold comes preselected; paid by Alipay, the order stays unpaid and the tier is kept. */
    @Test
    @SuppressWarnings("unchecked")
    public void vipUpgradeIsOrderedButNotPaid() {
        User me = Backend.signIn("13733000005");
        // The tier map is held by reference so the final check sees any change the upgrade made.
        Map<String, Object> tier = (Map<String, Object>) me.get("vipInfo");
        tier.put("vipTypeCode", "1");
        // isUp true and the current tier name put the buy screen in upgrade mode.
        VipBuyActivity buy = Robolectric.buildActivity(VipBuyActivity.class,
                new Intent().putExtra("name", "白银会员").putExtra("isUp", true)).setup().get();
        TextView price = buy.findViewById(R.id.tv_money);
        // The price text appearing shows the price list has loaded.
        Backend.waitFor(() -> "¥60.00".equals(price.getText().toString()));
        // Row 1 of the option list is expected to show the bonus layout with its gift text.
        View year = Screens.row(buy.findViewById(R.id.recycle), 1);
        assertEquals(View.VISIBLE, year.findViewById(R.id.lay_huibi).getVisibility());
        assertEquals("赠送2个月", Screens.text(year, R.id.tv_huibi));
        buy.findViewById(R.id.tv_cer).performClick();
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals("黄金会员", next.getStringExtra("vipTypeName"));
        // Confirming carries the preselected tier name and price id "21" on to the pay screen.
        assertEquals("21", next.getStringExtra("vipPriceId"));

        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, next).setup().get();
        // Chooses Alipay before confirming the payment.
        pay.findViewById(R.id.lay_bao).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
        pay.findViewById(R.id.tv_cer).performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("type", 0)); // not paid
        // The order just made is the last one in Money.orders.
        Map<String, Object> order = Money.orders.get(Money.orders.size() - 1);
        assertEquals(me.id, order.get("accountInfoId"));
        assertEquals("21", order.get("vippriceId"));
        assertEquals("unpaid", order.get("status"));
        // The order is left unpaid, so the stored tier code is still "1".
        assertEquals("1", tier.get("vipTypeCode"));
    }
}
