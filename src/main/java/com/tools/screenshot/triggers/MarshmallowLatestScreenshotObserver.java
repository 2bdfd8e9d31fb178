/*
 * On Marshmallow and later, storage access is a runtime permission, so observing starts only when
 * READ_EXTERNAL_STORAGE has been granted. Otherwise a notification asks for the permission, and
 * the observer stays unregistered. All other behaviour is inherited from LatestScreenshotObserver,
 * and the service serves as the Context for both the permission check and the notification
 * manager.
 */
package com.tools.screenshot.triggers;

import android.Manifest;
import android.app.Notification;
import android.support.v4.app.NotificationManagerCompat;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.notification.MiscNotificationFactory;
import com.tools.screenshot.utils.Constants;

import permissions.dispatcher.PermissionUtils;

public class MarshmallowLatestScreenshotObserver extends LatestScreenshotObserver {

    private final MiscNotificationFactory notificationFactory;

    MarshmallowLatestScreenshotObserver(ScreenshotTriggersService triggersService,
                                               ButtonsComboTrigger buttonsComboTrigger,
                                               DomainModel domainModel,
                                               MiscNotificationFactory notificationFactory) {
        super(triggersService, buttonsComboTrigger, domainModel);
        this.notificationFactory = notificationFactory;
    }

    @Override
    void startObserving() {
        // Without the permission, nothing is registered, and the buttons-combo trigger state is
        // not consulted at all.
        if (PermissionUtils.hasSelfPermissions(triggersService, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            super.startObserving();
        } else {
            Notification hasNoPermissionNotification = notificationFactory.createMissingStoragePermissionNotification();
            // A fixed id, so repeated starts without permission replace one notification rather
            // than stacking new ones.
            NotificationManagerCompat.from(triggersService).notify(Constants.NOTIFICATION_ID_STORAGE_PERMISSION, hasNoPermissionNotification);
        }
    }
}
