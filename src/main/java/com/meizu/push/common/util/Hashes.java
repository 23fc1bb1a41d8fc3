/*
 * Turns an MD5 digest into 32 lowercase hex characters.
 */
package com.meizu.push.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests used by the push authentication.
 */
public class Hashes {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first; & 0xf undoes sign extension, so byte 0xAB (-85)
                // gives 'a' then 'b'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // MD5 must exist on every Java platform, so this path is unexpected and surfaces
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
