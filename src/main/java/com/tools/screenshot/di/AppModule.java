/*
 * Supplies app-wide bindings: the default shared preferences, an ISharedPreferences wrapper over
 * them, and the view model factory over the map of view model providers.
 */
package com.tools.screenshot.di;

import ab.preferences.AndroidSharedPreferences;
import ab.preferences.ISharedPreferences;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.doodle.common.arch.ViewModelFactory;

import dagger.Provides;

import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Scoped like the preferences it wraps, so every ISharedPreferences user and every direct
     * SharedPreferences user in one component reach the same object.
     */
    @Provides
    @Singleton
    ISharedPreferences provideISharedPreferences(SharedPreferences sharedPreferences) {
        return new AndroidSharedPreferences(sharedPreferences);
    }

    /**
     * Unscoped, so each request builds a new factory over the same map.
     */
    @Provides
    ViewModelProvider.Factory provideViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ViewModelFactory(creators);
    }
}
