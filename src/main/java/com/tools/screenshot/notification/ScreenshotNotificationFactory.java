/*
 * Builds each notification the screenshot service and the screen recorder post, always through the
 * static builder, which on Oreo and later first registers the channel it names. Three channel ids
 * split them. The service's ongoing notification goes on one of the two service channels, the
 * recording notification on the plain service channel, and saved-media and error notifications on
 * the media channel. Every action and tap target comes from the PendingIntentProvider, while
 * NotificationTrigger, DeviceConfig and AppSettings decide which actions the service notification
 * shows. Callers post the result themselves; nothing here notifies.
 */
package com.tools.screenshot.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;
import com.tools.screenshot.triggers.NotificationTrigger;
import com.tools.screenshot.ui.settings.AppSettings;

import java.io.File;

/**
 * The notifications of the screenshot service: its own, a taken screenshot's and the recorder's.
 */
public class ScreenshotNotificationFactory {
    private static final String CHANNEL_SERVICE = "service";
    /**
     * This is a separate id because a channel keeps the importance it was first created with, so
     * minimum importance needs a channel of its own next to the low one of CHANNEL_SERVICE.
     */
    private static final String CHANNEL_SERVICE_NO_ICON = "service.no.icon";
    private static final String CHANNEL_MEDIA = "media";

    private final Context context;
    private final PendingIntentProvider pendingIntentProvider;
    private final NotificationTrigger notificationTrigger;
    private final DeviceConfig deviceConfig;
    private final AppSettings appSettings;

    ScreenshotNotificationFactory(Context context, PendingIntentProvider pendingIntentProvider,
                                  NotificationTrigger notificationTrigger, DeviceConfig deviceConfig,
                                  AppSettings appSettings) {
        this.context = context;
        this.pendingIntentProvider = pendingIntentProvider;
        this.notificationTrigger = notificationTrigger;
        this.deviceConfig = deviceConfig;
        this.appSettings = appSettings;
    }

    /**
     * With the notification trigger on, its actions capture, record and toggle the overlay button;
     * off, they open the settings and stop the service. A hidden icon means the lowest priority.
     */
    public Notification notificationScreenshotService() {
        // The flag is read once so that channel, importance and priority agree. Hidden gives
        // CHANNEL_SERVICE_NO_ICON, IMPORTANCE_MIN and PRIORITY_MIN; shown gives CHANNEL_SERVICE
        // with the low pair. The priority is what counts before Oreo, where channels do not exist.
        boolean hideIcon = notificationTrigger.isHideIcon();
        NotificationCompat.Builder builder = builder(context,
                hideIcon ? CHANNEL_SERVICE_NO_ICON : CHANNEL_SERVICE, hideIcon ? NotificationManager.IMPORTANCE_MIN : NotificationManager.IMPORTANCE_LOW)
                .setPriority(hideIcon ? NotificationCompat.PRIORITY_MIN : NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setContentTitle(context.getString(R.string.screenshot_service_running))
                .setContentIntent(pendingIntentProvider.mainPendingIntent());
        // With the trigger on, capture is always added, record only where the device can record,
        // and the overlay toggle only if that setting is on, so one to three actions. With it off
        // there are always exactly two.
        if (notificationTrigger.isEnabled()) {
            builder.addAction(0, context.getString(R.string.capture_action), pendingIntentProvider.capturePendingIntent());
            if (deviceConfig.canRecord()) {
                builder.addAction(0, context.getString(R.string.record_action), pendingIntentProvider.recordPendingIntent());
            }
            if (appSettings.isToggleOverlayFromNotification()) {
                builder.addAction(0, context.getString(R.string.trigger_overlay), pendingIntentProvider.toggleOverlayTriggerPendingIntent());
            }
        } else {
            builder.addAction(0, context.getString(R.string.open_settings), pendingIntentProvider.settingsPendingIntent())
                    .addAction(0, context.getString(R.string.stop), pendingIntentProvider.togglePendingIntent());
        }
        return builder.build();
    }

    /**
     * Tapped, it opens the screenshot; its actions edit it and show its folder.
     */
    public Notification screenshotNotification(Screenshoter.Screenshot screenshot, int id) {
        File file = screenshot.getFile();
        // The screenshot's location reaches the pending intents as a file URI string. The same id
        // goes to the open and edit intents, and the folder action gets the parent directory path.
        String uri = Uri.fromFile(file).toString();
        return builder(context, CHANNEL_MEDIA, NotificationManager.IMPORTANCE_DEFAULT)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.screenshot_saved))
                .setContentText(file.getName())
                .setContentIntent(pendingIntentProvider.imageActionPendingIntent(uri, id))
                .addAction(0, context.getString(R.string.edit_screenshot), pendingIntentProvider.imageEditPendingIntent(uri, id))
                .addAction(0, context.getString(R.string.open_folder), pendingIntentProvider.folderPendingIntent(file.getParent()))
                .build();
    }

    public Notification recordingNotification(boolean paused, boolean pauseable) {
        NotificationCompat.Builder builder = builder(context, CHANNEL_SERVICE, NotificationManager.IMPORTANCE_LOW)
                .setOngoing(true)
                .setContentTitle(context.getString(paused ? R.string.recording_paused : R.string.recording));
        // Only a pauseable recorder gets the middle action, and it flips with the state: resume
        // when paused, pause otherwise. Stop is always added last.
        if (pauseable) {
            builder.addAction(0, context.getString(paused ? R.string.resume_recording : R.string.pause_recording),
                    paused ? pendingIntentProvider.resumeRecorderPendingIntent() : pendingIntentProvider.pauseRecorderPendingIntent());
        }
        return builder.addAction(0, context.getString(R.string.stop), pendingIntentProvider.stopRecorderPendingIntent()).build();
    }

    /**
     * shareUri is handed to other apps, fileUri to the delete action.
     */
    public Notification recordingSavedNotification(File video, Uri shareUri, Uri fileUri, int id) {
        // Tapping the notification and its third action open the same home pending intent, and
        // auto-cancel removes the notification once it is tapped.
        return builder(context, CHANNEL_MEDIA, NotificationManager.IMPORTANCE_DEFAULT)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.recording_saved))
                .setContentText(video.getName())
                .setContentIntent(pendingIntentProvider.homePendingIntent())
                .addAction(0, context.getString(R.string.share_video), pendingIntentProvider.sharePendingIntent(shareUri))
                .addAction(0, context.getString(R.string.delete_video), pendingIntentProvider.deleteVideoPendingIntent(fileUri, id))
                .addAction(0, context.getString(R.string.videos), pendingIntentProvider.homePendingIntent())
                .build();
    }

    /**
     * Opens the recorder's error screen at once, and again when tapped.
     */
    public Notification recorderErrorNotification() {
        return builder(context, CHANNEL_MEDIA, NotificationManager.IMPORTANCE_HIGH)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.recording_failed))
                .setContentIntent(pendingIntentProvider.recorderErrorPendingIntent())
                .setFullScreenIntent(pendingIntentProvider.recorderErrorPendingIntent(), true)
                .build();
    }

    /**
     * Runs for every notification. On Oreo and later it registers the channel first, since a
     * notification on an unregistered channel is not shown. Registering an existing id again keeps
     * its first importance, so the importance argument only counts the first time for each id.
     * Every notification gets the same small icon.
     */
    static NotificationCompat.Builder builder(Context context, String channelId, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelId, context.getString(R.string.app_name), importance));
        }
        return new NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.ic_notification);
    }
}
