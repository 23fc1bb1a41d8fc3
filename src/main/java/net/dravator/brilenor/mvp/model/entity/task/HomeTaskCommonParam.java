/*
 * Paging and filter query for the home task list; Gson sends taskSate, taskSchedule and modeType
 * under the JSON keys state, schedule and type.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import com.google.gson.annotations.SerializedName;

public class HomeTaskCommonParam {

    public HomeTaskCommonParam(int page, int taskSate, int taskSchedule, int modeType) {
        this.page = page;
        this.taskSate = taskSate;
        this.taskSchedule = taskSchedule;
        this.modeType = modeType;
    }

    /**
     * Page size is 20 unless a caller changes it.
     */
    public int count = 20;
    public int page;
    @SerializedName("state")
    public int taskSate;
    @SerializedName("schedule")
    public int taskSchedule;
    @SerializedName("type")
    public int modeType;
}
