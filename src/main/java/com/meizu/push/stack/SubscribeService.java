/*
 * Subscribes the hosting app's push id with the server after a successful authentication and
 * reports the server's answers to a listener. The app id is queued at start. Each auth result is
 * recorded, and only when it is OK one SUBSCRIBE request is sent per non-empty queue, subscribe
 * before unsubscribe. A completed SUBSCRIBE transaction removes the answered apps from the
 * matching queue and calls the listener. Any channel state other than CONNECTED clears the auth
 * state, so nothing is sent until the next result.
 */
package com.meizu.push.stack;

import android.text.TextUtils;

import com.meizu.push.core.Service2;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.util.Checks;
import com.meizu.push.stack.channel2.MessageChannel;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.proto.SubscribeMessage;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.transaction.Transaction;
import com.meizu.push.stack.transaction.TransactionService;

import java.util.ArrayList;
import java.util.List;

public class SubscribeService implements Service2,
        AuthenticateService.AuthListener, TransactionService.TransactionListener, MessageChannel.StateListener {
    private String tag = "SubscribeService";

    private StackManager stackManager;
    private TransactionService channel;

    private SubscribeListener listener;
    /**
     * Last auth result. It is NULL until one arrives and again after a disconnect.
     */
    private AuthenticateService.AuthResult authState = AuthenticateService.AuthResult.NULL;

    /**
     * Apps still waiting for an answer. They stay queued until a response names them, so each new
     * OK auth sends them again.
     */
    private List<String> appsToSubscribe;
    private List<String> appsToUnsubscribe;

    /**
     * One header fixed to a SUBSCRIBE request serves both request kinds, which differ only in the
     * unsubscribe flag.
     */
    private Header header;
    private SubscribeMessage.SubscribeRequest.Builder requestBuilder;

    public SubscribeService(StackManager stackManager, TransactionService channel,
                            SubscribeListener listener) {
        this.stackManager = stackManager;
        this.channel = channel;
        this.listener = listener;
        appsToSubscribe = new ArrayList<String>();
        appsToUnsubscribe = new ArrayList<String>();
        header = new Header();
        header.setSignal(Header.Signal.SUBSCRIBE);
        header.setRequest(true);
        requestBuilder = SubscribeMessage.SubscribeRequest.newBuilder();
    }

    public interface SubscribeListener {
        void onAppSubscribed(String appId, String pushId);
        void onAppUnsubscribed(boolean success, String appId);
    }

    private void sendSubscriptions() {
        Checks.checkContext(stackManager.getContext());
        if (authState == AuthenticateService.AuthResult.OK) {
            if (appsToSubscribe.size() > 0) {
                requestBuilder.clear();
                requestBuilder.setUnsubFlag(false);
                for (String appId : appsToSubscribe) {
                    requestBuilder.addApp(appId);
                }
                // No call id is passed; answers are matched only through the transaction callback.
                channel.dispatch(header, null, requestBuilder.build());
            }
            if (appsToUnsubscribe.size() > 0) {
                requestBuilder.clear();
                requestBuilder.setUnsubFlag(true);
                for (String appId : appsToUnsubscribe) {
                    requestBuilder.addApp(appId);
                }
                channel.dispatch(header, null, requestBuilder.build());
            }
        }
    }

    @Override
    public void start() {
        Checks.checkContext(stackManager.getContext());
        Log2.d(tag, "start");
        // Queued before the listeners are added, so the first OK auth result sends it.
        appsToSubscribe.add(stackManager.getPushAppId());
        stackManager.addAuthListener(this);
        stackManager.addSignalListener(this);
        stackManager.addMessageListener(this);
    }

    @Override
    public void onResult(AuthenticateService.AuthResult result, String url) {
        Checks.checkContext(stackManager.getContext());
        authState = result;
        // Every result is recorded, but sendSubscriptions sends nothing unless it is OK.
        sendSubscriptions();
    }

    @Override
    public void onConnectionStateChanged(Channel.ChannelState state) {
        Checks.checkContext(stackManager.getContext());
        if (state != Channel.ChannelState.CONNECTED) {
            authState = AuthenticateService.AuthResult.NULL;
        }
    }

    @Override
    public void onTransactionChanged(Transaction transaction) {
        Checks.checkContext(stackManager.getContext());
        if (transaction.getSignal() == Header.Signal.SUBSCRIBE &&
                transaction.getState() == Transaction.TransactionState.COMPLETED) {
            SubscribeMessage.SubscribeResponse response =
                    (SubscribeMessage.SubscribeResponse) transaction.getResponse();
            // A response with a non-200 status or no contents leaves both queues unchanged.
            if (response.getStatus() == 200 && response.getContentCount() > 0) {
                for (SubscribeMessage.SubscribeResponse.Content content : response.getContentList()) {
                    String appId = content.hasApp() ? content.getApp() : null;
                    if (!TextUtils.isEmpty(appId)) {
                        List<String> joinApps = appsToSubscribe;
                        boolean isStatusOk = false;
                        // For unsubscribe answers, the per-app status decides success. For
                        // subscribe answers it is not checked, and the app is reported with the
                        // returned push id, or null.
                        if (response.hasUnsubFlag() && response.getUnsubFlag()) {
                            joinApps = appsToUnsubscribe;
                            isStatusOk = content.hasStatus() && content.getStatus() == 200;
                        }
                        // remove does nothing when the app is not queued, but the listener is
                        // still called.
                        joinApps.remove(appId);
                        if (response.hasUnsubFlag() && response.getUnsubFlag()) {
                            listener.onAppUnsubscribed(isStatusOk, appId);
                        } else {
                            listener.onAppSubscribed(appId, content.hasPushid() ? content.getPushid() : null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void stop() {
        Checks.checkContext(stackManager.getContext());
        Log2.d(tag, "stop");
        stackManager.removeMessageListener(this);
        stackManager.removeSignalListener(this);
        stackManager.removeAuthListener(this);
    }
}
