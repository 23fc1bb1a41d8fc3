/*
 * Holds a single status string, set through its only setter.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * Read-aloud state handed to the page.
 */
public class ReadNewsStatusInfo {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
