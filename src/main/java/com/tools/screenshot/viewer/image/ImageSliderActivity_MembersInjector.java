/*
 * Sets the four injected fields of ImageSliderActivity, one Provider per field. injectMembers asks
 * each provider for a value and assigns it directly, which works because the activity's fields are
 * package-private and this class is in the same package. The static inject methods set a single
 * field each, and create builds an injector from the four providers.
 */
package com.tools.screenshot.viewer.image;

import android.arch.lifecycle.ViewModelProvider;

import com.tools.screenshot.editing.image.EditActivityIntentFactory;
import com.tools.screenshot.navigation.ExtrasGetter;
import com.tools.screenshot.navigation.IntentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageSliderActivity_MembersInjector implements MembersInjector<ImageSliderActivity> {
    private final Provider<ExtrasGetter> extrasGetterProvider;

    private final Provider<IntentFactory> intentFactoryProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<EditActivityIntentFactory> editIntentFactoryProvider;

    public ImageSliderActivity_MembersInjector(Provider<ExtrasGetter> extrasGetterProvider,
                                               Provider<IntentFactory> intentFactoryProvider,
                                               Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                               Provider<EditActivityIntentFactory> editIntentFactoryProvider) {
        this.extrasGetterProvider = extrasGetterProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.editIntentFactoryProvider = editIntentFactoryProvider;
    }

    public static MembersInjector<ImageSliderActivity> create(Provider<ExtrasGetter> extrasGetterProvider,
                                                              Provider<IntentFactory> intentFactoryProvider,
                                                              Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                                              Provider<EditActivityIntentFactory> editIntentFactoryProvider) {
        return new ImageSliderActivity_MembersInjector(extrasGetterProvider, intentFactoryProvider, viewModelFactoryProvider,
                editIntentFactoryProvider);
    }

    /**
     * Fields are set in a fixed order, with a value taken from each provider on every call, so the
     * same activity can be injected again and receive whatever the providers return then.
     */
    @Override
    public void injectMembers(ImageSliderActivity instance) {
        injectExtrasGetter(instance, extrasGetterProvider.get());
        injectIntentFactory(instance, intentFactoryProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectEditIntentFactory(instance, editIntentFactoryProvider.get());
    }

    /**
     * Static so one field can be set without building an injector. The value is assigned as given,
     * with no null check.
     */
    public static void injectExtrasGetter(ImageSliderActivity instance, ExtrasGetter extrasGetter) {
        instance.extrasGetter = extrasGetter;
    }

    public static void injectIntentFactory(ImageSliderActivity instance, IntentFactory intentFactory) {
        instance.intentFactory = intentFactory;
    }

    public static void injectViewModelFactory(ImageSliderActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectEditIntentFactory(ImageSliderActivity instance, EditActivityIntentFactory editIntentFactory) {
        instance.editIntentFactory = editIntentFactory;
    }
}
