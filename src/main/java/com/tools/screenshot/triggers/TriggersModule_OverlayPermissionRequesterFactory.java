/*
 * Dagger factory for the overlay permission requester binding. Every get resolves an IntentFactory
 * from its provider and calls the module method, so the result is built anew, is not cached, and
 * is null below Marshmallow.
 */
package com.tools.screenshot.triggers;

import android.support.annotation.Nullable;

import app.doodle.common.intent.IntentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggersModule_OverlayPermissionRequesterFactory
    implements Factory<OverlayPermissionRequester> {
  private final TriggersModule module;

  private final Provider<IntentFactory> intentFactoryProvider;

  public TriggersModule_OverlayPermissionRequesterFactory(
      TriggersModule module, Provider<IntentFactory> intentFactoryProvider) {
    this.module = module;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  @Nullable
  public OverlayPermissionRequester get() {
    return module.overlayPermissionRequester(intentFactoryProvider.get());
  }

  public static TriggersModule_OverlayPermissionRequesterFactory create(
      TriggersModule module, Provider<IntentFactory> intentFactoryProvider) {
    return new TriggersModule_OverlayPermissionRequesterFactory(module, intentFactoryProvider);
  }

  /**
   * Calls the module method directly with the given IntentFactory, without going through a
   * provider.
   */
  @Nullable
  public static OverlayPermissionRequester proxyOverlayPermissionRequester(
      TriggersModule instance, IntentFactory intentFactory) {
    return instance.overlayPermissionRequester(intentFactory);
  }
}
