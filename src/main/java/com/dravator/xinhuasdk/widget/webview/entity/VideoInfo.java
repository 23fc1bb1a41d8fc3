/*
 * Carries a video URL, a cover URL and a float rectangle (x, y, width, height) for the player's
 * place. There are getters only, and nothing here checks the numbers.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * A video the page asks to play over it, at its place in the page.
 */
public class VideoInfo {
    private String videoUrl;
    private String coverUrl;
    private float x;
    private float y;
    private float width;
    private float height;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
