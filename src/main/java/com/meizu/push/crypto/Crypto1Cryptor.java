/*
 * Ciphers bytes with AES in ECB mode with PKCS5 padding, under a key derived from the caller's
 * key. Only the two-argument forms cipher; the one-argument forms return null.
 */
package com.meizu.push.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed cipher: AES with the MD5 of the session key (the auth token CryptoHelper.setKey holds).
 * Used when StackConfig.cryptoEnabled is on.
 */
class Crypto1Cryptor implements CryptoHelper.Cryptor {

    @Override
    public byte[] encrypt(byte[] content) {
        return null;
    }

    @Override
    public byte[] encrypt(byte[] key, byte[] content) {
        return run(Cipher.ENCRYPT_MODE, key, content);
    }

    @Override
    public byte[] decrypt(byte[] content) {
        return null;
    }

    @Override
    public byte[] decrypt(byte[] key, byte[] content) {
        return run(Cipher.DECRYPT_MODE, key, content);
    }

    /**
     * MD5 always yields 16 bytes, so a key of any length becomes an AES-128 key. Any digest or
     * cipher failure, such as bad padding on decrypt, returns null instead of throwing.
     */
    private static byte[] run(int mode, byte[] key, byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"));
            return cipher.doFinal(content);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
