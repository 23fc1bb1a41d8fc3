/*
 * An empty class with no fields or methods.
 */
package com.dravator.xinhuasdk.widget.webview;

public class WebPlaceholder {
}
