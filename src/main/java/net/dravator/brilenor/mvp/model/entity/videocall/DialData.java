/*
 * Parcelable record of a dial attempt: an object id, whether dialing is in progress, and a channel
 * id.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

import android.os.Parcel;
import android.os.Parcelable;

public class DialData implements Parcelable {

    public long objectId;
    public boolean isDialing = false;
    public String  channelID;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.objectId);
        // The boolean goes into the Parcel as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isDialing ? (byte) 1 : (byte) 0);
        dest.writeString(this.channelID);
    }

    public DialData() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (long, byte, string), and
     * treats any nonzero byte as true.
     */
    protected DialData(Parcel in) {
        this.objectId = in.readLong();
        this.isDialing = in.readByte() != 0;
        this.channelID = in.readString();
    }

    public static final Parcelable.Creator<DialData> CREATOR = new Parcelable.Creator<DialData>() {
        @Override
        public DialData createFromParcel(Parcel source) {
            return new DialData(source);
        }

        @Override
        public DialData[] newArray(int size) {
            return new DialData[size];
        }
    };
}
