// Stand-in for the Getui SDK's PushManager (SDK not available): receipts are kept in memory,
// where a test or the host can read them.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public final List<String> feedbacks = new ArrayList<String>();

    public static PushManager getInstance() {
        return instance;
    }

    /** Set once the app has started the push service. */
    public boolean initialized;

    public void initialize(Context context) {
        initialized = true;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedbacks.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }
}
