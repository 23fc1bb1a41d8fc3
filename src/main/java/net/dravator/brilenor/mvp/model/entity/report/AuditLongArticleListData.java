/*
 * Row data for the long-article audit list, filled from a response and moved as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order. getItemType does not use a
 * stored type field. It derives the view type from whether cover is empty, so the row style
 * follows the data and survives a parcel round trip, because cover is parceled.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AuditLongArticleListData implements Parcelable,MultiItemEntity {

    public long id;
    public String topic;
    public String headUrl;
    public String creator;
    public long userId;
    public int state;
    public String gmtCreate;
    public int numOfLike;
    public int articleType;
    public String appExtension;
    public String cover;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.topic);
        dest.writeString(this.headUrl);
        dest.writeString(this.creator);
        dest.writeLong(this.userId);
        dest.writeInt(this.state);
        dest.writeString(this.gmtCreate);
        dest.writeInt(this.numOfLike);
        dest.writeInt(this.articleType);
        dest.writeString(this.appExtension);
        dest.writeString(this.cover);
    }

    public AuditLongArticleListData() {
    }

    /**
     * Reads the eleven fields in the order they were written. The last string read, cover, is the
     * one getItemType depends on.
     */
    protected AuditLongArticleListData(Parcel in) {
        this.id = in.readLong();
        this.topic = in.readString();
        this.headUrl = in.readString();
        this.creator = in.readString();
        this.userId = in.readLong();
        this.state = in.readInt();
        this.gmtCreate = in.readString();
        this.numOfLike = in.readInt();
        this.articleType = in.readInt();
        this.appExtension = in.readString();
        this.cover = in.readString();
    }

    public static final Parcelable.Creator<AuditLongArticleListData> CREATOR = new Parcelable.Creator<AuditLongArticleListData>() {
        @Override
        public AuditLongArticleListData createFromParcel(Parcel source) {
            return new AuditLongArticleListData(source);
        }

        @Override
        public AuditLongArticleListData[] newArray(int size) {
            return new AuditLongArticleListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * 无封面与有封面使用不同的条目样式
     * */
    @Override
    public int getItemType() {
        // TextUtils.isEmpty is true for both null and "". With cover null or "", the result is 16;
        // with cover "a.jpg", it is 18. No other values are returned.
        if(TextUtils.isEmpty(cover)){
            return 16;
        }else {
            return 18;
        }
    }
}
