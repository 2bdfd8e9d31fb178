/*
 * Dagger factory that builds a RenameFileViewModel from a DomainModel, either through get, which
 * asks the provider for a DomainModel on each call, or through the static proxy that takes one
 * directly.
 */
package com.tools.screenshot.viewmodel;

import com.tools.screenshot.domainmodel.DomainModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link RenameFileViewModel}.
 */
public final class RenameFileViewModel_Factory implements Factory<RenameFileViewModel> {
  private final Provider<DomainModel> domainModelProvider;

  public RenameFileViewModel_Factory(Provider<DomainModel> domainModelProvider) {
    this.domainModelProvider = domainModelProvider;
  }

  @Override
  public RenameFileViewModel get() {
    // Each call creates a new view model; instances are not cached here.
    return new RenameFileViewModel(domainModelProvider.get());
  }

  public static RenameFileViewModel_Factory create(Provider<DomainModel> domainModelProvider) {
    return new RenameFileViewModel_Factory(domainModelProvider);
  }

  /** Proxies {@link RenameFileViewModel#RenameFileViewModel} */
  public static RenameFileViewModel newRenameFileViewModel(DomainModel domainModel) {
    return new RenameFileViewModel(domainModel);
  }
}
