// Stand-in for the Getui SDK's PushManager (SDK not available): initialize gives this device a client
// id, registerPushIntentService names the app's intent service; the host or a test pushes a message
// with hostPush, which starts that service (it must be declared in the manifest) with the message as
// GTIntentService.EXTRA_TRANSMIT. Receipts are kept in memory, where a test or the host can read them.
package com.igexin.sdk;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public final List<String> feedbacks = new ArrayList<String>();

    private String clientId;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    /** Starts the push connection in the app's push service (declared in the manifest). */
    public void initialize(Context context, Class<? extends Service> pushService) {
        declared(context, pushService);
        // The id is made up locally and never sent to onReceiveClientId, whereas the Getui SDK
        // gets it from its servers and reports it to the intent service.
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        declared(context, service);
        intentService = service;
    }

    /** This device's client id; null before initialize. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        // Only recorded in feedbacks and always true here; the Getui SDK sends the receipt to its
        // servers.
        feedbacks.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    // ---- host / test side ----

    /** Pushes a transparent message to this device: starts the app's intent service with it. */
    public Intent hostPush(Context context, String payload) {
        if (clientId == null || intentService == null) {
            throw new IllegalStateException("push not initialized by the app");
        }
        String id = UUID.randomUUID().toString();
        GTTransmitMessage message = new GTTransmitMessage("getui", "task-" + id, id,
                payload.getBytes(StandardCharsets.UTF_8), context.getPackageName(), clientId);
        Intent intent = new Intent(context, intentService).putExtra(GTIntentService.EXTRA_TRANSMIT, message);
        context.startService(intent);
        return intent;
    }

    private static void declared(Context context, Class<? extends Service> service) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, service), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("service not declared in the manifest: " + service.getName(), e);
        }
    }
}
