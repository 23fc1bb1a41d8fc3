/*
 * Base class for non-blocking network channels that are driven by a ReactService loop. Subclasses
 * open their selectable channel inside a task posted to that loop. The loop then calls
 * notifyReadable or notifyWritable, and both forward to the ChannelListener. close and
 * registerInterest also run as posted tasks, so selector registration and cancellation happen on
 * the loop's thread. Every state change goes through setState, which applies it on the
 * TaskExecutor and reports each accepted change through onStateChanged.
 */
package com.meizu.push.stack.channel;

import com.meizu.push.base.Address;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.async.TaskExecutor;
import com.meizu.push.stack.StackConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.spi.AbstractSelectableChannel;

public abstract class Channel {
    /**
     * Used as the log tag; each subclass overwrites it in its constructor.
     */
    protected String tag = "Channel";
    protected ChannelState state;
    /**
     * Taken from StackConfig.timeoutMs at construction; TcpChannel passes it to Socket.connect as
     * a millisecond timeout.
     */
    protected int connectTimeout;
    /**
     * Filled in only after a subclass's connect task succeeds, so it stays null before that and
     * after a failed connect.
     */
    protected Address localAddress;
    /**
     * Set as soon as connect is called, before the posted task runs, so logs can name the peer
     * even when connecting fails.
     */
    protected Address remoteAddress;

    protected ChannelListener listener;
    protected ReactService reactService;

    public Channel(ReactService service, ChannelListener listener) {
        state = ChannelState.INIT;
        connectTimeout = StackConfig.timeoutMs;

        this.reactService = service;
        this.listener = listener;
    }

    /**
     * Returns null until the subclass's connect task has opened the channel; close checks for
     * that.
     */
    protected abstract AbstractSelectableChannel getSelectableChannel();

    protected void notifyReadable() {
        listener.onReadable(this);
    }

    protected void notifyWritable() {
        listener.onWritable(this);
    }

    public Address getLocalAddress() {
        return localAddress;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public ChannelState getState() {
        return state;
    }

    public abstract void connect(Address address);

    public abstract int read(ByteBuffer data);

    public abstract int write(ByteBuffer data);

    /**
     * Asynchronous: the work happens later on the ReactService thread, so the channel may still be
     * open when this returns.
     */
    public void close() {
        reactService.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (state != ChannelState.CLOSED) {
                        AbstractSelectableChannel channel = getSelectableChannel();
                        if (channel != null) {
                            // The key is cancelled before the channel is closed so the selector
                            // stops reporting it to this channel.
                            SelectionKey key = channel.keyFor(reactService.selector);
                            if (key != null) {
                                key.cancel();
                            }

                            channel.close();
                        }
                    }
                } catch (IOException e) {
                    Log2.e(tag, "close channel " + remoteAddress + " exception!", e);
                }

                // Reached even when closing threw, so the state always ends up CLOSED; repeating
                // close posts CLOSED again, which setState ignores.
                setState(ChannelState.CLOSED);
            }
        });
    }

    // States only move forward; a lower or equal state is ignored.
    protected void setState(final ChannelState state) {
        // The change is applied on the TaskExecutor, so getState can still return the old value
        // right after this call.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Example: with CONNECTED (ordinal 2) applied, DISCONNECTED (3) is accepted, but a
                // late CONNECTING (1) is dropped without notifying the listener.
                if (state.ordinal() > Channel.this.state.ordinal()) {
                    Channel.this.state = state;
                    listener.onStateChanged(Channel.this);
                }
            }
        });
    }

    /**
     * interest is a SelectionKey operation mask. Registering again replaces the interest set and
     * attaches this channel, which ReactService casts back from the key.
     */
    public void registerInterest(final int interest) {
        reactService.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skipped while the channel is still blocking, that is, before the connect
                    // task has called configureBlocking(false).
                    if (!getSelectableChannel().isBlocking()) {
                        getSelectableChannel().register(reactService.selector, interest, Channel.this);
                    }
                } catch (Exception e) {
                    Log2.e(tag, "interestOpts " + interest, e);
                    setState(ChannelState.DISCONNECTED);
                }
            }
        });
    }

    /**
     * setState relies on the declaration order, so a new constant must go where its ordinal gives
     * the right forward order.
     */
    public enum ChannelState {
        INIT,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        CLOSED;
    }

    public interface ChannelListener {
        void onStateChanged(Channel channel);

        void onReadable(Channel channel);

        void onWritable(Channel channel);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Channel{mTag='");
        sb.append(tag);
        sb.append("', mState=");
        sb.append(state);
        sb.append(", mConnectTimeout=");
        sb.append(connectTimeout);
        sb.append(", mLocalAddress=");
        sb.append(localAddress);
        sb.append(", mRemoteAddress=");
        sb.append(remoteAddress);
        sb.append('}');
        return sb.toString();
    }
}
