/*
 * Robolectric tests of publishing a topic in a circle, run against the in-memory test backend.
 * Each test signs a user in, creates a circle with Publish.add, opens a publish screen with that
 * circle's id in the intent, types the content and taps publish. It then waits for the screen to
 * finish and reads the stored topic back from Publish.topics. The picture test passes two
 * generated PNG paths through the "picture.files" system property and answers the gallery request
 * itself.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Publish;
import backend.Store;
import backend.User;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing: a topic in a business circle. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the generated pictures
     * never outlive a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A member posts a topic with two pictures from the gallery; it is kept with its author and images. */
    @Test
    public void topicWithPicturesIsPublished() throws Exception {
        User me = Backend.signIn("13800000211");
        // The new circle's "blockbusId" is the key that Publish.topics is read by later; this
        // screen takes it as the "id" extra, while the legacy screen takes "Id".
        String circle = (String) Publish.add(Store.circles, me).get("blockbusId");
        // Both paths are joined by a comma and set before the screen is built and before the
        // picture result is delivered.
        System.setProperty("picture.files", picture("a.png") + "," + picture("b.png"));
        TopicPublishActivity screen = Robolectric.buildActivity(TopicPublishActivity.class,
                new Intent().putExtra("id", circle)).setup().get();
        ((EditText) screen.findViewById(R.id.ed_publish)).setText("大家好");
        RecyclerView pics = screen.findViewById(R.id.publish_imgs);
        // The RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        pics.measure(0, 0);
        pics.layout(0, 0, 1000, 200);
        pics.getChildAt(0).findViewById(R.id.iv_img).performClick();
        // The tile click starts an activity; feeding RESULT_OK back for that same intent makes the
        // screen take up the pictures.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(3, pics.getAdapter().getItemCount()); // two pictures and the add tile
        screen.findViewById(R.id.btn_nav_right).performClick();
        // Publishing completes asynchronously, so the test polls until the screen closes instead
        // of reading Publish.topics at once.
        Backend.waitFor(screen::isFinishing);
        Map<String, Object> topic = Publish.topics.get(circle).get(0);
        assertEquals("大家好", topic.get("talkContent"));
        assertEquals(me.id, topic.get("accountInfoId"));
        // talkImage holds the stored file keys joined by commas; images[1] must map to non-empty
        // bytes in Store.files.
        String[] images = ((String) topic.get("talkImage")).split(",");
        assertEquals(2, images.length);
        assertTrue(Store.files.get(images[1]).length > 0);
    }

    /** Legacy screen: an empty topic is refused on the spot; a written one is posted. */
    @Test
    public void legacyTopicNeedsContent() {
        User me = Backend.signIn("13800000212");
        String circle = (String) Publish.add(Store.circles, me).get("blockbusId");
        BusinessCirclePublishActivity screen = Robolectric.buildActivity(BusinessCirclePublishActivity.class,
                new Intent().putExtra("Id", circle)).setup().get();
        // With the box still empty, the tap only raises the toast and the screen stays open.
        screen.findViewById(R.id.tv_ltitle_publish).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        ((EditText) screen.findViewById(R.id.ed_publish)).setText("第一个话题");
        screen.findViewById(R.id.tv_ltitle_publish).performClick();
        Backend.waitFor(screen::isFinishing);
        List<Map<String, Object>> topics = Publish.topics.get(circle);
        assertEquals("第一个话题", topics.get(0).get("talkContent"));
        // A topic posted without pictures stores an empty string, not null.
        assertEquals("", topics.get(0).get("talkImage"));
    }

    private String picture(String name) throws Exception {
        File f = tmp.newFile(name);
        // Writes a 4 by 4 RGB image as PNG, which is enough to count as a real picture file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }
}
