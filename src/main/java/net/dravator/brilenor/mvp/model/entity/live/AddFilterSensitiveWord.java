/*
 * Request body carrying one sensitive-word text, which Gson writes under the JSON key "content"
 * instead of the field name.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import com.google.gson.annotations.SerializedName;

public class AddFilterSensitiveWord {

    @SerializedName(value = "content")
    private String filterSensitiveWords;

    public AddFilterSensitiveWord(String filterSensitiveWords) {
        this.filterSensitiveWords = filterSensitiveWords;
    }
}
