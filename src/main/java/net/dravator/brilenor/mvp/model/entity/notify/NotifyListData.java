/*
 * Notification list entry that travels between Android components as a Parcelable. writeToParcel
 * flattens every field in declaration order, and the Parcel constructor reads them back in that
 * same order. CREATOR is the entry point Parcel uses to rebuild instances. objectType marks the
 * entry as live or report, using the two constants.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.dravator.brilenor.mvp.model.entity.report.ReportImgData;

public class NotifyListData implements Parcelable {
    /**
     * 直播消息类型
     */
    public static final int OBJECT_TYPE_LIVE = 1;
    /**
     * 报道消息类型
     */
    public static final int OBJECT_TYPE_REPORT = 2;

    public String message;
    public int objectType;//1 代表直播消息  2 代表报道消息
    public int type;
    public String topic;
    public String content;
    public String url;
    public int reviewState;
    public String createTime;
    public String gmtCreate;
    public long objectId;
    public String pictures;
    public String picturesThumb;
    public String artworkMaster;
    public String video;
    public ArrayList<ReportImgData> imageList;
    public String thumbnail;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor; a mismatch
     * shifts every later read and mixes up values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.objectType);
        dest.writeInt(this.type);
        dest.writeString(this.topic);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeInt(this.reviewState);
        dest.writeString(this.createTime);
        dest.writeString(this.gmtCreate);
        dest.writeLong(this.objectId);
        dest.writeString(this.pictures);
        dest.writeString(this.picturesThumb);
        dest.writeString(this.artworkMaster);
        dest.writeString(this.video);
        // writeTypedList stores a null list as a marker, so createTypedArrayList returns null
        // rather than an empty list. Each item is written through ReportImgData's own
        // writeToParcel.
        dest.writeTypedList(this.imageList);
        dest.writeString(this.thumbnail);
    }

    public NotifyListData() {
    }

    protected NotifyListData(Parcel in) {
        this.message = in.readString();
        this.objectType = in.readInt();
        this.type = in.readInt();
        this.topic = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.reviewState = in.readInt();
        this.createTime = in.readString();
        this.gmtCreate = in.readString();
        this.objectId = in.readLong();
        this.pictures = in.readString();
        this.picturesThumb = in.readString();
        this.artworkMaster = in.readString();
        this.video = in.readString();
        // Must use ReportImgData.CREATOR so the element type matches what writeTypedList wrote.
        this.imageList = in.createTypedArrayList(ReportImgData.CREATOR);
        this.thumbnail = in.readString();
    }

    /**
     * NotifyListResult uses this creator to rebuild each element of its list.
     */
    public static final Parcelable.Creator<NotifyListData> CREATOR = new Parcelable.Creator<NotifyListData>() {
        @Override
        public NotifyListData createFromParcel(Parcel source) {
            return new NotifyListData(source);
        }

        @Override
        public NotifyListData[] newArray(int size) {
            return new NotifyListData[size];
        }
    };
}
