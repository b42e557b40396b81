/*
 * Covers the city picker, the friend lists and the wallet under Robolectric with the test backend.
 * Values are read back from the saved preferences through pref. List rows are found by laying a
 * RecyclerView out by hand, since a list that was never laid out has no child views. started takes
 * the next started screen and returns its class name.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Messages;
import backend.Store;
import backend.User;
import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.text;

/** The city picker, my friends, my wallet. */
@RunWith(RobolectricTestRunner.class)
public class CityFriendsJobsTest {

    private static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** The list row showing this text. */
    private static View row(RecyclerView list, String text) {
        // A zero spec is an unspecified size. The 1000 by 4000 px layout then creates the visible
        // rows, so a row below that height would not be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_brand_item_title);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        // Fails the test and names the missing text.
        throw new AssertionError("no row " + text);
    }

    /** The picker opens on the app's city; a city picked for a publish form becomes the app's city and the picker closes. */
    @Test
    public void cityIsChosen() {
        Backend.signIn("13752000001");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "City", "杭州市");
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class,
                new Intent().putExtra("SJ", "1")).setup().get();
        RecyclerView list = area.findViewById(R.id.lv_area_list);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("杭州市", ((TextView) area.findViewById(R.id.tv_area_citu)).getText().toString());
        // The area id of the saved city is already stored when the picker opens, before any pick.
        assertEquals("330100", pref("areaId"));
        row(list, "成都市").performClick();
        // A pick closes the picker at once and replaces City, areaId, lng and lag together.
        assertTrue(area.isFinishing());
        assertEquals("成都市", pref("City"));
        assertEquals("510100", pref("areaId"));
        assertEquals("104.07", pref("lng"));
        assertEquals("30.57", pref("lag"));
    }

    private static String started(Activity a) {
        // Consumes the start. If none is recorded, getNextStartedActivity returns null and this
        // line throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** My friends are listed with their job; adding opens the search; a request to me shows on the legacy list's badge. */
    @Test
    public void friendsAreListed() {
        User me = Backend.signIn("13752000002");
        Backend.newUser("13752000003", "123456");
        User bob = Store.byMobile("13752000003");
        bob.put("userName", "Bob");
        bob.put("positionName", "经理");
        bob.put("companyName", "某公司");
        // One friend and one incoming request, so the list has one entry and the badge counts one.
        Messages.befriend(me.id, bob.id);
        Backend.newUser("13752000004", "123456");
        Map<String, Object> ask = new java.util.HashMap<>();
        ask.put("from", Store.byMobile("13752000004").id);
        ask.put("to", me.id);
        Messages.requests.add(ask);
        MyFriActivity friends = Robolectric.buildActivity(MyFriActivity.class).setup().get();
        // The list is the first child of my_sview, not a view with its own id.
        RecyclerView list = (RecyclerView) ((ViewGroup) friends.findViewById(R.id.my_sview)).getChildAt(0);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2); // the letter B and Bob
        list.measure(0, 0);
        // Laid out by hand so that the rows exist as child views; row 0 is the letter header.
        list.layout(0, 0, 1000, 2000);
        assertEquals("Bob", text(list.getChildAt(1), R.id.tv_fir_uname));
        // The job and the company are joined by a bar with a space on each side.
        assertEquals("经理 | 某公司", text(list.getChildAt(1), R.id.tv_fir_content));
        list.getChildAt(1).performClick();
        Intent page = shadowOf(friends).getNextStartedActivity();
        assertEquals(PerMessageActivity.class.getName(), page.getComponent().getClassName());
        // The message page learns whose page to show from the friend's id in the extra named id.
        assertEquals(bob.id, page.getStringExtra("id"));
        friends.findViewById(R.id.imv_ltitle_add).performClick();
        assertEquals(AddFriActivity.class.getName(), started(friends));

        MyFridentsActivity legacy = Robolectric.buildActivity(MyFridentsActivity.class).setup().get();
        // The badge becomes visible only once the request has loaded, hence the wait on its
        // visibility.
        Backend.waitFor(() -> legacy.findViewById(R.id.tv_frinum).getVisibility() == View.VISIBLE);
        assertEquals("1", text(legacy.getWindow().getDecorView(), R.id.tv_frinum));
    }

    /** My balance, what I may withdraw and my log (here a withdrawal); recharging and membership open from there. */
    @Test
    public void walletShowsBalanceAndLog() {
        User me = Backend.signIn("13752000005");
        me.put("balance", "100.00");
        // With a payment account and a name already stored, the withdrawal goes through without
        // asking for them.
        me.put("alipay", "me@example.com");
        me.put("realName", "王五");
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        Backend.waitFor(() -> "100.0".equals(text(withdraw.getWindow().getDecorView(), R.id.tv_withdraw_able)));
        ((EditText) withdraw.findViewById(R.id.ced_withdraw_money)).setText("30");
        withdraw.findViewById(R.id.bt_suretx).performClick();
        Backend.waitFor(withdraw::isFinishing);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView rows = wallet.findViewById(R.id.recycle_wallet);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View screen = wallet.getWindow().getDecorView();
        // Both show 100.00 less the 30 withdrawn.
        assertEquals("70.00", text(screen, R.id.tv_wallet_yue));
        assertEquals("可提现金额¥70.00", text(screen, R.id.tv_enable));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("提现到支付宝 me@example.com", text(rows.getChildAt(0), R.id.tv_wallet_title));
        // The withdrawal appears once, as a negative amount with two decimals.
        assertEquals("-30.00", text(rows.getChildAt(0), R.id.tv_wallet_money));
        wallet.findViewById(R.id.tv_wallet_chongzhi).performClick();
        assertEquals(ChongZhiActivity.class.getName(), started(wallet));
        wallet.findViewById(R.id.li_wallet_buyvip).performClick();
        // started consumes each button's start before the next click.
        assertEquals(VipCenterActivity.class.getName(), started(wallet));
    }
}
