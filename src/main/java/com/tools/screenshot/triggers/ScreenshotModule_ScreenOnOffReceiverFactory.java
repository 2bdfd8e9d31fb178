/*
 * Supplies ScreenOnOffReceiver instances by calling the module's provider method with AppSettings
 * from its provider. Because that method is not marked @Nullable, a null result is rejected. The
 * static proxy performs the same call and check on a given module instance without going through
 * providers.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.ui.settings.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenshotModule_ScreenOnOffReceiverFactory implements Factory<ScreenOnOffReceiver> {
  private final ScreenshotModule module;

  private final Provider<AppSettings> appSettingsProvider;

  public ScreenshotModule_ScreenOnOffReceiverFactory(
      ScreenshotModule module,
      Provider<AppSettings> appSettingsProvider) {  
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public ScreenOnOffReceiver get() {  
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null.
    return Preconditions.checkNotNull(
        module.provideScreenOnOffReceiver(appSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScreenshotModule_ScreenOnOffReceiverFactory create(
      ScreenshotModule module,
      Provider<AppSettings> appSettingsProvider) {  
    return new ScreenshotModule_ScreenOnOffReceiverFactory(module, appSettingsProvider);
  }

  public static ScreenOnOffReceiver proxyScreenOnOffReceiver(ScreenshotModule instance, AppSettings appSettings) {  
    // Same null rejection as get(), applied to a caller-supplied module and settings.
    return Preconditions.checkNotNull(
        instance.provideScreenOnOffReceiver(appSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
