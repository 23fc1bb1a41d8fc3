// Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcAuthInfo), not served on Maven Central: what a channel is
// joined with.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    private String conferenceId;
    private String userId;
    private String appid;
    private String nonce;
    private long timestamp;
    private String token;
    private String[] gslb;

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }
}
