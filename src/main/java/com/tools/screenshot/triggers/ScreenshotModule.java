/*
 * Dagger module that provides the trigger-related objects, each bound to the
 * ScreenshotTriggersService given at construction. The shake controller and the overlay manager
 * providers return null when DeviceConfig reports that the device cannot capture, and are marked
 * @Nullable so their consumers must handle that. The screenshot observer is chosen by API level,
 * and the image-format names come from a string-array resource under @Singleton scope.
 */
package com.tools.screenshot.triggers;

import ab.utils.VersionUtils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.helpers.WindowViewManager;
import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.notification.MiscNotificationFactory;
import com.tools.screenshot.notification.ScreenshotNotificationFactory;
import com.tools.screenshot.ui.settings.AppSettings;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ScreenshotModule {

    private ScreenshotTriggersService triggersService;

    @SuppressWarnings("unused")
    public ScreenshotModule() {}

    public ScreenshotModule(ScreenshotTriggersService triggersService) {
        this.triggersService = triggersService;
    }

    @Provides
    ScreenOnOffReceiver provideScreenOnOffReceiver(AppSettings appSettings){
        return new ScreenOnOffReceiver(triggersService, appSettings);
    }

    @Provides
    ScreenshotServiceForegroundController provideScreenshotServiceForegroundController(ScreenshotNotificationFactory screenshotNotificationFactory, NotificationTrigger notificationTrigger) {
        return new ScreenshotServiceForegroundController(triggersService, screenshotNotificationFactory, notificationTrigger);
    }

    @Nullable
    @Provides
    ShakeTriggerController provideShakeTriggerController(DeviceConfig deviceConfig, @Nullable ShakeTrigger shakeTrigger) {
        // Null when capture is not possible; the shakeTrigger argument may itself be null and is
        // passed through unchecked.
        return deviceConfig.canCapture() ? new ShakeTriggerController(triggersService, shakeTrigger) : null;
    }

    @Provides
    LatestScreenshotObserver provideLatestScreenshotObserver(ButtonsComboTrigger buttonsTrigger,
                                                                    DomainModel domainModel,
                                                                    MiscNotificationFactory notificationFactory) {
        // Marshmallow and above get the subclass that checks the runtime storage permission before
        // registering.
        return VersionUtils.isMarshmallowOrAbove() ?
                new MarshmallowLatestScreenshotObserver(triggersService, buttonsTrigger, domainModel, notificationFactory) :
                new LatestScreenshotObserver(triggersService, buttonsTrigger, domainModel);
    }

    @Nullable
    @Provides
    TriggerOverlayManager provideTriggerOverlayManager(WindowViewManager windowViewManager,
                                                              @Nullable CheckPermissionOverlayTrigger overlayTrigger,
                                                              AppSettings appSettings, DeviceConfig deviceConfig, MiscNotificationFactory miscNotificationFactory) {
        // canRecord() is read once here and passed as a plain boolean, so the manager does not see
        // later changes to it.
        return deviceConfig.canCapture() ? new TriggerOverlayManager(triggersService, windowViewManager, miscNotificationFactory, overlayTrigger, appSettings, deviceConfig.canRecord()) : null;
    }

    @Provides
    @Singleton
    String[] provideImageFormats(Context applicationContext) {
        // Singleton scope means the resource array is read once and the same array instance is
        // shared by all consumers.
        return applicationContext.getResources().getStringArray(R.array.entries_image_format);
    }
}
