/*
 * Wraps an OverlayTrigger setting so that it counts as enabled only while the app may draw
 * overlays. Without that permission it leaves the stored setting unchanged and tells the
 * registered MissingPermissionNotifier instead. The listener must be set through
 * setOverlayPermissionListener before setEnabled can run while permission is missing.
 */
package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;

import android.content.Context;

import com.tools.screenshot.utils.PermissionUtils;

public class CheckPermissionOverlayTrigger extends OverlayTrigger {
    private final Context context;

    private MissingPermissionNotifier overlayPermissionListener;

    CheckPermissionOverlayTrigger(ISharedPreferences sharedPreferences, Context context) {
        super(sharedPreferences);
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        // The permission check comes first and short-circuits, so a stored "enabled" preference
        // reads as false once the overlay permission is revoked.
        return PermissionUtils.canDrawOverlays(context) && super.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (hasOverlayPermission()) {
            super.setEnabled(enabled);
        } else {
            // The requested value is dropped here, not stored for later.
            overlayPermissionListener.notifyMissingOverlayPermission();
        }
    }

    void setOverlayPermissionListener(MissingPermissionNotifier overlayPermissionListener) {
        this.overlayPermissionListener = overlayPermissionListener;
    }

    boolean hasOverlayPermission() {
        return PermissionUtils.canDrawOverlays(context);
    }
}
