/*
 * Holds a move, a uniform scale and a rotation in degrees, and adds them to an android Matrix so a
 * caller can place an image with one call.
 */
package com.brilenor.imageedit.core.model;

import android.graphics.Matrix;

/**
 * A move, scale and rotation of an image, as {@link com.brilenor.imageedit.fit.RectFitUtils}
 * computes them: scale and rotate about the image's centre, then move.
 */
public class ImageTransform {

    public float translateX;
    public float translateY;
    public float scale;
    public int rotate;

    public ImageTransform(float translateX, float translateY, float scale, int rotate) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.rotate = rotate;
    }

    /** This transform applied after {@code matrix}'s, for an image whose centre is (cx, cy). */
    public void applyTo(Matrix matrix, float cx, float cy) {
        // Post-concatenated, so points are rotated and scaled about the centre first and moved
        // last; the translation is therefore not scaled.
        matrix.postRotate(rotate, cx, cy);
        matrix.postScale(scale, scale, cx, cy);
        matrix.postTranslate(translateX, translateY);
    }
}
