// Stand-in for the AliRTC SDK (org.webrtc.alirtcInterface.AliParticipantInfo), not served on Maven Central.
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
    public String user_id;

    public AliParticipantInfo(String userId) {
        this.user_id = userId;
    }
}
