/*
 * Receives the function key's code on each double click.
 */
package com.selvovel.glass3.core.key.client;

/** A double click on the glasses' function key. */
public interface OnGlxssDoubleClickListener {
    void onDoubleClick(int key);
}
