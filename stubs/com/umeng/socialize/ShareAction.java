// Stand-in for the share service: no share service is present, so share() tells the listener it started and failed.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Context context) {}

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withText(String text) { return this; }

    public ShareAction withMedia(UMWeb web) { return this; }

    public ShareAction withExtra(UMImage image) { return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("no share service on this device"));
    }
}
