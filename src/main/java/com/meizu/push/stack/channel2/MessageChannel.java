/*
 * Frames protobuf messages over a TCP Channel. send turns a Header plus a Message into a 6-byte
 * header followed by a NebulaMsg body and queues it. The inner ConnectionHandler writes that queue
 * out when the socket is writable and rebuilds incoming frames when it is readable. Outgoing
 * bodies are encrypted then compressed; incoming bodies are decompressed then decrypted, parsed by
 * signal and direction, and handed to the MessageCallback on the TaskExecutor. pendingQueue and
 * bufferPool can be touched both from send and from the selector callbacks, so each is accessed
 * only under its own lock. connect must run before send, since send and logPacket use the
 * connection.
 */
package com.meizu.push.stack.channel2;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.meizu.push.common.async.TaskExecutor;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.security.PermissionChecker;
import com.meizu.push.compress.CompressionHelper;
import com.meizu.push.crypto.CryptoHelper;
import com.meizu.push.stack.StackConfig;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.channel.ReactService;
import com.meizu.push.stack.channel.TcpChannel;
import com.meizu.push.stack.proto.AuthMessage;
import com.meizu.push.stack.proto.CtlClientMessage;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.proto.Nebula;
import com.meizu.push.stack.proto.PushMessage;
import com.meizu.push.stack.proto.SubscribeMessage;
import com.meizu.push.base.Address;
import android.util.Pair;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageChannel {
    /**
     * Collects one incoming frame across read events: headerBuffer fills first, then bodyBuffer up
     * to the length the header announces, and reset starts the next frame.
     */
    private PacketBuffer receiveBuffer;
    private Channel connection;
    private String logTag;
    private ReactService selector;
    /**
     * Frames waiting to be written, oldest first, each tagged with its msgId; the head stays
     * queued until it has been fully written.
     */
    private LinkedList<Pair<String, ByteBuffer>> pendingQueue;
    /**
     * Sent buffers kept for reuse; weak references let the garbage collector reclaim them, so send
     * skips entries that come back null.
     */
    private List<WeakReference<ByteBuffer>> bufferPool;
    private StateListener stateListener;
    private MessageCallback messageCallback;
    private ConnectionHandler connectionListener;

    public interface MessageCallback {
        void onMessage(Header header, String msgId, Message msg);
    }

    public interface StateListener {
        void onConnectionStateChanged(Channel.ChannelState state);
    }

    /**
     * Selector-side callbacks for the current TcpChannel; each reacts to one readiness or state
     * event using only the outer fields.
     */
    private class ConnectionHandler implements Channel.ChannelListener {
        @Override
        public void onStateChanged(Channel connection) {
            // The state is captured once so the posted task reports the state of this event even
            // if the channel changes before the task runs.
            final Channel.ChannelState state = connection.getState();

            if (state == Channel.ChannelState.CONNECTED) {
                // Drops any partial frame left from an earlier connection, so the first bytes read
                // are treated as a fresh header.
                receiveBuffer.reset();
            } else if (state == Channel.ChannelState.DISCONNECTED) {
                // Queued frames are discarded on disconnect rather than returned to the pool, so
                // nothing is resent on the next connection.
                synchronized (pendingQueue) {
                    pendingQueue.clear();
                }
            }

            if (stateListener != null) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        stateListener.onConnectionStateChanged(state);
                    }
                });
            }
        }

        @Override
        public void onReadable(Channel connection) {
            // Header phase runs only until all 6 header bytes are in; a read may return fewer, and
            // the next readable event continues filling.
            if (receiveBuffer.header == null && receiveBuffer.headerBuffer.hasRemaining()) {
                // A negative read result ends handling for this event and leaves the partial
                // header in place.
                if (connection.read(receiveBuffer.headerBuffer) < 0) {
                    return;
                }

                if (!receiveBuffer.headerBuffer.hasRemaining()) {
                    receiveBuffer.headerBuffer.flip();
                    receiveBuffer.header = new Header(receiveBuffer.headerBuffer);

                    int bodyLength = receiveBuffer.header.getLength();
                    // A bad marker or signal, or a body larger than bodyBuffer's current limit,
                    // cannot be framed, so the header is thrown away and reading restarts with the
                    // next bytes.
                    if (!receiveBuffer.header.isValid() || bodyLength > receiveBuffer.bodyBuffer.limit()) {
                        Log2.info(logTag, "receive invalid message, discard it!");
                        receiveBuffer.reset();
                        return;
                    }

                    // Limiting bodyBuffer to the announced length keeps reads from consuming bytes
                    // of the following frame; a length of 300 stops after 300 body bytes.
                    receiveBuffer.bodyBuffer.limit(bodyLength);
                }
            }

            // The read is skipped when the body is already complete, which is true at once for a
            // zero-length body, so such a frame is dispatched in the same event.
            if (receiveBuffer.header != null && (!receiveBuffer.bodyBuffer.hasRemaining() || connection.read(receiveBuffer.bodyBuffer) >= 0)) {
                if (!receiveBuffer.bodyBuffer.hasRemaining()) {
                    try {
                        receiveBuffer.bodyBuffer.flip();

                        final Header header = receiveBuffer.header;
                        Message msg = null;

                        String msgId = null;
                        byte[] body = null;

                        int bodyLength = receiveBuffer.bodyBuffer.limit();
                        if (bodyLength > 0) {
                            // The body is an envelope carrying the msgId and an optional payload;
                            // send built it by encrypting then compressing, so the steps here run
                            // in reverse order.
                            Nebula.NebulaMsg message = Nebula.NebulaMsg.parseFrom(ByteString.copyFrom(receiveBuffer.bodyBuffer));

                            msgId = message.getMsgid();

                            if (message.hasBody()) {
                                byte[] compressedBody = message.getBody().toByteArray();
                                byte[] payload = CompressionHelper.decompress(header.getCompressType(), compressedBody);
                                body = CryptoHelper.decrypt(header.getCryptoType(), payload);
                            }
                        }

                        // A frame without a body parses as an empty message, as protobuf reads
                        // zero bytes.
                        if (body == null) {
                            body = new byte[0];
                        }

                        // Only client-control and server-message requests and subscribe and auth
                        // responses are parsed; every other signal or direction leaves msg null,
                        // and the callback still fires with the header and msgId.
                        switch (header.getSignal()) {
                            case CONTROL_CLIENT:
                                if (header.isRequest()) {
                                    msg = CtlClientMessage.ControlClient.parseFrom(body);
                                }
                                break;
                            case SERVER_MESSAGE:
                                if (header.isRequest()) {
                                    msg = PushMessage.Message.parseFrom(body);
                                }
                                break;
                            case SUBSCRIBE:
                                if (!header.isRequest()) {
                                    msg = SubscribeMessage.SubscribeResponse.parseFrom(body);
                                }
                                break;
                            case AUTH:
                                if (!header.isRequest()) {
                                    msg = AuthMessage.AuthResponse.parseFrom(body);
                                }
                                break;
                            default:
                                break;
                        }

                        logPacket(false, header, msgId, msg);

                        // setMessageCallback must have been called before any frame arrives,
                        // because the task invokes the callback directly.
                        final String callId = msgId;
                        final Message responseMsg = msg;
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                messageCallback.onMessage(header, callId, responseMsg);
                            }
                        });
                    } catch (InvalidProtocolBufferException e) {
                        Log2.e(logTag, "parser message error!", e);
                    } finally {
                        // Resetting in finally means a frame that failed to parse is still
                        // dropped, and the next read starts at a new header.
                        receiveBuffer.reset();
                    }
                }
            }
        }

        @Override
        public void onWritable(Channel connection) {
            // Only the head is peeked under the lock; the write happens outside it, so send is not
            // held up during I/O.
            Pair<String, ByteBuffer> item = null;
            synchronized (pendingQueue) {
                if (pendingQueue.size() > 0) {
                    item = pendingQueue.peekFirst();
                }
            }
            if (item == null) {
                return;
            }
            ByteBuffer buffer = item.second;
            if (connection.write(buffer) < 0) {
                return;
            }
            // A partial write leaves the buffer at the head with its position advanced, so the
            // next writable event resumes where this one stopped.
            if (!buffer.hasRemaining()) {
                Log2.d(logTag, "send a package success!!");
                // clear resets position and limit, so a pooled buffer is ready for the next put in
                // send.
                buffer.clear();
                synchronized (bufferPool) {
                    bufferPool.add(new WeakReference<ByteBuffer>(buffer));
                }
                synchronized (pendingQueue) {
                    pendingQueue.removeFirst();
                    if (pendingQueue.size() == 0) {
                        // Once the queue is empty, interest drops back to OP_READ so the selector
                        // stops signalling writability; send adds OP_WRITE again.
                        connection.registerInterest(SelectionKey.OP_READ);
                    }
                }
            }
        }
    }

    /**
     * Creates no connection, because connect does that; the tag is also the key under which
     * PermissionChecker gates connect.
     */
    public MessageChannel(ReactService selector) {
        logTag = "PushChannel";
        this.selector = selector;
        pendingQueue = new LinkedList<Pair<String, ByteBuffer>>();
        bufferPool = new ArrayList<WeakReference<ByteBuffer>>();
        receiveBuffer = new PacketBuffer();
        connectionListener = new ConnectionHandler();
        PermissionChecker.register(logTag, 4);
    }

    /**
     * Logs Tx or Rx with both endpoints, the header, msgId and message; it reads the connection's
     * addresses, so connect must have run first.
     */
    private void logPacket(boolean isSend, Header header, String msgId, Message msg) {
        String flag = isSend ? "Tx" : "Rx";
        String direction = isSend ? " ---> " : " <--- ";
        String log = connection.getLocalAddress() + direction + connection.getRemoteAddress() + "\n"
                + "{ " + header + ";\n"
                + "\t callId { " + msgId + " };\n"
                + "\t message { " + msg + " } }";
        Log2.info(flag, log);
    }

    public void close() {
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Opens a new TcpChannel only when there is none or the old one is CLOSED, and only if
     * PermissionChecker allows this tag; otherwise the call does nothing.
     */
    public void connect(Address address) {
        if (connection == null || connection.getState() == Channel.ChannelState.CLOSED) {
            if (PermissionChecker.isAllowed(logTag)) {
                connection = new TcpChannel(selector, connectionListener);
                connection.connect(address);
            }
        }
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    /**
     * Builds a frame into a pooled or new 4160-byte buffer, queues it and turns on write interest
     * so that onWritable sends it.
     */
    public void send(Header header, String msgId, Message msg) {
        ByteBuffer buffer = null;
        synchronized (bufferPool) {
            // Takes pooled entries from the front until one is still alive; cleared references are
            // discarded along the way.
            while (bufferPool.size() > 0) {
                buffer = bufferPool.remove(0).get();
                if (buffer != null) break;
            }
        }
        if (buffer == null) {
            buffer = ByteBuffer.allocate(0x1040);
        }
        byte[] contents;
        if (msg == null) {
            // With no message, the frame is just the header bytes as given, with no body and no
            // length update.
            contents = header.getContents();
        } else {
            // Compression is tried only for messages over 100 serialized bytes: an 80-byte message
            // goes out with NONE, and a 150-byte one with SNAPPY when compressEnabled is set.
            header.setCompressType(StackConfig.compressEnabled && msg.getSerializedSize() > 100 ? CompressionHelper.CompressType.SNAPPY : CompressionHelper.CompressType.NONE);
            if (StackConfig.cryptoEnabled) {
                // AUTH frames use CRYPTO_NO_KEY and all others use CRYPTO1_WITH_KEY; with crypto
                // disabled, the header keeps whatever crypto type it already had.
                header.setCryptoType(header.getSignal() == Header.Signal.AUTH ? CryptoHelper.CryptoType.CRYPTO_NO_KEY : CryptoHelper.CryptoType.CRYPTO1_WITH_KEY);
            }

            Nebula.NebulaMsg.Builder nebulaMessage = Nebula.NebulaMsg.newBuilder();
            nebulaMessage.setMsgid(msgId);

            byte[] encrypted = CryptoHelper.encrypt(header.getCryptoType(), msg.toByteArray());
            byte[] payload = CompressionHelper.compress(header.getCompressType(), encrypted);

            // keep the compressed body only if it is actually smaller
            if (payload.length < encrypted.length) {
                nebulaMessage.setBody(ByteString.copyFrom(payload));
            } else {
                // Setting the header back to NONE tells the receiver not to decompress the
                // uncompressed bytes sent instead.
                header.setCompressType(CompressionHelper.CompressType.NONE);
                nebulaMessage.setBody(ByteString.copyFrom(encrypted));
            }
            contents = nebulaMessage.build().toByteArray();
            // 4154 body bytes plus the 6-byte header fill the 4160-byte (0x1040) buffer exactly,
            // so any larger body would not fit, and such a message is dropped with a warning.
            if (contents.length > 4154) {
                Log2.warn(logTag, "package too big!!");
                return;
            } else {
                header.setLength(contents.length);
                // The header goes in first with the final length, and the body follows it at the
                // put below.
                buffer.put(header.getContents());
            }
        }
        buffer.put(contents);
        buffer.flip();
        synchronized (pendingQueue) {
            pendingQueue.add(new Pair<String, ByteBuffer>(msgId, buffer));
        }
        logPacket(true, header, msgId, msg);
        // Adding OP_WRITE makes the selector call onWritable, which writes the queued frame.
        connection.registerInterest(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
    }
}
