// Part of the PictureSelector stand-in: reads images and videos from the device's media store, and makes
// thumbnails, crops and compressed copies of picked images.
package com.luck.picture.lib.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MediaLoader {
    private MediaLoader() {
    }

    /** The device's media of the kinds the config asks for, newest first, within its limits. */
    public static List<LocalMedia> load(Context context, PictureSelectionConfig config) {
        final List<Object[]> rows = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        if (config.mimeType != PictureMimeType.ofVideo()) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, config, rows);
        }
        if (config.mimeType != PictureMimeType.ofImage()) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, config, rows);
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) b[1], (Long) a[1]);
            }
        });
        List<LocalMedia> result = new ArrayList<>();
        for (Object[] row : rows) {
            result.add((LocalMedia) row[0]);
        }
        return result;
    }

    private static void query(ContentResolver resolver, android.net.Uri uri, boolean video, PictureSelectionConfig config,
                              List<Object[]> rows) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED};
        Cursor c = null;
        try {
            c = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                String path = c.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String type = c.getString(1);
                if (type == null) {
                    type = video ? PictureMimeType.createVideoType(path) : PictureMimeType.createImageType(path);
                }
                if (!video && !config.isGif && PictureMimeType.isGif(type)) {
                    continue;
                }
                long duration = video ? c.getLong(5) : 0;
                if (video) {
                    if (config.videoMinMilliSecond > 0 && duration < config.videoMinMilliSecond) {
                        continue;
                    }
                    if (config.videoMaxMilliSecond > 0 && duration > config.videoMaxMilliSecond) {
                        continue;
                    }
                    if ((config.selectVideoDir == 1 && c.getInt(2) <= c.getInt(3))
                            || (config.selectVideoDir == 2 && c.getInt(2) >= c.getInt(3))) {
                        continue;
                    }
                }
                LocalMedia media = new LocalMedia(path, duration, video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage(),
                        type, c.getInt(2), c.getInt(3));
                rows.add(new Object[]{media, c.getLong(4)});
            }
        } catch (RuntimeException e) {
            // no permission or no media store: nothing to show
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** A small bitmap of an image or the first frame of a video. */
    public static Bitmap thumbnail(LocalMedia media, int size) {
        if (PictureMimeType.isVideo(media.getPictureType())) {
            return ThumbnailUtils.createVideoThumbnail(media.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        return decodeSampled(media.getPath(), size);
    }

    /** Decodes an image no larger than about maxSize on its longer side. */
    public static Bitmap decodeSampled(String path, int maxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** Writes a JPEG copy no larger than maxSize; returns its path, or null when the image can't be read. */
    public static String compress(Context context, String path, int maxSize) {
        Bitmap bitmap = decodeSampled(path, maxSize);
        if (bitmap == null) {
            return null;
        }
        File out = new File(context.getCacheDir(), "picture_compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
