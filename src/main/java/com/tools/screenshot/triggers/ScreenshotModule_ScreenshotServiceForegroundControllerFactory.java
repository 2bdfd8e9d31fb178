/*
 * Wraps ScreenshotModule's provider method for the foreground controller. get() pulls the
 * notification factory and the notification trigger from their providers at call time, passes them
 * in, and rejects a null result with a NullPointerException that carries the shown message. The
 * static create builds the factory from its three inputs. The proxy method calls the same module
 * method with instances already in hand, for callers that do not go through providers.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.notification.ScreenshotNotificationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory delegating to ScreenshotModule.provideScreenshotServiceForegroundController.
 * Each get() creates a new controller unless the component scopes this binding.
 */
public final class ScreenshotModule_ScreenshotServiceForegroundControllerFactory implements Factory<ScreenshotServiceForegroundController> {
  private final ScreenshotModule module;

  private final Provider<ScreenshotNotificationFactory> screenshotNotificationFactoryProvider;

  private final Provider<NotificationTrigger> notificationTriggerProvider;

  public ScreenshotModule_ScreenshotServiceForegroundControllerFactory(
      ScreenshotModule module,
      Provider<ScreenshotNotificationFactory> screenshotNotificationFactoryProvider,
      Provider<NotificationTrigger> notificationTriggerProvider) {  
    this.module = module;
    this.screenshotNotificationFactoryProvider = screenshotNotificationFactoryProvider;
    this.notificationTriggerProvider = notificationTriggerProvider;
  }

  @Override
  public ScreenshotServiceForegroundController get() {  
    // The providers are asked on every get(), so the controller receives whatever instances their
    // own scoping yields at that moment.
    return Preconditions.checkNotNull(
        module.provideScreenshotServiceForegroundController(screenshotNotificationFactoryProvider.get(), notificationTriggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScreenshotModule_ScreenshotServiceForegroundControllerFactory create(
      ScreenshotModule module,
      Provider<ScreenshotNotificationFactory> screenshotNotificationFactoryProvider,
      Provider<NotificationTrigger> notificationTriggerProvider) {  
    return new ScreenshotModule_ScreenshotServiceForegroundControllerFactory(module, screenshotNotificationFactoryProvider, notificationTriggerProvider);
  }

  public static ScreenshotServiceForegroundController proxyScreenshotServiceForegroundController(ScreenshotModule instance, ScreenshotNotificationFactory screenshotNotificationFactory, NotificationTrigger notificationTrigger) {  
    // This applies the same null check as get(), because the module method is not marked
    // @Nullable.
    return Preconditions.checkNotNull(
        instance.provideScreenshotServiceForegroundController(screenshotNotificationFactory, notificationTrigger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
