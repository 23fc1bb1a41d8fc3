/*
 * Generic list response that also returns a report type, mapped by Gson from the JSON key "type".
 */
package net.dravator.brilenor.mvp.model.entity.live;

import com.google.gson.annotations.SerializedName;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;

public class HomeOrgResponseEntity<T> extends ListResponseEntity<T> {
    @SerializedName(value = "type")
    public int reportType;
}
