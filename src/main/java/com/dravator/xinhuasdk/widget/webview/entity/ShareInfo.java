/*
 * Carries a share request: title, content, page URL and image URL, read through getters only, and
 * nothing here checks them.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * What the page asks to share.
 */
public class ShareInfo {
    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
