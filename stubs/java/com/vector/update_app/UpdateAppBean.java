// Stand-in for the update_app library's UpdateAppBean (com.vector.update_app), with the setters AppUpdater
// calls.
package com.vector.update_app;

/**
 * Only setters: nothing can read these values back, where the library's bean has getters too.
 */
public class UpdateAppBean {
    private boolean update;
    private String topic;
    private String apkFileUrl;
    private String updateLog;
    private boolean constraint;
    private String newVersion;

    public UpdateAppBean setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public UpdateAppBean setUpdateDefDialogTitle(String topic) {
        this.topic = topic;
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

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }
}
