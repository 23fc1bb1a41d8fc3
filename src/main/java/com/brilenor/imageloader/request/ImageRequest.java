/*
 * Holds the settings for one image load. A Builder gathers source, size, corner rounding,
 * animation, border, alpha and flag settings through chained calls, and into(target) copies them
 * into a new ImageRequest that is handed straight to ImageLoaderFacade's load. Setters that take
 * dp values convert them to pixels as they are called, using the Builder's Context, so the stored
 * sizes and corner radius are already pixels. Several values arrive paired with a boolean that the
 * same setter raises, such as alpha with flagH, so a value that was set can be told apart from the
 * default zero.
 */
package com.brilenor.imageloader.request;

import android.content.Context;
import android.view.animation.Animation;

/**
 * 图片加载请求，由 {@link Builder} 构建后提交加载
 */
public class ImageRequest {

    private int priority;
    private float sizeMultiplier;
    private boolean loading;

    /**
     * The Context the Builder was created with, passed on unchanged.
     */
    private Context context;
    private float dimAmount;
    private Object model;

    private boolean memoryCacheEnabled;
    private boolean keepAspect;
    private jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType cornerType;
    private int width;
    private int height;

    private float aspectRatio;
    /**
     * Set to 1 by setScaleMode or setCenterCrop, and to 2 or 3 by two other builder setters; stays
     * 0 when none of them was called.
     */
    private int scaleMode;
    private int timeout;

    private int radius;
    private int transformType;
    private boolean borderEnabled;

    private int borderWidth;
    private int borderColor;

    private int maxRetries;
    private boolean retryEnabled;
    /**
     * Unlike the other fields this one is public and can change after construction; it stays 0f
     * with flagH false when setAlpha was never called.
     */
    public float alpha;
    private int quality;

    private boolean borderFlag;

    private Object placeholder;
    private boolean flagH;
    private boolean flagG;
    private boolean flagF;
    private boolean flagE;
    private boolean flagD;
    private boolean diskCacheEnabled;
    private int scaleValue;
    private LoadCallback listener;

    private Animation animation;

    private boolean fadeEnabled;
    private int placeholderResId;
    private int errorResId; //0-不使用，1-res,2-animation
    private boolean cacheEnabled;
    private boolean loaded;


    /**
     * Public, so a request can also be built without into; such a request is never submitted,
     * because registerRequest is private and only into calls it.
     */
    public ImageRequest(Builder builder) {
        context = builder.context;

        model = builder.model;
        sizeMultiplier = builder.sizeMultiplier;
        placeholder = builder.placeholder;

        width = builder.width;
        height = builder.height;


        keepAspect = builder.keepAspect;
        cornerType = builder.cornerType;
        scaleMode = builder.scaleMode;
        // scaleValue 仅在模式1下使用
        if (scaleMode == 1) {
            scaleValue = builder.scaleValue;
        }

        radius = builder.radius;
        transformType = builder.transformType;

        placeholderResId = builder.placeholderResId;
        errorResId = builder.errorResId;
        animation = builder.animation;
        timeout = builder.timeout;
        cacheEnabled = builder.cacheEnabled;
        diskCacheEnabled = builder.diskCacheEnabled;

        aspectRatio = builder.aspectRatio;
        fadeEnabled = builder.fadeEnabled;
        retryEnabled = builder.retryEnabled;

        alpha = builder.alpha;
        flagH = builder.flagH;
        flagG = builder.flagG;
        flagF = builder.flagF;
        flagE = builder.flagE;
        flagD = builder.flagD;

        memoryCacheEnabled = builder.memoryCacheEnabled;
        dimAmount = builder.dimAmount;

        borderWidth = builder.borderWidth;
        borderEnabled = builder.borderEnabled;
        borderFlag = builder.borderFlag;

        maxRetries = builder.maxRetries;
        loaded = builder.loaded;
        listener = builder.listener;

        loading = builder.loading;
        borderColor = builder.borderColor;

        quality = builder.quality;
        priority = builder.priority;
    }


    /**
     * Each setter returns this so calls can be chained, and into ends the chain. The builder is
     * not reset by into, so calling it again submits a second request with the same settings.
     */
    public static class Builder {
        private Context context;

        private Object model; //图片源
        private float sizeMultiplier;
        private Object placeholder;//加载图片的载体

        private boolean loaded;
        private LoadCallback listener;
        private boolean loading;

        private int width;
        private int height;

        private boolean keepAspect;
        private int scaleMode;
        private int scaleValue;
        private jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType cornerType;

        public Animation animation;//动画


        private int radius;
        private int transformType;

        private boolean cacheEnabled;
        /**
         * These are public and can be written without setAnimation, in which case errorResId need
         * not match the field that actually holds the value.
         */
        public int placeholderResId;
        public int errorResId; //0-不使用，1-res,2-animation

        private int cacheLevel;
        private int priority;
        private int quality;


        private float aspectRatio;
        private int retryLevel;
        private int timeout;

        private boolean diskCacheEnabled;
        private boolean fadeEnabled;

        private float alpha;
        private int maxRetries;

        private boolean retryEnabled;
        private boolean flagD;
        private boolean flagE;
        private boolean flagF;
        private boolean flagG;
        private boolean flagH;

        private boolean memoryCacheEnabled = false;
        private float dimAmount;

        private int borderWidth;
        private int borderColor;

        private boolean borderEnabled = false;
        private boolean borderFlag = false;

        /**
         * The context is needed by the setters that convert dp to pixels and is passed on to the
         * request.
         */
        public Builder(Context context) {
            this.context = context;
        }


        /**************** 图片来源******************/
        public Builder setModel(Object model) {
            this.model = model;
            return this;
        }

        @Deprecated
        public Builder setModelString(String model) {
            return setModel(model);
        }

        public Builder setSizeMultiplier(float sizeMultiplier) {
            this.sizeMultiplier = sizeMultiplier;
            return this;
        }

        /**
         * Sets mode 1 and stores the id in placeholderResId. The Animation overload switches the
         * mode to 2 but leaves this id in place, so whichever call came last decides what
         * getErrorResId reports.
         */
        public Builder setAnimation(int resId) {
            errorResId = 1;
            placeholderResId = resId;
            return this;
        }

        /**
         * Mode 2 keeps the Animation object as given. Any resource id set earlier stays in
         * placeholderResId, but the mode no longer points to it.
         */
        public Builder setAnimation(Animation animation) {
            errorResId = 2;
            this.animation = animation;
            return this;
        }


        public Builder setPlaceholder(int placeholder) {
            this.quality = placeholder;
            return this;
        }

        public Builder setError(int error) {
            this.maxRetries = error;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.radius = maxRetries;
            return this;
        }

        public Builder setFallback(int fallback) {
            this.priority = fallback;
            return this;
        }


        public Builder setLoading(boolean loading) {
            this.keepAspect = loading;
            return this;
        }

        public Builder setPriorityLow() {
            scaleMode = 3;
            return this;
        }

        public Builder setPriorityHigh() {
            scaleMode = 2;
            return this;
        }


        public Builder enableFade() {
            loaded = true;
            return this;
        }

        /**
         * 设置监听
         */
        public Builder setListener(LoadCallback listener) {
            this.listener = listener;
            return this;
        }


        /**************** 加载图片******************/
        /**
         * 设置加载目标并提交请求
         */
        public void into(Object target) {
            // The target is kept in the placeholder field, which getPlaceholder returns. Builder
            // state is copied at this moment, so every option must be set before into is called.
            this.placeholder = target;
            new ImageRequest(this).registerRequest();
        }

        /**************** 图片大小******************/

        public Builder setSize(int w, int h) {
            // Both arguments are dp values, converted at once with the builder's context, so
            // getWidth and getHeight report pixels.
            this.width = com.brilenor.imageloader.utils.DensityUtils.dp2px(context, w);
            this.height = com.brilenor.imageloader.utils.DensityUtils.dp2px(context, h);
            return this;
        }

        public Builder setScaleMode(int radiusDp, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType cornerType) {
            // The radius is converted from dp to pixels and stored as scaleValue. The request
            // keeps it only because scaleMode is set to 1 here.
            this.scaleValue = com.brilenor.imageloader.utils.DensityUtils.dp2px(context, radiusDp);
            this.scaleMode = 1;
            this.cornerType = cornerType;
            return this;
        }

        public Builder setCenterCrop(int radiusDp) {
            this.scaleValue = com.brilenor.imageloader.utils.DensityUtils.dp2px(context, radiusDp);
            this.scaleMode = 1;
            // Same as setScaleMode, with the corner type fixed to ALL.
            this.cornerType = jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL;
            return this;
        }

        public Builder setRadius(int radius) {
            this.transformType = radius;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            // borderFlag records that a width was given, so a width of 0 can be told apart from no
            // width at all; setBorderColor does the same for the color with borderEnabled.
            this.borderFlag = true;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            this.borderEnabled = true;
            this.borderColor = borderColor;
            return this;
        }

        public Builder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            // fadeEnabled is raised together with the ratio, and isFadeIn reports it, so a ratio
            // of 0f that was set can be told apart from the default.
            this.fadeEnabled = true;
            return this;
        }

        /**
         * Each enable method only sets its flag to true. None of them clears a flag, so once a
         * flag is on, the builder cannot turn it off.
         */
        public Builder enableFlagD() {
            this.flagD = true;
            return this;
        }

        public Builder enableFlagE() {
            this.flagE = true;
            return this;
        }

        public Builder enableFlagF() {
            this.flagF = true;
            return this;
        }

        public Builder enableFlagG() {
            this.flagG = true;
            return this;
        }

        public Builder enableFlagI() {
            this.retryEnabled = true;
            return this;
        }

        public Builder enableFlagJ() {
            this.cacheEnabled = true;
            return this;
        }

        public Builder enableFlagK() {
            this.diskCacheEnabled = true;
            return this;
        }

        public Builder enableCache() {
            loading = true;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            // flagH is raised with the value, and isFlagH reports it, so an explicit alpha of 0f
            // differs from one that was never set.
            this.flagH = true;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            // memoryCacheEnabled is raised alongside, marking that a dim amount was given.
            memoryCacheEnabled = true;
            this.dimAmount = dimAmount;
            return this;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Context getContext() {
        return context;
    }

    public int getPriority() {
        return transformType;
    }

    public int getQuality() {
        return quality;
    }

    public int getBorderColor() {
        return priority;
    }

    public boolean isDiskCacheEnabled() {
        return borderEnabled;
    }

    public boolean isFadeEnabled() {
        return keepAspect;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Pixels; 0 unless getScaleMode returns 1, as the constructor drops the value in every other
     * mode.
     */
    public int getScaleValue() {
        return scaleValue;
    }

    public int getRadius() {
        return radius;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public Object getPlaceholder() {
        return placeholder;
    }

    public Object getModel() {
        return model;
    }

    /**
     * Pixels after dp conversion, or 0 when setSize was never called; the same holds for
     * getHeight.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Follows the field's legend: 1 goes with getPlaceholderResId and 2 with getAnimation.
     */
    public int getErrorResId() {
        return errorResId;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Animation getAnimation() {
        return animation;
    }


    public jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    /**
     * Besides the public alpha field, this is the only way to change a request after it has been
     * built.
     */
    public void setCornerType(jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType cornerType) {
        this.cornerType = cornerType;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isRetryEnabled() {
        return borderFlag;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public boolean isCacheEnabled() {
        return memoryCacheEnabled;
    }

    public LoadCallback getListener() {
        return listener;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    /**
     * 注册请求
     */
    private void registerRequest() {
        // Passes this request to the facade singleton. Builder.into is the only caller, once for
        // each call.
        com.brilenor.imageloader.api.ImageLoaderFacade.getInstance().load(this);
    }

    public boolean isLoading() {
        return loading;
    }

    public int getBorderRadius() {
        return borderColor;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public boolean isFlagF() {
        return flagF;
    }

    public boolean isFlagG() {
        return flagG;
    }

    public boolean isFlagH() {
        return flagH;
    }

    public boolean isFlagI() {
        return retryEnabled;
    }

    public boolean isFadeIn() {
        return fadeEnabled;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isFlagL() {
        return cacheEnabled;
    }

    public boolean isFlagM() {
        return diskCacheEnabled;
    }

    /**
     * Stored as given through setListener, which can be null, and returned by getListener; nothing
     * in this class calls either method.
     */
    public interface LoadCallback {
        void onLoadStart();

        void onLoadEnd();
    }
}
