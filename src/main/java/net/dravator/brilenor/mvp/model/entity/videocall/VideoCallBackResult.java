/*
 * Result of a video callback request, with channel and object ids.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

public class VideoCallBackResult {
    public String channelId;
    public Long objectId;
    public int  isClient;
    public boolean isConversatio;
    public boolean isSelfConversatio;

    public boolean isClientCallBack(){
        // Only isClient == 2 counts as a client callback, and any other value, including the
        // default 0, gives false.
        return isClient == 2;
    }
}
