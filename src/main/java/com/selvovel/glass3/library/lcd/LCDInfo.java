/*
 * Carries display state (open, automatic backlight, level and display mode) in public fields, and
 * is Parcelable so it can pass through a Parcel.
 */
package com.selvovel.glass3.library.lcd;

import android.os.Parcel;
import android.os.Parcelable;

public class LCDInfo implements Parcelable {


    public boolean open;
    public boolean backLightAuto;
    public int level;
    public int displayMode;

    public LCDInfo(boolean open, boolean backLightAuto, int level, int displayMode) {
        this.open = open;
        this.backLightAuto = backLightAuto;
        this.level = level;
        this.displayMode = displayMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LCDInfo{" +
                "open=" + open +
                ", backLightAuto=" + backLightAuto +
                ", level=" + level +
                ", displayMode=" + displayMode +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as single bytes, 1 or 0, and the Parcel constructor reads any nonzero
        // byte as true. The four fields must be read back in the order they are written here.
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        dest.writeByte(this.backLightAuto ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.displayMode);
    }

    /**
     * Protected, so code outside the package and its subclasses unparcels through CREATOR.
     */
    protected LCDInfo(Parcel in) {
        this.open = in.readByte() != 0;
        this.backLightAuto = in.readByte() != 0;
        this.level = in.readInt();
        this.displayMode = in.readInt();
    }

    /**
     * Parcelable requires this field. createFromParcel delegates to the Parcel constructor, and
     * newArray only allocates an empty array.
     */
    public static final Creator<LCDInfo> CREATOR = new Creator<LCDInfo>() {
        @Override
        public LCDInfo createFromParcel(Parcel source) {
            return new LCDInfo(source);
        }

        @Override
        public LCDInfo[] newArray(int size) {
            return new LCDInfo[size];
        }
    };
}
