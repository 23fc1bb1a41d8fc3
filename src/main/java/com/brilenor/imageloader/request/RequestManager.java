package com.brilenor.imageloader.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 请求管理器：创建 {@link RequestCreator}，并把请求选项统一包装为 {@link ImageRequestOptions}
 */
public class RequestManager extends com.bumptech.glide.RequestManager{

    /**
     * These overrides send each inherited entry point of Glide's RequestManager to a named helper
     * below.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> RequestCreator<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@Nullable Object model) {
        return loadModelDefault(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public RequestCreator<Drawable> load(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<Drawable> load(@Nullable byte[] model) {
        return loadBytes(model);
    }

    /**
     * applyDefaultRequestOptions goes to applyDefaultOptions and setDefaultRequestOptions to
     * applyOptions, matching the super methods in turn. Keep this pairing if either side changes.
     */
    @Override
    @NonNull
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions options) {
        return applyDefaultOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<File> download(@Nullable Object model) {
        return loadFileModel(model);
    }

    @Override
    @NonNull
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestCreator<File> downloadOnly() {
        return asFileOnly();
    }

    public RequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @NonNull com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> RequestCreator<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        // A RequestCreator is built here directly from the inherited fields glide and context, with
        // this as its manager.
        return new RequestCreator<>(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    public RequestManager applyDefaultOptions(@NonNull RequestOptions options) {
        // Calls super.applyDefaultRequestOptions, not the override above, which comes back to this
        // method, so calling it here would recurse without end. The cast throws ClassCastException
        // if super returns anything but a RequestManager.
        return (RequestManager) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    public RequestManager applyOptions(@NonNull RequestOptions options) {
        // Calls super.setDefaultRequestOptions for the same reason: its override leads back here.
        return (RequestManager) super.setDefaultRequestOptions(options);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Bitmap> asBitmap() {
        // The unchecked cast holds only while super.asBitmap() returns a RequestCreator. Every helper
        // below follows the same rule. Each must call the super method, never its own override, or
        // the override would call back into the helper and recurse.
        return (RequestCreator) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public RequestCreator<GifDrawable> asGif() {
        return (RequestCreator) super.asGif();
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> asDrawable() {
        return (RequestCreator) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (RequestCreator) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (RequestCreator) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadString(@Nullable String string) {
        return (RequestCreator) super.load(string);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadUri(@Nullable Uri uri) {
        return (RequestCreator) super.load(uri);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadFile(@Nullable File file) {
        return (RequestCreator) super.load(file);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (RequestCreator) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    public RequestCreator<Drawable> loadUrl(@Nullable URL url) {
        return (RequestCreator) super.load(url);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadBytes(@Nullable byte[] model) {
        return (RequestCreator) super.load(model);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadModelDefault(@Nullable Object model) {
        return (RequestCreator) super.load(model);
    }

    @CheckResult
    @NonNull
    public RequestCreator<File> asFile() {
        return (RequestCreator) super.asFile();
    }

    @CheckResult
    @NonNull
    public RequestCreator<File> loadFileModel(@Nullable Object model) {
        return (RequestCreator) super.download(model);
    }

    @CheckResult
    @NonNull
    public RequestCreator<File> asFileOnly() {
        return (RequestCreator) super.downloadOnly();
    }

    /**
     * Options stored through here are always ImageRequestOptions. An instance that already has
     * that type goes through unchanged. Any other options are passed to apply(...) on a new
     * ImageRequestOptions, and that result is stored instead.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof ImageRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(toSet));
        }

    }

}
