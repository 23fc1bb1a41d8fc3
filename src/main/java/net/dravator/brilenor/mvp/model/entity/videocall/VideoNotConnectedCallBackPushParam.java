/*
 * Request parameters for a push about an unanswered video call: channel id, callback flag and push
 * type code, set by the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

/**
 * 视频未接回呼推送请求参数实体类
 */

public class VideoNotConnectedCallBackPushParam {
    public String channelId;
    public boolean isCallback;
    public int pushType;

    public VideoNotConnectedCallBackPushParam(String channelId, boolean isCallback, int pushType) {
        this.channelId = channelId;
        this.isCallback = isCallback;
        this.pushType = pushType;
    }
}
