/*
 * One entry in a task list, carrying the task id, creator, expiry state, description, end date,
 * live id and whether the current user finished it, plus a selectedIndex that starts at -10. It
 * crosses Android components in a Parcel, with writeToParcel and the Parcel constructor using the
 * same field order. TASK_DONE and TASK_NEEDME share the value 1, so compare against the constant
 * of the matching set.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskListData implements Parcelable {


    /***
     *
     *任务的状态：进行中、已完成
     */
    public static final int TASK_DOING = 0;
    public static final int TASK_DONE = 1;

    public static final int TASK_NEEDME = 1;//需要我执行
    public static final int TASK_NEEDNOTME = 0;

    private long createUserId;

    private long taskId;
    private int dateState;//0：已经过期，显示过期， 1：正常显示
    private String describes;
    private String endDate;
    private long liveId;
    private int meDone;//0：未完成， 1：我已完成

    /**
     * Starts at -10 rather than 0, so a fresh item never equals position 0; it is parcelled, so a
     * restored item keeps whatever index was last set.
     */
    private int selectedIndex = -10;//选中项的位置


    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getDateState() {
        return dateState;
    }

    public void setDateState(int dateState) {
        this.dateState = dateState;
    }

    /**
     * These accessors drop the trailing s, but they read and write the field describes, which is
     * the name Gson matches.
     */
    public String getDescribe() {
        return describes;
    }

    public void setDescribe(String describe) {
        this.describes = describe;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getMeDone() {
        return meDone;
    }

    public void setMeDone(int meDone) {
        this.meDone = meDone;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public TaskListData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is longs, ints and strings mixed, and the Parcel constructor must read
        // them back in exactly this sequence.
        dest.writeLong(this.createUserId);
        dest.writeLong(this.taskId);
        dest.writeInt(this.dateState);
        dest.writeString(this.describes);
        dest.writeString(this.endDate);
        dest.writeLong(this.liveId);
        dest.writeInt(this.meDone);
        dest.writeInt(this.selectedIndex);
    }

    /**
     * Reads follow the write order one for one, ending with selectedIndex.
     */
    protected TaskListData(Parcel in) {
        this.createUserId = in.readLong();
        this.taskId = in.readLong();
        this.dateState = in.readInt();
        this.describes = in.readString();
        this.endDate = in.readString();
        this.liveId = in.readLong();
        this.meDone = in.readInt();
        this.selectedIndex = in.readInt();
    }

    public static final Parcelable.Creator<TaskListData> CREATOR = new Parcelable.Creator<TaskListData>() {
        @Override
        public TaskListData createFromParcel(Parcel source) {
            return new TaskListData(source);
        }

        @Override
        public TaskListData[] newArray(int size) {
            return new TaskListData[size];
        }
    };
}
