/*
 * Owns a fixed-size byte array and makes it Parcelable: writeToParcel copies the whole array, and
 * createFromParcel wraps the received copy, so the receiving side writes to bytes of its own.
 */
package com.selvovel.glxss.common.memory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names a block of memory shared between a service and its clients. In one process the block
 * itself is handed on; across a parcel its current bytes are copied.
 */
public class SharedMemoryDescriptor implements Parcelable {
    /**
     * Package-private so SharedMemoryController copies into and out of it directly; its length
     * never changes after construction.
     */
    final byte[] memory;

    public SharedMemoryDescriptor(int size) {
        memory = new byte[size];
    }

    private SharedMemoryDescriptor(byte[] memory) {
        this.memory = memory;
    }

    public int getSize() {
        return memory.length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(memory);
    }

    public static final Creator<SharedMemoryDescriptor> CREATOR = new Creator<SharedMemoryDescriptor>() {
        @Override
        public SharedMemoryDescriptor createFromParcel(Parcel in) {
            return new SharedMemoryDescriptor(in.createByteArray());
        }

        @Override
        public SharedMemoryDescriptor[] newArray(int size) {
            return new SharedMemoryDescriptor[size];
        }
    };
}
