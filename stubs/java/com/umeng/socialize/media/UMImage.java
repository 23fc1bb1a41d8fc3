// Stand-in for the Umeng share SDK (com.umeng.socialize.media): an image to share, from a url, file,
// resource, bitmap or bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
        this.url = file.getAbsolutePath();
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, byte[] data) {
        this.source = data;
    }

    /** The url, File, resource id (Integer), Bitmap or byte[] it was made from. */
    public Object getSource() {
        return source;
    }
}
