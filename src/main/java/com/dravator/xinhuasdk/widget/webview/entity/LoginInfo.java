package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * What the app tells the page after a login (webJSBridge.loginSuccess).
 */
public class LoginInfo {
}
