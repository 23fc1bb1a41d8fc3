// Stand-in for the push server (the real one can't be had): a TCP server on 127.0.0.1 speaking the
// stack's own frames (com.meizu.push Header + Nebula envelope + proto bodies). It challenges and
// checks the MD5_MEIZU token of the devices the caller adds (device id -> serial), keeps the
// subscriptions, answers pings, and pushes messages to subscribed, authenticated connections
// (MSG_PUSH, then SERVER_MESSAGE once the client syncs).
package pushserver;

import com.google.protobuf.ByteString;
import com.meizu.push.common.util.Hashes;
import com.meizu.push.compress.CompressionHelper;
import com.meizu.push.crypto.CryptoHelper;
import com.meizu.push.stack.proto.AuthMessage;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.proto.Nebula;
import com.meizu.push.stack.proto.PushMessage;
import com.meizu.push.stack.proto.SubscribeMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each accepted socket gets its own daemon thread, which reads a fixed-length Header, then a frame
 * of the length the header gives, and unpacks the Nebula body by decompressing and then decrypting
 * it before passing it to onFrame. onFrame and the public push methods share one lock over the
 * device serials, the subscriptions, the pending messages and the counters, and every challenge
 * uses the single nonce made when the server is created. The calls must come in order: addDevice
 * before the device authenticates, start before address, and a successful AUTH before SUBSCRIBE is
 * accepted or any push reaches the connection. push stores the message under a new call id and
 * sends MSG_PUSH with no body; the body goes out only when that call's MSG_SYNC arrives, and
 * MSG_FIN drops it. A read error closes the socket and removes the connection from the list.
 */
public class PushServer {
    private static final String REALM = "push.loopback";
    private final String nonce = Long.toHexString(System.nanoTime());
    private final Map<String, String> serials = new HashMap<String, String>();
    private final Map<String, Set<String>> subscriptions = new HashMap<String, Set<String>>();
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private final Map<String, PushMessage.Message> pending = new HashMap<String, PushMessage.Message>();
    /** What the server saw: "auth ok <device>", "auth refused <device>", "ping", "fin <callId>". */
    public final List<String> log = new CopyOnWriteArrayList<String>();
    private ServerSocket serverSocket;
    private int callIds;
    private int seq;

    public synchronized void addDevice(String deviceId, String serial) {
        serials.put(deviceId, serial);
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Connection c = new Connection(serverSocket.accept());
                        connections.add(c);
                        Thread t = new Thread(c, "push-server-conn");
                        t.setDaemon(true);
                        t.start();
                    }
                } catch (IOException closed) {
                }
            }
        }, "push-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** "host:port", the value StackConfig.serverHost takes. */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        dropConnections();
    }

    public void dropConnections() {
        for (Connection c : connections) {
            c.close();
        }
    }

    /** Pushes a notification to every authenticated connection subscribed to appId. */
    public synchronized int push(String appId, String title, String content) throws IOException {
        return push(appId, title, content, true);
    }

    /**
     * As push; unless last, the message asks for MSG_ACK and its call ("s" + the push's number)
     * stays open for the further parts pushPart sends.
     */
    public synchronized int push(String appId, String title, String content, boolean last) throws IOException {
        PushMessage.Message message = message(appId, title, content, last);
        int sent = 0;
        for (Connection c : connections) {
            Set<String> apps = subscriptions.get(c.deviceId);
            if (c.deviceId != null && apps != null && apps.contains(appId)) {
                String callId = "s" + (++callIds);
                pending.put(callId, message);
                c.send(Header.Signal.MSG_PUSH, true, callId, null);
                sent++;
            }
        }
        return sent;
    }

    /** Sends the open call callId a further part of its message (SERVER_MESSAGE); the last one ends it. */
    public synchronized void pushPart(String callId, String appId, String title, String content, boolean last)
            throws IOException {
        PushMessage.Message message = message(appId, title, content, last);
        for (Connection c : connections) {
            Set<String> apps = subscriptions.get(c.deviceId);
            if (c.deviceId != null && apps != null && apps.contains(appId)) {
                c.send(Header.Signal.SERVER_MESSAGE, true, callId, message);
            }
        }
    }

    private PushMessage.Message message(String appId, String title, String content, boolean last) {
        PushMessage.NotifyBody body = PushMessage.NotifyBody.newBuilder().setTitle(title).setContent(content).build();
        return PushMessage.Message.newBuilder()
                .addContent(PushMessage.Message.Content.newBuilder()
                        .setType(PushMessage.Message.Content.Type.ePushMessage)
                        .setAccount(appId).setSeq(++seq).setBody(body.toByteString()))
                .setFlag(last ? PushMessage.Message.Flag.MESSAGE_END : PushMessage.Message.Flag.MESSAGE_ACK)
                .build();
    }

    /** The token the stack computes for MD5_MEIZU (auth version 8 and above shorten it). */
    static String expectedToken(String deviceId, String serial, String nonce, int version) {
        String first = Hashes.md5((deviceId + ":" + REALM + ":" + serial).getBytes());
        String token = Hashes.md5((first + ":" + deviceId + ":" + REALM + ":" + serial + ":" + nonce).getBytes());
        if (version < 8) {
            return token;
        }
        long hash = 0;
        for (byte b : token.getBytes()) {
            hash = hash * 31 + b;
        }
        char[] buf = new char[16];
        for (int j = buf.length; j > 0; ) {
            buf[--j] = Hashes.HEX_DIGITS[(int) hash & 0xF];
            hash >>>= 4;
        }
        return new String(buf);
    }

    private synchronized void onFrame(Connection c, Header header, String callId, byte[] body) throws IOException {
        switch (header.getSignal()) {
            case AUTH: {
                AuthMessage.AuthRequest request = AuthMessage.AuthRequest.parseFrom(body);
                String serial = serials.get(request.getUid());
                AuthMessage.AuthResponse.Builder response = AuthMessage.AuthResponse.newBuilder();
                if (serial != null && request.getToken().equals(
                        expectedToken(request.getUid(), serial, nonce, header.getVersion()))) {
                    c.deviceId = request.getUid();
                    log.add("auth ok " + c.deviceId);
                    response.setStatus(200);
                } else {
                    // the challenge; a client that already holds it and still fails is refused
                    log.add(request.hasToken() ? "auth refused " + request.getUid() : "auth challenge");
                    response.setStatus(401).setRealm(REALM).setNonce(nonce);
                }
                c.send(Header.Signal.AUTH, false, callId, response.build());
                break;
            }
            case SUBSCRIBE: {
                SubscribeMessage.SubscribeRequest request = SubscribeMessage.SubscribeRequest.parseFrom(body);
                SubscribeMessage.SubscribeResponse.Builder response = SubscribeMessage.SubscribeResponse.newBuilder()
                        .setUnsubFlag(request.getUnsubFlag());
                if (c.deviceId == null) {
                    response.setStatus(401);
                } else {
                    Set<String> apps = subscriptions.get(c.deviceId);
                    if (apps == null) {
                        apps = new LinkedHashSet<String>();
                        subscriptions.put(c.deviceId, apps);
                    }
                    response.setStatus(200);
                    for (String app : request.getAppList()) {
                        if (request.getUnsubFlag()) {
                            apps.remove(app);
                        } else {
                            apps.add(app);
                        }
                        response.addContent(SubscribeMessage.SubscribeResponse.Content.newBuilder()
                                .setApp(app).setStatus(200).setPushid(c.deviceId + "/" + app));
                    }
                }
                c.send(Header.Signal.SUBSCRIBE, false, callId, response.build());
                break;
            }
            case PING:
                log.add("ping");
                c.send(Header.Signal.PING, false, null, null);
                break;
            case MSG_SYNC: {
                PushMessage.Message message = pending.get(callId);
                if (message != null) {
                    c.send(Header.Signal.SERVER_MESSAGE, true, callId, message);
                }
                break;
            }
            case MSG_FIN:
                pending.remove(callId);
                log.add("fin " + callId);
                break;
            default:
                break;
        }
    }

    public synchronized List<String> subscriptionsOf(String deviceId) {
        Set<String> apps = subscriptions.get(deviceId);
        return apps == null ? new ArrayList<String>() : new ArrayList<String>(apps);
    }

    private class Connection implements Runnable {
        private final Socket socket;
        private volatile String deviceId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[Header.LENGTH];
                while (true) {
                    in.readFully(head);
                    Header header = new Header(ByteBuffer.wrap(head));
                    byte[] frame = new byte[header.getLength()];
                    in.readFully(frame);
                    String callId = null;
                    byte[] body = new byte[0];
                    if (frame.length > 0) {
                        Nebula.NebulaMsg nebula = Nebula.NebulaMsg.parseFrom(frame);
                        callId = nebula.getMsgid();
                        byte[] payload = CompressionHelper.decompress(header.getCompressType(), nebula.getBody().toByteArray());
                        body = CryptoHelper.decrypt(header.getCryptoType(), payload);
                    }
                    onFrame(this, header, callId, body);
                }
            } catch (IOException e) {
                close();
            }
        }

        synchronized void send(Header.Signal signal, boolean request, String callId,
                               com.google.protobuf.Message message) throws IOException {
            Header header = new Header().setSignal(signal).setRequest(request);
            byte[] frame = new byte[0];
            if (callId != null) {
                Nebula.NebulaMsg.Builder nebula = Nebula.NebulaMsg.newBuilder().setMsgid(callId);
                if (message != null) {
                    nebula.setBody(ByteString.copyFrom(message.toByteArray()));
                }
                frame = nebula.build().toByteArray();
            }
            header.setLength(frame.length);
            OutputStream out = socket.getOutputStream();
            out.write(header.getContents());
            out.write(frame);
            out.flush();
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
