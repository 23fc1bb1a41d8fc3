package com.meizu.push.crypto;

/**
 * Crypto type 3: the same keyed cipher as Crypto1Cryptor.
 */
class Crypto3Cryptor extends Crypto1Cryptor {
}
