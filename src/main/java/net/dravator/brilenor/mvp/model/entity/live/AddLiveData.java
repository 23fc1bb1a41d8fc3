/*
 * Holds the result of creating a live broadcast and moves it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel visit the same thirteen fields in the same
 * order, which is not the declaration order (showWater comes before position, and state before
 * allowShare). A field added to one side must go to the same position on the other, or every later
 * read lands on the wrong bytes.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class AddLiveData implements Parcelable {
    public long id;
    public String liveStreamUrl;
    public String watermark;
    public String shareTaskInfoUrl;
    public String appShortUrl;

    /**
     * Corner codes for the position field, numbered the same way as the note beside it.
     */
    public static final int POSITION_RIGHT_TOP = 0;
    public static final int POSITION_LEFT_TOP = 1;
    public static final int POSITION_LEFT_BOTTOM = 2;
    public static final int POSITION_RIGHT_BOTTOM = 3;


    public int position;//0：右上角，1：左上角，2：左下角，3：右下脚
    public int showWater;
    public boolean allowShare;
    /**
     * These strings start empty only on objects built with the no-argument constructor; the Parcel
     * constructor replaces them with whatever was written, null included.
     */
    public String remark = "";
    public String topic = "";
    public String shareThumb = "";

    public String reportContent = "";

    public int state;

    public AddLiveData() {
    }

    protected AddLiveData(Parcel in) {
        id = in.readLong();
        liveStreamUrl = in.readString();
        watermark = in.readString();
        shareTaskInfoUrl = in.readString();
        showWater = in.readInt();
        position = in.readInt();
        state = in.readInt();
        // The boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        allowShare = in.readByte() != 0;
        appShortUrl = in.readString();
        remark = in.readString();
        topic = in.readString();
        shareThumb = in.readString();
        reportContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(liveStreamUrl);
        dest.writeString(watermark);
        dest.writeString(shareTaskInfoUrl);
        dest.writeInt(showWater);
        dest.writeInt(position);
        dest.writeInt(state);
        dest.writeByte((byte) (allowShare ? 1 : 0));
        dest.writeString(appShortUrl);
        dest.writeString(remark);
        dest.writeString(topic);
        dest.writeString(shareThumb);
        dest.writeString(reportContent);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    public static final Creator<AddLiveData> CREATOR = new Creator<AddLiveData>() {
        @Override
        public AddLiveData createFromParcel(Parcel in) {
            return new AddLiveData(in);
        }

        @Override
        public AddLiveData[] newArray(int size) {
            return new AddLiveData[size];
        }
    };
}
