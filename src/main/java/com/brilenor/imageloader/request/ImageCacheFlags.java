/*
 * Four int constants valued 1 to 4, implicitly public static final.
 */
package com.brilenor.imageloader.request;

public interface ImageCacheFlags {
    int CACHE_ONE = 1;
    int CACHE_TWO = 2;
    int CACHE_THREE = 3;
    int CACHE_FOUR = 4;
}
