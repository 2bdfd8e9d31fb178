/*
 * Supplies ButtonsComboTrigger instances to Dagger by calling the module's buttonsComboTrigger
 * method with the preferences fetched from the provider on each get. The static create method
 * pairs a module with that provider. Nothing is cached, so every get returns whatever the module
 * produces at that moment.
 */
package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_ButtonsComboTriggerFactory implements Factory<ButtonsComboTrigger> {
  private final TriggersModule module;

  private final Provider<ISharedPreferences> sharedPreferencesProvider;

  public TriggersModule_ButtonsComboTriggerFactory(
      TriggersModule module, Provider<ISharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ButtonsComboTrigger get() {
    // A null from the module fails here with this message instead of being handed to the caller.
    return Preconditions.checkNotNull(
        module.buttonsComboTrigger(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TriggersModule_ButtonsComboTriggerFactory create(
      TriggersModule module, Provider<ISharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_ButtonsComboTriggerFactory(module, sharedPreferencesProvider);
  }
}
