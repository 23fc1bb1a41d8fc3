/*
 * Share payload for a ranking, made of four strings: an online address, a share title, a share
 * description and the link used when sharing. It goes across components as a Parcelable.
 */
package net.dravator.brilenor.mvp.model.entity.rank;

import android.os.Parcel;
import android.os.Parcelable;

public class RankShareData implements Parcelable {

    /*
     * 一个在线地址
     * */
    public String url;

    /*
     * 分享时的标题
     * */
    public String shareTitle;

    /*
     * 分享描述
     * */
    public String shareRemark;

    /*
     * 分享时的链接
     * */
    public String appUrl;

    /**
     * No-argument constructor, so the fields start as null until they are set directly or filled
     * by a deserializer.
     */
    public RankShareData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in the order url, shareTitle, shareRemark, appUrl. The
        // Parcel constructor reads them back in that same order.
        dest.writeString(this.url);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareRemark);
        dest.writeString(this.appUrl);
    }

    /**
     * Any of the four fields may come back null if it was null when written, because a Parcel
     * keeps null strings.
     */
    protected RankShareData(Parcel in) {
        this.url = in.readString();
        this.shareTitle = in.readString();
        this.shareRemark = in.readString();
        this.appUrl = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, and newArray only allocates an
     * array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<RankShareData> CREATOR = new Parcelable.Creator<RankShareData>() {
        @Override
        public RankShareData createFromParcel(Parcel source) {
            return new RankShareData(source);
        }

        @Override
        public RankShareData[] newArray(int size) {
            return new RankShareData[size];
        }
    };
}
