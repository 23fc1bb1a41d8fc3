/*
 * One row of a contribution ranking, filled by Gson and moved between components as a Parcelable.
 * As a MultiItemEntity, its type field picks the list view type. Several Java names differ from
 * their JSON keys, so the serialized names decide what each field holds. The parcel layout is
 * fixed by writeToParcel, and the Parcel constructor mirrors it field for field.
 */
package net.dravator.brilenor.mvp.model.entity.rank;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class RankContributionData implements Parcelable, MultiItemEntity {
    public long companyId;
    public String logo;
    /**
     * Gson fills liveNum from the JSON key videoNum. The Java field videoNum below comes from
     * mediaNum, and reportNum comes from sortNum.
     */
    @SerializedName(value = "videoNum")
    public int liveNum;
    @SerializedName(value = "sortNum")
    public int reportNum;
    @SerializedName(value = "mediaNum")
    public int videoNum;
    @SerializedName(value = "OrgAlias")
    public String orgAlias;
    @SerializedName(value = "rankChange")
    public long rankChange;

    public int rank;
    public long userId;
    public String userName;
    public String orgName;
    @SerializedName(value = "showV")
    public boolean isShowV;
    /*
     * 头像
     * */
    @SerializedName(value = "portrait")
    public String userHead;
    /**
     * getItemType returns this value unchanged, so it alone decides the view type. It is also
     * written to and read from the parcel, so it survives a round trip.
     */
    public int type;

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.companyId);
        dest.writeString(this.logo);
        dest.writeInt(this.videoNum);
        dest.writeInt(this.rank);
        dest.writeInt(this.liveNum);
        dest.writeInt(this.reportNum);
        dest.writeLong(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.orgName);
        dest.writeString(this.orgAlias);
        dest.writeString(this.userHead);
        // A Parcel has no boolean write here, so the flag goes out as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.isShowV ? (byte) 1 : (byte) 0);
        dest.writeLong(this.rankChange);
        dest.writeInt(this.type);
    }

    public RankContributionData() {
    }

    /**
     * Mirrors writeToParcel step by step. For example, the third read is videoNum and the fifth is
     * liveNum, just as they were written.
     */
    protected RankContributionData(Parcel in) {
        this.companyId = in.readLong();
        this.logo = in.readString();
        this.videoNum = in.readInt();
        this.rank = in.readInt();
        this.liveNum = in.readInt();
        this.reportNum = in.readInt();
        this.userId = in.readLong();
        this.userName = in.readString();
        this.orgName = in.readString();
        this.orgAlias = in.readString();
        this.userHead = in.readString();
        // Any nonzero byte reads back as true, which matches the 1/0 written by writeToParcel.
        this.isShowV = in.readByte() != 0;
        this.rankChange = in.readLong();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<RankContributionData> CREATOR = new Parcelable.Creator<RankContributionData>() {
        @Override
        public RankContributionData createFromParcel(Parcel source) {
            return new RankContributionData(source);
        }

        @Override
        public RankContributionData[] newArray(int size) {
            return new RankContributionData[size];
        }
    };
}
