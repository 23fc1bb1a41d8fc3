/*
 * Holds the one value string to return, stored by its only setter.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * The value of the confirm dialog button the user chose, handed back to the page.
 */
public class ConfirmResult {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
