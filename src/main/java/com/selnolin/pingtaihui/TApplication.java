/*
 * Application class that initialises the app's libraries in each process it starts in: NoHttp with
 * debug logging, the ZXing display helper, UMShareAPI platforms, RongIM and JPush. RongIM is
 * started only in the main process and the "io.rong.push" process, and RongCloudContext only in
 * the main one. getCurrentProcessName decides which process this is by matching the current pid.
 * Static getters expose the instance and the application context to other classes. The JPush alias
 * is set from the stored token when IsLogin is 1; otherwise an empty alias is set.
 */
package com.selnolin.pingtaihui;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import utils.PreferencesUtils;

public class TApplication extends MultiDexApplication {

    private final String  TAG = TApplication.class.getSimpleName();
    private static TApplication mInstance;
    private static Context mContext;

    /**
     * Returns null until onCreate runs, since the field is filled there.
     */
    public static Context getContext() {
        return mContext;
    }

    public static TApplication the() {
        return mInstance;
    }

    /**
     * Because this runs in the constructor, the() returns this instance even to code reached
     * before onCreate, whereas getContext() does not.
     */
    public TApplication() {
        mInstance = this;                //在onCreate()之前会执行构造函数，这很重要！！！
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        Log.i("Start", "Ok");

        NoHttp.initialize(this);

        Logger.setTag("Shadow");            // 设置NoHttp打印Log的TAG。
        Logger.setDebug(true);              // 设置NoHttp是否打开调试

        ZXingLibrary.initDisplayOpinion(this);

        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "http://sns.whalecloud.com");
        Config.DEBUG = true;

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);


        /**
         * 融云 只在主进程和推送进程中初始化
         */
        int pid = android.os.Process.myPid();
        getPackageManager();
        // getCurrentProcessName returns null when no running process has this pid. Both equals
        // checks are then false, so RongIM is skipped.
        if (getApplicationInfo().packageName.equals(getCurrentProcessName(pid)) || "io.rong.push".equals(getCurrentProcessName(pid))) {
            /**
             * IMKit SDK调用第一步 初始化
             */
            RongIM.init(this);

            if (getApplicationInfo().packageName.equals(getCurrentProcessName(pid))) {
                /**
                 * RongCloud SDK 调用第一步 对融云sdk进行初始化等相关操作
                 */
                RongCloudContext.init(this);
            }
        }


        //是否打开Debug
        JPushInterface.setDebugMode(true);
        //初始化极光推送SDK
        JPushInterface.init(this);

        // Runs in every process on each start, since it sits outside the process check above.
        if (PreferencesUtils.getInt(this, "IsLogin") == 1) {
            JPushInterface.setAlias(this, PreferencesUtils.getString(this, "token"), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    // the alias is the login token, so only the result code is logged
                    Log.i("info", String.valueOf(i));
                }
            });
        } else {
            JPushInterface.setAlias(this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Log.i("info", i + ":" + s);
                }
            });
        }
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid matches, or null
     * if none does.
     */
    private String getCurrentProcessName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
}
