/*
 * Receives push callbacks from the Getui SDK and turns each transmitted payload into either a
 * system notification or a call into the activity that is in the foreground. onCreate picks one of
 * four notification channels from the sound and vibrate hooks and the silent hours, and keeps its
 * id in channelId; showNotification later hands that id to the builder, so onCreate must run
 * before any notification is built. For each message, onReceiveMessageData sends a feedback
 * receipt, decodes the bytes, asks the subclass's parsePushItem for an item and then routes it.
 * Subclasses supply the parser and the target activity, and may override the sound and vibrate
 * hooks and onPushItemInActivity.
 */
package com.dravator.xinhuasdk.push;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.HBaseApplication;
import com.dravator.xinhuasdk.utils.SpUtils;

import log.util.DebugLog;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

/**
 * 处理个推业务的基类service
 * <p>点击解析云平台推送下来的通知应该继承这个类，而不是直接继承GTIntentService<p/>
 */
public abstract class GetuiIntentService<T extends PushItem> extends GTIntentService {

    public static final String LOG_TAG = GetuiPushService.class.getName();

    /**
     * Keys under which showNotification puts the item, task id and message id into the tap intent;
     * the target activity must read them back with the same keys.
     */
    public static final String EXTRA_PUSH_ITEM = "KEY_PUSH_ITEM";
    public static final String EXTRA_TASK_ID = "KEY_TASK_ID";
    public static final String EXTRA_MESSAGE_ID = "KEY_MESSAGE_ID";

    /**
     * Action id passed to sendFeedbackMessage for every transmit message received.
     */
    public static final int FEEDBACK_ACTION_ID = 90001;
    public static final int ACTION_ID_ALT = 90002;

    /**
     * Suffixes appended to the package name to form channel ids, one per sound/vibrate
     * combination, because an app cannot change a channel's sound or vibration once it has been
     * created.
     */
    public static final String CHANNEL_STANDARD = "standard";
    public static final String CHANNEL_BELL = "bell";
    public static final String CHANNEL_VIBRATE = "vibrate";
    public static final String CHANNEL_ALL_MUTE = "allMute";
    /**
     * Names shown to the user in system settings, paired one-to-one with the suffixes above.
     */
    public static final String STANDARD_CHANNEL_NAME = "重要通知";
    public static final String BELL_CHANNEL_NAME = "响铃通知";
    public static final String VIBRATE_CHANNEL_NAME = "震动通知";
    public static final String ALL_MUTE_CHANNEL_NAME = "静默通知";

    protected NotificationManager notificationManager;
    /**
     * Replaced with a time-based value on each showNotification call, so this starting value is
     * never used as an id.
     */
    protected int notificationId = 1000;
    /**
     * Set only by createChannel on API 26 and later; on older devices it stays null and
     * NotificationCompat ignores the channel id.
     */
    protected String channelId;

    /**
     * Alternating durations in milliseconds that start with a delay: wait 200, vibrate 200, wait
     * 200, vibrate 200. The channel and the builder both use it.
     */
    protected long[] vibratePattern = new long[]{200, 200, 200, 200};

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26. The choice is made once per service creation, so a
        // changed setting or entering silent hours only takes effect the next time the service is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Silent hours turn sound off even when the sound hook returns true.
            boolean soundEnable = isSoundEnabled() && !isSilentTime();
            boolean vibrateEnable = isVibrateEnabled();
            createChannel(soundEnable, vibrateEnable);
        }

    }

    @TargetApi(26)
    private void createChannel(boolean soundEnable, boolean vibrateEnable) {
        NotificationChannel channel;
        String channelName;

        // Example: sound enabled but inside silent hours, vibration enabled, gives soundEnable
        // false and vibrateEnable true, so the last branch picks the "vibrate" channel.
        if (soundEnable && vibrateEnable) {// 响铃+震动的方式
            channelId = getPackageName() + CHANNEL_STANDARD;
            channelName = STANDARD_CHANNEL_NAME;
        } else if (!soundEnable && !vibrateEnable) {// 静默
            channelId = getPackageName() + CHANNEL_ALL_MUTE;
            channelName = ALL_MUTE_CHANNEL_NAME;
        } else if (soundEnable) {// 响铃 无震动
            channelId = getPackageName() + CHANNEL_BELL;
            channelName = BELL_CHANNEL_NAME;
        } else {// 只震动 无响铃的方式
            channelId = getPackageName() + CHANNEL_VIBRATE;
            channelName = VIBRATE_CHANNEL_NAME;
        }

        // An existing channel with this id is reused untouched, so settings are applied only on
        // first creation and any changes the user made in system settings are kept.
        channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null) {
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (vibrateEnable) {
                channel.enableVibration(true);
                channel.setVibrationPattern(vibratePattern);
            } else {
                channel.enableVibration(false);
                // Vibration is disabled and also given a one-element zero pattern.
                channel.setVibrationPattern(new long[]{0});
            }

            if (soundEnable) {
                // 渠道音量
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            } else {
                // Uri.EMPTY with null attributes makes the channel play no sound.
                channel.setSound(Uri.EMPTY, null);
            }

            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The receipt is sent for every message, before the payload is checked, so it goes out
        // even when the payload is null or cannot be parsed.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, FEEDBACK_ACTION_ID);
        DebugLog.tag(LOG_TAG).d("call sendFeedbackMessage = " + (result ? "success" : "failed"));

        DebugLog.tag(LOG_TAG).d("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            Log.e(LOG_TAG, "receiver payload = null");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            DebugLog.tag(LOG_TAG).d("receiver payload = " + data);
            final T pushItem = parsePushItem(data);
            // Items without content are dropped: no notification is shown and no activity callback
            // is made.
            if (pushItem == null || pushItem.getContent() == null) {
                return;
            }

            // 如果要执行前台消息去了，就不显示通知了，直接启动activity，有可能未启动，或已退出，那么还是显示通知
            final Activity activity = HBaseApplication.getInstance().getAppComponent().getCacheService().getCurrentActivity();
            // A notification is the fallback when no activity is cached, the cached one is
            // finishing, or the item does not ask to be shown in an activity.
            if (activity == null
                    || activity.isFinishing()
                    || !pushItem.isShowInActivity()) {
                showNotification(pushItem, taskid, messageid);
                return;
            }

            // onPushItemInActivity always runs on the activity's UI thread, so subclasses may
            // touch views there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onPushItemInActivity(activity, pushItem);
                }
            });

        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        DebugLog.tag(LOG_TAG).d("onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        DebugLog.tag(LOG_TAG).d("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        DebugLog.tag(LOG_TAG).d("onReceiveCommandResult -> " + cmdMessage);

        cmdMessage.getAction();

    }

    private void handleSetTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;
            case 20001:
                text = R.string.add_tag_error_count;
                break;
            case 20002:
                text = R.string.add_tag_error_frequency;
                break;
            case 20003:
                text = R.string.add_tag_error_repeat;
                break;
            case 20004:
                text = R.string.add_tag_error_unbind;
                break;
            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;
            case 20006:
                text = R.string.add_tag_error_null;
                break;
            case 20008:
                text = R.string.add_tag_error_not_online;
                break;
            case 20009:
                text = R.string.add_tag_error_black_list;
                break;
            case 20010:
                text = R.string.add_tag_error_exceed;
                break;
        }

        DebugLog.tag(LOG_TAG).d("settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void handleFeedbackResult(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

        DebugLog.tag(LOG_TAG).d("onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = "
                + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * Builds an explicit intent to the subclass's activity. FLAG_ACTIVITY_NEW_TASK is required
     * when starting from a service context, and CLEAR_TOP brings an existing instance to the
     * front.
     */
    public void showNotification(T pushItem, String taskId, String messageId) {
        // Each push takes its id and PendingIntent request code from the current time, so a later
        // push does not replace an earlier notification or its extras.
        notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), getActivityClassName()));
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PUSH_ITEM, pushItem);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);

        // The request code equals notificationId, so each push gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT would only overwrite extras on one that has the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title;
        // An empty title falls back to the app name, but the ticker below still uses the raw title
        // when the content is empty.
        if (TextUtils.isEmpty(pushItem.getTitle())) {
            title = getResources().getString(R.string.app_name);
        } else {
            title = pushItem.getTitle();
        }

        // The defaults bitmask, setVibrate and setSound affect only devices below API 26; from API
        // 26 the channel chosen in onCreate decides sound and vibration.
        int defaults = 0;
        if (isSoundEnabled() && !isSilentTime()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrateEnabled()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(TextUtils.isEmpty(pushItem.getContent()) ? pushItem.getTitle() : pushItem.getContent())
                .setContentTitle(title)
                .setContentText(pushItem.getContent())
                .setAutoCancel(true)// 点击后自动消失
                .setVibrate(isVibrateEnabled() ? vibratePattern : new long[]{0})// 震动
                .setSound(isSoundEnabled() && !isSilentTime() ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.EMPTY)
                .setDefaults(defaults)// 通知默认设置,可以设置声音,震动和灯光
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        ;

        // With no image, the launcher icon is used as the large icon and an expandable big-text
        // style shows the full content.
        if (TextUtils.isEmpty(pushItem.getImageUrl())) {// 无图
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(pushItem.getContent());
            style.setBigContentTitle(title);
            builder.setStyle(style);
        } else {// 有图
            Bitmap largeBitmap = null;
            try {
                // get() blocks the calling thread until the image is loaded or the load fails.
                largeBitmap = ImageLoader.with(this)
                        .asBitmap()
                        .load(pushItem.getImageUrl())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (InterruptedException e) {
                // On either failure largeBitmap stays null, and the notification is posted with no
                // large icon and no style.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // The image becomes a full picture only when the item asks for it; otherwise it is
            // only the large icon and no expanded style is set.
            if (largeBitmap != null) {
                builder.setLargeIcon(largeBitmap);
                if (pushItem.isBigPicture()) {// 全屏
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.setBigContentTitle(title);
                    style.setSummaryText(pushItem.getContent());
                    style.bigPicture(largeBitmap);
                    builder.setStyle(style);
                }
            }

        }

        // Posts under the time-based id, so earlier notifications from this service are left in
        // place.
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Hours are read from preferences as 0–23, and silent mode counts as on unless it is stored as
     * false. Equal begin and end hours mean the whole day is silent.
     */
    private boolean isSilentTime() {
        boolean silentModeEnabled = SpUtils.getBoolean(this, "KEY_PUSH_SILENT_MODE", true);
        if (!silentModeEnabled) {
            return false;
        }

        int begTime = SpUtils.getInt(this, "KEY_PUSH_SILENT_BEGIN_HOUR");
        int endTime = SpUtils.getInt(this, "KEY_PUSH_SILENT_END_HOUR");
        if (begTime == endTime) {
            return true;
        }

        // A range that crosses midnight is unrolled: the end hour and any early-morning current
        // hour are shifted by 24.
        int realEndTime = endTime;
        if (begTime > endTime) {
            realEndTime = endTime + 24;
        }

        int curTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (begTime > endTime && curTime < endTime) {
            curTime += 24;
        }

        // Begin is inclusive and end is exclusive. Example: begin 22, end 7 gives realEndTime 31;
        // at 3:00 curTime becomes 27 and lies in [22,31), so silent; at 23:00 curTime is 23,
        // silent; at 12:00 curTime is 12, not silent.
        return curTime >= begTime && curTime < realEndTime;
    }

    /**
     * Hooks read by both onCreate and showNotification; override them consistently so the channel
     * and the pre-API-26 builder settings agree.
     */
    protected boolean isSoundEnabled() {
        return true;
    }

    protected boolean isVibrateEnabled() {
        return true;
    }

    /**
     * 解析消息体成item
     *
     * @param data String
     * @return PushItem
     */
    public abstract T parsePushItem(String data);

    /**
     * 这个类名需要加到mainfest里
     */
    public abstract String getActivityClassName();

    /**
     * Does nothing by default. It is called only when a live activity exists and the item asks for
     * it, and in that case no notification is posted.
     */
    public void onPushItemInActivity(Activity activity, T pushItem) {
    }

}
