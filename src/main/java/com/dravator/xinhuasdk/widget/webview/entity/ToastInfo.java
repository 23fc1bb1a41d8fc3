/*
 * Carries a message and a duration string; nothing here checks that the duration is one of the two
 * values.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * A message the page asks to show; duration "long" or "short".
 */
public class ToastInfo {
    private String message;
    private String duration;

    public String getMessage() {
        return message;
    }

    public String getDuration() {
        return duration;
    }
}
