/*
 * Builds one RequestManagerRetriever lazily, with this library's RequestManager constructor as its
 * factory, and uses it to hand out request managers per context.
 */
package com.brilenor.imageloader.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brilenor.imageloader.request.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Entry to Glide with this library's request manager (what Glide's generated GlideApp is):
 * {@code ImageLoader.with(context).load(url).into(view)}. Also called GlideApp, glide.ImageLoader and
 * loader.ImageLoader by callers.
 */
public final class ImageLoader {

    private static RequestManagerRetriever retriever;

    private ImageLoader() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * The request manager for this context, bound to its activity's lifecycle as Glide.with binds it.
     */
    @NonNull
    public static synchronized RequestManager with(@NonNull Context context) {
        // Synchronized, so concurrent first calls create only one retriever; the cast holds
        // because its factory builds this library's RequestManager.
        if (retriever == null) {
            retriever = new RequestManagerRetriever(RequestManager::new);
        }
        return (RequestManager) retriever.get(context);
    }
}
