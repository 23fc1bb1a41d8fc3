/*
 * Encrypts and decrypts byte arrays by CryptoType, creating one Cryptor per type on first use and
 * caching it in a static map. CRYPTO_NO_KEY uses the one-argument methods, while the three keyed
 * types pass the process-wide key set by setKey. setKey must therefore run before keyed traffic,
 * or those calls receive whatever key was last stored. Null or empty content and NONE return the
 * input unchanged. A native library is loaded at class initialisation, and fromId turns a numeric
 * id back into a CryptoType.
 */
package com.meizu.push.crypto;

import java.util.HashMap;

/**
 * A helper class for data encryption and decryption.
 *
 */
public class CryptoHelper {

    private static final HashMap<CryptoType, Cryptor> cryptors =
            new HashMap<CryptoType, Cryptor>();
    /**
     * Shared by every keyed call in the process; setKey replaces it with the array exactly as
     * passed.
     */
    private static byte[] key;

    static {
        System.loadLibrary("crypto_framwork");
    }

    public interface Cryptor {
        byte[] encrypt(byte[] content);

        byte[] encrypt(byte[] key, byte[] content);

        byte[] decrypt(byte[] content);

        byte[] decrypt(byte[] key, byte[] content);
    }

    /**
     * Builds the Cryptor for a type and stores it in the cache under the map's lock; NONE has no
     * Cryptor, so that case returns null.
     */
    private static Cryptor createCryptor(CryptoType type) {
        synchronized (cryptors) {
            if (type.equals(CryptoType.CRYPTO_NO_KEY)) {
                Cryptor cryptor = new NoKeyCryptor();
                cryptors.put(type, cryptor);
                return cryptor;
            } else if (type.equals(CryptoType.CRYPTO1_WITH_KEY)) {
                Cryptor cryptor = new Crypto1Cryptor();
                cryptors.put(type, cryptor);
                return cryptor;
            } else if (type.equals(CryptoType.CRYPTO2_WITH_KEY)) {
                Cryptor cryptor = new Crypto2Cryptor();
                cryptors.put(type, cryptor);
                return cryptor;
            } else if (type.equals(CryptoType.CRYPTO3_WITH_KEY)) {
                Cryptor cryptor = new Crypto3Cryptor();
                cryptors.put(type, cryptor);
                return cryptor;
            } else if (type.equals(CryptoType.NONE)) {
                // NONE needs no cryptor
            }
            return null;
        }
    }

    public static void setKey(byte[] sessionKey) {
        key = sessionKey;
    }

    public static byte[] encrypt(CryptoType type, byte[] content) {
        if (null == content || content.length == 0) {
            return content;
        }
        if (type == CryptoType.NONE) {
            return content;
        }
        Cryptor cryptor = cryptors.get(type);

        if (cryptor == null) {
            cryptor = createCryptor(type);
        }
        // Types split into two groups: CRYPTO_NO_KEY uses the keyless call, and the three numbered
        // types use the shared key. Any other type reaching this point yields null.
        if (type == CryptoType.CRYPTO_NO_KEY) {
            return cryptor.encrypt(content);
        } else if (type == CryptoType.CRYPTO1_WITH_KEY ||
                type == CryptoType.CRYPTO2_WITH_KEY ||
                type == CryptoType.CRYPTO3_WITH_KEY) {
            return cryptor.encrypt(key, content);
        }
        return null;
    }

    public static byte[] decrypt(CryptoType type, byte[] content) {
        if (null == content || content.length == 0) {
            return content;
        }
        if (type == CryptoType.NONE) {
            return content;
        }

        Cryptor cryptor = cryptors.get(type);
        if (cryptor == null) {
            cryptor = createCryptor(type);
        }

        if (type == CryptoType.CRYPTO_NO_KEY) {
            return cryptor.decrypt(content);
        } else if (type == CryptoType.CRYPTO1_WITH_KEY ||
                type == CryptoType.CRYPTO2_WITH_KEY ||
                type == CryptoType.CRYPTO3_WITH_KEY) {
            return cryptor.decrypt(key, content);
        }
        return null;
    }

    public enum CryptoType {

        NONE, CRYPTO_NO_KEY, CRYPTO1_WITH_KEY, CRYPTO2_WITH_KEY, CRYPTO3_WITH_KEY;

        /**
         * Unlike CompressType.fromId, 0 is accepted here and maps to NONE directly. The byte cast
         * keeps only the low eight bits, so 3 and 259 both give CRYPTO2_WITH_KEY, and 5 up to 127
         * give NONE.
         */
        public static CryptoType fromId(int id) {
            byte bId = (byte) id;
            if (bId >= NONE.ordinal() && bId < values().length) {
                for (CryptoType type : values()) {
                    if (type.ordinal() == bId) {
                        return type;
                    }
                }
            }
            return NONE;
        }

    }

}
