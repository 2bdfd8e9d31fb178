/*
 * Keeps an IntentService in the foreground with the screenshot-service notification and rebuilds
 * that notification whenever the notification trigger reports a change. The constructor registers
 * the trigger observer, so the controller reacts to changes as soon as it is built. Callers start
 * with startForegroundNotification and end with stopForegroundNotification, which unregisters the
 * observer before the notification is removed.
 */
package com.tools.screenshot.triggers;

import android.app.IntentService;
import android.app.Notification;

import com.tools.screenshot.notification.ScreenshotNotificationFactory;
import com.tools.screenshot.utils.Constants;

import timber.log.Timber;

public class ScreenshotServiceForegroundController {
    private final IntentService service;
    private final ScreenshotNotificationFactory notificationFactory;
    private final NotificationTrigger notificationTrigger;

    ScreenshotServiceForegroundController(IntentService service,
                                          ScreenshotNotificationFactory notificationFactory,
                                          NotificationTrigger notificationTrigger) {
        this.service = service;
        this.notificationFactory = notificationFactory;
        this.notificationTrigger = notificationTrigger;
        // Both changes just rebuild the notification. Reusing one id makes startForeground replace
        // the shown notification rather than add a second one.
        NotificationTriggerObserver notificationObserver = new NotificationTriggerObserver() {
            @Override
            public void onStatusChanged(boolean enabled) {
                startForegroundNotification();
            }

            @Override
            public void onHideIconStatusChanged(boolean hideNotificationIcon) {
                startForegroundNotification();
            }
        };
        this.notificationTrigger.setObserver(notificationObserver);
    }

    void startForegroundNotification() {
        // Should not be null
        Notification notification = notificationFactory.notificationScreenshotService();
        // With a null notification, startForeground is skipped and only an error is logged, so the
        // service keeps whatever foreground state it already had.
        if (notification != null) {
            service.startForeground(Constants.NOTIFICATION_ID_SCREENSHOT_SERVICE, notification);
        } else {
            Timber.e("Notification is null");
        }
    }

    void stopForegroundNotification() {
        // Detaching first keeps a trigger change that arrives during teardown from calling
        // startForeground again.
        notificationTrigger.setObserver(null);
        // Passing true also removes the notification from the status bar.
        service.stopForeground(true);
    }
}
