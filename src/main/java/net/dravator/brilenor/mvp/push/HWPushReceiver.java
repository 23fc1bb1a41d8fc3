/*
 * Huawei push receiver that saves each new token through SpUtils under the key HWPush_token and
 * logs incoming push messages as text.
 */
package net.dravator.brilenor.mvp.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.dravator.xinhuasdk.utils.SpUtils;

public class HWPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        extras.getString("belongId");
        SpUtils.put(context, "HWPush_token", token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // The bytes are decoded with the platform default charset before logging, and the method
        // then returns false.
        String content = new String(msg);
        Log.e("pushMsg", "onPushMsg: " + content);
        return false;
    }

}
