/*
 * Plain mutable bean with four fields and matching getters and setters. Nothing is validated, so
 * the strings may be null and liveId stays 0 until it is set.
 */
package net.dravator.brilenor.mvp.model.entity.task;

/**
 * What a task share carries: title, text, link and the live it belongs to.
 */
public class TaskShareEnity {

    private String title;
    private String content;
    private String url;
    /**
     * This class cannot tell an unset id (0) from a real id of 0.
     */
    private long liveId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }
}
