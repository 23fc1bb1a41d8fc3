/*
 * Inherits all of FileProvider's behavior, adding nothing but its own class name.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.support.v4.content.FileProvider;

public class WebTakeImageProvider extends FileProvider {
}
