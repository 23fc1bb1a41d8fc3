/*
 * Four int constants valued 0 to 3, implicitly public static final.
 */
package com.brilenor.imageloader.request;

public interface ImageScaleFlags {
    int SCALE_NONE = 0;
    int SCALE_ONE = 1;
    int SCALE_TWO = 2;
    int SCALE_THREE = 3;
}
