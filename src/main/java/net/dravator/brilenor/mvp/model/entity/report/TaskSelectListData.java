/*
 * One selectable option; its text arrives under the JSON key "option" and lands in title.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import com.google.gson.annotations.SerializedName;

public class TaskSelectListData {

    @SerializedName("option")
    public String title;

    public int type;
    public boolean isSelected;

}
