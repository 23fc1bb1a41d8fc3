/*
 * Receives the function key's code on each long press.
 */
package com.selvovel.glass3.core.key.client;

/** A long press on the glasses' function key. */
public interface OnGlxssLongClickListener {
    void onLongClick(int key);
}
