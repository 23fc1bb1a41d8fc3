/*
 * One staff member's report counts for a task, parsed by Gson and shown in a multi-type list
 * adapter, where getItemType returns the type field. The JSON key mediaCount fills videoCount and
 * the key videoCount fills liveCount, so the Java names are shifted against the payload.
 * writeToParcel and the Parcel constructor carry the fields in the same order.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class TaskStaffListData implements Parcelable, MultiItemEntity {

    public long liveId;
    /**
     * Gson fills this from mediaCount, which frees the key videoCount for liveCount below.
     */
    @SerializedName("mediaCount")
    public int videoCount;
    public String nick;
    public int pictureCount;
    public String portrait;
    public int reportTotal;
    public long taskId;
    public long userId;

    /**
     * Takes the JSON key videoCount, not the field named videoCount above.
     */
    @SerializedName("videoCount")
    public int liveCount;

    public long orgId;
    /**
     * Defaults to 1; changing it changes the view type the adapter picks for this row.
     */
    public int type = 1;
    @SerializedName("showV")
    public boolean isShowV;

    /**
     * The adapter calls this to choose the layout, so the row's layout follows whatever type
     * holds.
     */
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
        dest.writeLong(this.liveId);
        dest.writeInt(this.videoCount);
        dest.writeString(this.nick);
        dest.writeInt(this.pictureCount);
        dest.writeString(this.portrait);
        dest.writeInt(this.reportTotal);
        dest.writeLong(this.taskId);
        dest.writeLong(this.userId);
        dest.writeInt(this.liveCount);
        dest.writeLong(this.orgId);
        // type is written last and read last, after orgId.
        dest.writeInt(this.type);
    }

    public TaskStaffListData() {
    }

    protected TaskStaffListData(Parcel in) {
        this.liveId = in.readLong();
        this.videoCount = in.readInt();
        this.nick = in.readString();
        this.pictureCount = in.readInt();
        this.portrait = in.readString();
        this.reportTotal = in.readInt();
        this.taskId = in.readLong();
        this.userId = in.readLong();
        this.liveCount = in.readInt();
        this.orgId = in.readLong();
        this.type = in.readInt();
    }

    public static final Creator<TaskStaffListData> CREATOR = new Creator<TaskStaffListData>() {
        @Override
        public TaskStaffListData createFromParcel(Parcel source) {
            return new TaskStaffListData(source);
        }

        @Override
        public TaskStaffListData[] newArray(int size) {
            return new TaskStaffListData[size];
        }
    };
}
