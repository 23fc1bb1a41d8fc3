/*
 * Adds an attribute filter, sent under the JSON key attribute, to the common home task query;
 * taskAttribute returns this so it can be chained after the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.task;

import com.google.gson.annotations.SerializedName;

public class HomeTaskPermissionParam extends HomeTaskCommonParam {



    public HomeTaskPermissionParam(int page, int taskSate, int taskSchedule, int modeType) {
        super(page, taskSate, taskSchedule, modeType);
    }

    @SerializedName("attribute")
    private int taskAttribute;

    public HomeTaskPermissionParam taskAttribute(int taskAttribute) {
        this.taskAttribute = taskAttribute;
        return this;
    }
}
