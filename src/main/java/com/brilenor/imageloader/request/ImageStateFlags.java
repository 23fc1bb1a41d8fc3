/*
 * Two int constants valued 1 and 2, implicitly public static final.
 */
package com.brilenor.imageloader.request;

public interface ImageStateFlags {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
}
