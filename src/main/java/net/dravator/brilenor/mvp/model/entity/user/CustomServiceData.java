/*
 * Holds the customer service phone number, which Gson reads from the customerServicePhone key.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.google.gson.annotations.SerializedName;

public class CustomServiceData {
    @SerializedName(value = "customerServicePhone")
    public String cmsPhone;
}
