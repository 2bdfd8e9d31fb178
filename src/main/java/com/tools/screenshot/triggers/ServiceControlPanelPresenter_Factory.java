/*
 * Makes a new ServiceControlPanelPresenter on each get() call. Each presenter gets whatever
 * ServiceControl its provider returns at that moment, so whether presenters share one control
 * depends on that provider. create() only wraps the constructor.
 */
package com.tools.screenshot.triggers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceControlPanelPresenter_Factory implements Factory<ServiceControlPanelPresenter> {
  private final Provider<ServiceControl> serviceControlProvider;

  public ServiceControlPanelPresenter_Factory(Provider<ServiceControl> serviceControlProvider) {
    this.serviceControlProvider = serviceControlProvider;
  }

  @Override
  public ServiceControlPanelPresenter get() {
    return new ServiceControlPanelPresenter(serviceControlProvider.get());
  }

  public static ServiceControlPanelPresenter_Factory create(Provider<ServiceControl> serviceControlProvider) {
    return new ServiceControlPanelPresenter_Factory(serviceControlProvider);
  }
}
