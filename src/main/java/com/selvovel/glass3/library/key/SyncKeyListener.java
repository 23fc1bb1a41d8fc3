/*
 * Single-method listener receiving a KeyInfo each time the glasses report a key change.
 */
package com.selvovel.glass3.library.key;

/** Key changes read from the glasses. */
public interface SyncKeyListener {
    void onKeyChanged(KeyInfo info);
}
