/*
 * TCP implementation of Channel, built on a SocketChannel. connect records the remote address and
 * posts a task to the ReactService loop. That task opens the socket and connects it in blocking
 * mode with keep-alive and the channel's timeout. It then switches the socket to non-blocking and
 * records the local address, moving the state from INIT through CONNECTING to CONNECTED, or to
 * DISCONNECTED on any exception. read and write pass straight to the socket and treat a negative
 * result as DISCONNECTED.
 */
package com.meizu.push.stack.channel;

import com.meizu.push.base.Address;
import com.meizu.push.common.log.Log2;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.AbstractSelectableChannel;

public class TcpChannel extends Channel {
    private SocketChannel socket;

    public TcpChannel(ReactService service, ChannelListener listener) {
        super(service, listener);
        tag = "TcpChannel";
    }

    @Override
    public void connect(final Address address) {
        this.remoteAddress = address;
        Log2.info(tag, "connect to " + remoteAddress);

        reactService.post(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = SocketChannel.open();
                    setState(ChannelState.CONNECTING);

                    Socket s = socket.socket();
                    s.setKeepAlive(true);
                    // This connect blocks the loop thread for up to connectTimeout milliseconds,
                    // so other posted tasks and selector events wait until it finishes.
                    s.connect(new InetSocketAddress(remoteAddress.host, remoteAddress.port), connectTimeout);

                    // The socket must be non-blocking before registerInterest will register it
                    // with the selector.
                    socket.configureBlocking(false);

                    InetAddress inet = socket.socket().getLocalAddress();
                    localAddress = new Address(inet.getHostAddress(), socket.socket().getLocalPort());

                    setState(ChannelState.CONNECTED);
                } catch (Exception e) {
                    Log2.e(tag, "connect " + remoteAddress + " error!", e);
                    setState(ChannelState.DISCONNECTED);
                }
            }
        });
    }

    @Override
    public int read(ByteBuffer data) {
        // Starting at -1 means an exception, including a socket not opened yet, returns -1 and
        // marks the channel DISCONNECTED.
        int size = -1;

        try {
            size = socket.read(data);
        } catch (Exception e) {
            Log2.e(tag, "read data error! size = " + size, e);
        }

        // socket.read returns -1 when the peer has closed the stream; 0 means no bytes were
        // available and leaves the state unchanged.
        if (size < 0) {
            setState(ChannelState.DISCONNECTED);
        }

        return size;
    }

    @Override
    public int write(ByteBuffer data) {
        int size = -1;

        try {
            size = socket.write(data);
        } catch (Exception e) {
            Log2.e(tag, "write data error! size = " + size, e);
        }

        // In non-blocking mode a full send buffer gives 0, which is not treated as a failure.
        if (size < 0) {
            setState(ChannelState.DISCONNECTED);
        }

        return size;
    }

    @Override
    protected AbstractSelectableChannel getSelectableChannel() {
        return socket;
    }
}
