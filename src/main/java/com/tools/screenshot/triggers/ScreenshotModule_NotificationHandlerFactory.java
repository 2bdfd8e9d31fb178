package com.tools.screenshot.triggers;

import com.tools.screenshot.notification.ScreenshotNotificationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory delegating to ScreenshotModule.provideNotificationHandler. Each get() creates a
 * new controller unless the component scopes this binding.
 */
public final class ScreenshotModule_NotificationHandlerFactory implements Factory<ScreenshotServiceForegroundController> {
  private final ScreenshotModule module;

  private final Provider<ScreenshotNotificationFactory> notificationManagerProvider;

  private final Provider<NotificationTrigger> notificationTriggerProvider;

  public ScreenshotModule_NotificationHandlerFactory(
      ScreenshotModule module,
      Provider<ScreenshotNotificationFactory> notificationManagerProvider,
      Provider<NotificationTrigger> notificationTriggerProvider) {  
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationTriggerProvider = notificationTriggerProvider;
  }

  @Override
  public ScreenshotServiceForegroundController get() {  
    // The module method is not @Nullable, so a null result fails here with NullPointerException
    // instead of reaching consumers.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler(notificationManagerProvider.get(), notificationTriggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScreenshotModule_NotificationHandlerFactory create(
      ScreenshotModule module,
      Provider<ScreenshotNotificationFactory> notificationManagerProvider,
      Provider<NotificationTrigger> notificationTriggerProvider) {  
    return new ScreenshotModule_NotificationHandlerFactory(module, notificationManagerProvider, notificationTriggerProvider);
  }

  /**
   * Applies the same null check when the module method is called directly with already-resolved
   * dependencies.
   */
  public static ScreenshotServiceForegroundController proxyNotificationHandler(ScreenshotModule instance, ScreenshotNotificationFactory screenshotNotificationFactory, NotificationTrigger notificationTrigger) {  
    return Preconditions.checkNotNull(
        instance.provideNotificationHandler(screenshotNotificationFactory, notificationTrigger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
