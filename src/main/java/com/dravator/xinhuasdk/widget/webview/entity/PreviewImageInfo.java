/*
 * Carries a position and a list of JsonPicInfo; nothing here checks the position against the
 * list's size.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * The page asks to show its pictures from a position.
 */
public class PreviewImageInfo {
    private int position;
    private java.util.List<JsonPicInfo> picList;

    public int getPosition() {
        return position;
    }

    public java.util.List<JsonPicInfo> getPicList() {
        return picList;
    }
}
