package com.tools.screenshot.helpers.image;

import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;

import javax.inject.Inject;

import timber.log.Timber;

public class ImageActionHandler {
    private final DomainModel domainModel;

    @Inject
    public ImageActionHandler(DomainModel domainModel) {
        this.domainModel = domainModel;
    }

    public boolean delete(@NonNull Image image) {
        boolean deleted = domainModel.delete(image);
        Timber.d("delete %s: %b", image, deleted);
        return deleted;
    }
}
