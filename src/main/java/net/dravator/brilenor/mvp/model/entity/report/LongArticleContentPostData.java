/*
 * Carries one article block in the shape used for posting: a type, remark, text content, picture
 * and video strings and a stream URL, all parcelable. writeToParcel and the Parcel constructor
 * handle the six fields in the same order, so a new field must go at the same position in both.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

public class LongArticleContentPostData implements Parcelable {

    public int type;
    public String remark;
    public String content;
    public String pictures;
    public String video;
    public String playStreamUrl;





    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(remark);
        dest.writeString(content);
        dest.writeString(pictures);
        dest.writeString(video);
        dest.writeString(playStreamUrl);
    }

    public LongArticleContentPostData() {
    }

    /**
     * Must read in the exact sequence written: the int type first, then five strings.
     */
    protected LongArticleContentPostData(Parcel in) {
        type = in.readInt();
        remark = in.readString();
        content = in.readString();
        pictures = in.readString();
        video = in.readString();
        playStreamUrl = in.readString();
    }

    public static final Creator<LongArticleContentPostData> CREATOR = new Creator<LongArticleContentPostData>() {
        @Override
        public LongArticleContentPostData createFromParcel(Parcel in) {
            return new LongArticleContentPostData(in);
        }

        @Override
        public LongArticleContentPostData[] newArray(int size) {
            return new LongArticleContentPostData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
