/*
 * Push message record that can pass between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same ten fields in the same order.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class PushData implements Parcelable {

    public long objectId;//指向为各自的id
    public int pushType;
    public String pushContent;
    public long questionId;//要问id
    public long answerId;//回答id

    public long timeStamp;
    public String phone;
    public String channelId;
    public int readState;//已读状态
    /**
     * Boxed Long, so it can be null, unlike the primitive long ids above, which default to 0.
     */
    public Long id ;

    public PushData() {
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.objectId);
        dest.writeInt(this.pushType);
        dest.writeString(this.pushContent);
        dest.writeLong(this.questionId);
        dest.writeLong(this.answerId);
        dest.writeLong(this.timeStamp);
        dest.writeString(this.phone);
        dest.writeString(this.channelId);
        dest.writeInt(this.readState);
        // writeValue tags the type before the value, which lets a null id round-trip. This write
        // and the readValue in the constructor must stay at the same position.
        dest.writeValue(this.id);
    }

    protected PushData(Parcel in) {
        this.objectId = in.readLong();
        this.pushType = in.readInt();
        this.pushContent = in.readString();
        this.questionId = in.readLong();
        this.answerId = in.readLong();
        this.timeStamp = in.readLong();
        this.phone = in.readString();
        this.channelId = in.readString();
        this.readState = in.readInt();
        // readValue returns Object, hence the cast; it yields null when null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushData> CREATOR = new Parcelable.Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel source) {
            return new PushData(source);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };
}
