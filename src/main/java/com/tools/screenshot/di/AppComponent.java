package com.tools.screenshot.di;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.triggers.CheckPermissionOverlayTrigger;
import com.tools.screenshot.triggers.NotificationTrigger;
import com.tools.screenshot.triggers.ScreenshotModule;
import com.tools.screenshot.triggers.ShakeTrigger;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * The application's graph; DaggerAppComponent implements it. Get it through AppComponentFactory.
 */
@Singleton
@Component(modules = {AppModule.class, DomainModelModule.class, TriggersModule.class})
public interface AppComponent {
    ViewModelProvider.Factory viewModelFactory();

    DomainModel domainModel();

    ServiceComponent serviceComponent(ScreenshotModule screenshotModule);

    NotificationTrigger notificationTrigger();

    ShakeTrigger shakeTrigger();

    CheckPermissionOverlayTrigger checkPermissionOverlayTrigger();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Context context);
    }
}
