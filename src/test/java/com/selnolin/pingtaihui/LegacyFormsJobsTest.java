/*
 * Robolectric tests cover the older release forms: the category picker and the advert form. The
 * category screen hands its choice back through the default EventBus as a MessageEvent, which the
 * nested Form subscriber records. The advert test writes a PNG to external storage and sets the
 * picture.files system property to its path around the picks, whose results come back as empty
 * RESULT_OK intents. It then publishes, finds the saved advert in Blocks.items, and reopens it for
 * editing. The EventBus subscriber is registered only around the taps that should post, and the
 * property is cleared before the publish so the shared settings do not carry over.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Blocks;
import backend.User;
import model.MessageEvent;
import share.Const;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy release forms' jobs: choosing a category tag, publishing and editing an advert. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFormsJobsTest {

    /** What the category screen hands back to the form that opened it. */
    public static class Form {
        /**
         * Stays null until a category event arrives, so a null label means nothing was posted.
         */
        String label;

        @Subscribe
        public void onEvent(MessageEvent e) {
            // Other event types on the same bus are ignored; only a category change sets the
            // label.
            if (e.type == Const.isCategoryChange) label = e.label;
        }
    }

    /** The activity tags are offered with the form's tag marked; the one tapped goes back to the form. */
    @Test
    public void categoryTagGoesBackToTheForm() {
        Backend.signIn("13800000301");
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("type", 2).putExtra("label", "讲座")).setup().get();
        TagFlowLayout tags = screen.findViewById(R.id.flowlayout);
        Backend.waitFor(() -> tags.getChildCount() == 5);
        TextView marked = tags.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("讲座", marked.getText().toString());
        // The form's current tag is marked by white text.
        assertEquals(screen.getResources().getColor(R.color.White), marked.getCurrentTextColor());
        Form form = new Form();
        // EventBus.getDefault is a process-wide instance, so the subscriber is registered only
        // after setup and removed before the assertions to keep it out of other tests.
        EventBus.getDefault().register(form);
        // The third tag, 聚会, is chosen before confirming with the title bar's right button.
        tags.getChildAt(2).findViewById(R.id.tv_name).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();
        EventBus.getDefault().unregister(form);
        assertEquals("聚会", form.label);
        assertTrue(screen.isFinishing());
    }

    /** A slip: confirming with no tag chosen is refused and the screen stays. */
    @Test
    public void categoryNeedsATag() {
        Backend.signIn("13800000302");
        // No label is passed, so no tag starts out chosen.
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("type", 3)).setup().get();
        screen.findViewById(R.id.tv_title_right).performClick();
        assertEquals("您还没有选择任何类别", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** A free advert with a logo and a cover is published; edited later, it keeps its company and pictures and takes the new title. */
    @Test
    public void advertIsPublishedAndEdited() throws Exception {
        User me = Backend.signIn("13800000303");
        // A small PNG written to external storage stands in as the file the picker hands back.
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("picture.files", picture.getPath());
        // Price "0" makes this a free advert, which shows the free label.
        AdvertiseActivity screen = Robolectric.buildActivity(AdvertiseActivity.class, new Intent().putExtra("price", "0")).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_free).getVisibility());
        ((EditText) screen.findViewById(R.id.et_title)).setText("春季招商");
        ((EditText) screen.findViewById(R.id.et_companyname)).setText("汇通公司");
        ((EditText) screen.findViewById(R.id.et_jianjie)).setText("欢迎加盟");
        // Both the logo and the cover go through the same pick sequence: tap, feed back an OK
        // result, then let the main loop handle it.
        for (int id : new int[]{R.id.iv_logo, R.id.iv_addervice}) {
            screen.findViewById(id).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Cleared before publishing so the property does not affect later picks or tests.
        System.clearProperty("picture.files");
        screen.findViewById(R.id.tv_title_right).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> ad = null;
        // The advert is found by its owner's accountInfoId; if there were several, the last one in
        // the iteration would be kept.
        for (Map<String, Object> it : Blocks.items.values()) if (me.id.equals(it.get("accountInfoId"))) ad = it;
        // Kept so the assertion at the end can show the logo was uploaded again under a new value.
        Object logo = ad.get("logo");

        AdvertiseActivity edit = Robolectric.buildActivity(AdvertiseActivity.class,
                new Intent().putExtra("isEdit", 1).putExtra("id", (String) ad.get("blockbusId"))).setup().get();
        EditText title = edit.findViewById(R.id.et_title);
        Backend.waitFor(() -> "春季招商".equals(title.getText().toString()));
        File saved = new File(Environment.getExternalStorageDirectory(), "com.selnolin.pingtaihui");
        // The folder named after the app's package should end up holding the two downloaded
        // pictures.
        Backend.waitFor(() -> saved.list() != null && saved.list().length == 2); // the pictures come back to be sent again
        Thread.sleep(1000);
        title.setText("夏季招商");
        edit.findViewById(R.id.tv_title_right).performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("夏季招商", ad.get("title"));
        assertEquals("汇通公司", ad.get("company"));
        // The advert now holds a different logo value, while the company text stays as it was.
        assertNotEquals(logo, ad.get("logo"));
    }

    /** A slip: an advert with no title is refused. */
    @Test
    public void advertNeedsATitle() {
        Backend.signIn("13800000304");
        AdvertiseActivity screen = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        // Publishing with an empty form should be refused.
        screen.findViewById(R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
        assertEquals("广告标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
