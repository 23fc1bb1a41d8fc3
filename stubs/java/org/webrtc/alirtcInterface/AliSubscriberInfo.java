// Stand-in for the AliRTC SDK (org.webrtc.alirtcInterface.AliSubscriberInfo), not served on Maven Central.
package org.webrtc.alirtcInterface;

public class AliSubscriberInfo {
    public String user_id;

    public AliSubscriberInfo(String userId) {
        this.user_id = userId;
    }
}
