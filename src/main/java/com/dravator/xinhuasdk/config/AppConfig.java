/*
 * Creates each Retrofit service or RxCache provider interface the first time it is asked for, and
 * returns that same object afterwards, keyed by the interface's canonical name. Retrofit and
 * RxCache come from providers that are read only on a miss, so neither has to be built before the
 * first request.
 */
package com.dravator.xinhuasdk.config;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

/**
 * The repository manager: hands out the Retrofit service (and the RxCache provider) for an
 * interface, made once and kept.
 */
@Singleton
public class AppConfig {
    private final Provider<Retrofit> retrofit;
    private final Provider<RxCache> rxCache;
    private final Map<String, Object> retrofitServices = new HashMap<>();
    private final Map<String, Object> cacheServices = new HashMap<>();

    @Inject
    public AppConfig(Provider<Retrofit> retrofit, Provider<RxCache> rxCache) {
        this.retrofit = retrofit;
        this.rxCache = rxCache;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainService(Class<T> service) {
        T retrofitService = (T) retrofitServices.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = retrofit.get().create(service);
            retrofitServices.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        T cacheService = (T) cacheServices.get(cache.getCanonicalName());
        if (cacheService == null) {
            cacheService = rxCache.get().using(cache);
            cacheServices.put(cache.getCanonicalName(), cacheService);
        }
        return cacheService;
    }
}
