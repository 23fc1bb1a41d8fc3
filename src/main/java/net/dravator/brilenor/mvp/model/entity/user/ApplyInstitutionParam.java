/*
 * Carries a yes-or-no answer on an application: the target's id, which Gson writes under the JSON
 * key "id", and a state that takes one of the two constants below.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.google.gson.annotations.SerializedName;

public class ApplyInstitutionParam {


    public static final int STATE_AGREE = 2;
    public static final int STATE_REFUSE = 4;
    @SerializedName(value = "id")
    public long    objectId;
    /**
     * 状态:2-接受，4-拒绝
     */
    public int     state;


    public ApplyInstitutionParam(long objectId, int state) {
        this.objectId = objectId;
        this.state = state;
    }
}
