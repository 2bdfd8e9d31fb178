/*
 * Supplies PendingIntentProvider instances to Dagger: get() reads one value from each of the four
 * providers and passes them to the constructor in the same order. The factory itself keeps no
 * instance, so each get() builds a new provider. create() returns a factory over given providers,
 * and newPendingIntentProvider builds an instance straight from ready values.
 */
package com.tools.screenshot.notification;

import android.content.Context;

import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.widget.ToggleScreenshotIntentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingIntentProvider_Factory implements Factory<PendingIntentProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<ToggleScreenshotIntentFactory> screenshotIntentFactoryProvider;

  private final Provider<ImageActionHandlerIntentFactory> actionHandlerIntentFactoryProvider;

  public PendingIntentProvider_Factory(
      Provider<Context> contextProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<ToggleScreenshotIntentFactory> screenshotIntentFactoryProvider,
      Provider<ImageActionHandlerIntentFactory> actionHandlerIntentFactoryProvider) {  
    this.contextProvider = contextProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.screenshotIntentFactoryProvider = screenshotIntentFactoryProvider;
    this.actionHandlerIntentFactoryProvider = actionHandlerIntentFactoryProvider;
  }

  @Override
  public PendingIntentProvider get() {  
    // Providers are read on every call, so dependencies are resolved when get() runs, not when the
    // factory is built.
    return new PendingIntentProvider(contextProvider.get(), intentFactoryProvider.get(), screenshotIntentFactoryProvider.get(), actionHandlerIntentFactoryProvider.get());
  }

  public static PendingIntentProvider_Factory create(
      Provider<Context> contextProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<ToggleScreenshotIntentFactory> screenshotIntentFactoryProvider,
      Provider<ImageActionHandlerIntentFactory> actionHandlerIntentFactoryProvider) {  
    return new PendingIntentProvider_Factory(contextProvider, intentFactoryProvider, screenshotIntentFactoryProvider, actionHandlerIntentFactoryProvider);
  }

  public static PendingIntentProvider newPendingIntentProvider(Context context, IntentFactory intentFactory, ToggleScreenshotIntentFactory screenshotIntentFactory, ImageActionHandlerIntentFactory actionHandlerIntentFactory) {  
    // Bypasses the providers entirely; the constructor still swaps the given context for its
    // application context.
    return new PendingIntentProvider(context, intentFactory, screenshotIntentFactory, actionHandlerIntentFactory);
  }
}
