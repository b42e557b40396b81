// Stand-in for the push service: no push service is present, so setAlias reports a failure code and the rest do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    // any code but 0 is a failure
    private static final int SERVICE_ABSENT = 1;

    public static void setDebugMode(boolean debug) {}

    public static void init(Context context) {}

    public static void stopPush(Context context) {}

    public static void resumePush(Context context) {}

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(SERVICE_ABSENT, alias, null);
    }
}
