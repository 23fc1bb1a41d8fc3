/*
 * Tracks one call-id exchange with the server: its type, signal, request and response, plus a
 * timeout scheduled on the stack manager's alarm. Processors create a transaction, call start to
 * arm the timeout and move it through states with setState. Whichever of the timeout or a
 * processor first removes it from the service's map decides whether it ends as TIMEOUT or
 * COMPLETED. State updates and timeout cancellation run on the TaskExecutor, and each accepted
 * state change goes to the transaction listener.
 */
package com.meizu.push.stack.transaction;

import com.google.protobuf.Message;
import com.meizu.push.common.async.TaskExecutor;
import com.meizu.push.common.timer.ScheduledTask;
import com.meizu.push.stack.StackConfig;
import com.meizu.push.stack.proto.Header;

public class Transaction {
    protected TransactionType type;
    private TransactionState state;
    protected Header.Signal signal;
    protected String callId;

    private ScheduledTask timeoutTask;
    private TransactionService service;
    protected Message request;
    protected Message response;

    public Transaction(TransactionType type, Header.Signal signal, String callId, TransactionService service) {
        this.type = type;
        this.state = TransactionState.INIT;
        this.signal = signal;
        this.callId = callId;

        this.service = service;
    }

    // Schedules the timeout that drops the transaction if no answer arrives in time.
    void start() {
        // PING waits shortDelayMs and every other signal waits backoffMs. Each call replaces
        // timeoutTask, and an earlier timer stays scheduled unless cancelTimeout ran first.
        timeoutTask = new ScheduledTask.TaskBuilder().
                setDelay(signal == Header.Signal.PING ? StackConfig.shortDelayMs : StackConfig.backoffMs).
                setWakeup(true).
                setTask(new Runnable() {
                    @Override
                    public void run() {
                        Transaction t;
                        // If a response already removed the entry, t is null here and the late
                        // timeout does nothing.
                        synchronized (service.transactions) {
                            t = service.transactions.remove(callId);
                        }
                        if (t != null) {
                            t.setState(TransactionState.TIMEOUT);
                        }
                    }
                }).build();

        service.stackManager.getAlarm().schedule(timeoutTask);
    }

    void setState(final TransactionState newState) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Example: from CALLING (1), COMPLETED (2) is accepted and reported, and a later
                // CALLING is dropped silently.
                if (newState.ordinal() > state.ordinal()) {
                    state = newState;
                    service.transactionListener.onTransactionChanged(Transaction.this);
                }
            }
        });
    }

    void cancelTimeout() {
        // The timer is captured now, so a later start that replaces timeoutTask does not change
        // which task this cancels.
        final ScheduledTask task = timeoutTask;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Once the state is TIMEOUT the timer has already fired, so the cancel is skipped.
                if (state != TransactionState.TIMEOUT) {
                    service.stackManager.getAlarm().cancel(task);
                }
            }
        });
    }

    public Header.Signal getSignal() {
        return signal;
    }

    public TransactionState getState() {
        return state;
    }

    public Message getRequest() {
        return request;
    }

    public Message getResponse() {
        return response;
    }

    public String getCallId() {
        return callId;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Transaction{");
        sb.append("mType=");
        sb.append(type);
        sb.append(", mState=");
        sb.append(state);
        sb.append(", mSignal=");
        sb.append(signal);
        sb.append(", mCallId='");
        sb.append(callId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public enum TransactionType {
        CLIENT,
        SERVER;
    }

    /**
     * Transaction.setState compares ordinals, so this order defines which moves are allowed.
     */
    public enum TransactionState {
        INIT,
        CALLING,
        COMPLETED,
        TIMEOUT;
    }
}
