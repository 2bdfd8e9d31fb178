/*
 * Supplies ShakeTriggerController values from ScreenshotModule, reading DeviceConfig and
 * ShakeTrigger from their providers on each get(). Since the module method is @Nullable, results
 * pass through unchanged, null included. Callers of get() or the static proxy must therefore
 * handle a missing controller.
 */
package com.tools.screenshot.triggers;

import android.support.annotation.Nullable;

import com.tools.screenshot.main.DeviceConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenshotModule_ShakeTriggerControllerFactory implements Factory<ShakeTriggerController> {
  private final ScreenshotModule module;

  private final Provider<DeviceConfig> deviceConfigProvider;

  /**
   * Its value may be null and is handed on to the module as is.
   */
  private final Provider<ShakeTrigger> shakeTriggerProvider;

  public ScreenshotModule_ShakeTriggerControllerFactory(
      ScreenshotModule module,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<ShakeTrigger> shakeTriggerProvider) {  
    this.module = module;
    this.deviceConfigProvider = deviceConfigProvider;
    this.shakeTriggerProvider = shakeTriggerProvider;
  }

  @Override
  @Nullable public ShakeTriggerController get() {  
    // No null check: provideShakeTriggerController returns null when the device cannot capture,
    // and the ShakeTrigger passed in may also be null.
    return module.provideShakeTriggerController(deviceConfigProvider.get(), shakeTriggerProvider.get());
  }

  public static ScreenshotModule_ShakeTriggerControllerFactory create(
      ScreenshotModule module,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<ShakeTrigger> shakeTriggerProvider) {  
    return new ScreenshotModule_ShakeTriggerControllerFactory(module, deviceConfigProvider, shakeTriggerProvider);
  }

  @Nullable public static ShakeTriggerController proxyShakeTriggerController(ScreenshotModule instance, DeviceConfig deviceConfig, ShakeTrigger shakeTrigger) {  
    // Same call as get() on a caller-supplied module, with the same possible null result.
    return instance.provideShakeTriggerController(deviceConfig, shakeTrigger);
  }
}
