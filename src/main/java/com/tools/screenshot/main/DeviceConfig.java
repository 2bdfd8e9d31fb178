package com.tools.screenshot.main;

import android.os.Build;

import javax.inject.Inject;

/**
 * What the device can do: screen capture and recording go through MediaProjection, from Lollipop on.
 */
public class DeviceConfig {
    @Inject
    public DeviceConfig() {
    }

    public boolean canCapture() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean canRecord() {
        return canCapture();
    }
}
