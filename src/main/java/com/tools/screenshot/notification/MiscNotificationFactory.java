/*
 * Every notification here is built by create in one shape: a title that names the missing
 * permission, a fixed tap-to-grant text, auto-cancel, and a pending intent from
 * PendingIntentProvider, on the permissions channel at default importance. The storage
 * notification is returned for the caller to post. The overlay notification is posted here under
 * NOTIFICATION_ID_OVERLAY_PERMISSION.
 */
package com.tools.screenshot.notification;

import ab.utils.VersionUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.utils.Constants;

/**
 * Notifications that ask for a missing permission; tapped, they open the screen that grants it.
 */
public class MiscNotificationFactory {
    private static final String CHANNEL_PERMISSIONS = "permissions";

    private final Context context;
    private final PendingIntentProvider pendingIntentProvider;

    MiscNotificationFactory(Context context, PendingIntentProvider pendingIntentProvider) {
        this.context = context;
        this.pendingIntentProvider = pendingIntentProvider;
    }

    public Notification createMissingStoragePermissionNotification() {
        return create(R.string.missing_storage_permission, pendingIntentProvider.appInfoPendingIntent());
    }

    /**
     * Also posts it, as its caller only reports the missing permission.
     */
    public Notification createMissingOverlayPermissionNotification() {
        // From Marshmallow on, where overlay permission has its own settings screen, the tap opens
        // that screen; on older versions it opens the app info screen.
        Notification notification = create(R.string.missing_overlay_permission, VersionUtils.isMarshmallowOrAbove() ?
                pendingIntentProvider.overlayPermissionPendingIntent() : pendingIntentProvider.appInfoPendingIntent());
        // Posting again with the same fixed id replaces an earlier overlay notification instead of
        // adding a second one.
        NotificationManagerCompat.from(context).notify(Constants.NOTIFICATION_ID_OVERLAY_PERMISSION, notification);
        return notification;
    }

    private Notification create(int textRes, PendingIntent intent) {
        return ScreenshotNotificationFactory.builder(context, CHANNEL_PERMISSIONS, NotificationManager.IMPORTANCE_DEFAULT)
                .setAutoCancel(true)
                .setContentTitle(context.getString(textRes))
                .setContentText(context.getString(R.string.tap_to_grant))
                .setContentIntent(intent)
                .build();
    }
}
