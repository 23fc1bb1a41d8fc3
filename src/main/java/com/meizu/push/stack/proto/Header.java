/*
 * Reads and writes the fixed 6-byte frame header held in mContents. Byte 0 is the 0xf8 marker and
 * byte 1 the version. Byte 2 packs the compression type in its high nibble and the crypto type, or
 * for PING the keep-alive minutes, in its low nibble. Byte 3 holds the request flag in bit 7 and
 * the signal ordinal in bits 0 to 6, and bytes 4 and 5 carry the body length big-endian. Each
 * setter changes only its own bits and returns this for chaining.
 */
package com.meizu.push.stack.proto;

import com.meizu.push.compress.CompressionHelper;
import com.meizu.push.crypto.CryptoHelper;

import java.nio.ByteBuffer;

public class Header {
    public static final int LENGTH = 6;
    public static final int VERSION = 9;

    public enum Signal {
        NONE,
        PING,
        AUTH,
        MSG_SYNC,
        MSG_PUSH,
        SERVER_MESSAGE,
        MSG_ACK,
        MSG_FIN,
        SUBSCRIBE,
        SMS,
        PRESENCE,
        ACCOUNT_STATUS,
        INVITE,
        ACK,
        BYE,
        UPDATE,
        ACCOUNT_UPDATE,
        REMOTE_CTL,
        REMOTE_CTL_CANCEL,
        CONTROL_CLIENT;

        /**
         * Casts to byte and accepts only ordinals from 1 up to the last constant, so 0, negative
         * and out-of-range values all map to NONE; 19 gives CONTROL_CLIENT and 20 gives NONE.
         */
        public static Signal toEnum(int value) {
            byte b = (byte)value;
            if (b > NONE.ordinal() && b < values().length) {
                for (Signal signal : values()) {
                    if (signal.ordinal() == b) {
                        return signal;
                    }
                }
            }
            return NONE;
        }
    }

    protected byte[] mContents;

    /**
     * Starts with the marker and VERSION set and all other bytes zero, which reads as signal NONE,
     * a response, and length 0.
     */
    public Header() {
        mContents = new byte[LENGTH];
        mContents[0] = (byte)0xf8;
        mContents[1] = VERSION;
    }

    /**
     * Copies with absolute gets, so the buffer's position does not move; a buffer shorter than 6
     * bytes leaves all zeros, which isValid rejects because byte 0 is not 0xf8.
     */
    public Header(ByteBuffer buffer) {
        mContents = new byte[LENGTH];
        if (buffer.limit() >= LENGTH) {
            for (int i = 0; i < LENGTH; ++i) {
                mContents[i] = buffer.get(i);
            }
        }
    }

    public byte[] getContents() {
        return mContents;
    }

    public int getVersion() {
        return mContents[1];
    }

    public Signal getSignal() {
        return Signal.toEnum(mContents[3] & 0x7f);
    }

    public boolean isRequest() {
        return (mContents[3] & 0x80) != 0;
    }

    public CryptoHelper.CryptoType getCryptoType() {
        return CryptoHelper.CryptoType.fromId(mContents[2] & 0x0f);
    }

    public CompressionHelper.CompressType getCompressType() {
        return CompressionHelper.CompressType.fromId((mContents[2] & 0xf0) >> 4);
    }

    public int getKaInterval() {
        return mContents[2] & 0x0f;
    }

    /**
     * Unsigned 16-bit big-endian value: bytes 0x01 and 0x2C give 300, and the maximum is 65535.
     */
    public int getLength() {
        return (0xff & mContents[5]) | ((mContents[4] & 0xff) << 8);
    }

    public Header setSignal(Signal signal) {
        mContents[3] = (byte)((mContents[3] & 0x80) | signal.ordinal());
        return this;
    }

    public Header setVersion(int version) {
        mContents[1] = (byte) version;
        return this;
    }

    public Header setRequest(boolean isRequest) {
        if (isRequest) {
            mContents[3] = (byte)(0x80 | mContents[3]);
        } else {
            mContents[3] = (byte)(0x7f & mContents[3]);
        }
        return this;
    }

    public Header setCryptoType(CryptoHelper.CryptoType type) {
        mContents[2] = (byte)((0xf0 & mContents[2]) | type.ordinal());
        return this;
    }

    public Header setCompressType(CompressionHelper.CompressType type) {
        mContents[2] = (byte)(((type.ordinal() << 4) & 0xf0) | (0x0f & mContents[2]));
        return this;
    }

    // min 1 minute max 15 minutes
    public Header setKaInterval(int minutes) {
        // Values outside 1 to 15 leave the byte unchanged; the interval shares the low nibble with
        // the crypto type.
        if (minutes > 0 && minutes <= 0x0f) {
            mContents[2] = (byte)(0x0f & minutes | 0xf0 & mContents[2]);
        }
        return this;
    }

    /**
     * Only the low 16 bits are kept, so a length of 65536 would be stored as 0.
     */
    public Header setLength(int length) {
        mContents[4] = (byte)((length >> 8) & 0xff);
        mContents[5] = (byte)(length & 0xff);
        return this;
    }

    public boolean isValid() {
        return mContents[0] == (byte)0xf8 && getLength() >= 0 && getSignal() != Signal.NONE;
    }

    @Override
    public String toString() {
        return "Header{ V" + getVersion() + " " + getSignal() + (isRequest() ? " request" : " response") + (getSignal()==Signal.PING?" "+getKaInterval()+" minutes":" Crypto."+getCryptoType()+" Compressor."+getCompressType()) + " " + getLength() + " }";
    }
}
