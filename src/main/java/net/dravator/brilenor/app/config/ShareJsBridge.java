/*
 * Declares one share method, with the same jsBridgeName value as NativeJsBridge.
 */
package net.dravator.brilenor.app.config;

public interface ShareJsBridge {
    String jsBridgeName = "xcyJSBridgeIn";

    void shareSummarize();


}
