/*
 * Carries a type code and a total count; Gson writes totalCount under the JSON key meiosis.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import com.google.gson.annotations.SerializedName;

public class NotifyUpdateNumParam {
    public int type;
    @SerializedName(value = "meiosis")
    public long totalCount;

    public NotifyUpdateNumParam(int type, long totalCount) {
        this.type = type;
        this.totalCount = totalCount;
    }
}
