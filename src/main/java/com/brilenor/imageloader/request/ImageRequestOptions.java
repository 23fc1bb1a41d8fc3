package com.brilenor.imageloader.request;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options that {@link RequestManager} keeps as its defaults (what Glide's generated GlideOptions is).
 */
public class ImageRequestOptions extends RequestOptions {
}
