/*
 * Carries a firmware version number with a project name and chip id. It moves them across an
 * Android Parcel by writing the int and then the two strings, and the Parcel constructor reads
 * them back in the same order.
 */
package com.selvovel.glass3.library.boot;

import android.os.Parcel;
import android.os.Parcelable;

public class FirmwareInfo implements Parcelable {
    public int version;
    public String projectName;
    public String chipId;

    public FirmwareInfo(int version, String projectName, String chipId) {
        this.version = version;
        this.projectName = projectName;
        this.chipId = chipId;
    }

    @Override
    public String toString() {
        return "FirmwareInfo{" +
                "version=" + version +
                ", projectName='" + projectName + '\'' +
                ", chipId=" + chipId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reading must mirror this sequence exactly; swapping the two writeString calls would
        // silently exchange projectName and chipId on the receiving side.
        dest.writeInt(this.version);
        dest.writeString(this.projectName);
        dest.writeString(this.chipId);
    }

    protected FirmwareInfo(Parcel in) {
        this.version = in.readInt();
        this.projectName = in.readString();
        this.chipId = in.readString();
    }

    /**
     * Delegates to createInfo and createInfoArray, which call the Parcel constructor and allocate
     * a null-filled array.
     */
    public static final Parcelable.Creator<FirmwareInfo> CREATOR = new Parcelable.Creator<FirmwareInfo>() {
        @Override
        public FirmwareInfo createFromParcel(Parcel source) {
            return createInfo(source);
        }

        @Override
        public FirmwareInfo[] newArray(int size) {
            return createInfoArray(size);
        }

        public FirmwareInfo createInfo(Parcel in) {
            return new FirmwareInfo(in);
        }

        public FirmwareInfo[] createInfoArray(int size) {
            return new FirmwareInfo[size];
        }
    };
}
