/*
 * Fills the @Inject fields of ScreenshotTriggersService, using one provider per field. The
 * constructor only keeps the eight providers. injectMembers then calls get() on each provider,
 * once per injection, and assigns the result straight to the matching field. The fields are
 * package-private, which lets this class in the same package assign them directly.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.notification.ScreenshotNotificationFactory;
import com.tools.screenshot.recorder.ScreenRecorder;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenshotTriggersService_MembersInjector implements MembersInjector<ScreenshotTriggersService> {
  private final Provider<ScreenshotServiceForegroundController> foregroundControllerProvider;

  private final Provider<ShakeTriggerController> shakeTriggerControllerProvider;

  private final Provider<LatestScreenshotObserver> screenshotObserverProvider;

  private final Provider<TriggerOverlayManager> overlayManagerProvider;

  private final Provider<ScreenOnOffReceiver> screenOnOffReceiverProvider;

  private final Provider<Screenshoter> screenshoterProvider;

  private final Provider<ScreenRecorder> recorderProvider;

  private final Provider<ScreenshotNotificationFactory> notificationFactoryProvider;

  public ScreenshotTriggersService_MembersInjector(
      Provider<ScreenshotServiceForegroundController> foregroundControllerProvider,
      Provider<ShakeTriggerController> shakeTriggerControllerProvider,
      Provider<LatestScreenshotObserver> screenshotObserverProvider,
      Provider<TriggerOverlayManager> overlayManagerProvider,
      Provider<ScreenOnOffReceiver> screenOnOffReceiverProvider,
      Provider<Screenshoter> screenshoterProvider,
      Provider<ScreenRecorder> recorderProvider,
      Provider<ScreenshotNotificationFactory> notificationFactoryProvider) {
    this.foregroundControllerProvider = foregroundControllerProvider;
    this.shakeTriggerControllerProvider = shakeTriggerControllerProvider;
    this.screenshotObserverProvider = screenshotObserverProvider;
    this.overlayManagerProvider = overlayManagerProvider;
    this.screenOnOffReceiverProvider = screenOnOffReceiverProvider;
    this.screenshoterProvider = screenshoterProvider;
    this.recorderProvider = recorderProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
  }

  @Override
  public void injectMembers(ScreenshotTriggersService instance) {
    // Fields are set in declaration order, and no assignment reads another field, so the order has
    // no effect on the result.
    instance.foregroundController = foregroundControllerProvider.get();
    // No null check: the shake controller and the overlay manager can come back null, and the
    // service tests both fields before each use.
    instance.shakeTriggerController = shakeTriggerControllerProvider.get();
    instance.screenshotObserver = screenshotObserverProvider.get();
    instance.overlayManager = overlayManagerProvider.get();
    instance.screenOnOffReceiver = screenOnOffReceiverProvider.get();
    instance.screenshoter = screenshoterProvider.get();
    instance.recorder = recorderProvider.get();
    instance.notificationFactory = notificationFactoryProvider.get();
  }
}
