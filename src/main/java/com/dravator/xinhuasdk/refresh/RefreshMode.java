/*
 * BOTH allows both pulls and NONE allows neither.
 */
package com.dravator.xinhuasdk.refresh;

/**
 * Which ends of a list may be pulled: TOP refreshes, BOTTOM loads more.
 */
public enum RefreshMode {
    BOTH, TOP, BOTTOM, NONE
}
