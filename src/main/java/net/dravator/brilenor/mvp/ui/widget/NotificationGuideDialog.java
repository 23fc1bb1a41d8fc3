/*
 * Builds and shows itself in the constructor, so callers only construct it. If notifications are
 * already on, it returns before setting content, writing any mark or showing, which leaves a
 * dialog that is never displayed. The open button records SP_NOTIFICATION_AUTHORITY_IS_CLICK
 * before leaving for the settings page.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.TextView;

import com.dravator.xinhuasdk.utils.SpUtils;
import com.ucap.xcycompanies.R;

/**
 * Asks the user to turn on notifications; shown on construction while they are off. "Open" leads
 * to the app's system settings. Marks itself shown (SP_NOTIFICATION_AUTHORITY_IS_SHOW) so a
 * screen asks once until publishing resets the mark. The type picks the message: 2 after
 * publishing to a live, anything else the general one.
 */
public class NotificationGuideDialog extends Dialog {

    public NotificationGuideDialog(final Context context, int type) {
        super(context, R.style.user_default_dialog);
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        setContentView(R.layout.dialog_notification_guide);
        ((TextView) findViewById(R.id.tv_notification_guide_message)).setText(type == 2
                ? R.string.notification_guide_message_publish : R.string.notification_guide_message);
        findViewById(R.id.tv_notification_guide_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_notification_guide_open).setOnClickListener(v -> {
            // Records that the user chose to open the settings.
            SpUtils.putBoolean(context, "SP_NOTIFICATION_AUTHORITY_IS_CLICK", true);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            dismiss();
        });
        // Written only on the path where the dialog is actually shown.
        SpUtils.putBoolean(context, "SP_NOTIFICATION_AUTHORITY_IS_SHOW", true);
        show();
    }
}
