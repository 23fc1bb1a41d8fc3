/*
 * One row of the home task list as parsed by Gson. Several fields take JSON keys that differ from
 * their Java names through @SerializedName, so the getters expose names such as taskDeadline while
 * the payload uses endDate. Two sets of int constants reuse the values 0 and 1, so a bare 1 means
 * TASK_NEW in one set and TASK_DONE in the other; compare against the constant of the set being
 * checked.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import com.google.gson.annotations.SerializedName;

public class HomeTaskData {

    /**
     * TAG 更新标签
     */
    public static final int TASK_READ = 0;
    public static final int TASK_NEW = 1;
    /**
     * Of the tag codes, only 2 marks a real update, and it is the value taskTag holds when the
     * JSON key allowUpdate says so.
     */
    public static final int TASK_UPDATE = 2;


    /***
     *
     *任务的状态：进行中、已完成
     */
    public static final int TASK_DOING = 0;
    public static final int TASK_DONE = 1;

    /**
     * The executed count arrives under the JSON key executedNumber as a String, like
     * taskNeedNumber, so a caller must parse both before comparing them as numbers.
     */
    public String getTaskPerformingNumber() {
        return taskPerformingNumber;
    }

    public void setTaskPerformingNumber(String taskPerformingNumber) {
        this.taskPerformingNumber = taskPerformingNumber;
    }

    /**
     * 已执行任务的人数
     */
    @SerializedName("executedNumber")
    private String taskPerformingNumber;
    /**
     * The JSON key dateState fills this field, and 0 or 1 decides whether the row shows as
     * expired.
     */
    @SerializedName("dateState")
    private int taskDateState;//0：已经过期，显示过期， 1：正常显示
    /**
     * 任务截止日期
     */
    @SerializedName("endDate")
    private String taskDeadline;
    /**
     * 任务直播封面
     */

    private String cover;
    /**
     * 任务描述
     */
    @SerializedName("describes")
    private String taskDescribe;
    private long liveId;
    /**
     * 上报数量
     */
    private int reportNumber;

    private long taskId;

    /**
     * 参加直播的主题
     */
    @SerializedName("liveTopic")
    private String liveTitle;



    /**
     * 任务状态是否发生变化的标记。
     *标记 2，才表示是有具体的更新。点进消息后，恢复到0.
     */
    @SerializedName("allowUpdate")
    private int taskTag;

    public String getTaskNeedNumber() {
        return taskNeedNumber;
    }

    public void setTaskNeedNumber(String taskNeedNumber) {
        this.taskNeedNumber = taskNeedNumber;
    }

    /**
     * Filled from the JSON key needNumber as text, not as an int.
     */
    @SerializedName("needNumber")
    private String taskNeedNumber;


    public int getTaskDateState() {
        return taskDateState;
    }

    public void setTaskDateState(int taskDateState) {
        this.taskDateState = taskDateState;
    }



    public String getTaskDeadline() {
        return taskDeadline;
    }

    public void setTaskDeadline(String taskDeadline) {
        this.taskDeadline = taskDeadline;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTaskDescribe() {
        return taskDescribe;
    }

    public void setTaskDescribe(String taskDescribe) {
        this.taskDescribe = taskDescribe;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public int getReportNumber() {
        return reportNumber;
    }

    public void setReportNumber(int reportNumber) {
        this.reportNumber = reportNumber;
    }


    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    /**
     * Holds the JSON value allowUpdate; 2 equals TASK_UPDATE, and 0 equals TASK_READ.
     */
    public int getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(int taskTag) {
        this.taskTag = taskTag;
    }
}
