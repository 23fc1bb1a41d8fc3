/*
 * Gathers load settings in a mutable Builder, copies them into an immutable ImageRequest when
 * into() is called, and passes that to the ImageLoaderFacade singleton. Numbers select modes
 * (scale, shape, cache, priority), and 0 is what an untouched setting leaves. Several getters
 * answer constant values, so the loader always sees the same answer for those whatever the Builder
 * held.
 */
package com.brilenor.imageloader.core;

import android.content.Context;
import android.view.animation.Animation;

import com.brilenor.imageloader.api.ImageLoaderFacade;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * One image request, made by {@link Builder} ({@code ImageLoaderFacade.newRequest(context)}) and
 * handed to the loader by {@link Builder#into(Object)}.
 */
public class ImageRequest {

    /** Told when a load ends (set by nobody in the app; the loader calls it when present). */
    public interface LoadListener {
        void onSuccess();

        void onFail();
    }

    private final Context context;
    private final Object source;
    private final Object target;
    /**
     * Resource ids stay 0 when not set; 0 is never a valid Android resource id.
     */
    private final int placeholderResId;
    private final int errorResId;
    private final int scaleMode;
    private final int shapeMode;
    private final int cornerRadius;
    private final boolean blur;
    private final int blurRadius;
    private final int diskCacheStrategy;
    private final int priority;
    private final boolean asGif;

    /**
     * Copies each Builder field, so later calls on the same Builder do not change a request
     * already sent; source and target are shared references, not copies.
     */
    ImageRequest(Builder builder) {
        context = builder.context;
        source = builder.source;
        target = builder.target;
        placeholderResId = builder.placeholderResId;
        errorResId = builder.errorResId;
        scaleMode = builder.scaleMode;
        shapeMode = builder.shapeMode;
        cornerRadius = builder.cornerRadius;
        // Derived here: quality(0) or no quality call gives no blur, quality(25) gives blur with
        // radius 25, and a negative radius also means no blur.
        blur = builder.blurRadius > 0;
        blurRadius = builder.blurRadius;
        diskCacheStrategy = builder.diskCacheStrategy;
        priority = builder.priority;
        asGif = builder.asGif;
    }

    public static class Builder {
        private final Context context;
        private Object source;
        private Object target;
        private int placeholderResId;
        private int errorResId;
        private int scaleMode;
        private int shapeMode;
        private int cornerRadius;
        private int blurRadius;
        private int diskCacheStrategy;
        private int priority;
        private boolean asGif;
        private int errorRenderType;
        private boolean crossFade = true;
        private int transition;
        private Animation animation;

        /**
         * A Builder may be reused: every into() takes a snapshot of its current state as a new
         * request.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /** Url, file path, File, Uri or drawable resource id. */
        public Builder load(Object source) {
            this.source = source;
            return this;
        }

        /**
         * Changes nothing and only keeps the chain going.
         */
        public Builder options() {
            return this;
        }

        public Builder placeholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public Builder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        /** 1 crop to fill (kept with the other effects), 2 centerCrop, 3 centerInside, 4 fitCenter. */
        public Builder scaleType(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        /**
         * Same as scaleType(2); a later scaleType call overwrites it.
         */
        public Builder centerCrop() {
            this.scaleMode = 2;
            return this;
        }

        /** 1 rounded corners, 2 circle, 3 square. */
        public Builder transformation(int shapeMode) {
            this.shapeMode = shapeMode;
            return this;
        }

        public Builder circleCrop() {
            this.shapeMode = 2;
            return this;
        }

        /** Rounded corners of this radius (px). */
        public Builder cornerRadius(int radius) {
            // Also switches the shape to rounded corners, so order matters:
            // cornerRadius(8).circleCrop() ends with shape 2 and radius 8 still stored, while
            // circleCrop().cornerRadius(8) ends with shape 1.
            this.shapeMode = 1;
            this.cornerRadius = radius;
            return this;
        }

        /** Blurs the image with this radius. */
        public Builder quality(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        /** Glide's disk cache strategy: 1 ALL, 2 NONE, 3 DATA, 4 RESOURCE, 5 AUTOMATIC. */
        public Builder cacheMode(int diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /** 1 low, 2 normal, 3 high, anything else immediate. */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Nothing in the Builder turns it off again.
         */
        public Builder asGif() {
            this.asGif = true;
            return this;
        }

        public Builder errorRenderType(int errorRenderType) {
            this.errorRenderType = errorRenderType;
            return this;
        }

        public Builder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder transition(int transition) {
            this.transition = transition;
            return this;
        }

        public Builder animation(Animation animation) {
            this.animation = animation;
            return this;
        }

        /** Loads into an ImageView or a Glide Target. */
        public void into(Object target) {
            // The target is stored here rather than by a setter, so into() must be the last call;
            // a new ImageRequest is built and handed over on every call.
            this.target = target;
            ImageLoaderFacade.getInstance().load(new ImageRequest(this));
        }
    }

    public Context getContext() {
        return context;
    }

    public Object getSource() {
        return source;
    }

    public Object getTarget() {
        return target;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Always 0 whatever the Builder held, as are getThumbnail, getWidth and getHeight below.
     */
    public int getFallbackResId() {
        return 0;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public float getThumbnail() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /**
     * Always null, so the loader never has a LoadListener to call for these requests.
     */
    public LoadListener getLoadListener() {
        return null;
    }

    public int getPriority() {
        return priority;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    /**
     * Fixed at false, as is isAsBitmap; of the decode flags only asGif comes from the Builder.
     */
    public boolean isForceLoad() {
        return false;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsBitmap() {
        return false;
    }

    public boolean isBlur() {
        return blur;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Fixed at ALL, so rounded corners apply to all four corners.
     */
    public RoundedCornersTransformation.CornerType getCornerType() {
        return RoundedCornersTransformation.CornerType.ALL;
    }

    // Effects no caller asks for: off.
    public boolean isBrightness() { return false; }
    public float getBrightness() { return 0f; }
    public boolean isGrayscale() { return false; }
    public boolean isColorFilter() { return false; }
    public int getFilterColor() { return 0; }
    public boolean isSwirl() { return false; }
    public boolean isToon() { return false; }
    public boolean isSepia() { return false; }
    public boolean isContrast() { return false; }
    public float getContrast() { return 0f; }
    public boolean isInvert() { return false; }
    public boolean isPixelation() { return false; }
    public float getPixelSize() { return 0f; }
    public boolean isSketch() { return false; }
    public boolean isVignette() { return false; }
}
