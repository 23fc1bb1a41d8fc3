/*
 * Runs request and response exchanges for AUTH, SUBSCRIBE and PING as CLIENT transactions. An
 * outgoing request gets a call id if it lacks one, is registered in the shared transaction map
 * with a timeout, and is then sent. The matching response removes the transaction, cancels its
 * timeout, stores the reply and completes it. Whichever of the response or the timeout removes the
 * entry first decides the outcome.
 */
package com.meizu.push.stack.transaction;

import android.text.TextUtils;

import com.google.protobuf.Message;
import com.meizu.push.common.log.Log2;
import com.meizu.push.stack.proto.Header;

class StandardProcessor implements Processor {
    private String tag = "StandardProcessor";
    private TransactionService service;

    public StandardProcessor(TransactionService transactionService) {
        service = transactionService;
    }

    @Override
    public boolean accepts(Header.Signal signal) {
        return signal == Header.Signal.AUTH || signal == Header.Signal.SUBSCRIBE || signal == Header.Signal.PING;
    }

    @Override
    public void onMessage(Header header, String callId, Message message) {
        // Incoming requests under these signals are ignored; only responses close a transaction.
        if (!header.isRequest()) {
            Transaction t;
            synchronized (service.transactions) {
                t = service.transactions.remove(callId);
            }

            if (t != null) {
                t.cancelTimeout();
                t.response = message;
                t.setState(Transaction.TransactionState.COMPLETED);
            } else {
                Log2.warn(tag, "auth with invalid callId");
            }
        }
    }

    @Override
    public void postProcess(final Header header, String callId, final Message message) {
        if (header.isRequest()) {
            // isEmpty covers both null and "". For PING the generator returns null, so the
            // transaction is keyed by null.
            if (TextUtils.isEmpty(callId)) {
                callId = service.idGenerator.nextCallId(header.getSignal());
            }

            final Transaction t = new Transaction(Transaction.TransactionType.CLIENT, header.getSignal(), callId, service);
            t.request = message;

            synchronized (service.transactions) {
                // On a duplicate id the request is neither tracked nor sent.
                if (service.transactions.containsKey(callId)) {
                    Log2.warn(tag, "repeated callId, discard it!");
                } else {
                    service.transactions.put(callId, t);
                    // The entry is stored and the timer armed before sending, so a response that
                    // arrives at once finds the transaction.
                    t.start();
                    t.setState(Transaction.TransactionState.CALLING);
                    service.connection.send(header, callId, message);
                }
            }
        }
    }
}
