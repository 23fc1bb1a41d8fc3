package net.dravator.brilenor.mvp.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dravator.xinhuasdk.push.GetuiIntentService;
import com.dravator.xinhuasdk.push.PushItem;
import com.google.gson.Gson;

import net.dravator.brilenor.app.config.MessageTags;
import net.dravator.brilenor.mvp.model.entity.notify.PushData;
import net.dravator.brilenor.mvp.model.holder.KeyValue;
import net.dravator.brilenor.mvp.ui.activity.MainActivity;
import net.dravator.brilenor.mvp.ui.activity.VideoCallActivity;

import org.simple.eventbus.EventBus;

/**
 * The app's Getui intent service. A pushed message has the shape of {@link PushData}; its kind is
 * told by the fields it fills and the status values the call screen sends:
 * <ul>
 * <li>channelId with pushType 1 or 2 (rtc/callBackPush: accepted, refused): the answer to a
 * call-back, handed to the calling screen ({@link MessageTags#callBackTag});</li>
 * <li>channelId with pushType 4 (rtc/updateStatus: ended): the other side hung up;</li>
 * <li>channelId otherwise: an incoming call, answered on the call screen;</li>
 * <li>anything else: a notification that opens the main screen.</li>
 * </ul>
 * The kinds above the last reach the screen in front; with no screen in front they too are a
 * notification.
 */
public class PushIntentService extends GetuiIntentService<PushIntentService.Item> {

    private static final int CALL_BACK_ACCEPTED = 1;
    private static final int CALL_BACK_REFUSED = 2;
    private static final int CALL_ENDED = 4;

    /**
     * A pushed message as pushed (the JSON of a {@link PushData}).
     */
    public static class Item extends PushItem {
        final String payload;

        Item(String payload, PushData data) {
            this.payload = payload;
            this.content = data.pushContent;
            this.showInActivity = !TextUtils.isEmpty(data.channelId);
        }

        PushData data() {
            return new Gson().fromJson(payload, PushData.class);
        }
    }

    @Override
    public Item parsePushItem(String data) {
        PushData pushData = new Gson().fromJson(data, PushData.class);
        return pushData == null ? null : new Item(data, pushData);
    }

    @Override
    public String getActivityClassName() {
        return MainActivity.class.getName();
    }

    @Override
    public void onPushItemInActivity(Activity activity, Item pushItem) {
        PushData data = pushItem.data();
        if (data.pushType == CALL_BACK_ACCEPTED || data.pushType == CALL_BACK_REFUSED) {
            EventBus.getDefault().post(data.pushType == CALL_BACK_ACCEPTED, MessageTags.callBackTag);
        } else if (data.pushType == CALL_ENDED) {
            EventBus.getDefault().post(new KeyValue(data.channelId, data.pushContent));
        } else {
            Intent intent = new Intent(activity, VideoCallActivity.class);
            intent.putExtra(VideoCallActivity.KEY_OBJECT_ID, data.objectId);
            intent.putExtra(VideoCallActivity.KEY_CHANNEL_ID, data.channelId);
            intent.putExtra(VideoCallActivity.KEY_IS_AUTOMATIC_PUSH, true);
            intent.putExtra(VideoCallActivity.KEY_IS_DO_CALL_BACK_STATUS, false);
            activity.startActivity(intent);
        }
    }
}
