/*
 * Passes each missing-overlay-permission report to a notification factory, which builds the
 * notification. The constructor is private, so instances come only from create; TriggersModule
 * attaches one to the overlay trigger as its permission listener.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.notification.MiscNotificationFactory;

final class OverlayPermissionNotifier implements MissingPermissionNotifier {
    private final MiscNotificationFactory notificationFactory;

    private OverlayPermissionNotifier(MiscNotificationFactory notificationFactory) {
        this.notificationFactory = notificationFactory;
    }

    static MissingPermissionNotifier create(MiscNotificationFactory notificationFactory) {
        return new OverlayPermissionNotifier(notificationFactory);
    }

    @Override
    public void notifyMissingOverlayPermission() {
        notificationFactory.createMissingOverlayPermissionNotification();
    }
}
