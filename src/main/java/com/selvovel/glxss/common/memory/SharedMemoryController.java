/*
 * Gives bounded copy access to the byte array inside a SharedMemoryDescriptor. Every controller
 * opened on one descriptor locks on that descriptor, so copies through different controllers never
 * interleave. close stops only this controller and leaves the bytes in place.
 */
package com.selvovel.glxss.common.memory;

import android.content.Context;

import java.io.IOException;

/**
 * Reads and writes the block a {@link SharedMemoryDescriptor} names.
 */
public class SharedMemoryController {
    private final SharedMemoryDescriptor descriptor;
    /**
     * Volatile, so a close on one thread is seen by the next read or write on another.
     */
    private volatile boolean closed;

    private SharedMemoryController(SharedMemoryDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * A null descriptor gives a null controller instead of an exception.
     */
    public static SharedMemoryController openShareMemory(Context context, SharedMemoryDescriptor descriptor) {
        return descriptor == null ? null : new SharedMemoryController(descriptor);
    }

    /**
     * Copies count bytes from the block at srcOffset into buffer at destOffset; returns the count.
     */
    public int read(byte[] buffer, int srcOffset, int destOffset, int count) throws IOException {
        if (closed) {
            throw new IOException("shared memory closed");
        }
        synchronized (descriptor) {
            // n is clipped to the bytes left after the offset: a 100-byte block with srcOffset 90
            // and count 20 copies 10 and returns 10. An offset past the end makes n negative, and
            // System.arraycopy then throws IndexOutOfBoundsException.
            int n = Math.min(count, descriptor.memory.length - srcOffset);
            System.arraycopy(descriptor.memory, srcOffset, buffer, destOffset, n);
            return n;
        }
    }

    public int write(byte[] buffer, int srcOffset, int destOffset, int count) throws IOException {
        if (closed) {
            throw new IOException("shared memory closed");
        }
        synchronized (descriptor) {
            int n = Math.min(count, descriptor.memory.length - destOffset);
            System.arraycopy(buffer, srcOffset, descriptor.memory, destOffset, n);
            return n;
        }
    }

    public void close() {
        closed = true;
    }
}
