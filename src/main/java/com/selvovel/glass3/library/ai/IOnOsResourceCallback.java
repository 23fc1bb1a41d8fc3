/*
 * Single-method callback through which the AI engine pushes OS resource text to the caller.
 */
package com.selvovel.glass3.library.ai;

/** OS resource text reported by the AI engine. */
public interface IOnOsResourceCallback {
    void onOsResourceAvailable(String res);
}
