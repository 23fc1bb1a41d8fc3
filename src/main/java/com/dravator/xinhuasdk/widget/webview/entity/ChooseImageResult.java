/*
 * Carries the list of chosen picture strings, which the setter stores as given.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * The chosen pictures handed back to the page.
 */
public class ChooseImageResult {
    private java.util.List<String> images;

    public void setImages(java.util.List<String> images) {
        this.images = images;
    }
}
