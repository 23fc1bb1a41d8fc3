// Stand-in for the Meizu push SDK's MzPushMessageReceiver (SDK not available): a plain receiver
// that hands a registration (ACTION_REGISTER, extra EXTRA_PUSH_ID) or an unregistration
// (ACTION_UNREGISTER, extra EXTRA_SUCCESS) sent by a test or the host to the app's callbacks.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTER = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String ACTION_UNREGISTER = "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK";
    public static final String EXTRA_PUSH_ID = "pushId";
    public static final String EXTRA_SUCCESS = "success";

    /**
     * Only the two actions below reach a callback; this stub never calls onPushStatus,
     * onRegisterStatus or the other status callbacks, which the Meizu SDK's receiver calls with
     * the results of its requests.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REGISTER.equals(intent.getAction())) {
            onRegister(context, intent.getStringExtra(EXTRA_PUSH_ID));
        } else if (ACTION_UNREGISTER.equals(intent.getAction())) {
            onUnRegister(context, intent.getBooleanExtra(EXTRA_SUCCESS, false));
        }
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);
}
