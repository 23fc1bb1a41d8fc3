/*
 * Compresses and decompresses byte arrays as raw Snappy blocks through one shared instance, each
 * call building a fresh aircompressor codec so no state carries from one call to the next.
 */
package com.meizu.push.compress;

import io.airlift.compress.snappy.SnappyDecompressor;

import java.util.Arrays;

/**
 * Snappy block compression (io.airlift aircompressor).
 */
class SnappyCompressor implements CompressionHelper.Compressor {
    private static final SnappyCompressor instance = new SnappyCompressor();

    static SnappyCompressor getInstance() {
        return instance;
    }

    @Override
    public byte[] compress(byte[] content) {
        io.airlift.compress.snappy.SnappyCompressor compressor = new io.airlift.compress.snappy.SnappyCompressor();
        // The buffer is sized for the worst case of the input length, then trimmed to the bytes
        // actually written, so the result never carries unused trailing bytes.
        byte[] out = new byte[compressor.maxCompressedLength(content.length)];
        int size = compressor.compress(content, 0, content.length, out, 0, out.length);
        return Arrays.copyOf(out, size);
    }

    @Override
    public byte[] decompress(byte[] content) {
        // A Snappy block begins with its uncompressed length, which is read here to size the
        // output exactly before decoding.
        byte[] out = new byte[SnappyDecompressor.getUncompressedLength(content, 0)];
        new SnappyDecompressor().decompress(content, 0, content.length, out, 0, out.length);
        return out;
    }
}
