/*
 * Implements the application graph. Factory.create makes the component with a new instance of each
 * module and the given context, and the constructor fills every provider field before any accessor
 * or inject method can run. Accessors return a provider's get(), and each inject method wraps the
 * providers it needs in a members injector and applies it to the target. Singleton providers keep
 * their object for the life of this component, so screens, presenters and service subcomponents
 * made from it share them; the lambda providers that are not wrapped in DoubleCheck make a new
 * object on every get().
 */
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
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.main.MainActivity_MembersInjector;
import com.tools.screenshot.main.MainViewModel;
import com.tools.screenshot.monetization.BillingViewModel;
import com.tools.screenshot.navigation.ExtrasGetter;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.navigation.Navigator;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.helpers.WindowViewManager;
import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.notification.ImageActionHandlerIntentFactory;
import com.tools.screenshot.notification.MiscNotificationFactory;
import com.tools.screenshot.notification.MiscNotificationFactory_Factory;
import com.tools.screenshot.notification.PendingIntentProvider_Factory;
import com.tools.screenshot.notification.ScreenshotNotificationFactory;
import com.tools.screenshot.notification.ScreenshotNotificationFactory_Factory;
import com.tools.screenshot.recorder.ScreenRecorder;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;
import com.tools.screenshot.triggers.ButtonsComboTrigger;
import com.tools.screenshot.triggers.CheckPermissionOverlayTrigger;
import com.tools.screenshot.triggers.NotificationTrigger;
import com.tools.screenshot.triggers.ScreenshotModule;
import com.tools.screenshot.triggers.ScreenshotModule_LatestScreenshotObserverFactory;
import com.tools.screenshot.triggers.ScreenshotModule_ScreenOnOffReceiverFactory;
import com.tools.screenshot.triggers.ScreenshotModule_ScreenshotServiceForegroundControllerFactory;
import com.tools.screenshot.triggers.ScreenshotModule_ShakeTriggerControllerFactory;
import com.tools.screenshot.triggers.ScreenshotModule_TriggerOverlayManagerFactory;
import com.tools.screenshot.triggers.ScreenshotTriggersService;
import com.tools.screenshot.triggers.ScreenshotTriggersService_MembersInjector;
import com.tools.screenshot.triggers.ServiceControlPanelPresenter_Factory;
import com.tools.screenshot.triggers.ShakeTrigger;
import com.tools.screenshot.triggers.TriggersFragment;
import com.tools.screenshot.triggers.TriggersFragmentPresenter;
import com.tools.screenshot.triggers.TriggersFragmentPresenter_MembersInjector;
import com.tools.screenshot.triggers.TriggersFragment_MembersInjector;
import com.tools.screenshot.triggers.TriggersModule;
import com.tools.screenshot.triggers.TriggersModule_ButtonsComboTriggerFactory;
import com.tools.screenshot.triggers.TriggersModule_OverlayPermissionRequesterFactory;
import com.tools.screenshot.widget.ToggleScreenshotIntentFactory;
import com.tools.screenshot.widget.ToggleScreenshotServiceActivityPresenter;
import com.tools.screenshot.widget.ToggleScreenshotServiceActivityPresenter_MembersInjector;
import com.tools.screenshot.viewer.image.ImageSliderActivity;
import com.tools.screenshot.viewer.image.ImageSliderActivityPresenter;
import com.tools.screenshot.viewer.image.ImageSliderActivityPresenter_MembersInjector;
import com.tools.screenshot.viewer.image.ImageSliderActivity_MembersInjector;
import com.tools.screenshot.viewer.image.ImageSliderModule;
import com.tools.screenshot.viewer.image.ImageSliderViewModel;
import com.tools.screenshot.viewmodel.DeleteMediaViewModel;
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
 * is made once per component. The generated factories and members injectors are used where they
 * exist; other bindings are lambdas over their @Provides method or @Inject constructor.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Hands out the exact context given to the factory; every binding below that takes a context
   * receives it.
   */
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ISharedPreferences> provideISharedPreferencesProvider;

  /**
   * AppSettings and DomainModel come from DomainModelModule as singletons, so the view models, the
   * screenshot taker, the recorder and the notification factory share one of each.
   */
  private Provider<AppSettings> provideAppSettingsProvider;

  private Provider<DomainModel> provideDomainModelProvider;

  /**
   * Kept as a raw Provider and put into the view model map as it is, without the cast the typed
   * view model providers need there.
   */
  @SuppressWarnings("rawtypes")
  private Provider renameFileViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<DeleteMediaViewModel> deleteMediaViewModelProvider;

  private Provider<ImageSliderViewModel> imageSliderViewModelProvider;

  private Provider<EditViewModel> editViewModelProvider;

  private Provider<BillingViewModel> billingViewModelProvider;

  /**
   * Yields the class-to-provider map that ViewModelFactory looks models up in.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  /**
   * The navigation IntentFactory; the numbered fields below hold the same-named classes of
   * ab.utils.intents and app.doodle.common.intent.
   */
  private Provider<IntentFactory> intentFactoryProvider;

  private Provider<ExtrasGetter> extrasGetterProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ab.utils.intents.IntentFactory> intentFactoryProvider2;

  private Provider<app.doodle.common.intent.IntentFactory> intentFactoryProvider3;

  private Provider<ClipboardService> clipboardServiceProvider;

  private Provider<EditActivityIntentFactory> editActivityIntentFactoryProvider;

  private Provider<ImageActionHandler> imageActionHandlerProvider;

  private Provider<SettingsApplier> settingsApplierProvider;

  /**
   * Not scoped: each get() makes a new command, so every presenter gets its own instance with its
   * own model and listener.
   */
  private Provider<Command<Uri, Void, Image>> loadUriCommandProvider;

  private Provider<Command<File, Void, Uri>> getImageUriCommandProvider;

  private Provider<DeviceConfig> deviceConfigProvider;

  private Provider<ButtonsComboTrigger> buttonsComboTriggerProvider;

  private Provider<ShakeTrigger> shakeTriggerProvider;

  private Provider<NotificationTrigger> notificationTriggerProvider;

  /**
   * Raw and made once through DoubleCheck, so the one pending intent provider feeds both
   * notification factories.
   */
  @SuppressWarnings("rawtypes")
  private Provider pendingIntentProvider;

  private Provider<MiscNotificationFactory> miscNotificationFactoryProvider;

  private Provider<CheckPermissionOverlayTrigger> checkPermissionOverlayTriggerProvider;

  private Provider<ScreenshotNotificationFactory> screenshotNotificationFactoryProvider;

  private Provider<WindowViewManager> windowViewManagerProvider;

  private Provider<Screenshoter> screenshoterProvider;

  private Provider<ScreenRecorder> screenRecorderProvider;

  private Provider<ScreenshotManager> screenshotManagerProvider;

  /**
   * A singleton, so every triggers fragment injected from this component gets the same panel
   * presenter.
   */
  @SuppressWarnings("rawtypes")
  private Provider serviceControlPanelPresenterProvider;

  /**
   * Not wrapped in DoubleCheck, so each triggers presenter injection gets a fresh requester.
   */
  @SuppressWarnings("rawtypes")
  private Provider overlayPermissionRequesterProvider;

  private DaggerAppComponent(AppModule appModuleParam, DomainModelModule domainModelModuleParam,
      ImageSliderModule imageSliderModuleParam, TriggersModule triggersModuleParam,
      Context contextParam) {
    // The order matters: a provider passed as an argument, not read inside a lambda, is captured
    // as a value when it is made, so initialize3 needs the fields that initialize sets, such as
    // contextProvider and provideISharedPreferencesProvider, to be assigned first.
    initialize(appModuleParam, domainModelModuleParam, contextParam);
    initialize2(imageSliderModuleParam);
    initialize3(triggersModuleParam);
  }

  /**
   * Each call returns a new factory; the component itself is built only by that factory's create.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final DomainModelModule domainModelModuleParam, final Context contextParam) {
    // Wrapped as a provider so bindings can take the context like any other dependency.
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck runs the lambda on the first get() only; its lock means two threads asking at
    // once still get one object.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(
        () -> appModuleParam.provideSharedPreferences(contextProvider.get()));
    // The wrapper therefore reads the same SharedPreferences that TriggersFragmentPresenter gets
    // directly through provideSharedPreferencesProvider.
    this.provideISharedPreferencesProvider = DoubleCheck.provider(
        () -> appModuleParam.provideISharedPreferences(provideSharedPreferencesProvider.get()));
    this.provideAppSettingsProvider = DoubleCheck.provider(
        () -> domainModelModuleParam.provideAppSettings(contextProvider.get()));
    // provideAppSettingsProvider is read inside the lambda, so DomainModel is built with the one
    // shared AppSettings.
    this.provideDomainModelProvider = DoubleCheck.provider(
        () -> domainModelModuleParam.provideDomainModel(contextProvider.get(), provideAppSettingsProvider.get()));
    // Takes the domain model provider itself, which must already be assigned here: a field
    // assigned later would be captured as null.
    this.renameFileViewModelProvider = RenameFileViewModel_Factory.create(provideDomainModelProvider);
    // View model providers are unscoped; ViewModelProvider, not this component, decides how long
    // each instance lives.
    this.mainViewModelProvider =
        () -> new MainViewModel(provideDomainModelProvider.get(), provideAppSettingsProvider.get());
    this.deleteMediaViewModelProvider = () -> new DeleteMediaViewModel(provideDomainModelProvider.get());
    this.imageSliderViewModelProvider =
        () -> new ImageSliderViewModel(provideDomainModelProvider.get(), provideAppSettingsProvider.get());
    this.editViewModelProvider = () -> new EditViewModel(provideDomainModelProvider.get());
    // Refers to BillingViewModel's no-argument constructor, so it takes nothing from the graph.
    this.billingViewModelProvider = BillingViewModel::new;
    // The map of ViewModelBindingModule and of the modules adding to it (BillingViewModel's):
    // each view model's provider is put here under its class.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6)
            .put(com.tools.screenshot.viewmodel.RenameFileViewModel.class, renameFileViewModelProvider)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(DeleteMediaViewModel.class, (Provider) deleteMediaViewModelProvider)
            .put(ImageSliderViewModel.class, (Provider) imageSliderViewModelProvider)
            .put(EditViewModel.class, (Provider) editViewModelProvider)
            .put(BillingViewModel.class, (Provider) billingViewModelProvider)
            .build();
    // Unscoped: viewModelFactory() and each injection that asks build a new ViewModelFactory, all
    // over the same map provider.
    this.provideViewModelFactoryProvider =
        () -> appModuleParam.provideViewModelFactory(mapOfClassOfAndProviderOfViewModelProvider.get());
    this.intentFactoryProvider = () -> new IntentFactory(contextProvider.get());
    this.extrasGetterProvider = ExtrasGetter::new;
    this.navigatorProvider = Navigator::new;
    // Fully qualified because three classes named IntentFactory are used in this file and only the
    // navigation one is imported.
    this.intentFactoryProvider2 = ab.utils.intents.IntentFactory::new;
    this.intentFactoryProvider3 = () -> new app.doodle.common.intent.IntentFactory(contextProvider.get());
    this.clipboardServiceProvider = ClipboardService::new;
  }

  private void initialize2(final ImageSliderModule imageSliderModuleParam) {
    // Lambdas read the fields they use at get() time, so they only need those fields set before
    // first use, unlike providers passed as arguments.
    this.editActivityIntentFactoryProvider = () -> new EditActivityIntentFactory(intentFactoryProvider.get());
    this.imageActionHandlerProvider = () -> new ImageActionHandler(provideDomainModelProvider.get());
    this.settingsApplierProvider = SettingsApplier::new;
    // A new command on each get(), made by ImageSliderModule around the shared DomainModel.
    this.loadUriCommandProvider = () -> imageSliderModuleParam.loadUriCommand(provideDomainModelProvider.get());
    this.getImageUriCommandProvider = () -> imageSliderModuleParam.getImageUriCommand(contextProvider.get());
  }

  private void initialize3(final TriggersModule triggersModuleParam) {
    // DeviceConfig is unscoped: each binding that asks for it gets its own instance.
    this.deviceConfigProvider = DeviceConfig::new;
    // The module's factory takes the module and the preferences provider, which initialize has
    // already assigned.
    this.buttonsComboTriggerProvider = DoubleCheck.provider(
        TriggersModule_ButtonsComboTriggerFactory.create(triggersModuleParam, provideISharedPreferencesProvider));
    this.shakeTriggerProvider = DoubleCheck.provider(
        () -> triggersModuleParam.shakeTrigger(deviceConfigProvider.get(), provideISharedPreferencesProvider.get()));
    this.notificationTriggerProvider = DoubleCheck.provider(
        () -> triggersModuleParam.notificationTrigger(provideISharedPreferencesProvider.get()));
    // ToggleScreenshotIntentFactory and ImageActionHandlerIntentFactory are bound only here, as
    // inline providers; the pending intent provider built from them is made once.
    this.pendingIntentProvider = DoubleCheck.provider(PendingIntentProvider_Factory.create(contextProvider,
        intentFactoryProvider, ToggleScreenshotIntentFactory::new,
        () -> new ImageActionHandlerIntentFactory(contextProvider.get(), intentFactoryProvider.get())));
    // Not wrapped in DoubleCheck, unlike the pending intent provider it takes.
    this.miscNotificationFactoryProvider = MiscNotificationFactory_Factory.create(contextProvider, pendingIntentProvider);
    // Its lambda calls miscNotificationFactoryProvider.get(), so the trigger, made once, keeps the
    // notification factory it got at that first get().
    this.checkPermissionOverlayTriggerProvider = DoubleCheck.provider(
        () -> triggersModuleParam.checkPermissionOverlayTrigger(provideISharedPreferencesProvider.get(),
            contextProvider.get(), deviceConfigProvider.get(), miscNotificationFactoryProvider.get()));
    // Takes pendingIntentProvider and notificationTriggerProvider as arguments, so both must be
    // assigned above this line.
    this.screenshotNotificationFactoryProvider = ScreenshotNotificationFactory_Factory.create(contextProvider,
        pendingIntentProvider, notificationTriggerProvider, deviceConfigProvider, provideAppSettingsProvider);
    this.windowViewManagerProvider = () -> new WindowViewManager(contextProvider.get());
    this.screenshoterProvider = () -> new Screenshoter(contextProvider.get(), provideDomainModelProvider.get());
    // The recorder gets the same DomainModel and AppSettings singletons as the screenshot taker
    // and the view models.
    this.screenRecorderProvider = () -> new ScreenRecorder(contextProvider.get(), provideDomainModelProvider.get(),
        provideAppSettingsProvider.get(), screenshotNotificationFactoryProvider.get());
    // ScreenshotManager is the ServiceControl too: the panel starts the service that the
    // triggers screen's presenter gave an activity and a listener.
    this.screenshotManagerProvider = DoubleCheck.provider(
        () -> new ScreenshotManager(contextProvider.get(), deviceConfigProvider.get()));
    // The raw cast passes the ScreenshotManager provider where the panel presenter's factory
    // expects another provider type; the panel and the triggers presenter then share the one
    // manager.
    this.serviceControlPanelPresenterProvider = DoubleCheck.provider(
        ServiceControlPanelPresenter_Factory.create((Provider) screenshotManagerProvider));
    // Built on intentFactoryProvider3, the settings-screen intents, which the triggers presenter
    // also receives.
    this.overlayPermissionRequesterProvider =
        TriggersModule_OverlayPermissionRequesterFactory.create(triggersModuleParam, intentFactoryProvider3);
  }

  @Override
  public ViewModelProvider.Factory viewModelFactory() {
    return provideViewModelFactoryProvider.get();
  }

  @Override
  public void inject(MainActivity activity) {
    // A new injector on each call; it sets the activity's fields from the providers at that
    // moment, so a later inject replaces unscoped objects with fresh ones.
    new MainActivity_MembersInjector(provideViewModelFactoryProvider, intentFactoryProvider, navigatorProvider)
        .injectMembers(activity);
  }

  @Override
  public void inject(ImageSliderActivity activity) {
    ImageSliderActivity_MembersInjector.create(extrasGetterProvider, intentFactoryProvider,
        provideViewModelFactoryProvider, editActivityIntentFactoryProvider).injectMembers(activity);
  }

  @Override
  public void inject(ImageSliderActivityPresenter presenter) {
    // Nine providers in the order of the injector's constructor: intentFactoryProvider is the
    // navigation one and intentFactoryProvider2 the ab.utils.intents one.
    new ImageSliderActivityPresenter_MembersInjector(provideDomainModelProvider, imageActionHandlerProvider,
        settingsApplierProvider, intentFactoryProvider, navigatorProvider, clipboardServiceProvider,
        loadUriCommandProvider, getImageUriCommandProvider, intentFactoryProvider2).injectMembers(presenter);
  }

  @Override
  public ScreenshotManager screenshotManager() {
    // The same manager that the panel, the triggers presenter and the widget presenter get from
    // this component.
    return screenshotManagerProvider.get();
  }

  @Override
  public void inject(TriggersFragment fragment) {
    // serviceControlPanelPresenterProvider is raw, so a wrong position here would still compile
    // with only an unchecked warning; keep the order of the injector's create parameters.
    TriggersFragment_MembersInjector.create(provideViewModelFactoryProvider, serviceControlPanelPresenterProvider)
        .injectMembers(fragment);
  }

  @Override
  public void inject(TriggersFragmentPresenter presenter) {
    // Gets the raw SharedPreferences as well as triggers that read through ISharedPreferences;
    // both reach the one singleton preferences object.
    TriggersFragmentPresenter_MembersInjector.create(screenshotManagerProvider, buttonsComboTriggerProvider,
        checkPermissionOverlayTriggerProvider, notificationTriggerProvider, shakeTriggerProvider,
        provideSharedPreferencesProvider, deviceConfigProvider, intentFactoryProvider3,
        overlayPermissionRequesterProvider).injectMembers(presenter);
  }

  @Override
  public void inject(ToggleScreenshotServiceActivityPresenter presenter) {
    // Shares the singleton manager, so toggling from the widget acts on the same manager as the
    // triggers screen.
    ToggleScreenshotServiceActivityPresenter_MembersInjector.create(screenshotManagerProvider)
        .injectMembers(presenter);
  }

  @Override
  public DomainModel domainModel() {
    // The singleton DomainModel; the first call also builds the shared AppSettings.
    return provideDomainModelProvider.get();
  }

  @Override
  public ServiceComponent serviceComponent(ScreenshotModule screenshotModule) {
    // A new subcomponent on each call; apart from its module, everything it injects comes from
    // this component's providers.
    return new ServiceComponentImpl(screenshotModule);
  }

  /**
   * An inner class, not static, so its inject reads the outer component's provider fields.
   */
  private final class ServiceComponentImpl implements ServiceComponent {
    private final ScreenshotModule screenshotModule;

    private ServiceComponentImpl(ScreenshotModule screenshotModule) {
      // A null module fails here with NullPointerException, not at the first inject.
      this.screenshotModule = Preconditions.checkNotNull(screenshotModule);
    }

    @Override
    public void inject(ScreenshotTriggersService service) {
      // The five ScreenshotModule factories are made anew on each inject and are not wrapped in
      // DoubleCheck; the singletons they take are the outer component's, shared with every other
      // service and screen.
      new ScreenshotTriggersService_MembersInjector(
          ScreenshotModule_ScreenshotServiceForegroundControllerFactory.create(screenshotModule,
              screenshotNotificationFactoryProvider, notificationTriggerProvider),
          ScreenshotModule_ShakeTriggerControllerFactory.create(screenshotModule, deviceConfigProvider, shakeTriggerProvider),
          ScreenshotModule_LatestScreenshotObserverFactory.create(screenshotModule,
              buttonsComboTriggerProvider, provideDomainModelProvider, miscNotificationFactoryProvider),
          ScreenshotModule_TriggerOverlayManagerFactory.create(screenshotModule, windowViewManagerProvider,
              checkPermissionOverlayTriggerProvider, provideAppSettingsProvider, deviceConfigProvider,
              miscNotificationFactoryProvider),
          ScreenshotModule_ScreenOnOffReceiverFactory.create(screenshotModule, provideAppSettingsProvider),
          screenshoterProvider, screenRecorderProvider, screenshotNotificationFactoryProvider)
          .injectMembers(service);
    }
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      // A null context fails here with NullPointerException, before any module is made.
      Preconditions.checkNotNull(context);
      // Every module is created new, so no module instance is shared between components.
      return new DaggerAppComponent(new AppModule(), new DomainModelModule(), new ImageSliderModule(),
          new TriggersModule(), context);
    }
  }
}
