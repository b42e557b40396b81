/*
 * Settings screen: it shows the Glide cache size and app version, and lets the user toggle a
 * server-backed "SSisOpen" setting, toggle a do-not-disturb mode that logs out of RongIM and stops
 * JPush, clear the cache, check for updates, log out and open other screens. init turns stored
 * preferences into the 0/1 fields topMark and notDisturb and their icons; onViewClicked, reached
 * from every bound view, flips those fields and writes them back. The update check runs through
 * UpdateAppManager with the inner OkGoUpdateHttpUtil, whose asyncPost fills model, Update and
 * Constraint before passing the raw body on, so parseJson can build the UpdateAppBean from those
 * fields.
 */
package com.selnolin.pingtaihui;

import IView.SettingIView;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.TBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.CommonWithoutObject;
import model.VersionM;

import nohttp.CallServer;
import nohttp.CustomHttpListener;
import nohttp.CustomHttpListenerupdate;

import org.json.JSONException;
import org.json.JSONObject;

import persenter.SettingPresenter;

import share.Const;
import share.HttpIP;

import utils.ActivityStack;
import utils.CommonUtils;
import utils.GlideCacheUtil;
import utils.MyUtils;
import utils.PopupWindowCommonUtils;
import utils.PreferencesUtils;
import utils.Tools;

/**
 * The SettingIView callbacks are this screen's view side: the loading hooks do nothing and
 * setError shows a toast.
 */
public class SettingActivity extends TBaseActivity<SettingIView, SettingPresenter> implements SettingIView {

    /**
     * The six bound fields are filled by ButterKnife.bind in onCreate; they are null before that
     * call and again after the bindings are unbound.
     */
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    @BindView(R.id.iv_save_sslogin)
    ImageView ivSaveSslogin;
    @BindView(R.id.tv_save_sslogin)
    TextView tvSaveSslogin;
    @BindView(R.id.iv_addfriyz)
    ImageView ivAddfriyz;
    @BindView(R.id.iv_nodisturb)
    ImageView ivNodisturb;
    /**
     * Last version response, written by asyncPost's doWork and read by parseJson; it stays null
     * until an update check has answered.
     */
    private VersionM model;
    /**
     * "Yes" when the server's versionCode is above the installed one, otherwise "No"; handed to
     * UpdateAppBean.setUpdate.
     */
    public String Update;
    /**
     * Boxed Boolean, null until the first version response; then true only when the server's force
     * value is 1.
     */
    public Boolean Constraint;
    /**
     * 1 when a readable APK at DownloadUpdateUrl has a version name different from the installed
     * one, else 0; passed to showDialogFragment.
     */
    int installApp;
    /**
     * Fixed path that hasNewApp checks for a package already saved on the device.
     */
    private String DownloadUpdateUrl = "/storage/emulated/0/Android/data/com.selnolin.pingtaihui/cache/0.0.2/pth.apk";
    /**
     * True only after a RongIM connect from this activity succeeds and until do-not-disturb logs
     * out; it decides whether turning the mode off reconnects.
     */
    private boolean isConnected = false;
    /**
     * 0 or 1 mirroring "SSisOpen"; in the iv_save_sslogin branch it holds the requested state,
     * sent as "type", and reaches the preference only after the server call succeeds.
     */
    private int topMark = 0;
    /**
     * 0 or 1 flipped by li_addfriyz; it starts at 0 on each creation and is kept only in this
     * field.
     */
    private int IsNeedYZ = 0;
    /**
     * 1 when "isWR" is stored as "1", else 0; flipped by li_nodisturb.
     */
    private int notDisturb = 0;

    /**
     * setContentView must come before bind so the ids exist, and bind before init because init
     * writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    /**
     * Reads stored state into the screen; any "SSisOpen" value other than "1", including a missing
     * one, is shown as off.
     */
    @Override
    public void init() {
        // The size text comes straight from GlideCacheUtil; the cache-clear branch later replaces
        // it with "0KB".
        tvHuancun.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        tvBanben.setText("V" + Tools.getVersion(this));

        if ("1".equals(PreferencesUtils.getString(this, "SSisOpen"))){
            topMark = 1;
            ivSaveSslogin.setImageResource(R.mipmap.flagxuan);
            tvSaveSslogin.setText("已开启");
            tvSaveSslogin.setTextColor(getResources().getColor(R.color.colorAccent));
        }else {
            topMark = 0;
            ivSaveSslogin.setImageResource(R.mipmap.flaghui);
            tvSaveSslogin.setText("已关闭");
            tvSaveSslogin.setTextColor(getResources().getColor(R.color.black));
        }
        // When do-not-disturb is stored as on, its side effects are repeated on every opening:
        // RongIM logout, JPush stop and an empty alias, as in the li_nodisturb branch, but without
        // writing the preference again.
        if ("1".equals(PreferencesUtils.getString(SettingActivity.this,"isWR"))){
            notDisturb = 1;
            ivNodisturb.setImageResource(R.mipmap.flagxuan);
            RongIMClient.getInstance().logout();
            isConnected = false;
            JPushInterface.stopPush(SettingActivity.this);
            JPushInterface.setAlias(SettingActivity.this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.i("info", responseCode + ":" + alias);
                }
            });
        }else{
            notDisturb = 0;
            ivNodisturb.setImageResource(R.mipmap.flaghui);
        }
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void hideLoadding() {

    }

    /**
     * Shows msg as a toast.
     */
    @Override
    public void setError(String msg) {
        showToast(msg);
    }

    /**
     * Logout reset: profile and session strings are set to "", IsLogin to 0 and IsLocation to
     * false, then the JPush alias is cleared. It runs only from the tv_exit confirmation, before
     * the activity stack is popped.
     */
    public void Clear() {
        putString("address", "");
        putString("age", "");
        putString("areaId", "");
        putString("birthday", "");
        putString("busCard", "");
        putString("companyName", "");
        putString("email", "");
        putString("goodAt", "");
        putString("hobby", "");
        putString("introduce", "");
        putString("motto", "");
        putString("nickName", "");
        putString("platformphone", "");
        putString("positionName", "");
        putString("qq", "");
        putString("qrode", "");
        putString("rongToken", "");
        putString("sex", "");
        putString("token", "");
        putString("userName", "");
        putString("userhead", "");
        putString("vipInfo", "");
        putInt("IsLogin", 0);
        putString("City", "");
        putString("areaId", "");
        putString("lag", "");
        putString("lng", "");

        // Blanking "isWR" means the next init sees a value other than "1" and shows do-not-disturb
        // off.
        putString("isWR","");
        putString("platlag","");
        putString("platlng","");
        putString("platareaId","");
        putBoolean("IsLocation", false);

        // An empty alias clears the device's JPush alias, which the do-not-disturb-off branch sets
        // to the login token.
        JPushInterface.setAlias(SettingActivity.this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.i("info", responseCode + ":" + alias);
            }
        });

    }

    /**
     * One handler for the twelve views the binder wires up; the switch on the view id decides the
     * action.
     */
    @OnClick({R.id.iv_save_sslogin, R.id.lay_yinshi, R.id.lay_us, R.id.tv_exit, R.id.lay_huancun, R.id.lay_suggest,
            R.id.lay_safe, R.id.li_nodisturb, R.id.li_sslogin, R.id.lay_banben, R.id.li_shiyanshi, R.id.li_addfriyz})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Flips IsNeedYZ between 0 and 1 and swaps the ivAddfriyz icon; nothing else changes.
            case R.id.li_addfriyz:
                if (IsNeedYZ == 0) {
                    IsNeedYZ = 1;
                    ivAddfriyz.setImageResource(R.mipmap.flagxuan);
                } else {
                    IsNeedYZ = 0;
                    ivAddfriyz.setImageResource(R.mipmap.flaghui);
                }
                break;
            case R.id.li_nodisturb:
                // Turning the mode on logs out of RongIM, marks the connection gone, stops JPush
                // and clears its alias, then stores "isWR" = "1" so init applies it again next
                // time.
                if (notDisturb == 0) {
                    notDisturb = 1;
                    ivNodisturb.setImageResource(R.mipmap.flagxuan);
                    RongIMClient.getInstance().logout();
                    isConnected = false;
                    JPushInterface.stopPush(SettingActivity.this);
                    JPushInterface.setAlias(SettingActivity.this, "", new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            Log.i("info", responseCode + ":" + alias);
                        }
                    });

                    PreferencesUtils.putString(this,"isWR","1");
                } else {
                    // Turning the mode off stores "0", reconnects RongIM with the stored
                    // "rongToken" only if isConnected is false, resumes JPush and sets the alias
                    // to the stored login token.
                    notDisturb = 0;
                    ivNodisturb.setImageResource(R.mipmap.flaghui);
                    PreferencesUtils.putString(this,"isWR","0");

                    if (!isConnected) {
                        connect(PreferencesUtils.getString(SettingActivity.this,"rongToken"));
                    }

                    JPushInterface.resumePush(SettingActivity.this);
                    JPushInterface.setAlias(SettingActivity.this, PreferencesUtils.getString(SettingActivity.this, "token"), new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            // the alias is the login token, so it is not logged
                            Log.i("info", String.valueOf(responseCode));
                        }
                    });
                }
                break;
            case R.id.iv_save_sslogin:
                // The state is re-read from the preference on each click, so a failed server call
                // that changed topMark but not "SSisOpen" is undone on the next tap.
                topMark = "1".equals(PreferencesUtils.getString(SettingActivity.this, "SSisOpen")) ? 1 : 0;
                if (topMark == 0) {
                    // From off with no stored "SSPsw" (null or empty), the password screen opens
                    // instead of a server call and topMark stays 0; with a stored value the
                    // request is for on.
                    if (TextUtils.isEmpty(PreferencesUtils.getString(SettingActivity.this, "SSPsw"))){
                        Intent intent1 = new Intent(SettingActivity.this, PasswordlockscreenActivity.class);
                        startActivity(intent1);
                    }else {
                        topMark = 1;
                        getLoginData();
                    }
                } else {
                    // From on the request is always for off: with "SSisOpen" = "1", topMark
                    // becomes 0 and getLoginData sends type=0, while the icon and preference
                    // change only when doWork runs.
                    topMark = 0;
                    getLoginData();
                }
                break;
            case R.id.li_sslogin:
                // Opens the password screen whatever the current "SSisOpen" state is.
                Intent in = new Intent(SettingActivity.this, PasswordlockscreenActivity.class);
                startActivity(in);
                break;
            case R.id.lay_suggest:
                intent = new Intent(SettingActivity.this, EvaluateActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_yinshi:
                intent = new Intent(SettingActivity.this, PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_us:
                // The about page reuses WebviewActivity, chosen by the "type" extra "platform".
                intent = new Intent(SettingActivity.this, WebviewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("type", "platform");
                startActivity(intent);
                break;
            case R.id.tv_exit:
                // Logout happens only in doWork after the dialog confirms; doBack is empty, so
                // cancelling leaves every stored value as it was.
                PopupWindowCommonUtils.getInstance().getCommonDialog(SettingActivity.this, 2, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork() {
                        // Clear runs first so the stored session is already empty when the stack
                        // is popped and LoginActivity starts.
                        Clear();
                        ActivityStack.getScreenManager().popAllActivitys();
                        Intent in = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(in);
                    }

                    @Override
                    public void doBack() {

                    }
                });
                break;
            case R.id.lay_huancun:
                // After confirmation the Glide cache is cleared and the label is set to "0KB"
                // directly instead of being measured again.
                PopupWindowCommonUtils.getInstance().getCommonDialog(SettingActivity.this, 1, new PopupWindowCommonUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork() {
                        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                        tvHuancun.setText("0KB");
                    }

                    @Override
                    public void doBack() {

                    }
                });
                break;
            case R.id.lay_banben:
                updateDiy();
                break;
            case R.id.li_shiyanshi:
                intent = new Intent(SettingActivity.this, LaboratoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Connects RongIM only when running in the main app process, where the process name equals the
     * package name; in any other process nothing happens and isConnected stays false.
     */
    private void connect(String token) {

        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            // 建立与服务器的连接
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.d("MainActivity", "--onTokenIncorrect");
                }
                @Override
                public void onSuccess(String userid) {
                    Log.d("MainActivity", "--onSuccess" + userid);
                    // The only place isConnected becomes true; a wrong token or any other error
                    // only logs.
                    isConnected = true;
                    RongCloudContext.getInstance().connectedListener();
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("MainActivity", "--onError");
                }
            });
        }
    }

    /**
     * Returns the name of the running app process whose pid equals pID, or null when none matches.
     */
    private String getCurrentProcessName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                // The first matching pid ends the scan.
                if (info.pid == pID) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * POSTs topMark as "type" to HttpIP.SSClockOpen with the stored token as a header; on success
     * the icon, label and "SSisOpen" follow topMark. For example topMark 1 gives flagxuan, "已开启"
     * in the accent color and "SSisOpen" = "1".
     */
    public void getLoginData() {

        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.SSClockOpen, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("type", topMark);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<Object>(SettingActivity.this, true, CommonWithoutObject.class) {
            @Override
            public void doWork(Object data, boolean isOne) {
                CommonWithoutObject object = (CommonWithoutObject) data;
                if(topMark == 0){
                    ivSaveSslogin.setImageResource(R.mipmap.flaghui);
                    tvSaveSslogin.setText("已关闭");
                    tvSaveSslogin.setTextColor(getResources().getColor(R.color.black));
                }else{
                    ivSaveSslogin.setImageResource(R.mipmap.flagxuan);
                    tvSaveSslogin.setText("已开启");
                    tvSaveSslogin.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                // Stored as the string "0" or "1" because init and the iv_save_sslogin branch
                // compare it with "1".
                putString("SSisOpen" , topMark+"");
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                if (!"100".equals(obj.getString("code")))
                    CommonUtils.showToask(SettingActivity.this, obj.getString("info"));
            }
        } ,true, true);
    }

    //app_update库
    public void updateDiy() {
        String APP_CACAHE_DIRNAME = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        // UpdateAppManager is set to POST to HttpIP.version through OkGoUpdateHttpUtil with the
        // accent theme color; checkNewApp then drives the callbacks below.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(HttpIP.version)
                .setPost(true)
                .setParams(params)
                //自定义主题颜色
                .setThemeColor(getResources().getColor(R.color.colorAccent))
                .build()
                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 根据版本接口的结果构建更新信息
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The bean is built from model, Update and Constraint, not from the json
                        // argument; asyncPost sets all three before it passes the body on.
                        // Hide-dialog is set, and hasNewApp opens the dialog itself.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        updateAppBean
                                //（必须）是否更新Yes,No
                                .setUpdate(Update)
                                //（必须）新版本号，
                                .setNewVersion(model.getObject().getVersionNo())
                                //（必须）下载地址
                                .setApkFileUrl(model.getObject().getUrl())
                                //（必须）更新内容
                                .setUpdateLog(model.getObject().getContent())
                                //是否强制更新，可以不设置
                                .setConstraint(Constraint)
                                //是否隐藏弹窗
                               .setHideDialog(true);
                        return updateAppBean;
                    }
                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {

                        // All three checks must pass: the file exists, its archive version name is
                        // not empty or null, and it differs from the installed version name. A
                        // saved APK reading "1.2" with "1.1" installed gives 1; a missing or
                        // unreadable file gives 0.
                        if (MyUtils.fileIsExists(DownloadUpdateUrl) && !TextUtils.isEmpty(getVersionName(DownloadUpdateUrl)) && !getVersionName(DownloadUpdateUrl).equals(MyUtils.getVersionName(SettingActivity.this))) {
                            installApp = 1;//提示是否安装
                        }else{
                            installApp = 0;//不安装
                        }
                        updateAppManager.showDialogFragment(installApp,DownloadUpdateUrl);

                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp() {

                    }
                });
    }
    /**
     * Reads versionName from an APK file on disk with getPackageArchiveInfo; returns null when the
     * file cannot be parsed.
     */
    private String getVersionName(String apkPath){
        PackageInfo pi = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        String versionName = null;
        if(pi != null){
            versionName = pi.versionName;
        }
        return versionName;
    }
    /**
     * HttpManager for the update library: GET and download use OkGo, POST uses NoHttp's
     * CallServer. It is an inner class so asyncPost can write the activity's model, Update and
     * Constraint.
     */
    class OkGoUpdateHttpUtil implements HttpManager {
        /**
         * 异步GET请求
         *
         * @param url
         * @param params
         * @param callBack
         */
        @Override
        public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
            OkGo.<String>get(url)
                    .params(params)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The raw body goes to the library on success; every failure reports
                            // the same fixed message.
                            callBack.onResponse(response.body());
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            callBack.onError("异常");
                        }
                    });
        }
        /**
         * 异步POST请求
         *
         * @param url
         * @param params
         * @param callBack
         */
        @Override
        public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
            // The request always targets HttpIP.version, the same address given to setUpdateUrl,
            // and sends no parameters.
            Request<String> mRequest = NoHttp.createStringRequest(HttpIP.version, Const.POST);
            CallServer.getRequestInstance().add(SettingActivity.this, 0, mRequest, new CustomHttpListenerupdate<VersionM>(SettingActivity.this, true, VersionM.class) {
                @Override
                public void doWork(Object data, String strdata, boolean isOne) {
                    // The fields are set before callBack.onResponse so parseJson finds them.
                    // Server versionCode 12 with 11 installed gives "Yes"; 11 with 11 gives "No"
                    // and a "最新版本" toast.
                    model = (VersionM) data;
                    if (model.getObject().getVersionCode() > MyUtils.getVersionCode(SettingActivity.this)) {
                        Update = "Yes";
                    } else {
                        showToast("最新版本");
                        Update = "No";
                    }
                    // Only a force value of 1 makes the update mandatory; any other value gives
                    // false.
                    if (model.getObject().getForce() == 1) {
                        Constraint = true;
                    } else {
                        Constraint = false;
                    }
                    callBack.onResponse(strdata);
                }

                @Override
                public void onFinally(JSONObject obj) throws JSONException {
                    super.onFinally(obj);
                    if (!"100".equals(obj.getString("code")))

                    {
                    }
                }
            }, true, false);
        }
        /**
         * 下载
         *
         * @param url
         * @param path
         * @param fileName
         * @param callback
         */
        @Override
        public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
            // OkGo's FileCallback writes the file to path/fileName; start, progress, success and
            // error are each passed on to the library's callback.
            OkGo.<File>get(url)
                    .execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            callback.onResponse(response.body());
                        }
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<File, ? extends com.lzy.okgo.request.base.Request> request) {
                            super.onStart(request);
                            callback.onBefore();
                        }
                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            callback.onError("异常");
                        }
                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            // Reports the fraction of the download done together with the total
                            // size in bytes.
                            callback.onProgress(progress.fraction, progress.totalSize);
                        }
                    });
        }
    }
}
