/*
 * Holds a single news id string, set through its only setter.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * The news item being read aloud, handed to the page.
 */
public class ReadStatusInfo {
    private String newsId;

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
