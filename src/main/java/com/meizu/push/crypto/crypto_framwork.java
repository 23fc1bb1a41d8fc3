/*
 * Two static native byte-array calls; either one throws UnsatisfiedLinkError if the native library
 * has not been loaded.
 */
package com.meizu.push.crypto;

/**
 * The no-key cipher of the native library crypto_framwork (loaded by CryptoHelper); not present
 * on this host, so StackConfig.cryptoEnabled is off.
 */
class crypto_framwork {
    static native byte[] a(byte[] content);

    static native byte[] b(byte[] content);
}
