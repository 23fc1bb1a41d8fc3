/*
 * Mutable width and height pair in pixels; both fields are public and can change after
 * construction.
 */
package com.selvovel.glass3.library.camera.entity;

/** A preview size in pixels. */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
