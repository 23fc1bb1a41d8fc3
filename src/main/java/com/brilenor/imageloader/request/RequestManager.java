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

import com.bumptech.glide.o;
import com.bumptech.glide.p;

import java.io.File;
import java.net.URL;

/**
 * 请求管理器：创建 {@link RequestCreator}，并把请求选项统一包装为 {@link ImageRequestOptions}
 */
public class RequestManager extends p{

    /**
     * These overrides send each inherited entry point of p to a named helper below. The a(...) and
     * b(...) variants for the same source type share one helper, so they differ only in declared
     * return type.
     */
    @Override
    @CheckResult
    @NonNull
    public o a(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Object model) {
        return loadModelDefault(model);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public Object a(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable byte[] model) {
        return loadBytes(model);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Object model) {
        return loadModelDefault(model);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public o b(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable byte[] model) {
        return loadBytes(model);
    }

    /**
     * b(options) goes to applyDefaultOptions and c(options) to applyOptions, matching super.b and
     * super.c in turn. Keep this pairing if either side changes.
     */
    @Override
    @NonNull
    public p b(@NonNull com.bumptech.glide.h.g_2 options) {
        return applyDefaultOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public o c(@Nullable Object model) {
        return loadFileModel(model);
    }

    @Override
    @NonNull
    public p c(@NonNull com.bumptech.glide.h.g_2 options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public o g() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public o h() {
        return asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public o i() {
        return asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public o j() {
        return asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public o k() {
        return asFileOnly();
    }

    public RequestManager(@NonNull com.bumptech.glide.f_2 glide, @NonNull com.bumptech.glide.e.h_2 lifecycle, @NonNull com.bumptech.glide.e.m requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> RequestCreator<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        // A RequestCreator is built here directly from the inherited fields a and b, with this as
        // its manager.
        return new RequestCreator<>(this.a, this, resourceClass, this.b);
    }

    @NonNull
    public RequestManager applyDefaultOptions(@NonNull com.bumptech.glide.h.g_2 options) {
        // Calls super.b, not b. The override above comes back to this method, so calling b here
        // would recurse without end. The cast throws ClassCastException if super returns anything
        // but a RequestManager.
        return (RequestManager) super.b(options);
    }

    @NonNull
    public RequestManager applyOptions(@NonNull com.bumptech.glide.h.g_2 options) {
        // Calls super.c for the same reason: the c(options) override leads back here.
        return (RequestManager) super.c(options);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Bitmap> asBitmap() {
        // The unchecked cast holds only while super.g() returns a RequestCreator. Every helper
        // below follows the same rule. Each must call the super method, never its own override, or
        // the override would call back into the helper and recurse.
        return (RequestCreator) super.g();
    }

    @CheckResult
    @NonNull
    public RequestCreator<com.bumptech.glide.d.d.e.c_2> asGif() {
        return (RequestCreator) super.h();
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> asDrawable() {
        return (RequestCreator) super.i();
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (RequestCreator) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (RequestCreator) super.b(drawable);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadString(@Nullable String string) {
        return (RequestCreator) super.b(string);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadUri(@Nullable Uri uri) {
        return (RequestCreator) super.b(uri);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadFile(@Nullable File file) {
        return (RequestCreator) super.b(file);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (RequestCreator) super.b(resourceId);
    }

    @Deprecated
    @CheckResult
    public RequestCreator<Drawable> loadUrl(@Nullable URL url) {
        return (RequestCreator) super.b(url);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadBytes(@Nullable byte[] model) {
        return (RequestCreator) super.b(model);
    }

    @CheckResult
    @NonNull
    public RequestCreator<Drawable> loadModelDefault(@Nullable Object model) {
        return (RequestCreator) super.b(model);
    }

    @CheckResult
    @NonNull
    public RequestCreator<File> asFile() {
        return (RequestCreator) super.j();
    }

    @CheckResult
    @NonNull
    public RequestCreator<File> loadFileModel(@Nullable Object model) {
        return (RequestCreator) super.c(model);
    }

    @CheckResult
    @NonNull
    public RequestCreator<File> asFileOnly() {
        return (RequestCreator) super.k();
    }

    /**
     * Options stored through here are always ImageRequestOptions. An instance that already has
     * that type goes through unchanged. Any other options are passed to b(...) on a new
     * ImageRequestOptions, and that result is stored instead.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.h.g_2 toSet) {
        if (toSet instanceof ImageRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new ImageRequestOptions().b(toSet));
        }

    }

}
