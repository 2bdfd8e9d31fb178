/*
 * A trigger observer that also hears NotificationTrigger.setHideIcon changes.
 */
package com.tools.screenshot.triggers;

public interface NotificationTriggerObserver extends TriggerObserver {
    void onHideIconStatusChanged(boolean hideNotificationIcon);
}
