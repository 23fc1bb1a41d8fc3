// Backend stand-in (test scope): video-call status.
package net.dravator.brilenor.stubserver;

/**
 * rtc/updateStatus: the logged-in user's call status (and channel) as the app reports it.
 */
final class CallEndpoints implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/rtc/updateStatus.json", call -> {
            if (!call.hasSession()) {
                return Reply.tokenNotLogin();
            }
            Account user = call.user();
            if (user != null) {
                user.callStatus = call.integer("status", 0);
                user.callChannelId = call.str("channelId");
            }
            return Reply.ok();
        });
    }
}
