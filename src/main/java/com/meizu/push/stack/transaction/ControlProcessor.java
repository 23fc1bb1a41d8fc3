/*
 * Handles CONTROL_CLIENT signals. Incoming ControlClient messages go straight to the push listener
 * with no transaction, and postProcess does nothing for outgoing ones.
 */
package com.meizu.push.stack.transaction;

import com.google.protobuf.Message;
import com.meizu.push.stack.proto.CtlClientMessage;
import com.meizu.push.stack.proto.Header;

class ControlProcessor implements Processor {
    private TransactionService service;

    public ControlProcessor(TransactionService transactionService) {
        service = transactionService;
    }

    @Override
    public boolean accepts(Header.Signal signal) {
        return Header.Signal.CONTROL_CLIENT == signal;
    }

    @Override
    public void onMessage(Header header, String callId, Message message) {
        // A message of any other type under this signal is ignored without a log entry.
        if (message instanceof CtlClientMessage.ControlClient) {
            service.pushListener.onControlClient((CtlClientMessage.ControlClient) message);
        }
    }

    @Override
    public void postProcess(Header header, String callId, Message message) {
    }
}
