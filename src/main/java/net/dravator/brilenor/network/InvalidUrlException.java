package net.dravator.brilenor.network;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {

    public InvalidUrlException(String url) {
        // Null or empty URLs are reported with a fixed marker instead of blank text.
        super("You've configured an invalid url : " + (TextUtils.isEmpty(url) ? "EMPTY_OR_NULL_URL" : url));
    }

}
