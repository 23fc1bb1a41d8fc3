/*
 * Carries a confirm dialog request: a title, the labels of the confirm and cancel buttons, and the
 * value each button stands for. There are getters only, so nothing here fills the fields.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * The page asks for a confirm dialog; the chosen button's value goes back to it.
 */
public class ConfirmInfo {
    private String title;
    private String confirmText;
    private String cancelText;
    private String confirmValue;
    private String cancelValue;

    public String getTitle() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmValue() {
        return confirmValue;
    }

    public String getCancelValue() {
        return cancelValue;
    }
}
