package net.dravator.brilenor.network;

import okhttp3.HttpUrl;

/**
 * Provides us a mechanism to monitor the url changes.
 */
public interface UrlCallback {
    /**
     * Called to notify the changed url.
     *
     * @param oldUrl The old url
     * @param newUrl The new url
     */
    void onRedirect(HttpUrl oldUrl, HttpUrl newUrl);

    /**
     * Called when the url error occurs.
     *
     * @param url the url resulted in the exception
     * @param error the error message
     */
    void onUrlError(HttpUrl url, String error);
}
