/*
 * status(int) returns this so it can be chained, while setChannelId returns nothing and must be
 * called separately.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

/**
 * 更新视频通话状态请求参数实体类
 */
public class UpdateCallStatusParam {
    public int status;
    public String channelId;

    public UpdateCallStatusParam status(int status) {
        this.status = status;
        return this;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
