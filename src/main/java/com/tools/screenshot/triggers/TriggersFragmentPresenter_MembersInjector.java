/*
 * Fills the injectable fields of a TriggersFragmentPresenter from nine Providers for Dagger. The
 * constructor or create only stores the providers. injectMembers then asks each provider for one
 * value per call and writes it into the matching field through a static inject method, which can
 * also be called alone to set a single field. Because each get happens at injection time, sharing
 * depends on the binding: a singleton binding gives every presenter the same object, while the
 * unscoped requester binding may give a new one each time, or null.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import app.doodle.common.intent.IntentFactory;

import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TriggersFragmentPresenter_MembersInjector
    implements MembersInjector<TriggersFragmentPresenter> {
  private final Provider<ScreenshotManager> screenshotManagerProvider;

  private final Provider<ButtonsComboTrigger> buttonsComboTriggerProvider;

  /**
   * TriggersModule provides this trigger as null on devices that cannot capture, so the field may
   * be null.
   */
  private final Provider<CheckPermissionOverlayTrigger> overlayTriggerProvider;

  private final Provider<NotificationTrigger> notificationTriggerProvider;

  /**
   * Also null when DeviceConfig reports that the device cannot capture.
   */
  private final Provider<ShakeTrigger> shakeTriggerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DeviceConfig> deviceConfigProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  /**
   * Null below Marshmallow, and the binding is not singleton-scoped.
   */
  private final Provider<OverlayPermissionRequester> overlayPermissionRequesterProvider;

  /**
   * Nothing is resolved here; providers are first called in injectMembers.
   */
  public TriggersFragmentPresenter_MembersInjector(
      Provider<ScreenshotManager> screenshotManagerProvider,
      Provider<ButtonsComboTrigger> buttonsComboTriggerProvider,
      Provider<CheckPermissionOverlayTrigger> overlayTriggerProvider,
      Provider<NotificationTrigger> notificationTriggerProvider,
      Provider<ShakeTrigger> shakeTriggerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<OverlayPermissionRequester> overlayPermissionRequesterProvider) {
    this.screenshotManagerProvider = screenshotManagerProvider;
    this.buttonsComboTriggerProvider = buttonsComboTriggerProvider;
    this.overlayTriggerProvider = overlayTriggerProvider;
    this.notificationTriggerProvider = notificationTriggerProvider;
    this.shakeTriggerProvider = shakeTriggerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.deviceConfigProvider = deviceConfigProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.overlayPermissionRequesterProvider = overlayPermissionRequesterProvider;
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static MembersInjector<TriggersFragmentPresenter> create(
      Provider<ScreenshotManager> screenshotManagerProvider,
      Provider<ButtonsComboTrigger> buttonsComboTriggerProvider,
      Provider<CheckPermissionOverlayTrigger> overlayTriggerProvider,
      Provider<NotificationTrigger> notificationTriggerProvider,
      Provider<ShakeTrigger> shakeTriggerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<OverlayPermissionRequester> overlayPermissionRequesterProvider) {
    return new TriggersFragmentPresenter_MembersInjector(
        screenshotManagerProvider,
        buttonsComboTriggerProvider,
        overlayTriggerProvider,
        notificationTriggerProvider,
        shakeTriggerProvider,
        sharedPreferencesProvider,
        deviceConfigProvider,
        intentFactoryProvider,
        overlayPermissionRequesterProvider);
  }

  @Override
  public void injectMembers(TriggersFragmentPresenter instance) {
    // Fields are filled in this order. If a provider throws, the fields after it stay unset.
    injectScreenshotManager(instance, screenshotManagerProvider.get());
    injectButtonsComboTrigger(instance, buttonsComboTriggerProvider.get());
    injectOverlayTrigger(instance, overlayTriggerProvider.get());
    injectNotificationTrigger(instance, notificationTriggerProvider.get());
    injectShakeTrigger(instance, shakeTriggerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectDeviceConfig(instance, deviceConfigProvider.get());
    injectIntentFactory(instance, intentFactoryProvider.get());
    injectOverlayPermissionRequester(instance, overlayPermissionRequesterProvider.get());
  }

  public static void injectScreenshotManager(
      TriggersFragmentPresenter instance, ScreenshotManager screenshotManager) {
    // Assigns the field directly, so the field must be visible within this package.
    instance.screenshotManager = screenshotManager;
  }

  public static void injectButtonsComboTrigger(
      TriggersFragmentPresenter instance, ButtonsComboTrigger buttonsComboTrigger) {
    instance.buttonsComboTrigger = buttonsComboTrigger;
  }

  public static void injectOverlayTrigger(
      TriggersFragmentPresenter instance, CheckPermissionOverlayTrigger overlayTrigger) {
    // A null from the module is stored as is.
    instance.overlayTrigger = overlayTrigger;
  }

  public static void injectNotificationTrigger(
      TriggersFragmentPresenter instance, NotificationTrigger notificationTrigger) {
    instance.notificationTrigger = notificationTrigger;
  }

  public static void injectShakeTrigger(
      TriggersFragmentPresenter instance, ShakeTrigger shakeTrigger) {
    instance.shakeTrigger = shakeTrigger;
  }

  public static void injectSharedPreferences(
      TriggersFragmentPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectDeviceConfig(TriggersFragmentPresenter instance, DeviceConfig deviceConfig) {
    instance.deviceConfig = deviceConfig;
  }

  public static void injectIntentFactory(TriggersFragmentPresenter instance, IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectOverlayPermissionRequester(
      TriggersFragmentPresenter instance, Object overlayPermissionRequester) {
    // The parameter is typed Object and cast to the requester type. Any other type throws
    // ClassCastException here, while null passes through the cast.
    instance.overlayPermissionRequester = (OverlayPermissionRequester) overlayPermissionRequester;
  }
}
