package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.User;
import fragment.ChatFragment;
import io.rong.imkit.RongIM;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share callbacks, chat, binding an email, choosing partners. */
@RunWith(RobolectricTestRunner.class)
public class ShareChatEmailPartnersJobsTest {

    /** The share and sign-in SDKs come back to these screens; each opens. */
    @Test
    public void shareCallbacksOpen() {
        for (Class<? extends Activity> c : Arrays.asList(WBShareActivity.class,
                com.selnolin.pingtaihui.wxapi.WBShareActivity.class, com.selnolin.pingtaihui.wxapi.WXEntryActivity.class)) {
            assertTrue(c.getSimpleName(), !Robolectric.buildActivity(c).setup().get().isFinishing());
        }
    }

    /** A private chat opens the conversation screen with the other's name as its title; back closes it. */
    @Test
    public void chatOpensConversationWithTitle() {
        Activity from = Robolectric.buildActivity(LaboratoryActivity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, "12", "张三");
        Intent chat = shadowOf(from).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), from.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_ctitle_title)).getText().toString());
        screen.findViewById(R.id.imv_ctitle_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A circle's chat room is joined when its fragment shows; with no IM service the user is told so. */
    @Test
    public void chatRoomJoinReportsMissingService() {
        Activity host = Robolectric.buildActivity(LaboratoryActivity.class).setup().get();
        ChatFragment fragment = ChatFragment.instantiation();
        Bundle args = new Bundle();
        args.putString("id", "room1");
        fragment.setArguments(args);
        ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError"));
    }

    /** A valid address is taken and the screen closes; a missing or malformed one is refused with a hint. */
    @Test
    public void bindEmailChecksTheAddress() {
        BindEmailActivity screen = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        EditText email = screen.findViewById(R.id.ced_bind_email);
        screen.findViewById(R.id.bt_bind_email).performClick();
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        email.setText("someone@");
        screen.findViewById(R.id.bt_bind_email).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        email.setText("someone@example.com");
        screen.findViewById(R.id.bt_bind_email).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The people I follow are listed to choose from. */
    @Test
    public void partnerChoiceListsThePeopleIFollow() {
        User me = Backend.signIn("13800000001");
        User other = backend.Store.register("13800000002", "123456");
        other.put("userName", "李四");
        backend.Social.follow(me.id, other.id);
        PartnerChoiceActivity screen = Robolectric.buildActivity(PartnerChoiceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
