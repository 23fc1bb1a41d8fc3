/*
 * Four int constants valued 1 to 4, each implicitly public static final.
 */
package com.brilenor.imageloader.request;

public interface ImageLoadFlags {
    int FLAG_ONE = 1;
    int FLAG_TWO = 2;
    int FLAG_THREE = 3;
    int FLAG_FOUR = 4;
}
