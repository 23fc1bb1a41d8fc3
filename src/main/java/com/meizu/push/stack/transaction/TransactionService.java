/*
 * Routes protobuf messages between the connection and the processors that keep per-call
 * transactions. Outgoing messages enter through dispatch and go to postProcess of the first
 * processor whose accepts matches the header's signal. Incoming messages arrive through the
 * Receiver, registered as the connection's callback, and go to that processor's onMessage. The
 * transactions map, keyed by call id, is shared with the processors and with Transaction timeouts,
 * and each removal from it synchronizes on the map. Nothing is routed before start installs the
 * processors or after stop clears them.
 */
package com.meizu.push.stack.transaction;

import android.content.SharedPreferences;

import com.google.protobuf.Message;
import com.meizu.push.core.Service2;
import com.meizu.push.common.log.Log2;
import com.meizu.push.stack.StackManager;
import com.meizu.push.stack.channel2.MessageChannel;
import com.meizu.push.stack.proto.CtlClientMessage;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.proto.PushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionService implements Service2 {
    private String tag = "TransactionService";

    /**
     * A plain HashMap, so code that changes it locks on the map itself.
     */
    protected final Map<String, Transaction> transactions;
    protected StackManager stackManager;
    protected SharedPreferences preferences;
    protected MessageChannel connection;
    protected TransactionListener transactionListener;
    protected MessageListener pushListener;
    protected CallIdGenerator idGenerator;

    /**
     * Only the first matching processor is used; the three installed here claim disjoint signals,
     * so their order does not change routing.
     */
    private List<Processor> processors;

    private Receiver receiver;

    public TransactionService(StackManager stackManager, SharedPreferences preferences,
                              MessageChannel connection, TransactionListener transactionListener, MessageListener pushListener) {
        this.stackManager = stackManager;
        this.preferences = preferences;
        this.connection = connection;
        this.transactionListener = transactionListener;
        this.pushListener = pushListener;

        transactions = new HashMap<>();
        processors = new ArrayList<>();

        receiver = new Receiver();
        // The callback is live from construction, but messages that arrive before start find no
        // processor and are only logged.
        connection.setMessageCallback(receiver);

        idGenerator = new CallIdGenerator();
    }

    public void dispatch(Header header, String callId, Message protoMessage) {
        for (Processor processor : processors) {
            if (processor.accepts(header.getSignal())) {
                processor.postProcess(header, callId, protoMessage);
                return;
            }
        }

        Log2.warn(tag, "send no processor process " + header.getSignal());
    }

    @Override
    public void start() {
        processors.add(new StandardProcessor(this));
        processors.add(new PushProcessor(this));
        processors.add(new ControlProcessor(this));
    }

    @Override
    public void stop() {
        processors.clear();
    }

    /**
     * Removes the entry and cancels its timer without changing its state, so the transaction
     * listener gets no notification.
     */
    public void cancelTransaction(String callId) {
        synchronized (transactions) {
            Transaction t = transactions.remove(callId);
            if (t != null) {
                t.cancelTimeout();
            }
        }
    }

    public interface TransactionListener {
        void onTransactionChanged(Transaction transaction);
    }

    public interface ClientListener {
        void onControlClient(CtlClientMessage.ControlClient message);
    }

    public interface ServerMessageListener {
        void onServerMessage(String callId, PushMessage.Message message);
    }

    public interface MessageListener extends ClientListener, ServerMessageListener {
    }

    private class Receiver implements MessageChannel.MessageCallback {
        @Override
        public void onMessage(Header header, String callId, Message protoMessage) {
            for (Processor processor : processors) {
                if (processor.accepts(header.getSignal())) {
                    processor.onMessage(header, callId, protoMessage);
                    return;
                }
            }

            Log2.warn(tag, "onReceive no processor process " + header.getSignal());
        }
    }

    class CallIdGenerator {
        private int counter = 0;

        // PING carries no call id; other ids are hex counters wrapping after 0xFFFF.
        public String nextCallId(Header.Signal signal) {
            if (signal == Header.Signal.PING) {
                return null;
            }

            // Example: counter 0xFFFF increments to 0x10000, which exceeds the limit and resets to
            // 1. Ids therefore run from "1" to "ffff" in lowercase hex with no padding, and "0" is
            // never used.
            if (++counter > 0xFFFF) {
                counter = 1;
            }

            return Integer.toHexString(counter);
        }
    }
}
