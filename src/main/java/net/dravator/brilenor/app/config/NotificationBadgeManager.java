/*
 * Adds up unread counts stored in shared preferences and shows the total as an app icon badge
 * through BadgeNotifier. The singleton keeps the last context passed to getInstance, along with
 * the notification manager, notifier and notification built by showBadge. On devices whose
 * manufacturer equals the checked literal, the count rides on a posted notification, so
 * updateBadge can only refresh it after showBadge has built one. On other devices the count is
 * applied directly. updateBadge also saves the total under SP_NOTIFICATION_TOTAL_COUNT.
 */
package net.dravator.brilenor.app.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.badge.core.BadgeNotifier;
import com.dravator.xinhuasdk.utils.SpUtils;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

/**
 * 描述: 小米角标 感知角标类型
 */
public class NotificationBadgeManager {
    /**
     * Static and replaced on every getInstance call, so all later methods use the most recent
     * caller's context. It must be the MainApplication instance, because each applyBadgeCount call
     * casts it.
     */
    private static Context appContext;

    NotificationManager notificationManager;
    BadgeNotifier badgeNotifier;

    Notification notification = null;
    private NotificationBadgeManager() {
    }

    /**
     * Holder idiom: the instance is created on first access to this nested class, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final NotificationBadgeManager INSTANCE = new NotificationBadgeManager();
    }

    public static NotificationBadgeManager getInstance(Context context) {
        appContext = context;
        return SingletonHolder.INSTANCE;
    }


    /**
     * Returns without doing anything when the total is zero or less; any exception inside,
     * including a failed cast, is printed and swallowed.
     */
    public void showBadge() {
        int totalCount = getUnreadCount();

        if (totalCount <= 0) {
            return;
        }

        // Each call replaces the notifier with a new one.
        badgeNotifier = new BadgeNotifier();
        try {
            if ("xiaomi".equals(Build.MANUFACTURER)) {
                // 获取 notification manager 对象
                notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager == null) {
                    return;
                }
                String channelID = null;

                // Channels exist only from API 26; below that, channelID stays null and the
                // builder gets a null channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = createBadgeChannel();
                    notificationManager.createNotificationChannel(notificationChannel);
                    channelID = notificationChannel.getId();
                }

                // Title, text and ticker are empty, so apart from the icon the notification
                // carries only the count; setNumber and applyBadgeCount both get totalCount.
                notification = new NotificationCompat.Builder(appContext, channelID)
                        .setSmallIcon(appContext.getApplicationInfo().icon)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("")
                        .setContentText("")
                        .setTicker("")
                        .setAutoCancel(true)
                        .setNumber(totalCount)
                        .build();
                notification = badgeNotifier.applyBadgeCount((MainApplication) appContext, notification, totalCount);
                // Uses the same id as updateBadge, so later updates replace this notification
                // instead of adding another.
                notificationManager.notify(32154, notification);
            } else {
                badgeNotifier.applyBadgeCount((MainApplication) appContext, null, totalCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createBadgeChannel() {
        // showBadge calls createNotificationChannel each time with this same id, which does not
        // create a second channel.
        NotificationChannel channel = new NotificationChannel("xcy", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);

        channel.enableLights(true);
        channel.setLightColor(Color.RED);

        channel.setShowBadge(true);

        return channel;
    }



    /**
     * Recomputes the total, stores it, then applies it. A total of zero clears the badge on every
     * device by applying 0 with no notification. Example: an admin with 2 unaudited reports and 3
     * unread messages, all else zero, stores and applies 5.
     */
    public void updateBadge() {

        int totalCount = getUnreadCount();
        SpUtils.putInt(appContext, "SP_NOTIFICATION_TOTAL_COUNT", totalCount);

        try {

            if (badgeNotifier == null) {
                badgeNotifier = new BadgeNotifier();
            }

            if (totalCount <= 0) {
                badgeNotifier.applyBadgeCount((MainApplication) appContext, null, 0);
                return;
            }

            if ("xiaomi".equals(Build.MANUFACTURER)) {
                // Without a notification from an earlier showBadge, the update is skipped on these
                // devices, although the total has already been stored.
                if (notification == null) {
                    return;
                }
                if (notificationManager == null) {
                    return;
                }
                notification = badgeNotifier.applyBadgeCount((MainApplication) appContext, notification, totalCount);

                notificationManager.notify(32154, notification);
            } else {
                badgeNotifier.applyBadgeCount((MainApplication) appContext, null, totalCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when getUserInfo returns null. The counters that are summed depend on the role:
     * admin and sysadmin add all eight; approver adds all but corApplyCount; other users with a
     * nonzero orgId add received comments, messages, tasks and missed calls; the rest add only
     * received comments and messages. Example: an approver with notAuditCount 2 and msgCount 3
     * gets 5.
     */
    private int getUnreadCount() {
        UserInfoData userInfoData = ((MainApplication) MainApplication.getInstance()).getUserInfo();

        if (userInfoData == null) {
            return 0;
        }
        int notAuditCount = SpUtils.getInt(appContext, "SP_NOT_AUDIT_REPORT_COUNT", 0);
        int longArticleAuditCount = SpUtils.getInt(appContext, "SP_NOT_AUDIT_LONG_ARTICLE_COUNT", 0);
        int taskUnPublishCount = SpUtils.getInt(appContext, "SP_NOT_COMPLETED_TASK_COUNT", 0);

        int commentManagerCount = SpUtils.getInt(appContext, "SP_MESSAGE_COMMENT_MANAGER", 0);
        int corApplyCount = SpUtils.getInt(appContext, "SP_MESSAGE_COR_APPLY", 0);
        int receiveCommentCount = SpUtils.getInt(appContext, "SP_MESSAGE_RECEIVED_COMMENT", 0);
        // The message key ends with the user id, so each account keeps its own unread count.
        int msgCount = SpUtils.getInt(appContext, "SP_UNREAD_MSG_COUNT" + userInfoData.id, 0);
        int missVideoCount = SpUtils.getInt(appContext, "SP_MISS_VIDEO_CALL_COUNT");

        int totalCount = 0;
        if (TextUtils.equals(userInfoData.role, "admin") || TextUtils.equals(userInfoData.role, "sysadmin")) {
            totalCount = notAuditCount + longArticleAuditCount + commentManagerCount + corApplyCount
                    + receiveCommentCount + msgCount + taskUnPublishCount
                    + missVideoCount;
        } else if (TextUtils.equals(userInfoData.role, "approver")) {
            totalCount = notAuditCount + longArticleAuditCount + commentManagerCount + receiveCommentCount + msgCount + taskUnPublishCount
                    + missVideoCount;

        } else {

            if (userInfoData.orgId != 0) {
                totalCount = receiveCommentCount + msgCount + taskUnPublishCount
                        + missVideoCount;
            } else {
                totalCount = receiveCommentCount + msgCount;

            }


        }
        return totalCount;
    }

}
