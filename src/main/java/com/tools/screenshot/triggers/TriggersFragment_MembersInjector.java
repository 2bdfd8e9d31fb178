/*
 * Sets the two injectable fields of a TriggersFragment, the ViewModel factory and the service
 * panel presenter, from providers stored at construction. injectMembers fetches both on every
 * call, the factory first.
 */
package com.tools.screenshot.triggers;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TriggersFragment_MembersInjector implements MembersInjector<TriggersFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<ServiceControlPanelPresenter> serviceControlPanelPresenterProvider;

  public TriggersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<ServiceControlPanelPresenter> serviceControlPanelPresenterProvider) {
    this.factoryProvider = factoryProvider;
    this.serviceControlPanelPresenterProvider = serviceControlPanelPresenterProvider;
  }

  public static MembersInjector<TriggersFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<ServiceControlPanelPresenter> serviceControlPanelPresenterProvider) {
    return new TriggersFragment_MembersInjector(factoryProvider, serviceControlPanelPresenterProvider);
  }

  @Override
  public void injectMembers(TriggersFragment instance) {
    injectFactory(instance, factoryProvider.get());
    // The presenter class is @Singleton, so under a component with that scope every fragment
    // receives the same instance.
    injectServiceControlPanelPresenter(instance, serviceControlPanelPresenterProvider.get());
  }

  public static void injectFactory(TriggersFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectServiceControlPanelPresenter(
      TriggersFragment instance, Object serviceControlPanelPresenter) {
    // Takes Object and casts it to the presenter type. A null passes through the cast.
    instance.serviceControlPanelPresenter = (ServiceControlPanelPresenter) serviceControlPanelPresenter;
  }
}
