package com.vector.update_app;

/** Stand-in for the update-app library: the newest version as the update check's answer gives it. */
public class UpdateAppBean {

    /** "Yes" when there is a newer version. */
    String update;
    String newVersion;
    String apkFileUrl;
    String updateLog;
    boolean constraint;
    boolean hideDialog;

    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    /** true: the update can't be declined. */
    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    /** true: the download shows no progress dialog. */
    public UpdateAppBean setHideDialog(boolean hideDialog) {
        this.hideDialog = hideDialog;
        return this;
    }
}
