/*
 * Static image helpers; the one here resamples RGBA pixels by integer index mapping.
 */
package com.selvovel.glass3.library.utils;

import java.nio.ByteBuffer;

/**
 * Image conversions for the glasses' display.
 */
public class YuvUtils {
    private YuvUtils() {
    }

    /**
     * Scales an RGBA_8888 frame (4 bytes a pixel) to dstWidth x dstHeight into dst, nearest
     * neighbour. Filter mode is accepted for the caller's sake; every mode scales the same way.
     */
    public static void nativeARGBScale2(ByteBuffer src, int srcWidth, int srcHeight, ByteBuffer dst,
                                        int dstWidth, int dstHeight, int filterMode) {
        int srcRowStride = srcWidth * 4;
        for (int y = 0; y < dstHeight; y++) {
            // Integer division maps each destination row to a source row; for example, with
            // srcHeight 480 and dstHeight 240, rows 0, 1 and 2 read source rows 0, 2 and 4.
            int sy = y * srcHeight / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
                int sx = x * srcWidth / dstWidth;
                int s = sy * srcRowStride + sx * 4;
                int d = (y * dstWidth + x) * 4;
                for (int c = 0; c < 4; c++) {
                    // Absolute get and put leave both buffers' positions unchanged; bytes past the
                    // source limit are written as 0 instead of throwing.
                    dst.put(d + c, s + c < src.limit() ? src.get(s + c) : 0);
                }
            }
        }
    }
}
