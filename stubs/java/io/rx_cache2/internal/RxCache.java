// Stand-in for RxCache's RxCache (io.rx_cache2.internal), not served on Maven Central.
// A small working cache of provider results: using(providers) gives an implementation of a providers interface
// whose every method takes the loader Observable as an argument and answers the kept result of its last load while
// that is younger than the method's @LifeCache (kept for ever without one), else subscribes to the loader and keeps
// what it emits, in memory and as JSON in the persistence folder (so it outlives the process). When the loader
// fails and the builder was told a(true) (RxCache's useExpiredDataIfLoaderNotAvailable), an expired result is
// answered instead of the error.
package io.rx_cache2.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.rx_cache2.LifeCache;

public final class RxCache {
    private final File cacheDirectory;
    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final Gson gson = new Gson();
    private final Map<String, Record> memory = new ConcurrentHashMap<>();

    private RxCache(File cacheDirectory, boolean useExpiredDataIfLoaderNotAvailable) {
        this.cacheDirectory = cacheDirectory;
        this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        /** RxCache's useExpiredDataIfLoaderNotAvailable, under the shrunk name the app calls. */
        public Builder a(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        public RxCache persistence(File cacheDirectory) {
            if (!cacheDirectory.isDirectory() && !cacheDirectory.mkdirs()) {
                throw new IllegalArgumentException("cannot create cache directory " + cacheDirectory);
            }
            return new RxCache(cacheDirectory, useExpiredDataIfLoaderNotAvailable);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Observable<Object> loader = null;
                if (args != null) {
                    for (Object arg : args) {
                        if (arg instanceof Observable) {
                            loader = (Observable<Object>) arg;
                            break;
                        }
                    }
                }
                if (loader == null) {
                    throw new IllegalArgumentException(method.getName() + " has no loader Observable argument");
                }
                return provide(providers.getName() + "." + method.getName(), method, loader);
            }
        });
    }

    private Observable<Object> provide(final String key, final Method method, final Observable<Object> loader) {
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        final Type dataType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return Observable.defer(new Callable<ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> call() {
                final Record kept = read(key, dataType);
                if (kept != null && System.currentTimeMillis() - kept.savedAt < lifeMillis) {
                    return Observable.just(kept.data);
                }
                return loader.doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) {
                        write(key, new Record(System.currentTimeMillis(), data));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Throwable error) {
                        if (useExpiredDataIfLoaderNotAvailable && kept != null) {
                            return Observable.just(kept.data);
                        }
                        return Observable.error(error);
                    }
                });
            }
        });
    }

    private Record read(String key, Type dataType) {
        Record record = memory.get(key);
        if (record != null) {
            return record;
        }
        File file = new File(cacheDirectory, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            Object data = gson.fromJson(json.get("data"), dataType);
            if (data == null) {
                return null;
            }
            record = new Record(json.get("savedAt").getAsLong(), data);
            memory.put(key, record);
            return record;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void write(String key, Record record) {
        memory.put(key, record);
        JsonObject json = new JsonObject();
        json.addProperty("savedAt", record.savedAt);
        JsonElement data = gson.toJsonTree(record.data);
        json.add("data", data);
        try {
            Files.write(new File(cacheDirectory, key).toPath(), gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The result stays kept in memory; only its copy on disk is lost.
        }
    }

    private static final class Record {
        final long savedAt;
        final Object data;

        Record(long savedAt, Object data) {
            this.savedAt = savedAt;
            this.data = data;
        }
    }
}
