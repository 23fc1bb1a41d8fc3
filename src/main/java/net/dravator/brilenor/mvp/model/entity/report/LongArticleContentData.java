/*
 * Describes one block of a long article, such as text, a picture, a video or a live stream, with
 * its media URLs, size, ordering and display state. It implements the multi-item adapter contract
 * so a list can pick a layout per block. It is also Parcelable, so blocks can travel inside
 * LongArticleData and LongArticlePostData parcels. The Parcel constructor and writeToParcel handle
 * all 22 fields in one matching order.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LongArticleContentData implements Parcelable, MultiItemEntity {
    /**
     * The non-default type codes are the distinct bit values 1, 4, 8 and 32.
     */
    public static final int DEFAULT_TYPE = 0;
    public static final int PICTURE_TYPE = 1;
    public static final int LIVE_TYPE = 0X04;
    public static final int VIDEO_TYPE = 0X08;
    public static final int TEXT_TYPE = 0X20;

    /**
     * Passes type through only when it is one of the four known codes and folds anything else to
     * DEFAULT_TYPE. For example, type 2 or 16 yields 0, while 8 yields 8.
     */
    @Override
    public int getItemType() {

        return (TEXT_TYPE == type || PICTURE_TYPE == type || VIDEO_TYPE == type || LIVE_TYPE == type) ? type : DEFAULT_TYPE;
    }

    public int level;
    public long sectionId;
    public int type;
    public int streamState;
    public String showState;
    public String waterMarkConfig;
    public String remark;
    public String picture;
    public String pictureUrl;
    public int width;
    public int height;
    public String creator;
    public String cover;
    public String coverUrl;
    public String video;
    public String videoUrl;
    public String screenRatio;
    public String playStreamUrl;
    public int sortId;
    public int showPlayView;
    public String stateBGColor;
    /**
     * Starts true for objects built with the no-argument constructor; the parcel form restores
     * whatever value was written.
     */
    public boolean isShow = true;

    /**
     * 获取直播状态
     */
    public boolean isLive() {

        // Only a streamState of exactly 1 counts as live; 0, 2 or any other value returns false.
        return 1 == streamState;

    }

    public LongArticleContentData() {
    }

    /**
     * Field order here must mirror writeToParcel, where waterMarkConfig and showState follow
     * height rather than their declaration order.
     */
    protected LongArticleContentData(Parcel in) {
        level = in.readInt();
        sectionId = in.readLong();
        type = in.readInt();
        streamState = in.readInt();
        remark = in.readString();
        picture = in.readString();
        pictureUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        waterMarkConfig = in.readString();
        showState = in.readString();
        showPlayView = in.readInt();
        stateBGColor = in.readString();
        sortId = in.readInt();
        creator = in.readString();
        cover = in.readString();
        coverUrl = in.readString();
        video = in.readString();
        videoUrl = in.readString();
        screenRatio = in.readString();
        playStreamUrl = in.readString();
        // The boolean travels as one byte, written as 1 for true, and any non-zero byte reads back
        // as true.
        isShow = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeInt(level);
        dest.writeLong(sectionId);
        dest.writeInt(type);
        dest.writeInt(streamState);
        dest.writeString(remark);
        dest.writeString(picture);
        dest.writeString(pictureUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(waterMarkConfig);
        dest.writeString(showState);
        dest.writeInt(showPlayView);
        dest.writeString(stateBGColor);
        dest.writeInt(sortId);
        dest.writeString(creator);
        dest.writeString(cover);
        dest.writeString(coverUrl);
        dest.writeString(video);
        dest.writeString(videoUrl);
        dest.writeString(screenRatio);
        dest.writeString(playStreamUrl);
        dest.writeByte(isShow ? (byte) 1 : (byte) 0);
    }

    public static final Creator<LongArticleContentData> CREATOR = new Creator<LongArticleContentData>() {
        @Override
        public LongArticleContentData createFromParcel(Parcel in) {
            return new LongArticleContentData(in);
        }

        @Override
        public LongArticleContentData[] newArray(int size) {
            return new LongArticleContentData[size];
        }
    };
}
