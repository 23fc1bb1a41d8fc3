/*
 * Sends each SDK event to every registered Android Handler. The eagerly created singleton keeps a
 * list of handlers, and each send posts one Message per handler, so each handler processes the
 * event on its own looper thread after the call returns.
 */
package com.cydarex.qkrecorduploadsdk.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.LinkedList;
import java.util.List;

public final class MessageDispatcher {
    private static MessageDispatcher instance = new MessageDispatcher();
    /**
     * A list, so a handler added twice gets every message twice, and removeHandler removes one
     * entry per call.
     */
    private List<Handler> handlers = new LinkedList<Handler>();

    private MessageDispatcher() {}

    public static MessageDispatcher getInstance() {
        return instance;
    }

    public synchronized void sendEmptyMessage(int what) {
        for (Handler handler : this.handlers)
            try {
                handler.sendEmptyMessage(what);
            } catch (Exception e) {
                Logger2.error(e);
            }
    }

    public synchronized void sendMessage(int what, Bundle data) {
        // Like sendEmptyMessage this method is synchronized, so registering a handler waits until
        // delivery has finished.
        for (Handler handler : this.handlers)
            try {
                // A new Message is built for each handler because a Message object can be queued
                // only once at a time.
                Message msg = new Message();
                msg.what = what;
                msg.setData(data);
                handler.sendMessage(msg);
            } catch (Exception e) {
                Logger2.error(e);
            }
    }

    public synchronized void addHandler(Handler handler) {
        if (handler == null) {
            Logger2.warn("msgHandle == null");
            return;
        }
        this.handlers.add(handler);
    }

    public synchronized void removeHandler(Handler handler) {
        if (handler == null) {
            Logger2.warn("msgHandle == null");
            return;
        }
        this.handlers.remove(handler);
    }
}
