/*
 * Encrypts a string with Triple DES and returns the cipher text as hex. Each call builds its own
 * Cipher, so calls from several threads do not share state.
 */
package net.dravator.brilenor.app.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's 3DES scheme, as OssUploader reads it back: DESede/ECB/PKCS5Padding, the key's bytes cut
 * or zero-padded to 24, the cipher text as upper-case hex.
 */
public class CryptoUtils {

    public static String encrypt3DES(String key, String plain) {
        try {
            // The array starts as zeros, so a key shorter than 24 bytes is padded with zero bytes.
            // For example, a 10-byte key leaves bytes 10 to 23 as zero; a longer key is cut at 24.
            byte[] keyBytes = new byte[24];
            byte[] given = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, 24));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            StringBuilder hex = new StringBuilder();
            // PKCS5 padding rounds the input up to whole 8-byte blocks. A 5-byte text gives 8
            // cipher bytes, and so 16 hex characters; an 8-byte text gives 16 bytes and 32 hex
            // characters.
            for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null key or text, is rethrown unchecked, so callers get no
            // checked exception to handle.
            throw new IllegalStateException(e);
        }
    }
}
