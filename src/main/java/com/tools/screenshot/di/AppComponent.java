package com.tools.screenshot.di;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;

import com.tools.screenshot.domainmodel.DomainModelModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * The application's graph; DaggerAppComponent implements it. Get it through AppComponentFactory.
 */
@Singleton
@Component(modules = {AppModule.class, DomainModelModule.class})
public interface AppComponent {
    ViewModelProvider.Factory viewModelFactory();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Context context);
    }
}
