/*
 * Sets a ScreenshotManager into the screenshotManager field of a
 * ToggleScreenshotServiceActivityPresenter. create wraps a Provider in an injector. Each
 * injectMembers call asks that provider for a value and passes it to the static
 * injectScreenshotManager. Callers that already hold a manager can call injectScreenshotManager
 * directly. The presenter's field must be reachable from this package.
 */
package com.tools.screenshot.widget;

import com.tools.screenshot.screenshot.manager.ScreenshotManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToggleScreenshotServiceActivityPresenter_MembersInjector
    implements MembersInjector<ToggleScreenshotServiceActivityPresenter> {
  private final Provider<ScreenshotManager> screenshotManagerProvider;

  public ToggleScreenshotServiceActivityPresenter_MembersInjector(
      Provider<ScreenshotManager> screenshotManagerProvider) {
    this.screenshotManagerProvider = screenshotManagerProvider;
  }

  public static MembersInjector<ToggleScreenshotServiceActivityPresenter> create(
      Provider<ScreenshotManager> screenshotManagerProvider) {
    return new ToggleScreenshotServiceActivityPresenter_MembersInjector(screenshotManagerProvider);
  }

  @Override
  public void injectMembers(ToggleScreenshotServiceActivityPresenter instance) {
    // Provider.get runs on every call, so whether two presenters share one manager depends on how
    // the provider is scoped.
    injectScreenshotManager(instance, screenshotManagerProvider.get());
  }

  public static void injectScreenshotManager(
      ToggleScreenshotServiceActivityPresenter instance, ScreenshotManager screenshotManager) {
    instance.screenshotManager = screenshotManager;
  }
}
