/*
 * Fills the nine dependency fields of an ImageSliderActivityPresenter from providers given to the
 * constructor. Each injectMembers call asks every provider for a value, in the order the fields
 * are listed, and writes the results straight into the presenter. The presenter must therefore
 * already exist, and those fields must be visible from this package.
 */
package com.tools.screenshot.viewer.image;

import ab.commands.Command;

import android.net.Uri;

import app.doodle.common.utils.ClipboardService;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.helpers.SettingsApplier;
import com.tools.screenshot.helpers.image.ImageActionHandler;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.navigation.Navigator;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

public final class ImageSliderActivityPresenter_MembersInjector implements MembersInjector<ImageSliderActivityPresenter> {
    private final Provider<DomainModel> domainModelProvider;

    private final Provider<ImageActionHandler> imageActionHandlerProvider;

    private final Provider<SettingsApplier> settingsApplierProvider;

    private final Provider<IntentFactory> intentFactoryProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<ClipboardService> clipboardServiceProvider;

    /**
     * A Command typed from Uri to Image, stored as given and fetched only when injecting.
     */
    private final Provider<Command<Uri, Void, Image>> loadUriCommandProvider;

    private final Provider<Command<File, Void, Uri>> getImageUriCommandProvider;

    /**
     * Fully qualified because the app's own IntentFactory already uses the simple name in this
     * class.
     */
    private final Provider<ab.utils.intents.IntentFactory> utilsIntentFactoryProvider;

    /**
     * The providers are only stored here; none is called until injectMembers, so constructing this
     * pulls no dependencies.
     */
    public ImageSliderActivityPresenter_MembersInjector(Provider<DomainModel> domainModelProvider,
                                                        Provider<ImageActionHandler> imageActionHandlerProvider,
                                                        Provider<SettingsApplier> settingsApplierProvider,
                                                        Provider<IntentFactory> intentFactoryProvider,
                                                        Provider<Navigator> navigatorProvider,
                                                        Provider<ClipboardService> clipboardServiceProvider,
                                                        Provider<Command<Uri, Void, Image>> loadUriCommandProvider,
                                                        Provider<Command<File, Void, Uri>> getImageUriCommandProvider,
                                                        Provider<ab.utils.intents.IntentFactory> utilsIntentFactoryProvider) {
        this.domainModelProvider = domainModelProvider;
        this.imageActionHandlerProvider = imageActionHandlerProvider;
        this.settingsApplierProvider = settingsApplierProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.clipboardServiceProvider = clipboardServiceProvider;
        this.loadUriCommandProvider = loadUriCommandProvider;
        this.getImageUriCommandProvider = getImageUriCommandProvider;
        this.utilsIntentFactoryProvider = utilsIntentFactoryProvider;
    }

    @Override
    public void injectMembers(ImageSliderActivityPresenter instance) {
        instance.domainModel = domainModelProvider.get();
        instance.imageActionHandler = imageActionHandlerProvider.get();
        instance.settingsApplier = settingsApplierProvider.get();
        instance.intentFactory = intentFactoryProvider.get();
        instance.navigator = navigatorProvider.get();
        instance.clipboardService = clipboardServiceProvider.get();
        instance.loadUriCommand = loadUriCommandProvider.get();
        instance.getImageUriCommand = getImageUriCommandProvider.get();
        instance.utilsIntentFactory = utilsIntentFactoryProvider.get();
    }
}
