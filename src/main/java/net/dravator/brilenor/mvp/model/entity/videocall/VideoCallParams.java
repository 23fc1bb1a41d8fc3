/*
 * Two public fields with plain setters. Neither setter checks its argument, and objectId stays 0
 * until it is set.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

/**
 * 视频通话鉴权请求参数实体类
 */
public class VideoCallParams {
    public String channelID;
    public long objectId;

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
