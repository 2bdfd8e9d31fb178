/*
 * Declares what the application graph exposes: the view model factory, the domain model, the
 * screenshot manager, member injection for the main, image slider and triggers screens and their
 * presenters, and a service subcomponent built from a ScreenshotModule. The listed modules supply
 * the bindings, and the context passed to the factory is bound as an instance, so any binding can
 * take a Context.
 */
package com.tools.screenshot.di;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.monetization.BillingModule;
import com.tools.screenshot.triggers.ScreenshotModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.triggers.TriggersFragment;
import com.tools.screenshot.triggers.TriggersFragmentPresenter;
import com.tools.screenshot.triggers.TriggersModule;
import com.tools.screenshot.viewer.image.ImageSliderActivity;
import com.tools.screenshot.viewer.image.ImageSliderActivityPresenter;
import com.tools.screenshot.viewer.image.ImageSliderModule;
import com.tools.screenshot.widget.ToggleScreenshotServiceActivityPresenter;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * The application's graph; DaggerAppComponent implements it. Get it through AppComponentFactory.
 */
@Singleton
@Component(modules = {AppModule.class, DomainModelModule.class, ImageSliderModule.class, BillingModule.class,
        TriggersModule.class})
public interface AppComponent {
    ViewModelProvider.Factory viewModelFactory();

    DomainModel domainModel();

    // Each call gives a new subcomponent that shares this graph's singletons but uses the module
    // it is given.
    ServiceComponent serviceComponent(ScreenshotModule screenshotModule);

    void inject(MainActivity activity);

    void inject(ImageSliderActivity activity);

    void inject(ImageSliderActivityPresenter presenter);

    ScreenshotManager screenshotManager();

    void inject(TriggersFragment fragment);

    void inject(TriggersFragmentPresenter presenter);

    void inject(ToggleScreenshotServiceActivityPresenter presenter);

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Context context);
    }
}
