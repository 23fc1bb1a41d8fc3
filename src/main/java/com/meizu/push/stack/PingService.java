/*
 * Ties ping timing to login and link state. Each OK authentication result arms a repeating wakeup
 * alarm that sends a PING request, and any connection state other than CONNECTED cancels that
 * alarm. The outcome of each PING transaction goes to the callback. start registers all three
 * listener roles on the StackManager and stop removes them, and the alarm handle is guarded by
 * this object's lock.
 */
package com.meizu.push.stack;

import com.meizu.push.common.log.Log2;
import com.meizu.push.common.timer.ScheduledTask;
import com.meizu.push.core.Service2;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.channel2.MessageChannel;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.transaction.Transaction;
import com.meizu.push.stack.transaction.TransactionService;

/**
 * Keep-alive: once authenticated, pings the server every StackConfig.pingIntervalMs and reports
 * whether each ping was answered (true) or timed out (false).
 */
public class PingService implements Service2, AuthenticateService.AuthListener,
        TransactionService.TransactionListener, MessageChannel.StateListener {
    private String tag = "PingService";
    private StackManager stackManager;
    private TransactionService channel;
    private PingCallback callback;
    private ScheduledTask timer;

    public interface PingCallback {
        void onResult(boolean success);
    }

    PingService(StackManager stackManager, TransactionService channel, PingCallback callback) {
        this.stackManager = stackManager;
        this.channel = channel;
        this.callback = callback;
    }

    /**
     * The keep-alive interval in minutes, as the PING header carries it.
     */
    public int getKaInterval() {
        // Integer division truncates, with a floor of one: 270000 ms gives 4, and 30000 ms gives
        // 0, which is raised to 1.
        return (int) Math.max(1, StackConfig.pingIntervalMs / 60000);
    }

    @Override
    public void start() {
        stackManager.addAuthListener(this);
        stackManager.addSignalListener(this);
        stackManager.addMessageListener(this);
    }

    @Override
    public void stop() {
        stackManager.removeMessageListener(this);
        stackManager.removeSignalListener(this);
        stackManager.removeAuthListener(this);
        cancelTimer();
    }

    /**
     * Sends a request header with no body; its outcome is judged in onTransactionChanged by the
     * PING signal.
     */
    private void sendPing() {
        Header header = new Header();
        header.setRequest(true);
        header.setSignal(Header.Signal.PING);
        header.setKaInterval(getKaInterval());
        channel.dispatch(header, null, null);
    }

    /**
     * Shared by stop, onResult and connection loss; nulling the handle makes a second cancel a
     * no-op.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            stackManager.getAlarm().cancel(timer);
            timer = null;
        }
    }

    @Override
    public synchronized void onResult(AuthenticateService.AuthResult result, String newRedirect) {
        // Cancelling first keeps at most one alarm alive when several auth results arrive in a
        // row, and a non-OK result leaves none.
        cancelTimer();
        if (result == AuthenticateService.AuthResult.OK) {
            timer = new ScheduledTask.TaskBuilder()
                    .setDelay(StackConfig.pingIntervalMs)
                    .setRepeat(true)
                    .setWakeup(true)
                    .setTask(new Runnable() {
                        @Override
                        public void run() {
                            sendPing();
                        }
                    })
                    .build();
            stackManager.getAlarm().schedule(timer);
        }
    }

    @Override
    public void onConnectionStateChanged(Channel.ChannelState state) {
        // Any state other than CONNECTED stops pinging, and only a later OK auth result starts it
        // again.
        if (state != Channel.ChannelState.CONNECTED) {
            cancelTimer();
        }
    }

    @Override
    public void onTransactionChanged(Transaction transaction) {
        // Transactions with other signals are ignored, as are PING states other than COMPLETED and
        // TIMEOUT.
        if (transaction.getSignal() == Header.Signal.PING) {
            if (transaction.getState() == Transaction.TransactionState.COMPLETED) {
                callback.onResult(true);
            } else if (transaction.getState() == Transaction.TransactionState.TIMEOUT) {
                Log2.warn(tag, "ping timeout");
                callback.onResult(false);
            }
        }
    }
}
