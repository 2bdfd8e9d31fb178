/*
 * Adds a hide-icon flag to the notification trigger's stored state, kept in the same preferences
 * under a key built from the trigger's own key.
 */
package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;

import com.tools.screenshot.utils.Constants;

/**
 * The capture actions of the service's notification, and whether its status bar icon is hidden.
 */
public class NotificationTrigger extends Trigger<NotificationTriggerObserver> {
    private static final String KEY_HIDE_ICON = Constants.NOTIFICATION_TRIGGER + ".hide.icon";

    NotificationTrigger(ISharedPreferences sharedPreferences) {
        super(sharedPreferences, Constants.NOTIFICATION_TRIGGER, true);
    }

    public boolean isHideIcon() {
        // The default is false, so the icon shows until it is set.
        return sharedPreferences.getBoolean(KEY_HIDE_ICON, false);
    }

    public void setHideIcon(boolean hideIcon) {
        sharedPreferences.putBoolean(KEY_HIDE_ICON, hideIcon);
        // The inherited observer, if one is set, hears the new value after it is stored.
        if (observer != null) {
            observer.onHideIconStatusChanged(hideIcon);
        }
    }
}
