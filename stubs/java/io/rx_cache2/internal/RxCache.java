// Stand-in for RxCache's io.rx_cache2.internal.RxCache (not on Maven Central), kept in memory:
// using(providers) answers each provider method `Observable<T> m(Observable<T> loader)` from the
// last value the loader gave while its @LifeCache time has not run out, else from the loader; when
// the loader fails and useExpiredDataIfLoaderNotAvailable is set, an expired value is given instead.
package io.rx_cache2.internal;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;

public final class RxCache {

    private final boolean useExpiredData;
    private final File cacheDirectory;
    /**
     * Records stay only in this map, as value and expiry millis, whereas RxCache also keeps them
     * in files under the cache directory.
     */
    private final Map<String, Object[]> records = new ConcurrentHashMap<>();

    private RxCache(Builder builder, File cacheDirectory) {
        this.useExpiredData = builder.useExpiredData;
        this.cacheDirectory = cacheDirectory;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> providers) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Keyed by interface and method only, so arguments after the loader, such as
                // RxCache's DynamicKey or EvictProvider, are ignored here.
                final String key = providers.getName() + "#" + method.getName();
                final LifeCache life = method.getAnnotation(LifeCache.class);
                final Object[] record = records.get(key);
                final long now = System.currentTimeMillis();
                if (record != null && (life == null || now < (Long) record[1])) {
                    return Observable.just(record[0]);
                }
                Observable<Object> loader = (Observable<Object>) args[0];
                Observable<Object> loaded = loader.doOnNext(value -> records.put(key, new Object[]{value,
                        life == null ? Long.MAX_VALUE : System.currentTimeMillis() + life.timeUnit().toMillis(life.duration())}));
                if (record != null && useExpiredData) {
                    return loaded.onErrorReturnItem(record[0]);
                }
                return loaded;
            }
        };
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, handler);
    }

    public static final class Builder {
        private boolean useExpiredData;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredData) {
            this.useExpiredData = useExpiredData;
            return this;
        }

        public RxCache persistence(File cacheDirectory) {
            return new RxCache(this, cacheDirectory);
        }
    }
}
