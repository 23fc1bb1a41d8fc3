// Stand-in for the update_app library's UpdateAppBean (com.vector.update_app), under the shrunk setter
// names AppUpdater calls: c(boolean) update, d topic, c(String) apk url, e content, b(boolean)
// forced, b(String) new version.
package com.vector.update_app;

public class e_2 {
    private boolean update;
    private String topic;
    private String apkFileUrl;
    private String updateLog;
    private boolean constraint;
    private String newVersion;

    public e_2 c(boolean update) {
        this.update = update;
        return this;
    }

    public e_2 d(String topic) {
        this.topic = topic;
        return this;
    }

    public e_2 c(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public e_2 e(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public e_2 b(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public e_2 b(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getTopic() {
        return topic;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public String getNewVersion() {
        return newVersion;
    }
}
