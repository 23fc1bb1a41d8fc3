/*
 * Single-method callback the boot loader invokes with upgrade codes; UpdateThread forwards them
 * unchanged to its own callback.
 */
package com.selvovel.glass3.library.boot;

/** Progress code of a firmware upgrade (0 success). */
public interface IBootUpgradeCallback {
    void onCode(int code);
}
