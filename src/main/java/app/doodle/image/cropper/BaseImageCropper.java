/*
 * Rejects a null crop request and keeps the request in a package-visible field that subclasses
 * read when results arrive.
 */
package app.doodle.image.cropper;

import android.app.Activity;

import dagger.internal.Preconditions;

abstract class BaseImageCropper implements Cropper {
    CropRequest cropRequest;

    @Override
    public void crop(Activity activity, CropRequest cropRequest) {
        Preconditions.checkNotNull(cropRequest, "Must provide CropRequest");

        this.cropRequest = cropRequest;
    }
}
