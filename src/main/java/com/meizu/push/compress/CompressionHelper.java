/*
 * Compresses or decompresses byte arrays by CompressType. NONE passes content through untouched.
 * Other types look up a Compressor in the shared static cache and create one on first use through
 * createCompressor, which registers SnappyCompressor.getInstance() for SNAPPY. A native library is
 * loaded when the class initialises, before any compressor runs, and CompressType.fromId maps a
 * numeric id back to an enum constant.
 */
package com.meizu.push.compress;

import java.util.HashMap;

/**
 * A helper class for data compression.
 *
 */
public class CompressionHelper {
    /**
     * Cache of one Compressor per type, filled lazily by createCompressor, which holds this map's
     * lock while writing to it.
     */
    private static final HashMap<CompressType, Compressor> compressors =
            new HashMap<CompressType, Compressor>();

    static {
        System.loadLibrary("snappy-jni");
    }

    public interface Compressor {
        byte[] compress(byte[] content);

        byte[] decompress(byte[] content);
    }

    private static Compressor createCompressor(CompressType type) {
        synchronized (compressors) {
            if (type.equals(CompressType.ZIP)) {
                // no compressor for ZIP
            } else if (type.equals(CompressType.SNAPPY)) {
                SnappyCompressor compressor = SnappyCompressor.getInstance();
                compressors.put(type, compressor);
                return compressor;
            } else if (type.equals(CompressType.NONE)) {
                // NONE needs no compressor
            }
            return null;
        }
    }

    public static byte[] compress(CompressType type, byte[] content) {
        if (type == CompressType.NONE) {
            return content;
        }

        Compressor compressor = compressors.get(type);

        if (compressor == null) {
            compressor = createCompressor(type);
        }

        return compressor.compress(content);
    }

    public static byte[] decompress(CompressType type, byte[] content) {
        if (type == CompressType.NONE) {
            return content;
        }

        Compressor compressor = compressors.get(type);
        if (compressor == null) {
            compressor = createCompressor(type);
        }

        return compressor.decompress(content);
    }

    public enum CompressType {

        NONE, ZIP, SNAPPY;

        /**
         * The id is cast to a byte first, so only its low eight bits count: 2 and 258 both give
         * SNAPPY, while 0, negatives and 3 up to 255 all give NONE.
         */
        public static CompressType fromId(int id) {
            byte bId = (byte) id;
            if (bId > NONE.ordinal() && bId < values().length) {
                for (CompressType type : values()) {
                    if (type.ordinal() == bId) {
                        return type;
                    }
                }
            }
            return NONE;
        }

    }

}
