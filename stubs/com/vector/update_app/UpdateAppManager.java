package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the update-app library: asks the update URL, offers the new version, downloads the apk and hands it to the installer. */
public class UpdateAppManager {

    private final Builder b;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder builder) {
        b = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                try {
                    bean = callback.parseJson(result);
                } catch (Exception e) {
                    fail(e);
                    return;
                }
                if (bean != null && "Yes".equals(bean.update)) callback.hasNewApp(bean, UpdateAppManager.this);
                else callback.noNewApp("没有新版本");
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (b.post) b.http.asyncPost(b.url, b.params, answer);
        else b.http.asyncGet(b.url, b.params, answer);
    }

    public void showDialogFragment() {
        showDialogFragment(0, null);
    }

    /**
     * installApp 1: apkPath holds the new version already, offer to install it; otherwise offer to
     * download it to apkPath (null: the external cache, under the version's name).
     */
    public void showDialogFragment(int installApp, String apkPath) {
        final File apk = apkPath != null ? new File(apkPath) : new File(b.activity.getExternalCacheDir(),
                bean.newVersion + "/" + Uri.parse(bean.apkFileUrl).getLastPathSegment());
        // Asks with a plain AlertDialog, where the library shows its own DialogFragment.
        AlertDialog.Builder dialog = new AlertDialog.Builder(b.activity)
                .setTitle("是否升级到" + bean.newVersion + "版本？")
                .setMessage(bean.updateLog)
                .setCancelable(!bean.constraint)
                .setPositiveButton(installApp == 1 ? "安装" : "升级", (d, w) -> {
                    if (installApp == 1) install(apk);
                    else download(apk);
                });
        if (b.topPic != 0) dialog.setIcon(b.topPic);
        if (!bean.constraint) dialog.setNegativeButton("取消", (d, w) -> {
            if (b.dialogListener != null) b.dialogListener.onUpdateNotifyDialogCancel(bean);
        });
        AlertDialog shown = dialog.show();
        if (b.themeColor != 0) shown.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.themeColor);
    }

    private void download(File apk) {
        // Downloads straight through the HttpManager under a ProgressDialog, where the library
        // runs the download in its own service with a notification.
        b.http.download(bean.apkFileUrl, apk.getParent(), apk.getName(), new HttpManager.FileCallback() {
            private ProgressDialog progress;

            @Override
            public void onBefore() {
                if (bean.hideDialog) return;
                progress = new ProgressDialog(b.activity);
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progress.setMessage("正在下载");
                progress.setCancelable(false);
                progress.show();
            }

            @Override
            public void onProgress(float fraction, long total) {
                if (progress != null) progress.setProgress(Math.round(fraction * 100));
            }

            @Override
            public void onError(String error) {
                if (progress != null) progress.dismiss();
                Toast.makeText(b.activity, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file) {
                if (progress != null) progress.dismiss();
                install(file);
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            b.activity.startActivity(intent);
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        if (b.handler != null) b.handler.onException(e);
    }

    public static class Builder {
        Activity activity;
        String url;
        HttpManager http;
        ExceptionHandler handler;
        boolean post;
        Map<String, String> params = new HashMap<>();
        int topPic;
        int themeColor;
        IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHttpManager(HttpManager http) {
            this.http = http;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        /**
         * Builds with no checks, whereas the library's build throws when the activity, the
         * HttpManager or the update URL is missing.
         */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
