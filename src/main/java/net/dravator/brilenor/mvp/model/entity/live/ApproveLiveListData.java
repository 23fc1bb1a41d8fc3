/*
 * One entry in the list of live broadcasts awaiting approval, moved between components as a
 * Parcelable. writeToParcel and the Parcel constructor share the order id, creater, head, topic,
 * cover, remark, type, gmtCreate, which differs from the declaration order. Changing either side
 * alone makes every later field read the wrong value.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class ApproveLiveListData implements Parcelable {
    public long id;
    public String creater;
    public String head;
    public String topic;
    /**
     * Plain int with no named values in this class; on the parcel it follows remark rather than
     * topic.
     */
    public int type;
    public String gmtCreate;
    public String cover;
    public String remark;//申请理由

    /**
     * Leaves every field at its default so callers can fill them directly; the Parcel constructor
     * below is reached through CREATOR.
     */
    public ApproveLiveListData() {
    }


    @Override
    public int describeContents() {
        // Returns 0 since nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.creater);
        dest.writeString(this.head);
        dest.writeString(this.topic);
        dest.writeString(this.cover);
        dest.writeString(this.remark);
        dest.writeInt(this.type);
        dest.writeString(this.gmtCreate);
    }

    protected ApproveLiveListData(Parcel in) {
        this.id = in.readLong();
        this.creater = in.readString();
        this.head = in.readString();
        this.topic = in.readString();
        this.cover = in.readString();
        this.remark = in.readString();
        this.type = in.readInt();
        this.gmtCreate = in.readString();
    }

    public static final Creator<ApproveLiveListData> CREATOR = new Creator<ApproveLiveListData>() {
        @Override
        public ApproveLiveListData createFromParcel(Parcel source) {
            return new ApproveLiveListData(source);
        }

        @Override
        public ApproveLiveListData[] newArray(int size) {
            return new ApproveLiveListData[size];
        }
    };
}
