/*
 * Handles server-initiated push traffic. An incoming MSG_PUSH opens a SERVER transaction under its
 * call id. Each SERVER_MESSAGE for that id restarts the transaction's timeout and is handed to the
 * push listener. On the outgoing side, MSG_FIN removes and completes the transaction, and every
 * signal accepted here is then sent on the connection. Incoming MSG_SYNC, MSG_ACK and MSG_FIN
 * reach only the default branch.
 */
package com.meizu.push.stack.transaction;

import com.google.protobuf.Message;
import com.meizu.push.common.log.Log2;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.proto.PushMessage;

class PushProcessor implements Processor {
    private String tag = "PushProcessor";
    private TransactionService service;

    public PushProcessor(TransactionService transactionService) {
        service = transactionService;
    }

    @Override
    public boolean accepts(Header.Signal signal) {
        return signal == Header.Signal.MSG_PUSH || signal == Header.Signal.SERVER_MESSAGE
                || signal == Header.Signal.MSG_SYNC
                || signal == Header.Signal.MSG_ACK || signal == Header.Signal.MSG_FIN;
    }

    @Override
    public void onMessage(Header header, String callId, Message message) {
        switch (header.getSignal()) {
            case MSG_PUSH: {
                synchronized (service.transactions) {
                // A repeated MSG_PUSH is dropped, and the transaction already open keeps its
                // original timer.
                if (service.transactions.containsKey(callId)) {
                    Log2.warn(tag, "duplicated msg_push signal with callId " + callId);
                    return;
                }

                Transaction t = new Transaction(Transaction.TransactionType.SERVER, header.getSignal(), callId, service);
                // As in StandardProcessor, the map is accessed here while locking on it.
                t.start();
                service.transactions.put(callId, t);
                // The move to CALLING is applied later on the TaskExecutor.
                t.setState(Transaction.TransactionState.CALLING);
                }
                break;
            }

            case SERVER_MESSAGE: {
                Transaction t = service.transactions.get(callId);
                if (t == null) {
                    Log2.warn(tag, "server message with invalid callId");
                } else {
                    // restart the timeout for the ongoing push transaction
                    t.cancelTimeout();
                    // cancelTimeout has already captured the old timer, so replacing it here does
                    // not change which task gets cancelled.
                    t.start();
                }

                // The message is delivered even when no transaction matches the call id.
                if (message instanceof PushMessage.Message) {
                    service.pushListener.onServerMessage(callId, (PushMessage.Message) message);
                } else {
                    Log2.e(tag, "invalid proto type with Signal.SERVER_MESSAGE ");
                }
                break;
            }

            default: {
                Log2.warn(tag, "Invalid signal " + header.getSignal());
                break;
            }
        }
    }

    @Override
    public void postProcess(final Header header, final String callId, final Message message) {
        if (header.getSignal() == Header.Signal.MSG_FIN) {
            Transaction t;
            synchronized (service.transactions) {
                // Removing under the lock means only one of this code and the timeout task can get
                // the transaction, and only that one sets its final state.
                t = service.transactions.remove(callId);
            }
            if (t != null) {
                t.cancelTimeout();
                t.setState(Transaction.TransactionState.COMPLETED);
            }
        }

        // Sent whether or not a transaction was found, and for every accepted signal, not only
        // MSG_FIN.
        service.connection.send(header, callId, message);
    }
}
