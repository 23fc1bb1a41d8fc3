/*
 * Merges two URLs: with no cached URL it returns the network one; otherwise it returns the network
 * URL with the cached scheme, host and port.
 */
package net.dravator.brilenor.network.cache;

import okhttp3.HttpUrl;

public class DefaultResponseCombiner implements ResponseCombiner{

    @Override
    public HttpUrl combine(HttpUrl cachedResponse, HttpUrl networkResponse) {
        if(cachedResponse == null) {
            return networkResponse;
        }

        return networkResponse.newBuilder()
                .scheme(cachedResponse.scheme())
                .host(cachedResponse.host())
                .port(cachedResponse.port())
                .build();
    }

}
