/*
 * It is registered on the service itself between register() and unregister(). Each screen-off
 * broadcast rereads the setting, so a change applies without registering again.
 */
package com.tools.screenshot.triggers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tools.screenshot.ui.settings.AppSettings;

/**
 * Stops the service when the screen goes off, if the settings say so.
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {
    private final ScreenshotTriggersService triggersService;
    private final AppSettings appSettings;

    ScreenOnOffReceiver(ScreenshotTriggersService triggersService, AppSettings appSettings) {
        this.triggersService = triggersService;
        this.appSettings = appSettings;
    }

    void register() {
        // Screen-off is delivered only to receivers registered at runtime, so this cannot be
        // declared in the manifest.
        triggersService.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    void unregister() {
        // This must follow register(); unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        triggersService.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (appSettings.isStopServiceOnScreenOff()) {
            triggersService.stopSelf();
        }
    }
}
