/*
 * Keyless Cryptor that CryptoHelper uses for CRYPTO_NO_KEY: the one-argument encrypt and decrypt
 * delegate to static calls on crypto_framwork, and the keyed overloads always return null.
 */
package com.meizu.push.crypto;

/**
 * Cryptor that works without a key.
 *
 */
class NoKeyCryptor implements CryptoHelper.Cryptor {

    @Override
    public byte[] encrypt(byte[] content) {
        return crypto_framwork.a(content);
    }

    @Override
    public byte[] encrypt(byte[] key, byte[] content) {
        return null;
    }

    @Override
    public byte[] decrypt(byte[] content) {
        return crypto_framwork.b(content);
    }

    @Override
    public byte[] decrypt(byte[] key, byte[] content) {
        return null;
    }
}
