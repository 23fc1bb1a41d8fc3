/*
 * Key input of one device. Raw key listeners are added and removed by calls that return a boolean.
 * The function key's click, long press and double click each take one listener through a setter.
 */
package com.selvovel.glass3.core.key.client;

import com.selvovel.glass3.library.IDeviceAbility;

/** The keys of one pair of glasses. */
public interface IGlassKeyEvent extends IDeviceAbility {
    boolean registerKeyEventLister(KeyEventListener listener);

    boolean unregisterKeyEventListener(KeyEventListener listener);

    void setOnGlxssFnClickListener(OnGlxssClickListener l);

    void setOnGlxssFnLongClickListener(OnGlxssLongClickListener l);

    void setOnGlxssFnDoubleClickListener(OnGlxssDoubleClickListener l);
}
