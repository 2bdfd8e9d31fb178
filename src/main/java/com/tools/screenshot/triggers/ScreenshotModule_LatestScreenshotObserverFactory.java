/*
 * A Dagger factory that delegates to ScreenshotModule.provideLatestScreenshotObserver. Each get()
 * resolves the buttons-combo trigger, domain model and misc notification factory providers in that
 * order and calls the module with them. Whether observers are shared depends on the module and on
 * the component's scoping.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.notification.MiscNotificationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenshotModule_LatestScreenshotObserverFactory implements Factory<LatestScreenshotObserver> {
  private final ScreenshotModule module;

  private final Provider<ButtonsComboTrigger> buttonsTriggerProvider;

  private final Provider<DomainModel> domainModelProvider;

  private final Provider<MiscNotificationFactory> notificationFactoryProvider;

  public ScreenshotModule_LatestScreenshotObserverFactory(
      ScreenshotModule module,
      Provider<ButtonsComboTrigger> buttonsTriggerProvider,
      Provider<DomainModel> domainModelProvider,
      Provider<MiscNotificationFactory> notificationFactoryProvider) {
    this.module = module;
    this.buttonsTriggerProvider = buttonsTriggerProvider;
    this.domainModelProvider = domainModelProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
  }

  @Override
  public LatestScreenshotObserver get() {
    // The module method is not @Nullable, so a null observer stops here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideLatestScreenshotObserver(buttonsTriggerProvider.get(), domainModelProvider.get(), notificationFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * It only stores the module and providers; nothing is resolved until get().
   */
  public static ScreenshotModule_LatestScreenshotObserverFactory create(
      ScreenshotModule module,
      Provider<ButtonsComboTrigger> buttonsTriggerProvider,
      Provider<DomainModel> domainModelProvider,
      Provider<MiscNotificationFactory> notificationFactoryProvider) {
    return new ScreenshotModule_LatestScreenshotObserverFactory(module, buttonsTriggerProvider, domainModelProvider, notificationFactoryProvider);
  }
}
