/*
 * Receives the function key's code on each single click.
 */
package com.selvovel.glass3.core.key.client;

/** A click on the glasses' function key. */
public interface OnGlxssClickListener {
    void onClick(int key);
}
