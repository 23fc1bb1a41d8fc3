/*
 * Parses URL strings into OkHttp HttpUrl values, throwing InvalidUrlException where HttpUrl.parse
 * returns null.
 */
package net.dravator.brilenor.network;

import okhttp3.HttpUrl;

class HttpUrls {
    private HttpUrls() {
        throw new IllegalStateException("do not instantiation me");
    }

    static HttpUrl parseUrl(String url) {
        HttpUrl result = HttpUrl.parse(url);
        if (null == result) {
            throw new InvalidUrlException(url);
        } else {
            return result;
        }
    }
}
