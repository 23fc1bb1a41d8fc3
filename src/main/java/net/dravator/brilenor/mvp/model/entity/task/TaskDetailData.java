/*
 * Detail view of one task, filled by Gson and passed between Android components in a Parcel.
 * Executors are kept as a list of names, a list of ids and two joined display strings. The end
 * time exists twice, as endDateTime (a long) and endDate (text), and nothing here keeps the two in
 * step. writeToParcel and the Parcel constructor list the fields in the same order, so any added
 * field must go into both at the same position.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailData implements Parcelable {

    /**
     * Gson fills id from the JSON key taskId; every other field uses its own name as the key.
     */
    @SerializedName("taskId")
    private long id;
    private long endDateTime;
    private long liveId;
    private String cover;
    private String describes;
    private String taskUserNick;//页面拼接后用于展示的任务执行者名字
    private String taskUserNickALL;//页面拼接执行者的名字和UserId，传给后端用于编辑的回填
    private String endDate;
    private String liveTopic;
    /**
     * Stays false when the JSON has no allowEdit key, since Gson leaves the default in place.
     */
    private boolean allowEdit;


    private String shareTaskInfoUrl;

    public List<String> getUserNameList() {
        return userNameList;
    }

    public void setUserNameList(List<String> userNameList) {
        this.userNameList = userNameList;
    }

    /**
     * Though declared after its accessors, this list is parcelled last, as a string list.
     */
    private List<String> userNameList;//任务执行者的名字列表
    private List<Long> userIdList;//任务执行者的id列表

    public String getShareTaskInfoUrl() {
        return shareTaskInfoUrl;
    }

    public void setShareTaskInfoUrl(String shareTaskInfoUrl) {
        this.shareTaskInfoUrl = shareTaskInfoUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getTaskUserNick() {
        return taskUserNick;
    }

    public void setTaskUserNick(String taskUserNick) {
        this.taskUserNick = taskUserNick;
    }

    public String getTaskUserNickALL() {
        return taskUserNickALL;
    }

    public void setTaskUserNickALL(String taskUserNickALL) {
        this.taskUserNickALL = taskUserNickALL;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLiveTopic() {
        return liveTopic;
    }

    public void setLiveTopic(String liveTopic) {
        this.liveTopic = liveTopic;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.endDateTime);
        dest.writeLong(this.liveId);
        dest.writeString(this.cover);
        dest.writeString(this.describes);
        dest.writeString(this.taskUserNick);
        dest.writeString(this.taskUserNickALL);
        dest.writeString(this.endDate);
        dest.writeString(this.liveTopic);
        dest.writeString(this.shareTaskInfoUrl);
        // allowEdit is written as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        dest.writeByte(this.allowEdit ? (byte) 1 : (byte) 0);
        // On reading, a new ArrayList is created and filled, so a null id list comes back empty
        // rather than null.
        dest.writeList(this.userIdList);
        // Unlike the id list, a null name list is read back as null by createStringArrayList, so
        // callers must still handle null here.
        dest.writeStringList(this.userNameList);
    }

    public TaskDetailData() {
    }

    protected TaskDetailData(Parcel in) {
        // Reads mirror the writes one for one: three longs, seven strings, the flag byte, then the
        // two lists.
        this.id = in.readLong();
        this.endDateTime = in.readLong();
        this.liveId = in.readLong();
        this.cover = in.readString();
        this.describes = in.readString();
        this.taskUserNick = in.readString();
        this.taskUserNickALL = in.readString();
        this.endDate = in.readString();
        this.liveTopic = in.readString();
        this.shareTaskInfoUrl = in.readString();
        this.allowEdit = in.readByte() != 0;
        this.userIdList = new ArrayList<Long>();
        in.readList(this.userIdList, Long.class.getClassLoader());
        this.userNameList = in.createStringArrayList();
    }

    public static final Creator<TaskDetailData> CREATOR = new Creator<TaskDetailData>() {
        @Override
        public TaskDetailData createFromParcel(Parcel source) {
            return new TaskDetailData(source);
        }

        @Override
        public TaskDetailData[] newArray(int size) {
            return new TaskDetailData[size];
        }
    };
}
