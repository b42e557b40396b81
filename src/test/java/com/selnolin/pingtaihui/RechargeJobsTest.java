/*
 * Robolectric tests of the legacy recharge screen, with billing that never marks an order paid.
 * Each test signs in, builds CurrencyRechargeActivity and waits for its grid to load six tiles
 * before tapping anything. The first test picks a preset and Alipay, taps pay and follows the
 * started intent into RechargeResultActivity, then checks the last entry in Money.orders. Because
 * Money.orders is static and shared, the second test counts orders before and after instead of
 * expecting a fixed size.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Money;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recharging the balance (legacy screen); billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    /** The presets come priced at the rate; the Alipay order of the one picked stays unpaid (failure result). */
    @Test
    public void legacyRechargeByAlipayStaysUnpaid() {
        User me = Backend.signIn("13723000001");
        CurrencyRechargeActivity screen = Robolectric.buildActivity(CurrencyRechargeActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridView);
        TextView money = screen.findViewById(R.id.tv_money);
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6); // 5 presets, "other"
        // Before any tap, the first preset's price is already shown.
        assertEquals("¥10.00", money.getText().toString());
        // getView builds a fresh view for position 2, the third preset; clicking it shows ¥100.00,
        // and the order later records "100".
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals("¥100.00", money.getText().toString());
        screen.findViewById(R.id.lay_bao).performClick();
        // Running the main looper lets the payment choice take effect before pay is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.lay_pay).performClick();
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The result screen is built from the very intent the recharge screen started, so its
        // failure text comes from what that screen sent.
        RechargeResultActivity result = Robolectric.buildActivity(RechargeResultActivity.class, next[0]).setup().get();
        assertEquals("充值失败", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // The newest order is the last one in the list.
        Map<String, Object> order = Money.orders.get(Money.orders.size() - 1);
        assertEquals(me.id, order.get("accountInfoId"));
        assertEquals("100", order.get("amount"));
        assertEquals("unpaid", order.get("status"));
        // An unpaid order leaves the balance unset, read here as an empty string.
        assertEquals("", me.s("balance"));
    }

    /** A slip: "other" with no amount typed is not paid. */
    @Test
    public void legacyRechargeNeedsAnAmount() {
        Backend.signIn("13723000002");
        CurrencyRechargeActivity screen = Robolectric.buildActivity(CurrencyRechargeActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridView);
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // Remembered so the test can prove that no order was added.
        int orders = Money.orders.size();
        // Position 5, the sixth tile, is "other", which reveals the amount box.
        grid.getAdapter().getView(5, null, grid).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_input).getVisibility());
        screen.findViewById(R.id.lay_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
        assertEquals("请先输入要充值的汇币数量", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, Money.orders.size());
    }
}
