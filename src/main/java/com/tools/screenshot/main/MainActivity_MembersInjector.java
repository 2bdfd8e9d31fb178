package com.tools.screenshot.main;

import android.arch.lifecycle.ViewModelProvider;

import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public MainActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IntentFactory> intentFactoryProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.intentFactory = intentFactoryProvider.get();
    instance.navigator = navigatorProvider.get();
  }
}
