/*
 * Builds a MiscNotificationFactory for Dagger. create() only wraps the two providers, and each
 * get() asks both of them again and passes the results to the package-private constructor, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.tools.screenshot.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory, so the component can pass the package-private PendingIntentProvider.
 */
public final class MiscNotificationFactory_Factory implements Factory<MiscNotificationFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<PendingIntentProvider> pendingIntentProvider;

  public MiscNotificationFactory_Factory(
      Provider<Context> contextProvider, Provider<PendingIntentProvider> pendingIntentProvider) {
    this.contextProvider = contextProvider;
    this.pendingIntentProvider = pendingIntentProvider;
  }

  @Override
  public MiscNotificationFactory get() {
    // Context comes first and the PendingIntentProvider second, in the constructor's order.
    return new MiscNotificationFactory(contextProvider.get(), pendingIntentProvider.get());
  }

  public static MiscNotificationFactory_Factory create(
      Provider<Context> contextProvider, Provider<PendingIntentProvider> pendingIntentProvider) {
    return new MiscNotificationFactory_Factory(contextProvider, pendingIntentProvider);
  }
}
