package com.meizu.push.crypto;

/**
 * Crypto type 2: the same keyed cipher as Crypto1Cryptor.
 */
class Crypto2Cryptor extends Crypto1Cryptor {
}
