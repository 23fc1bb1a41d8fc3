/*
 * Turns an ImageRequest into a configured image request, starts it, and forwards cache and save
 * calls. load gets a RequestManager for the request's context and lets buildRequest choose the
 * source and decode type. It then sets placeholders, scaling, the transformation chain, size, disk
 * caching, priority and a listener, and finally hands the request to an ImageView or a Target.
 * applyTransformations sizes its array with countTransformations, so the two must test the same
 * request flags. Disk clearing and image saving run on new threads, while memory calls run on the
 * caller's thread.
 */
package com.brilenor.imageloader.api;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brilenor.imageloader.core.ImageRequest;
import com.brilenor.imageloader.request.RequestCreator;
import com.brilenor.imageloader.request.RequestManager;
import com.brilenor.imageloader.utils.CacheUtils;
import com.brilenor.imageloader.utils.ImageSaveTask;
import com.brilenor.imageloader.utils.UrlUtils;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;

/**
 * DefaultImageLoader is the implementation that ImageLoaderFacade creates. It holds no fields, so
 * each call works only from its arguments.
 */
public class DefaultImageLoader implements ImageLoader {


    /**
     * Reports no URL as supported, whatever is passed.
     */
    @Override
    public boolean isSupported(String url) {
        return false;
    }

    @Override
    public void setLevel(Context context, int level) {

    }

    @Override
    public void pauseLoading(Context context) {

    }

    /**
     * The source is chosen first because every later option is set on the creator that
     * buildRequest returns, and into comes last because it hands the configured request to its
     * target. A value of 0 in the request means unset and leaves the default in place.
     */
    @Override
    public void load(final ImageRequest request) {

            RequestManager requestManager;
            // Any exception while getting the manager ends the load quietly: nothing is requested
            // and the load listener is never called.
            try {
                requestManager = com.brilenor.imageloader.core.ImageLoader.with(request.getContext());
            } catch (Exception e) {
                return;
            }

            RequestCreator requestCreator = buildRequest(request, requestManager);
            if (requestCreator == null) return;

            if (request.getPlaceholderResId() != 0) {
                requestCreator.placeholder(request.getPlaceholderResId());
            }
            if (request.getErrorResId() != 0) {
                requestCreator.error(request.getErrorResId());
            }
            if (request.getFallbackResId() != 0) {
                requestCreator.fallback(request.getFallbackResId());
            }

            // Scale mode 1 is not set here but added as a CenterCrop transformation in
            // applyTransformations, so it can be combined with the other transforms. Modes 2 to 4
            // use the built-in options, and any other value adds none.
            switch (request.getScaleMode()) {
                case 2:
                    requestCreator.centerCrop();
                    break;
                case 3:
                    requestCreator.centerInside();
                    break;
                case 4:
                    requestCreator.fitCenter();
                    break;
                default:
                    break;
            }

            applyTransformations(request, requestCreator);

            if (request.getThumbnail() != 0) {
                requestCreator.thumbnail(request.getThumbnail());
            }

            // The size is overridden only when both sides are given; for example, a width of 300
            // with a height of 0 sets no override.
            if (request.getWidth() != 0 && request.getHeight() != 0) {
                requestCreator.override(request.getWidth(), request.getHeight());
            }

            applyDiskCacheStrategy(request, requestCreator);

            applyPriority(request, requestCreator);

            // The wrapper reports only onSuccess or onFail to the request's listener, without the
            // exception, model or resource.
            if (request.getLoadListener() != null) {
                requestCreator.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        request.getLoadListener().onFail();
                        // Returning false lets Glide carry on with its normal handling, so the
                        // error drawable or the loaded image is still set on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        request.getLoadListener().onSuccess();
                        return false;
                    }
                });
            }

            // ImageView is tested first; a target of neither type gets no into call, so nothing is
            // displayed.
            if (request.getTarget() instanceof ImageView) {
                requestCreator.into((ImageView) request.getTarget());
            } else if (request.getTarget() instanceof Target) {
                requestCreator.into((Target) request.getTarget());
            }

    }

    /**
     * Maps 1 to 3 to LOW, NORMAL and HIGH; 4, 0 and any other value fall to IMMEDIATE, so a
     * priority of 0 loads as immediate.
     */
    private void applyPriority(ImageRequest request, RequestCreator requestCreator) {
        switch (request.getPriority()) {
            case 1:
                requestCreator.priority(Priority.LOW);
                break;
            case 2:
                requestCreator.priority(Priority.NORMAL);
                break;
            case 3:
                requestCreator.priority(Priority.HIGH);
                break;
            case 4:
            default:
                requestCreator.priority(Priority.IMMEDIATE);
                break;
        }
    }


    /**
     * Maps 1 to 5 to ALL, NONE, DATA, RESOURCE and AUTOMATIC; any other value, including 0, sets
     * nothing and keeps the default strategy.
     */
    private void applyDiskCacheStrategy(ImageRequest request, RequestCreator requestCreator) {
        switch (request.getDiskCacheStrategy()) {
            case 1:
                requestCreator.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 2:
                requestCreator.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 3:
                requestCreator.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 4:
                requestCreator.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case 5:
                requestCreator.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }
    }

    /**
     * asGif is checked before asBitmap, so a request with both set decodes as a GIF.
     */
    @Nullable
    private RequestCreator buildRequest(ImageRequest request, RequestManager requestManager) {
        RequestCreator requestCreator;
        // mode 2 without wifi and without forced loading loads an empty url
        if (getLoadingCount(request.getContext()) == 2
                && !UrlUtils.isWifiConnected(request.getContext()) && !request.isForceLoad()) {
            requestCreator = requestManager.load("");
        } else if (request.isAsGif()) {
            requestCreator = requestManager.asGif().load(request.getSource());
        } else if (request.isAsBitmap()) {
            requestCreator = requestManager.asBitmap().load(request.getSource());
        } else {
            requestCreator = requestManager.load(request.getSource());
        }
        return requestCreator;
    }

    /**
     * apply transformations
     */
    private void applyTransformations(ImageRequest request, RequestCreator requestCreator) {
        // Each flag below fills the next slot of an array sized by countTransformations; if the
        // two methods ever test different conditions, a slot stays null or the index runs past the
        // end.
        com.bumptech.glide.load.Transformation[] transformations = new com.bumptech.glide.load.Transformation[countTransformations(request)];
        int i = 0;
        // Order matters: the center crop comes first, the filters follow in this fixed order, and
        // the shape goes last so it clips the filtered image. For example, scale mode 1 with blur
        // and shape 2 gives a length of 3 holding CenterCrop, BlurTransformation and CircleCrop.
        if (request.getScaleMode() == 1) {
            transformations[i] = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            i++;
        }
        if (request.isBlur()) {
            transformations[i] = new jp.wasabeef.glide.transformations.BlurTransformation(request.getBlurRadius());
            i++;
        }
        if (request.isBrightness()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(request.getBrightness());
            i++;
        }
        if (request.isGrayscale()) {
            transformations[i] = new jp.wasabeef.glide.transformations.GrayscaleTransformation();
            i++;
        }
        if (request.isColorFilter()) {
            transformations[i] = new jp.wasabeef.glide.transformations.ColorFilterTransformation(request.getFilterColor());
            i++;
        }
        if (request.isSwirl()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.SwirlFilterTransformation(0.5f, 1.0f, new PointF(0.5f, 0.5f));
            i++;
        }
        if (request.isToon()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation();
            i++;
        }
        if (request.isSepia()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation();
            i++;
        }
        if (request.isContrast()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation(request.getContrast());
            i++;
        }
        if (request.isInvert()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation();
            i++;
        }
        if (request.isPixelation()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation(request.getPixelSize());
            i++;
        }
        if (request.isSketch()) {
            transformations[i] = new jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation();
            i++;
        }
        if (request.isVignette()) {
            transformations[i] = new VignetteFilterTransformation(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0f, 0.75f);
            i++;
        }
        // The shape takes the final slot without advancing i, because at most one shape is
        // counted; shape modes other than 1 to 3 add nothing.
        switch (request.getShapeMode()) {
            case 1:
                transformations[i] = new jp.wasabeef.glide.transformations.RoundedCornersTransformation(request.getCornerRadius(), 0, request.getCornerType());
                break;
            case 2:
                transformations[i] = new com.bumptech.glide.load.resource.bitmap.CircleCrop();
                break;
            case 3:
                transformations[i] = new CropSquareTransformation();
                break;
            default:
                break;
        }
        // With no flags set, the array is empty and transforms is not called.
        if (transformations.length != 0)
            requestCreator.transforms(transformations);

    }

    /**
     * Counts the slots that applyTransformations fills: one for shape mode 1, 2 or 3, one for each
     * filter flag, and one for scale mode 1. Only the total is used, so the order of checks here
     * does not matter.
     */
    private int countTransformations(ImageRequest request) {
        int counts = 0;
        if (request.getShapeMode() == 1 || request.getShapeMode() == 2 ||
                request.getShapeMode() == 3) {
            counts++;
        }
        if (request.isBlur()) {
            counts++;
        }
        if (request.isColorFilter()) {
            counts++;
        }
        if (request.isBrightness()) {
            counts++;
        }
        if (request.isGrayscale()) {
            counts++;
        }
        if (request.isSwirl()) {
            counts++;
        }
        if (request.isToon()) {
            counts++;
        }
        if (request.isSepia()) {
            counts++;
        }
        if (request.isContrast()) {
            counts++;
        }
        if (request.isInvert()) {
            counts++;
        }
        if (request.isPixelation()) {
            counts++;
        }
        if (request.isSketch()) {
            counts++;
        }
        if (request.isVignette()) {
            counts++;
        }
        if (request.getScaleMode() == 1) {
            counts++;
        }
        return counts;
    }


    @Override
    public void clearMemory(Context context) {
        // This call goes to Glide directly, and Glide requires clearMemory to run on the main
        // thread.
        Glide.get(context).clearMemory();
    }


    @Override
    public void clearDiskCache(Context context) {
        com.brilenor.imageloader.core.ImageLoader.get(context).clearDiskCache();
    }

    @Override
    public void clearDiskCacheAsync(final Context context) {
        // Each call starts a new thread and reports neither completion nor failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.brilenor.imageloader.core.ImageLoader.get(context).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void clearView(Context context, View target) {
        com.brilenor.imageloader.core.ImageLoader.with(context).clear(target);
    }

    @Override
    public void trimMemory(Context context) {
        com.brilenor.imageloader.core.ImageLoader.get(context).trimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE);
    }

    @Override
    public void clearAll(Context context) {
        // Memory is trimmed on the caller's thread and the disk clear starts on its own thread, so
        // this method returns before the disk cache is empty.
        trimMemory(context);
        clearDiskCacheAsync(context);
    }

    @Override
    public void saveImage(ImageSaveTask task) {
        // Each task gets its own new thread, so its LoadCallback runs off the caller's thread.
        new Thread(task).start();
    }

    @Override
    public String getCacheSize(Context context) {
        return CacheUtils.getCacheSize(context);
    }

    @Override
    public String getCacheDir(Context context) {
        return CacheUtils.getCacheDir(context);
    }

    /**
     * The mode is only checked, never stored: 1 and 2 pass, and any other value throws.
     */
    @Override
    public void setPicTextMode(Context context, int picTextMode) {
        // 1: picture mode, 2: text mode
        if (picTextMode != 1 && picTextMode != 2) {
            throw new IllegalStateException("You must set PicTextMode.PICTURE_MODE or PicTextMode.TEXT_MODE");
        }
    }

    @Override
    public int getLoadingCount(Context context) {
        // Always returns 0. buildRequest compares this value with 2, so its empty-url branch is
        // not taken in this class.
        return 0;
    }

}
