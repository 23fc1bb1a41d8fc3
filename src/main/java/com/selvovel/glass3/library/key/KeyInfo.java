/*
 * Holds a key number and status as an Android Parcelable so they can travel through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.selvovel.glass3.library.key;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyInfo implements Parcelable {
    public KeyInfo(int number, int status) {
        this.number = number;
        this.status = status;
    }

    public KeyInfo(Parcel in) {
        number = in.readInt();
        status = in.readInt();
    }

    private int number;
    private int status;

    @Override
    public int describeContents() {
        // 0 tells Parcelable that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as two ints, number then status. The Parcel constructor reads them back in that
        // order, so reordering either side swaps the two values.
        dest.writeInt(number);
        dest.writeInt(status);
    }

    public static final Creator<KeyInfo> CREATOR = new Creator<KeyInfo>() {
        @Override
        public KeyInfo createFromParcel(Parcel in) {
            return new KeyInfo(in);
        }

        @Override
        public KeyInfo[] newArray(int size) {
            return new KeyInfo[size];
        }
    };

    public int getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "KeyInfo{" +
                " number=" + number +
                ", status=" + status +
                "}";
    }
}
