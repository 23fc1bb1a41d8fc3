/*
 * Holds the share link returned after a task is created, reached only through its getter and
 * setter.
 */
package net.dravator.brilenor.mvp.model.entity.task;

public class CreateTaskResponseData {
    private String shareTaskInfoUrl;

    public String getShareTaskInfoUrl() {
        return shareTaskInfoUrl;
    }

    public void setShareTaskInfoUrl(String shareTaskInfoUrl) {
        this.shareTaskInfoUrl = shareTaskInfoUrl;
    }
}
