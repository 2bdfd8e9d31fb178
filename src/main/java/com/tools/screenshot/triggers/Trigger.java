package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;

/**
 * A trigger's on/off state, kept in the shared preferences under its key. The observer hears each
 * change made through setEnabled.
 */
abstract class Trigger<O extends TriggerObserver> {
    final ISharedPreferences sharedPreferences;
    private final String key;
    private final boolean enabledByDefault;
    O observer;

    Trigger(ISharedPreferences sharedPreferences, String key, boolean enabledByDefault) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.enabledByDefault = enabledByDefault;
    }

    public boolean isEnabled() {
        return sharedPreferences.getBoolean(key, enabledByDefault);
    }

    public void setEnabled(boolean enabled) {
        sharedPreferences.putBoolean(key, enabled);
        if (observer != null) {
            observer.onStatusChanged(enabled);
        }
    }

    public void setObserver(O observer) {
        this.observer = observer;
    }
}
