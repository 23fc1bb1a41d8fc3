/*
 * Converts between text or bytes and two compressed forms: raw zlib data through Deflater and
 * Inflater, and the gzip format through the gzip streams. deflate and inflate work on byte arrays,
 * and compress and decompressString wrap them with a charset that defaults to UTF-8. gzipString
 * and gunzipString do the same for gzip, closing their streams through closeQuietly. Encoding and
 * format errors are printed and turn into a null result instead of an exception.
 */
package com.dravator.xinhuasdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

/**
 * 压缩解压工具
 */
public class CompressUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private CompressUtils() {

    }

    /**
     * @param bytes 需要解压的byte数组
     * @return string 解压后的数据
     */
    public static String decompressString(byte[] bytes) {
        // Defaults the charset to UTF-8.
        return decompressString(bytes, "UTF-8");
    }

    /**
     * @param bytes   需要解压的byte数组
     * @param charset 编码 例如：UTF-8
     */
    public static String decompressString(byte[] bytes, String charset) {
        // Inflates the zlib bytes, then decodes all of the output at once with the given charset;
        // an unknown charset name prints the error and yields null.
        byte[] data = inflate(bytes);
        try {
            return new String(data, 0, data.length, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param bytes 需要解压的byte数组
     * @return byte 解压后的数据
     */
    public static byte[] inflate(byte[] bytes) {
        // Each call makes its own Inflater and ends it before returning, so no zlib state is kept
        // between calls.
        Inflater inflater = new Inflater();

        int length = bytes.length;

        // The whole input is handed over at once; the loop below runs until the inflater asks for
        // more input, that is until it has consumed all of it.
        inflater.setInput(bytes, 0, length);

        List<Byte> list = new ArrayList<>();
        byte[] results = null;

        try {
            while (!inflater.needsInput()) {
                // The chunk buffer is the size of the input, so 100 input bytes that inflate to
                // 250 bytes come out over three passes of 100, 100 and 50.
                byte[] data = new byte[length];
                int count = inflater.inflate(data);
                for (int i = 0; i < count; i++) {
                    // Bytes are collected in a list because the total output size is not known in
                    // advance.
                    list.add(data[i]);
                }
            }

            results = new byte[list.size()];

            for (int i = 0; i < results.length; i++) {
                results[i] = list.get(i);
            }
        } catch (DataFormatException e) {
            // Malformed data is printed and leaves results null, which is then returned.
            e.printStackTrace();
        }

        // Frees the native zlib memory held by the inflater.
        inflater.end();

        return results;
    }

    /**
     * @param bytes 需要压缩的Byte数组
     * @return byte 压缩后的数据
     */
    public static byte[] deflate(byte[] bytes) {
        Deflater deflater = new Deflater();
        deflater.setInput(bytes);
        // finish marks the input as complete, so deflate eventually drains everything and
        // finished() ends the loop.
        deflater.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);
        // Fixed chunk of 32767 bytes; 70000 compressed bytes would be written in three passes.
        byte[] output = new byte[32767];
        while (!deflater.finished()) {
            int length = deflater.deflate(output);
            bos.write(output, 0, length);
        }
        return bos.toByteArray();
    }


    /**
     * Encodes as UTF-8 and deflates; on an UnsupportedEncodingException the error is printed and
     * null is returned.
     */
    public static byte[] compress(String s) {
        byte[] bytes = null;
        try {
            bytes = deflate(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * @param string 需要压缩的字符串
     * @return byte 压缩后的数据
     */
    public static byte[] gzipString(String string) {
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream(string.length());
            gzip = new GZIPOutputStream(bos);
            gzip.write(string.getBytes("UTF-8"));
            // finish writes the gzip trailer into bos, which has to happen before toByteArray
            // reads the buffer.
            gzip.finish();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after the return value is taken as well, so both streams are closed on success
            // and on error.
            closeQuietly(gzip);
            closeQuietly(bos);
        }
    }

    public static String gunzipString(byte[] bytes) {
        return gunzipString(bytes, "UTF-8");
    }

    /**
     * @param bytes   需要解压的byte数组
     * @param charset 编码 例如：UTF-8
     */
    public static String gunzipString(byte[] bytes, String charset) {
        ByteArrayInputStream bais = null;
        GZIPInputStream gzip = null;
        int length = bytes.length;
        try {
            bais = new ByteArrayInputStream(bytes);
            // The input length sets both the stream's internal buffer size and the read chunk
            // below.
            gzip = new GZIPInputStream(bais, length);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] data = new byte[length];
            int rc;
            // Appends each chunk until end of stream, then decodes the whole result at once so
            // multi-byte characters split across chunks stay intact.
            while ((rc = gzip.read(data)) != -1) {
                bos.write(data, 0, rc);
            }
            return new String(bos.toByteArray(), charset);
        } catch (IOException e) {
            // Corrupt gzip data or an unknown charset (UnsupportedEncodingException is an
            // IOException) prints the error and yields null.
            e.printStackTrace();
            return null;

        } finally {
            closeQuietly(gzip);
            closeQuietly(bais);
        }
    }


    /**
     * Closes a possibly null stream; runtime exceptions still propagate while checked ones such as
     * IOException are dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
