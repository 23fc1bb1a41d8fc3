/*
 * Declares the methods a bridge object implements, with jsBridgeName holding the same value as
 * ShareJsBridge.
 */
package net.dravator.brilenor.app.config;

public interface NativeJsBridge {
    String jsBridgeName = "xcyJSBridgeIn";

    void addLiker();

    void shareRichText(String data);

    void nativeplayer(String url);

    void openNativePage(String url);

    void replyCommentBox(String replyID);

    void imgPreview(String url);

}
