// Stand-in for the IM service (absent): connect/join report an error, unread counts are 0, a chat opens the app's own screen by its rong:// Uri.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    /**
     * Does nothing in this stub, whereas RongIM.init sets up the IM SDK.
     */
    public static void init(Context context) {}

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        callback.onError(RongIMClient.ErrorCode.IM_SERVICE_ABSENT);
    }

    public static RongIM getInstance() { return INSTANCE; }

    /**
     * Nothing is stored in this stub, whereas RongIM keeps this user as the current one.
     */
    public void setCurrentUserInfo(UserInfo userInfo) {}

    public void refreshUserInfoCache(UserInfo userInfo) {}

    public void joinChatRoom(String chatRoomId, int messageCount, RongIMClient.OperationCallback callback) {
        callback.onError(RongIMClient.ErrorCode.IM_SERVICE_ABSENT);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observer.onCountChanged(0);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName()).appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
