// Stand-in for the share service's options: holds the one flag the app sets.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) { needAuthOnGetUserInfo = need; }

    // getter and setter give Kotlin callers the property isNeedAuthOnGetUserInfo
    public boolean isNeedAuthOnGetUserInfo() { return needAuthOnGetUserInfo; }

    public void setNeedAuthOnGetUserInfo(boolean need) { needAuthOnGetUserInfo = need; }
}
