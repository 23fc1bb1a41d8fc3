// Stand-in for PictureSelector's config.PictureMimeType: media kinds (all / image / video) and mime types.
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }

    public static boolean isGif(String pictureType) {
        // Only the lowercase "image/gif" matches here, and null gives false; PictureSelector's
        // isGif also accepts "image/GIF" and, switching on the string, throws on null.
        return "image/gif".equals(pictureType);
    }

    /** 1 for an image type, 2 for a video type. */
    public static int pictureToVideo(String pictureType) {
        return isVideo(pictureType) ? 2 : 1;
    }

    /** Image mime type from the file name. */
    public static String createImageType(String path) {
        String ext = extension(path);
        switch (ext) {
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            default:
                return "image/jpeg";
        }
    }

    /** Video mime type from the file name. */
    public static String createVideoType(String path) {
        String ext = extension(path);
        switch (ext) {
            case "3gp":
                return "video/3gp";
            case "avi":
                return "video/avi";
            case "mkv":
                return "video/x-matroska";
            case "webm":
                return "video/webm";
            default:
                return "video/mp4";
        }
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int dot = p.lastIndexOf('.');
        return dot < 0 ? "" : p.substring(dot + 1).toLowerCase(Locale.US);
    }
}
