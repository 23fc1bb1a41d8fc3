/*
 * A serializable holder of a push's title, body, image URL and two display flags, read only
 * through getters. Nothing here assigns the protected fields, so subclasses or deserialization
 * fill them; unset ones read as null or false.
 */
package com.dravator.xinhuasdk.push;

import java.io.Serializable;

/**
 * One pushed item as GetuiIntentService shows it: in a notification, or in the current activity
 * when it asks to be.
 */
public class PushItem implements Serializable {
    protected String title;
    protected String content;
    protected String imageUrl;
    protected boolean showInActivity;
    protected boolean bigPicture;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isShowInActivity() {
        return showInActivity;
    }

    public boolean isBigPicture() {
        return bigPicture;
    }
}
