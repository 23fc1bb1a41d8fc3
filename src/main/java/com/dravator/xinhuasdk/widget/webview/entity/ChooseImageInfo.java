/*
 * Carries a picture request, a maximum count and a source type, read through getters only; nothing
 * here sets them.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * The page asks for pictures: how many, and from where ("camera", "album").
 */
public class ChooseImageInfo {
    private int maxCount;
    private String sourceType;

    public int getMaxCount() {
        return maxCount;
    }

    public String getSourceType() {
        return sourceType;
    }
}
