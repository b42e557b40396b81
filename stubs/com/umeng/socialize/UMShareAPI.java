// Stand-in for the sign-in service: no sign-in service is present, so getPlatformInfo reports start then an error.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    // the action code the app's callers check for a user-info request
    private static final int ACTION_GET_INFO = 2;

    public static UMShareAPI get(Context context) { return INSTANCE; }

    public void setShareConfig(UMShareConfig config) {}

    // no platform app returns here
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("no sign-in service on this device"));
    }
}
