/*
 * Gets each key change as two ints; GlassesExample prints both of them.
 */
package com.selvovel.glass3.core.key.client;

/** Raw key changes of the glasses (key type, key value). */
public interface KeyEventListener {
    void onKeyChanged(int keyType, int keyValue);
}
