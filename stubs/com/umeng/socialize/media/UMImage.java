// Stand-in for the share service's image: a resource or URL that is never sent, as nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {}

    public UMImage(Context context, String url) {}
}
