package com.tools.screenshot.triggers;

import android.support.annotation.Nullable;

import com.tools.screenshot.main.DeviceConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the shake controller. Unlike the other module factories, it can return null.
 */
public final class ScreenshotModule_ShakeTriggerFactory implements Factory<ShakeTriggerController> {
  private final ScreenshotModule module;

  private final Provider<DeviceConfig> deviceConfigProvider;

  private final Provider<ShakeTrigger> shakeTriggerProvider;

  public ScreenshotModule_ShakeTriggerFactory(
      ScreenshotModule module,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<ShakeTrigger> shakeTriggerProvider) {  
    this.module = module;
    this.deviceConfigProvider = deviceConfigProvider;
    this.shakeTriggerProvider = shakeTriggerProvider;
  }

  @Override
  @Nullable public ShakeTriggerController get() {  
    // No null check: provideShakeTrigger returns null when the device cannot capture, and the
    // ShakeTrigger passed in may also be null.
    return module.provideShakeTrigger(deviceConfigProvider.get(), shakeTriggerProvider.get());
  }

  public static ScreenshotModule_ShakeTriggerFactory create(
      ScreenshotModule module,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<ShakeTrigger> shakeTriggerProvider) {  
    return new ScreenshotModule_ShakeTriggerFactory(module, deviceConfigProvider, shakeTriggerProvider);
  }

  @Nullable public static ShakeTriggerController proxyShakeTrigger(ScreenshotModule instance, DeviceConfig deviceConfig, ShakeTrigger shakeTrigger) {  
    return instance.provideShakeTrigger(deviceConfig, shakeTrigger);
  }
}
