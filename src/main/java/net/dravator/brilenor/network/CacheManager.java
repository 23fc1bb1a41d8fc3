/*
 * One process-wide instance maps server group names to parsed base URLs and rewrites each outgoing
 * OkHttp request through an interceptor. Every request passes through resolve(), which asks
 * baseOf() for a target, strips the group header, rebuilds scheme, host, port and path, and tells
 * the registered UrlCallbacks about the redirect or about a missing group. The group map and the
 * callback list are concurrent collections because requests resolve on OkHttp's threads while
 * put() and the callback methods may be called from elsewhere.
 */
package net.dravator.brilenor.network;

import android.text.TextUtils;

import net.dravator.brilenor.mvp.model.api.ApiConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves the server address of each request. A service method names its server group with a
 * "Domain-Name" header (APP, APP_REVIEW, UC, UCAP, SMS); the interceptor that
 * {@link #configureClient(OkHttpClient.Builder)} adds drops that header and sends the request to
 * the base address held for the group (scheme, host, port and leading path). Groups start at
 * {@link ApiConfig#BASE_URL}; {@link #put(String, String)} changes one (start-app hands out the SMS
 * server). Requests without the header keep the client's base URL.
 * <p>
 * When the system property {@value #SERVER_PROPERTY} holds an address, every request, with or
 * without the header, goes to that address instead.
 */
public class CacheManager {

    public static final String DOMAIN_NAME = "Domain-Name";
    /**
     * System property with one base address (e.g. {@code http://127.0.0.1:8080/}) for all servers.
     */
    public static final String SERVER_PROPERTY = "xcy.server";

    /**
     * Keyed by the header value; the constructor fills every group, so a lookup misses only for
     * names outside that set.
     */
    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final List<UrlCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Runs once per request before it is sent, so a put() affects every request resolved
            // after it.
            return chain.proceed(resolve(chain.request()));
        }
    };

    private CacheManager() {
        put(ApiConfig.APP_DOMAIN, ApiConfig.BASE_URL);
        put(ApiConfig.APP_REVIEW_DOMAIN, ApiConfig.BASE_URL);
        put(ApiConfig.UC_DOMAIN, ApiConfig.BASE_URL);
        put(ApiConfig.UCAP_DOMAIN, ApiConfig.BASE_URL);
        put(ApiConfig.SMS_DOMAIN, ApiConfig.BASE_URL);
    }

    public static CacheManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Adds the address-resolving interceptor to the client.
     */
    public OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    /**
     * Sets the base address of a server group.
     */
    public void put(String domainName, String url) {
        domains.put(domainName, HttpUrls.parseUrl(url));
    }

    public void addUrlCallback(UrlCallback callback) {
        callbacks.add(callback);
    }

    public void removeUrlCallback(UrlCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The base address a request goes to: the property's, else its group's, else null (unchanged).
     */
    private HttpUrl baseOf(Request request) {
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client.
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            return HttpUrls.parseUrl(server);
        }
        String domainName = request.header(DOMAIN_NAME);
        return TextUtils.isEmpty(domainName) ? null : domains.get(domainName);
    }

    private Request resolve(Request request) {
        // Read before the header is removed below, because the error message needs the group name.
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl base = baseOf(request);
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        // With no header and no property there is nothing to do and no callback runs; with an
        // unknown group name the callbacks are told, and the request still goes to its original
        // URL.
        if (base == null) {
            if (!TextUtils.isEmpty(domainName)) {
                for (UrlCallback callback : callbacks) {
                    callback.onUrlError(request.url(), "no address for " + domainName);
                }
            }
            return builder.build();
        }
        HttpUrl oldUrl = request.url();
        // Starting from the old URL keeps its query and fragment; only scheme, host, port and path
        // are replaced.
        HttpUrl.Builder url = oldUrl.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath("/");
        // The base address's own path goes in front of the request's path.
        for (String segment : base.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                url.addEncodedPathSegment(segment);
            }
        }
        for (String segment : oldUrl.encodedPathSegments()) {
            url.addEncodedPathSegment(segment);
        }
        HttpUrl newUrl = url.build();
        // Called for every rewritten request, even when the new URL equals the old one.
        for (UrlCallback callback : callbacks) {
            callback.onRedirect(oldUrl, newUrl);
        }
        return builder.url(newUrl).build();
    }

    /**
     * Loading the holder class gives lazy, thread-safe creation of the single instance on the
     * first getInstance().
     */
    private static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();
    }
}
