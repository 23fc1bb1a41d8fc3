/*
 * One organisation entry from a search result, parsed by Gson and passed as a Parcelable. The JSON
 * key "id" becomes orgId and "showJoinOrg" becomes isShowJoinOrg. A Date cannot go into a Parcel
 * directly, so writeToParcel stores each date as its millisecond time and the Parcel constructor
 * rebuilds it, using -1 in place of null. Both methods must handle the fields in the same order.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FindOrgApplicationData implements Parcelable {

    public static final Parcelable.Creator<FindOrgApplicationData> CREATOR = new Parcelable.Creator<FindOrgApplicationData>() {
        public FindOrgApplicationData createFromParcel(Parcel in) {
            return new FindOrgApplicationData(in);
        }

        public FindOrgApplicationData[] newArray(int size) {
            return new FindOrgApplicationData[size];
        }
    };
    @SerializedName(value = "id")
    public  long      orgId;
    public  String    orgName;
    public  int       state;
    public  Date      gmtCreate;
    public  Date      gmtModify;
    public  String    province;
    public  String    logo;
    public  int       liveCount;
    public  int       articleCount;
    @SerializedName(value = "showJoinOrg")
    public  boolean   isShowJoinOrg;

    public FindOrgApplicationData() {
    }

    protected FindOrgApplicationData(Parcel in) {
        orgId = in.readLong();
        orgName = in.readString();
        state = in.readInt();
        // -1 marks a null date
        long tmpGmtCreate = in.readLong();
        // For example, a Date at 1000 ms is written as 1000 and read back as new Date(1000), while
        // a null is written as -1 and read back as null. A date exactly 1 ms before the epoch is
        // also stored as -1 and therefore comes back as null.
        gmtCreate = tmpGmtCreate == -1 ? null : new Date(tmpGmtCreate);
        long tmpGmtModify = in.readLong();
        gmtModify = tmpGmtModify == -1 ? null : new Date(tmpGmtModify);
        province = in.readString();
        logo = in.readString();
        liveCount = in.readInt();
        articleCount = in.readInt();
        // The flag is read from one byte, where any non-zero value means true.
        isShowJoinOrg = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orgId);
        dest.writeString(orgName);
        dest.writeInt(state);
        // Writes the date as epoch milliseconds, or -1 when it is null; the Parcel constructor
        // relies on this rule.
        dest.writeLong(gmtCreate != null ? gmtCreate.getTime() : -1);
        dest.writeLong(gmtModify != null ? gmtModify.getTime() : -1);
        dest.writeString(province);
        dest.writeString(logo);
        dest.writeInt(liveCount);
        dest.writeInt(articleCount);
        dest.writeByte((byte) (isShowJoinOrg ? 1 : 0));
    }
}
