/*
 * Request parameters for a video callback: user id, message id and client id, all set by the
 * constructor.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

/**
 * 视频回呼请求参数实体类
 */

public class VideoCallBackParams {
    public long userId;
    public long messageId;
    public String clientId;

    public VideoCallBackParams(long userId, long messageId, String clientId) {
        this.userId = userId;
        this.messageId = messageId;
        this.clientId = clientId;
    }
}
