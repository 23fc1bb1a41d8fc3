/*
 * Handler contract: accepts claims signals, onMessage takes incoming messages, postProcess
 * outgoing ones.
 */
package com.meizu.push.stack.transaction;

import com.google.protobuf.Message;
import com.meizu.push.stack.channel2.MessageChannel;
import com.meizu.push.stack.proto.Header;

interface Processor extends MessageChannel.MessageCallback {
    boolean accepts(Header.Signal signal);

    void postProcess(Header header, String callId, Message message);
}
