/*
 * Extends Glide's RequestBuilder so every chain step returns this type: the load overloads narrow
 * the return type, and each option method changes the request's own options and returns this, so
 * options and loads can be mixed in any order before into().
 */
package com.brilenor.imageloader.request;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.Bitmap;

/**
 * A Glide request built by {@link RequestManager} (what Glide's generated GlideRequest is): the
 * request options are set on the request itself.
 */
public class RequestCreator<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only classes of this package, such as RequestManager, create requests.
     */
    RequestCreator(@NonNull Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager,
                   @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestCreator<TranscodeType> load(@Nullable Object model) {
        // The cast holds because Glide's load stores the model and returns this same builder.
        return (RequestCreator<TranscodeType>) super.load(model);
    }

    @Override
    public RequestCreator<TranscodeType> load(@Nullable String string) {
        return (RequestCreator<TranscodeType>) super.load(string);
    }

    @Override
    public RequestCreator<TranscodeType> load(@Nullable Integer resourceId) {
        return (RequestCreator<TranscodeType>) super.load(resourceId);
    }

    public RequestCreator<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // getMutableOptions gives options this request may alter without touching the defaults it
        // started from; assigning the result back keeps requestOptions pointing at them, and every
        // option method below follows the same pattern.
        requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    public RequestCreator<TranscodeType> error(@DrawableRes int resourceId) {
        requestOptions = getMutableOptions().error(resourceId);
        return this;
    }

    public RequestCreator<TranscodeType> fallback(@DrawableRes int resourceId) {
        requestOptions = getMutableOptions().fallback(resourceId);
        return this;
    }

    /**
     * Each of these sets the bitmap transformation, so whichever of centerCrop, centerInside,
     * fitCenter, circleCrop or transforms is called last replaces the earlier ones.
     */
    public RequestCreator<TranscodeType> centerCrop() {
        requestOptions = getMutableOptions().centerCrop();
        return this;
    }

    public RequestCreator<TranscodeType> centerInside() {
        requestOptions = getMutableOptions().centerInside();
        return this;
    }

    public RequestCreator<TranscodeType> fitCenter() {
        requestOptions = getMutableOptions().fitCenter();
        return this;
    }

    public RequestCreator<TranscodeType> circleCrop() {
        requestOptions = getMutableOptions().circleCrop();
        return this;
    }

    public RequestCreator<TranscodeType> override(int width, int height) {
        // Fixed size in pixels, used instead of the target view's measured size.
        requestOptions = getMutableOptions().override(width, height);
        return this;
    }

    public RequestCreator<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        requestOptions = getMutableOptions().diskCacheStrategy(strategy);
        return this;
    }

    public RequestCreator<TranscodeType> priority(@NonNull Priority priority) {
        requestOptions = getMutableOptions().priority(priority);
        return this;
    }

    public RequestCreator<TranscodeType> dontAnimate() {
        requestOptions = getMutableOptions().dontAnimate();
        return this;
    }

    @SafeVarargs
    public final RequestCreator<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        requestOptions = getMutableOptions().transforms(transformations);
        return this;
    }
}
