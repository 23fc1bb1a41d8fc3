package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * One picture of a page gallery (previewImage).
 */
public class JsonPicInfo {
}
