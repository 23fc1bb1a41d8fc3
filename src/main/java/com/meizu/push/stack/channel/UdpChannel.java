/*
 * UDP implementation of Channel, built on a DatagramChannel, with the same flow as TcpChannel.
 * connect posts a task to the ReactService loop that opens the channel, connects it to the remote
 * address, makes it non-blocking and records the local address. Connecting a datagram channel
 * sends no packets. It only fixes the peer, so that read and write can be used. The state goes to
 * CONNECTED unless an exception sends it to DISCONNECTED.
 */
package com.meizu.push.stack.channel;

import com.meizu.push.base.Address;
import com.meizu.push.common.log.Log2;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.spi.AbstractSelectableChannel;

public class UdpChannel extends Channel {
    private DatagramChannel datagramChannel;

    public UdpChannel(ReactService service, ChannelListener listener) {
        super(service, listener);
        tag = "UdpChannel";
    }

    @Override
    public void connect(final Address address) {
        this.remoteAddress = address;

        reactService.post(new Runnable() {
            @Override
            public void run() {
                try {
                    datagramChannel = DatagramChannel.open();
                    setState(ChannelState.CONNECTING);

                    // No timeout is applied here because a datagram connect has no handshake to
                    // wait for.
                    datagramChannel.connect(new InetSocketAddress(remoteAddress.host, remoteAddress.port));

                    datagramChannel.configureBlocking(false);

                    InetAddress inet = datagramChannel.socket().getLocalAddress();
                    localAddress = new Address(inet.getHostAddress(), datagramChannel.socket().getLocalPort());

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
        // Starting at -1 means an exception, including a channel not opened yet, returns -1 and
        // marks the channel DISCONNECTED.
        int size = -1;

        try {
            // Each read takes one datagram. Bytes that do not fit in the buffer's remaining space
            // are discarded, and 0 means no datagram was waiting.
            size = datagramChannel.read(data);
        } catch (Exception e) {
            Log2.e(tag, "read data error! size = " + size, e);
        }

        if (size < 0) {
            setState(ChannelState.DISCONNECTED);
        }

        return size;
    }

    @Override
    public int write(ByteBuffer data) {
        int size = -1;

        try {
            // A datagram is sent whole or not at all, so in non-blocking mode this returns either
            // the full size or 0.
            size = datagramChannel.write(data);
        } catch (Exception e) {
            Log2.e(tag, "write data error! size = " + size, e);
        }

        if (size < 0) {
            setState(ChannelState.DISCONNECTED);
        }

        return size;
    }

    @Override
    protected AbstractSelectableChannel getSelectableChannel() {
        return datagramChannel;
    }
}
