package com.tools.screenshot.di;

import ab.commands.Command;
import ab.preferences.ISharedPreferences;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.doodle.common.utils.ClipboardService;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.image.EditActivityIntentFactory;
import com.tools.screenshot.editing.image.EditViewModel;
import com.tools.screenshot.helpers.SettingsApplier;
import com.tools.screenshot.helpers.image.ImageActionHandler;
import com.tools.screenshot.monetization.BillingViewModel;
import com.tools.screenshot.navigation.ExtrasGetter;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.navigation.Navigator;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.viewer.image.ImageSliderActivity;
import com.tools.screenshot.viewer.image.ImageSliderActivityPresenter;
import com.tools.screenshot.viewer.image.ImageSliderActivityPresenter_MembersInjector;
import com.tools.screenshot.viewer.image.ImageSliderActivity_MembersInjector;
import com.tools.screenshot.viewer.image.ImageSliderModule;
import com.tools.screenshot.viewer.image.ImageSliderViewModel;
import com.tools.screenshot.viewmodel.RenameFileViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.io.File;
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

  private Provider<ImageSliderViewModel> imageSliderViewModelProvider;

  private Provider<EditViewModel> editViewModelProvider;

  private Provider<BillingViewModel> billingViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private Provider<IntentFactory> intentFactoryProvider;

  private Provider<ExtrasGetter> extrasGetterProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ab.utils.intents.IntentFactory> intentFactoryProvider2;

  private Provider<app.doodle.common.intent.IntentFactory> intentFactoryProvider3;

  private Provider<ClipboardService> clipboardServiceProvider;

  private Provider<EditActivityIntentFactory> editActivityIntentFactoryProvider;

  private Provider<ImageActionHandler> imageActionHandlerProvider;

  private Provider<SettingsApplier> settingsApplierProvider;

  private Provider<Command<Uri, Void, Image>> loadUriCommandProvider;

  private Provider<Command<File, Void, Uri>> getImageUriCommandProvider;

  private DaggerAppComponent(AppModule appModuleParam, DomainModelModule domainModelModuleParam,
      ImageSliderModule imageSliderModuleParam, Context contextParam) {
    initialize(appModuleParam, domainModelModuleParam, contextParam);
    initialize2(imageSliderModuleParam);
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
    this.imageSliderViewModelProvider =
        () -> new ImageSliderViewModel(provideDomainModelProvider.get(), provideAppSettingsProvider.get());
    this.editViewModelProvider = () -> new EditViewModel(provideDomainModelProvider.get());
    this.billingViewModelProvider = BillingViewModel::new;
    // The map of ViewModelBindingModule and of the modules adding to it (BillingViewModel's):
    // each view model's provider is put here under its class.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4)
            .put(com.tools.screenshot.viewmodel.RenameFileViewModel.class, renameFileViewModelProvider)
            .put(ImageSliderViewModel.class, (Provider) imageSliderViewModelProvider)
            .put(EditViewModel.class, (Provider) editViewModelProvider)
            .put(BillingViewModel.class, (Provider) billingViewModelProvider)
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

  private void initialize2(final ImageSliderModule imageSliderModuleParam) {
    this.editActivityIntentFactoryProvider = EditActivityIntentFactory::new;
    this.imageActionHandlerProvider = () -> new ImageActionHandler(provideDomainModelProvider.get());
    this.settingsApplierProvider = SettingsApplier::new;
    this.loadUriCommandProvider = () -> imageSliderModuleParam.loadUriCommand(provideDomainModelProvider.get());
    this.getImageUriCommandProvider = () -> imageSliderModuleParam.getImageUriCommand(contextProvider.get());
  }

  @Override
  public ViewModelProvider.Factory viewModelFactory() {
    return provideViewModelFactoryProvider.get();
  }

  @Override
  public void inject(ImageSliderActivity activity) {
    ImageSliderActivity_MembersInjector.create(extrasGetterProvider, intentFactoryProvider,
        provideViewModelFactoryProvider, editActivityIntentFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(ImageSliderActivityPresenter presenter) {
    new ImageSliderActivityPresenter_MembersInjector(provideDomainModelProvider, imageActionHandlerProvider,
        settingsApplierProvider, intentFactoryProvider, navigatorProvider, clipboardServiceProvider,
        loadUriCommandProvider, getImageUriCommandProvider, intentFactoryProvider2).injectMembers(presenter);
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      Preconditions.checkNotNull(context);
      return new DaggerAppComponent(new AppModule(), new DomainModelModule(), new ImageSliderModule(), context);
    }
  }
}
