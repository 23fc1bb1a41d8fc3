package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * What the app tells the page about itself (webJSBridge.appInfo).
 */
public class AppInfo {
}
