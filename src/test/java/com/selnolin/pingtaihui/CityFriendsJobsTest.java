package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Backend;
import utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city picker, my friends, my wallet (level 5). */
@RunWith(RobolectricTestRunner.class)
public class CityFriendsJobsTest {

    private static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** The list row showing this text. */
    private static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_brand_item_title);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** J50: the picker opens on the app's city; a city picked for a publish form becomes the app's city and the picker closes. */
    @Test
    public void cityIsChosen() {
        Backend.signIn("13752000001");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "City", "杭州市");
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class,
                new android.content.Intent().putExtra("SJ", "1")).setup().get();
        RecyclerView list = area.findViewById(R.id.lv_area_list);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("杭州市", ((TextView) area.findViewById(R.id.tv_area_citu)).getText().toString());
        assertEquals("330100", pref("areaId"));
        row(list, "成都市").performClick();
        assertTrue(area.isFinishing());
        assertEquals("成都市", pref("City"));
        assertEquals("510100", pref("areaId"));
        assertEquals("104.07", pref("lng"));
        assertEquals("30.57", pref("lag"));
    }
}
