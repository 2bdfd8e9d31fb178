/*
 * Reports whether the app may draw over other apps, asking the system setting only on Marshmallow
 * and above.
 */
package com.tools.screenshot.utils;

import ab.utils.VersionUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * Granted at install before Marshmallow.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canDrawOverlays(Context context) {
        // Short-circuiting keeps the M-only call from running on older releases.
        return !VersionUtils.isMarshmallowOrAbove() || Settings.canDrawOverlays(context);
    }
}
