/*
 * Holds a media item's URL, creation time, watermark settings, position and size, and is
 * Parcelable.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaParam implements Parcelable {

    public String url;
    public long createTime;
    public String watermarkConfig;
    public String position;
    public int h;
    public int w;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(h);
        dest.writeInt(w);
    }

    public MediaParam() {
    }

    /**
     * Reads url, h and w in the order they were written.
     */
    protected MediaParam(Parcel in) {
        url = in.readString();
        h = in.readInt();
        w = in.readInt();
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<MediaParam> CREATOR = new Creator<MediaParam>() {
        @Override
        public MediaParam createFromParcel(Parcel in) {
            return new MediaParam(in);
        }

        @Override
        public MediaParam[] newArray(int size) {
            return new MediaParam[size];
        }
    };
}
