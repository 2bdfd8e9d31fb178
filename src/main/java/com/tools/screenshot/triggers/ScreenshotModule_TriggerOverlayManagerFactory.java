/*
 * Builds a TriggerOverlayManager for injection. It takes five dependencies, each from its own
 * provider, and hands them to the ScreenshotModule's provideTriggerOverlayManager. The constructor
 * only stores the module and the providers, and nothing is resolved until get() runs. create() is
 * a static shortcut to the constructor and takes the same arguments in the same order.
 */
package com.tools.screenshot.triggers;

import android.support.annotation.Nullable;

import com.tools.screenshot.helpers.WindowViewManager;
import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.notification.MiscNotificationFactory;
import com.tools.screenshot.ui.settings.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenshotModule_TriggerOverlayManagerFactory implements Factory<TriggerOverlayManager> {
  private final ScreenshotModule module;

  private final Provider<WindowViewManager> windowViewManagerProvider;

  private final Provider<CheckPermissionOverlayTrigger> overlayTriggerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<DeviceConfig> deviceConfigProvider;

  private final Provider<MiscNotificationFactory> miscNotificationFactoryProvider;

  public ScreenshotModule_TriggerOverlayManagerFactory(
      ScreenshotModule module,
      Provider<WindowViewManager> windowViewManagerProvider,
      Provider<CheckPermissionOverlayTrigger> overlayTriggerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<MiscNotificationFactory> miscNotificationFactoryProvider) {
    this.module = module;
    this.windowViewManagerProvider = windowViewManagerProvider;
    this.overlayTriggerProvider = overlayTriggerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.deviceConfigProvider = deviceConfigProvider;
    this.miscNotificationFactoryProvider = miscNotificationFactoryProvider;
  }

  @Override
  @Nullable public TriggerOverlayManager get() {
    // Each call asks every provider again and calls the module method again, so how many managers
    // exist depends on the providers and the module, not on this class. The module's result goes
    // out unchecked and may be null, which ScreenshotTriggersService checks for before each use.
    return module.provideTriggerOverlayManager(windowViewManagerProvider.get(), overlayTriggerProvider.get(), appSettingsProvider.get(), deviceConfigProvider.get(), miscNotificationFactoryProvider.get());
  }

  public static ScreenshotModule_TriggerOverlayManagerFactory create(
      ScreenshotModule module,
      Provider<WindowViewManager> windowViewManagerProvider,
      Provider<CheckPermissionOverlayTrigger> overlayTriggerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<MiscNotificationFactory> miscNotificationFactoryProvider) {
    return new ScreenshotModule_TriggerOverlayManagerFactory(module, windowViewManagerProvider, overlayTriggerProvider, appSettingsProvider, deviceConfigProvider, miscNotificationFactoryProvider);
  }
}
