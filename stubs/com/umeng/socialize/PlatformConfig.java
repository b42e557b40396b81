// Stand-in for the share service's platform keys: no share service is present, so the keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {}

    public static void setQQZone(String appId, String appKey) {}

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {}
}
