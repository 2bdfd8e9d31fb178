package com.tools.screenshot.di;

import ab.preferences.ISharedPreferences;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.SharedPreferences;

import app.doodle.common.utils.ClipboardService;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.navigation.ExtrasGetter;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.navigation.Navigator;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.viewmodel.RenameFileViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Written by hand in the form dagger-compiler gives (the compiler is not run): one provider field
 * per binding, all made in initialize(). @Singleton bindings are wrapped in DoubleCheck, so each
 * is made once per component. The generated factories and members injectors of the first commit
 * are used where they exist; other bindings are lambdas over their @Provides method or @Inject
 * constructor.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ISharedPreferences> provideISharedPreferencesProvider;

  private Provider<AppSettings> provideAppSettingsProvider;

  private Provider<DomainModel> provideDomainModelProvider;

  @SuppressWarnings("rawtypes")
  private Provider renameFileViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private Provider<IntentFactory> intentFactoryProvider;

  private Provider<ExtrasGetter> extrasGetterProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ab.utils.intents.IntentFactory> intentFactoryProvider2;

  private Provider<app.doodle.common.intent.IntentFactory> intentFactoryProvider3;

  private Provider<ClipboardService> clipboardServiceProvider;

  private DaggerAppComponent(AppModule appModuleParam, DomainModelModule domainModelModuleParam,
      Context contextParam) {
    initialize(appModuleParam, domainModelModuleParam, contextParam);
  }

  public static AppComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final DomainModelModule domainModelModuleParam, final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.provideSharedPreferencesProvider = DoubleCheck.provider(
        () -> appModuleParam.provideSharedPreferences(contextProvider.get()));
    this.provideISharedPreferencesProvider = DoubleCheck.provider(
        () -> appModuleParam.provideISharedPreferences(provideSharedPreferencesProvider.get()));
    this.provideAppSettingsProvider = DoubleCheck.provider(
        () -> domainModelModuleParam.provideAppSettings(contextProvider.get()));
    this.provideDomainModelProvider = DoubleCheck.provider(
        () -> domainModelModuleParam.provideDomainModel(contextProvider.get(), provideAppSettingsProvider.get()));
    this.renameFileViewModelProvider = RenameFileViewModel_Factory.create(provideDomainModelProvider);
    // The map of ViewModelBindingModule and of the modules adding to it (BillingViewModel's):
    // each view model's provider is put here under its class.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(com.tools.screenshot.viewmodel.RenameFileViewModel.class, renameFileViewModelProvider)
            .build();
    this.provideViewModelFactoryProvider =
        () -> appModuleParam.provideViewModelFactory(mapOfClassOfAndProviderOfViewModelProvider.get());
    this.intentFactoryProvider = () -> new IntentFactory(contextProvider.get());
    this.extrasGetterProvider = ExtrasGetter::new;
    this.navigatorProvider = Navigator::new;
    this.intentFactoryProvider2 = ab.utils.intents.IntentFactory::new;
    this.intentFactoryProvider3 = () -> new app.doodle.common.intent.IntentFactory(contextProvider.get());
    this.clipboardServiceProvider = ClipboardService::new;
  }

  @Override
  public ViewModelProvider.Factory viewModelFactory() {
    return provideViewModelFactoryProvider.get();
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      Preconditions.checkNotNull(context);
      return new DaggerAppComponent(new AppModule(), new DomainModelModule(), context);
    }
  }
}
