/*
 * Row data for a talent-pool ranking entry, filled by Gson and moved as a Parcelable. It holds
 * per-role counts and per-role strings for one organisation, the matching all-prefixed totals, a
 * portrait URL list and a total taken from the JSON key "total". Its type field is returned by
 * getItemType to choose the list view type. writeToParcel and the Parcel constructor share one
 * fixed field order.
 */
package net.dravator.brilenor.mvp.model.entity.rank;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * 人才库输数据对象
 * */
public class RankTalentData implements Parcelable, MultiItemEntity {

    /**
     * A local click flag that writeToParcel does not write. An instance rebuilt from a parcel
     * therefore always starts with false here, whatever it held before.
     */
    public boolean onClicked = false;

    /**
     * approverPer : String
     * approverNum : int
     * companyId : long
     * correspondentNum : int
     * correspondentPer : String
     * directorNum : int
     * directorPer : String
     * increaseNum : int
     * logo : String
     * orgAlias : String
     * orgName : String
     * rank : int
     * reporterNum : int
     * reporterPer : String
     */

    public String approverPer;
    /**
     * Each role has an int count and a String field with the Per suffix. The strings are passed
     * through as received, with no parsing or arithmetic in this class.
     */
    public int approverNum;
    public long companyId;
    public int correspondentNum;
    public String correspondentPer;
    public int directorNum;
    public String directorPer;
    public int increaseNum;
    public String logo;
    public String orgAlias;
    public String orgName;
    public int rank;
    public int reporterNum;
    public String reporterPer;
    /*
     * 总监个数
     * */
    public int allDirectorNum;
    /*
     * 记者个数
     * */
    public int allReporterNum;
    /*
     * 审批个数
     * */
    public int allApproverNum;
    /*
     * 通联个数
     * */
    public int allCorrespondentNum;
    /*
     *新增个数
     * */
    public int allIncreaseNum;
    /**
     * 人才库头像列表
     * */
    public List<String> portraitList;
    /*
     * 总人数
     * */
    @SerializedName(value = "total")
    public int totalPeople;
    /**
     * getItemType returns this directly, so it alone picks the adapter view type for the row.
     */
    public int type;

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.approverPer);
        dest.writeInt(this.approverNum);
        dest.writeLong(this.companyId);
        dest.writeInt(this.correspondentNum);
        dest.writeString(this.correspondentPer);
        dest.writeInt(this.directorNum);
        dest.writeString(this.directorPer);
        dest.writeInt(this.increaseNum);
        dest.writeString(this.logo);
        dest.writeString(this.orgAlias);
        dest.writeString(this.orgName);
        dest.writeInt(this.rank);
        dest.writeInt(this.reporterNum);
        dest.writeString(this.reporterPer);
        dest.writeInt(this.allDirectorNum);
        dest.writeInt(this.allReporterNum);
        dest.writeInt(this.allApproverNum);
        dest.writeInt(this.allCorrespondentNum);
        dest.writeInt(this.allIncreaseNum);
        // writeStringList writes a -1 length for a null list, and createStringArrayList on the
        // reading side turns that back into null. A missing portrait list therefore stays null
        // rather than becoming empty.
        dest.writeStringList(this.portraitList);
        dest.writeInt(this.totalPeople);
        dest.writeInt(this.type);
    }

    public RankTalentData() {
    }

    /**
     * Reads in the same order as writeToParcel. For example, the fifteenth value is
     * allDirectorNum, right after reporterPer.
     */
    protected RankTalentData(Parcel in) {
        this.approverPer = in.readString();
        this.approverNum = in.readInt();
        this.companyId = in.readLong();
        this.correspondentNum = in.readInt();
        this.correspondentPer = in.readString();
        this.directorNum = in.readInt();
        this.directorPer = in.readString();
        this.increaseNum = in.readInt();
        this.logo = in.readString();
        this.orgAlias = in.readString();
        this.orgName = in.readString();
        this.rank = in.readInt();
        this.reporterNum = in.readInt();
        this.reporterPer = in.readString();
        this.allDirectorNum = in.readInt();
        this.allReporterNum = in.readInt();
        this.allApproverNum = in.readInt();
        this.allCorrespondentNum = in.readInt();
        this.allIncreaseNum = in.readInt();
        // Creates a new ArrayList from the parcel, so the rebuilt object does not share its list
        // with the one that was written.
        this.portraitList = in.createStringArrayList();
        this.totalPeople = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<RankTalentData> CREATOR = new Parcelable.Creator<RankTalentData>() {
        @Override
        public RankTalentData createFromParcel(Parcel source) {
            return new RankTalentData(source);
        }

        @Override
        public RankTalentData[] newArray(int size) {
            return new RankTalentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
