/*
 * Carries a task being added, with its description, end date as text and as a long, chosen
 * executor ids and display strings, a hasTask flag and a state code, between Android components in
 * a Parcel. A Parcel stores values by position, not by name, so writeToParcel and the Parcel
 * constructor list the fields in exactly the same order. A new field must go into both at the same
 * spot, or every value after it is read into the wrong field.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AddTaskData implements Parcelable {

    /**
     * These three codes are meant for the state field below; the shown code only stores and
     * returns whatever int setState receives.
     */
    public static int STATE_AVAIABLE = 1;//1: 上次新增的任务
    public static int STATE_UNAVAIABLE = 2;//2:取消新增，重新增加的任务，上次任务回填给操作人
    public static int STATE_DELETE = 4;//4:回县点击某个任务加号，不显示，关掉后跳列表
    public String describes;
    public String endDateTime;
    /**
     * The long endDate and the string endDateTime are set and parcelled separately, so setting one
     * never updates the other.
     */
    private long endDate;
    /**
     * After a Parcel round trip a null list comes back as an empty ArrayList, because the reading
     * constructor always creates the list before readList fills it.
     */
    private List<Long> userIdList;

    public String selectExectors;
    public String selectAllExectors;

    private boolean hasTask;
    /**
     * Starts at 0, which matches none of the codes 1, 2 or 4 until setState is called.
     */
    private int state ;

    public String getSelectAllExectors() {
        return selectAllExectors;
    }

    public void setSelectAllExectors(String selectAllExectors) {
        this.selectAllExectors = selectAllExectors;
    }

    public String getSelectExectors() {
        return selectExectors;
    }

    public void setSelectExectors(String selectExectors) {
        this.selectExectors = selectExectors;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    public boolean isHasTask() {
        return hasTask;
    }

    public void setHasTask(boolean hasTask) {
        this.hasTask = hasTask;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.describes);
        dest.writeString(this.endDateTime);
        dest.writeString(this.selectExectors);
        dest.writeString(this.selectAllExectors);
        dest.writeLong(this.endDate);
        dest.writeList(this.userIdList);
        // The boolean is written as one byte, 1 for true and 0 for false, and read back as true
        // for any nonzero byte.
        dest.writeByte(this.hasTask ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
    }

    public AddTaskData() {
    }

    protected AddTaskData(Parcel in) {
        this.describes = in.readString();
        this.endDateTime = in.readString();
        this.selectExectors = in.readString();
        this.selectAllExectors = in.readString();
        this.endDate = in.readLong();
        this.userIdList = new ArrayList<Long>();
        in.readList(this.userIdList, Long.class.getClassLoader());
        this.hasTask = in.readByte() != 0;
        this.state = in.readInt();
    }

    public static final Creator<AddTaskData> CREATOR = new Creator<AddTaskData>() {
        @Override
        public AddTaskData createFromParcel(Parcel source) {
            return new AddTaskData(source);
        }

        @Override
        public AddTaskData[] newArray(int size) {
            return new AddTaskData[size];
        }
    };
}
