/*
 * Turns a local file path into an object key built from the file's MD5. generate rejects empty
 * paths, missing files and names without an extension. buildHashedPath then hashes the file
 * through HashUtil and nests the hash under a prefix, which is the pattern after generate fills in
 * year and month. HashUtil reads the file into an MD5 digest and hex-encodes it.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashedPathKeyProvider implements KeyGenerator2 {
    private String pathPattern;

    private int month;
    private int year;

    public HashedPathKeyProvider(String pathPattern, int year,int month) {
        this.pathPattern = pathPattern;
        this.year = year;
        this.month = month;
    }

    @Override
    public String generate(String filePath) {
        // Format placeholders take year, then month; e.g. "%d/%02d/" with 7 and 3 gives "7/03/".
        pathPattern = String.format(pathPattern, year,month);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        } else {
            File local = new File(filePath);
            if (!local.exists()) {
                return null;
            } else {
                String fileName = local.getName();
                int lastDotIndex = fileName.lastIndexOf(46);
                // The extension must be a dot that is not the last character: "a.jpg" keeps
                // ".jpg", appended after the hashed path, while "a" or "a." give null.
                if (lastDotIndex > -1 && lastDotIndex < fileName.length() - 1) {
                    String fileExt = fileName.substring(lastDotIndex);
                    return buildHashedPath(filePath) + fileExt;
                } else {
                    return null;
                }
            }
        }
    }

    private String buildHashedPath(String localFilePath) {
        String md5 = this.md5Of(new File(localFilePath));
        // A leading slash is dropped from the pattern; an empty or null pattern adds no prefix.
        String path = TextUtils.isEmpty(this.pathPattern) ? "" : (this.pathPattern.startsWith("/") ? this.pathPattern.substring(1) : this.pathPattern);
        // The first ten hex digits become two five-character folders ahead of the full hash; a
        // hash starting "0123456789" gives prefix + "01234/56789/0123456789…".
        return path + md5.substring(0, 5) + File.separator + md5.substring(5, 10) + File.separator + md5;
    }

    private String md5Of(File file) {
        return HashUtil.fileMd5(file);
    }

    public static class HashUtil {

        public HashUtil() {
        }

        /**
         * Returns null for anything that is not a regular file, and for any error while opening or
         * reading it.
         */
        public static String fileMd5(File file) {
            if (!file.isFile()) {
                return null;
            } else {
                byte[] buffer = new byte[1024];
                MessageDigest digest = null;

                int len;
                try {
                    digest = MessageDigest.getInstance("MD5");
                    FileInputStream in = new FileInputStream(file);

                    while ((len = in.read(buffer, 0, 1024)) != -1) {
                        digest.update(buffer, 0, len);
                    }

                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                return toHex(digest.digest());
            }
        }

        public static String toHex(byte[] bytes) {
            StringBuilder ret = new StringBuilder("");
            if (bytes != null && bytes.length > 0) {
                for (int i = 0; i < bytes.length; ++i) {
                    // Masking with 255 turns a signed byte such as -1 into 255 ("ff"); one-digit
                    // results get a leading zero, so 10 becomes "0a".
                    String s = Integer.toHexString(bytes[i] & 255);
                    if (s.length() < 2) {
                        ret.append("0");
                    }

                    ret.append(s);
                }

                return ret.toString();
            } else {
                return null;
            }
        }
    }
}
