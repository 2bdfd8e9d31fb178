/*
 * Dagger bindings for the screenshot triggers, each built on ISharedPreferences. The shake and
 * overlay triggers are provided as null when DeviceConfig says the device cannot capture, and the
 * overlay permission requester is null below Marshmallow, so consumers of these three bindings
 * have to handle null.
 */
package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;
import ab.utils.VersionUtils;

import android.content.Context;
import android.support.annotation.Nullable;

import app.doodle.common.intent.IntentFactory;

import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.notification.MiscNotificationFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class TriggersModule {
    @Provides @Singleton
    ButtonsComboTrigger buttonsComboTrigger(ISharedPreferences sharedPreferences) {
        return new ButtonsComboTrigger(sharedPreferences);
    }

    @Nullable
    @Provides @Singleton
    public ShakeTrigger shakeTrigger(DeviceConfig deviceConfig, ISharedPreferences sharedPreferences) {
        return deviceConfig.canCapture() ?
                new ShakeTrigger(sharedPreferences) : null;
    }

    @Provides @Singleton
    public NotificationTrigger notificationTrigger(ISharedPreferences sharedPreferences) {
        return new NotificationTrigger(sharedPreferences);
    }

    @Nullable
    @Provides @Singleton
    public CheckPermissionOverlayTrigger checkPermissionOverlayTrigger(ISharedPreferences sharedPreferences, Context context,
                                                                DeviceConfig deviceConfig,
                                                                MiscNotificationFactory miscNotificationFactory) {
        // The trigger is built and given its notifier before the capability check. On a device
        // that cannot capture, it is created and then dropped.
        CheckPermissionOverlayTrigger overlayTrigger = new CheckPermissionOverlayTrigger(sharedPreferences, context);
        overlayTrigger.setOverlayPermissionListener(
                OverlayPermissionNotifier.create(miscNotificationFactory));

        return deviceConfig.canCapture() ? overlayTrigger : null;
    }

    @Nullable
    @Provides
    OverlayPermissionRequester overlayPermissionRequester(IntentFactory intentFactory) {
        // Not singleton-scoped, so each request runs this again. The version check keeps the
        // Marshmallow-only class from being created on older releases.
        return VersionUtils.isMarshmallowOrAbove() ?
                new OverlayPermissionRequester(intentFactory) : null;
    }
}
