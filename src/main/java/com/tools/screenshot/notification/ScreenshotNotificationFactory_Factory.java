/*
 * Supplies ScreenshotNotificationFactory to Dagger. create() stores the five providers, and each
 * get() resolves all five again and calls the package-private constructor with the results, so
 * every get() returns a new factory unless the component caches this binding. The providers are
 * read only in get(), never at construction.
 */
package com.tools.screenshot.notification;

import android.content.Context;

import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.triggers.NotificationTrigger;
import com.tools.screenshot.ui.settings.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory, so the component can pass the package-private PendingIntentProvider.
 */
public final class ScreenshotNotificationFactory_Factory implements Factory<ScreenshotNotificationFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<PendingIntentProvider> pendingIntentProvider;

  private final Provider<NotificationTrigger> notificationTriggerProvider;

  private final Provider<DeviceConfig> deviceConfigProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public ScreenshotNotificationFactory_Factory(
      Provider<Context> contextProvider,
      Provider<PendingIntentProvider> pendingIntentProvider,
      Provider<NotificationTrigger> notificationTriggerProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.contextProvider = contextProvider;
    this.pendingIntentProvider = pendingIntentProvider;
    this.notificationTriggerProvider = notificationTriggerProvider;
    this.deviceConfigProvider = deviceConfigProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public ScreenshotNotificationFactory get() {
    // The arguments follow the constructor's order: context, pending intents, notification
    // trigger, device config, app settings. All five types differ, so a misordering fails to
    // compile.
    return new ScreenshotNotificationFactory(contextProvider.get(), pendingIntentProvider.get(),
        notificationTriggerProvider.get(), deviceConfigProvider.get(), appSettingsProvider.get());
  }

  /**
   * This is the component's static entry point; it only wraps the providers and resolves nothing
   * yet.
   */
  public static ScreenshotNotificationFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<PendingIntentProvider> pendingIntentProvider,
      Provider<NotificationTrigger> notificationTriggerProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new ScreenshotNotificationFactory_Factory(contextProvider, pendingIntentProvider,
        notificationTriggerProvider, deviceConfigProvider, appSettingsProvider);
  }
}
