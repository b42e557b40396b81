package com.selnolin.pingtaihui;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import share.HttpIP;
import utils.PreferencesUtils;

/**
 * The app's RongCloud (IM) context: made once in the main process at start, told when the IM
 * connection is up so that the signed-in user's name and head show in chats.
 */
public class RongCloudContext {

    private static RongCloudContext mInstance;
    private final Context mContext;

    private RongCloudContext(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new RongCloudContext(context.getApplicationContext());
        }
    }

    public static RongCloudContext getInstance() {
        return mInstance;
    }

    /** Called once connected: hands the signed-in user's info to the IM cache. */
    public void connectedListener() {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreferencesUtils.getString(mContext, "token"),
                PreferencesUtils.getString(mContext, "userName"),
                Uri.parse(HttpIP.Base_IpIMage + PreferencesUtils.getString(mContext, "userhead"))));
    }
}
