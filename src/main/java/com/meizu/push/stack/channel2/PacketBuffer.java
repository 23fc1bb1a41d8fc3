/*
 * Holds the reusable buffers that one frame is read into; reset returns them to empty for the next
 * frame.
 */
package com.meizu.push.stack.channel2;

import com.meizu.push.stack.proto.Header;

import java.nio.ByteBuffer;

/**
 * Receive state of one frame: the six header bytes, then a body of up to 4154 bytes (a frame
 * fills at most 0x1040 bytes, as MessageChannel.send writes them).
 */
class PacketBuffer {
    final ByteBuffer headerBuffer = ByteBuffer.allocate(Header.LENGTH);
    final ByteBuffer bodyBuffer = ByteBuffer.allocate(0x1040 - Header.LENGTH);
    Header header;

    /**
     * clear only resets position and limit, so old bytes stay until the next frame overwrites
     * them.
     */
    void reset() {
        header = null;
        headerBuffer.clear();
        bodyBuffer.clear();
    }
}
