/*
 * Each binding returns a new anonymous Command every time it is requested, closing over the
 * injected DomainModel or Context. Consumers pick one by its Named qualifier.
 */
package com.tools.screenshot.viewer.image;

import ab.commands.Command;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.utils.Constants;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Named;

/**
 * The viewer presenter's commands: LOAD_URI makes an Image of a returned URI, GET_IMAGE_URI gives
 * a file's content URI that other apps may read.
 */
@Module
public class ImageSliderModule {

    @Provides
    @Named("LOAD_URI")
    public Command<Uri, Void, Image> loadUriCommand(DomainModel domainModel) {
        return new Command<Uri, Void, Image>() {
            @Override
            protected Image execute(Uri uri) {
                return domainModel.createImage(uri);
            }
        };
    }

    @Provides
    @Named("GET_IMAGE_URI")
    public Command<File, Void, Uri> getImageUriCommand(Context context) {
        return new Command<File, Void, Uri>() {
            @Override
            protected Uri execute(File file) {
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // the paths the provider with this authority is set to share.
                return FileProvider.getUriForFile(context, Constants.AUTHORITY, file);
            }
        };
    }
}
