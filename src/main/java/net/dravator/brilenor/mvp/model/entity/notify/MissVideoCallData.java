/*
 * Record of a missed call that has getters only, except callbackState, which can be rewritten
 * locally after the object is filled. isCalled compares against the named constant, not a bare
 * number.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import com.google.gson.annotations.SerializedName;

/**
 * 未接视频通话: one missed call, with the caller and whether it has been called back (state 2).
 */
public class MissVideoCallData {

    public static final int CALLBACK_STATE_CALLED = 2;

    private long messageId;
    private long userId;
    private String userName;
    private String portrait;
    private String content;
    private String creatTime;
    private int callbackState;
    /**
     * The JSON key is showV, not isShowV. If the field is renamed without this annotation, it will
     * no longer be filled from that key and will stay false.
     */
    @SerializedName(value = "showV")
    private boolean isShowV;//用户认证标识

    public long getMessageId() {
        return messageId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getContent() {
        return content;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public int getCallbackState() {
        return callbackState;
    }

    /**
     * Changes this object only; nothing here sends the new state anywhere.
     */
    public void setCallbackState(int callbackState) {
        this.callbackState = callbackState;
    }

    public boolean isCalled() {
        return callbackState == CALLBACK_STATE_CALLED;
    }

    /**
     * The getter name repeats the is prefix because the field name already starts with it.
     */
    public boolean isIsShowV() {
        return isShowV;
    }
}
