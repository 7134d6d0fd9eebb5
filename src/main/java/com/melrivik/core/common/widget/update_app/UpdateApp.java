package com.melrivik.core.common.widget.update_app;

/** What an update check found; the callback's parseJson fills it. */
public class UpdateApp {
    private String originJson;
    private boolean update;
    private String newVersion;
    private String apkFileUrl;
    private boolean constraint;
    private String updateDefDialogTitle;
    private String updateLog;

    public UpdateApp setOriginJson(String originJson) {
        this.originJson = originJson;
        return this;
    }

    /** True: there is a newer version than the installed one. */
    public UpdateApp setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public UpdateApp setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public UpdateApp setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    /** True: the update is forced, the dialog cannot be put aside. */
    public UpdateApp setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public UpdateApp setUpdateDefDialogTitle(String updateDefDialogTitle) {
        this.updateDefDialogTitle = updateDefDialogTitle;
        return this;
    }

    public UpdateApp setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public String getUpdateDefDialogTitle() {
        return updateDefDialogTitle;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    @Override
    public String toString() {
        return "UpdateApp{update=" + update + ", newVersion=" + newVersion + ", apk=" + apkFileUrl + ", constraint=" + constraint + "}";
    }
}
