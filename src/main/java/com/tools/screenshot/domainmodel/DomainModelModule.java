/*
 * Dagger keeps one AppSettings and one DomainModel per component, both singletons. The domain
 * model is assembled by hand from its stores, and settings reach image naming through the
 * FileGenerator.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;

import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.ui.settings.FileGenerator;
import com.tools.screenshot.utils.SafeMediaMetadataRetriever;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Builds the domain model and the settings it reads.
 */
@dagger.Module
public class DomainModelModule {

    @Provides
    @Singleton
    public AppSettings provideAppSettings(Context context) {
        return new AppSettings(context);
    }

    @Provides
    @Singleton
    public DomainModel provideDomainModel(Context context, AppSettings appSettings) {
        // One FileOps and one MediaScanner are built here and handed to both repositories, so
        // images and videos share these two objects.
        FileOps fileOps = new FileOps();
        MediaScanner scanner = new MediaScanner(context);
        // FileGenerator takes the singleton AppSettings provided above, not a fresh copy, so it
        // sees the same settings object as every other injected user.
        return new DefaultDomainModel(
                new ImageRepository(fileOps, new FavoriteStore(context), new ImageStore(context),
                        scanner, new ImageSaver(), new FileGenerator(appSettings)),
                new VideoRepository(fileOps, new VideoStore(context), scanner,
                        new SafeMediaMetadataRetriever.Factory(context)));
    }
}
